/*
 * Builds the rebel interior of ruined Dale, drawn with a darkness overlay texture. Stepping on any
 * tile in column 22 while key item 15 has amount zero starts a chain of scripts. automateHandler
 * answers id 1 by queueing moves that end in INTERACT id 2, id 2 queues moves that end in id 3,
 * and id 3 queues id 4 or id 5 depending on flag 207. The other exits lead to
 * DaleUndergroundPassage1 and back to DaleDestroyedOutside.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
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

public class DaleDestroyedRebel extends Level {
    private static final String tileMap = "dale_destroyed_rebel.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.dale_destroyed;

    public DaleDestroyedRebel(Concordia game, int posX, int posY, Move direction) {
        super(game, posX, posY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.dale_destroyed_rebel;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();

        // A new Texture is created each time this level is constructed.
        overlayTexture = new Texture(Gdx.files.internal("bgs/lighter_darkness.png"));
    }

    @Override
    public Level goToView(Vector2 currTile) {
        final int tileX = Math.round(currTile.x);
        final int tileY = Math.round(currTile.y);

        // Only x is tested, so every row of column 22 triggers. The script is queued again on each
        // visit while item 15's amount stays zero.
        if (tileX == 22) {
            // Index 15 requires keyItemsList to hold at least 16 entries.
            if (Team.instance.keyItemsList.get(15).getAmount() == 0) {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            }
        }
        // DaleUnderground
        else if (tileX == 39 && tileY == 25) {
            return new DaleUndergroundPassage1(game, 52, 27, Move.DOWN);
        }
        // DaleDestroyedOutside
        else if ((tileX == 17 && tileY == 11) || (tileX == 18 && tileY == 11)) {
            // Both of the adjacent tiles (17,11) and (18,11) lead out to (35,25), one row below
            // the (35,26) tile in DaleDestroyedOutside that leads here.
            return new DaleDestroyedOutside(game, 35, 25, Move.DOWN);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dale_chars.pack");
        npcs.addNpc(16, 40, 22, Move.DOWN);
        npcs.addNpc(17, 34, 16, Move.LEFT);
        npcs.addNpc(27, 30, 24, Move.DOWN);
    }

    @Override
    public boolean automateHandler(final LevelUI levelUi, int automationId) {
        if (automationId == 1) {
            // forceNextConversation is called before the next steps are queued.
            levelUi.inputManager.forceNextConversation();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));

            // Makes sure the same automation works on slightly different tiles
            if (levelUi.currTile.y == 17f) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
            else if (levelUi.currTile.y == 15f) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }

            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
        }
        else if (automationId == 2) {
            // Id 2 queues five RIGHT steps and then INTERACT id 3.
            levelUi.inputManager.forceNextConversation();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
        }
        else if (automationId == 3) {
            levelUi.inputManager.forceNextConversation();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);

            // Flag 207 at zero chooses id 4, otherwise id 5. This method handles neither id.
            if (GamePreferences.instance.obtainedItems[207] == 0) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
            }
            else {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
            }
        }
        // Returns false even for ids 1 to 3, unlike Dale's handler, which returns true for the ids
        // it handles.
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }
}
