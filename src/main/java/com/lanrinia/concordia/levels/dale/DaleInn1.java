/*
 * Builds the level on dale_inn1.tmx with the dale music. It records itself as the saved current
 * level, clears the team location, and places three NPCs. goToView sends the two stair tiles up to
 * DaleInn2 and the two door tiles out to Dale, and returns null anywhere else.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.Gdx;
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

public class DaleInn1 extends Level {
	private static final String tileMap = "dale_inn1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dale;

	public DaleInn1(Concordia game, int sourceScreenX, int sourceScreenY, Move playerMoveDirection) {
		super(game, sourceScreenX, sourceScreenY, tileMap, musicFile, playerMoveDirection, false);
		GamePreferences.instance.level = LevelEnum.dale_inn1;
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

		// stairway
		if ((x == 27 && y == 33) || (x == 28 && y == 33)) {
			// Both (27,33) and (28,33) lead up. DaleInn2 sends the player back here at (27,31),
			// two rows from this trigger.
			Gdx.app.log(TAG, "going upstairs");
			// up to 2nd
			return new DaleInn2(game, 27, 25, Move.UP);
		}

		// front door outside
		if ((x == 23 && y == 9 || x == 24 && y == 9)) {
			// && binds tighter than ||, so this reads as (23,9) or (24,9) even without inner
			// parentheses.
			return new Dale(game, 29, 16, Move.DOWN);
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dale_chars.pack");
		// These three NPCs are added with no key-item checks.
		npcs.addNpc(11, 15, 14, Move.LEFT);
		npcs.addNpc(4, 13, 31, Move.RIGHT);
		npcs.addNpc(12, 20, 32, Move.UP);
	}
}
