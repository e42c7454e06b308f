/*
 * Builds an outdoor map with a world-map exit, one one-time scripted event, a door into
 * AcharelWestInside and a scrolling wind overlay. goToView checks row 10, then row 12, then the
 * door tile, and returns the first match as a Level or null. The event is guarded by flag 253 in
 * GamePreferences.obtainedItems. renderOverlay keeps delta, windOffset and prevPosition as fields
 * between frames.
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
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class AcharelWestOutsideA extends Level {

    private static final String tileMap = "acharel_west_outside_a.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.acharel;


    public AcharelWestOutsideA(Concordia game, int raw_x, int raw_y, Move direction_team_left) {
        super(game, raw_x, raw_y, tileMap, musicFile, direction_team_left, true);

        GamePreferences.instance.level = LevelEnum.acharel_west_outside_a;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        addNpcs();


        overlayTexture = new Texture(Gdx.files.internal("bgs/wind.png"));
    }


    @Override
    public Level goToView(Vector2 nextTile) {

        //grab the coordinates of the event
        final int raw_x = Math.round(nextTile.x);
        final int raw_y = Math.round(nextTile.y);

        //exit to the world map
        if(raw_y == 10) {
            // Any tile on row 10 leads to the World at (264,205). It is checked first, so it takes
            // priority over the rest.
            return new World(game, 264, 205, Move.DOWN);
        }

        //one-time scripted event
        if(raw_y == 12 && GamePreferences.instance.obtainedItems[253] == 0) {
            // The flag is set before queueing, so a second step onto row 12 finds it at 1 and does
            // nothing.
            GamePreferences.instance.obtainedItems[253] = 1;
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            return null;
        }

        //enter AcharelWestInside
        if(raw_x == 14 && raw_y == 23) {
            // The team arrives at (20,20), one row below the exit tiles at (20,19) and (21,19) in
            // AcharelWestInside.
            return new AcharelWestInside(game, 20, 20, Move.UP);
        }
        return null;
    }

    private void addNpcs() {
        // The npc group is created with no npcs or treasures.
        npcs = new NpcGroup("chars/dungeon_chars.pack");

    }

    /**
     * delta cycles through 0 to 0.25 seconds, windOffset is the shift that follows the camera, and
     * prevPosition is the camera position from the last frame.
     */
    private float delta;
    private Vector2 windOffset;
    private Vector2 prevPosition;

    @Override
    public void renderOverlay(OrthographicCamera batchCamera, OrthographicCamera bufferCamera) {
        if(overlayTexture == null) {
            return;
        }
        delta += Gdx.graphics.getDeltaTime();
        // A quarter second is taken off once delta passes 0.25, so delta * 256 sweeps about 0 to
        // 64 pixels. For example, delta 0.26 becomes 0.01.
        if(delta > 0.25) {
            delta-= 1/4f;
        }
        if(windOffset == null) {
            windOffset = new Vector2(0, 0);
        }
        // The offset is kept near plus or minus 64 pixels, the same span as the sweep. There is
        // one correction per axis per frame, before the camera shift is added.
        if(windOffset.x > 64f) {
            windOffset.x -= 64f;
        }
        if(windOffset.x < -64f) {
            windOffset.x += 64f;
        }
        if(windOffset.y < -64f) {
            windOffset.y += 64f;
        }
        if(windOffset.y > 64f) {
            windOffset.y -= 64f;
        }
        // The texture starts one texture width left of the viewport centre plus the sweep. At
        // double size, this centres it.
        int startx = (int) ((batchCamera.viewportWidth/2f) - (overlayTexture.getWidth()) + (delta * 256f));
        int starty = (int) ((batchCamera.viewportHeight/2f) - (overlayTexture.getHeight()));
        //shift the overlay by how far the camera moved since the last frame
        if(prevPosition != null) {
            // The camera shift is subtracted, so the overlay moves against the camera. A camera x
            // moving from 100 to 116 lowers the offset by 16.
            windOffset.x += Math.round(prevPosition.x - bufferCamera.position.x);
            windOffset.y += Math.round(prevPosition.y - bufferCamera.position.y);
        }
        batch.setProjectionMatrix(batchCamera.combined);

        batch.begin();
        // The texture is drawn at twice its width and height.
        batch.draw(overlayTexture, startx + windOffset.x, starty + windOffset.y, overlayTexture.getWidth() * 2, overlayTexture.getHeight() * 2);
        batch.end();
        // The first frame only stores the camera position, so no shift applies until the next
        // frame.
        if (prevPosition == null) {
            prevPosition = new Vector2(bufferCamera.position.x, bufferCamera.position.y);
        } else {
            prevPosition.set(bufferCamera.position.x, bufferCamera.position.y);
        }

    }

    @Override
    public BattleMap getBattleMapFile(String battleFile) {
        // acharel_dry is returned whatever battleFile is.
        return BattleMap.acharel_dry;
    }

    @Override
    public String getBattleIndex() {
        return "_acharel_new";
    }
}
