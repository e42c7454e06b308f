/*
 * Black full-screen overlay that stays opaque through a delay, fades to clear, then removes itself
 * from its parent and clears Team.instance.isTransition. Phase ends are stored as cumulative
 * times, as in the other fade actions.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.utils.Constants;

public class ScreenFadeInAction extends Action {
    public static final String TAG = ScreenFadeInAction.class.getName();
    private float inDuration, inSpeed, delay;
    private float time;
    public Image fadeImage;
    private Texture fadeTexture;
    private Pixmap fadePixmap;

    public ScreenFadeInAction(float delay, float inDuration) {
        this.delay = delay;
        // inDuration holds the end time: a delay of 1 plus a fade of 2 gives 3.
        this.inDuration = delay + inDuration;
        inSpeed = 1f / inDuration;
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
        fadePixmap.setColor(0f, 0f, 0f, 1f);
        fadePixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        fadeTexture = new Texture(fadePixmap);
        fadeImage = new Image(fadeTexture);
        fadeImage.setBounds(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }

    @Override
    public void restart () {
        time = 0;
        // Starts fully opaque so the screen stays covered during the delay.
        fadeImage.setColor(0f, 0f, 0f, 1f);
    }

    @Override
    public boolean act (float delta) {
        time += delta;
        if (time < this.delay) {
            // The alpha is left unchanged while the delay runs.
            return false;
        } else if (time < inDuration) {
            fadeImage.setColor(0f, 0f, 0f, 1f - (time-delay)*inSpeed);
            return false;
        } else {
            // fadeImage needs a parent by this point, because getParent is called on it directly.
            // Removing the image and clearing the flag mark the end of the transition.
            fadeImage.getParent().removeActor(fadeImage);
            Team.instance.isTransition = false;
            return true;
        }
    }

    /**
     * After this, act and restart would use a null Image, so init must run again before the action
     * is reused.
     */
    public void dispose() {
        fadeImage = null;
        fadeTexture.dispose();
        fadePixmap.dispose();
    }
}
