/*
 * Builds a dark prison level where, while obtainedItems[203] is 1 and key item 12's amount is not
 * 1, the player must get past nineteen turning guards. The constructor picks the location type
 * from the same two inventory checks, builds the guards, treasures and other NPCs, and sets a
 * darkness overlay. goToView maps the rounded tile under the player to one of three things: an
 * exit level, a pseudo-tile with x 0 that drives a scripted step, or a caught check. In a caught
 * check, each guard watches a straight strip of tiles beside it only while facing along it. A
 * catch saves a continue point at (44,15) facing LEFT and queues automated tasks that use those
 * pseudo-tiles, and goToView returns null whenever no level change follows.
 */
package com.lanrinia.concordia.levels.garamond;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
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

public class GaramondPrisonPuzzle extends Level {
    private static final String tileMap = "garamond_prison_puzzle.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.garamond_prison;

    public GaramondPrisonPuzzle(Concordia game, int startX, int startY, Move startDir) {
        super(game, startX, startY, tileMap, musicFile, startDir, true);
        GamePreferences.instance.level = LevelEnum.garamond_prison_puzzle;
        
        // Location becomes DUNGEON_NO_WARP only while key item 12 has amount 0 and
        // obtainedItems[203] is 1; any other combination gives DUNGEON.
        if (Team.instance.keyItemsList.get(12).getAmount() == 0 && 
        		GamePreferences.instance.obtainedItems[203] == 1) {
        	Team.instance.currLocation = Constants.Location.DUNGEON_NO_WARP;
        } else {
        	Team.instance.currLocation = Constants.Location.DUNGEON;
        }
        
        // Guards must exist before goToView runs, since its guard checks index into npcs.
        addNpcs();
        //Sets the foreground of the current map
        overlayTexture = new Texture(Gdx.files.internal("bgs/darkness.png"));
    }

    @Override
    public Level goToView(Vector2 handlingPos) {
    	// Rounding turns the float tile position into whole tile coordinates; for example 19.4 and
    	// 56.6 become (19, 57).
    	int x = Math.round(handlingPos.x);
		int y = Math.round(handlingPos.y);
    	
		// Tiles with x 0 are scripted steps, not map tiles. (0,1) replaces any pending automation
		// with a single INTERACT task for (0,1) and, having no return, falls through; no later
		// test matches x 0, so it ends in null.
		if (x == 0 && y == 1) {
			
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		}
		
		// (0,2) restarts this level at (44,15) facing LEFT, the same spot and facing that
		// guardLookAutomation saves as the continue point.
		if (x == 0 && y == 2) return new GaramondPrisonPuzzle(game, 44, 15, Move.LEFT);
		
		// (0,3) queues an INTERACT task for (0,3) the same way as (0,1) and also falls through to
		// null.
		if (x == 0 && y == 3) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
		}
		
		// Exits are tested before the guard gate, so they work whether or not the guards are
		// active.
		if (x == 45 && y == 16) return new GaramondPrisonCells(game, 11, 24, Move.RIGHT);
		if (x == 45 && y == 15) return new GaramondPrisonCells(game, 11, 23, Move.RIGHT);
		if (x == 21 && y == 60) return new GaramondPrisonHallway(game, 35, 12, Move.UP);
		
		// Guards only watch while obtainedItems[203] is 1 and key item 12's amount is not 1;
		// otherwise no tile beyond the exits and pseudo-tiles does anything.
		if (GamePreferences.instance.obtainedItems[203] == 0 ||
				Team.instance.keyItemsList.get(12).getAmount() == 1) return null;
		
		// Each check below is a strip next to one guard, open at both ends, and catches only while
		// that guard faces along it. Guard 0 stands at (19,58), and facing DOWN it covers (19,55)
		// to (19,57). Standing at (19,56) at that moment calls guardLookAutomation. Returning at
		// once keeps one catch from queuing the tasks twice.
		if (x == 19 && (y > 54 && y < 58) && (npcs.getNpcs().get(0).getCurrDirection() == Move.DOWN)) {
			guardLookAutomation();
			return null;
		}
		
