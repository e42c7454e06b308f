/*
 * Defines the first floor of the Mount Vespa dungeon as a Level. The constructor loads the floor's
 * tile map and music, records the floor and a dungeon location in shared singletons, and builds
 * the NPC group. goToView turns a tile coordinate into the next Level to show. Some tiles queue
 * automated tasks instead, and those tiles and any unlisted tile return null.
 */
package com.lanrinia.concordia.levels.mount_vespa;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class MountVespaF1 extends Level {
    private static final String tileMap = "mount_vespa_f1.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.mount_vespa;

    public MountVespaF1(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, true);
        // These singletons are overwritten on every construction, so whichever floor was built
        // last is the one recorded.
        GamePreferences.instance.level = LevelEnum.mount_vespa_f1;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        // Tile coordinates arrive as floats and are rounded to the nearest integer before the
        // comparisons below, e.g. 21.6 becomes 22 and 12.4 becomes 12.
        int xTile = Math.round(tile.x);
        int yTile = Math.round(tile.y);

        // Tile (0, 1) changes no floor. It empties the automation queue, switches automation off,
        // returns control to the level UI with a popup for the saved level, and returns null.
        if (xTile == 0 && yTile == 1) {
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.NONE);
            game.levelScreen.levelUi.goBackToLevel();
            game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
            return null;
        } else if (xTile == 31 && yTile == 13) {
            return new World(game, 69, 141, Move.DOWN);
        } else if (xTile == 22 && yTile == 12) {
            return new MountVespaF2(game, 35, 19, Move.DOWN);
        } else if (xTile == 30 && yTile == 16 || xTile == 31 && yTile == 16) {
            // While item slot 241 is zero, every visit queues an interaction and then a DOWN move.
            // The queue is not cleared first, so these tasks follow any already pending.
            if (GamePreferences.instance.obtainedItems[241] == 0) {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            } else if (GamePreferences.instance.obtainedItems[255] == 0) {
                GamePreferences.instance.obtainedItems[255] = 1;
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            }
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String battle) {
        return BattleMap.vespa_a;
    }

    @Override
    public String getBattleIndex() {
        return "_vespa";
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/vespa_chars.pack");
    }
}
