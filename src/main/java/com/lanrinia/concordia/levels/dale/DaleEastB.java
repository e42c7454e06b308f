/*
 * Builds the second room east of Dale with one NPC and no battle map. The tile pair (17,9) or
 * (18,9) returns the player to Dale at (43,15) facing down, one row below Dale's (43,16) tile that
 * leads here. All other tiles return null, so the player stays.
 */
package com.lanrinia.concordia.levels.dale;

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

public class DaleEastB extends Level {
    private static final String tileMap = "dale_east_b.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.dale;

    public DaleEastB(Concordia game, int posX, int posY, Move direction) {
        super(game, posX, posY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.dale_east_b;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currTile) {
        final int tileX = Math.round(currTile.x);
        final int tileY = Math.round(currTile.y);

        // Dale
        if ((tileX == 17 && tileY == 9) ||
                (tileX == 18 && tileY == 9)) {
            // A fresh Dale is constructed on return, re-running its setup of the level record and
            // NPCs.
            return new Dale(game, 43, 15, Move.DOWN);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dale_chars.pack");
        // Single NPC with id 3 at (16,16) facing up.
        npcs.addNpc(3, 16, 16, Move.UP);
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        // No battle map for any mapFile.
        return null;
    }
}
