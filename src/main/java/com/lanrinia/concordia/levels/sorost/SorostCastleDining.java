/*
 * Sets up the castle dining room with the castle music and two NPCs from the castle sprite pack.
 * goToView links it to the hall at one tile and to a king room at another; every other tile
 * returns null.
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

public class SorostCastleDining extends Level {
    private final static String tileMap = "sorost_castle_dining.tmx";
    private final static MusicFileEnum musicFile = MusicFileEnum.sorost_castle;

    public SorostCastleDining(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.sorost_castle_dining;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tilePositionsCoords) {
        int x = Math.round(tilePositionsCoords.x);
        int y = Math.round(tilePositionsCoords.y);

        if (x == 19 && y == 15) {
            // The hall is entered at (25, 19), one tile off the hall tile (25, 20) that leads back
            // here.
            return new SorostCastleHall(game, 25, 19, Move.DOWN);
        } else if (x == 20 && y == 33) {
            // As in the hall and bedroom, key item 3 at exactly one picks SorostCastleKing2 and
            // anything else picks SorostCastleKing; from here both are entered at (30, 16) facing
            // up rather than the bedroom's (30, 32) facing down.
            if (Team.instance.keyItemsList.get(3).getAmount() == 1) {
                return new SorostCastleKing2(game, 30, 16, Move.UP);
            }
            return new SorostCastleKing(game, 30, 16, Move.UP);
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");

        // Cook
        npcs.addNpc(5, 22, 32);

        // Servant
        npcs.addNpc(4, 33, 31, Move.UP);
    }
}
