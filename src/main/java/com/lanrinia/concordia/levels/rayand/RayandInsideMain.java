/*
 * Builds the Rayand inside-main area with one NPC and maps its exit tiles to the neighbouring
 * Rayand levels. The constructor records this level in GamePreferences, clears the team's location
 * and places the NPC. goToView rounds the start tile and returns the destination level for an exit
 * tile, or null for any other tile.
 */
package com.lanrinia.concordia.levels.rayand;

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

public class RayandInsideMain extends Level {
    private static final String tileMap = "rayand_inside_main.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.rayand;

    public RayandInsideMain(final Concordia game, final int x, final int y,
            final Move direction) {
        super(game, x, y, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.rayand_inside_main;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(final Vector2 tilePosStart) {
        // Coordinates are rounded to whole tiles, so 19.4 counts as 19 and 19.5 as 20 in the exit
        // checks below.
        int stpX = Math.round(tilePosStart.x);
        int stpY = Math.round(tilePosStart.y);

        // Either tile leads to the gate path with the column shifted by 3, so (20, 10) arrives at
        // (17, 33).
        if ((stpX == 19 && stpY == 10) || (stpX == 20 && stpY == 10)) {
            int x = stpX - 3;
            int y = 33;
            return new RayandGatePath(game, x, y, Move.DOWN);
        }
        if ((stpX == 10 && stpY == 15) || (stpX == 10 && stpY == 14)) {
            int x = 32;
            int y = 16;
            return new RayandShop(game, x, y, Move.LEFT);
        }
        // The 12-row shift pairs with the +12 in RayandOutsideMain: (10, 24) arrives outside at
        // (20, 12), and that level's exit at (21, 12) leads back in at (11, 24).
        if ((stpX == 10 && stpY == 25) || (stpX == 10 && stpY == 24)) {
            int x = 20;
            int y = stpY - 12;
            return new RayandOutsideMain(game, x, y, Move.LEFT);
        }
        if ((stpX == 29 && stpY == 25) || (stpX == 29 && stpY == 24)) {
            int x = 35;
            int y = stpY - 12;
            return new RayandOutsideMain(game, x, y, Move.RIGHT);
        }
        if ((stpX == 29 && stpY == 15) || (stpX == 29 && stpY == 14)) {
            int x = 15;
            int y = stpY - 3;
            return new RayandStorageMain(game, x, y, Move.RIGHT);
        }
        // Any of the four tiles in row 28 enters the throne room in the same column at row 11;
        // RayandKing sends row 10 back here at row 27.
        if ((stpX == 18 && stpY == 28) || (stpX == 19 && stpY == 28) || (stpX == 20 && stpY == 28)
                || (stpX == 21 && stpY == 28)) {
            return new RayandKing(game, stpX, 11, Move.UP);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/rayand_chars.pack");
        npcs.addNpc(6, 25, 27, Move.UP);
    }

    @Override
    public boolean automateHandler(final LevelUI ui, final int id) {
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(final String file) {
        return null;
    }
}
