/*
 * Sets up the front room, whose two NPCs are laid out according to the saved flag at index 78, and
 * runs a short scripted conversation through automateHandler. goToView handles the exits to
 * KariNew and KariRoomBack. At position (0,1) it instead unlocks the mirror_mirror achievement
 * once and queues an INTERACT task. automateHandler reacts to step numbers 1 to 4. Each step
 * either queues another INTERACT, forces the next conversation, or swaps an NPC.
 */
package com.lanrinia.concordia.levels.kari;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class KariRoomFront extends Level {

	private static final String tileMap = "kari_room_front.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari;

	public KariRoomFront(Concordia game, int startx, int starty, Move startDirection) {
		super(game, startx, starty, tileMap, musicFile, startDirection, false);
		GamePreferences.instance.level = LevelEnum.kari_room_front;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 position) {
		
		int x = Math.round(position.x);
		int y = Math.round(position.y);
		
		if (x == 0 && y == 1) {
			// The queue is emptied before anything is added, so earlier tasks are dropped. Because
			// (0,1) matches no exit below, the method still returns null.
			Globals.getInstance().automationList.clear();
			// The local record is written at once, so this check fails on later visits. The play
			// services unlock follows 0.7 seconds later through the libGDX Timer.
			if (!OptionsPreferences.instance.hasAchievement(AchievementsEnum.mirror_mirror)) {
				OptionsPreferences.instance.unlockAchievement(AchievementsEnum.mirror_mirror);
				
				Timer.schedule(new Timer.Task(){
					@Override
					public void run() {
						game.playServices.unlockAchievement(AchievementsEnum.mirror_mirror);
					}
				}, 0.7f);
			}
			
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		}
		
		if (x == 17 && y == 13) {
			return new KariNew(game, 25, 11, Move.DOWN);
		} else if (x == 28 && y == 17) {
			return new KariRoomBack(game, 18, 14, Move.UP);
		}
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
		// The flag at index 78 selects one of two NPC layouts. The same flag later chooses the
		// INTERACT argument in automateHandler. The second addNpc in the else branch is called
		// without a direction.
		if (GamePreferences.instance.obtainedItems[78] == 1) {
			npcs.addNpc(20, 19, 24, Move.RIGHT);
			npcs.addNpc(19, 20, 24, Move.LEFT);
		} else {
			npcs.addNpc(18, 19, 24, Move.UP);
			npcs.addNpc(16, 20, 24);
		}
	}

	@Override
	public boolean automateHandler(final LevelUI levelUi, int currAutomationStep) {
		// Step 1 replaces the queue with a single INTERACT whose last argument is 3 when flag 78
		// is set and 2 otherwise.
		if (currAutomationStep == 1) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			if (GamePreferences.instance.obtainedItems[78] == 1) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			} else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
		} else if (currAutomationStep == 2) {
			// With the flag set, step 2 queues the same INTERACT with 3 again. Without the flag,
			// step 2 only advances the conversation.
			if (GamePreferences.instance.obtainedItems[78] == 1) {
				Globals.getInstance().automationList.clear();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			} else {
				levelUi.inputManager.forceNextConversation();
			}
		} else if (currAutomationStep == 3) {
			// Steps 3 and 4 each swap one NPC for a new one at a given position and facing, then
			// advance the conversation. Removal is by position, so step 4's index 1 is counted
			// after step 3's removal and addition.
			npcs.getNpcs().remove(0);
			npcs.addNpc(18, 19, 24, Move.DOWN);
			levelUi.inputManager.forceNextConversation();
		} else if (currAutomationStep == 4) {
			npcs.getNpcs().remove(1);
			npcs.addNpc(20, 19, 24, Move.RIGHT);
			levelUi.inputManager.forceNextConversation();
		}
		// Every step returns false, including step numbers outside 1 to 4.
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String key) {
		return null;
	}
}
