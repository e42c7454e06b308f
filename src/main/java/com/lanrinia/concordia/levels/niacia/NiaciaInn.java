/*
 * Inn interior reached from the Niacia door tile 29, 19. It loads its map and music, records the
 * level and clears the team location, and it has a single exit back to town with no npcs and no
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

public class NiaciaInn extends Level {

	private static final String tileMap = "niacia_inn.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.niacia;
	
	public NiaciaInn(Concordia game, int tiledX, int tiledY, Move direction) {
		super(game, tiledX, tiledY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.niacia_inn;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 tiledPosition) {
		// The exit tile 21, 13 returns to Niacia at 29, 18, one tile below the door tile 29, 19,
		// so the arrival tile matches no exit in Niacia.goToView. The arrival tile 21, 14 is
		// likewise one step from this exit.
		int tiledX = Math.round(tiledPosition.x);
		int tiledY = Math.round(tiledPosition.y);

		//to niacia
		if (tiledX == 21 && tiledY == 13)
			return new Niacia(game, 29, 18, Move.DOWN);
		
		return null;
	}

	private void addNpcs() {
		// The group is created but left empty, so the inn shows no npcs.
		npcs = new NpcGroup("chars/small_town_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String enemyMap) {
		return null;
	}
	
}
