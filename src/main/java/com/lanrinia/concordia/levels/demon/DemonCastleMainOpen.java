/*
 * Builds the main hall once its way up is open. It shares the closed hall's exits to the overworld
 * and the rear area, leaves out the entrance scene, and adds stairs to the second floor. It
 * records the level and the DUNGEON location but, unlike the closed hall, does not register a warp
 * location.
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

public class DemonCastleMainOpen extends Level {
	private static final String tileMap = "demon_castle_main_open.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.demon_castle;

	public DemonCastleMainOpen(Concordia game, int xPos, int yPos, Move dir) {
		super(game, xPos, yPos, tileMap, musicFile, dir, true);
		GamePreferences.instance.level = LevelEnum.demon_castle_main_open;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
	}
	@Override
	public Level goToView(Vector2 pos) {
		int x = Math.round(pos.x), y = Math.round(pos.y);
		if ((x == 25 && y == 13) || (x == 26 && y == 13))
			return new DemonOverworld(game, 60, 42, Move.DOWN);
		else if (x == 17 && y == 25) 
			return new DemonCastleMainBack(game, 17, 14, Move.UP);
		else if (x == 34 && y == 25) 
			return new DemonCastleMainBack(game, 33, 14, Move.UP);
		else if ((x == 25 && y == 28) || (x == 26 && y == 28))
			return new DemonCastleF2Inside(game, x-1, 14, Move.UP);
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
