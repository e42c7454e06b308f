/*
 * Shop level reached from Nim's doorway at (43,45); the constructor fills the stock arrays it
 * inherits from ShopLevel with id numbers for items, weapons, armor, headgear and accessories,
 * then adds one character. goToView has a single exit tile back to the town.
 */
package com.lanrinia.concordia.levels.nim;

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

public class NimShop extends ShopLevel {
	private static final String tileMap = "nim_shop.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimShop(Concordia game, int x, int y, Move facing) {
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim_shop;
		Team.instance.currLocation = Constants.Location.NONE;
		// Twenty-six ids: every number from 0 to 27 except 4 and 5.
		items = new int[] {
				0, 1, 2, 3, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
				27};
		
		// Twelve weapon ids, listed as six pairs of adjacent numbers.
		weapons = new int[] {
				6, 7,
				16, 17,
				28, 29,
				38, 39,
				48, 49,
				58, 59
		};
		
		// Ten armor ids in five adjacent pairs; headgear below has four ids and accessories
		// twelve, 0 through 11.
		armor = new int[] {
				5, 6,
				15, 16,
				24, 25,
				34, 35,
				46, 47
		};
		
		headgear = new int[] {
				5, 6, 11,
				16
		};
		
		accessories = new int[] {
				0, 1, 2, 3, 4,
				5, 6, 7, 8, 9, 10, 11
		};
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		if (posX == 18 && posY == 13) {
			// Arrival in Nim at (43,44) is one row off the doorway (43,45) that loads this shop.
			return new Nim(game, 43, 44, Move.DOWN);
		}
		
		return null;
	}

	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/nim_chars.pack");
		npcs.addNpc(5, 15, 17, Move.UP);
	}

	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		return false;
	}
	
}
