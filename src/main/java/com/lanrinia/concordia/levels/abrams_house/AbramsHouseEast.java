/*
 * Another room of the house group. The constructor records the level, sets the team location to
 * NONE and creates an empty NPC group. goToView returns to the main room from either of two
 * stacked tiles, choosing the room variant by key item 14.
 */
package com.lanrinia.concordia.levels.abrams_house;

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

public class AbramsHouseEast extends Level {

    private static final String tileMap = "abrams_house_east.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public AbramsHouseEast(Concordia game, int x, int y, Move initialDirection) {
        super(game, x, y, tileMap, musicFile, initialDirection, false);
        GamePreferences.instance.level = LevelEnum.abrams_house_east;
        Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
    }

    @Override
    public Level goToView(Vector2 loc) { 
        int x = Math.round(loc.x);
        int y = Math.round(loc.y);

        // Tiles (14, 22) and (14, 23) both lead to (37, 25) facing left, next to the main room's
        // (38, 24)/(38, 25) exit, which brings the player here at (15, 23).
        if ((x == 14 && y == 22) || (x == 14 && y == 23)) {
            // Exactly 1 selects AbramsHouseMainSara; 0 or any other amount selects
            // AbramsHouseMain.
            if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                return new AbramsHouseMainSara(game, 37, 25, Move.LEFT); 
            } else {
                return new AbramsHouseMain(game, 37, 25, Move.LEFT); 
            }
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/small_town_chars.pack");   
    }

    @Override
    public BattleMap getBattleMapFile(String destination) {
        return null;
    }
}
