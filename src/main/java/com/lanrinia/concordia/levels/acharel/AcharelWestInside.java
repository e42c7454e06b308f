/*
 * Builds an npc-free interior with two exit pairs leading to AcharelWestOutsideA and
 * AcharelWestOutsideB. goToView returns the matching Level, or null for every other tile. Battles
 * here use the cave_a map with the "_acharel_new" index.
 */
package com.lanrinia.concordia.levels.acharel;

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

public class AcharelWestInside extends Level {

    private static final String tileMap = "acharel_west_inside.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.acharel;


    public AcharelWestInside(Concordia game, int raw_x, int raw_y, Move direction_team_left) {
        super(game, raw_x, raw_y, tileMap, musicFile, direction_team_left, true);

        GamePreferences.instance.level = LevelEnum.acharel_west_inside;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 nextTile) {

        //grab the coordinates of the event
        final int raw_x = Math.round(nextTile.x);
        final int raw_y = Math.round(nextTile.y);

        //exit to AcharelWestOutsideA
        if((raw_x == 20 && raw_y == 19) || (raw_x == 21 && raw_y == 19)) {
            // The team arrives at (14,22), one row above the (14,23) entrance in
            // AcharelWestOutsideA.
            return new AcharelWestOutsideA(game, 14, 22, Move.DOWN);
        }
        //exit to AcharelWestOutsideB
        if((raw_x == 35 && raw_y == 15) || (raw_x == 36 && raw_y == 15)) {
            // The team arrives at (16,21) facing down.
            return new AcharelWestOutsideB(game, 16, 21, Move.DOWN);
        }
        return null;
    }

    private void addNpcs() {
        // The group is created empty, so the map has no npcs or treasures.
        npcs = new NpcGroup("chars/dungeon_chars.pack");

    }


    @Override
    public BattleMap getBattleMapFile(String battleFile) {
        // cave_a is returned whatever battleFile is.
        return BattleMap.cave_a;
    }

    @Override
    public String getBattleIndex() {
        return "_acharel_new";
    }

}
