package com.lanrinia.concordia.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.utils.Move;

/**
 * 
 * An NPC with a looping four-frame walk animation in its facing direction.
 *
 */
public class GuardNpc extends AbstractNpc{
	
	private TextureAtlas charAtlas;	// runtime storage for the character spritesheet
	private float animDuration; //time to show each frame in animation, increase to slow down
	private Animation currAnimation;
	private Animation upAnimation;
	private Animation downAnimation;
	private Animation leftAnimation;
	private Animation rightAnimation;
	
	private float stateTime;
	
	public GuardNpc(TextureAtlas charAtlas, float animDuration, int xTile, int yTile, Move direction) {//constructor
		super(charAtlas, 0, xTile,yTile);
		this.charAtlas = charAtlas;
		this.animDuration = animDuration;
		// Animations must be built before setDirectionAnim below, or currAnimation would be set to
		// null.
		setAnimations("npc");
		this.stateTime = 0;
		// Initial facing comes from the constructor argument rather than from Team, so
		// currAnimation is never null after construction.
		setDirectionAnim(direction);
	}
	//from spritesheet, differentiates animations into movements
	private void setAnimations(String prefix) {
		//sets up image regions on the atlas for upAnimation
		Array<AtlasRegion> upKeyFrames = new Array<AtlasRegion>(2);
		// Uses the "npc" regions in the same 3, 2, 3, 4 order as Guard; frame 1 is unused.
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
	
	//sets current animation to the given direction, down by default
	public Animation setDirectionAnim(Move dir) {
		if (dir == Move.DOWN) {
			currAnimation = downAnimation;
		} else if (dir == Move.UP) {
			currAnimation = upAnimation;
		} else if (dir == Move.LEFT) {
			currAnimation = leftAnimation;
		} else if (dir == Move.RIGHT) {
			currAnimation = rightAnimation;
		} else{
			currAnimation = downAnimation;
		}
		return currAnimation;
	}
	
	public Animation getAnimation() {
		return currAnimation;
	}
	
	//advances the animation, moves the NPC by at least one pixel along y, then draws it
	@Override
	public void draw(Batch batch) {
		float delta = Gdx.graphics.getDeltaTime(); // delta time
		stateTime += delta; // increment stateTime by delta

		// Turns frame time into a count of 60 Hz ticks, adds 0.1, then rounds. At 60 fps, delta
		// 0.0167 gives 1.1, so 1 pixel; at 30 fps, 0.0333 gives 2.1, so 2 pixels. The result is
		// about 60 pixels per second whatever the frame rate.
		double deltaFrames = delta;
		deltaFrames *= 60f;
		deltaFrames += 0.1;
		int rounded = (int) Math.round(deltaFrames);
		// A zero or tiny delta still moves one pixel, so the NPC shifts on every draw.
		if (rounded <= 0)
			rounded = 1;

		// yChar only ever increases; the facing direction does not change which way the NPC moves.
		yChar += rounded;
		
		// Looping getKeyFrame wraps stateTime, so it can grow without being reset. The cast is
		// needed because the raw Animation returns Object.
		batch.draw((TextureRegion) currAnimation.getKeyFrame(stateTime, true), xChar, yChar);
	}

	@Override
	public void dispose() {
		// Runs the parent's cleanup first, then drops the atlas this NPC was given; the asset
		// manager owns it.
		super.dispose();
		charAtlas = null;
	}
}
