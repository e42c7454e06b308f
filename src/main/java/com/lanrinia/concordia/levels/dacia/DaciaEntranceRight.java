/*
 * The right half of the Dacia entrance, on the dacia_e2 map. Its west exit returns to the left
 * half and its south exit always leads to the treasure path. Its east exit leaves for the world
 * map only when the key item at index 4 has an amount of exactly 1. Battles use the dacia_a map.
 */
package com.lanrinia.concordia.levels.dacia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaciaEntranceRight extends Level {
	private static final String tileMap = "dacia_e2.tmx";
	
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaEntranceRight(Concordia game, int col, int row, Move move) {
		super(game, col, row, tileMap, musicFile, move, true);
		GamePreferences.instance.level = LevelEnum.dacia_e2;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}
	
	@Override
	public Level goToView(Vector2 pixelCoord) {
		int col = Math.round(pixelCoord.x);
		int row = Math.round(pixelCoord.y);
		if((col == 15 && row == 16) || (col == 15 && row == 15)) {
			// Passing the row keeps the party on the same line, so leaving from (15,16) arrives at
			// (25,16) in the left half.
			return new DaciaEntranceLeft(game, 25, row, Move.LEFT);
		}else if((col == 22 && row == 22) || (col == 23 && row == 22)) {
			return new DaciaTreasurePath1(game, 16, 13, Move.UP);
		}else if((col == 26 && row == 16) || (col == 26 && row == 15)) {
			// Any amount other than 1 sends the party to column 16 of the left half on the same
			// row, next to that half's west exit, instead of out to the world map.
			if(Team.instance.keyItemsList.get(4).getAmount() == 1) {
				return new World(game, 286, 72, Move.RIGHT);
			}else {
				return new DaciaEntranceLeft(game, 16, row, Move.RIGHT);
			}
		}
		return null;
	}
	
	@Override
	public void renderOverlay(OrthographicCamera camera, OrthographicCamera uiCamera) {
		super.renderParallaxOverlay(camera, uiCamera);
	}
	
	@Override
	public BattleMap getBattleMapFile(String battleArea) {
		return BattleMap.dacia_a;
	}
	
	@Override
	public String getBattleIndex() {
		return "_dacia";
	}
	
	private void addNpcs() {}
}
