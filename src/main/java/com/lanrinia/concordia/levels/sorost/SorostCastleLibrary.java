/*
 * Library level whose only exit, tile (29, 14), leads back to the throne room, picking between its
 * two versions by key item 3.
 */
package com.lanrinia.concordia.levels.sorost;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class SorostCastleLibrary extends Level {
    private static final String tileMap = "sorost_castle_library.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost_castle;

    public SorostCastleLibrary(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_castle_library;
        Team.instance.currLocation = Constants.Location.NONE;
    }

    @Override
    public Level goToView(Vector2 tile2) {
        int x = Math.round(tile2.x);
        int y = Math.round(tile2.y);
        // king
        if (x == 29 && y == 14) {
            // An amount of exactly 1 selects the second version; any other amount, including 0,
            // selects the first. Both enter at (16, 32) facing down.
            if (Team.instance.keyItemsList.get(3).getAmount() == 1)
                return new SorostCastleKing2(game, 16, 32, Move.DOWN);
            return new SorostCastleKing(game, 16, 32, Move.DOWN);
        }
        // Every other tile keeps the team in the library.
        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
