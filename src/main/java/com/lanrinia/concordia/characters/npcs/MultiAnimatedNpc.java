/*
 * Draws an npc that cycles through several sets of directional sprites, one set per region number,
 * moving to the next set each time animStep seconds of frame time have built up. Each set maps the
 * four Move directions to atlas regions named from its region number, and draw picks the region
 * for the current set and direction, drawn with the inherited fade alpha.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ArrayMap;
import com.lanrinia.concordia.utils.Move;

public class MultiAnimatedNpc extends AbstractNpc {

	public static final String TAG = MultiAnimatedNpc.class.getName();
	
	private float time;
	private int currIndex;
	private float animStep; 
	protected ArrayMap<Move, TextureAtlas.AtlasRegion>[] animRegionArray;
	
	@SuppressWarnings("unchecked")
	public MultiAnimatedNpc(TextureAtlas charAtlas, int xTile, int yTile, int[] regionNumbers, float animStep, Move currDirection) {
		// The first region number goes to the parent, so an empty array fails here with an index
		// error.
		super(charAtlas, regionNumbers[0], xTile, yTile, currDirection);
		time = 0;
		this.animStep = animStep;
		
		animRegionArray = new ArrayMap[regionNumbers.length];
		for(int i = 0; i < regionNumbers.length; i++) {
			setAnimRegion(i, regionNumbers[i]);
		}

	}
	
	protected void setAnimRegion(int index, int regionNumber) {
		animRegionArray[index] = new ArrayMap<Move, TextureAtlas.AtlasRegion>();
		animRegionArray[index].put(Move.UP, charAtlas.findRegion("npc" + regionNumber +"-up"));
		animRegionArray[index].put(Move.DOWN, charAtlas.findRegion("npc" + regionNumber +"-down"));
		animRegionArray[index].put(Move.LEFT, charAtlas.findRegion("npc" + regionNumber +"-left"));
		animRegionArray[index].put(Move.RIGHT, charAtlas.findRegion("npc" + regionNumber +"-right"));
	}
	
	@Override
	public void draw(Batch batch) {
		update();

		// Fading
		Color color = batch.getColor();
		// Alpha comes from the inherited fade and is afterwards set to fully opaque, not back to
		// the alpha the batch had before.
		color.a = super.fade();
		batch.setColor(color);

		// Drawing
		batch.draw(animRegionArray[currIndex].get(currDirection), xChar, yChar + offset);
		
		// set color back
		color.a = 1f;
		batch.setColor(color);

	}

	private void update() {
		// update indices based on time and animStep
		time += Gdx.graphics.getDeltaTime();
		// At most one step per call: with animStep 0.5 and frames of 0.3 seconds, time reads 0.3,
		// then 0.6, which drops to 0.1 and moves to the next set; with three sets, index 2 wraps
		// to 0.
		if(time > animStep) {
			time -= animStep;
			currIndex = (++currIndex) % animRegionArray.length;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if(animRegionArray != null) {
			for(int i = 0; i < animRegionArray.length; i++) {
				animRegionArray[i].clear();
			}
		}
	}
}
