/*
 * Represents a chest whose closed and opened looks are the DOWN and LEFT direction sprites, set
 * from the saved obtainedItems flag at construction and switched to open when the player faces it
 * from a neighbouring tile.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ArrayMap;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Move;

public class Treasure extends AbstractNpc {

	public static final String TAG = Treasure.class.getName();

	public int obtainedIndex;
	public boolean isGotten;

	public Treasure(TextureAtlas charAtlas, int xTile, int yTile, int obtainedIndex) {
		super(charAtlas, 0, xTile, yTile);
		this.obtainedIndex = obtainedIndex;
		setGotten();
		offset = 0;
	}
	
	@Override
	protected void setTextures() {
		// The chest regions are looked up by fixed names rather than by a region number.
		super.allRegions = new ArrayMap<Move, TextureAtlas.AtlasRegion>();
		allRegions.put(Move.UP, charAtlas.findRegion("treasure-up"));
		allRegions.put(Move.DOWN, charAtlas.findRegion("treasure-down"));
		allRegions.put(Move.LEFT, charAtlas.findRegion("treasure-left"));
		allRegions.put(Move.RIGHT, charAtlas.findRegion("treasure-right"));
	}


	public void setGotten() {
		if (GamePreferences.instance.obtainedItems[obtainedIndex] == 1)
			currDirection = Move.LEFT;
		else
			currDirection = Move.DOWN;
	}

	@Override
	public void facePlayer(Move direction, int collidingTileX, int collidingTileY) {
		// opens only when the player faces the chest from an adjacent tile
		if ((direction == Move.LEFT) && (collidingTileX == xTile + 1) && (collidingTileY == yTile)) {
			openTreasure();
		} else if ((direction == Move.RIGHT) && (collidingTileX == xTile - 1) && (collidingTileY == yTile)) {
			openTreasure();
		} else if ((direction == Move.UP) && (collidingTileX == xTile) && (collidingTileY == yTile - 1)) {
			openTreasure();
		} else if ((direction == Move.DOWN) && (collidingTileX == xTile) && (collidingTileY == yTile + 1)) {
			openTreasure();
		}
	}
	
	private void openTreasure() {
		currDirection = Move.LEFT;
		isGotten = (GamePreferences.instance.obtainedItems[obtainedIndex] == 1) ? true : false;
	}
}
