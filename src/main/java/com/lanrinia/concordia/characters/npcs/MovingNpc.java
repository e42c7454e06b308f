/*
 * Draws a walking character from a texture atlas already held by the shared asset manager,
 * choosing one of five looping animations by the current Move direction. The constructor stores
 * the atlas file name and direction and calls init, which fetches the atlas, sets filters, builds
 * the animations and selects the one for the direction. render draws the frame for stateTime, and
 * setDirection swaps and restarts the animation; stateTime is never advanced in this class, so
 * whatever advances it decides which frame shows.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Move;

public class MovingNpc implements Disposable {

	public static final String TAG = MovingNpc.class.getName();

	public  float stateTime;
	private TextureRegion currentFrame;
	public int xChar, yChar;
	private TextureAtlas charAtlas;

	// animation
	private Move currDirection;
	protected Animation upAnimation;
	private Animation leftAnimation;
	private Animation rightAnimation;
	private Animation downAnimation;
	private Animation deadAnimation;
	private Animation animPlayer;

	public final float animDuration = 0.2f;
	public String charAtlasFile;

	/* Constructor */
	public MovingNpc(String charAtlasFile, Move currDirection) {

		this.charAtlasFile = charAtlasFile;
		this.currDirection = currDirection;
		init();
	}

	public void init() {

		// The atlas must already be loaded, since the asset manager's get fails for a file it has
		// not finished loading. The filters are set on the shared textures, so they apply to every
		// user of this atlas.
		charAtlas = Assets.instance.assetManager.get(charAtlasFile);
		for (Texture texture : charAtlas.getTextures())
			texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());

		// setAnimations must run first, because setNpcAnimation only returns the fields it fills
		// and they are null before that.
		setAnimations();
		animPlayer = setNpcAnimation();
		stateTime = 0;
	}

	protected void setAnimations() {

		// Animation for walking up
		Array<AtlasRegion> animUp = new Array<AtlasRegion>(4);
		animUp.add(charAtlas.findRegion("npc-u1"));
		animUp.add(charAtlas.findRegion("npc-u2"));
		animUp.add(charAtlas.findRegion("npc-u3"));
		animUp.add(charAtlas.findRegion("npc-u4"));
		// Each walking animation has four frames of 0.2 seconds, so one loop lasts 0.8 seconds; a
		// region name missing from the atlas adds null as a frame.
		upAnimation = new Animation(animDuration, animUp, PlayMode.LOOP);

		// Animation for walking down
		Array<AtlasRegion> animDown = new Array<AtlasRegion>(4);
		animDown.add(charAtlas.findRegion("npc-d1"));
		animDown.add(charAtlas.findRegion("npc-d2"));
		animDown.add(charAtlas.findRegion("npc-d3"));
		animDown.add(charAtlas.findRegion("npc-d4"));
		downAnimation = new Animation(animDuration, animDown, PlayMode.LOOP);

		// Animation for walking left
		Array<AtlasRegion> animLeft = new Array<AtlasRegion>(4);
		animLeft.add(charAtlas.findRegion("npc-l1"));
		animLeft.add(charAtlas.findRegion("npc-l2"));
		animLeft.add(charAtlas.findRegion("npc-l3"));
		animLeft.add(charAtlas.findRegion("npc-l4"));
		leftAnimation = new Animation(animDuration, animLeft, PlayMode.LOOP);

		// Animation for walking right
		Array<AtlasRegion> animRight = new Array<AtlasRegion>(4);
		animRight.add(charAtlas.findRegion("npc-r1"));
		animRight.add(charAtlas.findRegion("npc-r2"));
		animRight.add(charAtlas.findRegion("npc-r3"));
		animRight.add(charAtlas.findRegion("npc-r4"));
		rightAnimation = new Animation(animDuration, animRight, PlayMode.LOOP);

		// Animation for dead npc.
		Array<AtlasRegion> animDead = new Array<AtlasRegion>(1);
		animDead.add(charAtlas.findRegion("npc-dead"));
		deadAnimation = new Animation(animDuration, animDead, PlayMode.LOOP);


	}

	/* setters */

	public void setPosition(Vector2 position) {
		// Casting truncates toward zero, so a position of (12.7, -0.5) becomes (12, 0).
		this.xChar = (int) position.x;
		this.yChar = (int) position.y;
	}

	public void render(Batch batch) {

		// The batch is begun and ended here, so this must be called while the batch is not already
		// drawing.
		batch.begin();
		// With looping on, the frame index is stateTime divided by 0.2, wrapped over the frame
		// count: stateTime 0.5 gives frame 2 of four, and 0.9 wraps to frame 0.
		currentFrame = (TextureRegion) animPlayer.getKeyFrame(stateTime, true);
		batch.draw(currentFrame, xChar, yChar + 10);
		batch.end();
	}

	public void setDirection(Move direction) {
		this.currDirection = direction;
		animPlayer = setNpcAnimation();
		// Resetting stateTime starts the new animation at its first frame, even when the direction
		// did not change.
		stateTime = 0;
	}

	/*
	 * Chooses and returns the animation associated with the current npc
	 * direction, defaulting to the down animation.
	 */
	private Animation setNpcAnimation() {
		if (currDirection == Move.DOWN)
			return downAnimation;
		else if (currDirection == Move.UP)
			return upAnimation;
		else if (currDirection == Move.LEFT)
			return leftAnimation;
		else if (currDirection == Move.RIGHT)
			return rightAnimation;
		else if (currDirection == Move.DEAD)
			return deadAnimation;
		else
			return downAnimation;
	}

	@Override
	public void dispose() {
		// The atlas comes from the asset manager, which owns it and may share it with other
		// holders of the same atlas file, so only the reference is dropped here.
		charAtlas = null;

	}
}
