/*
 * Inn interior reached from Nim's doorway at (57,49); it has an empty character group, one exit
 * tile back to Nim, and an automation handler that does nothing.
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

public class NimInnEast extends Level {
	private static final String tileMap = "nim_inn_east.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimInnEast(Concordia game, int x, int y, Move facing) {
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim_inn_east;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		// Arrival in Nim at (57,48) is one row off the doorway (57,49) that loads this level.
		if (posX == 18 && posY == 13) {
			return new Nim(game, 57, 48, Move.DOWN);
		}
		
		return null;
	}

	
	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		// The group is created without adding any character.
		npcs = new NpcGroup("chars/nim_chars.pack");
	}

	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		return false;
	}
	

}
