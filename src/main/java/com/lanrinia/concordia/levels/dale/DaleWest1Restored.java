/*
 * Defines the restored counterpart of DaleWest1. It uses the same two-tile door and stair tiles,
 * but they lead to DaleRestored and DaleWest2Restored. The constructor records
 * dale_west1_restored, clears the location category and places two NPCs that both face up.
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

public class DaleWest1Restored extends Level {

	private static final String tileMap = "dale_west1_restored.tmx";

	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
	
	public DaleWest1Restored(Concordia gameConcordia, int startX, int startY, Move facing) {
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, false);
		
		GamePreferences.instance.level = LevelEnum.dale_west1_restored;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// Populate NPC(s) and Treasure(s)
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);
		
		// The door tiles (19,9) and (20,9) lead to DaleRestored at (19,20) facing down.
		if((tileX == 19 && tileY == 9) || (tileX == 20 && tileY == 9))
		{
			return new DaleRestored(game, 19, 20, Move.DOWN);
		}
		else if((tileX == 26 && tileY == 28) || (tileX == 27 && tileY == 28))
		{
			// The stair tiles (26,28) and (27,28) lead to DaleWest2Restored at (18,19), one row
			// off its stair trigger.
			return new DaleWest2Restored(game, 18, 19, Move.UP);
		}
		
		return null;
	}
	
	private void addNpcs() 
	{	
		npcs = new NpcGroup("chars/dale_chars.pack");
		
											// npcIndex, tileX, tileY;
		npcs.addNpc(5, 12, 16, Move.UP);
		// The same indices as in DaleWest1 appear at new tiles: index 5 at (12,16) and index 6 at
		// (14,22).
		npcs.addNpc(6, 14, 22, Move.UP);
	}

	@Override
	public BattleMap getBattleMapFile(String levelName) {
		// Returns null for every levelName.
		return null;
	}
}
