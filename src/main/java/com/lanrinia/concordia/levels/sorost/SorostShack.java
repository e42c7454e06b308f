/*
 * Builds one map level that records sorost_shack as the current level, sets the team's location to
 * NONE and places one character from the Sorost pack with no facing given. goToView returns a new
 * Sorost level facing down only from tile (20,15); any other rounded position yields null.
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

public class SorostShack extends Level {

	private static final String tileMap = "sorost_shack.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sorost;
	
	public SorostShack(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.sorost_shack;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		if(x == 20 && y == 15) 
			return new Sorost(game, 89, 51, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/sorost_chars.pack");
		npcs.addNpc(14, 20, 22);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
