/*
 * Interior level reached from Nim's doorway at (58,27); it adds one character and has a single
 * exit tile back to the town.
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

public class NimAlley2 extends Level {
	private static final String tileMap = "nim_alley2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimAlley2(Concordia game, int x, int y, Move facing) {
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim_alley2;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		// The exit leads to Nim at (58,26), one row off the doorway (58,27) that loads this level,
		// just as arrival here at (20,16) is one row off this exit tile.
		if (posX == 20 && posY == 15) {
			return new Nim(game, 58, 26, Move.DOWN);
		}
		
		return null;
	}

	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/nim_chars.pack");
		npcs.addNpc(20, 22, 18, Move.RIGHT);
	}

}
