/*
 * Builds the main hall while its inner way is shut. The constructor records the level, sets the
 * location to DUNGEON and registers the hall with the warp helper. goToView routes the exits and,
 * on tile (26, 14), runs a one-time entrance scene. For that scene it flips a slot in
 * obtainedItems, calls saveContinue with that tile, and queues two UP moves and an interaction. It
 * returns null on that tile, so the player stays on this map.
 */
package com.lanrinia.concordia.levels.demon;

import com.badlogic.gdx.Gdx;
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

public class DemonCastleMainClosed extends Level {
	private static final String tileMap = "demon_castle_main_closed.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.demon_castle;
	
	public DemonCastleMainClosed(Concordia game, int xPos, int yPos, Move dir) {
		super(game, xPos, yPos, tileMap, musicFile, dir, true);
		GamePreferences.instance.level = LevelEnum.demon_castle_main_closed;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		// Registration uses the level value set just above, so these two lines must stay in this
		// order.
		GamePreferences.instance.warpHelper.addLocation(GamePreferences.instance.level, game);
		addNpcs();
	}
	@Override
	public Level goToView(Vector2 pos) {
		int x = Math.round(pos.x), y = Math.round(pos.y);
		if (x == 26 && y == 14) {
			// slot 260 marks that the entrance scene has already played
			if (GamePreferences.instance.obtainedItems[260] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				// The slot is set before the tasks are queued, so stepping on this tile again
				// returns null at once without replaying the scene.
				GamePreferences.instance.obtainedItems[260] = 1;
				GamePreferences.instance.saveContinue(x, y);
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			}
			return null;
		} else if ((x == 25 && y == 13) || (x == 26 && y == 13))
			return new DemonOverworld(game, 60, 42, Move.DOWN);
		else if (x == 17 && y == 25) 
			return new DemonCastleMainBack(game, 17, 14, Move.UP);
		else if (x == 34 && y == 25) 
			return new DemonCastleMainBack(game, 33, 14, Move.UP);
		else
			return null;
	}
	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
	}
	@Override
	public BattleMap getBattleMapFile(String tile) {
		return BattleMap.demon_castle;
	}
	@Override
	public boolean automateHandler(LevelUI gui, int step) {
		return false;
	}
	@Override
	public String getBattleIndex() { return "_demon_castle"; }
}
