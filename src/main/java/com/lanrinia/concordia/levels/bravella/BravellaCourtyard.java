/*
 * BravellaCourtyard links the Bravella town map with the palace. Its constructor records the level
 * and places NPCs, one pair of which depends on key item 9. goToView treats row 11 and row 38 as
 * exits. automateHandler picks the next INTERACT task for numLooks 1 to 4 by whether particular
 * key items are held.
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

public class BravellaCourtyard extends Level {

	private static final String tileMap = "bravella_courtyard.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.bravella;
	
	public BravellaCourtyard(Concordia game, int x, int y, Move move) {
		super(game, x, y, tileMap, musicFile, move, false);
		
		GamePreferences.instance.level = LevelEnum.bravella_courtyard;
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
        // Only the row decides the exit, so any column on row 11 or row 38 triggers it.
        int y = Math.round(nextSpace.y);

        if (y == 11) {
			// Arrival in Bravella is at row 48, one row off its courtyard trigger row 49, so the
			// player is not sent straight back.
			return new Bravella(game, 42, 48, Move.DOWN);
		}

		if (y == 38) {
			// The palace is entered at row 12, beside the palace's exit row 11.
			return new BravellaPalace(game, 29, 12, Move.UP);
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/bravella_chars.pack");

		npcs.addNpc(4, 25, 31);		// bravella veteran (mythrill bow)
		npcs.addNpc(6, 23, 24, Move.RIGHT);
		// The NPCs at (34, 26) and (35, 26) are replaced by a different pair once key item 9 is
		// held; the others are placed either way.
		if(Team.instance.keyItemsList.get(9).getAmount() == 1) {
			npcs.addNpc(20, 34, 26, Move.RIGHT);
			npcs.addNpc(21, 35, 26, Move.LEFT);
		}
		else {
			npcs.addNpc(5, 34, 26, Move.RIGHT);		// gold stealer lady
			npcs.addNpc(9, 35, 26, Move.LEFT);		// dancin ofiero lady
		}
		npcs.addNpc(8, 39, 15, Move.UP);
	}
	
	@Override
	public boolean automateHandler(LevelUI levelUi, int numLooks) {
		// Every call forces the next conversation and switches automation to ALL before branching,
		// even for numLooks outside 1 to 4, where nothing is queued.
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);

		if(numLooks == 1) {
			// Each step queues one of two INTERACT tasks: step 1 tests key item 18, step 2 key
			// item 10, and steps 3 and 4 both test key item 9; an amount of 0 picks the lower
			// number.
			if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
		}
		else if(numLooks == 2) {
			if (Team.instance.keyItemsList.get(10).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
			}
		}
		else if(numLooks == 3) {
			if (Team.instance.keyItemsList.get(9).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 6));
			}
		}
		else if(numLooks == 4) {
			if (Team.instance.keyItemsList.get(9).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 7));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 8));
			}
		}

		return false;
	}
}
