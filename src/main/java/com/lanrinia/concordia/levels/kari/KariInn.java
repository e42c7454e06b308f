/*
 * Sets up the Kari inn interior with an empty NPC group and leads back out to one of two town
 * maps. The only exit, at (29,10), picks KariNew when the key item at index 18 has an amount of
 * exactly 1, and Kari otherwise. Both arrivals use tile (34,21) facing DOWN, one row above the inn
 * door at (34,22).
 */
package com.lanrinia.concordia.levels.kari;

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

public class KariInn extends Level {

	private static final String tileMap = "kari_inn.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari;

	public KariInn(Concordia game, int startx, int starty, Move startDirection) {
		super(game, startx, starty, tileMap, musicFile, startDirection, false);
		GamePreferences.instance.level = LevelEnum.kari_inn;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 position) {
		int x = Math.round(position.x);
		int y = Math.round(position.y);
		
		if (x == 29 && y == 10) {
			// Any amount other than 1, including 0 or 2, sends the player to Kari.
			if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
				return new KariNew(game, 34, 21, Move.DOWN);
			} else {
				return new Kari(game, 34, 21, Move.DOWN);
			}
		}
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String key) {
		return null;
	}
}
