/*
 * Sets up a hub map with location NONE and no NPCs, and routes five exits by tile. Its routing
 * matches GaramondPrisonMain except that the hall entrance leads to GaramondHallMain and there is
 * one extra exit to Garamond. GaramondPrisonHallway decides which of the two hubs the team enters.
 */
package com.lanrinia.concordia.levels.garamond;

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

public class GaramondMain extends Level {
    private static final String tileMap = "garamond_main.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.garamond;

    public GaramondMain(Concordia game, int mapX, int mapY, Move direction) {
        super(game, mapX, mapY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.garamond_main;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currLayerView) {
        int currX = Math.round(currLayerView.x);
        int currY = Math.round(currLayerView.y);

        if (currX == 28 && currY == 25) { // Exit
            return new GaramondPrisonHallway(game, 10, 12, Move.UP);
        } else if ((currX == 11 && currY == 17) || (currX == 11 && currY == 16)) { // Barracks left
            // Both door tiles (y 16 and 17) keep currY, so the team arrives in the barracks at x
            // 27 on the row it left from.
            return new GaramondBarracks(game, 27, currY, Move.LEFT);
        } else if ((currX == 32 && currY == 17) || (currX == 32 && currY == 16)) { // Infirmary right
            // The infirmary rows sit two higher: y 16 arrives at 18 and y 17 arrives at 19.
            currY = currY + 2;
            return new GaramondInfirmary(game, 14, currY, Move.RIGHT);
        } else if (currX == 21 && currY == 25) { // Hall entrance
            return new GaramondHallMain(game, 20, 11, Move.UP);
        } else if (currX == 22 && currY == 10) { // Garamond
            return new Garamond(game, 28, 30, Move.DOWN);
        }
        return null;
    }

    private void addNpcs() {
        // The group is created empty, so this map has no NPCs or treasures.
        npcs = new NpcGroup("chars/garamond_chars.pack");
    }

    @Override
    public BattleMap getBattleMapFile(String mapBackground) {
        // No battle map is returned here, unlike the prison maps, which return BattleMap.garamond.
        return null;
    }
}
