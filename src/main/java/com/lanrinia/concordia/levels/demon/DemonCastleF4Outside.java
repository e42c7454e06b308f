/*
 * Defines a castle floor map whose tile handler only moves the player between floors. Row 18
 * builds the fifth-floor inside map on row 13 facing up. Row 31 builds the fourth-floor inside map
 * on row 28 facing down. Other tiles return null. The constructor saves this floor as the current
 * level, marks the team as in a dungeon and loads the dungeon NPC pack.
 */
package com.lanrinia.concordia.levels.demon;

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

/** Demon Castle 4th floor outside */
public class DemonCastleF4Outside extends Level {
    /**
     * This is static so it can be handed to super().
     */
    private static final String tileMap = "demon_castle_f4_outside.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.demon_castle;
    public DemonCastleF4Outside(Concordia game, int tileX, int tileY, Move facing) {
        super(game, tileX, tileY, tileMap, musicFile, facing,true);
        GamePreferences.instance.level = LevelEnum.demon_castle_f4_outside;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }
    @Override
    //Player steps on tile
    public Level goToView(Vector2 position) {
        int tileX = Math.round(position.x);
        // For example, Y = 30.7 rounds to row 31, which takes the second branch.
        int tileY = Math.round(position.y);

        //Go to demon castle 5th floor inside
        if (tileY == 18) {
            return new DemonCastleF5Inside(game,tileX,13, Move.UP);
        }
        //Go to demon castle 4th floor inside
        if (tileY == 31) {
            // Landing on row 28 keeps the player off that map's exit row 29.
            return new DemonCastleF4Inside(game,tileX,28, Move.DOWN);
        }
        return null;
    }
    //Insert character
    private void addNpcs() {
        npcs = new NpcGroup("chars/dungeon_chars.pack");
    }
    @Override
    public BattleMap getBattleMapFile(String file) {
        // The file argument is ignored.
        return BattleMap.demon_castle;
    }
    @Override
    public boolean automateHandler(LevelUI view, int battleKey){
        return false;
    }
    @Override
    public String getBattleIndex() { return "_demon_castle"; }
}
