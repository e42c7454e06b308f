/*
 * Defines a small treasure room off the fourth floor. Its constructor records the floor and a
 * dungeon location in shared state and places one treasure. goToView returns the fourth floor only
 * for tile (20, 15) and returns null for every other tile.
 */
package com.lanrinia.concordia.levels.mount_vespa;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class MountVespaF5Treasure extends Level {
    private static final String tileMap = "mount_vespa_f5_treasure.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.mount_vespa;

    public MountVespaF5Treasure(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, true);
        GamePreferences.instance.level = LevelEnum.mount_vespa_f5_treasure;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        int xTile = Math.round(tile.x);
        int yTile = Math.round(tile.y);

        if (xTile == 20 && yTile == 15) {
            // Arrives at (14, 13) facing DOWN, one tile from the fourth floor's trigger at (14,
            // 14) rather than on it.
            return new MountVespaF4(game, 14, 13, Move.DOWN);
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String battle) {
        return BattleMap.vespa_b;
    }

    @Override
    public String getBattleIndex() {
        return "_vespa";
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/vespa_chars.pack");
        // The third argument 47 continues the series 44 to 46 used by the treasures on the second
        // and third floors.
        npcs.addTreasure(20, 26, 47);
    }
}
