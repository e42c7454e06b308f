/*
 * Sets up a small side room off Liralind2. It holds one chest and one animated NPC and has a
 * single exit back to the floor it came from. Battles use the liralind_a map.
 */
package com.lanrinia.concordia.levels.liralind;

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

public class Liralind2Treasure extends Level {
	private static final String tileMap = "liralind_2_treasure.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.liralind;

	public Liralind2Treasure(Concordia game, int xPos, int yPos, Move direction) {
		super(game, xPos, yPos, tileMap, musicFile, direction, true);

		GamePreferences.instance.level = LevelEnum.liralind_2_treasure;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The player returns to Liralind2 at (35,45), one row above the (35,46) tile that leads in
		// here.
		if (xPos == 25 && yPos == 12)
		{
			return new Liralind2(game, 35, 45, Move.DOWN);
		}
		
		// Any other tile keeps the player in the room.
		return null;
	}

	private void addNpcs()
	{
		npcs = new NpcGroup("chars/dungeon_chars.pack");

		// The chest's third argument is 52; the chest in Liralind3 uses 53.
		npcs.addTreasure(26, 24, 52);
		npcs.addAnimatedNpc(26, 27, 19, 24, Move.DOWN);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		// This room shares liralind_a with Liralind1 rather than using liralind_b like its parent
		// floor.
		return BattleMap.liralind_a;
	}

	@Override
	public String getBattleIndex() {
		// The battle index matches the rest of the Liralind maps.
		return "_liralind";
	}
}
