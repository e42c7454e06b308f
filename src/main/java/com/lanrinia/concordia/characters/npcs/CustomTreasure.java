/*
 * Shows a treasure whose look follows a flag in GamePreferences.instance.obtainedItems: the LEFT
 * region when the flag at obtainedIndex is 1, otherwise DOWN. A player moving toward it from any
 * adjacent tile switches it to LEFT.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Move;

public class CustomTreasure extends AbstractNpc {
	public static final String TAG = CustomTreasure.class.getName();
	
	public boolean isGotten;
	public int obtainedIndex;

	public CustomTreasure(TextureAtlas charAtlas, int xTile, int yTile,
			int obtainedIndex, int charIndex) {
		super(charAtlas, charIndex, xTile, yTile);
		this.obtainedIndex = obtainedIndex;
		// Reads the saved flag, so an item already obtained appears opened when the map loads.
		setGotten();
		offset = 0;
	}
	
	public void setGotten() {
		if (GamePreferences.instance.obtainedItems[obtainedIndex] == 1) {
			currDirection = Move.LEFT;
		}
		else {
			currDirection = Move.DOWN;
		}
	}
	
	@Override
	public void facePlayer(Move playerDirection, int xTile, int yTile) {	
		if (playerDirection == Move.LEFT && xTile == this.xTile + 1 && yTile == this.yTile) {
			openTreasure();
		}
		else if (playerDirection == Move.RIGHT && xTile == this.xTile - 1 && yTile == this.yTile) {
			openTreasure();
		}
		else if (playerDirection == Move.UP && xTile == this.xTile && yTile == this.yTile - 1) {
			openTreasure();
		}
		else if (playerDirection == Move.DOWN && xTile == this.xTile && yTile == this.yTile + 1) {
			openTreasure();
		}
	}
	
	private void openTreasure() {
		// The LEFT region is always shown here, but isGotten only mirrors the saved flag, which
		// this class never sets itself.
		currDirection = Move.LEFT;
		isGotten = (GamePreferences.instance.obtainedItems[obtainedIndex] == 1);
	}
}
