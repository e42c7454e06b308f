/*
 * Models a handle that turns a quarter clockwise when facePlayer receives the tile directly below
 * it in y, playing a sound whenever that tile matches.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Move;

public class RotatingHandle extends AbstractNpc {
    public static final String TAG = RotatingHandle.class.getName();
    
    public RotatingHandle(TextureAtlas charAtlas, int regionIndex, int xTile,
            int yTile, Move currDirection) {
        super(charAtlas, regionIndex, xTile, yTile, currDirection);
        // Offset 0 draws the sprite at its tile position with no vertical shift.
        offset = 0;
    }
    
    @Override
    public void facePlayer(Move direction, int collidingTileX, int collidingTileY) {
        // only works if player is in front of handle
        if((collidingTileX != xTile) || (collidingTileY != yTile - 1)) {
            return;
        }
        
        // rotate handle
        MusicManager.instance.playSound(SoundFileEnum.door_locked);
        // The order is UP, RIGHT, DOWN, LEFT and back to UP; any other direction stays as it is,
        // though the sound has already played.
        if(currDirection == Move.UP) {
            super.setCurrDirection(Move.RIGHT);
        } else if(currDirection == Move.RIGHT) {
            super.setCurrDirection(Move.DOWN);
        } else if(currDirection == Move.DOWN) {
            super.setCurrDirection(Move.LEFT);
        } else if(currDirection == Move.LEFT) {
            super.setCurrDirection(Move.UP);
        }
    }
}
