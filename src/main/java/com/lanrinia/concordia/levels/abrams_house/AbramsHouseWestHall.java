/*
 * Another room of the house group. The constructor records the level, sets the team location to
 * NONE and creates an NPC group holding one treasure. goToView sends either of two stacked exit
 * tiles back to the main room, choosing the variant by key item 14.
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

public class AbramsHouseWestHall extends Level {

    private static final String tileMap = "abrams_house_west_hall.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public AbramsHouseWestHall(Concordia game, int x, int y, Move initialDirection) {
        super(game, x, y, tileMap, musicFile, initialDirection, false);
        GamePreferences.instance.level = LevelEnum.abrams_house_west_hall;
        Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
    }

    @Override
    public Level goToView(Vector2 loc) { 
        int x = Math.round(loc.x);
        int y = Math.round(loc.y);

        // Both (36, 18) and (36, 19) arrive at (14, 25) facing right, beside the main room's (13,
        // 24)/(13, 25) exit, which brings the player here at (35, 19).
        if ((x == 36 && y == 18) || (x == 36 && y == 19)) {
            if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                return new AbramsHouseMainSara(game, 14, 25, Move.RIGHT); 
            } else {
                return new AbramsHouseMain(game, 14, 25, Move.RIGHT); 
            }
        }

        return null;
    }

    private void addNpcs() {
    	npcs = new NpcGroup("chars/small_town_chars.pack");   
        // Adds one treasure with arguments 12, 24 and 65; it is the only entry in this room's
        // group.
        npcs.addTreasure(12, 24, 65);
    }

    @Override
    public BattleMap getBattleMapFile(String destination) {
        return null;
    }
}
