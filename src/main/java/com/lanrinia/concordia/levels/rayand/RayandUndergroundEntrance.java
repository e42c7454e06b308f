/*
 * Builds the Rayand underground entrance map. The constructor records it as the current level,
 * registers a warp-helper location and loads its NPC sheet. goToView rounds the player's position
 * to a tile and matches it against fixed tiles: it returns a new level for an exit, runs a side
 * effect for the town warp and the one-time scripted walk, and returns null everywhere else. This
 * map uses no battle map and no per-step automation, so both of those hooks return the empty
 * answer.
 */
package com.lanrinia.concordia.levels.rayand;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.dale.DaleUndergroundPassage2;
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

public class RayandUndergroundEntrance extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "rayand_underground_entrance.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.rayand;

	public RayandUndergroundEntrance(Concordia newGame, int x, int y, Move m) {
		super(newGame, x, y, tileMap, musicFile, m, false);

		// Set after super, so the saved level names this map; the location is NONE, while the
		// Sevanna maps below use DUNGEON.
		GamePreferences.instance.level = LevelEnum.rayand_underground_entrance;
		Team.instance.currLocation = Constants.Location.NONE;

		// add to warp helper
		GamePreferences.instance.warpHelper.addLocation(
				LevelEnum.rayand_gate, newGame);

		addNpcs();
	}

	/**************************************************************************
	 * Go to a new map
	 *************************************************************************/
	@Override
	public Level goToView(Vector2 coords) {

		// Math.round works on whole tiles: 17.4 becomes 17 and 17.5 becomes 18, so only positions
		// that round onto an exit tile match.
		int x = Math.round(coords.x);
		int y = Math.round(coords.y);

		// default town warp
		if (x == 0 && y == 1) {
			// clear any automations
			Globals.getInstance().automationList.clear();
			// The queue is emptied before automation is turned off, so no queued step carries over
			// past the warp.
			Globals.getInstance().setAutomation(LevelAutomation.NONE);

			game.levelScreen.levelUi.goBackToLevel();
			game.levelScreen.levelUi.levelPopup(
					GamePreferences.instance.level);
		} else if (x == 17 && y == 18) { // one-time automated sequence
			// Index 259 works as a flag: 0 runs the sequence, and it is set to 1 and saved through
			// saveContinue before any task is queued, so later visits to this tile do nothing.
			if (GamePreferences.instance.obtainedItems[259] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				GamePreferences.instance.obtainedItems[259] = 1;
				GamePreferences.instance.saveContinue(x, y);
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				// The queued order is down, down, right, down, then an INTERACT and a GOTO that
				// both carry the pair (0, 1).
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.RIGHT));
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.DOWN));

				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			}
		} else if (x == 17 && y == 19) {
			// The three tiles in column 10 at y 14, 15 and 16 all lead to the same storage spawn
			// at (27,23) facing left.
			return new DaleUndergroundPassage2(game, 16, 24, Move.DOWN); // dale underground passage 2
		} else if ((x == 10 && y == 16) || (x == 10 && y == 15)
				|| (x == 10 && y == 14)) {
			return new RayandStorageMain(game, 27, 23, Move.LEFT); // storage main
		}

		// Null is also the result of both side-effect branches above, so the player stays on this
		// map while they run.
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		return null;
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int step) {
		return false;
	}

}
