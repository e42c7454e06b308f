/*
 * BravellaInn is an interior map with one exit tile back to Bravella, no battle map and no NPCs.
 */
package com.lanrinia.concordia.levels.bravella;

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

public class BravellaInn extends Level {

	private static final String tileMap = "bravella_inn.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.bravella;
	
	public BravellaInn(Concordia game, int x, int y, Move move) {
		super(game, x, y, tileMap, musicFile, move, false);
		
		GamePreferences.instance.level = LevelEnum.bravella_inn;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String mapName) {
		return null;
	}

	@Override
	public Level goToView(Vector2 nextSpace) {
		int x = Math.round(nextSpace.x);
		int y = Math.round(nextSpace.y);
			
		// Tile (17, 12) returns to Bravella at (65, 26), one row off the (65, 27) door that leads
		// here; the inn is entered at (17, 13), one row off this trigger.
		if (x == 17 && y == 12) {
			return new Bravella(game, 65, 26, Move.DOWN);
		}
		
		return null;
	}

	private void addNpcs() {
		// The group is built from the shared Bravella sprite pack but no NPCs are added to it.
		npcs = new NpcGroup("chars/bravella_chars.pack");
	}
}
