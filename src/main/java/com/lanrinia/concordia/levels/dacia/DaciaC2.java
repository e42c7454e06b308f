/*
 * A Dacia dungeon room on the dacia_c1 tile map, with the Dacia music and the tree parallax
 * overlay, that maps exit tiles to the rooms they lead to. The constructor records the room in the
 * saved preferences and marks the team as in a dungeon, and goToView then turns a position into
 * the room to enter, or null. Three exits share the flag at index 265 of obtainedItems: the first
 * time any of them is reached, it queues automated moves instead of leaving, and after that it
 * leads out directly. Battles use the dacia_b map and the "_dacia" index.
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
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaciaC2 extends Level {
	private static final String tileMap = "dacia_c1.tmx";
	
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	public DaciaC2(Concordia game, int col, int row, Move move) {
		super(game, col, row, tileMap, musicFile, move, true);
		// Each room constructor in this package overwrites this same field, so it always names the
		// room built last.
		GamePreferences.instance.level = LevelEnum.dacia_c2;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}

	@Override
	public Level goToView(Vector2 pixelCoord) {
		// Rounding turns the position into whole tile indices, so an x of 13.6 becomes column 14
		// and matches the exit checks below.
		int col = Math.round(pixelCoord.x);
		int row = Math.round(pixelCoord.y);
		// The column 0 entries use rows 1, 2 and 3, the same pairs that the first-visit branches
		// below pass to their GOTO tasks.
		if(col == 0 && row == 1) {
			return new DaciaC1(game, 21, 16, Move.LEFT);
		}else if(col == 0 && row == 2) {
			return new DaciaB2(game, 17, 31, Move.DOWN);
		}else if(col == 0 && row == 3) {
			return new DaciaC1(game, 15, 16, Move.RIGHT);
		}else if(col == 14 && row == 16) {
			// The flag is set before the tasks are queued, so the detour runs once, and DaciaC4
			// also sets it when built. For example, a first step onto (14,16) queues GOTO (0,1)
			// then (0,3) and returns null, while a later step returns DaciaC1 at (21,16) facing
			// left.
			if(GamePreferences.instance.obtainedItems[265] == 0) {
				GamePreferences.instance.obtainedItems[265] = 1;
				
				// Clearing first stops leftover tasks from running ahead of this pair.
				Globals.getInstance().automationList.clear();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 3));
			}else {
				return new DaciaC1(game, 21, 16, Move.LEFT);
			}
		}else if(col == 18 && row == 12) {
			if(GamePreferences.instance.obtainedItems[265] == 0) {
				GamePreferences.instance.obtainedItems[265] = 1;
				
				Globals.getInstance().automationList.clear();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			}else {
				return new DaciaB2(game, 17, 31, Move.DOWN);
			}
		}else if(col == 18 && row == 20) {
			// This exit has no first-visit check and always leads on to DaciaC3.
			return new DaciaC3(game, 18, 13, Move.UP);
		}else if(col == 22 && row == 16) {
			if(GamePreferences.instance.obtainedItems[265] == 0) {
				GamePreferences.instance.obtainedItems[265] = 1;
				
				Globals.getInstance().automationList.clear();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 3));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 3));
			}else {
				return new DaciaC1(game, 15, 16, Move.RIGHT);
			}
		}
		// Any tile not listed, and every first-visit branch, ends here with null.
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
