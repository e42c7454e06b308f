/*
 * Defines an interior off the town with one exit back to town and a single NPC. Its scripted
 * handler responds only to event 1, choosing a first or repeat conversation from flag 286.
 */
package com.lanrinia.concordia.levels.champa;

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

public class ChampaInn extends Level {
	private final static String tileMap = "champa_inn.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.champa;
	
	public ChampaInn(Concordia concordia, int x, int y, Move d) {
		super(concordia, x, y, tileMap, musicFile, d, false);
		GamePreferences.instance.level = LevelEnum.champa_inn;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	public Level goToView(Vector2 collisionTile) {
		int col = Math.round(collisionTile.x);
		int row = Math.round(collisionTile.y);
		
		// Arriving back in town at (34, 43) places the player one row off the inn door tile (34,
		// 44), so that exit is not matched on arrival.
		if (col == 24 && row == 10)
			return new Champa(game, 34, 43, Move.DOWN);
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/champa_chars.pack");
		npcs.addNpc(8, 18, 13, Move.RIGHT);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int i) {
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		
		if (i == 1) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[286] = 1;
			
			if (GamePreferences.instance.obtainedItems[286] == 0) {
				GamePreferences.instance.obtainedItems[286] = 1;
				
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
		}
		
		// Returns false whichever path ran.
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String name) {
		return null;
	}
}
