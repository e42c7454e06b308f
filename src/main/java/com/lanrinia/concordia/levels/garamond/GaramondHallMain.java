/*
 * Sets up the main hall, a room with no NPCs whose saved location is always NONE. goToView maps
 * its two door tiles. 20,10 leads back to GaramondMain at 21,24 facing down. 20,25 leads to
 * GaramondKing at 19,11 facing up. Every other position returns null, so the player stays.
 */
package com.lanrinia.concordia.levels.garamond;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants.Location;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class GaramondHallMain extends Level {
	private static final String tileMap = "garamond_hall_main.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.garamond;
	
	public GaramondHallMain(Concordia game, int tileX, int tileY, Move direction) {
		super(game, tileX, tileY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.garamond_hall_main;
		Team.instance.currLocation = Location.NONE;
		addNpcs();
	}
	
	@Override
	public BattleMap getBattleMapFile(String tileId) {
		return null;
	}
	
	@Override
	public Level goToView(Vector2 pos) {
		
		int x = Math.round(pos.x);
		int y = Math.round(pos.y);
		
		if (x == 20 && y == 10) {
			return new GaramondMain(game, 21, 24, Move.DOWN);
		}
		
		if (x == 20 && y == 25) {
			return new GaramondKing(game, 19, 11, Move.UP);
		}
		
		return null;
	}
	
	private void addNpcs() {
		String type = "chars/garamond_chars.pack";
		// An empty group is created with no NPCs in it.
		npcs = new NpcGroup(type);
	}
}
