/*
 * Defines a small interior reached from the town, with one door back out and two placed NPCs. Its
 * scripted handler ignores which event triggered it and chooses between two conversations using a
 * single flag.
 */
package com.lanrinia.concordia.levels.champa;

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

public class ChampaBait extends Level {
	private final static String tileMap = "champa_bait.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.champa;
	
	public ChampaBait(Concordia concordia, int x, int y, Move d) {
		super(concordia, x, y, tileMap, musicFile, d, false);
		GamePreferences.instance.level = LevelEnum.champa_bait;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	public Level goToView(Vector2 collisionTile) {
		int col = Math.round(collisionTile.x);
		int row = Math.round(collisionTile.y);
		
		// The door (24, 10) returns to town at (25, 30). That is one row off the town's own door
		// tile (25, 31), so arriving there does not match that exit.
		if (col == 24 && row == 10)
			return new Champa(game, 25, 30, Move.DOWN);
		
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/champa_chars.pack");
		npcs.addNpc(9, 15, 15, Move.LEFT);
		npcs.addNpc(2, 22, 18, Move.RIGHT);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int i) {
		levelUi.inputManager.forceNextConversation();
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		
		if (GamePreferences.instance.obtainedItems[202] == 0) {
			GamePreferences.instance.obtainedItems[202] = 1;
			
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		} else
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
		
		// Returns false on both paths.
		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String name) {
		return null;
	}
}
