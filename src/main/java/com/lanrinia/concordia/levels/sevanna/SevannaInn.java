/*
 * Builds the Sevanna inn interior. The constructor records it as the current level with the
 * DUNGEON location and loads only the dungeon NPC sheet. Its one exit, at (16,10), returns to
 * Sevanna at (22,58), one row above the inn door at (22,59), and any other tile gives null.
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

public class SevannaInn extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "sevanna_inn.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;

	public SevannaInn(Concordia g, int x, int y, Move m) {
		// The spawn comes from the caller; Sevanna opens the inn at (16,11), one row past the
		// (16,10) exit.
		super(g, x, y, tileMap, musicFile, m, false);

		GamePreferences.instance.level = LevelEnum.sevanna_inn;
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

		if (x == 16 && y == 10) {
			return new Sevanna(game, 22, 58, Move.DOWN); // Sevanna
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		// demonName is ignored; the inn shares the inside map and the "_sevanna" index with the
		// other interiors.
		return BattleMap.sevanna_inside;
	}

	@Override
	public String getBattleIndex() {
		return "_sevanna";
	}

}
