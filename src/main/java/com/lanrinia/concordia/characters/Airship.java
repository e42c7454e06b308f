/*
 * Builds the airship's four two-frame looping animations from the shared character atlas and gives
 * AbstractPlayer the one that matches Team's current direction. setDirectionAnim also stores that
 * choice, so getAnimation can return it later without reading the direction again.
 */
package com.lanrinia.concordia.characters;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Move;

public class Airship implements Disposable{
	private float animDuration;
	private Animation upAnimation;
	private Animation downAnimation;
	private Animation leftAnimation;
	private Animation rightAnimation;
	private Animation currAnimation;
	private TextureAtlas charAtlas;
	
	public Airship(TextureAtlas charAtlas, float animDuration) {
		this.charAtlas = charAtlas;
		this.animDuration = animDuration;
		setAnimations("airship");
	}
	
	/**
	 * Region names are the prefix plus a direction letter and frame number, e.g. "airship-u1" and
	 * "airship-u2" for up; the two frames alternate every animDuration seconds.
	 */
	private void setAnimations(String className) {
		Array<AtlasRegion> frames = new Array<AtlasRegion>(2);
		frames.add(charAtlas.findRegion(className + "-u1"));
		frames.add(charAtlas.findRegion(className + "-u2"));
		// Initialize the Animation with the frame interval and array of frames
		upAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);
		
		frames = new Array<AtlasRegion>(2);
		frames.add(charAtlas.findRegion(className + "-d1"));
		frames.add(charAtlas.findRegion(className + "-d2"));
		downAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);
		
		frames = new Array<AtlasRegion>(2);
		frames.add(charAtlas.findRegion(className + "-l1"));
		frames.add(charAtlas.findRegion(className + "-l2"));
		leftAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);
		
		frames = new Array<AtlasRegion>(2);
		frames.add(charAtlas.findRegion(className + "-r1"));
		frames.add(charAtlas.findRegion(className + "-r2"));
		rightAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);
	}
	
	/**
	 * Any direction other than the four moves, such as DEAD, shows the down animation, since no
	 * dead pose is built here.
	 */
	public Animation setDirectionAnim() {
		if (Team.instance.currDirection == Move.DOWN) {
			currAnimation = downAnimation;
		}
		else if (Team.instance.currDirection == Move.UP) {
			currAnimation = upAnimation;
		}
		else if (Team.instance.currDirection == Move.LEFT) {
			currAnimation = leftAnimation;
		}
		else if (Team.instance.currDirection == Move.RIGHT) {
			currAnimation = rightAnimation;
		}
		else {
			currAnimation = downAnimation;
		}
		return currAnimation;
	}
	
	/**
	 * Null until setDirectionAnim has run at least once.
	 */
	public Animation getAnimation() {
		return this.currAnimation; 
	}
	
	/**
	 * Only drops the atlas reference; the atlas stays loaded in the asset manager.
	 */
	@Override
	public void dispose() {
		charAtlas = null;
	}
}
