/*
 * Builds a shop level whose stock depends on whether key item index 2 has an amount of exactly 1.
 * The constructor fills the inherited stock arrays. On automation code 1, automateHandler advances
 * the conversation and queues an interaction task whose last argument depends on that same key
 * item. goToView leaves for a new Sorost level from two adjacent tiles.
 */
package com.lanrinia.concordia.levels.sorost;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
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

public class SorostShop extends ShopLevel {

	private static final String tileMap = "sorost_shop.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sorost;
	
	public SorostShop(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.sorost_shop;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// An amount of exactly 1 picks the larger lists, and 0 or any other value picks the
		// smaller ones. Only weapons (18 vs 12 ids) and armor (9 vs 5) differ; items, headgear and
		// accessories are identical in both branches, so changing one of those means editing both.
		if(Team.instance.keyItemsList.get(2).getAmount() == 1) {
			items = new int[] {0, 6, 10, 11, 17, 20, 21, 24, 25, 26, 27};
			weapons = new int[] {0, 1, 2, 10, 11, 12, 22, 23, 24, 32, 33, 34, 42, 43, 44, 52, 53, 54};
			armor = new int[] {0, 1, 2, 12, 20, 21, 29, 30, 31};
			headgear = new int[] {0, 1, 21};
			accessories = new int[] {0, 6, 10};
		} else {
			items = new int[] {0, 6, 10, 11, 17, 20, 21, 24, 25, 26, 27};
			weapons = new int[] {0, 1, 10, 11, 22, 23, 32, 33, 42, 43, 52, 53};
			armor = new int[] {0, 1, 20, 29, 30};
			headgear = new int[] {0, 1, 21};
			accessories = new int[] {0, 6, 10};
		}
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		if((x == 23 && y == 17) 
		|| (x == 24 && y == 17))
			return new Sorost(game, 39, 20, Move.DOWN);
		return null;
	}

	@Override
	public boolean automateHandler(LevelUI levelUI, int automation) {
		if(automation == 1) {
			levelUI.inputManager.forceNextConversation();
			// The mode is set before the task is queued. The task's third argument is 2 when the
			// item amount is 1 and 1 for any other amount.
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			if(Team.instance.keyItemsList.get(2).getAmount() == 1)
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			else
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		}
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
