/*
 * A Dacia dungeon room that reuses the dacia_c1 tile map, with the Dacia music and the tree
 * parallax overlay, and maps four exit tiles straight to other rooms, with no flags or automation.
 * Its constructor saves dacia_c3 as the current level and marks the team as in a dungeon, and
 * battles use the dacia_b map.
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

public class DaciaC3 extends Level {
	private static final String tileMap = "dacia_c1.tmx";
	
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaC3(Concordia game, int col, int row, Move move) {
		super(game, col, row, tileMap, musicFile, move, true);
		GamePreferences.instance.level = LevelEnum.dacia_c3;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}

	@Override
	public Level goToView(Vector2 pixelCoord) {
		// Positions are rounded to tile indices, so only exact tile matches below lead anywhere.
		int col = Math.round(pixelCoord.x);
		int row = Math.round(pixelCoord.y);
		// The exit tiles are the same as DaciaC2's, but only (22,16) leads deeper, to DaciaC4. The
		// others send the party to DaciaC1 or DaciaB2.
		if(col == 14 && row == 16) {
			return new DaciaC1(game, 21, 16, Move.LEFT);
		}else if(col == 18 && row == 12) {
			return new DaciaB2(game, 17, 31, Move.DOWN);
		}else if(col == 18 && row == 20) {
			return new DaciaC1(game, 18, 13, Move.UP);
		}else if(col == 22 && row == 16) {
			return new DaciaC4(game, 15, 16, Move.RIGHT);
		}
		// Every other tile returns null.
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
