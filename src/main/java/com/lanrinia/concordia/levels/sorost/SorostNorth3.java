/*
 * Builds one map level that records sorost_north3 as the current level, sets the team's location
 * to NONE and places two characters from the Sorost pack. goToView has a single exit tile,
 * (36,14), which returns a new Sorost level facing down, and every other rounded position yields
 * null.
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

public class SorostNorth3 extends Level {

	private static final String tileMap = "sorost_north3.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sorost;
	
	public SorostNorth3(Concordia game, int playerFile, int autoLoad, Move move) {
		// super must come first in Java, so the preference, team and NPC updates below always run
		// after Level's constructor has returned.
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.sorost_north3;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		if(x == 36 && y == 14) 
			return new Sorost(game, 75, 43, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/sorost_chars.pack");
		// Two forms of addNpc are used: this call passes no facing, while the next one adds
		// Move.RIGHT.
		npcs.addNpc(4, 35, 23);
		npcs.addNpc(1, 16, 22, Move.RIGHT);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
