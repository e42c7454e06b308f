/*
 * Defines a castle floor map whose tile handler sends the player down on row 12 and up on row 29.
 * On row 21 it queues a chest interaction once. Other tiles return null. The constructor saves
 * this floor as the current level, marks the team as in a dungeon and loads the dungeon NPC pack.
 */
package com.lanrinia.concordia.levels.demon;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

/** Demon Castle inside */
public class DemonCastleF3Inside extends Level {
    /**
     * This is static so it can be passed to super() before any instance state exists.
     */
    private static final String tileMap = "demon_castle_f3_inside.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.demon_castle;
    public DemonCastleF3Inside(Concordia game, int tileX, int tileY, Move facing) {
        super(game, tileX, tileY, tileMap, musicFile, facing, false);
        GamePreferences.instance.level = LevelEnum.demon_castle_f3_inside;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }
    @Override
    //Player steps on tile
    public Level goToView(Vector2 position) {
        // Rounding to the nearest tile means, for example, that Y = 20.6 becomes row 21, which is
        // the chest row.
        int tileX = Math.round(position.x);
        int tileY = Math.round(position.y);
        //Return to demon castle 2nd floor outside
        if (tileY == 12) {
            // The player lands on row 17, one off the outside map's row-18 stairs, so the arrival
            // tile matches none of that map's tests.
            return new DemonCastleF2Outside(game,tileX,17, Move.DOWN);
        }
        //Go to demon castle 3rd floor outside
        else if (tileY == 29) {
            return new DemonCastleF3Outside(game,tileX,32, Move.UP);
        }
        //Dungeon treasure
        else if (tileY == 21 && GamePreferences.instance.obtainedItems[219]==0) {
            // Flag 219 is set to 1 before the task is queued, so a second step on row 21 falls
            // through to return null.
            GamePreferences.instance.obtainedItems[219] = 1;
            // Earlier queued tasks are dropped, so the chest task is appended to an emptied list.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));  //Treasure chest
        }
        return null;
    }
    //Insert character
    private void addNpcs() {
        npcs = new NpcGroup("chars/dungeon_chars.pack");
    }
    @Override
    public BattleMap getBattleMapFile(String file) {
        // The file argument is ignored, so this always gives the same battle map.
        return BattleMap.demon_castle;
    }
    @Override
    public boolean automateHandler(LevelUI view, int eventKey){
        // Returns false for any view and event key.
        return false;
    }
    @Override
    public String getBattleIndex() { return "_demon_castle"; }
}
