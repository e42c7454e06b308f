/*
 * Defines the fourth Mount Vespa floor, a hub with three exits: back to the third floor, into a
 * treasure room, and to one of two versions of the fifth floor. The version is picked from the key
 * item at index 9 of the team's key item list, which the boss floor sets to 1 when it is left
 * through tile (0, 1).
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

public class MountVespaF4 extends Level {
    private static final String tileMap = "mount_vespa_f4.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.mount_vespa;

    public MountVespaF4(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, true);
        GamePreferences.instance.level = LevelEnum.mount_vespa_f4;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        int xTile = Math.round(tile.x);
        int yTile = Math.round(tile.y);

        if (xTile == 22 && yTile == 13) {
            return new MountVespaF3(game, 38, 49, Move.DOWN);
        } else if (xTile == 14 && yTile == 14) {
            return new MountVespaF5Treasure(game, 20, 16, Move.UP);
        } else if (xTile == 30 && yTile == 26) {
            if (Team.instance.keyItemsList.get(9).getAmount() == 1) {
                return new MountVespaF5NoBoss(game, 22, 17, Move.UP);
            } else {
                return new MountVespaF5Boss(game, 22, 17, Move.UP);
            }
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String battle) {
        // From this floor on, battles use vespa_b instead of vespa_a.
        return BattleMap.vespa_b;
    }

    @Override
    public String getBattleIndex() {
        return "_vespa";
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/vespa_chars.pack");
    }
}
