/*
 * Full-screen single-colour overlay that starts opaque, fades to clear, stays clear, then fades
 * back to opaque. The constructors and reset set the phase boundaries, init builds the texture and
 * Image, restart sets the starting alpha, and act steps the alpha from accumulated time. Here
 * inDuration holds the end of the first fade and outDuration the end of the whole sequence.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Constants;

public class ReverseScreenFadeAction extends Action implements Disposable {
    private float inDuration, outDuration, outSpeed, inSpeed, delay;
    private float time;
    public Image fadeImage;
    private Texture fadeTexture;
    private Pixmap fadePixmap;
    private Color fadeColor;

    public ReverseScreenFadeAction(float outDuration, float holdDuration, float inDuration) {
        // Boundaries are cumulative: inDuration ends the fade to clear, delay ends the hold, and
        // outDuration ends the sequence. For example, 0.5, 1, 0.5 gives boundaries at 0.5, 1.5 and
        // 2 seconds.
        this.inDuration = outDuration;
        delay = outDuration + holdDuration;
        this.outDuration = outDuration + holdDuration + inDuration;
        outSpeed = 1f / outDuration;
        inSpeed = 1f / inDuration;
        // Black is the overlay colour when none is given.
        fadeColor = Color.BLACK;
        init();
        restart();
    }

    public ReverseScreenFadeAction(float outDuration, float holdDuration, float inDuration, Color fadeColor) {
        this.inDuration = outDuration;
        delay = outDuration + holdDuration;
        this.outDuration = outDuration + holdDuration + inDuration;
        outSpeed = 1f / outDuration;
        inSpeed = 1f / inDuration;
        this.fadeColor = fadeColor;
        init();
        restart();
    }

    /**
     * Disposes any earlier pixmap and texture before building new ones, so repeated calls don't
     * leave native resources behind. The single-pixel texture is stretched across the screen by
     * the Image bounds.
     */
    public void init() {
        if (fadeTexture != null) {
            fadeTexture.dispose();
        }
        if (fadePixmap != null) {
            fadePixmap.dispose();
        }

        fadePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        fadePixmap.setColor(fadeColor);
        fadePixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        fadeTexture = new Texture(fadePixmap);
        fadeImage = new Image(fadeTexture);
        fadeImage.setBounds(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }

    /**
     * Changes only the timing: the texture, colour and Image are kept, and the run restarts from
     * zero.
     */
    public void reset(float outDuration, float holdDuration, float inDuration) {
        this.inDuration = outDuration;
        delay = outDuration + holdDuration;
        this.outDuration = outDuration + holdDuration + inDuration;
        outSpeed = 1f / outDuration;
        inSpeed = 1f / inDuration;
        restart();
    }

    @Override
    public void restart () {
        time = 0;
        // If the first fade is close to zero length (under 0.01 s), the overlay starts already
        // clear instead of opaque.
        if (inDuration > -.01f && inDuration < .01f) {
            fadeImage.setColor(1f, 1f, 1f, 0f);
        } else {
            fadeImage.setColor(1f, 1f, 1f, 1f);
        }
    }

    @Override
    public boolean act (float delta) {
        time += delta;
        // Once dispose has cleared fadeImage, act draws nothing and just reports completion after
        // the total time has passed.
        if (fadeImage == null) {
            return (time > outDuration);
        } else if (time < inDuration) {
            // Alpha falls from 1 to 0 across the first phase.
            fadeImage.setColor(1f, 1f, 1f, 1f - (time)*outSpeed);
            return false;
        } else if (time < delay) {
            fadeImage.setColor(1f, 1f, 1f, 0f);
            return false;
        } else if (time < outDuration) {
            // Alpha rises from 0 at the end of the hold to 1 at the end of the sequence.
            fadeImage.setColor(1f, 1f, 1f, (time - delay)*inSpeed);
            return false;
        } else {
            // The sequence ends with the screen fully covered.
            fadeImage.setColor(1f, 1f, 1f, 1f);
            return true;
        }
    }

    public void resize(int screenWidth, int screenHeight) {
        resize(0, 0, screenWidth, screenHeight);
    }

    /**
     * Lets the overlay be placed at an origin other than (0,0).
     */
    public void resize(int x, int y, int screenWidth, int screenHeight) {
        fadeImage.setBounds(x, y, screenWidth, screenHeight);
    }

    /**
     * Only the Image reference is dropped, while the texture and pixmap are freed. restart and
     * resize need fadeImage, so init has to run again before the action is reused.
     */
    @Override
    public void dispose() {
        fadeImage = null;
        fadeTexture.dispose();
        fadePixmap.dispose();
    }
}
