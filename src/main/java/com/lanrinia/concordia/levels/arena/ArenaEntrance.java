/*
 * Defines the arena entrance area, which records itself as the saved level, sets no team location
 * and loads small-town NPCs. goToView sends the player into ArenaInside from row 21, or back to
 * the World map from the west column, the east column or the south row. The checks run in that
 * order, so a tile that matches several takes the first. automateHandler takes no action and
 * returns false.
 */
package com.lanrinia.concordia.levels.arena;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class ArenaEntrance extends Level {
    private static final String tileMap = "arena_entrance.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public ArenaEntrance(Concordia game, int tileX, int tileY, Move direction) {
        super(game, tileX, tileY, tileMap, musicFile, direction, false);

        GamePreferences.instance.level = LevelEnum.arena_entrance;
        Team.instance.currLocation = Constants.Location.NONE;

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        int tileX = Math.round(tile.x);
        int tileY = Math.round(tile.y);

        // Door
        if (tileY == 21) {
            // The column shifts by 12 into ArenaInside, and ArenaInside subtracts 12 on its door
            // row, so a round trip lands on the same column: 20 becomes 32 inside, then 20 again.
            tileX += 12;
            return new ArenaInside(game, tileX, 17, Move.UP);
        }

        // West
        if (tileX == 13) {
            // Each outer exit leads to its own nearby World tile: (34,50) to the west, (36,50) to
            // the east and (35,49) to the south.
            return new World(game, 34, 50, Move.LEFT);
        }

        // East
        if (tileX == 42) {
            return new World(game, 36, 50, Move.RIGHT);
        }

        // South
        if (tileY == 11) {
            return new World(game, 35, 49, Move.DOWN);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/small_town_chars.pack");
    }

    @Override
    public boolean automateHandler(LevelUI levelUI, int step) {
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String prevLayer) {
        return null;
    }
}
