/*
 * Builds an interior level with one character. Construction also registers LevelEnum.viera, the
 * town rather than this room, with the warp helper. goToView has two outcomes. Tile (0,1) runs a
 * scripted event that restores the first four party members, queues one interaction and returns
 * null, so no new level is built. Tile (19,14) returns to Viera at 14,22 facing down.
 */
package com.lanrinia.concordia.levels.viera;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class VieraRoom extends Level {

	private static final String tileMap = "viera_room.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.viera;
	
	public VieraRoom(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.viera_room;
		Team.instance.currLocation = Constants.Location.NONE;
		GamePreferences.instance.warpHelper.addLocation(LevelEnum.viera, game);
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		if(x == 0 && y == 1) {
			// Fully restore the party before the scripted interaction
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// The loop covers players 0 to 3, so players must hold at least four entries or the
			// array access throws. Each member is revived before its HP and AP are raised by its
			// own maximum.
			for(int i = 0; i < 4; i++) {
				GamePreferences.instance.players[i].revive();
				GamePreferences.instance.players[i].removeAllStatuses();
				GamePreferences.instance.players[i].increaseHp(GamePreferences.instance.players[i].getMaxHp());
				GamePreferences.instance.players[i].increaseAp(GamePreferences.instance.players[i].getMaxAp());
			}
			// Queued after the restore loop, so the party is already restored by the time the task
			// runs.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		} else if(x == 19 && y == 14) 
			return new Viera(game, 14, 22, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/viera_chars.pack");
		npcs.addNpc(7, 19, 24, Move.DOWN);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
