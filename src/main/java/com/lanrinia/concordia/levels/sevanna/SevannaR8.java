/*
 * Sets up an empty room off the Sevanna map. The constructor records this level and the dungeon
 * location in shared singletons and adds no NPCs to its group. goToView returns the player to
 * Sevanna, and battles use the inside Sevanna map.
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

public class SevannaR8 extends Level
{    
    private static final String tileMap = "sevanna_empty.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;
    
    public SevannaR8(Concordia game, int x, int y, Move move)
    {
        super(game, x, y, tileMap, musicFile, move, true);             
        
        GamePreferences.instance.level = LevelEnum.sevanna_r8;
        Team.instance.currLocation = Constants.Location.DUNGEON;
         
        addNpcs();
    }
    
    @Override
    public Level goToView(Vector2 tile)
    {
        // Rounding turns a fractional position into a tile index, e.g. 16.2 becomes 16.
        int intX = Math.round(tile.x);
        int intY = Math.round(tile.y);
        
        // Only tile (16, 10) exits, to Sevanna at (27, 41) facing down; other tiles yield null.
        if(intX == 16 && intY == 10) return new Sevanna(game, 27, 41, Move.DOWN);
        
        return null;
    }
    
    private void addNpcs()
    {
        npcs = new NpcGroup("chars/dungeon_chars.pack");
    }

    @Override
    public BattleMap getBattleMapFile(String file)
    {     
        // The file argument plays no part in the result.
        return BattleMap.sevanna_inside;
    }

    @Override
    public String getBattleIndex(){
       return "_sevanna";
    }
}
