/*
 * BravellaPalace is the interior reached from the courtyard. Its constructor records the level and
 * places its NPCs, and goToView returns to the courtyard from row 11. automateHandler picks the
 * next INTERACT task from key items 18 and 9 and from two one-time flags in
 * GamePreferences.obtainedItems.
 */
package com.lanrinia.concordia.levels.bravella;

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

public class BravellaPalace extends Level {

	private static final String tileMap = "bravella_palace.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.bravella;
	
	public BravellaPalace(Concordia game, int x, int y, Move move) {
		super(game, x, y, tileMap, musicFile, move, false);
		
		GamePreferences.instance.level = LevelEnum.bravella_palace;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String mapName) {
		return null;
	}

	@Override
	public Level goToView(Vector2 nextSpace) {
		int x = Math.round(nextSpace.x);
		int y = Math.round(nextSpace.y);
			
		if (y == 11) {
			// The column is kept, so the player leaves at the same x on courtyard row 37, one row
			// off the courtyard's row-38 trigger.
			return new BravellaCourtyard(game, x, 37, Move.DOWN);
		}
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/bravella_chars.pack");
		
		npcs.addNpc(1, 29, 36, Move.DOWN);	// king
		npcs.addNpc(4, 26, 36, Move.LEFT);	// guard
		npcs.addNpc(4, 27, 34, Move.DOWN);	// guard
		npcs.addNpc(4, 31, 34, Move.DOWN);	// guard
		npcs.addNpc(4, 32, 36, Move.RIGHT);	// guard
		npcs.addNpc(4, 23, 21, Move.RIGHT);	// guard
		npcs.addNpc(4, 35, 21, Move.LEFT);	// guard
		npcs.addNpc(4, 38, 27, Move.DOWN);	// guard
		npcs.addNpc(4, 43, 27, Move.DOWN);	// guard
		npcs.addNpc(18, 16, 18, Move.RIGHT);	// yatzu
		npcs.addNpc(19, 17, 18, Move.LEFT);	// AJ
		npcs.addNpc(16, 19, 16, Move.UP);	// twins
		npcs.addNpc(17, 40, 23, Move.RIGHT);	// kiles
	}
	
	@Override
	public boolean automateHandler(LevelUI levelUi, int numLooks) {
		// As in the courtyard, every call forces the next conversation and switches automation to
		// ALL before branching.
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);

		if(numLooks == 1) {
			// Key item 18 takes priority; without it, key item 9 picks which flag applies, 241 or
			// 242. The flag is set on first use, so the first look gives INTERACT 0, 1 (or 0, 3)
			// and later looks give 0, 2 (or 0, 4).
			if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
			}
			else if (Team.instance.keyItemsList.get(9).getAmount() == 0) {
				if (GamePreferences.instance.obtainedItems[241] == 0) {
					GamePreferences.instance.obtainedItems[241] = 1;
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				}
				else {
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
				}
			}
			else {
				if (GamePreferences.instance.obtainedItems[242] == 0) {
					GamePreferences.instance.obtainedItems[242] = 1;
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
				}
				else {
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
				}
			}
		}
		else if(numLooks == 2) {
			// Step 2 depends only on key item 18: an amount of 0 gives INTERACT 0, 6, anything
			// else 0, 7.
			if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 6));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 7));
			}
		}

		return false;
	}
}
