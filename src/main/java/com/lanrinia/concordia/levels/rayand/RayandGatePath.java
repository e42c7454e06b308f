/*
 * Runs the path between the Rayand gate and the inner town, which also hosts several scripted
 * sequences. The constructor picks the tile map, music and characters from obtainedItems[211],
 * from whether the shared automation list holds tasks, and from the amount of key item 18.
 * goToView treats normal tiles as exits but treats column 0 tiles as script steps that clear and
 * refill the automation list. automateHandler answers results 1 to 3 by removing characters or
 * queuing further tasks.
 */
package com.lanrinia.concordia.levels.rayand;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.cutscene.DemonOverworldDemonCutscene;
import com.lanrinia.concordia.levels.cutscene.EndingCutscene;
import com.lanrinia.concordia.levels.demon.DemonOverworld;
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

public class RayandGatePath extends Level {
	
	private static String tileMap = "rayand_gate_path.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandGatePath(Concordia game, int teamX, int teamY, Move direction) {
		super(game, teamX, teamY, tileMap, musicFile, direction, false);
		
		// Pre and post key item
		if (GamePreferences.instance.obtainedItems[211] == 1 || Globals.getInstance().automationList.size() > 0 &&
				Team.instance.keyItemsList.get(18).getAmount() == 0) {
			super.tileMap = "rayand_gate_path_portal.tmx";
		}
		
		GamePreferences.instance.level = LevelEnum.rayand_gate_path;
		Team.instance.currLocation = Constants.Location.NONE;
		// Only a pending sequence with key item 18 held switches the music to the opening track.
		if (Globals.getInstance().automationList.size() > 0 && Team.instance.keyItemsList.get(18).getAmount() == 1) {
			super.musicFile = MusicFileEnum.opening;
		}
		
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
		
		// Automated cutscene
		if (x == 0 && y == 1) {
			// The list is cleared first, so none of the earlier tasks run before this cutscene's
			// steps.
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// Cutscene
			for (int i = 0; i < 16; i ++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			}
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		
			// No level change here, the automation handles the rest
			return null;
		}
		
		else if (x == 0 && y == 2) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			
			
