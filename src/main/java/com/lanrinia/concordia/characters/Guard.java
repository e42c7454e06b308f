package com.lanrinia.concordia.characters;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Move;

/**
 * Same layout as Boat, but each direction loops four frames taken from the "guard" regions.
 */
public class Guard implements Disposable {

	private TextureAtlas charAtlas;	// runtime storage for the character spritesheet
	private float animDuration; //time to show each frame in animation, increase to slow down
	
	private Animation currAnimation;
	private Animation upAnimation;
	private Animation downAnimation;
	private Animation leftAnimation;
	private Animation rightAnimation;
	
	public Guard(TextureAtlas charAtlas, float animDuration) {//constructor
		this.charAtlas = charAtlas;
		this.animDuration = animDuration;
		setAnimations("guard");
	}
	//from spritesheet, differentiates animations into movements
	private void setAnimations(String prefix) {
		//sets up image regions on the atlas for upAnimation
		Array<AtlasRegion> upKeyFrames = new Array<AtlasRegion>(2);
		// Frame order is 3, 2, 3, 4, so frame 3 shows twice per loop and frame 1 is never loaded.
		// With animDuration 0.25, one loop takes 1 second.
		upKeyFrames.add(charAtlas.findRegion(prefix + "-u3"));
		upKeyFrames.add(charAtlas.findRegion(prefix + "-u2"));
		upKeyFrames.add(charAtlas.findRegion(prefix + "-u3"));
		upKeyFrames.add(charAtlas.findRegion(prefix + "-u4"));
		upAnimation = new Animation(animDuration, upKeyFrames, Animation.PlayMode.LOOP);

		//sets up image regions on the atlas for downAnimation
		Array<AtlasRegion> downKeyFrames = new Array<AtlasRegion>(2);
		downKeyFrames.add(charAtlas.findRegion(prefix + "-d3"));
		downKeyFrames.add(charAtlas.findRegion(prefix + "-d2"));
		downKeyFrames.add(charAtlas.findRegion(prefix + "-d3"));
		downKeyFrames.add(charAtlas.findRegion(prefix + "-d4"));
		downAnimation = new Animation(animDuration, downKeyFrames, Animation.PlayMode.LOOP);

		//sets up image regions on the atlas for leftAnimation
		Array<AtlasRegion> leftKeyFrames = new Array<AtlasRegion>(2);
		leftKeyFrames.add(charAtlas.findRegion(prefix + "-l3"));
		leftKeyFrames.add(charAtlas.findRegion(prefix + "-l2"));
		leftKeyFrames.add(charAtlas.findRegion(prefix + "-l3"));
		leftKeyFrames.add(charAtlas.findRegion(prefix + "-l4"));
		leftAnimation = new Animation(animDuration, leftKeyFrames, Animation.PlayMode.LOOP);

		//sets up image regions on the atlas for rightAnimation
		Array<AtlasRegion> rightKeyFrames = new Array<AtlasRegion>(2);
		rightKeyFrames.add(charAtlas.findRegion(prefix + "-r3"));
		rightKeyFrames.add(charAtlas.findRegion(prefix + "-r2"));
		rightKeyFrames.add(charAtlas.findRegion(prefix + "-r3"));
		rightKeyFrames.add(charAtlas.findRegion(prefix + "-r4"));
		rightAnimation = new Animation(animDuration, rightKeyFrames, Animation.PlayMode.LOOP);
	}
	
	//sets current animation to match the team's facing direction, down by default
	public Animation setDirectionAnim() {
		// The facing comes from Team.instance, not from the guard itself, so every Guard shows the
		// team's direction; unknown values fall back to down.
		if (Team.instance.currDirection == Move.DOWN) {
			currAnimation = downAnimation;
		} else if (Team.instance.currDirection == Move.UP) {
			currAnimation = upAnimation;
		} else if (Team.instance.currDirection == Move.LEFT) {
			currAnimation = leftAnimation;
		} else if (Team.instance.currDirection == Move.RIGHT) {
			currAnimation = rightAnimation;
		} else{
			currAnimation = downAnimation;
		}
		return currAnimation;
	}
	
	/**
	 * Null until setDirectionAnim has been called.
	 */
	public Animation getAnimation() {
		return currAnimation;
	}

	@Override
	public void dispose() {
		// The atlas belongs to the asset manager and is shared, so only the reference is dropped.
		charAtlas = null;
	}
}
