/*
 * Sets up the hub variant that GaramondPrisonHallway chooses when key item 12 is 0 and
 * obtainedItems[203] is 1. The barracks, infirmary and exit routing match GaramondMain. The hall
 * entrance leads to GaramondHallBoss instead, and there is no exit to Garamond. Unlike
 * GaramondMain it supplies a battle map.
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

public class GaramondPrisonMain extends Level {
    private static final String tileMap = "garamond_prison_main.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.garamond;

    public GaramondPrisonMain(Concordia game, int mapX, int mapY, Move direction) {
        super(game, mapX, mapY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.garamond_prison_main;
        // This uses the same no-warp rule as the hallway, so warping stays blocked while the
        // prison state holds.
        if (Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
            Team.instance.currLocation = Constants.Location.DUNGEON_NO_WARP;
        } else {
            Team.instance.currLocation = Constants.Location.NONE;
        }
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currLayerView) {
        int currX = Math.round(currLayerView.x);
        int currY = Math.round(currLayerView.y);

        if (currX == 28 && currY == 25) { // Exit
            // The team arrives in the hallway at (10, 12), next to its (10, 11) view, and the
            // hallway checks the condition again to pick which hub to return to.
            return new GaramondPrisonHallway(game, 10, 12, Move.UP);
        } else if ((currX == 11 && currY == 17) || (currX == 11 && currY == 16)) { // Barracks left
            // currY is kept, so y 16 or 17 arrives on the same row in the barracks at x 27.
            return new GaramondBarracks(game, 27, currY, Move.LEFT);
        } else if ((currX == 32 && currY == 17) || (currX == 32 && currY == 16)) { // Infirmary right
            // The infirmary rows are offset by two: 16 arrives at 18 and 17 arrives at 19.
            currY = currY + 2;
            return new GaramondInfirmary(game, 14, currY, Move.RIGHT);
        } else if (currX == 21 && currY == 25) { // Hall entrance
            // Unlike GaramondMain, the hall entrance here leads to GaramondHallBoss at the same
            // (20, 11) entry point.
            return new GaramondHallBoss(game, 20, 11, Move.UP);
        }
        return null;
    }

    private void addNpcs() {
        // No NPCs are added, so this hub starts empty.
        npcs = new NpcGroup("chars/garamond_chars.pack");
    }

    @Override
    public BattleMap getBattleMapFile(String mapBackground) {
        return BattleMap.garamond;
    }

    @Override
    public String getBattleIndex() { return "_garamond"; }
}
