/*
 * Builds a map with a scrolling wind overlay, two npcs, two treasures, and exits and scripted
 * events keyed to tile coordinates. goToView either returns the next Level to load, or queues
 * AutomatedTask entries on Globals and returns null. automateHandler later removes the two npcs
 * that addNpcs added first. Progress lives in GamePreferences.obtainedItems flags, which both
 * goToView and addNpcs read, so the npcs built by the constructor depend on flags set on earlier
 * visits. renderOverlay keeps its timing and offset state in instance fields from frame to frame.
 */
package com.lanrinia.concordia.levels.acharel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class AcharelEast extends Level {

    private static final String tileMap = "acharel_east.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.acharel;


    public AcharelEast(Concordia game, int raw_x, int raw_y, Move direction_team_left) {
        super(game, raw_x, raw_y, tileMap, musicFile, direction_team_left, true);

        GamePreferences.instance.level = LevelEnum.acharel_east;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        addNpcs();

        //setup our background texture.
        overlayTexture = new Texture(Gdx.files.internal("bgs/wind.png"));
    }

    @Override
    public Level goToView(Vector2 nextTile) {

        //grab the coordinates of the event
        final int raw_x = Math.round(nextTile.x);
        final int raw_y = Math.round(nextTile.y);
        // Any tile in column 12 leads to AcharelWestOutsideB with the row shifted by 12, so raw_y
        // 30 arrives at row 18. This check runs first, so it wins over every event branch below.
        if (raw_x == 12) {
            return new AcharelWestOutsideB(game, 28, raw_y - 12, Move.LEFT);
        }
        if ((raw_x == 46 && raw_y == 11) || (raw_x == 47 && raw_y == 11) || (raw_x == 48 && raw_y == 11)) {
            return new World(game, 283, 195, Move.DOWN);
        }
        // The entrance at (22,32) opens only once flag 207 is 1; otherwise that tile falls through
        // to the event checks.
        if ((raw_x == 22 && raw_y == 32) && GamePreferences.instance.obtainedItems[207] == 1) {
            return new AcharelEastInside(game, 17, 12, Move.UP);
        }
        // Fires on column 40 only while key item 16 has amount 0 and flag 252 is 0. Setting the
        // flag before queueing keeps it from firing again.
        if (raw_x == 40 && Team.instance.keyItemsList.get(16).getAmount() == 0 && GamePreferences.instance.obtainedItems[252] == 0) {
            GamePreferences.instance.obtainedItems[252] = 1;
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
        } else if (GamePreferences.instance.obtainedItems[207] == 1) {
            if (raw_x == 22 && raw_y == 31 && GamePreferences.instance.obtainedItems[209] == 0) {
                GamePreferences.instance.obtainedItems[209] = 1;
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                // The team faces up and the front member's animation is updated before the
                // interaction is queued.
                Team.instance.currDirection = Move.UP;
                Team.instance.front().setDirectionAnim();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            } else if (raw_y == 27 && GamePreferences.instance.obtainedItems[208] == 0) {
                GamePreferences.instance.obtainedItems[208] = 1;
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            }
        }
        else if (raw_y == 27) {
            // Without flag 207, a step onto row 27 queues an interaction and then a DOWN move. No
            // flag is set, so this repeats on every such step.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        }
        // Null keeps the team on this map.
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dungeon_chars.pack");

        //only add these npcs while event 209 has not happened yet.
        if(GamePreferences.instance.obtainedItems[209] == 0) {
            npcs.addNpc(7, 22, 33).offset = 0;
            npcs.addNpc(8, 22, 32).offset = 0;
        }

        //add the treasures
        npcs.addTreasure(49, 28, 8);
        npcs.addTreasure(17, 34, 9);
    }

    /**
     * State for renderOverlay. delta cycles through 0 to 0.25 seconds, windOffset holds the shift
     * that follows the camera, and prevPosition is the camera position from the last frame.
     */
    private float delta;
    private Vector2 windOffset;
    private Vector2 prevPosition;

    @Override
    public void renderOverlay(OrthographicCamera batchCamera, OrthographicCamera bufferCamera) {
        if (overlayTexture == null) {
            return;
        }
        delta += Gdx.graphics.getDeltaTime();
        // A quarter second is taken off once delta passes 0.25, so delta * 256 sweeps about 0 to
        // 64 pixels and restarts. For example, delta 0.3 becomes 0.05, a 12.8 pixel sweep.
        if (delta > 0.25) {
            delta -= 1 / 4d;
        }
        if (windOffset == null) {
            windOffset = new Vector2(0.0f, 0.0f);
        }
        // The offset is wrapped into about plus or minus 64 pixels, matching the sweep span. There
        // is one correction per axis per frame, done before this frame's camera movement is added.
        if (windOffset.x > 64f) {
            windOffset.x -= 64f;
        }
        if (windOffset.x < -64f) {
            windOffset.x += 64f;
        }
        if (windOffset.y < -64f) {
            windOffset.y += 64f;
        }
        if (windOffset.y > 64f) {
            windOffset.y -= 64f;
        }
        // The texture starts one texture width left of the viewport centre plus the sweep. Because
        // it is drawn at twice its size, its middle lands on the centre.
        int startx = (int) ((batchCamera.viewportWidth / 2f) - (overlayTexture.getWidth()) + ((delta * 256f)));
        int starty = (int) ((batchCamera.viewportHeight / 2f) - (overlayTexture.getHeight()));
        //shift the overlay by how far the camera moved since the last frame
        if (prevPosition != null) {
            windOffset.x += Math.round(prevPosition.x - bufferCamera.position.x);
            windOffset.y += Math.round(prevPosition.y - bufferCamera.position.y);
        }
        batch.setProjectionMatrix(batchCamera.combined);
        batch.begin();
        batch.draw(overlayTexture, startx + windOffset.x, starty + windOffset.y, overlayTexture.getWidth() * 2, overlayTexture.getHeight() * 2);
        batch.end();
        // On the first frame only the camera position is stored, so the offset starts moving from
        // the second frame.
        if (prevPosition == null) {
            prevPosition = new Vector2(bufferCamera.position.x, bufferCamera.position.y);
        } else {
            prevPosition.set(bufferCamera.position.x, bufferCamera.position.y);
        }
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int step) {
        // Removing index 0 twice drops the first two npcs in insertion order, which are the two
        // added in addNpcs while flag 209 was 0. The step argument is not read.
        npcs.getNpcs().remove(0);
        npcs.getNpcs().remove(0);
        return true;
    }

    @Override
    public BattleMap getBattleMapFile(String battleFile) {
        // The same battle map is returned whatever battleFile is.
        return BattleMap.acharel_dry;
    }

    @Override
    public String getBattleIndex() {
        return "_acharel_new";
    }
}
