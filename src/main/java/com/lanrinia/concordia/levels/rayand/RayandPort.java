/*
 * Defines the port map as a Level that loads its tile map and wave music, records itself in the
 * saved preferences and builds an empty NPC group. goToView rounds the position to tiles and
 * returns the world map for row 36, the boat for tile 48, 12, and null for any other tile.
 * Boarding saves the boat coordinates and schedules a delayed action that switches travel to boat
 * mode.
 */
package com.lanrinia.concordia.levels.rayand;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.TravelType;

public class RayandPort extends Level {	
	
	private final static String tileMap = "rayand_port.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.ocean_waves;
	
	public RayandPort(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_port;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		// Rounding picks the nearest tile, so a y of 35.6 becomes 36 and matches the exit row
		// below.
		int x = Math.round(location.x);
		int y = Math.round(location.y);
		
		// Checks if the player needs to go back to the world map
		if(y == 36) { 
			return new World(game, 257, 183, Move.UP);
		}
		
		// Checks if the player needs to ride the boat
		else if((x == 48) && (y == 12)) {
			// These match the returned World's start tile, and RayandPortRestored lets the player
			// board only while they still hold 257 and 180.
			GamePreferences.instance.boatX = 257;
			GamePreferences.instance.boatY = 180;
			
			final Action odysseySail = new Action() {

				@Override
				public boolean act(float delta) {
					GamePreferences.instance.currTravelType = TravelType.boat;
					// The casts below require the current level to be a World when the 1.1 second
					// delay ends, or a ClassCastException is thrown.
					game.levelScreen.levelUi.stage.getRoot().removeAction(this);
					((World) game.levelScreen.levelModel.currLevel).npcs.getNpcs().clear();
					((World) game.levelScreen.levelModel.currLevel).addNpcs();
					MusicManager.instance.playBackgroundMusic(MusicFileEnum.boat, true);
					return true;
				}
				
			};
			
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, odysseySail));
			
			return new World(game, 257, 180, Move.DOWN);
		}
		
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
