/*
 * Defines the fifth Mount Vespa floor as reached once the key item at index 9 has amount 1. It is
 * entered at the same tile as the boss version but has no cutscene and only a single NPC. Its one
 * exit, tile (22, 16), returns to the fourth floor at (30, 25) facing DOWN, and any other tile
 * yields null.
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

public class MountVespaF5NoBoss extends Level {
    private static final String tileMap = "mount_vespa_f5_noboss.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.mount_vespa;

    public MountVespaF5NoBoss(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.mount_vespa_f5_noboss;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        int xTile = Math.round(tile.x);
        int yTile = Math.round(tile.y);

        if (xTile == 22 && yTile == 16) {
            return new MountVespaF4(game, 30, 25, Move.DOWN);
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String battle) {
        // The battle argument is not used.
        return BattleMap.vespa_b;
    }

    @Override
    public String getBattleIndex() {
        return "_vespa";
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/vespa_chars.pack");
        // This NPC faces DOWN here, whereas the boss version starts it facing LEFT and turns it
        // DOWN only in step 6.
        npcs.addNpc(3, 19, 29, Move.DOWN);
    }
}
