/*
 * Sets up the infirmary, whose state follows one test: key item 12 at amount 0 together with
 * obtainedItems[203] at 1. In that state the saved level is garamond_infirmary, the location is
 * DUNGEON_NO_WARP, and the exit leads to GaramondPrisonMain. Otherwise the level is
 * garamond_prison_infirmary, the location is NONE, and the exit leads to GaramondMain. In that
 * other state, two extra NPCs appear and automateHandler queues further interactions.
 */
package com.lanrinia.concordia.levels.garamond;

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
import com.lanrinia.concordia.utils.Constants.Location;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class GaramondInfirmary extends Level {
	private static final String tileMap = "garamond_infirmary.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.garamond;
	
	public GaramondInfirmary(Concordia game, int tileX, int tileY, Move direction) {
		super(game, tileX, tileY, tileMap, musicFile, direction, false);
		if (Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
			Team.instance.currLocation = Location.DUNGEON_NO_WARP;
			GamePreferences.instance.level = LevelEnum.garamond_infirmary;
		} else {
			Team.instance.currLocation = Location.NONE;
			GamePreferences.instance.level = LevelEnum.garamond_prison_infirmary;
		}
		addNpcs();
	}
	
	@Override
	public BattleMap getBattleMapFile(String tileId) {
		return null;
	}
	
	@Override
	public Level goToView(Vector2 pos) {
		
		int x = Math.round(pos.x);
		int y = Math.round(pos.y);
		
		// Both exit tiles land at column 31 with the row index reduced by two. So 13,19 arrives at
		// 31,17, and 13,18 arrives at 31,16.
		if ((x == 13 && y == 19) || (x == 13 && y == 18)) {

			if(Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
				y -= 2;
				return new GaramondPrisonMain(game, 31, y, Move.LEFT);
			}

			y-=2;
			return new GaramondMain(game, 31, y, Move.LEFT);
		}
		return null;
	}

	private void addNpcs() {
		String type = "chars/garamond_chars.pack";
		npcs = new NpcGroup(type);
		npcs.addNpc(11, 17, 25, Move.UP);
		// The two NPCs with id 12 get offset 3. They are added only when key item 12 is 1 or
		// obtainedItems[203] is 0, the same test that automateHandler uses.
		if (Team.instance.keyItemsList.get(12).getAmount() == 1 || GamePreferences.instance.obtainedItems[203] == 0) {
			npcs.addNpc(12, 24, 25).offset = 3;
			npcs.addNpc(12, 27, 20).offset = 3;
		}
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int index) {
		if (index == 1) {
			// Every index forces the next conversation and turns on full automation. Index 1
			// queues interaction 0,1 when key item 12 is 1 or obtainedItems[203] is 0, and 0,2
			// otherwise.
			levelUi.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			if (Team.instance.keyItemsList.get(12).getAmount() == 1 || GamePreferences.instance.obtainedItems[203] == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,1));
			} else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,2));
			}
		} else if (index == 2) {
			// Indexes 2 and 3 queue 0,3 or 0,4 only in that same state. Otherwise nothing is
			// queued, and false is still returned.
			levelUi.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			if (Team.instance.keyItemsList.get(12).getAmount() == 1 || GamePreferences.instance.obtainedItems[203] == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,3));
			}
		} else if (index == 3) {
			levelUi.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			if (Team.instance.keyItemsList.get(12).getAmount() == 1 || GamePreferences.instance.obtainedItems[203] == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,4));
			}
		}
		return false;
	}
}
