/*
 * Connects the third underground floor to its neighbours: the tile at (23,44) leads back up to
 * BeralithB2E and the tile at (23,30) leads into BeralithBoss. Entering the boss room lands on
 * (19,11), next to that room's exit at (19,10). Coming back lands on (23,29), next to this floor's
 * boss exit at (23,30).
 */
package com.lanrinia.concordia.levels.beralith;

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

public class BeralithB3 extends Level {

	static private final String tileMap = "beralith_b3.tmx";

	static private final MusicFileEnum musicFile = MusicFileEnum.beralith;

	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------

	/**
	 * Creates a new level, preloads resources needed for this level, sets
	 * background image, etc.
	 * 
	 * @param game
	 *            the game instance
	 * @param direction
	 *            the direction the player faces on entry
	 */
	public BeralithB3(Concordia game, int x, int y, Move direction) {
		super(game, x, y, tileMap, musicFile, direction, true);

		// set game prefs to this level:
		GamePreferences.instance.level = LevelEnum.beralith_b3;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	// --------------------------------------------------------
	// -----------------------GETTERS--------------------------
	// --------------------------------------------------------	

	@Override
	public Level goToView(Vector2 tileLoc) {
		// Rounding turns the float tile position into the integer grid coordinates that the exit
		// checks compare against.
		int posX = Math.round(tileLoc.x);
		int posY = Math.round(tileLoc.y);
		if (posX == 23 && posY == 44) return new BeralithB2E(game, 29, 52, Move.DOWN);
		if (posX == 23 && posY == 30) return new BeralithBoss(game, 19, 11, Move.UP);
		return null;
	}
	
	// --------------------------------------------------------
	// -----------------------ADD NPCS-------------------------
	// --------------------------------------------------------	

	private void addNpcs() {
		// This floor has no NPCs, but npcs is still assigned an empty group here.
		npcs = new NpcGroup("chars/beralith_chars.pack");		
	}
	
	// --------------------------------------------------------
	// --------------------FILE WITH BATTLE--------------------
	// --------------------------------------------------------	

	@Override
	public BattleMap getBattleMapFile(String battleGroup) {
		// Random battles here use the same map as BeralithB2Room4, not the boss map.
		return BattleMap.beralith;
	}

	@Override
	public String getBattleIndex() {
		return "_beralith";
	}
}
