/*
 * Defines the upper floor of the left tower, with stairs down to RayandTowerLeft and a second
 * staircase up to RayandBedroomLeft. Both exits are two tiles wide and carry the player's column
 * across with an offset. The level adds no NPCs to its group.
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

public class RayandTowerLeft2 extends Level {
	
	private final static String tileMap = "rayand_tower_left2.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandTowerLeft2(Concordia game, int x, int y, Move face) {
		super(game, x, y, tileMap, musicFile, face, false);
		
		GamePreferences.instance.level = LevelEnum.rayand_tower_left2;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 location) {
		int x = Math.round(location.x);
		int y = Math.round(location.y);
		
		// Checks if the player is going back down or up the stairs
		if((x == 14 && y == 21) || (x == 15 && y == 21)) {
			// Row 21 becomes 19 downstairs, one below that floor's stair trigger at row 20, while
			// columns 14 and 15 carry over unchanged.
			y -= 2;
			return new RayandTowerLeft(game, x, y, Move.DOWN);
		} else if((x == 24 && y == 20) || (x == 25 && y == 20)) {
			// Both coordinates shift, so 24, 20 arrives at 26, 23 and 25, 20 arrives at 27, 23 in
			// the bedroom.
			x += 2;
			y += 3;
			return new RayandBedroomLeft(game, x, y, Move.UP);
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
	
	@Override
	public boolean automateHandler(LevelUI ui, int inputCommand) {
		return false;
	}
	
}
