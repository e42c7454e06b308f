/*
 * Builds the outer sixth-floor map of the castle. The constructor loads the map and music through
 * Level, then records this level in GamePreferences and sets the team's location to DUNGEON. It
 * then creates an NPC group that holds no NPCs. goToView holds all the routing logic, and
 * automateHandler does nothing.
 */
package com.lanrinia.concordia.levels.demon;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DemonCastleF6Outside extends Level {
	private static final String tileMap = "demon_castle_f6_outside.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.demon_castle;

	public DemonCastleF6Outside(Concordia game, int xPos, int yPos, Move dir) {
		super(game, xPos, yPos, tileMap, musicFile, dir, true);
		GamePreferences.instance.level = LevelEnum.demon_castle_f6_outside;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
	}
	@Override
	public Level goToView(Vector2 pos) {
		// The position is rounded to whole tiles and only y decides the exit, so any column on row
		// 18 leads to the boss room and any column on row 31 leads to the inside map. For example,
		// (12.4, 31.0) gives F6Inside at (12, 28), which keeps column 12.
		int x = Math.round(pos.x), y = Math.round(pos.y);
		if (y == 18)
			return new DemonCastleF7Boss(game, 29, 15, Move.UP);
		else if (y == 31)
			return new DemonCastleF6Inside(game, x, 28, Move.DOWN);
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
