/*
 * Defines the upper floor of the right tower, with stairs down to RayandTowerRight and a staircase
 * up to RayandBedroomRight. Each is a two-tile trigger that carries the player's column across
 * with an offset. Its NPC group holds one treasure and no characters.
 */
package com.lanrinia.concordia.levels.rayand;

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

public class RayandTowerRight2 extends Level {
	
	private final static String tileMap = "rayand_tower_right2.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandTowerRight2(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_tower_right2;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);

		// Checks if the player needs to go back down or up the stairs
		if((x == 24 && y == 21) || (x == 25 && y == 21)) {
			// Row 21 becomes 19 below, one tile under the ground floor's stair trigger at row 20,
			// so arriving does not send the player straight back up.
			y -= 2;
			return new RayandTowerRight(game, x, y, Move.DOWN);
		} else if((x == 14 && y == 20) || (x == 15 && y == 20)) {
			// Shifting left by 2 and up by 3 sends 14, 20 to 12, 23 and 15, 20 to 13, 23 in the
			// bedroom.
			x -= 2;
			y += 3;
			return new RayandBedroomRight(game, x, y, Move.UP);
		}
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
		npcs.addTreasure(14, 23, 73);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyGroup) {
		return null;
	}
	
	@Override
	public boolean automateHandler(LevelUI ui, int inputCommand) {
		return false;
	}
	
}
