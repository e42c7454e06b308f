/*
 * Builds one map level that records sorost_outpost as the current level, sets the team's location
 * to NONE and places one character from the Sorost pack facing up. goToView leaves for a new
 * Sorost level, facing down, only from tile (21,16), and returns null elsewhere.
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

public class SorostOutpost extends Level {

	private static final String tileMap = "sorost_outpost.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sorost;
	
	public SorostOutpost(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.sorost_outpost;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		// A position of (20.6, 15.5) rounds to (21,16) and leaves, while (20.4, 16) rounds to
		// (20,16) and returns null.
		if(x == 21 && y == 16) 
			return new Sorost(game, 20, 43, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/sorost_chars.pack");
		npcs.addNpc(3, 23, 24, Move.UP);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
