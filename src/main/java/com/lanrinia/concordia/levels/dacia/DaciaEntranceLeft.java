/*
 * The left half of the Dacia entrance, on the dacia_e1 map. Its east edge links to the right half,
 * its west edge to the world map, and its south exit to either the treasure path or DaciaB1. What
 * happens depends on the amount of the key item at index 3 of the team's key item list and on the
 * flag at obtainedItems index 201. Battles use the dacia_a map.
 */
package com.lanrinia.concordia.levels.dacia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaciaEntranceLeft extends Level {
	
	private static final String tileMap = "dacia_e1.tmx";
	
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaEntranceLeft(Concordia game, int col, int row, Move move) {
		super(game, col, row, tileMap, musicFile, move, true);
		GamePreferences.instance.level = LevelEnum.dacia_e1;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}
	
	@Override
	public Level goToView(Vector2 pixelCoord) {
		int col = Math.round(pixelCoord.x);
		int row = Math.round(pixelCoord.y);
		// Each exit spans two tiles, so a position in either row 15 or row 16 (or column 22 or 23
		// further down) triggers it.
		if((col == 17 && row == 16) || (col == 17 && row == 15)) {
			// Without the key item, this tile queues an interaction, two steps left and a
			// transition, and returns null instead of a room.
			if(Team.instance.keyItemsList.get(3).getAmount() == 0) {
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.TRANSITION));
			}else {
				// With the key item, the interaction with argument 2 is queued only once, guarded
				// by flag 201. Later visits queue nothing and return null.
				if(GamePreferences.instance.obtainedItems[201] == 0) {
					GamePreferences.instance.obtainedItems[201] = 1;
					
					Globals.getInstance().setAutomation(LevelAutomation.ALL);
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
				}
			}
		}else if((col == 15 && row == 16) || (col == 15 && row == 15)) {
			return new World(game, 254, 70, Move.LEFT);
		}else if((col == 22 && row == 22) || (col == 23 && row == 22)) {
			// The same south exit leads to the treasure path while the key item amount is 0, and
			// to DaciaB1 once it is not.
			if(Team.instance.keyItemsList.get(3).getAmount() == 0) {
				return new DaciaTreasurePath1(game, 16, 13, Move.UP);
			}else {
				return new DaciaB1(game, 16, 13, Move.UP);
			}
		}else if((col == 26 && row == 16) || (col == 26 && row == 15)) {
			// The incoming row is passed on, so leaving from (26,15) arrives at (16,15) in the
			// right half.
			return new DaciaEntranceRight(game, 16, row, Move.RIGHT);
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
