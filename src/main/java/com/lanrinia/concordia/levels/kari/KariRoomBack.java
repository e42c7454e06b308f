/*
 * Sets up the back room with an empty NPC group and two exits. Tile (18,13) returns to
 * KariRoomFront at (28,16) facing DOWN, and tile (14,20) goes down to KariUnderground at (16,40).
 */
package com.lanrinia.concordia.levels.kari;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class KariRoomBack extends Level {

	private static final String tileMap = "kari_room_back.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari;

	public KariRoomBack(Concordia game, int startx, int starty, Move startDirection) {
		super(game, startx, starty, tileMap, musicFile, startDirection, false);
		GamePreferences.instance.level = LevelEnum.kari_room_back;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 position) {
		int x = Math.round(position.x);
		int y = Math.round(position.y);
		
		// Each arrival tile is one row off the matching trigger on the destination map. (28,16) is
		// above KariRoomFront's exit at (28,17), and (16,40) is above KariUnderground's at
		// (16,41), so the player does not arrive on a trigger tile.
		if (x == 18 && y == 13) {
			return new KariRoomFront(game, 28, 16, Move.DOWN);
		} else if (x == 14 && y == 20) {
			return new KariUnderground(game, 16, 40, Move.DOWN);
		}
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String key) {
		return null;
	}
}
