/*
 * Sets up the right-hand bedroom map with the Rayand music and one character, whose only exit
 * leads to the second tower level on the right. After Level is built, the constructor records this
 * level and a NONE location in global state. goToView maps the team's rounded tile to a start
 * point on the tower map, and automateHandler does nothing.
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

public class RayandBedroomRight extends Level {
	
	private final static String tileMap = "rayand_bedroom_right.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.rayand;
	
	public RayandBedroomRight(Concordia game, int teamX, int teamY, Move direction) {
		super(game, teamX, teamY, tileMap, musicFile, direction, false);
		GamePreferences.instance.level = LevelEnum.rayand_bedroom_right;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String enemy) {
		return null;
	}

	@Override
	public Level goToView(Vector2 v) {
		int x = Math.round(v.x);
		int y = Math.round(v.y);
		
		// Tower Right 
		if ((x == 12 && y == 22) || (x == 13 && y == 22)) {
			// Here the shift runs right, unlike the left bedroom: (12, 22) arrives at (14, 19) and
			// (13, 22) arrives at (15, 19).
			x += 2;
			y -= 3;
			return new RayandTowerRight2(game, x, y, Move.DOWN);
		}
		
		return null;
	}
	
	// Npcs
	private void addNpcs() {
		npcs = new NpcGroup("chars/rayand_chars.pack");
		npcs.addNpc(7, 21, 16);
	}

	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		return false;
	}
	
}
