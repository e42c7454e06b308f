/*
 * Builds a town map and routes the player through it. The constructor records the level, clears
 * the team's location, and places townsfolk, one treasure and animated figures. goToView maps each
 * touched tile to a neighbouring map, a building, or a scripted action. automateHandler picks
 * which scripted conversation to queue on the shared Globals automation list. One-time events and
 * seen conversations are tracked as 0/1 flags in GamePreferences.instance.obtainedItems.
 */
package com.lanrinia.concordia.levels.champa;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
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

public class Champa extends Level {
	private final static String tileMap = "champa.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.champa;
	
	public Champa(Concordia concordia, int x, int y, Move d) {
		super(concordia, x, y, tileMap, musicFile, d, false);
		GamePreferences.instance.level = LevelEnum.champa;
		Team.instance.currLocation = Constants.Location.NONE;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 collisionTile) {
		// In the conditions below, && binds tighter than ||, so each col/row pair names one exact
		// tile. For example, (40, 41) matches the third pair of the first exit test and returns to
		// the world at (183, 59) facing right.
		int col = Math.round(collisionTile.x);
		int row = Math.round(collisionTile.y);
		
		// Tile (0, 1) ends any running script. The queued tasks are cleared and automation is
		// switched off before the UI returns to the level and shows the popup for the current
		// level. Null keeps the player on this map.
		if (col == 0 && row == 1) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.NONE);
			
			game.levelScreen.levelUi.goBackToLevel();
			game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
			
			return null;
		} else if (col == 39 && row == 42) {
			// Flag 262 makes this a one-time event. On the first step here the flag is set and the
			// game is saved at this tile before the script is queued. Later visits queue nothing
			// and fall through to return null.
			if (GamePreferences.instance.obtainedItems[262] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				GamePreferences.instance.obtainedItems[262] = 1;
				GamePreferences.instance.saveContinue(col, row);
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				
				// Tasks run in the order queued: two LEFT steps, then an INTERACT and a GOTO that
				// both carry 0, 1.
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			}
			
			return null;
		} else if (col == 40 && row == 43 || col == 40 && row == 42 || col == 40 && row == 41 || col == 40 && row == 40)
			return new World(game, 183, 59, Move.RIGHT);
		else if (col == 28 && row == 45 || col == 29 && row == 45 || col == 30 && row == 45)
			return new World(game, 182, 60, Move.UP);
		else if (col == 34 && row == 44)
			return new ChampaInn(game, 24, 11, Move.UP);
		else if (col == 26 && row == 43)
			return new ChampaShop(game, 24, 11, Move.UP);
		else if (col == 19 && row == 43)
			return new ChampaPub(game, 24, 11, Move.UP);
		else if (col == 25 && row == 31)
			return new ChampaBait(game, 24, 11, Move.UP);
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/champa_chars.pack");
		npcs.addNpc(6, 35, 17, Move.RIGHT);
		npcs.addNpc(5, 21, 13, Move.LEFT);
		npcs.addNpc(12, 26, 38);
		npcs.addNpc(11, 12, 42, Move.LEFT);
		npcs.addNpc(4, 37, 30, Move.RIGHT);
		npcs.addTreasure(22, 11, 32);
		npcs.addAnimatedNpc(18, 19, 11, 47, Move.LEFT);
		npcs.addAnimatedNpc(18, 19, 42, 29, Move.RIGHT);
		npcs.addAnimatedNpc(18, 19, 45, 33, Move.DOWN);
		npcs.addAnimatedNpc(18, 19, 33, 36, Move.UP);
		npcs.addAnimatedNpc(16, 17, 33, 30, Move.DOWN);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int i) {
		// Conversation is forced and automation set to ALL before any branch, even for an i
		// outside 1 to 3, which then queues nothing.
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		
		if (i == 1) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[282] = 1;
			
			if (GamePreferences.instance.obtainedItems[282] == 0) {
				GamePreferences.instance.obtainedItems[282] = 1;
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
				
			} else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			
		} else if (i == 2) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[283] = 1;
			
			if (GamePreferences.instance.obtainedItems[283] == 0) {
				GamePreferences.instance.obtainedItems[283] = 1;
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
				
			} else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
			
		} else if (i == 3) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[284] = 1;
			
			if (GamePreferences.instance.obtainedItems[284] == 0) {
				GamePreferences.instance.obtainedItems[284] = 1;
				
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 6));
			} else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 7));
				
			}
			
		}
		
		// Returns false whichever branch ran.
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String name) {
		return null;
	}
}
