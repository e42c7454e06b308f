/*
 * Defines the ground floor of the right tower, which mirrors RayandTowerLeft with its staircase on
 * the other side and adds a scripted conversation hook. goToView sends the two-tile entrance back
 * outside and the two-tile stairs up to RayandTowerRight2. automateHandler forces the next
 * conversation and turns full automation on. For input command 1 it also queues an interaction
 * whose last argument depends on whether the team holds key item 18.
 */
package com.lanrinia.concordia.levels.rayand;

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

public class RayandTowerRight extends Level {
	
	private final static String tileMap = "rayand_tower_right.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandTowerRight(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_tower_right;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);
		
		// Checks if the player is going back down into the village or up the stairs
		if((x == 19 && y == 12) || (x == 20 && y == 12)) {
			// Adding 22 maps 19 to 41 and 20 to 42 on row 39 outside, the right-hand counterpart
			// of the minus 6 in RayandTowerLeft.
			x += 22;
			return new RayandOutsideMain(game, x, 39, Move.DOWN);
		} else if((x == 24 && y == 20) || (x == 25 && y == 20)) {
			y += 2;
			return new RayandTowerRight2(game, x, y, Move.UP);
		}
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
		npcs.addNpc(1, 18, 17);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyGroup) {
		return null;
	}
	
	@Override
	public boolean automateHandler(LevelUI ui, int inputCommand) {
		// These two calls run for every input command; only the queued task depends on the
		// command, and the method returns false in all cases.
		ui.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		if(inputCommand == 1) {
			// The conversation depends on whether key item 18 is held
			if(Team.instance.keyItemsList.get(18).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
		}
		
		return false;
	}
	
}
