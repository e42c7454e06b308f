/*
 * Level with one NPC, placed facing up at (18, 32). Its door tiles at columns 24 and 25 on row 14
 * return the team to the Sorost level at (35, 43) facing down. Like the other Sorost levels, it
 * saves its LevelEnum value and sets the team location to NONE on construction.
 */
package com.lanrinia.concordia.levels.sorost;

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

public class SorostNorth1 extends Level {
    private static final String tileMap = "sorost_north1.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost;

    public SorostNorth1(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        GamePreferences.instance.level = LevelEnum.sorost_north1;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile2) {
        int x = Math.round(tile2.x);
        int y = Math.round(tile2.y);

        // front exit to Sorost
        if (x == 24 && y == 14 ||
            x == 25 && y == 14) {
            return new Sorost(game, 35, 43, Move.DOWN);
        }

        // Any other tile keeps the team here.
        return null;
    }

    private void addNpcs() {
        // Sprites come from the town pack, as in the inn.
        npcs = new NpcGroup("chars/sorost_chars.pack");
        // director
        npcs.addNpc(24, 18, 32, Move.UP);
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
