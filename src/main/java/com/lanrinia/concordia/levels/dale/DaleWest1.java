/*
 * Defines the ground floor of a two-floor level in unrestored Dale. The constructor records
 * dale_west1, clears the location category and places two NPCs. goToView has a two-tile door back
 * to Dale at (19,20) and a two-tile stair up to DaleWest2 at (18,19) facing up. All other tiles
 * yield null.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.Gdx;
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

public class DaleWest1 extends Level {

	private static final String tileMap = "dale_west1.tmx";

	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
	
	public DaleWest1(Concordia gameConcordia, int startX, int startY, Move facing) {
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, false);
		
		GamePreferences.instance.level = LevelEnum.dale_west1;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// Populate NPC(s) and Treasure(s)
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);
		
		// Both (19,9) and (20,9) count as the door, so a rounded position in either column exits.
		if((tileX == 19 && tileY == 9) || (tileX == 20 && tileY == 9))
		{
			return new Dale(game, 19, 20, Move.DOWN);
		}
		else if((tileX == 26 && tileY == 28) || (tileX == 27 && tileY == 28))
		{
			Gdx.app.log(TAG, "going upstairs");
			// The arrival at (18,19) is one row off DaleWest2's stair tiles at y 18.
			return new DaleWest2(game, 18, 19, Move.UP);
		}
		else
			return null;
	}
	
	private void addNpcs() 
	{	
		npcs = new NpcGroup("chars/dale_chars.pack");
		
											// npcIndex, tileX, tileY;
		npcs.addNpc(5, 18, 17);
		// Index 5 at (18,17) uses the overload with no facing, and index 6 at (12,16) faces up.
		npcs.addNpc(6, 12, 16, Move.UP);
	}

	@Override
	public BattleMap getBattleMapFile(String levelName) {
		// Returns null for every levelName.
		return null;
	}
}
