/*
 * Runs the gate area outside Rayand, with exits to the world map and to the gate path. Two guards
 * block row 26 until obtainedItems[207] is nonzero. When the team is blocked, goToView calls
 * automate, which turns the team and the nearer guard toward each other and queues a conversation
 * and two down steps in the shared Globals automation list. automateHandler then forces the
 * dialogue forward and queues the conversation again, choosing which one from the same flag.
 */
package com.lanrinia.concordia.levels.rayand;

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

public class RayandGate extends Level {
	
	private final static String tileMap = "rayand_gate.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandGate(Concordia game, int teamX, int teamY, Move direction) {
		super(game, teamX, teamY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.rayand_gate;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String enemy) {
		return null;
	}

	@Override
	public Level goToView(Vector2 v) {
		int x = Math.round(v.x);
		int y = Math.round(v.y);
		
		// World map
		if ((x == 19 && y == 10) || (x == 20 && y == 10)) {
			// Both gate tiles on row 10 lead to the same world map point, (252, 194).
			return new World(game, 252, 194, Move.DOWN);
		}
		
		// The gate npcs stop the team unless item 207 is obtained
		else if ((x == 19 && y == 26) || (x == 20 && y == 26)) {
			// Zero means the team has not passed. A nonzero value returns null so the team can
			// walk on to row 27, and the blocked case also ends at the final null.
			if (GamePreferences.instance.obtainedItems[207] == 0) {
				if (x == 19) {
					automate(Move.LEFT);
				} else {
					automate(Move.RIGHT);
				}
			} else {
				return null;
			}
		}
		
		// Gate path
		else if ((x == 19 && y == 27) || (x == 20 && y == 27)) {
			// The column shifts left by 3, so (19, 27) enters the path at (16, 11) and (20, 27)
			// enters at (17, 11).
			x -= 3;
			return new RayandGatePath(game, x, 11, Move.UP);
		}
		
		return null;
	}
	
	/**
	 * This relies on addNpcs adding the guards first: index 0 stands at (18, 26), left of the
	 * gate, and index 1 at (21, 26). Blocked on column 19, the team faces left and guard 0 turns
	 * right toward it.
	 */
	private void automate(Move direction) {
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		Team.instance.currDirection = direction;
		Team.instance.front().setDirectionAnim();
		if (direction == Move.LEFT) {
			npcs.getNpcs().get(0).setCurrDirection(Move.RIGHT);
		} else {
			npcs.getNpcs().get(1).setCurrDirection(Move.LEFT);
		}
		setConversation();
		// The two DOWN tasks come after the conversation and step the team back off the blocked
		// row.
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
	}
	
	private void setConversation() {
		// The last argument is 2 once item 207 is held and 1 otherwise. When this is called from
		// automate the item is always missing, so 1 is queued.
		if (GamePreferences.instance.obtainedItems[207] != 0) {
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
		} else {
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		}
	}
	
	// Npcs
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
		npcs.addNpc(1, 18, 26);
		npcs.addNpc(1, 21, 26);
		npcs.addNpc(8, 13, 19, Move.RIGHT);
	}

	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		// Forces the next conversation to pop up instead of a next text option
		// If at new text, it just skips the new text
		ui.inputManager.forceNextConversation();
		// Automation is switched on again before the conversation is queued, so the new task runs
		// under the ALL setting.
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		setConversation();
		return false;
	}
	
}
