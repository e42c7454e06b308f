/*
 * Draws a character placed on a tile grid from four direction regions of a texture atlas, and can
 * fade its alpha over time. The constructor converts tile coordinates to pixels at 32 per tile and
 * calls init. init loads the regions through the overridable setTextures, so an override runs
 * before the subclass's own fields are assigned. Each draw calls fade, which advances a fade
 * started with setFade by the frame's delta time.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Move;

public class AbstractNpc implements Disposable {
	
	public static final String TAG = AbstractNpc.class.getName();
	
	protected TextureAtlas charAtlas;
	protected ArrayMap<Move, AtlasRegion> allRegions;
	private int charIndex;

	
	public int xTile, yTile;
	public int xChar, yChar;
	protected Move currDirection;
	
	public float alpha;
	public int offset;
	
	// for toggling the alpha over time
	public float origAlpha;
	public float targetAlpha;
	public float alphaDuration;
	public float alphaTime;
	
	public AbstractNpc(TextureAtlas charAtlas, int charIndex, int xTile, int yTile) {
		this(charAtlas, charIndex, xTile, yTile, Move.DOWN);
	}
	
	public AbstractNpc(TextureAtlas charAtlas, int charIndex, int xTile, int yTile, Move currDirection) {
		this.charAtlas = charAtlas;
		this.charIndex = charIndex;
		this.xTile = xTile;
		this.yTile = yTile;
		// Tile (3, 2) is drawn at pixel (96, 64).
		this.xChar = xTile * 32;
		this.yChar = yTile * 32;
		this.currDirection = currDirection;
		this.alpha = 1f;
		this.offset = 10;
		this.origAlpha = 1;
		this.targetAlpha = 1;
		this.alphaDuration = 0;
		this.alphaTime = 0;
		init();
	}

	public void init() {
		setTextures();
	}
	
	protected void setTextures() {
		allRegions = new ArrayMap<Move, AtlasRegion>();
		allRegions.put(Move.UP, charAtlas.findRegion("npc" + charIndex + "-up"));
		allRegions.put(Move.DOWN, charAtlas.findRegion("npc" + charIndex + "-down"));
		allRegions.put(Move.LEFT, charAtlas.findRegion("npc" + charIndex + "-left"));
		allRegions.put(Move.RIGHT, charAtlas.findRegion("npc" + charIndex + "-right"));
	}
	
	public void draw(Batch batch) {
		Color color = batch.getColor();
		color.a = fade();
		batch.setColor(color);
		batch.draw(allRegions.get(currDirection), xChar, yChar + offset);
		// Resetting alpha to 1 keeps later draws on the same batch from inheriting this fade.
		color.a = 1;
		batch.setColor(color);
	}
	
	protected float fade() {
		// A duration under 0.01 means no fade is running, so the stored alpha is returned
		// unchanged.
		if (alphaDuration < 0.01f) {
			return alpha;
		}
		alphaTime += Gdx.graphics.getDeltaTime();
		
		if (alphaTime < alphaDuration) {
			// Linear: fading from 1 to 0 over 2 seconds gives 0.75 after 0.5 seconds.
			alpha = origAlpha + (alphaTime / alphaDuration) * (targetAlpha - origAlpha);
		}
		else {
			alpha = targetAlpha;
			// Zeroing the fade fields makes later calls take the early return and keep the target
			// alpha.
			alphaDuration = 0; alphaTime = 0; origAlpha = 0; targetAlpha = 0;
		}
		return alpha;
	}
	
	public void setFade(float origAlpha, float targetAlpha, float alphaDuration) {
		this.origAlpha = origAlpha;
		this.targetAlpha = targetAlpha;
		this.alphaDuration = alphaDuration;
		this.alphaTime = 0;
	}
	
	@Override
	public String toString() {
		return "npc" + String.valueOf(charIndex);
	}
	
	// if the player bumps into an npc, then change it so that it faces the player
	public void facePlayer(Move playerDirection, int xTile, int yTile) {	
		// Only a player on the neighbouring tile who is moving toward this NPC turns it; for
		// example, moving LEFT from (xTile + 1, yTile) makes it face RIGHT. Any other position
		// leaves the facing unchanged.
		if (playerDirection == Move.LEFT && xTile == this.xTile + 1 && yTile == this.yTile) {
			currDirection = Move.RIGHT;
		}
		else if (playerDirection == Move.RIGHT && xTile == this.xTile - 1 && yTile == this.yTile) {
			currDirection = Move.LEFT;
		}
		else if (playerDirection == Move.UP && xTile == this.xTile && yTile == this.yTile - 1) {
			currDirection = Move.DOWN;
		}
		else if (playerDirection == Move.DOWN && xTile == this.xTile && yTile == this.yTile + 1) {
			currDirection = Move.UP;
		}
	}
	
	
	public void setCurrDirection(Move currDirection) {
		this.currDirection = currDirection;
	}
	
	public Move getCurrDirection() {
		return currDirection;
	}

	@Override
	public void dispose() {
		charAtlas = null;
		allRegions.clear();
		allRegions.shrink();
	}
}
