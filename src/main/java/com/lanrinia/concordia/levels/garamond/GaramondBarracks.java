/*
 * Sets up the barracks room, which has no NPCs and one two-tile exit. The saved location is
 * DUNGEON_NO_WARP while key item 12 has amount 0, and NONE otherwise.
 */
package com.lanrinia.concordia.levels.garamond;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants.Location;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class GaramondBarracks extends Level {
	private static final String tileMap = "garamond_barracks.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.garamond;
	
	public GaramondBarracks(Concordia game, int tileX, int tileY, Move direction) {
		super(game, tileX, tileY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.garamond_barracks;
		if (Team.instance.keyItemsList.get(12).getAmount() == 0 ) {
			Team.instance.currLocation = Location.DUNGEON_NO_WARP;
		} else {
			Team.instance.currLocation = Location.NONE;
		}
		addNpcs();
	}
	
	@Override
	public BattleMap getBattleMapFile(String tileId) {
		return null;
	}
	
	@Override
	public Level goToView(Vector2 pos) {
		
		int x = Math.round(pos.x);
		int y = Math.round(pos.y);
		
		// The exit keeps the row, so leaving from 28,16 arrives at 12,16. It leads to
		// GaramondPrisonMain only when key item 12 has amount 0 and obtainedItems[203] is 1. Any
		// other state leads to GaramondMain.
		if ((x == 28 && y == 17) || (x == 28 && y == 16)) {
			
			if(Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
				return new GaramondPrisonMain(game, 12, y, Move.RIGHT);
			}
			return new GaramondMain(game, 12, y, Move.RIGHT);
		}
		return null;
	}
	
	private void addNpcs() {
		String type = "chars/garamond_chars.pack";
		// A fresh, empty group is still created, with no NPCs placed in it.
		npcs = new NpcGroup(type);
	}
}
