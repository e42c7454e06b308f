/*
 * Defines the second Mount Vespa floor, whose stairs lead back to the first floor and otherwise to
 * the third. goToView rounds the tile and walks an if-else chain of fixed coordinate pairs. On a
 * match it returns a newly built Level positioned beside the matching trigger there, and for any
 * other tile it returns null. The constructor records the floor in shared state and places two
 * treasures.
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

public class MountVespaF2 extends Level {
    private static final String tileMap = "mount_vespa_f2.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.mount_vespa;

    public MountVespaF2(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, true);
        GamePreferences.instance.level = LevelEnum.mount_vespa_f2;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        int xTile = Math.round(tile.x);
        int yTile = Math.round(tile.y);

        // Lands at (22, 11), one tile from the first floor's trigger at (22, 12) rather than on
        // it.
        if (xTile == 35 && yTile == 20) {
            return new MountVespaF1(game, 22, 11, Move.DOWN);
        } else if (xTile == 17 && yTile == 19) {
            return new MountVespaF3(game, 17, 18, Move.DOWN);
        } else if (xTile == 25 && yTile == 23) {
            return new MountVespaF3(game, 25, 22, Move.DOWN);
        } else if (xTile == 42 && yTile == 21) {
            return new MountVespaF3(game, 42, 20, Move.DOWN);
        } else if (xTile == 53 && yTile == 21) {
            return new MountVespaF3(game, 53, 20, Move.DOWN);
        } else if (xTile == 17 && yTile == 32) {
            return new MountVespaF3(game, 17, 31, Move.DOWN);
        } else if (xTile == 22 && yTile == 32) {
            return new MountVespaF3(game, 22, 31, Move.DOWN);
        } else if (xTile == 35 && yTile == 30) {
            return new MountVespaF3(game, 35, 29, Move.DOWN);
        } else if (xTile == 41 && yTile == 30) {
            return new MountVespaF3(game, 41, 29, Move.DOWN);
        } else if (xTile == 15 && yTile == 40) {
            return new MountVespaF3(game, 15, 39, Move.DOWN);
        } else if (xTile == 20 && yTile == 42) {
            return new MountVespaF3(game, 20, 41, Move.DOWN);
        } else if (xTile == 26 && yTile == 42) {
            // This pair and the next land one row below the trigger, at (26, 43) and (30, 43),
            // facing UP.
            return new MountVespaF3(game, 26, 43, Move.UP);
        } else if (xTile == 30 && yTile == 42) {
            return new MountVespaF3(game, 30, 43, Move.UP);
        } else if (xTile == 35 && yTile == 41) {
            return new MountVespaF3(game, 35, 40, Move.DOWN);
        } else if (xTile == 54 && yTile == 41) {
            // This one lands one column left at (53, 41) facing LEFT. The third floor's return
            // from (54, 41) instead goes to (54, 40) facing DOWN.
            return new MountVespaF3(game, 53, 41, Move.LEFT);
        } else if (xTile == 35 && yTile == 53) {
            return new MountVespaF3(game, 35, 52, Move.DOWN);
        } else if (xTile == 42 && yTile == 53) {
            return new MountVespaF3(game, 42, 52, Move.DOWN);
        } else if (xTile == 49 && yTile == 53) {
            return new MountVespaF3(game, 49, 52, Move.DOWN);
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String battle) {
        // The battle argument is not used, and this floor shares vespa_a with the first and third
        // floors.
        return BattleMap.vespa_a;
    }

    @Override
    public String getBattleIndex() {
        return "_vespa";
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/vespa_chars.pack");
        // The third arguments 44 and 45 start a series that the third floor and treasure room
        // continue with 46 and 47.
        npcs.addTreasure(30, 31, 44);
        npcs.addTreasure(53, 51, 45);
    }
}
