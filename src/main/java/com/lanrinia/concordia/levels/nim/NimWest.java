/*
 * Sets up a map with the Nim music, one exit back to Nim and four characters from the Nim sprite
 * pack. Like its neighbours, it writes the current level and a NONE location into global state
 * after Level is built, and its goToView turns the rounded team tile into the next level, or null
 * to stay.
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

public class NimWest extends Level {
	
	private final static String tileMap = "nim_west.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimWest(Concordia game, int teamX, int teamY, Move direction) {
		super(game, teamX, teamY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.nim_west;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String enemy) {
		return null;
	}

	@Override
	public Level goToView(Vector2 v) {
		// Rounding means any position within half a tile of (20, 14) counts as the exit.
		int x = Math.round(v.x);
		int y = Math.round(v.y);

		// Back to Nim
		if (x == 20 && y == 14) {
			// The team returns to Nim at (23, 33) facing down, a different spot from where the
			// warehouse drops them at (29, 50).
			return new Nim(game, 23, 33, Move.DOWN);
		}
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/nim_chars.pack");
		npcs.addNpc(6, 16, 23, Move.RIGHT);
		npcs.addNpc(9, 24, 17, Move.RIGHT);
		npcs.addNpc(21, 25, 16);
		// This character is added with addAnimatedNpc rather than addNpc, so it sits fourth in the
		// group after the three still ones.
		npcs.addAnimatedNpc(26, 27, 18, 21, Move.DOWN);
	}
	
}
