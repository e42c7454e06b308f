/*
 * Sets up the prison hallway with two exits. It sets DUNGEON_NO_WARP when key item 12 is 0 and
 * obtainedItems[203] is 1, and plain DUNGEON otherwise. The east exit leads to the puzzle map at
 * (21, 59). The west exit uses the same condition to pick between GaramondPrisonMain and
 * GaramondMain.
 */
package com.lanrinia.concordia.levels.garamond;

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

public class GaramondPrisonHallway extends Level {
    private static final String tileMap = "garamond_prison_hallway.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.garamond_prison;

    public GaramondPrisonHallway(Concordia game, int mapX, int mapY, Move direction) {
        super(game, mapX, mapY, tileMap, musicFile, direction, true);
        GamePreferences.instance.level = LevelEnum.garamond_prison_hallway;
        if (Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
            Team.instance.currLocation = Constants.Location.DUNGEON_NO_WARP;
        } else {
            Team.instance.currLocation = Constants.Location.DUNGEON;
        }
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currLayerView) {
        int currX = Math.round(currLayerView.x);
        int currY = Math.round(currLayerView.y);

        if (currX == 35 && currY == 11) {
            return new GaramondPrisonPuzzle(game, 21, 59, Move.DOWN);
        } else if (currX == 10 && currY == 11) {
            // Either hub is entered at (28, 24) facing down. That is one tile above the (28, 25)
            // exit in both maps, which leads back here at (10, 12).
            if (Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
                return new GaramondPrisonMain(game, 28, 24, Move.DOWN);
            } else {
                return new GaramondMain(game, 28, 24, Move.DOWN);
            }
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/garamond_chars.pack");
    }

    @Override
    public BattleMap getBattleMapFile(String mapBackground) {
        // Battles here use the garamond map and the "_garamond" index, like the cells and prison
        // main.
        return BattleMap.garamond;
    }

    @Override
    public String getBattleIndex() { return "_garamond"; }
}
