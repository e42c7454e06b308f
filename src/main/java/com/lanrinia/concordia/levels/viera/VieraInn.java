/*
 * Builds an interior level that records viera_inn, sets the team's location to NONE and creates an
 * NPC group from the Viera pack without adding any characters. goToView returns to Viera at 31,34
 * facing down from the single tile (20,12), and any other position gives null.
 */
package com.lanrinia.concordia.levels.viera;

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

public class VieraInn extends Level {

	private static final String tileMap = "viera_inn.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.viera;
	
	public VieraInn(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.viera_inn;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		// (19.7, 12.4) rounds to (20,12) and exits. Viera's trigger that leads into this level
		// sits at (31,35).
		if(x == 20 && y == 12) 
			return new Viera(game, 31, 34, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/viera_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
