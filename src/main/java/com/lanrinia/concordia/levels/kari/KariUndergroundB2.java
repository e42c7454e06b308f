/*
 * Sets up one floor of the Kari underground dungeon. The constructor passes the floor's tile map
 * and music to Level, records this floor as the current level in GamePreferences, marks the team
 * as being in a dungeon, and then builds the NPC group. goToView turns the player's rounded tile
 * into the next Level to construct, or returns null to stay on this floor. Battles here use one
 * fixed battle map and index string, and automateHandler replaces the shared automation list with
 * a scripted walk.
 */
package com.lanrinia.concordia.levels.kari;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class KariUndergroundB2 extends Level {
	private static final String tileMap = "kari_underground_b2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari_underground;

	public KariUndergroundB2(Concordia game, int xPos, int yPos, Move direction) {
		// The final true is passed by every dungeon floor in this document, while both Kulon maps
		// pass false.
		super(game, xPos, yPos, tileMap, musicFile, direction, true);

		GamePreferences.instance.level = LevelEnum.kari_underground_b2;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		// Rounding snaps the float position to whole tiles so the exact comparisons below can
		// match; 15.6 becomes 16.
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The (0,1) tile leads up to KariRoomFront. Most other matches return to KariUnderground
		// one row above the matched tile, facing down; for example (19,36) lands on (19,35).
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
		
		// Null means the tile is not an exit, so the player stays on this floor.
		return null;
	}
	
	private void addNpcs()
	{
		// All NPCs added below draw from this character atlas.
		npcs = new NpcGroup("chars/small_town_chars.pack");

		// The two chests take the values 76 and 77 as their third arguments;
		// KariUndergroundB2Saved adds them with the same arguments.
		npcs.addTreasure(32, 38, 76);
		npcs.addTreasure(24, 15, 77);
		
		// This NPC is the only entry that KariUndergroundB2Saved lacks.
		npcs.addNpc(17, 27, 26);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		return BattleMap.kari_underground;
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int maxCount) {
		// Clearing first removes any tasks already queued, so only the two GOTO tasks below are in
		// the list when the ALL mode takes effect.
		Globals.getInstance().automationList.clear();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
		// The forced conversation is requested after the tasks are queued, so the list is already
		// filled when it starts.
		levelUi.inputManager.forceNextConversation();
		// Returns false after queueing, the same value the saved version returns without queueing
		// anything.
		return false;
	}

	@Override
	public String getBattleIndex() {
		// Shared with KariUndergroundB2Saved, so both versions of the floor use the same battle
		// index.
		return "_kari_underground";
	}
}
