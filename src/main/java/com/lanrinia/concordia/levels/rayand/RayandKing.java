/*
 * Sets up the throne room with three NPCs, a scripted approach that runs once on arrival, and a
 * way back to the inside-main area. goToView checks row 11 against obtainedItems[207] to queue the
 * approach only once, then checks row 10 for the exit on its own. automateHandler forces the next
 * conversation for every id, and for id 1 picks INTERACT 0, 2 or 0, 3 by the amount of key item
 * 18.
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

public class RayandKing extends Level {
    private static final String tileMap = "rayand_king.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.rayand;

    public RayandKing(final Concordia game, final int x, final int y,
                     final Move direction) {
        super(game, x, y, tileMap, musicFile, direction, false);

        GamePreferences.instance.level = LevelEnum.rayand_king;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(final Vector2 tilePosStart) {
        int stpX = Math.round(tilePosStart.x);
        int stpY = Math.round(tilePosStart.y);

        // Row 11 is where RayandInsideMain places the party; the flag at index 207 goes from 0 to
        // 1, so 30 UP steps and INTERACT 0, 1 are queued only on the first arrival.
        if (stpY == 11) {
            if (GamePreferences.instance.obtainedItems[207] == 0) {
                GamePreferences.instance.obtainedItems[207] = 1;
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                for (int i = 0; i < 30; ++i) {
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                }
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            }
        }
        // A separate if rather than else; a row 11 start never matches row 10, and any of the four
        // columns returns to inside-main at row 27 in the same column.
        if ((stpX == 18 && stpY == 10) || (stpX == 19 && stpY == 10) || (stpX == 20 && stpY == 10)
                || (stpX == 21 && stpY == 10)) {
            return new RayandInsideMain(game, stpX, 27, Move.DOWN);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/rayand_chars.pack");
        npcs.addNpc(3, 19, 43);
        npcs.addNpc(11, 15, 18, Move.RIGHT);
        npcs.addNpc(12, 24, 18, Move.LEFT);
    }

    @Override
    public boolean automateHandler(final LevelUI ui, final int id) {
        // Runs for every id before the branch, so automation stays ALL and false is returned
        // whatever id arrives.
        ui.inputManager.forceNextConversation();
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        if (id == 1) {
            // An amount of 0 for key item 18 selects INTERACT 0, 2; any other amount selects 0, 3.
            if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            }
            else {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
            }
        }
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(final String file) {
        return null;
    }

}
