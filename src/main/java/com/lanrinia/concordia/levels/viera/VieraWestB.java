/*
 * Defines the Viera West B map as a plain Level. The constructor loads its tile map and music,
 * marks it as the saved current level with no team location, and adds one NPC facing up. goToView
 * receives the hero's center and returns a new Viera level at tile (23, 34) facing down only when
 * that center rounds to (14, 11); otherwise it returns null.
 */
package com.lanrinia.concordia.levels.viera;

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

public class VieraWestB extends Level {

    private static final String tileMap = "viera_west_b.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.viera;

    public VieraWestB(Concordia game, int x, int y, Move attachedMove) {
        super(game, x, y, tileMap, musicFile, attachedMove, false);
        GamePreferences.instance.level = LevelEnum.viera_west_b;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 heroCenterPos) {
        int x = Math.round(heroCenterPos.x);
        int y = Math.round(heroCenterPos.y);

        if (x == 14 && y == 11)
            return new Viera(game, 23, 34, Move.DOWN);
        else
            return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/viera_chars.pack");
        npcs.addNpc(2, 24, 19, Move.UP);
    }

    /**
     * No battle map is supplied here, and null is returned for any location name.
     */
    @Override
    public BattleMap getBattleMapFile(String location) {
        return null;
    }
}
