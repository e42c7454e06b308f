/*
 * Builds the level on dale_inn2_restored.tmx with the dale music. It records itself as the saved
 * level and clears the team location. It has one exit, the stairs down to DaleInn1Restored, and
 * returns null for every other position.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DaleInn2Restored extends Level {
	private static final String tileMap = "dale_inn2_restored.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
	public DaleInn2Restored(Concordia game, int sourceScreenX, int sourceScreenY, Move playerMoveDirection) {
		super(game, sourceScreenX, sourceScreenY, tileMap, musicFile, playerMoveDirection, false);
		GamePreferences.instance.level = LevelEnum.dale_inn2_restored;
		Team.instance.currLocation = Constants.Location.NONE;
	}

	@Override
	public BattleMap getBattleMapFile(String battleMap) {
		return null;
	}

	@Override
	public Level goToView(Vector2 vector) {
		// Because of rounding, a position such as (11.4, 10.6) counts as the stair tile (11,11).
		int x = Math.round(vector.x);
		int y = Math.round(vector.y);

		// stairway
		if ((x == 11 && y == 11) || (x == 12 && y == 11)) {
			// Arrives at (12,14), one row off DaleInn1Restored's (12,15) stair trigger, which in
			// turn sends the player here at (12,13).
			return new DaleInn1Restored(game, 12, 14, Move.DOWN);
		}
		return null;
	}
}
