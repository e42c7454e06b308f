/*
 * Sets up the KariNew town map. It repeats Kari's five animated NPCs and its exits, and adds one
 * more: tile (25,12) leads into KariRoomFront. Rounded player tiles are matched against exact
 * doors first, then against the map edges that lead to the World map. At (40,19) a one-time
 * scripted sequence is queued through the shared Globals automation list. It checks the same saved
 * flag at index 256 that Kari checks, so running it on either map stops it on the other.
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

public class KariNew extends Level {

	private static final String tileMap = "kari_new.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari;

	public KariNew(Concordia game, int startx, int starty, Move startDirection) {
		super(game, startx, starty, tileMap, musicFile, startDirection, false);
		GamePreferences.instance.level = LevelEnum.kari_new;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 position) {
		
		int x = Math.round(position.x);
		int y = Math.round(position.y);
		
		if (x == 40 && y == 19) {
			// The flag is set and saved before the tasks are queued, so the script runs once.
			// Unlike Kari, only two LEFT moves and an INTERACT with 0 and 1 are queued, with no
			// GOTO.
			if (GamePreferences.instance.obtainedItems[256] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				GamePreferences.instance.obtainedItems[256] = 1;
				GamePreferences.instance.saveContinue(x, y);
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			}
			return null;
		}
		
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
		} else if (x == 25 && y == 12) {
			return new KariRoomFront(game, 17, 14, Move.UP);
		}
		return null;
	}
	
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
