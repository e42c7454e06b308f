/*
 * First floor of an inn reached from Nim's doorway at (43,51); it links down to Nim and up to
 * NimInnNorthF2 through a two-tile staircase, and adds one character. Each stair tile on one floor
 * maps to the matching tile on the other by a one-column shift that the other floor reverses.
 */
package com.lanrinia.concordia.levels.nim;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class NimInnNorthF1 extends Level {
	private static final String tileMap = "nim_inn_north_f1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimInnNorthF1(Concordia game, int x, int y, Move facing) {
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim_inn_north_f1;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		if (posX == 29 && posY == 12) {
			// Arrival in Nim at (43,50) is one row off the doorway (43,51) that loads this level.
			return new Nim(game, 43, 50, Move.DOWN);
		}
		// Either stair tile leads up one column to the left: 15 arrives at 14 and 16 at 15, on row
		// 24, one row off the upper floor's stair tiles at row 23.
		if ((posX == 15 && posY == 27) || (posX == 16 && posY == 27)) {
			posX--;
			return new NimInnNorthF2(game, posX, 24, Move.UP);
		}
		
		
		return null;
	}

	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/nim_chars.pack");
		npcs.addNpc(2, 20, 14, Move.UP);
	}

	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		return false;
	}
}
