/*
 * Builds the ruined Dale outdoor level, with exits to DaleDestroyedRebel and the World and two
 * tiles that start one-time scripts. Each script is guarded by a flag in
 * GamePreferences.obtainedItems, which is set to 1 as the script starts so it will not repeat. The
 * first visit to (33,14) also saves a continue point and queues a walk that ends on the (0,1)
 * branch. That branch clears automation and shows the level popup. automateHandler returns false
 * for every id.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.Gdx;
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

public class DaleDestroyedOutside extends Level {
    private static final String tileMap = "dale_destroyed_outside.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.dale_destroyed;

    public DaleDestroyedOutside(Concordia game, int posX, int posY, Move direction) {
        super(game, posX, posY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.dale_destroyed_outside;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currTile) {
        final int tileX = Math.round(currTile.x);
        final int tileY = Math.round(currTile.y);

        // Same exit from automation as Dale's (0,2) tile: empty the queue, switch automation off,
        // return to the level and show its popup.
        if (tileX == 0 && tileY == 1) {
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.NONE);
            game.levelScreen.levelUi.goBackToLevel();
            game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
        }
        // DaleDestroyedRebel
        else if (tileX == 35 && tileY == 26) {
            return new DaleDestroyedRebel(game, 17, 12, Move.UP);
        }
        // WORLD
        else if (tileX == 33 && tileY == 13) {
            return new World(game, 298, 191, Move.DOWN);
        }
        // First time automation
        else if (tileX == 33 && tileY == 14) {
            // Flag 206 still at zero means this script has not yet run for the saved game.
            if (GamePreferences.instance.obtainedItems[206] == 0) {
                Gdx.app.log(TAG, "first time Dale Destroyed Automation");
                Globals.getInstance().automationList.clear();
                // The flag is set before saveContinue, so the saved state already records the
                // script as done.
                GamePreferences.instance.obtainedItems[206] = 1;
                GamePreferences.instance.saveContinue(tileX, tileY);

                // Automate
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
                // The GOTO arguments 0, 1 match the branch above that ends automation and shows
                // the level popup.
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
            }
        }

        // One-time automation
        else if (tileX == 51 && tileY == 31) {
            // Flag 278 guards a single INTERACT with id 2; unlike the 206 branch, the queue is not
            // cleared and nothing is saved.
            if (GamePreferences.instance.obtainedItems[278] == 0) {
                GamePreferences.instance.obtainedItems[278] = 1;

                // Automate
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            }
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dale_chars.pack");
        // Two animated NPCs share their first two arguments, one at (28,20) facing right and one
        // at (52,27) facing left.
        npcs.addAnimatedNpc(20, 21, 28, 20, Move.RIGHT);
        npcs.addAnimatedNpc(20, 21, 52, 27, Move.LEFT);
    }

    @Override
    public boolean automateHandler(final LevelUI levelUi, int automationId) {
        // No automation ids are handled here.
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        // No battle map for any mapFile.
        return null;
    }
}
