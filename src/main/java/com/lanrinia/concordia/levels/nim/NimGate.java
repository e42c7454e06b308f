/*
 * Level entered from either gate tile in Nim; it places a treasure and one character, sends either
 * of two exit tiles back to Nim, and answers automation requests by queuing a conversation chosen
 * by whether a key item is held.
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

public class NimGate extends Level {
	private static final String tileMap = "nim_gate.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimGate(Concordia game, int x, int y, Move facing) { 
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim_gate;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		// Adding one to the column undoes the shift Nim applies on entry: 13 returns to Nim at
		// column 14 and 14 to column 15, both on row 55, one row off Nim's gate tiles at row 56.
		if ((posX == 13 && posY == 10) || (posX == 14 && posY == 10) ) {
			posX++;
			return new Nim(game, posX, 55, Move.DOWN);
		}
		
		return null;
	}

	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/nim_chars.pack");
		npcs.addTreasure(14, 22, 58);
		npcs.addNpc(5, 13, 16, Move.LEFT);
	}
	
	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		ui.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		if (automate == 1) {
			// Conversation branch depends on whether key item 18 is held
			if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
		}
		
		
		return false;
	}

}
