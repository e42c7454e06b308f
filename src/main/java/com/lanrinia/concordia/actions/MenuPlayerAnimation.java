/*
 * Scene2d actor that plays a one-shot five-frame effect named by MenuAnimType at a fixed screen
 * spot, then removes itself from its parent group once the last frame has passed. Frames are cut
 * from a horizontal strip in "effects/<type name>.png", which is loaded into the shared asset
 * manager on demand. act advances the clock and picks the frame; draw paints it and checks for
 * completion.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;

public class MenuPlayerAnimation extends Actor implements Disposable {
	
	@SuppressWarnings("unused")
	public static final String TAG = MenuPlayerAnimation.class.getName();
	
	private Animation animation;
	private float stateTime;
	private TextureRegion currentFrame;
	private Texture animTexture;
	private MenuAnimType effectAnimType;
	/**
	 * These private fields, not the Actor position, decide where draw paints the frame.
	 */
	private float x;
	private float y;
	/**
	 * Frame edge in pixels; each frame is a dim by dim square, so the strip must be at least five
	 * frames wide.
	 */
	private int dim;
	
	public enum MenuAnimType {
		menu_heal,
		menu_status
	}
	
	/**
	 * Seconds per frame; five frames make the whole effect last 0.45 s.
	 */
	private static final float animDuration = 0.09f;
	
	public MenuPlayerAnimation(float x, float y, MenuAnimType effectAnimType) {
		this.x = x;
		this.y = y;
		this.dim = 60;
		init(effectAnimType);
	}
	
	public void init(MenuAnimType effectAnimType) {
		stateTime = 0;
		this.effectAnimType = effectAnimType;
		updateAnimation();
	}
	
	public void updateAnimation() {
		String filepath = "effects/" + effectAnimType.name() + ".png";
		// If the texture is not yet known to the manager it is queued, and finishLoading blocks
		// until every queued asset is loaded.
		if (!Assets.instance.assetManager.contains(filepath, Texture.class)) {
			Assets.instance.assetManager.load(filepath, Texture.class);
			Assets.instance.assetManager.finishLoading();
		}
		animTexture = Assets.instance.assetManager.get(filepath, Texture.class);
		Array<TextureRegion> moveFrames = new Array<TextureRegion>(5);
		// Frames are read left to right at x offsets 0, 60, 120, 180 and 240 with the default dim.
		moveFrames.add(new TextureAtlas.AtlasRegion(animTexture, 0, 0, dim, dim));
		moveFrames.add(new TextureAtlas.AtlasRegion(animTexture, dim, 0, dim, dim));
		moveFrames.add(new TextureAtlas.AtlasRegion(animTexture, dim * 2, 0, dim, dim));
		moveFrames.add(new TextureAtlas.AtlasRegion(animTexture, dim * 3, 0, dim, dim));
		moveFrames.add(new TextureAtlas.AtlasRegion(animTexture, dim * 4, 0, dim, dim));
		animation = new Animation(animDuration, moveFrames, Animation.PlayMode.NORMAL);
	}
	
	public void restart() {
		stateTime = 0;
	}
	
	@Override
	public void act(float delta) {
		stateTime += delta;
		// Without looping, getKeyFrame keeps returning the last frame once the end is passed.
		currentFrame = (TextureRegion) animation.getKeyFrame(stateTime, false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// draw relies on act having set currentFrame at least once.
		batch.draw(currentFrame, x, y, dim, dim);
		// Removing itself ends the effect; restart alone does not bring it back unless it is added
		// to a group again.
		if (isDone()) {
			Group parent = getParent();
			parent.removeActor(this);
		}
	}

	/**
	 * Checker if the anim is completed.
	 * @return true if done, false otherwise
	 */
	public boolean isDone() {
		// Becomes true once stateTime reaches 0.45 s, when the frame index moves past the fifth
		// frame.
		return animation.isAnimationFinished(stateTime);
	}
	
	@Override
	public void dispose() {
		// Don't dispose for now
	}
}
