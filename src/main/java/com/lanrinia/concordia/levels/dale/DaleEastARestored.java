/*
 * Builds the restored counterpart of DaleEastA. It keeps the same exit tiles, (17,9) or (18,9),
 * but sends the player to DaleRestored at (38,15) facing down. It also records
 * dale_east_a_restored as the current level. Its one NPC stands at (14,25) rather than (15,25).
 * Any other tile returns null, so the player stays.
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

public class DaleEastARestored extends Level {
    private static final String tileMap = "dale_east_a_restored.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.dale;

    public DaleEastARestored(Concordia game, int posX, int posY, Move direction) {
        super(game, posX, posY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.dale_east_a_restored;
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
            // Returning builds a new DaleRestored rather than Dale, keeping the player in the
            // restored set of levels.
            return new DaleRestored(game, 38, 15, Move.DOWN);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dale_chars.pack");
        // NPC id 7 placed one column left of its DaleEastA position.
        npcs.addNpc(7, 14, 25, Move.UP);
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        // No battle map for any mapFile.
        return null;
    }
}
