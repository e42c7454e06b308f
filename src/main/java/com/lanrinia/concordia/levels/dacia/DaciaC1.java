package com.lanrinia.concordia.levels.dacia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaciaC1 extends Level {

	private static final String tileMap = "dacia_c1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaC1(Concordia game, int x, int y, Move facesTo) {
		super(game, x, y, tileMap, musicFile, facesTo, true);
		GamePreferences.instance.level = LevelEnum.dacia_c1;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}
	
	@Override
	public Level goToView(Vector2 newLoc) {
		int newX = Math.round(newLoc.x);
		int newY = Math.round(newLoc.y);
		// This check comes before any coordinate test, so while flag 245 is 0, the first move
		// anywhere saves a continue point at that tile and queues two UP steps and an interaction.
		// Setting the flag first keeps this to one run.
		if (GamePreferences.instance.obtainedItems[245] == 0) {
			GamePreferences.instance.obtainedItems[245] = 1;
			Globals.getInstance().automationList.clear();
			GamePreferences.instance.saveContinue(newX,  newY);
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			return null;
		} else if (newX == 0 && newY == 1) {
			// (0,1) and (0,2) rebuild this level at the same spots that (18,20) and (22,16) use
			// once flag 265 is set: (18,13) facing up and (15,16) facing right.
			return new DaciaC1 (game, 18, 13, Move.UP);
		} else if (newX == 0 && newY == 2) {
			return new DaciaC1 (game, 15, 16, Move.RIGHT);
		} else if (newX == 0 && newY == 3) {
			// Only an interaction with index 2 is queued; the list is cleared first so no earlier
			// steps run.
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			return null;
		} else if (newX == 14 && newY == 16) {
			return new DaciaC2 (game, 21, 16, Move.LEFT);
		} else if (newX == 18 && newY == 12) {
			return new DaciaB2 (game, 17, 31, Move.DOWN);
		} else if (newX == 18 && newY == 20) {
			// Both (18,20) and (22,16) share flag 265, so whichever tile is reached first runs its
			// sequence and the other reloads at once. For example, entering (22,16) first queues
			// GOTO 0,2 and 0,3; a later step on (18,20) then returns DaciaC1 at (18,13).
			if (GamePreferences.instance.obtainedItems[265] == 0) {
				GamePreferences.instance.obtainedItems[265] = 1;
				Globals.getInstance().automationList.clear();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 3));
				return null;
			}
			return new DaciaC1 (game, 18, 13, Move.UP);
		} else if (newX == 22 && newY == 16) {
			if (GamePreferences.instance.obtainedItems[265] == 0) {
				GamePreferences.instance.obtainedItems[265] = 1;
				Globals.getInstance().automationList.clear();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 3));
				return null;
			}
			return new DaciaC1 (game, 15, 16, Move.RIGHT);
		}
		return null;
	}
	
	@Override
	public void renderOverlay(OrthographicCamera camera, OrthographicCamera overlayCamera) {
		super.renderParallaxOverlay(camera, overlayCamera);
	}

	@Override
	public BattleMap getBattleMapFile(String tileMap) {
		return BattleMap.dacia_b;
	}

	private void addNpcs() {
		
	}

	@Override
	public String getBattleIndex() {
		return "_dacia";
	}
}
