/*
 * Builds one map level that records sorost_pub as the current level, sets the team's location to
 * NONE and places four characters from the Sorost pack, each with its own facing. goToView returns
 * a new Sorost level facing down from either of two adjacent tiles, (20,14) or (21,14), and null
 * for all others.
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

public class SorostPub extends Level {

	private static final String tileMap = "sorost_pub.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sorost;
	
	public SorostPub(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.sorost_pub;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		// Example: (21.2, 13.7) rounds to (21,14) and matches the second pair, while (22,14)
		// matches neither.
		if((x == 20 && y == 14) 
		|| (x == 21 && y == 14))
			return new Sorost(game, 53, 31, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/sorost_chars.pack");
		npcs.addNpc(16, 17, 22, Move.RIGHT);
		npcs.addNpc(19, 20, 22, Move.LEFT);
		npcs.addNpc(17, 27, 25, Move.UP);
		npcs.addNpc(18, 30, 20, Move.RIGHT);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
