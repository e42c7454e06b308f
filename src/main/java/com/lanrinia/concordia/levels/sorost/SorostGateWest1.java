/*
 * West gate level with a single exit: either of the two tiles at columns 22 and 23 on row 27
 * returns the World level at (211, 59) facing up. Three guards are placed from the castle sprite
 * pack, each with a fixed facing.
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

public class SorostGateWest1 extends Level {
    private static final String tileMap = "sorost_gate_west1.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost_gate;

    public SorostGateWest1(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_gate_west1;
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

        // Any other tile keeps the team in the gate.
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");
        npcs.addNpc(1, 20, 23, Move.LEFT);    // guard
        npcs.addNpc(1, 17, 20, Move.UP);    // guard
        npcs.addNpc(1, 28, 22, Move.LEFT);    // guard
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
