/*
 * Alternates an NPC between two sets of direction regions, swapping roughly once per second of
 * drawing. The base set comes from charIndex through the superclass, and the second set comes from
 * animCharIndex. draw first advances the timer. It then draws whichever set is active, using the
 * same fade and offset as the base class.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.lanrinia.concordia.utils.Move;

public class AnimatedNpc extends AbstractNpc {
	
	public static final String TAG = AnimatedNpc.class.getName();
	
	protected ArrayMap<Move, AtlasRegion> secondAllRegions;
	private int animCharIndex;
	private boolean isSecond;
	private float time;
	
	public AnimatedNpc(TextureAtlas charAtlas, int xTile, int yTile, int charIndex, int animCharIndex, Move direction) {
		super(charAtlas, charIndex, xTile, yTile, direction);
		this.animCharIndex = animCharIndex;
		this.isSecond = false;
		this.time = 0;
		
		// Called here after super() because the superclass constructor runs init before
		// animCharIndex is assigned.
		setSecondTextures();
	}
	
	
	protected void setSecondTextures() {
		secondAllRegions = new ArrayMap<Move, AtlasRegion>();
		secondAllRegions.put(Move.UP, charAtlas.findRegion("npc" + animCharIndex + "-up"));
		secondAllRegions.put(Move.DOWN, charAtlas.findRegion("npc" + animCharIndex + "-down"));
		secondAllRegions.put(Move.LEFT, charAtlas.findRegion("npc" + animCharIndex + "-left"));
		secondAllRegions.put(Move.RIGHT, charAtlas.findRegion("npc" + animCharIndex + "-right"));
	}
	
	@Override
	public void draw(Batch batch) {	
		update();
		if (isSecond) {
			Color color = batch.getColor();
			color.a = super.fade();
			batch.setColor(color);
			batch.draw(secondAllRegions.get(currDirection), xChar, yChar + offset);
			color.a = 1;
			batch.setColor(color);
		}
		else {
			super.draw(batch);
		}
	}
	
	private void update() {
		time += Gdx.graphics.getDeltaTime();
		// The timer runs only while draw is called. It resets to 0 instead of carrying over the
		// excess, so each swap comes slightly more than one second after the previous one.
		if (time > 1f) {
			time = 0;
			// switch to the other animation
			isSecond = !isSecond;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		secondAllRegions.clear();
	}
}
