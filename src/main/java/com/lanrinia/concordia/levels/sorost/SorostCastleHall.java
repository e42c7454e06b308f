/*
 * Sets up the castle hall, a level with the castle music and no NPCs that connects the main
 * castle, the dining room and a king room by tile position.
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

public class SorostCastleHall extends Level {
    private final static String tileMap = "sorost_castle_hall.tmx";
    private final static MusicFileEnum musicFile = MusicFileEnum.sorost_castle;

    public SorostCastleHall(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.sorost_castle_hall;
        Team.instance.currLocation = Constants.Location.NONE;
    }

    @Override
    public Level goToView(Vector2 tilePositionsCoords) {
        int x = Math.round(tilePositionsCoords.x);
        int y = Math.round(tilePositionsCoords.y);

        // The king-room door spans x 19 to 21 at y 33; any of those tiles uses the key item 3
        // test, so an amount of one enters SorostCastleKing2 at (23, 16) and anything else enters
        // SorostCastleKing at the same spot.
        if ((x == 19 && y == 33) || (x == 20 && y == 33) || (x == 21 && y == 33) ) {
            if (Team.instance.keyItemsList.get(3).getAmount() == 1) {
                return new SorostCastleKing2(game, 23, 16, Move.UP);
            }
            return new SorostCastleKing(game, 23, 16, Move.UP);
        }
        else if ((x == 19 && y == 15) || (x == 20 && y == 15) || (x == 21 && y == 15) )
            return new SorostCastleMain(game, 32, 42, Move.DOWN);
        else if ((x == 25 && y == 20) )
            return new SorostCastleDining(game, 19, 16, Move.UP);
        // The y 15 door also spans x 19 to 21 and leads to SorostCastleMain at (32, 42) facing
        // down, while the dining door is the single tile (25, 20); every other tile reaches this
        // null.
        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }
}
