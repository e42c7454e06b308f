/*
 * Sets up the throne room and its scripted scenes. goToView maps door tiles to other rooms and
 * maps positions (0,1) and (0,2) to scripted steps. automateHandler runs one of two interactions,
 * depending on whether obtainedItems[247] has been set. The guard NPCs stand on both sides of
 * column 19 at rows 11 and 12, around the trigger tile 19,12.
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

public class GaramondKing extends Level {
	private static final String tileMap = "garamond_king.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.garamond;
	
	public GaramondKing(Concordia game, int tileX, int tileY, Move direction) {
		super(game, tileX, tileY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.garamond_king;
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

		if (x == 0 && y == 1) {
			// obtainedItems[254] is set before the queue is replaced. The script then takes 11 UP
			// steps and runs interaction 0,4. Next comes GOTO 0,2, whose pair matches the branch
			// that returns Garamond, and then GOTO 0,1. This branch itself falls through to null.
			GamePreferences.instance.obtainedItems[254] = 1;
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			for(int i=0; i<11; i++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			}
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,4));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,2));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,1));
		}
		
		if (x == 0 && y == 2) {
			return new Garamond(game, 28, 15, Move.DOWN);
		}
		
		if (x == 19 && y == 10) {
			return new GaramondHallMain(game, 20, 24, Move.DOWN);
		}

		if (x == 19 && y == 12) {
			// This tile starts a scene only when key item 12 has amount 1. The scene is an
			// interaction, two DOWN steps and a transition, all appended to the queue. Either way
			// the player stays on this map.
			if (Team.instance.keyItemsList.get(12).getAmount() == 1) {
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.TRANSITION));
			}
			return null;
		}
		
		if (x == 19 && y == 37) {
			return new GaramondKingSecret(game, 19, 11, Move.UP);
		}
		
		return null;
	}
	
	private void addNpcs() {
		String type = "chars/garamond_chars.pack";
		npcs = new NpcGroup(type);
		npcs.addNpc(2, 19, 24, Move.DOWN);
		npcs.addNpc(3, 18, 12, Move.RIGHT);
		npcs.addNpc(3, 18, 11, Move.RIGHT);
		npcs.addNpc(3, 20, 12, Move.LEFT);
		npcs.addNpc(3, 20, 11, Move.LEFT);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int index) {
		// The index is ignored. The first call sets obtainedItems[247] and queues interaction 0,2.
		// Because the flag is set at once, every later call queues 0,3 instead.
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		if (GamePreferences.instance.obtainedItems[247] == 0) {
			GamePreferences.instance.obtainedItems[247] = 1;
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,2));
		} else {
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,3));
		}
		return false;
	}
}