			// Moves down
			for (int i = 0; i < 6; i ++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			}
			// Turns right
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			
			return null;
		} else if (x == 0 && y == 3) {
			Globals.getInstance().automationList.clear();
			// Fullheal
			for (int i = 0; i < 4; i ++) {
				GamePreferences.instance.players[i].revive();
				GamePreferences.instance.players[i].removeAllStatuses();
				GamePreferences.instance.players[i].increaseHp(GamePreferences.instance.players[i].getMaxHp());
				GamePreferences.instance.players[i].increaseAp(GamePreferences.instance.players[i].getMaxAp());
			}
			// Boat reposition
			GamePreferences.instance.boatX = 273;
			GamePreferences.instance.boatY = 183;
			
			// Airship reposition
			GamePreferences.instance.airshipX = 298;
			GamePreferences.instance.airshipY = 190;
			
			// The direction is not touched here, unlike the demon overworld save, so the save
			// keeps whatever direction the team is currently facing.
			GamePreferences.instance.level = LevelEnum.dale_restored;
			GamePreferences.instance.saveContinue(33, 15);
			
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// An interaction and two GOTO tasks are queued; the GOTO 4 task leads to the column 0
			// step below.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 4));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			
			// No level change here, the automation handles the rest
			return null;
		} else if (x == 0 && y == 4) {
			// Hide the front character after a delay
			Action hideAction = new Action() {
		        
		        @Override
		        public boolean act(float delta) {
		            // act returns true, so the action finishes after its single call.
		            Team.instance.front().setAlpha(0.0f);
		            return true;
		        }
		    };
		    // The new level is returned at once, and the stage hides the front character 1.1
		    // seconds later by setting its alpha to 0.
		    game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, hideAction));
			return new EndingCutscene(game, 36, 19, Move.DOWN, 0);
		} else if (x == 0 && y == 5) {
			// Hide the front character after a delay
			Action hideAction = new Action() {
		        
		        @Override
		        public boolean act(float delta) {
		            Team.instance.front().setAlpha(0.0f);
		            return true;
		        }
		    };
		    game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, hideAction));
			
			// This step hides the character the same way, then starts the demon cutscene at (29,
			// 50) facing up.
			return new DemonOverworldDemonCutscene(game, 29, 50, Move.UP);
		}
		
		// Rayand
		else if ((x == 16 && y == 10) || (x == 17 && y == 10)) {
			// Without item 207 this exit is closed and the team stays here. With it, the column
			// shifts right by 3, so (16, 10) enters the gate at (19, 25).
			if (GamePreferences.instance.obtainedItems[207] == 0) {
				return null;
			}
			x += 3;
			return new RayandGate(game, x, 25, Move.DOWN);
		} else if ((x == 16 && y == 34)|| (x == 17 && y == 34)) {
			// This exit has no item check: (16, 34) arrives at (19, 11) in the inner town and (17,
			// 34) at (20, 11).
			x += 3;
			return new RayandInsideMain(game, x, 11, Move.UP);
		}
		
		// Path to the demon overworld, with a cutscene the first time
		else if (x == 19 && y == 28 && GamePreferences.instance.obtainedItems[211] == 1) {
			// Item 281 records that the cutscene has played. The first visit sets it, saves at the
			// demon overworld and queues GOTO 5 then GOTO 1, while later visits go straight to
			// DemonOverworld at (62, 78).
			if (GamePreferences.instance.obtainedItems[281] == 0) {
				GamePreferences.instance.obtainedItems[281] = 1;
				Globals.getInstance().automationList.clear();
				
				// The direction is set to DOWN only around saveContinue(62, 78) and then restored,
				// so the saved facing is down while the team here keeps its own.
				Move prevDirection = Team.instance.currDirection;
				Team.instance.currDirection = Move.DOWN;
				GamePreferences.instance.level = LevelEnum.demon_overworld;
				GamePreferences.instance.saveContinue(62, 78);
				Team.instance.currDirection = prevDirection;
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 5));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
				return null;
			}
			
			return new DemonOverworld(game, 62, 78, Move.DOWN);
		}
				
		
		return null;
	}
	
	// Npcs
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
		// Extra characters are placed only while tasks are pending. Key item 18 at 0 adds five,
		// including the two at (19, 28) and (19, 29) that come first in the group, and at 1 it
		// adds nine. The last two characters are added in every case.
		if (Globals.getInstance().automationList.size() > 0 && Team.instance.keyItemsList.get(18).getAmount() == 0) {
			npcs.addNpc(2, 19, 28);
			npcs.addNpc(2, 19, 29);
			
			npcs.addNpc(1, 20, 28, Move.LEFT);
			npcs.addNpc(3, 20, 27, Move.LEFT);
			npcs.addNpc(1, 20, 26, Move.LEFT);
		}
		if (Globals.getInstance().automationList.size() > 0 && Team.instance.keyItemsList.get(18).getAmount() == 1) {
			npcs.addNpc(10, 19, 31, Move.DOWN);
			npcs.addNpc(1, 17, 30, Move.DOWN);
			npcs.addNpc(18, 20, 28, Move.LEFT);
			npcs.addNpc(1, 17, 25, Move.UP);
			npcs.addNpc(3, 18, 25, Move.UP);
			npcs.addNpc(1, 19, 25, Move.UP);
			npcs.addNpc(5, 20, 27, Move.LEFT);
			npcs.addNpc(6, 16, 28, Move.RIGHT);
			npcs.addNpc(7, 18, 29, Move.DOWN);
		}
		npcs.addNpc(4, 15, 13, Move.RIGHT);
		npcs.addNpc(10, 21, 16, Move.RIGHT);
	}

	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		if (automate == 1) {
			// Mark item 211 as obtained
			GamePreferences.instance.obtainedItems[211] = 1;
			// Remove the first npc
			npcs.getNpcs().remove(0);
			// Second npc
			npcs.getNpcs().remove(0);
			
			// Only result 1 returns true; every other path reaches the final false.
			return true;
		} else if (automate == 2) {
			// Forces the next conversation to pop up instead of a next text option
			// If at new text, it just skips the new text
			ui.inputManager.forceNextConversation();
			// Automate moving up, then transition
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// After the dialogue is forced forward, one UP step and then a TRANSITION task are
			// queued.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.TRANSITION));
			return false;
		} else if (automate == 3) {
			// Forces the next conversation to pop up instead of a next text option
			// If at new text, it just skips the new text
			ui.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			
			// Key item 18 takes priority: amount 1 queues interaction 5, otherwise a held item 207
			// gives 2, and otherwise 3.
			if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
			} else if (GamePreferences.instance.obtainedItems[207] == 1) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			} else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			}
		}
			
		return false;
	}
	
}
