/*
 * Builds one dungeon room whose west exit at tile (0,1) always leads to BeralithB2D, while its
 * east exit at (44,20) leads to a different floor variant depending on progress flags in
 * GamePreferences.instance.obtainedItems. While flag 216 is 0 the room holds four rotating
 * handles. automateHandler watches their facing directions and, once they read RIGHT, LEFT, UP,
 * DOWN in order, removes them, sets flag 216 and queues a re-interaction. Setting that flag is
 * what later makes goToView send the player to BeralithB2E, and it keeps addNpcs from placing the
 * handles again.
 */
package com.lanrinia.concordia.levels.beralith;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class BeralithB2Room4 extends Level {

	static private final String tileMap = "beralith_b2_room4.tmx";

	static private final MusicFileEnum musicFile = MusicFileEnum.beralith;

	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------

	/**
	 * Creates a new level, preloads resources needed for this level, sets
	 * background image, etc.
	 * 
	 * @param game
	 *            the game instance
	 * @param direction
	 *            the direction the player faces on entry
	 */
	public BeralithB2Room4(Concordia game, int x, int y, Move direction) {
		super(game, x, y, tileMap, musicFile, direction, true);

		// set game prefs to this level:
		GamePreferences.instance.level = LevelEnum.beralith_b2_room4;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	// --------------------------------------------------------
	// -----------------------GETTERS--------------------------
	// --------------------------------------------------------	

	@Override
	public Level goToView(Vector2 tileLoc) {
		int posX = Math.round(tileLoc.x);
		int posY = Math.round(tileLoc.y);
		Move newDirection = Move.RIGHT;

		if (posX == 0 && posY == 1) {
			return new BeralithB2D(game, 22, 40, newDirection);
		}
		else if (posX == 44 && posY == 20) {
			// Flags are tested from the highest index down, so the latest one set wins; for
			// example, with 213 and 214 both set the player goes to BeralithB2C.
			if (GamePreferences.instance.obtainedItems[216] == 1) {
				return new BeralithB2E(game, 22, 40, newDirection);
			}
			else if (GamePreferences.instance.obtainedItems[215] == 1) {
				// With flag 215 set, the first two arrivals stay in this room by returning null,
				// and each queues its own two-step GOTO sequence. Each flag is set before queuing,
				// so each sequence fires once, and only the third arrival goes to BeralithB2D.
				if (GamePreferences.instance.obtainedItems[266] == 0) {
					GamePreferences.instance.obtainedItems[266] = 1;
					// Clearing first drops any tasks still pending, so only this sequence runs.
					Globals.getInstance().automationList.clear();
					Globals.getInstance().setAutomation(LevelAutomation.ALL);
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
					return null;
				}
				else if (GamePreferences.instance.obtainedItems[267] == 0) {
					GamePreferences.instance.obtainedItems[267] = 1;
					Globals.getInstance().automationList.clear();
					Globals.getInstance().setAutomation(LevelAutomation.ALL);
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
					return null;
				}
				return new BeralithB2D(game, 22, 40, newDirection);
			}
			else if (GamePreferences.instance.obtainedItems[214] == 1) {
				return new BeralithB2C(game, 22, 40, newDirection);
			}
			else if (GamePreferences.instance.obtainedItems[213] == 1) {
				return new BeralithB2B(game, 22, 40, newDirection);
			}
			else {
				return new BeralithB2A(game, 22, 40, newDirection);
			}
		}
		// Any other tile is not an exit of this room.
		return null;
	}
	
	// --------------------------------------------------------
	// -----------------------ADD NPCS-------------------------
	// --------------------------------------------------------	

	private void addNpcs() {
		npcs = new NpcGroup("chars/beralith_chars.pack");
		if (GamePreferences.instance.obtainedItems[216] == 0) {
			// Handle order matters: automateHandler reads them by index 0 to 3, which runs left to
			// right across x 19, 25, 31 and 37.
			npcs.addRotatingHandle(6, 19, 25, Move.UP).offset = 0; 
			npcs.addRotatingHandle(6, 25, 25, Move.UP).offset = 0; 
			npcs.addRotatingHandle(6, 31, 25, Move.UP).offset = 0; 
			npcs.addRotatingHandle(6, 37, 25, Move.UP).offset = 0;  
		}
	}
	
	// --------------------------------------------------------
	// --------------------FILE WITH BATTLE--------------------
	// --------------------------------------------------------	

	@Override
	public BattleMap getBattleMapFile(String battleGroup) {
		return BattleMap.beralith;
	}

	// --------------------------------------------------------
	// -----------------CUSTOM AUTOMATED EVENTS----------------
	// --------------------------------------------------------	

	@Override
	public boolean automateHandler(LevelUI levelUI, int automationId) {
		// check the 4 handles
		if (npcs.getNpcs().size() < 4) return false;

		// Index 0 must face RIGHT, 1 LEFT, 2 UP and 3 DOWN; any other combination leaves the
		// handles in place.
		if (npcs.getNpcs().get(0).getCurrDirection() == Move.RIGHT && npcs.getNpcs().get(1).getCurrDirection() == Move.LEFT &&
			npcs.getNpcs().get(2).getCurrDirection() == Move.UP && npcs.getNpcs().get(3).getCurrDirection() == Move.DOWN) {
			// Emptying the group makes every later call stop at the size check above, so the
			// solved branch runs once per room instance.
			npcs.getNpcs().clear();
			GamePreferences.instance.obtainedItems[216] = 1;
			MusicManager.instance.playSound(SoundFileEnum.switch_hand);
			Globals.getInstance().setAutomation(LevelAutomation.ALL); // switch to all
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1)); // reinteract
		}
		// Returns false on every path, including right after the puzzle is solved.
		return false;
	}

	@Override
	public String getBattleIndex() {
		return "_beralith";
	}
}
