/*
 * Plays a non-looping animation as a stage actor: the constructor cuts the frames and places the
 * bounds, act advances the clock and detaches the actor once the last frame has had its time, and
 * draw picks the frame for that clock. Removal from the stage does not free the texture, so
 * whoever creates the actor still has to call dispose.
 */
package com.lanrinia.concordia.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Constants;

/**
 * A one-shot blast centred on a point, drawn with the five 180 px frames of the flare effect
 * strip. It removes itself from its parent when it has played, and owns its texture.
 */
public class RayandExplosionAnimation extends Actor implements Disposable {
	public static final String TAG = RayandExplosionAnimation.class.getName();

	private static final int DIM = 180;
	private static final float FRAME_DURATION = 0.12f;

	private final Texture texture;
	private final Animation<TextureRegion> animation;
	private float stateTime;

	public RayandExplosionAnimation(float centerX, float centerY) {
		texture = new Texture(Gdx.files.internal("effects/battle/flare.png"));
		texture.setFilter(Texture.TextureFilter.Nearest, Constants.getMagFilter());
		Array<TextureRegion> frames = new Array<>(5);
		for (int i = 0; i < 5; i++) {
			// Frame i starts at x = i * 180 in the top row, so frame 3 spans x 540 to 720 and the
			// strip has to be at least 900 px wide.
			frames.add(new TextureRegion(texture, i * DIM, 0, DIM, DIM));
		}
		animation = new Animation<>(FRAME_DURATION, frames, Animation.PlayMode.NORMAL);
		// Centring on (400, 240) gives a box from (310, 150) to (490, 330).
		setBounds(centerX - DIM / 2f, centerY - DIM / 2f, DIM, DIM);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		// Five 0.12 s frames in NORMAL mode count as finished from about 0.6 s, when the frame
		// index passes 4.
		if (animation.isAnimationFinished(stateTime)) {
			remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public void dispose() {
		texture.dispose();
	}
}
