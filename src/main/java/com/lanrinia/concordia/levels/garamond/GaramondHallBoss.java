/*
 * Sets up the boss hall with four NPCs and links its scripted scene to the rest of Garamond.
 * automateHandler answers conversation callbacks. Index 1 fades an NPC. Index 2 queues GOTO 0,1
 * and 0,2, and the pair 0,1 matches the first branch of goToView. Reaching (0,1) gives key item 12
 * an amount of 1, and the other Garamond rooms read that amount to choose their state.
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

public class GaramondHallBoss extends Level {
	private static final String tileMap = "garamond_hall_boss.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.garamond;
	
	public GaramondHallBoss(Concordia game, int tileX, int tileY, Move direction) {
		super(game, tileX, tileY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.garamond_hall_boss;
		if (Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
			Team.instance.currLocation = Location.DUNGEON_NO_WARP;
		} else {
			Team.instance.currLocation = Location.NONE;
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
		
		if (x == 0 && y == 1) {
			// The amount is set before the new Garamond is built. Every later check of key item
			// 12, in this room's constructor and in the other Garamond rooms, therefore sees
			// amount 1.
			Team.instance.keyItemsList.get(12).setAmount(1);
			return new Garamond(game, 28, 15, Move.UP);
		}
		
		if (x == 20 && y == 10) {
			return new GaramondPrisonMain(game, 21, 24, Move.DOWN);
		}
		return null;
	}
	
	private void addNpcs() {
		String type = "chars/garamond_chars.pack";
		npcs = new NpcGroup(type);
		npcs.addNpc(2, 20, 17);
		npcs.addNpc(3, 19, 16);
		npcs.addNpc(3, 21, 16);
		npcs.addNpc(4, 20, 16);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int index) {
		if (index == 1) {
			// The fourth NPC added, id 4 at 20,16, is faded. Only this index returns true.
			npcs.getNpcs().get(3).setFade(1, 0, 0.7f);
			return true;
		} else if (index == 2) {
			levelUi.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// The queue is appended to, not cleared. GOTO 0,1 reaches the goToView branch that
			// sets key item 12.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,1));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,2));
		}
		return false;
	}
}
