/*
 * Defines the upper floor reached from DaleWest1. The constructor records dale_west2, clears the
 * location category and adds one treasure and no NPCs. goToView's only exit is a two-tile stair
 * down to DaleWest1.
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

public class DaleWest2 extends Level {

	private static final String tileMap = "dale_west2.tmx";

	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
	
	public DaleWest2(Concordia gameConcordia, int startX, int startY, Move facing) {
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, false);
		
		GamePreferences.instance.level = LevelEnum.dale_west2;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// Populate NPC(s) and Treasure(s)
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);
		
		// Either (18,18) or (19,18) leads to DaleWest1 at (26,27) facing down, one row off that
		// level's stair tiles at y 28.
		if((tileX == 18 && tileY == 18) || (tileX == 19 && tileY == 18))
		{
			Gdx.app.log(TAG, "going downstairs");
			return new DaleWest1(game, 26, 27, Move.DOWN);
		}
		
		return null;
	}
	
	private void addNpcs() 
	{	
		npcs = new NpcGroup("chars/dale_chars.pack");
		
		// Adds a single treasure with arguments 16, 11 and 6, the same call DaleWest2Restored
		// makes.
		npcs.addTreasure(16, 11, 6);
	}

	@Override
	public BattleMap getBattleMapFile(String levelName) {
		// Returns null for every levelName.
		return null;
	}
}
