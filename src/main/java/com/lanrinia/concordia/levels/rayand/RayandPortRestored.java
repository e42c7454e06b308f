/*
 * Defines the restored port map, which works like RayandPort but uses a different tile map and a
 * boarding tile at column 23 instead of 48. Leaving by row 36 always returns to the world map,
 * whatever the column. Boarding is allowed only when the saved boat coordinates are 257 and 180,
 * the values RayandPort writes on departure. Otherwise the level queues an automated interaction
 * and a move up, and the player stays in this level.
 */
package com.lanrinia.concordia.levels.rayand;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.TravelType;

public class RayandPortRestored extends Level {
	
	private final static String tileMap = "rayand_port_restored.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.ocean_waves;
	
	public RayandPortRestored(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_port_restored;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);
		
		// Checks if the player needs to go back to the world map
		if(y == 36) { 
			return new World(game, 257, 183, Move.UP);
		}
		
		// Checks if the player needs to ride the boat
		else if((x == 23) && (y == 12)) {
			// The boat counts as docked only at the exact pair 257, 180; any other saved pair
			// takes the else branch.
			if((GamePreferences.instance.boatX == 257) && (GamePreferences.instance.boatY == 180)) {
				final Action odysseySail = new Action() {
	
					@Override
					public boolean act(float delta) {
						GamePreferences.instance.currTravelType = TravelType.boat;
						// The casts below require the level that is current when the 1.1 second
						// delay ends to be a World, or a ClassCastException is thrown.
						game.levelScreen.levelUi.stage.getRoot().removeAction(this);
						((World) game.levelScreen.levelModel.currLevel).npcs.getNpcs().clear();
						((World) game.levelScreen.levelModel.currLevel).addNpcs();
						MusicManager.instance.playBackgroundMusic(MusicFileEnum.boat, true);
						return true;
					}
					
				};
				
				game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, odysseySail));
				
				return new World(game, 257, 180, Move.DOWN);
			} else {
				// The boat is not docked here, so interact and step back
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			}
		}
		
		// Reached for every unmatched tile and also after the undocked branch, so in that case the
		// player stays in this level.
		return null;
	}
	
	private void addNpcs() {	
		npcs = new NpcGroup("chars/rayand_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String enemyGroup) {
		return null;
	}

	@Override
	public boolean automateHandler(LevelUI ui, int inputCommand) {
		return false;
	}	
	
}
