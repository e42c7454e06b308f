/*
 * Defines the Rayand shop interior as a ShopLevel. The constructor loads the map and town music,
 * records the shop as the current level, and fills the inherited stock arrays with id lists for
 * items, weapons, armor, headgear and accessories. It places one NPC, and its only exit is a
 * three-tile doorway that leads back to RayandInsideMain.
 */
package com.lanrinia.concordia.levels.rayand;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class RayandShop extends ShopLevel {
	
	private final static String tileMap = "rayand_shop.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandShop(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_shop;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// The stock lists are assigned after the super call and before the NPCs are added; each
		// holds numeric ids for its own category.
		items = new int[]{0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27};
		weapons =  new int[]{6, 7, 16, 17, 28, 29, 38, 39, 48, 49, 58, 59};
		armor =  new int[]{6, 7, 16, 17, 25, 26, 35, 36, 47, 48};
		headgear =  new int[]{6, 7, 11};
		accessories =  new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
		
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);
		
		// Checks if the player is going back to the main level
		if((x == 33 && y == 15) || (x == 33 && y == 16) || (x == 33 && y == 17)) {
			return new RayandInsideMain(game, 11, 15, Move.RIGHT);
		}
		
		return null;
	}
	
	private void addNpcs() {			
		npcs = new NpcGroup("chars/rayand_chars.pack");		
		npcs.addNpc(1, 18, 22, Move.RIGHT);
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