		// Tiles (20,58) to (22,58) lie between guard 0 at (19,58) and guard 1 at (23,58), so guard
		// 0 facing RIGHT or guard 1 facing LEFT catches.
		if (y == 58 && (x > 19 && x < 23) && 
				(npcs.getNpcs().get(0).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(1).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 23 && (y > 54 && y < 58) && (npcs.getNpcs().get(1).getCurrDirection() == Move.DOWN)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 58 && (x > 36 && x < 46) && (npcs.getNpcs().get(2).getCurrDirection() == Move.RIGHT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 36 && (y > 54 && y < 58) && (npcs.getNpcs().get(2).getCurrDirection() == Move.DOWN)) {
			guardLookAutomation();
			return null;
		}
		
		// Column 31, y 46 to 53, runs between guard 3 at (31,54) and guard 4 at (31,45): guard 3
		// facing DOWN or guard 4 facing UP sees it.
		if (x == 31 && (y > 45 && y < 54) && 
				(npcs.getNpcs().get(3).getCurrDirection() == Move.DOWN
						|| npcs.getNpcs().get(4).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null; 
		}
		
		if (y == 54 && (x > 28 && x < 31) && (npcs.getNpcs().get(3).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 45 && (x > 28 && x < 31) && (npcs.getNpcs().get(4).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 41 && (x > 18 && x < 22) && (npcs.getNpcs().get(5).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 22 && (y > 41 && y < 45) && (npcs.getNpcs().get(5).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 41 && (x > 22 && x < 28) && 
				(npcs.getNpcs().get(5).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(6).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 28 && (y > 41 && y < 45) && (npcs.getNpcs().get(6).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		
		// Guards 7 at (38,36) and 8 at (40,35) watch their columns up to y 44 plus short rows
		// beside them.
		if (x == 38 && (y > 36 && y < 45) && (npcs.getNpcs().get(7).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 36 && (x > 38 && x < 41) && (npcs.getNpcs().get(7).getCurrDirection() == Move.RIGHT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 40 && (y > 35 && y < 45) && (npcs.getNpcs().get(8).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 35 && (x > 37 && x < 40) && (npcs.getNpcs().get(8).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 24 && (y > 26 && y < 30) && (npcs.getNpcs().get(9).getCurrDirection() == Move.DOWN)) {
			guardLookAutomation();
			return null;
		}
		
		// Row 30, x 25 to 34, is shared by guard 9 at (24,30) facing RIGHT and guard 10 at (35,30)
		// facing LEFT; x 36 to 45 beyond guard 10 needs it facing RIGHT.
		if (y == 30 && (x > 24 && x < 35) && 
				(npcs.getNpcs().get(9).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(10).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 30 && (x > 35 && x < 46) && (npcs.getNpcs().get(10).getCurrDirection() == Move.RIGHT)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 27 && (x > 13 && x < 18) && (npcs.getNpcs().get(11).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 18 && (y > 27 && y < 31) && (npcs.getNpcs().get(11).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		if (y == 27 && (x > 18 && x < 22) && 
				(npcs.getNpcs().get(11).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(12).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 22 && (y > 27 && y < 31) && (npcs.getNpcs().get(12).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 27 && (x > 22 && x < 32) && 
				(npcs.getNpcs().get(12).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(13).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 32 && (y > 27 && y < 31) && (npcs.getNpcs().get(13).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 27 && (x > 32 && x < 36) && 
				(npcs.getNpcs().get(13).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(14).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 36 && (y > 27 && y < 31) && (npcs.getNpcs().get(14).getCurrDirection() == Move.UP)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 27 && (x > 36 && x < 46) && (npcs.getNpcs().get(14).getCurrDirection() == Move.RIGHT)) {
			guardLookAutomation();
			return null;
		}
		
		// The lowest row uses guards 15 to 18 at y 16; their DOWN-facing checks cover y 13 to 15
		// below them.
		if (y == 16 && (x > 13 && x < 18) && (npcs.getNpcs().get(15).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 18 && (y > 12 && y < 16) && (npcs.getNpcs().get(15).getCurrDirection() == Move.DOWN)) {
			guardLookAutomation();
			return null;
		}
		if (y == 16 && (x > 18 && x < 22) && 
				(npcs.getNpcs().get(15).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(16).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 16 && (x > 22 && x < 32) && 
				(npcs.getNpcs().get(16).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(17).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 32 && (y > 12 && y < 16) && (npcs.getNpcs().get(17).getCurrDirection() == Move.DOWN)) {
			guardLookAutomation();
			return null;
		}
		
		if (y == 16 && (x > 32 && x < 36) && 
				(npcs.getNpcs().get(17).getCurrDirection() == Move.RIGHT 
				|| npcs.getNpcs().get(18).getCurrDirection() == Move.LEFT)) {
			guardLookAutomation();
			return null;
		}
		
		if (x == 36 && (y > 12 && y < 16) && (npcs.getNpcs().get(18).getCurrDirection() == Move.DOWN)) {
			guardLookAutomation();
			return null;
		}
        
        // No exit and no catch, so the current level stays.
        return null;
    }    

	private void addNpcs(){
		npcs = new NpcGroup("chars/garamond_chars.pack");
		
		// Each guard gets a Move cycle and a parallel float array with one 3f entry per direction.
		// goToView reads guard i by the order of these calls, so adding, removing or reordering
		// guards here breaks the strip checks that name each index.
		npcs.addLookingNpc(3, 19, 58, new Move[] {Move.DOWN, Move.RIGHT}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 23, 58, new Move[] {Move.DOWN, Move.LEFT}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 36, 58, new Move[] {Move.DOWN, Move.RIGHT}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 31, 54, new Move[] {Move.DOWN, Move.LEFT, Move.UP}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 31, 45, new Move[] {Move.UP, Move.LEFT, Move.DOWN}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 22, 41, new Move[] {Move.LEFT, Move.UP, Move.RIGHT}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 28, 41, new Move[] {Move.UP, Move.LEFT}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 38, 36, new Move[] {Move.RIGHT, Move.UP}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 40, 35, new Move[] {Move.UP, Move.LEFT}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 24, 30, new Move[] {Move.DOWN, Move.RIGHT}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 35, 30, new Move[] {Move.LEFT, Move.RIGHT}, 
				new float[] {3f, 3f}, null);
		
		npcs.addLookingNpc(3, 18, 27, new Move[] {Move.LEFT, Move.UP, Move.RIGHT}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 22, 27, new Move[] {Move.UP, Move.LEFT, Move.RIGHT}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 32, 27, new Move[] {Move.LEFT, Move.UP, Move.RIGHT}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 36, 27, new Move[] {Move.UP, Move.RIGHT, Move.LEFT}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 18, 16, new Move[] {Move.LEFT, Move.RIGHT, Move.DOWN}, 
				new float[] {3f, 3f, 3f}, null);
		
		npcs.addLookingNpc(3, 22, 16, new Move[] {Move.LEFT, Move.RIGHT}, 
				new float[] {3f, 3f}, null);
		
		// This guard's cycle of four lists RIGHT twice, so two of its four entries face RIGHT.
		npcs.addLookingNpc(3, 32, 16, new Move[] {Move.LEFT, Move.RIGHT, Move.DOWN, Move.RIGHT}, 
				new float[] {3f, 3f, 3f, 3f}, null);
		
		// Only this last guard carries an Action. When run, it passes the player's current tile to
		// goToView, so that tile is tested again against the guards' current facings. Returning
		// true marks the scene2d Action as finished.
		npcs.addLookingNpc(3, 36, 16, new Move[] {Move.LEFT, Move.DOWN}, 
				new float[] {3f, 3f}, new Action() {

					@Override
					public boolean act(float delta) {
						goToView(game.levelScreen.levelUi.currTile);
						return true;
					}
				});
		
		// Treasures and the two plain NPCs are added after all guards, leaving the guards first in
		// add order.
		npcs.addTreasure(43, 47, 61, 7);
		npcs.addTreasure(39, 61, 62, 7);
		
		npcs.addNpc(20, 21, 45, Move.DOWN).offset = 16;
		npcs.addNpc(19, 16, 25, Move.UP).offset = 0;
	}
	

    
    @Override
	public BattleMap getBattleMapFile(String dungeon) {
    	return BattleMap.garamond;
    }
	
	/**
	 * Runs on a catch and clears pending automation first so the queued tasks run alone.
	 */
	private void guardLookAutomation() {
		Globals.getInstance().automationList.clear();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		// Team direction is set to LEFT only for saveContinue(44, 15) and then restored, so the
		// saved continue point faces LEFT while the live facing is unchanged.
		Move currDir = Team.instance.currDirection;
		Team.instance.currDirection = Move.LEFT;
		GamePreferences.instance.saveContinue(44, 15);
		Team.instance.currDirection = currDir;
		// The three tasks use the pseudo-tiles goToView handles: INTERACT (0,2), then GOTO (0,2),
		// whose coordinates match the restart branch at (44,15), then GOTO (0,3), which matches
		// the branch that queues an INTERACT for (0,3).
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 3));
	}
	
	@Override
	public String getBattleIndex() {
		// Fixed suffix, independent of any level state.
		return "_garamond";
	}
}
