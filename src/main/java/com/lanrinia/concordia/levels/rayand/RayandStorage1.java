/*
 * Defines the first storage room, a dead end whose only exit leads back to RayandStorageMain. It
 * loads its own tile map with town music, records itself as the current level, clears the team
 * location and starts an empty NPC group.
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

public class RayandStorage1 extends Level {
	
	private final static String tileMap = "rayand_storage1.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandStorage1(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_storage1;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);
		
		// Checks if the player is going back to the main level		
		if((x == 14 && y == 19) || (x == 14 && y == 18) || (x == 14 && y == 17)) {
			return new RayandStorageMain(game, 27, 12, Move.LEFT);
		}
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String enemyGroup) {
		return null;
	}	
	
}
