/*
 * The first room of the Dacia treasure path, on the dacia_t1 map, with one exit back to the right
 * entrance half and one onward to DaciaTreasurePath2. Unlike most of the rooms shown, it builds an
 * NPC group from the dungeon character pack during construction.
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

public class DaciaTreasurePath1 extends Level {
	private static final String tileMap = "dacia_t1.tmx";
	
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaTreasurePath1(Concordia game, int col, int row, Move move) {
		super(game, col, row, tileMap, musicFile, move, true);
		GamePreferences.instance.level = LevelEnum.dacia_t1;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}

	@Override
	public Level goToView(Vector2 pixelCoord) {
		int col = Math.round(pixelCoord.x);
		int row = Math.round(pixelCoord.y);
		// The return exit drops the party at (22,21) facing down, one row off the (22,22) exit in
		// DaciaEntranceRight that leads here.
		if(col == 16 && row == 12) {
			return new DaciaEntranceRight(game, 22, 21, Move.DOWN);
		}else if(col == 29 && row == 20) {
			// This is the only way on to the second treasure room.
			return new DaciaTreasurePath2(game, 17, 13, Move.UP);
		}
		return null;
	}
	
	/**
	 * This is called from the constructor after super, so npcs is assigned a new group each time
	 * this room is built.
	 */
	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		
		npcs.addAnimatedNpc(22, 23, 15, 17, Move.UP);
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
