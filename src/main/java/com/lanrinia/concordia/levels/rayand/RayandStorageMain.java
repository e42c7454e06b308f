/*
 * Defines the main storage hall, a hub whose goToView links four doors to RayandInsideMain,
 * RayandStorage2, RayandUndergroundEntrance and RayandStorage1. Each door is two tiles tall. In
 * the two storage rooms the player arrives one tile beside the exit that leads back here, so
 * arriving does not trigger an immediate return.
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

public class RayandStorageMain extends Level {
	
	private final static String tileMap = "rayand_storage_main.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandStorageMain(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_storage_main;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);

		// Checks if the player is going back inside or down one of the storage houses
		if((x == 11 && y == 12) || (x == 11 && y == 11)) {
			y += 3;
			return new RayandInsideMain(game, 28, y, Move.LEFT);
		} else if((x == 13 && y == 22) || (x == 13 && y == 21)) {
			return new RayandStorage2(game, 25, 17, Move.LEFT);
		} else if((x == 28 && y == 23) || (x == 28 && y == 22)) {
			return new RayandUndergroundEntrance(game, 11, 16, Move.RIGHT);
		} else if((x == 28 && y == 12) || (x == 28 && y == 11)) {
			return new RayandStorage1(game, 15, 19, Move.RIGHT);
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
