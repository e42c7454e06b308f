/*
 * End-of-game sequence: a white full-screen overlay fades in over the given duration and is held
 * for half a second. Then the "the end" image is added to the parent stage, where its own fade-in,
 * hold and fade-out action plays. act reports completion 4 s after the overlay fade ends. init
 * builds the textures, images and image action; restart rewinds the timing and reattaches the
 * action; resize and setPosition realign both images.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Constants;

public class TheEndAction extends Action implements Disposable {
    public static final String TAG = TheEndAction.class.getName();
    private float duration;
    private float speed;
    private float time;
    private int width, height;
    public Image fadeImage, endImage;
    public Action endFadeAction;
    private Texture fadeTexture, endTexture;
    private Pixmap fadePixmap;
    private boolean isTheEnd;
    public Stage parentStage;

    public TheEndAction(float duration, int width, int height, Stage parentStage) {
        this.duration = duration;
        // Fraction of the overlay fade covered per second; a duration of 2 gives 0.5.
        speed = 1f / duration;
        this.width = width;
        this.height = height;
        this.parentStage = parentStage;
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
        fadePixmap.setColor(1f, 1f, 1f, 1f);
        fadePixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        fadeTexture = new Texture(fadePixmap);

        fadeImage = new Image(fadeTexture);
        fadeImage.setBounds(0, 0, width, height);

        endTexture = new Texture(Gdx.files.internal("bgs/the_end.png"));
        endTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        endImage = new Image(endTexture);
        // Draws the image at half its texture size, centred: left = width/2 - textureWidth/4. With
        // a width of 800 and a texture 400 wide, x is 300 and the drawn width is 200.
        endImage.setBounds(width / 2 - endImage.getWidth() / 4f, height / 2 - endImage.getHeight() / 4f, endImage.getWidth() / 2f, endImage.getHeight() / 2f);

        // The image's own action runs 0.5 + 3 + 0.5 = 4 seconds from the moment the image is added
        // to the stage.
        endFadeAction = Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(3f), Actions.fadeOut(0.5f));
    }

    @Override
    public void restart () {
        time = 0;
        fadeImage.setColor(1f, 1f, 1f, 0f);
        // The sequence is rewound and added again, because scene2d removes an action from its
        // actor once it finishes. An alpha of 0 keeps the image hidden until its fade-in begins.
        endFadeAction.restart();
        endImage.getColor().a = 0f;
        endImage.addAction(endFadeAction);
        isTheEnd = false;
    }

    @Override
    public boolean act (float delta) {
        time += delta;
        if (time < this.duration) {
            // Overlay alpha rises linearly from 0 to 1 over the duration.
            fadeImage.setColor(1f, 1f, 1f, time*speed);
            return false;
        } else if (time < this.duration + .5f) {
            fadeImage.setColor(1f, 1f, 1f, 1f);
            return false;
        } else if (time < this.duration + 4f) {
            // The flag makes the image get added only once per run, instead of on every frame of
            // this phase.
            if (!isTheEnd) {
                isTheEnd = true;
                parentStage.addActor(endImage);
            }
            return false;
        } else {
            return true;
        }
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        // The overlay bounds extend 2 pixels past each edge of the given size, and the image is
        // re-centred with the same half-size rule as in init.
        fadeImage.setBounds(-2, -2, width + 4, height + 4);
        endImage.setBounds((float)width / 2f - endImage.getWidth() / 4f, (float)height / 2f - endImage.getHeight() / 4f, endImage.getWidth() / 2f, endImage.getHeight() / 2f);
    }

    /**
     * Moves only the overlay; the end image keeps its centred bounds.
     */
    public void setPosition(int x, int y) {
        fadeImage.setPosition(x, y);
    }

    @Override
    public void dispose() {
        // Each resource is disposed separately, and any RuntimeException is logged, so a failure
        // on one does not stop the others from being freed.
        if (fadePixmap != null) {
            try {
                fadePixmap.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "fadePixmap already disposed");
            }
        }
        if (fadeTexture != null) {
            try {
                fadeTexture.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "fadeTexture already disposed");
            }
        }
        if (endTexture != null) {
            try {
                endTexture.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "endTexture already disposed");
            }
        }
    }
}
