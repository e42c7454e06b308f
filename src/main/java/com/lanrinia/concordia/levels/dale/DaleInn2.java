/*
 * Builds the level on dale_inn2.tmx with the dale music. Its only exit is the stairs down to
 * DaleInn1. It records itself as the saved current level and clears the team location. The
 * constructor does not assign npcs.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.Gdx;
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

public class DaleInn2 extends Level {
	private static final String tileMap = "dale_inn2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dale;

	public DaleInn2(Concordia game, int sourceScreenX, int sourceScreenY, Move playerMoveDirection) {
		super(game, sourceScreenX, sourceScreenY, tileMap, musicFile, playerMoveDirection, false);
		GamePreferences.instance.level = LevelEnum.dale_inn2;
		Team.instance.currLocation = Constants.Location.NONE;
	}

	@Override
	public BattleMap getBattleMapFile(String battleMap) {
		return null;
	}

	@Override
	public Level goToView(Vector2 vector) {
		int x = Math.round(vector.x);
		int y = Math.round(vector.y);

		// stairway
		if ((x == 27 && y == 24) || (x == 28 && y == 24)) {
			// Both (27,24) and (28,24) lead down, targeting (27,31). DaleInn1's stairs bring the
			// player here at (27,25), one row off this trigger.
			Gdx.app.log(TAG, "going outside");
			// down to 1st
			return new DaleInn1(game, 27, 31, Move.DOWN);
		}
		return null;
	}
}
