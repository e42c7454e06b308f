/*
 * Defines the restored version of the Dale shop. The constructor records dale_shop_restored,
 * clears the location category, fills much longer stock arrays than DaleShop, and adds a single
 * NPC. goToView keeps the two-tile front exit, which now leads to DaleRestored, and adds a second
 * exit at tile (39,25) into DaleUndergroundPassage1. That passage's way back places the player at
 * (39,24), one row off this trigger.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaleShopRestored extends ShopLevel {
	public static final String TAG = "com.lanrinia.concordia.levels.dale" + "." + DaleShopRestored.class.getSimpleName();
	
	private static final String tileMap = "dale_shop_restored.tmx"; 

	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
		
	public DaleShopRestored(Concordia gameConcordia, int startX, int startY, Move facing) 
	{
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, false);
		
		GamePreferences.instance.level = LevelEnum.dale_shop_restored;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// The stock arrays are assigned before addNpcs here, the reverse of DaleShop, and neither
		// step reads what the other sets.
		items = new int[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27};
		weapons = new int[] {7,8,17,18,29,30,39,40,49,50,59,60};
		armor = new int[] {7,8,10,17,18,26,27,36,37,39,42,48,49};
		headgear = new int[] {7,8,23};
		accessories = new int[] {0,1,2,3,4,5,6,7,8,9,10,11};
			
		// Populate NPC(s) and Treasure(s)
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);

		// Either front tile, (17,11) or (18,11), leads to DaleRestored at (35,25) facing down.
		if((tileX == 17 && tileY == 11) || (tileX == 18 && tileY == 11))
		{
			Gdx.app.log(TAG, "going outside");
			return new DaleRestored(game, 35, 25, Move.DOWN);
		}
		else if(tileX == 39 && tileY == 25) {
			return new DaleUndergroundPassage1(game, 52, 27, Move.DOWN);
		}
		
		// Any tile other than the three exits yields null.
		return null;
	}
	
	private void addNpcs() 
	{	
		npcs = new NpcGroup("chars/dale_chars.pack");

										// npcIndex, tileX, tileY;
		npcs.addNpc(14, 27,   21, Move.LEFT);
	}

	@Override
	public BattleMap getBattleMapFile(String levelName) {
		// Returns null for every levelName.
		return null;
	}
}
