/*
 * Overworld level whose constructor marks the world as the current level in GamePreferences and
 * sets the team location to WORLD. goToView rounds the player's float position to a tile and
 * returns the level to enter there, or null to stay. getBattleMapFile turns a string key into a
 * BattleMap.
 */
package com.lanrinia.concordia.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.levels.acharel.AcharelIntroEast;
import com.lanrinia.concordia.levels.dale.Dale;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class WorldIntro extends Level {

    public static final String TAG = WorldIntro.class.getCanonicalName();

    private static final String tileMap = "world.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.world;

    public WorldIntro(Concordia game, int x, int y, Move initialDirection) {
	    super(game, x, y, tileMap, musicFile, initialDirection, true);
        GamePreferences.instance.level = LevelEnum.world;
        Team.instance.currLocation = Constants.Location.WORLD;
	}

	@Override
	public Level goToView(Vector2 loc) { 
	    int x = Math.round(loc.x);
	    int y = Math.round(loc.y);

        // Six tiles, x 298 to 300 by y 192 to 193, all lead to Dale. For example, a position of
        // (299.4, 192.6) rounds to (299, 193) and matches.
        if ((x == 298 && y == 192) || (x == 299 && y == 192) || (x == 300 && y == 192) ||
            (x == 298 && y == 193) || (x == 299 && y == 193) || (x == 300 && y == 193)) {

            Gdx.app.log(TAG, "going to Dale");
            return new Dale(game, 33, 14, Move.UP);

        } else if (x == 283 && y == 196)
            return new AcharelIntroEast(game, 47, 12, Move.UP); 
     
	    return null;
	}
	
    public BattleMap getBattleMapFile(String destination) {
        // Keys 0 and 1 and every unmatched key give plains_a, so only 2 yields forest_a. A null
        // destination throws NullPointerException at equals.
        if (destination.equals("0")) {
            return BattleMap.plains_a;
        } else if (destination.equals("1")) {
            return BattleMap.plains_a;
        } else if (destination.equals("2")) {
            return BattleMap.forest_a;
        }
        return BattleMap.plains_a;
    }
}
