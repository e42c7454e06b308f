/*
 * Sets up a castle bedroom with the castle music and no NPCs; its only exit at (17, 16) leads to
 * one of two king-room levels chosen by key item 3.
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

public class SorostCastleBedroom extends Level {
    private final static String tileMap = "sorost_castle_bedroom.tmx";
    private final static MusicFileEnum musicFile = MusicFileEnum.sorost_castle;

    public SorostCastleBedroom(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.sorost_castle_bedroom;
        Team.instance.currLocation = Constants.Location.NONE;
    }

    @Override
    public Level goToView(Vector2 tilePositionsCoords) {
        // Rounding also matches nearby float positions: 16.6, 15.7 becomes (17, 16).
        int x = Math.round(tilePositionsCoords.x);
        int y = Math.round(tilePositionsCoords.y);

        if (x == 17 && y == 16) {
            // Only an amount of exactly one selects SorostCastleKing2; zero or any other amount
            // falls back to SorostCastleKing, and both are entered at (30, 32) facing down.
            if (Team.instance.keyItemsList.get(3).getAmount() == 1) {
                return new SorostCastleKing2(game, 30, 32, Move.DOWN);
            }
            return new SorostCastleKing(game, 30, 32, Move.DOWN);
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }
}
