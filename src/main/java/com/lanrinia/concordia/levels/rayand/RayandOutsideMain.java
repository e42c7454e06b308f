/*
 * Sets up the Rayand outside-main area with two NPCs, both added with id 1, and maps its exit
 * tiles to the inside-main area and the two towers. goToView rounds the start tile and returns the
 * destination level, or null when the tile is not an exit. automateHandler forces the next
 * conversation and keeps automation on. For ids 1 and 2 it queues one INTERACT task chosen by
 * whether key item 18 has amount 0.
 */
package com.lanrinia.concordia.levels.rayand;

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

public class RayandOutsideMain extends Level {
    private static final String tileMap = "rayand_outside_main.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.rayand;

    public RayandOutsideMain(final Concordia game, final int x, final int y,
            final Move direction) {
        super(game, x, y, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.rayand_outside_main;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(final Vector2 tilePosStart) {
        int stpX = Math.round(tilePosStart.x);
        int stpY = Math.round(tilePosStart.y);

        // The +12 undoes RayandInsideMain's -12: (21, 13) arrives inside at (11, 25), next to that
        // level's (10, 25) exit.
        if ((stpX == 21 && stpY == 13) || (stpX == 21 && stpY == 12)) {
            int x = 11;
            int y = stpY + 12;
            return new RayandInsideMain(game, x, y, Move.RIGHT);
        }
        if ((stpX == 34 && stpY == 13) || (stpX == 34 && stpY == 12)) {
            int x = 28;
            int y = stpY + 12;
            return new RayandInsideMain(game, x, y, Move.LEFT);
        }
        // Both tower exits land in row 13 but shift the column differently: (13, 40) gives (19,
        // 13) in the left tower, while (41, 40) gives (19, 13) in the right.
        if ((stpX == 13 && stpY == 40) || (stpX == 14 && stpY == 40)) {
            int x = stpX + 6;
            int y = 13;
            return new RayandTowerLeft(game, x, y, Move.UP);
        }
        if ((stpX == 41 && stpY == 40) || (stpX == 42 && stpY == 40)) {
            int x = stpX - 22;
            int y = 13;
            return new RayandTowerRight(game, x, y, Move.UP);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/rayand_chars.pack");
        npcs.addNpc(1, 19, 38, Move.UP);
        npcs.addNpc(1, 43, 22, Move.RIGHT);
    }

    @Override
    public boolean automateHandler(final LevelUI ui, final int id) {
        // Runs for every id; ids other than 1 and 2 queue nothing, and all ids return false.
        ui.inputManager.forceNextConversation();
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        if (id == 1) {
            // Id 1 queues INTERACT 0, 1 when key item 18's amount is 0 and 0, 2 otherwise; id 2
            // uses 0, 3 and 0, 4 the same way.
            if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            }
            else {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            }
        }
        else if (id == 2) {
            if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
            }
            else {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
            }
        }
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(final String file) {
        return null;
    }
}
