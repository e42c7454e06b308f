/*
 * Sets up the Kari town map with five animated NPCs and turns the player's rounded tile position
 * into the next Level: the inn, the shop, or the World map at one of four edge points. Two
 * positions trigger scripted behaviour through the shared Globals automation list instead. At
 * (0,1) automation is cancelled and the level popup is shown. At (40,19) a one-time
 * walk-and-interact script is queued, guarded by a saved flag. The constructor records the level
 * and a NONE location in the GamePreferences and Team singletons before it adds the NPCs.
 */
package com.lanrinia.concordia.levels.kari;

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

public class Kari extends Level {

	private static final String tileMap = "kari.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari;

	public Kari(Concordia game, int startx, int starty, Move startDirection) {
		// Loads the map and music through Level. The NPC group is built afterwards by addNpcs,
		// which assigns the inherited npcs field.
		super(game, startx, starty, tileMap, musicFile, startDirection, false);
		GamePreferences.instance.level = LevelEnum.kari;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 position) {
		
		// Positions are rounded to whole tiles, so 40.4 becomes 40 and 40.5 becomes 41. A small
		// drift can move every check below onto a neighbouring tile.
		int x = Math.round(position.x);
		int y = Math.round(position.y);
 
		// (0,1) is tested before every exit, so it can never reach the World branches. It empties
		// the queued tasks and switches automation off before showing the popup for the level
		// stored by the constructor.
		if (x == 0 && y == 1) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.NONE);
			game.levelScreen.levelUi.goBackToLevel(); //clear pause UI
			game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
			return null;
		}
		
		if (x == 40 && y == 19) {
			// Index 256 acts as a one-time flag. It is set and saved before the tasks are queued,
			// so a later visit to (40,19) skips the script and only returns null.
			if (GamePreferences.instance.obtainedItems[256] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				GamePreferences.instance.obtainedItems[256] = 1;
				GamePreferences.instance.saveContinue(x, y);
				
				// Tasks are appended in order: two LEFT moves, then an INTERACT and a GOTO, each
				// given 0 and 1.
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			}
			return null;
		}
		
		// The exact-tile checks come first. The edge checks match a whole column or row, so their
		// order decides corners: at (12,10) the x == 12 test wins and the player enters the World
		// facing LEFT at (76,193).
		if (x == 34 && y == 22) {
			return new KariInn(game, 29, 11, Move.UP);
		} else if (x == 19 && y == 20) {
			return new KariShop(game, 15, 11, Move.UP);
		} else if (x == 12) {
			return new World(game, 76, 193, Move.LEFT);
		} else if (x == 41) {
			return new World(game, 78, 193, Move.RIGHT);
		} else if (y == 10) {
			return new World(game, 77, 192, Move.DOWN);
		} else if (y == 29) {
			return new World(game, 77, 194, Move.UP);
		}
		return null;
	}
	
	/**
	 * All five NPCs share the sprite pack and the first two arguments. Each differs only in the
	 * remaining numbers and its facing.
	 */
	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
		npcs.addAnimatedNpc(14, 15, 16, 27, Move.DOWN);
		npcs.addAnimatedNpc(14, 15, 17, 29, Move.RIGHT);
		npcs.addAnimatedNpc(14, 15, 14, 31, Move.RIGHT);
		npcs.addAnimatedNpc(14, 15, 10, 28, Move.LEFT);
		npcs.addAnimatedNpc(14, 15, 12, 30, Move.UP);
	}

	@Override
	public BattleMap getBattleMapFile(String key) {
		return null;
	}
}
