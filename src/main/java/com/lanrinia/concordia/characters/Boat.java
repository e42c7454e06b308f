package com.lanrinia.concordia.characters;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Move;

/**
 * Holds four two-frame looping ship animations; currAnimation is the one in use and is chosen from
 * the team's facing direction.
 */
public class Boat implements Disposable {

	private TextureAtlas charAtlas;	// runtime storage for the character spritesheet
	private float animDuration; //time to show each frame in animation
	
	private Animation currAnimation;
	private Animation upAnimation;
	private Animation downAnimation;
	private Animation leftAnimation;
	private Animation rightAnimation;
	
	public Boat(TextureAtlas charAtlas, float animDuration) {//constructor
		this.charAtlas = charAtlas;
		this.animDuration = animDuration;
		// Region names are the prefix, a direction letter and a frame number, e.g. "ship-u1" and
		// "ship-u2"; every name must exist in the atlas.
		setAnimations("ship");
	}
	//from spritesheet, differentiates animations into movements
	private void setAnimations(String prefix) {
		//sets up image regions on the atlas for upAnimation
		Array<AtlasRegion> upKeyFrames = new Array<AtlasRegion>(2);
		upKeyFrames.add(charAtlas.findRegion(prefix + "-u1"));
		upKeyFrames.add(charAtlas.findRegion(prefix + "-u2"));
		upAnimation = new Animation(animDuration, upKeyFrames, Animation.PlayMode.LOOP);

		//sets up image regions on the atlas for downAnimation
		Array<AtlasRegion> downKeyFrames = new Array<AtlasRegion>(2);
		downKeyFrames.add(charAtlas.findRegion(prefix + "-d1"));
		downKeyFrames.add(charAtlas.findRegion(prefix + "-d2"));
		downAnimation = new Animation(animDuration, downKeyFrames, Animation.PlayMode.LOOP);

		//sets up image regions on the atlas for leftAnimation
		Array<AtlasRegion> leftKeyFrames = new Array<AtlasRegion>(2);
		leftKeyFrames.add(charAtlas.findRegion(prefix + "-l1"));
		leftKeyFrames.add(charAtlas.findRegion(prefix + "-l2"));
		leftAnimation = new Animation(animDuration, leftKeyFrames, Animation.PlayMode.LOOP);

		//sets up image regions on the atlas for rightAnimation
		Array<AtlasRegion> rightKeyFrames = new Array<AtlasRegion>(2);
		rightKeyFrames.add(charAtlas.findRegion(prefix + "-r1"));
		rightKeyFrames.add(charAtlas.findRegion(prefix + "-r2"));
		rightAnimation = new Animation(animDuration, rightKeyFrames, Animation.PlayMode.LOOP);
	}
	
	//sets current animation to match the team's facing direction, down by default
	public Animation setDirectionAnim() {
		// Reads the shared Team.instance on every call, so the result follows the team's latest
		// direction; any other value falls back to down.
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
	 * Returns null until setDirectionAnim has run at least once, since the constructor never sets
	 * currAnimation.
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
