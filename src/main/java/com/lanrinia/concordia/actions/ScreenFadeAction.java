/*
 * Screen-wide overlay in a given colour that fades to opaque, holds, then fades back to clear,
 * using the same cumulative phase boundaries as the other fades. init builds a one-pixel texture
 * that the Image bounds stretch over the screen. restart sets the starting alpha and act steps it.
 * resize and setPosition let the owner keep the overlay aligned with the view.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Constants;

public class ScreenFadeAction extends Action implements Disposable {
    public static final String TAG = ScreenFadeAction.class.getName();
    private float outDuration, inDuration, outSpeed, inSpeed, delay;
    private float time;
    public Image fadeImage;
    private Texture fadeTexture;
    private Pixmap fadePixmap;
    private Color color;

    public ScreenFadeAction(float outDuration, float holdDuration, float inDuration, Color color) {
        // outDuration ends the fade to opaque, delay ends the hold, and inDuration ends the whole
        // sequence. With 1, 0, 1 the boundaries are 1, 1 and 2, so the hold branch in act never
        // runs.
        this.outDuration = outDuration;
        delay = outDuration + holdDuration;
        this.inDuration = outDuration + holdDuration + inDuration;
        outSpeed = 1f / outDuration;
        inSpeed = 1f / inDuration;
        this.color = color;
        init();
        restart();
    }

    public void init() {
        if (fadeTexture != null) {
            fadeTexture.dispose();
        }
        if (fadePixmap != null) {
            fadePixmap.dispose();
        }

        fadePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        // The pixel is written fully opaque; all transparency comes from the Image colour's alpha,
        // which act sets.
        fadePixmap.setColor(color.r, color.g, color.b, 1f);
        fadePixmap.fillRectangle(0, 0, 1, 1);
        fadeTexture = new Texture(fadePixmap);
        fadeTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        fadeImage = new Image(fadeTexture);
        resize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }

    @Override
    public void restart () {
        time = 0;
        // If the fade to opaque is close to zero length (under 0.01 s), the overlay starts opaque
        // instead of clear.
        if (outDuration > -.01f && outDuration < .01f) {
            fadeImage.setColor(color.r, color.g, color.b, 1f);
        } else {
            fadeImage.setColor(color.r, color.g, color.b, 0f);
        }
    }

    @Override
    public boolean act (float delta) {
        time += delta;
        if (time < outDuration) {
            fadeImage.setColor(color.r, color.g, color.b, (time)*outSpeed);
            return false;
        } else if (time < delay) {
            fadeImage.setColor(color.r, color.g, color.b, 1f);
            return false;
        } else if (time < inDuration) {
            // Alpha falls from 1 at the end of the hold to 0 at the end of the sequence.
            fadeImage.setColor(color.r, color.g, color.b, 1 - (time-delay)*inSpeed);
            return false;
        } else {
            // Ends fully clear, so the overlay hides nothing if it stays attached.
            fadeImage.setColor(color.r, color.g, color.b, 0f);
            return true;
        }
    }

    public void resize(int screenWidth, int screenHeight) {
        fadeImage.setBounds(0, 0, screenWidth, screenHeight);
    }

    public void setPosition(int x, int y) {
        fadeImage.setPosition(x, y);
    }

    @Override
    public void dispose() {
        fadeTexture.dispose();
        // A RuntimeException from disposing the pixmap, such as on a repeated dispose, is logged
        // instead of propagated.
        try {
            fadePixmap.dispose();
        } catch(RuntimeException e) {
            Gdx.app.log(TAG, "fadePixmap already disposed");
        }
    }
}
