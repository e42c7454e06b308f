/*
 * Provides an npc that keeps whatever direction it was built with, DOWN when none is given,
 * because its facePlayer ignores every call.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Move;

public class StatueNpc extends AbstractNpc implements Disposable {

	public static final String TAG = StatueNpc.class.getName();
	
	public StatueNpc(TextureAtlas charAtlas, int regionIndex, int xTile, int yTile) {
		this(charAtlas,  regionIndex, xTile, yTile, Move.DOWN);
	}
	
	public StatueNpc(TextureAtlas charAtlas, int regionIndex, int xTile, int yTile, Move currDirection) {
		super(charAtlas, regionIndex, xTile, yTile, currDirection);
	}
	
	@Override
	public void facePlayer(Move direction, int collidingTileX, int collidingTileY) {
		// statue does not turn towards player
	}
}
