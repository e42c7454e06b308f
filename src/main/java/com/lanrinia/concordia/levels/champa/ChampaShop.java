/*
 * Defines the town shop as a ShopLevel. Its constructor fills the inherited stock arrays for five
 * categories before placing one treasure and one NPC. Its scripted handler responds only to event
 * 1, choosing between two conversations with flag 285.
 */
package com.lanrinia.concordia.levels.champa;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class ChampaShop extends ShopLevel {
	private final static String tileMap = "champa_shop.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.champa;
	
	public ChampaShop(Concordia concordia, int x, int y, Move d) {
		super(concordia, x, y, tileMap, musicFile, d, false);
		GamePreferences.instance.level = LevelEnum.champa_shop;
		Team.instance.currLocation = Constants.Location.NONE;

		// Each array holds index numbers for one category, in ascending order. They are assigned
		// after super returns, so the ShopLevel constructor runs before any of them are set.
		items = new int[] {0, 6, 10, 11, 12, 13, 17, 20, 21, 22, 23, 24, 25, 26, 27};
		weapons = new int[] {3, 13, 25, 35, 45, 55};
		armor = new int[] {3, 13, 22, 32, 44};
		headgear = new int[] {2, 13, 18, 22};
		accessories = new int[] {0, 6, 7, 9, 10, 11};

		addNpcs();
	}

	public Level goToView(Vector2 collisionTile) {
		int col = Math.round(collisionTile.x);
		int row = Math.round(collisionTile.y);
		
		// Tile (24, 10) returns to town at (26, 42), one row off the shop door tile (26, 43).
		if (col == 24 && row == 10)
			return new Champa(game, 26, 42, Move.DOWN);
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/champa_chars.pack");
		npcs.addTreasure(16, 19, 33);
		
		npcs.addNpc(3, 20, 14, Move.DOWN);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int i) {
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		
		if (i == 1) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 1)
				GamePreferences.instance.obtainedItems[285] = 1;
			
			if (GamePreferences.instance.obtainedItems[285] == 0) {
				GamePreferences.instance.obtainedItems[285] = 1;
				
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
		}
		
		// Returns false whichever path ran.
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String name) {
		return null;
	}
}
