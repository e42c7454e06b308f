/*
 * Sets up the third Liralind floor. One exit leads back to Liralind2 and another leads on to
 * Liralind4. It holds one chest and three animated NPCs, and uses the liralind_b battle map.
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

public class Liralind3 extends Level {
	private static final String tileMap = "liralind_3.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.liralind;

	public Liralind3(Concordia game, int xPos, int yPos, Move direction) {
		super(game, xPos, yPos, tileMap, musicFile, direction, true);

		GamePreferences.instance.level = LevelEnum.liralind_3;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The player arrives on Liralind2 at (16,47), one row above that floor's (16,48) exit to
		// here.
		if (xPos == 33 && yPos == 31)
		{
			return new Liralind2(game, 16, 47, Move.DOWN);
		}
		else if (xPos == 12 && yPos == 33)
		{
			// The player arrives on Liralind4 at (34,27), facing down.
			return new Liralind4(game, 34, 27, Move.DOWN);
		}
		
		// Null keeps the player on this floor.
		return null;
	}

	private void addNpcs()
	{
		npcs = new NpcGroup("chars/dungeon_chars.pack");

		// The chest's value 53 follows the 52 used in Liralind2Treasure.
		npcs.addTreasure(29, 16, 53);
		npcs.addAnimatedNpc(26, 27, 26, 26, Move.DOWN);
		// This NPC uses the same first two arguments as Liralind1's first NPC, 24 and 25, and
		// faces left.
		npcs.addAnimatedNpc(24, 25, 17, 13, Move.LEFT);
		npcs.addAnimatedNpc(26, 27, 17, 36, Move.DOWN);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		// This returns the same battle map as Liralind2.
		return BattleMap.liralind_b;
	}
	
	@Override
	public String getBattleIndex() {
		// The Liralind index suffix is kept here as well.
		return "_liralind";
	}
}
