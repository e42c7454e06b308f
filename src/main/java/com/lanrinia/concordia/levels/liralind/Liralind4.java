/*
 * Sets up one dungeon level: the constructor passes its tile map and music to Level, stores the
 * level and a dungeon location in shared game state, then builds its NPCs. goToView rounds the
 * viewed cell and returns a level to move to, or, at one cell, queues a one-time automated
 * sequence in the global automation list. automateHandler then handles automation ids and may
 * queue one more interaction based on a key item count.
 */
package com.lanrinia.concordia.levels.liralind;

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

public class Liralind4 extends Level {
	
	private static final String tileMap = "liralind_4.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.liralind;
	
	public Liralind4(Concordia game, int startCellX, int startCellY, Move direction) {
		super(game, startCellX, startCellY, tileMap, musicFile, direction, false);
		
		// Set Levelenum
		GamePreferences.instance.level = LevelEnum.liralind_4;
		
		// Set Team Location
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 viewCell) {
		// Rounding lets the exact integer checks below match float cells, e.g. (33.6, 28.4)
		// becomes (34, 28) and returns Liralind3.
		int x = Math.round(viewCell.x);
		int y = Math.round(viewCell.y);
		
		if (x == 34 && y == 28) {
			return new Liralind3(game, 12, 32, Move.DOWN);
		}
		
		if (x == 13 && y == 31) {
			return new World(game, 89, 189, Move.DOWN);
		}
		
		if (x == 21 && y == 21) {
			// Setting this obtainedItems flag to 1 makes the sequence run once; later views of
			// this cell only return null.
			if (GamePreferences.instance.obtainedItems[251] == 0) {
				// Set Item Obtained
				GamePreferences.instance.obtainedItems[251] = 1;
				
				// Clearing first means the five tasks are not appended after tasks already
				// pending.
				Globals.getInstance().automationList.clear();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
			return null;
		}
		
		return null;
	}
	
	private void addNpcs() {
		this.npcs = new NpcGroup("chars/dungeon_chars.pack");
		
		this.npcs.addAnimatedNpc(26, 27, 25, 22, Move.DOWN);
		this.npcs.addNpc(9, 21, 25);
	}

	@Override
	public BattleMap getBattleMapFile(String terrainType) {
		return BattleMap.liralind_a;
	}
	
	@Override
	public boolean automateHandler(LevelUI levelUi, int id) {
		// Every id forces the next conversation first; only id 1 queues a follow-up interaction,
		// with third value 3 when key item 18 has amount 0 and 4 otherwise, and false is returned
		// for all ids.
		levelUi.inputManager.forceNextConversation();
		switch(id) {
			case 1:
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
				} else {
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public String getBattleIndex() {
		return "_liralind";
	}

}
