/*
 * Covers a rectangle of tileWidth by tileHeight tiles with solid black until switch flags in
 * GamePreferences.instance.obtainedItems lift it. setTextures builds a 1x1 black pixmap and
 * texture in place of atlas regions. draw stretches that texture over the area only while
 * currDirection is DOWN. The one-argument setCurrDirection ignores its argument and recomputes the
 * direction from the flags, so only the two-argument form with direct true can force a direction.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Move;

public class DarknessNpc extends AbstractNpc implements Disposable {
	public static final String TAG = DarknessNpc.class.getName();
	
	private int[] switchObtainedIndices;
	private int tileWidth, tileHeight;
	private Pixmap blackPixmap;
	private Texture blackTexture;
	
	public DarknessNpc(TextureAtlas charAtlas, int xTile, int yTile, int tileWidth, int tileHeight, int[] switchObtainedIndices) {		
		super(charAtlas, 0, xTile, yTile);
		this.switchObtainedIndices = switchObtainedIndices;
		offset = 0;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		setDarkness();
	}
	
	@Override
	protected void setTextures() {
		allRegions = new ArrayMap<Move, AtlasRegion>();
		if (blackTexture != null) {
			blackTexture.dispose();
		}
		if (blackPixmap != null) {
			blackPixmap.dispose();
		}
		blackPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
		blackPixmap.setColor(0f, 0f, 0f, 1f);
	    blackPixmap.fillRectangle(0, 0, 1, 1);
	    blackTexture = new Texture(blackPixmap);
	    final AtlasRegion region = new TextureAtlas.AtlasRegion(blackTexture, xTile, yTile,
	    		tileWidth * 32, tileHeight * 32);
	    allRegions.put(Move.DOWN, region);
	}
	
	@Override
	public void draw(Batch batch) {
		// LEFT means the darkness is lifted, so nothing is drawn.
		if (currDirection != Move.DOWN) return;
		batch.draw(allRegions.get(currDirection), xChar, yChar + offset, tileWidth * 32, tileHeight * 32);
	}
	
	public void setDarkness() {
		if (isSwitched(switchObtainedIndices)) {
			currDirection = Move.LEFT;
		}
		else {
			currDirection = Move.DOWN;
		}
	}
	
	// the darkness is lifted when an odd number of the switches are on
	private boolean isSwitched(int[] tempObtainedIndices) {
		int numberSwitched = 0;
    	for (int i = 0; i < tempObtainedIndices.length; ++i) {
    		if (GamePreferences.instance.obtainedItems[tempObtainedIndices[i]] == 1) {
    			++numberSwitched;
    		}
    	}
    	// With three switches, one or three switched on lifts the darkness, while zero or two
    	// keeps it.
    	if (numberSwitched % 2 == 1) {
    		return true;
    	}
    	else {
    		return false;
    	}
	}
	
	@Override
	public void setCurrDirection(Move currDirection) {
		// The requested direction is discarded; the state always comes from the switch flags.
		setDarkness();
	}
	
	// the direct boolean decides if we force this direction, if false, then it acts like normal setCurrDirection
	public void setCurrDirection(Move currDirection, boolean direct) {
		if (direct)
			this.currDirection = currDirection;
		else
			setCurrDirection(currDirection);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		if (blackTexture != null) {
			blackTexture.dispose();
		}
		if (blackPixmap != null) {
			blackPixmap.dispose();
		}
	}

	@Override
	public void facePlayer(Move playerDirection, int xTile, int yTile) {}
	
	@Override
	public String toString() {
		return "darkness";
	}
}
