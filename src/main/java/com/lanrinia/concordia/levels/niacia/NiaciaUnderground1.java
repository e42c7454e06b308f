/*
 * First underground map below Niacia, linking the town to the second underground map. It loads its
 * map and music, records the level, clears the team location and places six animated npcs, with no
 * battle map.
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

public class NiaciaUnderground1 extends Level {

	private static final String tileMap = "niacia_underground1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.niacia;
	
	public NiaciaUnderground1(Concordia game, int tiledX, int tiledY, Move direction) {
		super(game, tiledX, tiledY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.niacia_underground1;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 tiledPosition) {
		int tiledX = Math.round(tiledPosition.x);
		// There are two exits. Tile 38, 14 returns to Niacia at 31, 45, one tile from the town's
		// entry tile 31, 46. Tile 18, 42 leads to NiaciaUnderground2 at 22, 13, one tile from that
		// map's return exit 22, 12. Because no arrival tile equals an exit tile, entering a map
		// does not send the player straight back.
		int tiledY = Math.round(tiledPosition.y);

		//to niacia
		if (tiledX == 38 && tiledY == 14)
			return new Niacia(game, 31, 45, Move.DOWN);
		
		//to niacia_underground2
		if (tiledX == 18 && tiledY == 42)
			return new NiaciaUnderground2(game, 22, 13, Move.UP);
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");

		npcs.addAnimatedNpc(10, 11, 19, 38, Move.DOWN);
		npcs.addAnimatedNpc(10, 11, 16, 35, Move.LEFT);
		npcs.addAnimatedNpc(10, 11, 19, 26, Move.UP);
		npcs.addAnimatedNpc(10, 11, 26, 19, Move.LEFT);
		npcs.addAnimatedNpc(10, 11, 30, 27, Move.DOWN);
		npcs.addAnimatedNpc(10, 11, 34, 24, Move.RIGHT);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyMap) {
		return null;
	}
	
}
