/*
 * Builds the level on dale_inn1_restored.tmx with the dale music. It saves itself as the current
 * level, clears the team location, and adds one treasure. goToView checks three exits in order:
 * the front door and a second door into DaleRestored, and the stairs up to DaleInn2Restored. No
 * two triggers share a tile, so the order never changes the result.
 */
package com.lanrinia.concordia.levels.dale;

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

public class DaleInn1Restored extends Level {
	private static final String tileMap = "dale_inn1_restored.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
	public DaleInn1Restored(Concordia game, int sourceScreenX, int sourceScreenY, Move playerMoveDirection) {
		super(game, sourceScreenX, sourceScreenY, tileMap, musicFile, playerMoveDirection, false);
		GamePreferences.instance.level = LevelEnum.dale_inn1_restored;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String battleMap) {
		return null;
	}


	@Override
	public Level goToView(Vector2 vector) {
		int x = Math.round(vector.x);
		int y = Math.round(vector.y);

		// front door outside
		if ((x == 23 && y == 9 || x == 24 && y == 9)) {
			// The door arrives at (29,16) in DaleRestored, one row from its (29,17) tile, which
			// leads back in here at (24,10).
			return new DaleRestored(game, 29, 16, Move.DOWN);
		}

		// stairway
		if ((x == 11 && y == 15) || (x == 12 && y == 15)) {
			// up to 2nd
			return new DaleInn2Restored(game, 12, 13, Move.UP);
		}

		// This second exit arrives at (29,21). DaleRestored's (29,20) tile returns here at
		// (15,32).
		if ((x == 15 && y == 33)) {
			return new DaleRestored(game, 29, 21, Move.UP);
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dale_chars.pack");
		// The treasure's three numbers are passed as they are, with no key-item check.
		npcs.addTreasure(24,32,84);
	}
}
