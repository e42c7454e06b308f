/*
 * Defines a castle floor map whose tile handler sends the player down on row 12 and up on row 29.
 * Rows 17 and 25 each queue a chest interaction once. Other tiles return null. The constructor
 * calls the superclass first, then saves this floor as the current level, marks the team as in a
 * dungeon and loads the dungeon NPC pack.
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
public class DemonCastleF6Inside extends Level {
    /**
     * This is static so the constructor can pass it to super() before instance fields are usable.
     */
    private static final String tileMap = "demon_castle_f6_inside.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.demon_castle;
    public DemonCastleF6Inside(Concordia game, int tileX, int tileY, Move facing) {
        super(game, tileX, tileY, tileMap, musicFile, facing, false);
        GamePreferences.instance.level = LevelEnum.demon_castle_f6_inside;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }
    @Override
    //Player steps on tile
    public Level goToView(Vector2 position) {
        // Rounding maps, for example, Y = 24.6 to row 25, which is the second chest row.
        int tileX = Math.round(position.x);
        int tileY = Math.round(position.y);
        //Return to demon castle 5th floor outside
        if (tileY == 12) {
            // The player lands on row 17, which the outside map does not test, so nothing fires on
            // arrival.
            return new DemonCastleF5Outside(game,tileX,17, Move.DOWN);
        }
        //Go to demon castle 6th floor outside
        else if (tileY == 29) {
            return new DemonCastleF6Outside(game,tileX,32, Move.UP);
        }
        //Dungeon treasure
        else if (tileY == 17 && GamePreferences.instance.obtainedItems[222]==0) {
            // Flag 222 is set to 1 before the task is queued, so stepping on row 17 again falls
            // through to return null.
            GamePreferences.instance.obtainedItems[222] = 1;
            // Pending tasks are dropped before full automation is switched on, so the chest task
            // goes into an emptied list.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));  //Treasure chest
        }
        //Dungeon treasure
        else if (tileY == 25 && GamePreferences.instance.obtainedItems[223]==0) {
            // This follows the same one-time pattern with flag 223, and its task's last argument
            // is 2 rather than 1.
            GamePreferences.instance.obtainedItems[223] = 1;
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));  //Treasure chest
        }
        // Null keeps the player on this map, including after a chest task has been queued.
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
    public boolean automateHandler(LevelUI view, int battleKey){
        // Returns false for any view and key.
        return false;
    }
    @Override
    public String getBattleIndex() { return "_demon_castle"; }
}
