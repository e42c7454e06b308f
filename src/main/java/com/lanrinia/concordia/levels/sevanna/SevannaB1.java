/*
 * Builds the Sevanna B1 floor and loads only the dungeon NPC sheet. goToView links its upper exit
 * back to Sevanna and its two stair tiles down to one of two B2 variants, chosen by whether key
 * item 7 has amount 0. Encounters use the inside battle map.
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

public class SevannaB1 extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "sevanna_b1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;

	public SevannaB1(Concordia g, int x, int y, Move m) {
		super(g, x, y, tileMap, musicFile, m, true);

		GamePreferences.instance.level = LevelEnum.sevanna_b1;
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

		if (x == 14 && y == 10) {
			// Lands at (37,58), one row above the (37,59) door that Sevanna uses to enter B1.
			return new Sevanna(game, 37, 58, Move.DOWN); // Sevanna
		} else if ((x == 10 && y == 19) || (x == 11 && y == 19)) {
			// Amount 0 selects SevannaB2 and any other amount selects SevannaB2Defeated; both use
			// the same spawn tile.
			if (Team.instance.keyItemsList.get(7).getAmount() == 0) {
				// x + 2 keeps the stair column: (10,19) gives (12,12) and (11,19) gives (13,12),
				// one row past the B2 exit tiles at y 11.
				return new SevannaB2(game, x + 2, 12, Move.UP); // Sevanna B2
			} else {
				return new SevannaB2Defeated(game, x + 2, 12, Move.UP); // Sevanna B2
			}
		}
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		// demonName is ignored, so every fight on this floor uses the inside map.
		return BattleMap.sevanna_inside;
	}

	@Override
	public String getBattleIndex() {
		return "_sevanna";
	}

}
