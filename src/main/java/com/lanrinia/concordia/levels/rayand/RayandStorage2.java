/*
 * Defines the second storage room, which holds one NPC and whose only exit returns to
 * RayandStorageMain. Construction loads the map with town music, records the level, clears the
 * team location and builds the NPC group.
 */
package com.lanrinia.concordia.levels.rayand;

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

public class RayandStorage2 extends Level {
	
	private final static String tileMap = "rayand_storage2.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandStorage2(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_storage2;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);
		
		// Checks if the player is going back to the main level
		if((x == 26 && y == 17) || (x == 26 && y == 16) || (x == 26 && y == 15)) {
			return new RayandStorageMain(game, 14, 22, Move.RIGHT);
		}
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
		npcs.addNpc(5, 16, 22, Move.DOWN);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyGroup) {
		return null;
	}	
	
}
