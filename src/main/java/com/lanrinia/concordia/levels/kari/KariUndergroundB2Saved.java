/*
 * Provides the alternate version of the Kari underground floor. It loads its own tile map and
 * records its own level enum, but has the same exits, chests, music, battle map and battle index
 * as KariUndergroundB2. Its NPC group holds only the two chests, and its automation hook queues
 * nothing.
 */
package com.lanrinia.concordia.levels.kari;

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

public class KariUndergroundB2Saved extends Level {
	/**
	 * This uses a different tmx file from the other version, yet goToView below checks exactly the
	 * same exit tiles.
	 */
	private static final String tileMap = "kari_underground_b2_saved.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari_underground;

	public KariUndergroundB2Saved(Concordia game, int xPos, int yPos, Move direction) {
		super(game, xPos, yPos, tileMap, musicFile, direction, true);

		// Recording kari_underground_b2_saved instead of kari_underground_b2 lets the preferences
		// tell which version of the floor is active.
		GamePreferences.instance.level = LevelEnum.kari_underground_b2_saved;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		// Positions are rounded to whole tiles before the equality checks; for example, 24.4
		// becomes 24.
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The exit table is the same as KariUndergroundB2's, starting with the (0,1) tile that
		// leads to KariRoomFront at (19,23), facing up.
		if (xPos == 0 && yPos == 1) {
			return new KariRoomFront(game, 19, 23, Move.UP);
		}
		else if (xPos == 16 && yPos == 41) { return new KariUnderground(game, 16, 40, Move.DOWN); }
		else if (xPos == 22 && yPos == 41) { return new KariUnderground(game, 22, 40, Move.DOWN); }
		else if (xPos == 25 && yPos == 41) { return new KariUnderground(game, 25, 40, Move.DOWN); }
		else if (xPos == 31 && yPos == 41) { return new KariUnderground(game, 25, 40, Move.DOWN); }
		else if (xPos == 34 && yPos == 33) { return new KariUnderground(game, 34, 32, Move.DOWN); }
		else if (xPos == 34 && yPos == 27) { return new KariUnderground(game, 34, 26, Move.DOWN); }
		else if (xPos == 19 && yPos == 36) { return new KariUnderground(game, 19, 35, Move.DOWN); }
		else if (xPos == 19 && yPos == 28) { return new KariUnderground(game, 19, 27, Move.DOWN); }
		else if (xPos == 15 && yPos == 19) { return new KariUnderground(game, 15, 18, Move.DOWN); }
		else if (xPos == 24 && yPos == 18) { return new KariUnderground(game, 16, 40, Move.DOWN); }
		else if (xPos == 27 && yPos == 32) { return new KariUnderground(game, 27, 31, Move.DOWN); }
		
		// Any tile that is not listed returns null, and the player remains here.
		return null;
	}
	
	private void addNpcs()
	{
		npcs = new NpcGroup("chars/small_town_chars.pack");

		// The chest positions and values match the other version; the extra NPC that version adds
		// is not created here.
		npcs.addTreasure(32, 38, 76);
		npcs.addTreasure(24, 15, 77);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		return BattleMap.kari_underground;
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int maxCount) {
		// Nothing is queued here. KariUndergroundB2 clears and refills the shared automation list
		// before returning the same false.
		return false;
	}

	@Override
	public String getBattleIndex() {
		// Uses the same index suffix as KariUndergroundB2.
		return "_kari_underground";
	}
}
