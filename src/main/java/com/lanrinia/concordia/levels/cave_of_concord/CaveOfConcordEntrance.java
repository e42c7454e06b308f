/*
 * Defines a dungeon map. Building it records it as the current level, marks the team as in a
 * dungeon, and loads an NPC pack without placing anyone. A single exit tile leads back to the
 * world map, and every battle here draws on one cave map.
 */
package com.lanrinia.concordia.levels.cave_of_concord;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class CaveOfConcordEntrance extends Level {
	private final static String tileMap = "cave_of_concord_entrance.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.cave_of_concord;
	
	public CaveOfConcordEntrance(Concordia concordia, int x, int y, Move d) {
		super(concordia, x, y, tileMap, musicFile, d, true);
		GamePreferences.instance.level = LevelEnum.cave_of_concord_entrance;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
	}

	/**
	 * Rounds the touched tile to a whole column and row. Only (16, 27) leads out, arriving on the
	 * world map at (236, 108) facing down; every other tile returns null.
	 */
	public Level goToView(Vector2 collisionTile) {
		int x = Math.round(collisionTile.x);
		int y = Math.round(collisionTile.y);
		
		if (x == 16 && y == 27)
			return new World(game, 236, 108, Move.DOWN);
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
	}

	/**
	 * The name is ignored, so every encounter in this level gets cave_a.
	 */
	@Override
	public BattleMap getBattleMapFile(String name) {
		return BattleMap.cave_a;
	}

	public String getBattleIndex() {
		return "_cave_of_concord";
	}
}
