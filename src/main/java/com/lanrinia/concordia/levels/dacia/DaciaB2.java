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

public class DaciaB2 extends Level {

	private static final String tileMap = "dacia_b2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaB2(Concordia game, int x, int y, Move facesTo) {
		super(game, x, y, tileMap, musicFile, facesTo, true);
		GamePreferences.instance.level = LevelEnum.dacia_b2;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}
	
	@Override
	public Level goToView(Vector2 newLoc) {
		int newX = Math.round(newLoc.x);
		int newY = Math.round(newLoc.y);
		// (0,1) is matched like any tile. The automation list is cleared before the new task is
		// added, so no earlier queued steps remain. This branch still ends in the null return
		// below.
		if (newX == 0 && newY == 1) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		} else if (newX == 17 && newY == 12) {
			return new DaciaB1 (game, 29, 19, Move.DOWN);
		} else if (newX == 19 && newY == 18) {
			// Each side room sends the player back one tile off its door here; for example,
			// DaciaB2a returns to (18,18), beside the trigger at (19,18).
			return new DaciaB2a (game, 15, 22, Move.RIGHT);
		} else if (newX == 14 && newY == 22) {
			return new DaciaB2b (game, 20, 22, Move.LEFT);
		} else if (newX == 20 && newY == 26) {
			return new DaciaB2c (game, 15, 18, Move.RIGHT);
		} else if (newX == 17 && newY == 32) {
			return new DaciaC1 (game, 18, 13, Move.UP);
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
