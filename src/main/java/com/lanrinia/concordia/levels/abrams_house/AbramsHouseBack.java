/*
 * One room of the house group. The constructor stores this level in GamePreferences, sets the team
 * location to NONE and creates an NPC group with no NPCs added. goToView has two exits into the
 * main room, and each picks AbramsHouseMainSara or AbramsHouseMain from key item 14's amount.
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

public class AbramsHouseBack extends Level {

    private static final String tileMap = "abrams_house_back.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public AbramsHouseBack(Concordia game, int x, int y, Move initialDirection) {
        super(game, x, y, tileMap, musicFile, initialDirection, false);
        GamePreferences.instance.level = LevelEnum.abrams_house_back;
        Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
    }

    @Override
    public Level goToView(Vector2 loc) { 
        int x = Math.round(loc.x);
        int y = Math.round(loc.y);

        // Each exit lands two columns over on row 21 of the main room, so x 17 arrives at (19, 21)
        // and x 30 at (32, 21). These are one row away from the main room tiles (19, 22) and (32,
        // 22), which lead back here.
        if (x == 17 && y == 11) {
            if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                return new AbramsHouseMainSara(game, 19, 21, Move.DOWN); 
            } else {
                return new AbramsHouseMain(game, 19, 21, Move.DOWN); 
            }
        } else if (x == 30 && y == 11) {
            if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                return new AbramsHouseMainSara(game, 32, 21, Move.DOWN); 
            } else {
                return new AbramsHouseMain(game, 32, 21, Move.DOWN); 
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
