/*
 * Defines the shop interior used before the town is restored. The constructor records dale_shop in
 * the shared GamePreferences, clears the team's location category, places the NPCs, and then fills
 * the per-category stock arrays inherited from ShopLevel. goToView turns the player's rounded tile
 * into the next level, and no battle map is returned.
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

public class DaleShop extends ShopLevel {
	public static final String TAG = "com.lanrinia.concordia.levels.dale" + "." + DaleShop.class.getSimpleName();
	
	private static final String tileMap = "dale_shop.tmx"; 

	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
		
	/**
	 * Writes to the GamePreferences and Team singletons, so whichever level was constructed last
	 * holds these values.
	 */
	public DaleShop(Concordia gameConcordia, int startX, int startY, Move facing) {
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, false);
		
		GamePreferences.instance.level = LevelEnum.dale_shop;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// Populate NPC(s) and Treasure(s)
		addNpcs();
		
		items = new int[] {0,6,17,21};
		weapons = new int[] {0,10,22,32,42,52};
		armor = new int[] {0,29};
		headgear = new int[] {0};
		accessories = new int[] {0};
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		// Math.round rounds to the nearest tile. For example, 17.4 becomes 17 and 17.5 becomes 18.
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);

		// The exit is two tiles wide: (17,11) or (18,11) leads to Dale at (35,25) facing down, and
		// every other tile yields null.
		if((tileX == 17 && tileY == 11) || (tileX == 18 && tileY == 11))
		{
			Gdx.app.log(TAG, "going outside");
			return new Dale(game, 35, 25, Move.DOWN);
		}
		else
			return null;
	}
	
	private void addNpcs() 
	{	
		npcs = new NpcGroup("chars/dale_chars.pack");

										// npcIndex, tileX, tileY;
		npcs.addNpc(15,  30,   17).offset = 3;
		npcs.addNpc(15,  32,   17).offset = 3;
		npcs.addNpc(13, 31,   14, Move.UP).offset = 3;
		npcs.addNpc(14,  27,   21, Move.LEFT);
	}

	@Override
	public BattleMap getBattleMapFile(String levelName) {
		// Returns null for every levelName.
		return null;
	}
}
