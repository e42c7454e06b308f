/*
 * Second west gate level, with exits at both ends to the World map. Row 27 leads to (211, 59)
 * facing up, the same spot SorostGateWest1 uses. Row 13 leads to (211, 57) facing down. Four
 * guards are placed, each with a fixed facing.
 */
package com.lanrinia.concordia.levels.sorost;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class SorostGateWest2 extends Level {
    private static final String tileMap = "sorost_gate_west2.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost_gate;

    public SorostGateWest2(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_gate_west2;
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
            return new World(game, 211, 59,  Move.UP);
        }
        // world map
        if (x == 22 && y == 13 ||
                x == 23 && y == 13) {
            return new World(game, 211, 57,  Move.DOWN);
        }
        // Any other tile keeps the team in the gate.
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");
        npcs.addNpc(1, 25, 22, Move.UP);    // guard
        npcs.addNpc(1, 15, 19, Move.RIGHT);    // guard
        npcs.addNpc(1, 21, 14, Move.UP);    // guard
        npcs.addNpc(1, 24, 14, Move.UP);    // guard
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
