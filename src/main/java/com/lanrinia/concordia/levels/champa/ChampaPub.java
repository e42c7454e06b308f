/*
 * Defines a pub interior with two exits and three placed NPCs. The front door leads to town and a
 * back door leads into a back room. Its scripted handler follows the town's pattern: events 1 to 3
 * each own one flag (287 to 289), which selects a first or repeat conversation.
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

public class ChampaPub extends Level {
	private final static String tileMap = "champa_pub.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.champa;
	
	public ChampaPub(Concordia concordia, int x, int y, Move d) {
		super(concordia, x, y, tileMap, musicFile, d, false);
		GamePreferences.instance.level = LevelEnum.champa_pub;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	public Level goToView(Vector2 collisionTile) {
		int col = Math.round(collisionTile.x);
		int row = Math.round(collisionTile.y);
		
		// The front door (24, 10) leads to town at (19, 42), one row off the pub door tile (19,
		// 43). The back door (20, 25) leads to the back room at (22, 14), one row off that room's
		// exit tile (22, 13).
		if (col == 24 && row == 10)
			return new Champa(game, 19, 42, Move.DOWN);
		else if (col == 20 && row == 25)
			return new ChampaPubBack(game, 22, 14, Move.UP);
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/champa_chars.pack");
		npcs.addNpc(1, 15, 15, Move.RIGHT);
		npcs.addNpc(10, 17, 21, Move.DOWN);
		npcs.addNpc(7, 27, 17, Move.UP);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int i) {
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		
		if (i == 1) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[287] = 1;
			
			if (GamePreferences.instance.obtainedItems[287] == 0) {
				GamePreferences.instance.obtainedItems[287] = 1;
				
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			
		} else if (i == 2) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[288] = 1;
			
			if (GamePreferences.instance.obtainedItems[288] == 0) {
				GamePreferences.instance.obtainedItems[288] = 1;
				
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			} else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
			
		} else if (i == 3) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[289] = 1;
			
			if (GamePreferences.instance.obtainedItems[289] == 0) {
				GamePreferences.instance.obtainedItems[289] = 1;
				
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
			} else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 6));
		}
		
		// Returns false whichever branch ran.
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String name) {
		return null;
	}
}
