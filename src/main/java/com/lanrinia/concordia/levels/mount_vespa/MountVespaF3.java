/*
 * Defines the third Mount Vespa floor, the mirror of the second: almost every trigger tile has the
 * same coordinates as one on the second floor and leads back to it. goToView rounds the tile,
 * walks a chain of fixed pairs and returns a new Level placed beside the matching trigger, or
 * null. One trigger leads on to the fourth floor. The constructor records the floor and places one
 * treasure.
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

public class MountVespaF3 extends Level {
    private static final String tileMap = "mount_vespa_f3.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.mount_vespa;

    public MountVespaF3(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, true);
        GamePreferences.instance.level = LevelEnum.mount_vespa_f3;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        int xTile = Math.round(tile.x);
        int yTile = Math.round(tile.y);

        // The only exit to the fourth floor. Its arrival at (22, 12) sits next to that floor's
        // return trigger at (22, 13).
        if (xTile == 38 && yTile == 50) {
            return new MountVespaF4(game, 22, 12, Move.DOWN);
        } else if (xTile == 17 && yTile == 19) {
            return new MountVespaF2(game, 17, 18, Move.DOWN);
        } else if (xTile == 25 && yTile == 23) {
            return new MountVespaF2(game, 25, 22, Move.DOWN);
        } else if (xTile == 42 && yTile == 21) {
            return new MountVespaF2(game, 42, 20, Move.DOWN);
        } else if (xTile == 53 && yTile == 21) {
            return new MountVespaF2(game, 53, 20, Move.DOWN);
        } else if (xTile == 17 && yTile == 32) {
            return new MountVespaF2(game, 17, 31, Move.DOWN);
        } else if (xTile == 22 && yTile == 32) {
            return new MountVespaF2(game, 22, 31, Move.DOWN);
        } else if (xTile == 35 && yTile == 30) {
            return new MountVespaF2(game, 35, 29, Move.DOWN);
        } else if (xTile == 41 && yTile == 30) {
            return new MountVespaF2(game, 41, 29, Move.DOWN);
        } else if (xTile == 15 && yTile == 40) {
            return new MountVespaF2(game, 15, 39, Move.DOWN);
        } else if (xTile == 20 && yTile == 42) {
            return new MountVespaF2(game, 20, 41, Move.DOWN);
        } else if (xTile == 26 && yTile == 42) {
            return new MountVespaF2(game, 26, 41, Move.DOWN);
        } else if (xTile == 30 && yTile == 42) {
            return new MountVespaF2(game, 30, 41, Move.DOWN);
        } else if (xTile == 35 && yTile == 41) {
            return new MountVespaF2(game, 35, 40, Move.DOWN);
        } else if (xTile == 54 && yTile == 41) {
            return new MountVespaF2(game, 54, 40, Move.DOWN);
        } else if (xTile == 35 && yTile == 53) {
            return new MountVespaF2(game, 35, 52, Move.DOWN);
        } else if (xTile == 42 && yTile == 53) {
            return new MountVespaF2(game, 42, 52, Move.DOWN);
        } else if (xTile == 49 && yTile == 53) {
            return new MountVespaF2(game, 49, 52, Move.DOWN);
        }

        // All coordinate pairs in the chain are distinct, so their order does not change the
        // result. An unlisted tile reaches this null.
        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String battle) {
        // The battle argument is ignored.
        return BattleMap.vespa_a;
    }

    @Override
    public String getBattleIndex() {
        return "_vespa";
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/vespa_chars.pack");
        npcs.addTreasure(44, 31, 46);
    }
}
