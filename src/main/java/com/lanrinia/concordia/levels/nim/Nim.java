/*
 * Builds the main town map for the nim level, places its characters, and maps the tile the player
 * stands on to the next level to load. The constructor records the level in the shared
 * GamePreferences singleton and clears Team's current location before adding characters. goToView
 * rounds the position to whole tiles, then tests fixed tiles in order: a tile that opens the level
 * popup, a once-only scripted sequence, doorways into interior levels, and finally the east column
 * and a bottom row that lead back to World. It returns null whenever no new level should be built.
 */
package com.lanrinia.concordia.levels.nim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class Nim extends Level {
	private static final String tileMap = "nim.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public Nim(Concordia game, int x, int y, Move facing) {
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		// Rounding turns the float position into a tile index, so 42.6 becomes 43 and can match
		// the doorway tests below.
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		// This exit goes through the UI popup instead of a new level, so the branch returns null
		// after clearing queued automation.
		if (posX == 0 && posY == 1) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.NONE);
			game.levelScreen.levelUi.goBackToLevel();
			game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
			return null;
		}
		else if (posX == 65 && posY == 48) {
			// Scripted sequence runs only once, guarded by a flag in obtainedItems
			if (GamePreferences.instance.obtainedItems[257] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				// The flag is set before the tasks are queued, so stepping on this tile again
				// while they run does not queue them a second time.
				GamePreferences.instance.obtainedItems[257] = 1;
				Globals.getInstance().automationList.clear();
				GamePreferences.instance.saveContinue(posX, posY);
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				if (GamePreferences.instance.obtainedItems[254] == 0) {
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
				}
				else {
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				}
				
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			}
			return null;
		}
		else if ((posX == 14 && posY == 56) || (posX == 15 && posY == 56) ) {
			// Both tiles of the two-wide gate lead to NimGate shifted one column left: 14 arrives
			// at 13 and 15 at 14, on row 11.
			return new NimGate(game, posX - 1, 11, Move.UP);
		}
		else if (posX == 57 && posY == 19) {
			return new NimTrinkets(game, 25, 11, Move.UP);
		}
		else if (posX == 58 && posY == 27) {
			return new NimAlley2(game, 20, 16, Move.UP);
		}
		else if (posX == 43 && posY == 27) {
			return new NimAlley1(game, 20, 16, Move.UP);
		}
		else if (posX == 23 && posY == 34) {
			return new NimWest(game, 20, 15, Move.UP);
		}
		else if (posX == 29 && posY == 51) {
			return new NimWarehouse(game, 21, 15, Move.UP);
		}
		else if (posX == 43 && posY == 45) {//Items shop
			return new NimShop(game, 18, 14, Move.UP);
		}
		else if (posX == 43 && posY == 51) {
			return new NimInnNorthF1(game, 29, 13, Move.UP);
		}
		else if (posX == 57 && posY == 49) {
			return new NimInnEast(game, 18, 14, Move.UP);
		}
		else if (posX == 66) {
			return new World(game, 145, 190, Move.RIGHT);
		}
		else if (posY == 57) {
			return new World(game, 144, 192, Move.UP);
		}
		return null;
	}

	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		// Each Nim level builds its own NpcGroup from the same nim_chars atlas and assigns it to
		// the inherited npcs field.
		npcs = new NpcGroup("chars/nim_chars.pack");
		npcs.addNpc(3, 34, 42, Move.RIGHT);
		npcs.addNpc(8, 35, 42, Move.LEFT);
		npcs.addNpc(2, 45, 26);
		npcs.addNpc(10, 49, 25, Move.LEFT);
		npcs.addNpc(7, 56, 23, Move.UP);
		npcs.addNpc(22, 26, 14);
		npcs.addNpc(23, 27, 14);
		npcs.addNpc(5, 29, 14);
		
		// The seven animated entries share the first two arguments, 24 and 25, and differ only in
		// the last three.
		npcs.addAnimatedNpc(24, 25, 21, 45, Move.RIGHT);
		npcs.addAnimatedNpc(24, 25, 31, 18, Move.LEFT);
		npcs.addAnimatedNpc(24, 25, 56, 29, Move.RIGHT);
		
		npcs.addAnimatedNpc(24, 25, 55, 35, Move.LEFT);
		npcs.addAnimatedNpc(24, 25, 30, 44, Move.RIGHT);
		npcs.addAnimatedNpc(24, 25, 44, 33, Move.LEFT);
		npcs.addAnimatedNpc(24, 25, 66, 36, Move.UP);
		
		npcs.addNpc(28, 46, 42);
	}

}
