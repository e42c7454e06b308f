/*
 * Builds the inn as a ShopLevel. The constructor records the level, sets the location to NONE,
 * registers a warp location, and fills the shop's stock arrays before placing the single NPC. The
 * inn's only exit leads back to the overworld, and getBattleMapFile returns null for every tile.
 */
package com.lanrinia.concordia.levels.demon;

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

public class DemonInn extends ShopLevel {
	private static final String tileMap = "demon_inn.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.demon_inn;

	public DemonInn(Concordia game, int xPos, int yPos, Move dir) {
		super(game, xPos, yPos, tileMap, musicFile, dir, false);
		GamePreferences.instance.level = LevelEnum.demon_inn;
		Team.instance.currLocation = Constants.Location.NONE;
		GamePreferences.instance.warpHelper.addLocation(GamePreferences.instance.level, game);
		// Each array holds the ids offered in one category; items runs from 0 to 27 but leaves out
		// 5.
		items = new int[] {0,1,2,3,4,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27};
		weapons = new int[] { 7, 8, 17, 18, 29, 30, 39, 40, 49, 50, 59, 60 };
		armor = new int[] { 7, 8, 10, 17, 18, 26, 27, 36, 37, 39, 42, 48, 49 };
		headgear = new int[] { 7, 8, 23 };
		accessories = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
		addNpcs();
	}
	@Override
	public Level goToView(Vector2 pos) {
		int x = Math.round(pos.x), y = Math.round(pos.y);
		// Either doorway tile returns the party to (49, 25) on the overworld, one row past the
		// overworld's inn trigger at (49, 24).
		if ((x == 19 && y == 10) || (x == 20 && y == 10))
			return new DemonOverworld(game, 49, 25, Move.UP);
		else
			return null;
	}
	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
		npcs.addNpc(3, 17, 13, Move.DOWN);
	}
	@Override
	public boolean automateHandler(LevelUI gui, int step) {
		return false;
	}
	@Override
	public BattleMap getBattleMapFile(String tile) {
		return null;
	}
}
