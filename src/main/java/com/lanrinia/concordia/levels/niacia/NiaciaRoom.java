/*
 * Room interior entered from Niacia tile 23, 37. It loads its map and music, records the level,
 * clears the team location and places one npc, and it has a single exit back to town and no battle
 * map.
 */
package com.lanrinia.concordia.levels.niacia;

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

public class NiaciaRoom extends Level {

	private static final String tileMap = "niacia_room.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.niacia;
	
	public NiaciaRoom(Concordia game, int tiledX, int tiledY, Move direction) {
		super(game, tiledX, tiledY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.niacia_room;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 tiledPosition) {
		int tiledX = Math.round(tiledPosition.x);
		// Leaving at 21, 13 lands on Niacia tile 23, 36, one tile off the room door at 23, 37, so
		// the arrival tile triggers no exit. Niacia's arrival tile here, 21, 14, is likewise one
		// step from this exit tile.
		int tiledY = Math.round(tiledPosition.y);

		//to niacia
		if (tiledX == 21 && tiledY == 13)
			return new Niacia(game, 23, 36, Move.DOWN);
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
		
		npcs.addNpc(8, 26, 17, Move.RIGHT);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyMap) {
		return null;
	}
	
}
