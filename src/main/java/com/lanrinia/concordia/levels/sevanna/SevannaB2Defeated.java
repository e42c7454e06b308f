/*
 * Builds the B2 variant that B1 picks when key item 7 has a nonzero amount. It loads its own tile
 * map, and unlike SevannaB2 it has no boss-room exit, so its goToView can only return to B1. The
 * constructor still records the level under its own LevelEnum entry and sets the DUNGEON location.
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

public class SevannaB2Defeated extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "sevanna_b2_defeated.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;

	public SevannaB2Defeated(Concordia g, int x, int y, Move m) {
		super(g, x, y, tileMap, musicFile, m, true);

		GamePreferences.instance.level = LevelEnum.sevanna_b2_defeated;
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

		// Same stair mapping as SevannaB2: x - 2 turns (12,11) into (10,18) and (13,11) into
		// (11,18), one row above the B1 stair tiles at y 19.
		if ((x == 12 && y == 11) || (x == 13 && y == 11)) {
			return new SevannaB1(game, x - 2, 18, Move.DOWN); // Sevanna B1
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		// demonName is ignored; the inside map matches the other interior floors.
		return BattleMap.sevanna_inside;
	}

	@Override
	public String getBattleIndex() {
		return "_sevanna";
	}

}
