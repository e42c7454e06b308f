/*
 * Niacia town map: the constructor loads its tile map and music, records the level in
 * GamePreferences, clears the team location and fills the npc group. goToView turns the player's
 * rounded tile into a new Level for four exits, or into null to stay put. On one entry tile it
 * also queues a once-only scripted walk. automateHandler reacts to script option 1 by queuing an
 * interaction whose script depends on the amount of key item 18. Both methods feed the shared
 * Globals automation list.
 */
package com.lanrinia.concordia.levels.niacia;

import com.badlogic.gdx.Gdx;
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

public class Niacia extends Level {

	private static final String tileMap = "niacia.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.niacia;
	
	public Niacia(Concordia game, int tiledX, int tiledY, Move direction) {
		super(game, tiledX, tiledY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.niacia;
		Team.instance.currLocation = Constants.Location.NONE;
		// addNpcs assigns npcs, so it runs after super(...); whatever group was in npcs before is
		// replaced by this level's group.
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 tiledPosition) {
		// Rounding to the nearest tile means a position of 26.6, 15.4 counts as tile 27, 15. Exits
		// match exact tiles only, so any other tile returns null.
		int tiledX = Math.round(tiledPosition.x);
		int tiledY = Math.round(tiledPosition.y);

		// first arrival: run the entry automation once
		if (tiledX == 27 && tiledY == 15) {
			// obtainedItems[261] works as a once-only flag. It is set to 1 before the tasks are
			// queued, so standing on this tile again finds 1 and queues nothing. The list is
			// cleared so that only the two UP steps and the INTERACT run, and this tile returns
			// null either way.
			if (GamePreferences.instance.obtainedItems[261] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				GamePreferences.instance.obtainedItems[261] = 1;
				Globals.getInstance().automationList.clear();
				GamePreferences.instance.saveContinue(tiledX, tiledY);
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			}
			return null;
		}

		// to world
		if (tiledX == 27 && tiledY == 14)
			return new World(game, 194, 169, Move.DOWN);

		// to inn
		if (tiledX == 29 && tiledY == 19)
			return new NiaciaInn(game, 21, 14, Move.UP);

		// to room
		if (tiledX == 23 && tiledY == 37)
			return new NiaciaRoom(game, 21, 14, Move.UP);
		
		// to underground
		if (tiledX == 31 && tiledY == 46)
			return new NiaciaUnderground1(game, 38, 15, Move.UP);
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");

		// direction guys
		npcs.addNpc(3, 10, 36, Move.LEFT);
		npcs.addNpc(3, 17, 36, Move.LEFT);
		npcs.addNpc(3, 31, 40, Move.LEFT);
		npcs.addNpc(3, 39, 42, Move.LEFT);
		npcs.addNpc(3, 16, 22, Move.LEFT);
		npcs.addNpc(3, 36, 29, Move.LEFT);
		npcs.addNpc(3, 25, 17, Move.LEFT);
		npcs.addNpc(3, 37, 18, Move.LEFT);

		npcs.addAnimatedNpc(10, 11, 17, 19, Move.DOWN);
		npcs.addAnimatedNpc(10, 11, 19, 39, Move.LEFT);
		npcs.addAnimatedNpc(10, 11, 13, 32, Move.UP);
		npcs.addAnimatedNpc(10, 11, 38, 37, Move.RIGHT);
		npcs.addAnimatedNpc(10, 11, 31, 32, Move.LEFT);
		npcs.addAnimatedNpc(10, 11, 36, 23, Move.DOWN);
	}

	@Override
	public boolean automateHandler(LevelUI levelUI, int scriptOption) {
		// force any concordia dialog to push to next conversation instead of
		// interacting
		levelUI.inputManager.forceNextConversation();
		
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		// Only option 1 queues a task: with key item 18 at amount 0 it queues INTERACT script 1,
		// otherwise script 2. Tasks already in automationList are kept, since the list is not
		// cleared here.
		if (scriptOption == 1) {
			// direction
			if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
		}
		
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String enemyMap) {
		return null;
	}
	
}
