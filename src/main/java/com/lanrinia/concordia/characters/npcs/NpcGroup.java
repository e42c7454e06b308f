/*
 * Owns the list of npcs for one map and the character atlas they draw from. init creates the empty
 * list and loads the atlas on demand; each add method then hands that same atlas to the npc it
 * builds and appends it, and several return the new npc, cast to its concrete type where the
 * caller needs it. facePlayer forwards the player's direction and tile to every npc in insertion
 * order, and dispose unloads the atlas and disposes the npcs one by one.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.GuardNpc;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Move;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * Contains all Npcs for a map. Handles initializing of all Npcs of all different types:
 * Treasure, Switch, and movable. 
 */
public class NpcGroup implements Disposable
{
    public static final String TAG = NpcGroup.class.getName();
    
    private TextureAtlas charAtlas;
    private String charAtlasFile;
    private ArrayList<AbstractNpc> npcs;
    
    public NpcGroup(String charAtlasFile)
    {
        this.charAtlasFile = charAtlasFile;
        init();

    }
    
    public AbstractNpc addNpc(int regionIndex, int xTile, int yTile)
    {
        // The new npc is the last element, so reading index size - 1 returns it.
        npcs.add(new AbstractNpc(charAtlas, regionIndex, xTile, yTile));
        return npcs.get(npcs.size() - 1);
    }
    
    public AbstractNpc addNpc(int regionIndex, int xTile, int yTile, Move currDirection)
    {
        npcs.add(new AbstractNpc(charAtlas, regionIndex, xTile, yTile, currDirection));
        return npcs.get(npcs.size() - 1);
    }
    
    public AbstractNpc addStatueNpc(int regionIndex, int xTile, int yTile, Move currDirection)
    {
        npcs.add(new StatueNpc(charAtlas, regionIndex, xTile, yTile, currDirection));
        return (StatueNpc) npcs.get(npcs.size() - 1);
    }

    public void addGuard(int xTile, int yTile, Move currDirection) {
        // Set guard speed
        float guardSpeed = 0.25f;
        
        npcs.add(new GuardNpc(charAtlas, guardSpeed, xTile, yTile, currDirection));
    }
    
    public void addTreasure(int xTile, int yTile, int obtainedIndex)
    {
        npcs.add(new Treasure(charAtlas, xTile, yTile, obtainedIndex));
    }
    
    public void addTreasure(int regionIndex, int xTile, int yTile, int obtainedIndex)
    {
    	npcs.add(new CustomTreasure(charAtlas, regionIndex, xTile, yTile, obtainedIndex));
    }
    
    public void addSwitch(int regionIndex, int xTile, int yTile, int obtainedIndex)
    {
        npcs.add(new Switch(charAtlas, regionIndex, xTile, yTile, obtainedIndex));
    }
    
    public void addHandle(int regionIndex, int xTile, int yTile, int startRegion, int[] startIndices,
            Move[] moveDirs, Move[] directions, int[] indices)
    {
        npcs.add(new Handle(charAtlas, regionIndex, xTile, yTile, startRegion, this, 
                startIndices, moveDirs, directions, indices));
    }
    
    public RotatingHandle addRotatingHandle(int regionIndex, int xTile, int yTile, Move currDirection)
    {
        npcs.add(new RotatingHandle(charAtlas, regionIndex, xTile, yTile, currDirection));
        return (RotatingHandle) npcs.get(npcs.size() - 1);
    }
    
    public void addAnimatedNpc(int xTile, int yTile, int regionNumber, int numRegions, Move direction) {
    	npcs.add(new AnimatedNpc(charAtlas, regionNumber, numRegions, xTile, yTile, direction));
    }
    
    public AbstractNpc addMultiAnimatedNpc(int[] regionNumbers, float animStep, int xTile, int yTile, Move direction) {
    	npcs.add(new MultiAnimatedNpc(charAtlas, xTile, yTile, regionNumbers, animStep, direction));
    	return npcs.get(npcs.size() - 1);
    }
    
    public void addLookingNpc(int regionIndex, int xTile, int yTile, 
            Move[] directions, float[] durations, Action doneAction) {

        // All checks must pass: both arrays present, non-empty and of equal length, pairing each
        // look direction with one duration; otherwise nothing is added and the exception names
        // both arrays.
        if((directions == null) || (durations == null)
                || (directions.length == 0) || (durations.length == 0) || (directions.length != durations.length)) {
            throw new RuntimeException("directions and durations for NpcLookAction do not match, are null, or are empty: "  
                    + "directions="  + Arrays.toString(directions) + "; durations: " + Arrays.toString(durations)); 
                } 
        
        npcs.add(new LookingNpc(charAtlas, regionIndex, xTile, yTile, directions, durations, doneAction));        
    }

    public DarknessNpc addDarknessNpc(int regionIndex, int xTile, int yTile, int radius, int[] def)
    {
        npcs.add(new DarknessNpc(charAtlas, regionIndex, xTile, yTile, radius, def));
        return (DarknessNpc) npcs.get(npcs.size() - 1);
    }
    
    public void init()
    {
        // Initialize array of npcs
        npcs = new ArrayList<AbstractNpc>();
        
        // load charAtlas, if required
        if (!Assets.instance.assetManager.contains(charAtlasFile, TextureAtlas.class)) {
            // Loading is synchronous: finishLoading blocks until all queued assets, not only this
            // atlas, are loaded, so the get below finds it.
            Assets.instance.assetManager.load(charAtlasFile, TextureAtlas.class);
            Assets.instance.assetManager.finishLoading();
        }
        charAtlas = Assets.instance.assetManager.get(charAtlasFile);
        for (Texture texture : charAtlas.getTextures())
            texture.setFilter(TextureFilter.Linear, Constants.getMagFilter());
    }

    public ArrayList<AbstractNpc> getNpcs()
    {
        // Returns the live list rather than a copy, so callers that change it change the group.
        return npcs;
    }
    
    /*
     * Passes the player's direction and tile position on to every Npc so each
     * one can react to the player.
     */
    public void facePlayer(Move direction, int xTileChar, int yTileChar)
    {
        // Each npc applies its own rule to the same tile and direction; a switch, for example,
        // reacts only when the tile is its own.
        for(AbstractNpc npc : npcs)
        {
            npc.facePlayer(direction, xTileChar, yTileChar);
        }
    }
    
    @Override
    public void dispose()
    {
        // The reference is cleared and the atlas unloaded first; if unloading throws
        // IllegalArgumentException it is logged and disposal of the npcs still runs.
        try {
            charAtlas = null;
            Assets.instance.assetManager.unload(charAtlasFile);
            
        } catch (IllegalArgumentException e) {
            Gdx.app.log(TAG, "charAtlas already disposed");
        }
        
        // dispose of npcs
        if(npcs != null) {
            // Removing from the front and disposing each one empties the list; trimToSize then
            // shrinks the backing array to the empty size.
            while(npcs.size() > 0) {
                npcs.remove(0).dispose();
            }
            npcs.clear();
            npcs.trimToSize();
        }
    }

}
