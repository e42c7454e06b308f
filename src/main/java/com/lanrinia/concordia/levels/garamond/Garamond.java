/*
 * Sets up the Garamond town map and routes rounded tile positions to exits or scripted scenes.
 * goToView returns a new Level for exit tiles. For positions that start a scene, it returns null
 * after queuing tasks on the shared automation list. automateHandler adds one more interaction
 * when a conversation callback arrives. Which interactions run depends on the amounts of key items
 * 11 and 12 in Team.
 */
package com.lanrinia.concordia.levels.garamond;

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
import com.lanrinia.concordia.utils.Constants.Location;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class Garamond extends Level {
	private static final String tileMap = "garamond.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.garamond;
	
	public Garamond(Concordia game, int tileX, int tileY, Move direction) {
		super(game, tileX, tileY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.garamond;
		Team.instance.currLocation = Location.NONE;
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
		
		// Positions (0,1) and (0,2) each replace the whole queue with a single interaction and
		// keep the player on this map.
		if (x == 0 && y == 1) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,5));
			return null;
		}
		
		if (x == 0 && y == 2) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,6));
			return null;
		}
		
		// Tiles 28,16 and 29,16 lie between the NPCs placed at 27,16 and 30,16. While key item 11
		// has amount 0, the player is turned toward the nearer NPC: left from 28, right from 29.
		// Then interaction 0,1 runs and one DOWN step follows. These tasks are appended without
		// clearing the queue.
		if ((x == 28 && y == 16) || (x == 29 && y == 16)) {
			if (Team.instance.keyItemsList.get(11).getAmount() == 0) {
				if (x == 28) {
					Team.instance.currDirection = Move.LEFT;
				} else {
					Team.instance.currDirection = Move.RIGHT;
				}
				Team.instance.front().setDirectionAnim();

				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			}
			return null;
		}

		// Any of the four tiles 27 to 30 on row 10 leads to the world map at 146,193.
		if ((x == 27 && y == 10) || (x == 28 && y == 10) || (x == 29 && y == 10) || (x == 30 && y == 10)) {
			return new World(game, 146, 193, Move.DOWN);
		}
		
		if ((x == 28 && y == 31) || (x == 29 && y == 31)) {
			return new GaramondMain(game, 22, 11, Move.UP);
		}
		
		return null;
	}
	
	private void addNpcs() {
		String type = "chars/garamond_chars.pack";
		npcs = new NpcGroup(type);
		npcs.addNpc(1, 14, 44, Move.DOWN);
		npcs.addNpc(13, 16, 29, Move.DOWN);
		npcs.addNpc(14, 16, 28, Move.UP);
		npcs.addNpc(6, 37, 22, Move.RIGHT);
		npcs.addNpc(5, 38, 22, Move.LEFT);
		// These two NPCs stand beside the gate tiles 28,16 and 29,16 that goToView checks.
		npcs.addNpc(1, 27, 16, Move.RIGHT);
		npcs.addNpc(1, 30, 16, Move.LEFT);
		npcs.addAnimatedNpc(16, 17, 51, 21, Move.RIGHT);
	}
	
	@Override
	public boolean automateHandler(LevelUI levelUi, int index) {
		// The callback index is ignored. Each call forces the next conversation, then appends
		// interaction 0,3 while key item 12 has amount 0, or 0,4 otherwise, without clearing
		// earlier tasks.
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		if (Team.instance.keyItemsList.get(12).getAmount() == 0) {
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,3));
		} else {
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,4));
		}
		return false;
	}
}
