/*
 * Sets up the second Liralind floor, a hub with three exits. One leads back up to Liralind1, one
 * into the side treasure room, and one on to Liralind3. Each arrival tile is placed next to the
 * destination's matching exit. The floor has three animated NPCs and uses the liralind_b battle
 * map.
 */
package com.lanrinia.concordia.levels.liralind;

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

public class Liralind2 extends Level {
	private static final String tileMap = "liralind_2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.liralind;

	public Liralind2(Concordia game, int xPos, int yPos, Move direction) {
		super(game, xPos, yPos, tileMap, musicFile, direction, true);

		GamePreferences.instance.level = LevelEnum.liralind_2;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The arrival points sit next to the destination's exit tile: Liralind1 at (31,33), above
		// its (31,34) exit; Liralind2Treasure at (25,13), below its (25,12) exit; and Liralind3 at
		// (33,30), above its (33,31) exit.
		if (xPos == 25 && yPos == 11)
		{
			return new Liralind1(game, 31, 33, Move.DOWN);
		}
		else if (xPos == 35 && yPos == 46)
		{
			return new Liralind2Treasure(game, 25, 13, Move.UP);
		}
		else if (xPos == 16 && yPos == 48)
		{
			return new Liralind3(game, 33, 30, Move.DOWN);
		}
		
		// Null keeps the player on this floor.
		return null;
	}

	private void addNpcs()
	{
		npcs = new NpcGroup("chars/dungeon_chars.pack");

		// All three NPCs use the same first two arguments, 26 and 27; the last one faces up.
		npcs.addAnimatedNpc(26, 27, 24, 23, Move.DOWN);
		npcs.addAnimatedNpc(26, 27, 23, 40, Move.DOWN);
		npcs.addAnimatedNpc(26, 27, 30, 46, Move.UP);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		// This is the only Liralind map here apart from Liralind3 that returns liralind_b.
		return BattleMap.liralind_b;
	}

	@Override
	public String getBattleIndex() {
		// The suffix is shared with the other Liralind maps.
		return "_liralind";
	}
}
