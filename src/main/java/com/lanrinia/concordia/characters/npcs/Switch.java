/*
 * Represents a floor switch whose on and off looks are the LEFT and DOWN direction sprites, chosen
 * from one entry of the saved obtainedItems flags. It turns on when facePlayer receives its own
 * tile.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Move;

public class Switch extends AbstractNpc
{

    public static final String TAG = Switch.class.getName();

    public int obtainedIndex;
    public boolean isGotten;
    
    public Switch(TextureAtlas charAtlas, int regionIndex, int xTile, int yTile, int obtainedIndex)
    {
        super(charAtlas, regionIndex, xTile, yTile);
        this.obtainedIndex = obtainedIndex;
        setGotten();
        offset = 0;

    }

    public void setGotten()
    {
        // A flag of exactly 1 means on; any other value shows the off sprite.
        if (GamePreferences.instance.obtainedItems[obtainedIndex] == 1)
            currDirection = Move.LEFT;
        else
            currDirection = Move.DOWN;
    }

    @Override
    public void facePlayer(Move direction, int collidingTileX, int collidingTileY) {
        // switch triggers when the player stands on its tile
        if((collidingTileX == xTile) && (collidingTileY == yTile)) {
            stepOnSwitch();
        }
    }
    
    private void stepOnSwitch() {
        // Don't need to allow unsetting flags
        if(GamePreferences.instance.obtainedItems[obtainedIndex] == 1) {
            return;
        }
        
        currDirection = Move.LEFT;
        isGotten = (GamePreferences.instance.obtainedItems[obtainedIndex] == 1) ? true
                : false;
        MusicManager.instance.playSound(SoundFileEnum.switch_floor);
    }
}
