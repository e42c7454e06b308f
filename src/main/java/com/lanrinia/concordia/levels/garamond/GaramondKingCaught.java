/*
 * Sets up a map where the team cannot warp, with four NPCs from the garamond pack, and records it
 * as the current level. Its single automation handler rewrites several progress values and saves a
 * continue point in the prison cells at (13, 14). It then queues two GOTO tasks for view (0, 1).
 * goToView turns that view into a GaramondPrisonCells map at those same coordinates, so the queued
 * automation moves the team there. No battle map is supplied.
 */
package com.lanrinia.concordia.levels.garamond;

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

public class GaramondKingCaught extends Level {
    private static final String tileMap = "garamond_king_caught.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.garamond;

    public GaramondKingCaught(Concordia game, int mapX, int mapY, Move direction) {
        super(game, mapX, mapY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.garamond_king_caught;
        Team.instance.currLocation = Constants.Location.DUNGEON_NO_WARP;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currLayerView) {
        int currX = Math.round(currLayerView.x);
        int currY = Math.round(currLayerView.y);

        // View (0, 1) is the only exit, and it is the target of the GOTO tasks queued in
        // automateHandler; every other view returns null, so the team stays here.
        if (currX == 0 && currY == 1) {
            return new GaramondPrisonCells(game, 13, 14, Move.DOWN);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/garamond_chars.pack");
        // Three NPCs built with argument 3 stand at x 18 to 20 on row 34, and one built with
        // argument 2 stands one row above at (19, 33); all face up.
        npcs.addNpc(3, 18, 34, Move.UP);
        npcs.addNpc(3, 19, 34, Move.UP);
        npcs.addNpc(3, 20, 34, Move.UP);
        npcs.addNpc(2, 19, 33, Move.UP);
    }

    @Override
    public boolean automateHandler(LevelUI levelUI, int eventNumber) {
        levelUI.inputManager.forceNextConversation();
        // Clearing the list before queuing means only the two GOTO tasks added below stay pending.
        Globals.getInstance().automationList.clear();
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        // Key item 12 at 0 together with obtainedItems[203] at 1 is the state that
        // GaramondPrisonCells, GaramondPrisonHallway, GaramondPrisonMain and GaramondKingSecret
        // test when they choose DUNGEON_NO_WARP.
        Team.instance.keyItemsList.get(12).setAmount(0);
        GamePreferences.instance.obtainedItems[203] = 1;
        GamePreferences.instance.obtainedItems[204] = 1;
        // The level is switched to the cells before saving, so the continue point names that map
        // at (13, 14), the same place goView uses.
        GamePreferences.instance.level = LevelEnum.garamond_prison_cells;
        GamePreferences.instance.saveContinue(13, 14);
        // obtainedItems[204] is 1 only while saveContinue runs and goes back to 0 afterwards. The
        // live state then has 204 = 0 and 203 = 1, which makes GaramondPrisonCells.addNpcs place
        // its extra pair at (12, 13) and (12, 14).
        GamePreferences.instance.obtainedItems[204] = 0;
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String mapBackground) {
        return null;
    }
}
