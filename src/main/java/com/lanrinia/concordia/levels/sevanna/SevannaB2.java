/*
 * Builds the Sevanna B2 floor. Its goToView leads either into the boss room or back up to B1, and
 * the arrival tiles in both directions sit one row away from the matching trigger tiles. Only the
 * dungeon NPC sheet is loaded, and encounters use the inside battle map with the "_sevanna" index.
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

public class SevannaB2 extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "sevanna_b2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;

	public SevannaB2(Concordia g, int x, int y, Move m) {
		super(g, x, y, tileMap, musicFile, m, true);

		GamePreferences.instance.level = LevelEnum.sevanna_b2;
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

		if (x == 15 && y == 24) {
			// The boss room spawn (22,22) is one column left of that room's (23,22) exit, which
			// returns players to (15,23), one row below this trigger.
			return new SevannaBoss(game, 22, 22, Move.LEFT); // Sevanna Boss
		} else if ((x == 12 && y == 11) || (x == 13 && y == 11)) {
			// x - 2 undoes the x + 2 used in B1: (12,11) gives (10,18) and (13,11) gives (11,18).
			return new SevannaB1(game, x - 2, 18, Move.DOWN); // Sevanna B1
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		// demonName is ignored here, as on the other interior floors.
		return BattleMap.sevanna_inside;
	}

	@Override
	public String getBattleIndex() {
		return "_sevanna";
	}

}
