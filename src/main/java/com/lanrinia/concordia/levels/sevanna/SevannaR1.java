/*
 * Builds room R1 on the sevanna_empty.tmx map that SevannaR2 also loads. The constructor gives it
 * its own LevelEnum entry, the DUNGEON location and the dungeon NPC sheet. Its one exit, at
 * (16,10), returns to Sevanna at (54,57), and all other tiles yield null.
 */
package com.lanrinia.concordia.levels.sevanna;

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

public class SevannaR1 extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "sevanna_empty.tmx";
	/**
	 * R1 and R2 load the same map; only the LevelEnum set in their constructors tells them apart.
	 */
	private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;

	public SevannaR1(Concordia g, int x, int y, Move m) {
		super(g, x, y, tileMap, musicFile, m, true);

		GamePreferences.instance.level = LevelEnum.sevanna_r1;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
	}

	/**************************************************************************
	 * Go to a new map
	 *************************************************************************/
	@Override
	public Level goToView(Vector2 coords) {

		int x = Math.round(coords.x);
		int y = Math.round(coords.y);

		// Sevanna enters R1 from (54,58). The return lands at (54,57), which is also one of the
		// two tiles Sevanna checks for key item 6.
		if (x == 16 && y == 10) {
			return new Sevanna(game, 54, 57, Move.DOWN); // Sevanna
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		// demonName is ignored, so every fight in this room uses the inside map.
		return BattleMap.sevanna_inside;
	}

	@Override
	public String getBattleIndex() {
		return "_sevanna";
	}

}
