/*
 * Runs a scripted ending on the demon overworld map. Entering it saves demon_overworld as the
 * level and sets the world location. goToView then drives two scripted steps. Position (0,1) fills
 * the shared automation queue with a fixed walk followed by two GOTO tasks. Position (0,2)
 * schedules removal of the screen shake and hands control to RayandGatePath at 18,27. Every battle
 * tile uses the demon_land map.
 */
package com.lanrinia.concordia.levels.demon;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.rayand.RayandGatePath;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants.Location;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DemonOverworldEnding extends Level {
	private static final String tileMap = "demon_overworld_ending.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.earthquake;

	public DemonOverworldEnding(Concordia game, int tileX, int tileY, Move direction) {
		super(game, tileX, tileY, tileMap, musicFile, direction, true);
		GamePreferences.instance.level = LevelEnum.demon_overworld;
		Team.instance.currLocation = Location.WORLD;
	}
	
	@Override
	public BattleMap getBattleMapFile(String tileId) {
		return BattleMap.demon_land;
	}
	
	@Override
	public Level goToView(Vector2 pos) {
		
		// Positions are rounded to whole tiles, so 0.4,1.3 counts as 0,1.
		int x = Math.round(pos.x);
		int y = Math.round(pos.y);
		
		if (x == 0 && y == 1) {
			// Clearing first stops tasks queued earlier from running ahead of this script. The
			// walk is 90 steps: 9 down, 17 left, 32 up, 19 right and 13 up, for a net of 36 up and
			// 2 right.
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			for(int i=0; i<9; i++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			}
			for(int i=0; i<17; i++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
			}
			for(int i=0; i<32; i++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			}
			for(int i=0; i<19; i++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
			}
			for(int i=0; i<13; i++) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			}
			// The pair 0,2 matches the branch below. This branch has no return of its own, so it
			// falls through to null and the player stays on this map.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,2));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,3));
		}
		
		if (x == 0 && y == 2) {

			Action removeEarthquake = new Action() {
				@Override
				public boolean act(float delta) {
					game.levelScreen.levelModel.removeScreenShake(0);
					return true;
				}
			};
			
			// Shake index 0 is removed 1.1 seconds after this call rather than at once. act
			// returns true, so the action finishes after one run.
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, removeEarthquake));
			return new RayandGatePath(game, 18, 27, Move.DOWN);
		}
		
		return null;
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int index) {
		return false;
	}

	@Override
	public String getBattleIndex() {
		return "_demon";
	}
}
