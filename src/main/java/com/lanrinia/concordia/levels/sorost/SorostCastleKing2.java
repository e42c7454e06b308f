/*
 * Second version of the throne room, which the library chooses once key item 3 has amount 1. It
 * has the same door exits as the first version, plus a fourth NPC and scripted conversations.
 * goToView turns tile (0, 1) into a scripted approach: it sets key item 3, turns the last NPC
 * right, and queues seventeen UP steps and an interaction on the shared Globals automation list.
 * automateHandler receives an external index and queues one follow-up interaction, whose last
 * argument depends on the team's key item amounts.
 */
package com.lanrinia.concordia.levels.sorost;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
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

public class SorostCastleKing2 extends Level {
    private static final String tileMap = "sorost_castle_king2.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost_castle;
    private int automate;

    public SorostCastleKing2(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_castle_king2;
        Team.instance.currLocation = Constants.Location.NONE;
        automate = 0;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile2) {
        int x = Math.round(tile2.x);
        int y = Math.round(tile2.y);
        // talk to king or queen
        if (x == 0 && y == 1) {
            // Clearing first drops any tasks still pending, so the seventeen-step walk starts from
            // an empty queue.
            Globals.getInstance().automationList.clear();

            // The last NPC in the group is the one added last in addNpcs, at (21, 36).
            AbstractNpc npc = npcs.getNpcs().get(npcs.getNpcs().size()-1);
            npc.setCurrDirection(Move.RIGHT);

            // Setting amount 1 on key item 3 is also what makes the library send later visits here
            // rather than to the first throne-room level.
            Team.instance.keyItemsList.get(3).setAmount(1);
            Globals.getInstance().setAutomation(LevelAutomation.ALL);

            for (int i=0; i<17; i++) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
            // This branch returns no Level, so it ends at the final null and the team stays here
            // while the tasks run.
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        }
        // hall
        else if (x == 22 && y == 15 ||
                x == 23 && y == 15 ||
                x == 24 && y == 15) {
            return new SorostCastleHall(game, 20, 32, Move.DOWN);
        }
        // bedroom
        else if (x == 30 && y == 33) {
            return new SorostCastleBedroom(game, 17, 17, Move.UP);
        }
        // library
        else if (x == 16 && y == 33) {
            return new SorostCastleLibrary(game, 29, 15, Move.UP);
        }
        // dining
        else if (x == 30 && y == 15) {
            return new SorostCastleDining(game, 20, 32, Move.DOWN);
        }
        return null;
    }

    @Override
    public boolean automateHandler(LevelUI ui, int externalIndex) {
        // The conversation is forced before anything is queued, and automation is set to ALL even
        // when no branch below matches.
        ui.inputManager.forceNextConversation();

        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        // The first matching check wins. With key items 4 and 5 both at non-zero amounts and item
        // 18 at 1, the third argument is 5. With 4 and 5 non-zero and item 18 not 1, it is 4.
        if (externalIndex == 1) {
            if (Team.instance.keyItemsList.get(4).getAmount() == 0) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            } else if (Team.instance.keyItemsList.get(5).getAmount() == 0) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
            } else if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
            } else {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
            }
        } else if (externalIndex == 2) {
            // Index 2 chooses 7 when key item 18 has amount 1, otherwise 6; any index other than 1
            // or 2 queues nothing.
            if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 7));
            } else {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 6));
            }
        }

        // Returns false on every path.
        return false;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");
        npcs.addNpc(7, 23, 37).offset = 4;
        npcs.addNpc(10, 19, 32);
        npcs.addNpc(10, 27, 32);
        // Same three NPCs as the first throne-room level, plus this fourth one, which goToView
        // turns to face right.
        npcs.addNpc(8, 21, 36);
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
