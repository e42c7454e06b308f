/*
 * Sets up an indoor map with the Nim music and an exit back to Nim. The constructor passes the
 * tile map and music to Level, writes this level and a NONE location into shared global state, and
 * then places characters from the Nim sprite pack. Later, goToView receives the team's position
 * and returns the next level to load, or null to stay here.
 */
package com.lanrinia.concordia.levels.nim;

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

public class NimWarehouse extends Level {
	
	private final static String tileMap = "nim_warehouse.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimWarehouse(Concordia game, int teamX, int teamY, Move direction) {
		super(game, teamX, teamY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.nim_warehouse;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String enemy) {
		// No battles happen here, so null is returned whatever enemy is named.
		return null;
	}

	@Override
	public Level goToView(Vector2 v) {
		// Positions are rounded to whole tiles before matching, so (20.6, 13.7) counts as tile
		// (21, 14), the exit.
		int x = Math.round(v.x);
		int y = Math.round(v.y);
		
		// Back to Nim
		if (x == 21 && y == 14) {
			return new Nim(game, 29, 50, Move.DOWN);
		}
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/nim_chars.pack");
		npcs.addNpc(1, 30, 25);
		// Every character after the first is given an offset of 3, while the one at (30, 25) keeps
		// the default.
		npcs.addNpc(11, 19, 18).offset = 3;
		npcs.addNpc(12, 25, 18).offset = 3;
		npcs.addNpc(13, 33, 18).offset = 3;
		npcs.addNpc(14, 37, 18).offset = 3;
		npcs.addNpc(15, 21, 22).offset = 3;
		npcs.addNpc(16, 25, 22).offset = 3;
		npcs.addNpc(17, 27, 22).offset = 3;
		npcs.addNpc(18, 33, 22).offset = 3;
		npcs.addNpc(19, 39, 22).offset = 3;
	}
	
}
