/*
 * Sets up the small alley level off the town: the constructor loads its map and the town music,
 * records the level, clears the team location and places a single treasure. Its one exit at (19,
 * 15) returns to Sorost at (80, 34) facing down, one tile off the Sorost tile (80, 35) that leads
 * here.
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

public class SorostAlley extends Level {
    private final static String tileMap = "sorost_alley.tmx";
    private final static MusicFileEnum musicFile = MusicFileEnum.sorost;

    public SorostAlley(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.sorost_alley;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tilePositionsCoords) {
        int x = Math.round(tilePositionsCoords.x);
        int y = Math.round(tilePositionsCoords.y);

        if (x == 19 && y == 15)
            return new Sorost(game, 80, 34, Move.DOWN);

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }

    private void addNpcs() {
        // The alley reuses the town's sprite pack for its treasure.
        npcs = new NpcGroup("chars/sorost_chars.pack");

        // Bird Shell
        npcs.addTreasure(19, 20, 12);
    }
}
