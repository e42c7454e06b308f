/*
 * Sets up the boss room, whose only exit at (19,10) returns to BeralithB3 at (23,29). The boss NPC
 * is placed only while the key item at index 10 of Team.instance.keyItemsList has amount 0, so
 * once that item is held the room is empty. automateHandler drives the encounter: automation id 1
 * queues an interaction while the item is still missing, and id 2 fades the first NPC.
 */
package com.lanrinia.concordia.levels.beralith;

import com.badlogic.gdx.Gdx;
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

public class BeralithBoss extends Level {

	static private final String tileMap = "beralith_boss.tmx";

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
	public BeralithBoss(Concordia game, int x, int y, Move direction) {
		super(game, x, y, tileMap, musicFile, direction, false);

		// set game prefs to this level:
		GamePreferences.instance.level = LevelEnum.beralith_boss;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	// --------------------------------------------------------
	// -----------------------GETTERS--------------------------
	// --------------------------------------------------------	

	@Override
	public Level goToView(Vector2 tileLoc) {
		int posX = Math.round(tileLoc.x);
		int posY = Math.round(tileLoc.y);
		if (posX == 19 && posY == 10) return new BeralithB3(game, 23, 29, Move.DOWN);
		return null;
	}
	
	// --------------------------------------------------------
	// -----------------------ADD NPCS-------------------------
	// --------------------------------------------------------	

	private void addNpcs() {
		npcs = new NpcGroup("chars/beralith_chars.pack");
		// Same check as in automateHandler, so the NPC's presence and the id 1 trigger stay in
		// step.
		if (Team.instance.keyItemsList.get(10).getAmount() == 0) {
			Gdx.app.log(TAG, "Adding Beralith Boss");
			npcs.addNpc(5, 19, 32);
		}
	}
	
	// --------------------------------------------------------
	// --------------------FILE WITH BATTLE--------------------
	// --------------------------------------------------------	

	@Override
	public BattleMap getBattleMapFile(String battleGroup) {
		// Uses a separate boss battle map, while getBattleIndex keeps the suffix shared by every
		// level in this package.
		return BattleMap.beralith_boss;
	}

	@Override
	public boolean automateHandler(LevelUI levelUI, int automationId) {
		// Once the key item is obtained, id 1 falls through and returns false without queuing
		// anything.
		if (automationId == 1 && Team.instance.keyItemsList.get(10).getAmount() == 0) {
			Gdx.app.log(TAG, "automate_1");
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		} else if (automationId == 2) {
			Gdx.app.log(TAG, "automate_else");
			// Relies on the boss NPC sitting at index 0, which holds only when addNpcs added it,
			// that is, while the key item amount was 0 at construction.
			npcs.getNpcs().get(0).setFade(1.0f, 0f, 0.7f);
			// True is returned only for id 2; every other id returns false.
			return true;
		}
		
		return false;
	}

	@Override
	public String getBattleIndex() {
		return "_beralith";
	}
}
