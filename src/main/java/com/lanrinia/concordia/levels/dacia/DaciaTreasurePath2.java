/*
 * A dead-end room at the end of the Dacia treasure path, on the dacia_t2 map, holding two
 * treasures and an animated NPC from the dungeon character pack. Its only exit, at (17,12),
 * returns to DaciaTreasurePath1. Battles use the dacia_a map.
 */
package com.lanrinia.concordia.levels.dacia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaciaTreasurePath2 extends Level {
	private static final String tileMap = "dacia_t2.tmx";
	
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaTreasurePath2(Concordia game, int col, int row, Move move) {
		super(game, col, row, tileMap, musicFile, move, true);
		GamePreferences.instance.level = LevelEnum.dacia_t2;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}

	@Override
	public Level goToView(Vector2 pixelCoord) {
		int col = Math.round(pixelCoord.x);
		int row = Math.round(pixelCoord.y);
		if(col == 17 && row == 12) {
			// Arriving at (29,19) facing down places the party one row off the (29,20) exit in
			// DaciaTreasurePath1 that led here.
			return new DaciaTreasurePath1(game, 29, 19, Move.DOWN);
		}
		// Every other tile returns null.
		return null;
	}
	
	/**
	 * This runs in the constructor, so each new visit builds its own group with both treasures and
	 * the NPC again.
	 */
	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		
		npcs.addTreasure(16, 24, 22);
		npcs.addTreasure(18, 24, 23);
		
		npcs.addAnimatedNpc(22, 23, 19, 15, Move.DOWN);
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
}
