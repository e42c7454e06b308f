/*
 * Sets up the castle grounds level: the constructor loads the map with the town music, records the
 * level, clears the team location and fills the grounds with guards and soldiers from the castle
 * sprite pack. goToView maps two three-tile west edges back to Sorost and a two-tile doorway to
 * SorostCastleMain, returning null for every other tile. automateHandler reacts only to automation
 * 1.
 */
package com.lanrinia.concordia.levels.sorost;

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

public class SorostCastle extends Level {
    private final static String tileMap = "sorost_castle.tmx";
    private final static MusicFileEnum musicFile = MusicFileEnum.sorost;

    public SorostCastle(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.sorost_castle;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tilePositionsCoords) {
        int x = Math.round(tilePositionsCoords.x);
        int y = Math.round(tilePositionsCoords.y);

        // Each west edge spans three tiles in a column, and each return lands at x 94, one tile
        // off the Sorost gate tiles at x 95: the y 39 to 41 edge goes to (94, 42), matching the
        // gate at y 41 to 43, and the y 17 to 19 edge goes to (94, 19), matching the gate at y 18
        // to 20.
        if ((x == 17 && y == 39)
            || (x == 17 && y == 40)
            || (x == 17 && y == 41)) {
            return new Sorost(game, 94, 42, Move.LEFT);
        }
        else if ((x == 35 && y == 44)
                || (x == 36 && y == 44)) {
            // Either doorway tile, (35, 44) or (36, 44), places the player at the same spot, (32,
            // 18) facing up.
            return new SorostCastleMain(game, 32, 18, Move.UP);
        }
        else if ((x == 17 && y == 17) || (x == 17 && y == 18) || (x == 17 && y == 19) ) {
            return new Sorost(game, 94, 19, Move.LEFT);
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }

    private void addNpcs() {
        // This pack differs from the town's, so the indices passed below refer to castle sprites,
        // not to the town NPC indices.
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");

        // man with moustache
        npcs.addAnimatedNpc(16, 17, 22, 48, Move.DOWN);

        // Guards
        npcs.addNpc(1, 34, 43);
        npcs.addNpc(1, 37, 43);

        // soldier (they have \ armor) - hall
        npcs.addAnimatedNpc(13, 14, 28, 36, Move.RIGHT);
        npcs.addAnimatedNpc(13, 14, 51, 22, Move.UP);
        npcs.addAnimatedNpc(11, 12, 36, 25, Move.UP);
        npcs.addAnimatedNpc(11, 12, 38,15, Move.LEFT);

        // Soldier - bedrooms
        npcs.addAnimatedNpc(13, 14, 19, 52, Move.UP);
        npcs.addAnimatedNpc(13, 14, 20, 52, Move.UP);
        npcs.addAnimatedNpc(13, 14, 47, 49, Move.RIGHT);
        npcs.addAnimatedNpc(13, 14, 17, 38, Move.LEFT);
        npcs.addAnimatedNpc(13, 14, 47, 16, Move.DOWN);
        npcs.addAnimatedNpc(13, 14, 49, 16, Move.DOWN);

        // Soldier - room 1
        npcs.addAnimatedNpc(13, 14, 87, 15, Move.RIGHT);
        npcs.addAnimatedNpc(13, 14, 92, 64, Move.UP);
        npcs.addAnimatedNpc(13, 14, 34, 63, Move.LEFT);
        npcs.addAnimatedNpc(13, 14, 66, 63, Move.RIGHT);

        // Soldier - room 2
        npcs.addAnimatedNpc(13, 14, 70, 27, Move.DOWN);
        npcs.addAnimatedNpc(13, 14, 71, 27, Move.DOWN);
        npcs.addAnimatedNpc(13, 14, 72, 27, Move.DOWN);
        npcs.addAnimatedNpc(13, 14, 74, 27, Move.DOWN);
        npcs.addAnimatedNpc(13, 14, 75, 27, Move.DOWN);
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int automation) {
        // For automation 1, game.playServices.rateGame is called before the next conversation is
        // forced; any other value does nothing and returns false.
        if (automation == 1) {
            game.playServices.rateGame();
            levelUi.inputManager.forceNextConversation();
        }
        return false;
    }
}
