/*
 * Second underground map, linked to NiaciaUnderground1 by a single exit. It loads its map and
 * music, records the level, clears the team location and places three npcs. automateHandler
 * empties the shared automation list and queues one interaction. For option 1 that interaction is
 * chosen by key item 18 and obtainedItems[75]; any other option is passed straight through.
 */
package com.lanrinia.concordia.levels.niacia;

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

public class NiaciaUnderground2 extends Level {

	private static final String tileMap = "niacia_underground2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.niacia;

	public NiaciaUnderground2(Concordia game, int tiledX, int tiledY, Move direction) {
		super(game, tiledX, tiledY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.niacia_underground2;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 tiledPosition) {
		int tiledX = Math.round(tiledPosition.x);
		int tiledY = Math.round(tiledPosition.y);

		//to niacia_underground1
		if (tiledX == 22 && tiledY == 12)
			return new NiaciaUnderground1(game, 18, 41, Move.DOWN);
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");

		// nia guy
		npcs.addNpc(3, 22, 28);

		// demon guards
		npcs.addAnimatedNpc(10, 11, 21, 30, Move.LEFT);
		npcs.addAnimatedNpc(10, 11, 25, 17, Move.LEFT);
	}

	@Override
	public boolean automateHandler(LevelUI levelUI, int scriptOption) {
		// clear any others waiting to be run
		Globals.getInstance().automationList.clear();
		// Clearing first means each call leaves exactly one queued task and drops anything still
		// pending.
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		
		if (scriptOption == 1) {
			// Key item 18 is checked first: at amount 0, script 11 is queued whatever
			// obtainedItems[75] holds. Otherwise, obtainedItems[75] at 0 picks script 1 and any
			// other value picks script 10.
			if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
				// direction guy
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 11));
			} else if (GamePreferences.instance.obtainedItems[75] == 0) {
				// nia guy dialog intro
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else {
				// nia guy the end
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 10));
			}
		} else {
			// force any concordia dialog to push to next conversation instead of interacting
			levelUI.inputManager.forceNextConversation();
			
			// Other options pass through unchanged; for example, scriptOption 5 queues INTERACT(0,
			// 5). forceNextConversation is called only on this branch and never for option 1.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, scriptOption));
		}
		
		return false;
	}
	
	@Override
	public BattleMap getBattleMapFile(String enemyMap) {
		return null;
	}

}
