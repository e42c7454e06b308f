/*
 * Main castle floor linking the hall and the castle front. The constructor records the level and
 * places four NPCs and two treasures. goToView maps three-tile doorways on rows 43 and 16 to the
 * hall and the front level. automateHandler answers an external index of 1 by queuing one
 * interaction chosen by key item 18.
 */
package com.lanrinia.concordia.levels.sorost;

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

public class SorostCastleMain extends Level {
    private static final String tileMap = "sorost_castle_main.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost_castle;

    public SorostCastleMain(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_castle_main;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile2) {
        int x = Math.round(tile2.x);
        int y = Math.round(tile2.y);
        // Hall
        if (x == 31 && y == 43 ||
            x == 32 && y == 43 ||
            x == 33 && y == 43) {
            // Any of columns 31 to 33 on row 43 enters the hall at (20, 16) facing up.
            return new SorostCastleHall(game, 20, 16, Move.UP);
        }
        // front
        else if (x == 31 && y == 16 ||
                x == 32 && y == 16 ||
                x == 33 && y == 16) {
            // The same three columns on row 16 lead out to SorostCastle at (35, 43) facing down.
            return new SorostCastle(game, 35, 43, Move.DOWN);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");
        npcs.addNpc(1, 16, 21, Move.UP);
        npcs.addNpc(10, 30, 42);    // front guard
        npcs.addNpc(10, 34, 42);    // front guard
        npcs.addNpc(9, 44, 25).offset = 0;    // queen
        // treasures
        npcs.addTreasure(46, 42, 13);
        npcs.addTreasure(47, 42, 14);
    }

    @Override
    public boolean automateHandler(LevelUI ui, int externalIndex) {
        // The conversation is forced first; automation is switched to ALL for any index, but only
        // index 1 queues a task.
        ui.inputManager.forceNextConversation();

        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        if (externalIndex == 1) {
            // Amount 0 on key item 18 gives the third argument 1; any other amount gives 2.
            if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            } else {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            }
        }

        // Returns false on every path.
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
