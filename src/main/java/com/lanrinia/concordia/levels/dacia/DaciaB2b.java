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

public class DaciaB2b extends Level {

	private static final String tileMap = "dacia_b2b.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaB2b(Concordia game, int x, int y, Move facesTo) {
		super(game, x, y, tileMap, musicFile, facesTo, true);
		GamePreferences.instance.level = LevelEnum.dacia_b2b;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}
	
	@Override
	public Level goToView(Vector2 newLoc) {
		int newX = Math.round(newLoc.x);
		int newY = Math.round(newLoc.y);
		// (21,22) returns to DaciaB2 at (15,22), facing right, one tile right of that floor's door
		// at (14,22); any other tile yields null.
		if (newX == 21 && newY == 22) {
			return new DaciaB2 (game, 15, 22, Move.RIGHT);
		}
		return null;
	}
	
	@Override
	public void renderOverlay(OrthographicCamera camera, OrthographicCamera overlayCamera) {
		super.renderParallaxOverlay(camera, overlayCamera);
	}

	@Override
	public BattleMap getBattleMapFile(String tileMap) {
		// The tileMap argument is ignored, so the dacia_b battle map is always returned.
		return BattleMap.dacia_b;
	}

	private void addNpcs() {
		
	}

	@Override
	public String getBattleIndex() {
		return "_dacia";
	}
}
