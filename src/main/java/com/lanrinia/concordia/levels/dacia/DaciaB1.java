/*
 * Sets up one floor of the dacia dungeon: the constructor hands map and music to Level, records
 * this floor and the DUNGEON location in the shared GamePreferences and Team singletons, and loads
 * the tree parallax texture that renderOverlay draws. goToView maps the player's rounded tile
 * position to a newly built neighbouring level.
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

public class DaciaB1 extends Level {

	private static final String tileMap = "dacia_b1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaB1(Concordia game, int x, int y, Move facesTo) {
		super(game, x, y, tileMap, musicFile, facesTo, true);
		GamePreferences.instance.level = LevelEnum.dacia_b1;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}
	
	@Override
	public Level goToView(Vector2 newLoc) {
		// Positions are floats, so each axis is rounded before the exact tile compare; 28.6 and
		// 29.4 both become 29.
		int newX = Math.round(newLoc.x);
		int newY = Math.round(newLoc.y);
		if (newX == 29 && newY == 20) {
			// The arrival tile (17,13) is one tile past DaciaB2's own return trigger at (17,12).
			return new DaciaB2 (game, 17, 13, Move.UP);
			
		} else if (newX == 16  && newY == 12) {
			return new DaciaEntranceLeft (game, 22, 21, Move.DOWN);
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
