/*
 * Sets up the Kari shop interior as a ShopLevel, fills its five stock lists with ids, and leads
 * back to one of the two town maps. The exit at (15,10) returns to KariNew when the key item at
 * index 18 has an amount of exactly 1, and to Kari otherwise.
 */
package com.lanrinia.concordia.levels.kari;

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

public class KariShop extends ShopLevel {

	private static final String tileMap = "kari_shop.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari;

	public KariShop(Concordia game, int startx, int starty, Move startDirection) {
		super(game, startx, starty, tileMap, musicFile, startDirection, false);
		GamePreferences.instance.level = LevelEnum.kari_shop;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// The stock arrays are assigned after the ShopLevel constructor has already run, so that
		// constructor never sees these values.
		items = new int[] {0, 1, 3, 6, 7, 9, 10, 11, 12, 13, 14, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27};
		weapons = new int[] {4, 5, 6, 14, 15, 16, 26, 27, 28, 36, 37, 38, 46, 47, 48, 56, 57, 58};
		armor = new int[] {4, 5, 6, 14, 15, 16, 23, 24, 25, 33, 34, 35, 45, 46, 47};
		headgear = new int[] {4, 5, 15, 16, 19, 22};
		accessories = new int[] {0, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11};
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 position) {
		int x = Math.round(position.x);
		int y = Math.round(position.y);
		
		if (x == 15 && y == 10) {
			if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
				// (19,19) is one row above the shop door at (19,20) on both town maps, so the
				// player does not arrive on the door tile.
				return new KariNew(game, 19, 19, Move.DOWN);
			} else {
				return new Kari(game, 19, 19, Move.DOWN);
			}
		}
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String key) {
		return null;
	}
}
