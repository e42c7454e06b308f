/*
 * Defines the ground floor of the left tower, linking the outside town to the floor above it.
 * goToView handles a two-tile entrance at row 12 and a two-tile staircase at row 20. Each shifts
 * the column or row by a fixed offset, so the player keeps their side of the doorway. One NPC
 * stands inside.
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

public class RayandTowerLeft extends Level {
	
	private final static String tileMap = "rayand_tower_left.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandTowerLeft(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_tower_left;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);

		// Checks if the player is going back to the outside or up the stairs
		if((x == 19 && y == 12) || (x == 20 && y == 12)) {
			// Subtracting 6 maps 19 to 13 and 20 to 14 on row 39 outside; RayandTowerRight adds 22
			// for its own door.
			x -= 6;
			return new RayandOutsideMain(game, x, 39, Move.DOWN);
		} else if((x == 14 && y == 20) || (x == 15 && y == 20)) {
			// Row 20 becomes 22 upstairs, one past the return stair at row 21 in RayandTowerLeft2,
			// so arriving does not trigger it.
			y += 2;
			return new RayandTowerLeft2(game, x, y, Move.UP);
		}
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
		npcs.addNpc(1, 18, 17, Move.RIGHT);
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
