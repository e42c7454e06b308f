/*
 * Sets up a treasure room reached from the Sevanna map, with contents keyed to saved item 36.
 * After the shared level and dungeon location are recorded, addNpcs puts either the treasure or an
 * animated NPC on tile (16, 19). automateHandler swaps the NPC for the treasure at step 2, and
 * goToView leads back to Sevanna.
 */
package com.lanrinia.concordia.levels.sevanna;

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

public class SevannaR5 extends Level
{    
    private static final String tileMap = "sevanna_treasure.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;
    
    public SevannaR5(Concordia game, int x, int y, Move move)
    {
        super(game, x, y, tileMap, musicFile, move, true);             
        
        GamePreferences.instance.level = LevelEnum.sevanna_r5;
        Team.instance.currLocation = Constants.Location.DUNGEON;
         
        addNpcs();
    }
    
    @Override
    public Level goToView(Vector2 tile)
    {
        // Rounding maps a fractional position to a tile, e.g. 10.3 becomes 10, so the exit matches
        // between tiles.
        int intX = Math.round(tile.x);
        int intY = Math.round(tile.y);
        
        // Only tile (16, 10) exits, landing on Sevanna at (47, 42) facing down; any other tile
        // yields null.
        if(intX == 16 && intY == 10) return new Sevanna(game, 47, 42, Move.DOWN);
        
        return null;
    }
    
    private void addNpcs()
    {
        npcs = new NpcGroup("chars/dungeon_chars.pack");
        
        // A value of 1 means item 36 is already held, so the treasure shows; any other value puts
        // the animated NPC on that tile instead.
        if(GamePreferences.instance.obtainedItems[36] == 1)
        {
            npcs.addTreasure(16, 19, 36);
        }
        else
        {
            npcs.addAnimatedNpc(20, 21, 16, 19, Move.DOWN);
        }
    }

    @Override
    public BattleMap getBattleMapFile(String file)
    {     
        // The file argument is ignored for this room.
        return BattleMap.sevanna_inside;
    }

    @Override
    public boolean automateHandler(LevelUI ui, int index)
    {
        // Step 1 starts automation only while item 36 is still 0, queuing one INTERACT task.
        if(index == 1 && GamePreferences.instance.obtainedItems[36] == 0)
        {
            Globals.getInstance().setAutomation(LevelAutomation.ALL);

            Globals.getInstance().automationList
                    .add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        }
        else if(index == 2){   
            // Step 2 empties the group and adds the treasure, matching what addNpcs builds once
            // the item is held, then forces the following conversation.
            npcs.getNpcs().clear();
            npcs.addTreasure(16, 19, 36);
            ui.inputManager.forceNextConversation();
        }

        return false;
    }
    
    @Override
    public String getBattleIndex(){
       return "_sevanna";
    }
      
}
