/*
 * Defines the restored counterpart of DaleWest2. It sets dale_west2_restored, clears the location
 * category, and adds the same single treasure. Its only exit is the stair down to
 * DaleWest1Restored.
 */
package com.lanrinia.concordia.levels.dale;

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

public class DaleWest2Restored extends Level {

	private static final String tileMap = "dale_west2_restored.tmx";

	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
	
	public DaleWest2Restored(Concordia gameConcordia, int startX, int startY, Move facing) {
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, false);
		
		GamePreferences.instance.level = LevelEnum.dale_west2_restored;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// Populate NPC(s) and Treasure(s)
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);
		
		// Either (18,18) or (19,18) leads to DaleWest1Restored at (26,27) facing down, and every
		// other tile yields null.
		if((tileX == 18 && tileY == 18) || (tileX == 19 && tileY == 18))
		{
			return new DaleWest1Restored(game, 26, 27, Move.DOWN);
		}
		
		return null;
	}
	
	private void addNpcs() 
	{	
		npcs = new NpcGroup("chars/dale_chars.pack");
		
		// The arguments match DaleWest2's treasure call exactly.
		npcs.addTreasure(16, 11, 6);
	}

	@Override
	public BattleMap getBattleMapFile(String levelName) {
		// Returns null for every levelName.
		return null;
	}
}
