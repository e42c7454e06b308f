/*
 * Builds one map level: after Level's constructor returns, it records sorost_north2 as the current
 * level, sets the team's location to NONE and adds one character from the Sorost pack. goToView
 * returns a new Sorost level facing down when the rounded position is either of two side-by-side
 * tiles, (23,15) or (24,15), and null for any other tile. getBattleMapFile returns null for every
 * tile name.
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

public class SorostNorth2 extends Level {

	private static final String tileMap = "sorost_north2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sorost;
	
	public SorostNorth2(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.sorost_north2;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		// Rounding rather than truncation: 23.6 becomes 24 and 22.5 becomes 23, so a position
		// within half a tile of an exit tile matches it.
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		if((x == 23 && y == 15) 
		|| (x == 24 && y == 15)) 
			return new Sorost(game, 53, 43, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/sorost_chars.pack");
		npcs.addNpc(15, 28, 29);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
