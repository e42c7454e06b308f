/*
 * East gate level between two points on the world map. Row 27 leaves for the World level at (230,
 * 69) facing up, and row 13 leaves for it at (230, 67) facing down. While key item 1 has amount 0,
 * stepping onto columns 22 or 23 of row 23 starts a guard scene. automate drives that scene
 * through the shared Globals automation list.
 */
package com.lanrinia.concordia.levels.sorost;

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

public class SorostGateEast extends Level {
    private static final String tileMap = "sorost_gate_east.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost_gate;

    public SorostGateEast(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_gate_east;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile2) {
        int x = Math.round(tile2.x);
        int y = Math.round(tile2.y);
        // world map
        if (x == 22 && y == 27 ||
            x == 23 && y == 27) {
            return new World(game, 230, 69,  Move.UP);
        }
        // talk to guard
        else if ((x == 22 && y == 23 ||
                x == 23 && y == 23) &&
                Team.instance.keyItemsList.get(1).getAmount() == 0) {
            // Column 22 faces left toward the guard at (21, 23), and column 23 faces right toward
            // the guard at (24, 23).
            if (x == 22) automate(Move.LEFT);
            else automate(Move.RIGHT);
        }
        // world map
        if (x == 22 && y == 13 ||
                x == 23 && y == 13) {
            return new World(game, 230, 67,  Move.DOWN);
        }
        // The guard branch also ends here with null, so the team stays while the queued tasks run.
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");
        npcs.addNpc(1, 21, 23);    // guard
        npcs.addNpc(1, 24, 23);    // guard
        npcs.addNpc(1, 12, 20);    // guard
        npcs.addNpc(1, 28, 15, Move.RIGHT);    // guard
        npcs.addNpc(1, 29, 15, Move.LEFT);    // guard
    }

    private void automate(final Move currDirection) {
        // The facing is set directly on Team, and the front member's animation is refreshed so the
        // turn shows before the queued tasks run.
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        Team.instance.currDirection = currDirection;
        Team.instance.front().setDirectionAnim();
        // The interaction is queued first, then two DOWN steps follow it in that order.
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT));
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
