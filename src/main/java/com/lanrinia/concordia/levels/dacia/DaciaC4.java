/*
 * A Dacia dungeon room on the dacia_c3 tile map whose exit at (18,20) opens the boss room, while
 * the other three exits return to DaciaC1 or DaciaB2. Building it saves dacia_c4 as the level,
 * marks the team as in a dungeon and sets the flag at obtainedItems index 265. Battles use the
 * dacia_b map and the "_dacia" index.
 */
package com.lanrinia.concordia.levels.dacia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaciaC4 extends Level {
	private static final String tileMap = "dacia_c3.tmx";
	
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaC4(Concordia game, int col, int row, Move move) {
		super(game, col, row, tileMap, musicFile, move, true);
		GamePreferences.instance.level = LevelEnum.dacia_c4;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		// Because this runs on entry, the first-visit detours in DaciaC2 are skipped from then on,
		// and its exits lead out directly.
		GamePreferences.instance.obtainedItems[265] = 1;
		
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}

	@Override
	public Level goToView(Vector2 pixelCoord) {
		int col = Math.round(pixelCoord.x);
		int row = Math.round(pixelCoord.y);
		if(col == 14 && row == 16) {
			return new DaciaC1(game, 21, 16, Move.LEFT);
		}else if(col == 18 && row == 12) {
			return new DaciaB2(game, 17, 31, Move.DOWN);
		}else if(col == 18 && row == 20) {
			// This is the only exit to DaciaBoss among the rooms shown.
			return new DaciaBoss(game, 20, 14, Move.UP);
		}else if(col == 22 && row == 16) {
			return new DaciaC1(game, 15, 16, Move.RIGHT);
		}
		return null;
	}
	
	@Override
	public void renderOverlay(OrthographicCamera camera, OrthographicCamera uiCamera) {
		super.renderParallaxOverlay(camera, uiCamera);
	}

	@Override
	public BattleMap getBattleMapFile(String battleArea) {
		return BattleMap.dacia_b;
	}

	@Override
	public String getBattleIndex() {
		return "_dacia";
	}
	
	private void addNpcs() {}
}
