/*
 * Sets up an interior room reached from AcharelEast, with one exit tile and a single treasure.
 * goToView returns a new AcharelEast at (22,31) facing down when the team moves onto (17,11), and
 * null elsewhere. automateHandler marks flag 250 and moves the conversation on.
 */
package com.lanrinia.concordia.levels.acharel;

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

public class AcharelEastInside extends Level {

    private static final String tileMap = "acharel_east_inside.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.acharel;


    public AcharelEastInside(Concordia game, int raw_x, int raw_y, Move direction_team_left) {
        super(game, raw_x, raw_y, tileMap, musicFile, direction_team_left, false);

        GamePreferences.instance.level = LevelEnum.acharel_east_inside;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 nextTile) {

        //grab the coordinates of the event
        final int raw_x = Math.round(nextTile.x);
        final int raw_y = Math.round(nextTile.y);

        if (raw_x == 17 && raw_y == 11) {
            return new AcharelEast(game, 22, 31, Move.DOWN);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/acharel_chars.pack");

        npcs.addTreasure(17, 25, 250);
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int step) {
        // Flag 250 is set and the next conversation is forced through the input manager, whatever
        // the step. It returns false, where the AcharelEast handler returns true.
        GamePreferences.instance.obtainedItems[250] = 1;
        levelUi.inputManager.forceNextConversation();
        return false;
    }


    @Override
    public BattleMap getBattleMapFile(String battleFile) {
        // No battle map is given for any battleFile.
        return null;
    }
}
