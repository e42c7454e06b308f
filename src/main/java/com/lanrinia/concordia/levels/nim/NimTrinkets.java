/*
 * Trinket-shop level reached from Nim's doorway at (57,19); its automation handler runs a purchase
 * dialogue across successive calls, using the automate counter and the isBuying flag to remember
 * which step it is on.
 */
package com.lanrinia.concordia.levels.nim;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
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

public class NimTrinkets extends Level {
	private static final String tileMap = "nim_trinkets.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	/**
	 * Counts handler calls within one dialogue; set back to 0 whenever a dialogue path ends.
	 */
	private int automate;
	/**
	 * Set once the handler reaches the branch where key item 11 is not held; cleared after the
	 * 4000 gold is taken.
	 */
	private boolean isBuying;
	
	public NimTrinkets(Concordia game, int x, int y, Move facing) {
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim_trinkets;
		Team.instance.currLocation = Constants.Location.NONE;
		automate = 0;
		isBuying = false;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		if (posX == 25 && posY == 10) {
			return new Nim(game, 57, 18, Move.DOWN);
		}
		
		return null;
	}

	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/nim_chars.pack");
	}

	@Override
	public boolean automateHandler(LevelUI ui, int toAuto) {
		automate++;
		ui.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		if (GamePreferences.instance.obtainedItems[254] == 0) {
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
			automate = 0;
		}
		else if (Team.instance.keyItemsList.get(11).getAmount() == 0) {
			// Key item 11 costs 4000 gold; the gold is taken once the item is held
			isBuying = true;
			if (automate == 1) {
				if (GamePreferences.instance.getGold() >= 4000) {
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				}
				else {
					// With less than 4000 gold this path queues INTERACT 0,2 and resets the
					// counter, leaving isBuying set.
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
					automate = 0;
				}
			}
			else {
				// A second call while the item is still not held ends the dialogue by setting
				// automation back to NONE.
				Globals.getInstance().setAutomation(LevelAutomation.NONE);
				automate = 0;
			}
		}
		else if (isBuying) {
			GamePreferences.instance.decreaseGold(4000);
			isBuying = false;
			automate = 0;
		}
		else {
			// Item already held with no pending purchase queues INTERACT 0,3.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			automate = 0;
		}
		
		return false;
	}

}
