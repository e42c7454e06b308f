/*
 * Inn level inside Sorost. It records itself as the current level, sets the team location to NONE
 * and places one innkeeper facing down. Either of the two door tiles at row 14 sends the team back
 * to the Sorost level at (30, 20) facing down.
 */
package com.lanrinia.concordia.levels.sorost;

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

public class SorostInn extends Level {
    private static final String tileMap = "sorost_inn.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost;

    public SorostInn(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_inn;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile2) {
        int x = Math.round(tile2.x);
        int y = Math.round(tile2.y);

        // front exit to Sorost
        if (x == 22 && y == 14 ||
            x == 23 && y == 14) {
            return new Sorost(game, 30, 20, Move.DOWN);
        }

        // Any other tile keeps the team inside.
        return null;
    }

    private void addNpcs() {
        // This uses the town sprite pack rather than the castle pack used by the castle and gate
        // levels.
        npcs = new NpcGroup("chars/sorost_chars.pack");
        // innkeeper
        npcs.addNpc(25, 17, 18, Move.DOWN);
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
