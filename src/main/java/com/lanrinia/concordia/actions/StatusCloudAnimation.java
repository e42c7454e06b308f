/*
 * Actor that shows a looping five-frame, 48-pixel cloud animation near a point, with one animation
 * per StatusCloudType cut from successive rows of a single sprite sheet. init builds the
 * animations and selects general. act advances the state time and picks the current frame, and
 * draw renders that frame at the stored position. update moves the anchor, and restart rewinds the
 * loop.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class StatusCloudAnimation extends Actor implements Disposable {
    private Animation[] animations;
    private Animation currAnimation;
    /**
     * Frame size in pixels; it also sets the row spacing in the sheet and the vertical offset from
     * the anchor.
     */
    private static final int dim = 48;
    /**
     * Seconds per frame, so the five-frame loop lasts 0.6 s.
     */
    private static final float animDuration = .12f;
    private TextureRegion currentFrame;
    private float stateTime;
    private float x, y;
    private Texture animTexture;

    public StatusCloudAnimation(float x, float y) {
        this.x = x;
        // The drawing y is lowered by one frame height; an anchor y of 200 gives 152.
        this.y = y - (float)dim;
        init();
    }

    public void init() {
        stateTime = 0f;
        // The array length follows the enum so that an ordinal indexes it directly, which means
        // sheet rows must follow enum order.
        animations = new Animation[StatusCloudType.values().length];
        initAnimations();
        setAnimationType(StatusCloudType.general);
    }

    public void initAnimations() {
        // Disposes any earlier texture so that calling this again doesn't leave the old one
        // allocated.
        if (animTexture != null) {
            animTexture.dispose();
        }
        animTexture = new Texture(Gdx.files.internal("fight/status_clouds.png"));
        for (int i = 0; i < animations.length; i++) {
            Array<TextureRegion> animationFrames = new Array<TextureRegion>(5);
            // Row i starts at y = i * 48, and its five frames sit at x = 0, 48, 96, 144 and 192.
            int y = i * dim;
            animationFrames.add(new TextureAtlas.AtlasRegion(animTexture, 0, y, dim, dim));
            animationFrames.add(new TextureAtlas.AtlasRegion(animTexture, dim, y, dim, dim));
            animationFrames.add(new TextureAtlas.AtlasRegion(animTexture, 2*dim, y, dim, dim));
            animationFrames.add(new TextureAtlas.AtlasRegion(animTexture, 3*dim, y, dim, dim));
            animationFrames.add(new TextureAtlas.AtlasRegion(animTexture, 4*dim, y, dim, dim));
            animations[i] = new Animation<TextureRegion>(animDuration, animationFrames, Animation.PlayMode.LOOP);
        }
    }

    public void update(float x, float y) {
        this.x = x;
        this.y = y - (float)dim;
    }

    public void setAnimationType(StatusCloudType type) {
        // Relies on initAnimations having filled the array; the ordinal picks the matching row.
        currAnimation = animations[type.ordinal()];
    }

    public void restart() {
        stateTime = 0f;
    }

    @Override
    public void act(float delta) {
        if (currAnimation == null) {
            return;
        }
        stateTime+=delta;
        // Looping wraps the time: at stateTime 0.7, 0.7 / 0.12 gives index 5, which wraps to frame
        // 0.
        currentFrame = (TextureRegion) currAnimation.getKeyFrame(stateTime, true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn before the first act has picked a frame.
        if (currentFrame == null) {
            return;
        }
        super.draw(batch, parentAlpha);
        Color initialColor = batch.getColor();
        // Forces full alpha regardless of parentAlpha or the batch tint, then restores the batch
        // colour so later draws are unaffected.
        batch.setColor(initialColor.r, initialColor.g, initialColor.b, 1f);
        batch.draw(currentFrame, x, y, dim, dim);
        batch.setColor(initialColor);
    }

    @Override
    public void dispose() {
        if (animTexture != null) {
            animTexture.dispose();
        }
    }
}
