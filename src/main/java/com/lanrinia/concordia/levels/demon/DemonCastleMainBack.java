/*
 * Runs the castle's rear area, where key item 17 decides three things: whether the NPC is placed,
 * which main-hall map each door leads to, and which interaction step 1 queues. The constructor
 * records the level and the DUNGEON location before addNpcs reads key item 17. Step 2 then fades
 * the NPC that addNpcs placed.
 */
package com.lanrinia.concordia.levels.demon;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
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

public class DemonCastleMainBack extends Level {
	private static final String tileMap = "demon_castle_main_back.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.demon_castle;

	public DemonCastleMainBack(Concordia game, int xPos, int yPos, Move dir) {
		super(game, xPos, yPos, tileMap, musicFile, dir, false);
		GamePreferences.instance.level = LevelEnum.demon_castle_main_back;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
	}
	@Override
	public Level goToView(Vector2 pos) {
		// Both doors make the same choice: amount 0 of key item 17 picks the closed hall,
		// otherwise the open one. Door (17, 13) lands at (17, 24) and door (33, 13) at (34, 24),
		// one row away from the halls' own return triggers on row 25.
		int x = Math.round(pos.x), y = Math.round(pos.y);
		if (x == 17 && y == 13) {
			if (Team.instance.keyItemsList.get(17).getAmount() == 0)
				return new DemonCastleMainClosed(game, 17, 24, Move.DOWN);
			else 
				return new DemonCastleMainOpen(game, 17, 24, Move.DOWN);
		} else if (x == 33 && y == 13) {
			if (Team.instance.keyItemsList.get(17).getAmount() == 0)
				return new DemonCastleMainClosed(game, 34, 24, Move.DOWN);
			else 
				return new DemonCastleMainOpen(game, 34, 24, Move.DOWN);
		} else
			return null;
	}	
	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		// This is checked only once, so gaining the item while on this map leaves the NPC in place
		// until the level is built again.
		if (Team.instance.keyItemsList.get(17).getAmount() == 0)
			npcs.addNpc(14, 25, 23, Move.DOWN);
	}
	@Override
	public BattleMap getBattleMapFile(String tile) {
		return BattleMap.demon_castle;
	}
	@Override
	public boolean automateHandler(LevelUI gui, int step) {
		if (step == 1) {
			gui.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// The INTERACT task's last argument is 1 without key item 17 and 2 with it.
			if (Team.instance.keyItemsList.get(17).getAmount() == 0) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
		} else if (step == 2) {
			// Index 0 exists only if addNpcs placed the NPC, which happens only when key item 17
			// had amount 0 on entry.
			npcs.getNpcs().get(0).setFade(1, 0, 0.7f);
			return true;
		}
		return false;
	}
	@Override
	public String getBattleIndex() { return "_demon_castle"; }
}
