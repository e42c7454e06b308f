/*
 * Sets up a room of the Sevanna dungeon with two exits back to the Sevanna map. The constructor
 * records this level and the dungeon location in shared singletons and builds an NPC group with
 * nothing added to it. goToView checks the player's rounded tile against both exits.
 */
package com.lanrinia.concordia.levels.sevanna;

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

public class SevannaRoom extends Level
{    
    private static final String tileMap = "sevanna_room.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;
    
    public SevannaRoom(Concordia game, int x, int y, Move move)
    {
        super(game, x, y, tileMap, musicFile, move, true);             
        
        GamePreferences.instance.level = LevelEnum.sevanna_room;
        Team.instance.currLocation = Constants.Location.DUNGEON;
         
        addNpcs();
    }
    
    @Override
    public Level goToView(Vector2 tile)
    {
        // Rounding lets a fractional position such as 13.7 match tile 14.
        int intX = Math.round(tile.x);
        int intY = Math.round(tile.y);
        
        // Tile (14, 10) lands on Sevanna at (29, 58) and tile (31, 10) at (34, 58), both facing
        // down; any other tile yields null.
        if(intX == 14 && intY == 10) return new Sevanna(game, 29, 58, Move.DOWN);
        if(intX == 31 && intY == 10) return new Sevanna(game, 34, 58, Move.DOWN);
        
        return null;
    }
    
    private void addNpcs()
    {
        npcs = new NpcGroup("chars/dungeon_chars.pack");
    }

    @Override
    public BattleMap getBattleMapFile(String file)
    {     
        // The file argument is ignored; every battle here uses the inside Sevanna map.
        return BattleMap.sevanna_inside;
    }

    @Override
    public String getBattleIndex(){
       return "_sevanna";
    }
}
