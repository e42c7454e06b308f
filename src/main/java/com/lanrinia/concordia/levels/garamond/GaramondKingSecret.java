/*
 * Sets up a side map with one treasure. It picks DUNGEON_NO_WARP or NONE from key item 12 and
 * obtainedItems[203]. Its one exit leads to either GaramondKingCaught or GaramondKing, depending
 * on that same pair of values. Any automation event marks obtainedItems[249] and forces the
 * no-warp location.
 */
package com.lanrinia.concordia.levels.garamond;

import com.badlogic.gdx.Gdx;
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
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class GaramondKingSecret extends Level {
    private static final String tileMap = "garamond_king_secret.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.garamond;

    public GaramondKingSecret(Concordia game, int mapX, int mapY, Move direction) {
        super(game, mapX, mapY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.garamond_king_secret;
        // The pair (key item 12 = 0, flag 203 = 1) is exactly what
        // GaramondKingCaught.automateHandler leaves behind, so arriving after that event blocks
        // warping.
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

        if (currX == 19 && currY == 10) {
            // Only the exact state (item 12 = 1, flag 203 = 0) leads to GaramondKingCaught. Every
            // other combination leads to GaramondKing, including the (0, 1) state left by the
            // caught event. Both maps are entered at (19, 36) facing down.
            if (Team.instance.keyItemsList.get(12).getAmount() == 1 && GamePreferences.instance.obtainedItems[203] == 0) {
                Gdx.app.log(TAG, "GaramondKingCaught");
                return new GaramondKingCaught(game, 19, 36, Move.DOWN);
            } else {
                Gdx.app.log(TAG, "GaramondKing");
                return new GaramondKing(game, 19, 36, Move.DOWN);
            }
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/garamond_chars.pack");
        // The treasure is created with 249, the same index that automateHandler sets in
        // obtainedItems.
        npcs.addTreasure(15, 17, 249);
    }

    @Override
    public boolean automateHandler(LevelUI levelUI, int eventNumber) {
        // eventNumber is not checked, so every event sets flag 249, drops pending tasks and sets
        // DUNGEON_NO_WARP. That overrides the location the constructor picked, whatever the state
        // of key item 12.
        GamePreferences.instance.obtainedItems[249] = 1;
        levelUI.inputManager.forceNextConversation();
        Globals.getInstance().automationList.clear();
        Team.instance.currLocation = Constants.Location.DUNGEON_NO_WARP;
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String mapBackground) {
        return null;
    }
}
