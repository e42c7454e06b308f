package com.lanrinia.concordia.screens.cutscenes;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Constants;

/**
 * Narration is a class that holds the cutscene
 * image and text, along with the drag on the image.
 *
 * @see IntroCutscene
 */
public class Narration implements Disposable {

    private Texture scrollTexture;
    private Image scrollImage;
    private String scrollText;
    private float scrollTime;
    private Vector2 scrollAmount;

    /**
     * Constructor for this class.
     *
     * @param scrollTexture Texture for narration image.
     *
     * @param scrollText Text for narration.
     *
     * @param scrollTime Time narration lasts.
     *
     * @param scrollAmount How much the image is dragged over it's lifetime.
     */
    public Narration(Texture scrollTexture, String scrollText, float scrollTime, Vector2 scrollAmount) {
        this.scrollTexture = scrollTexture;
        // The Image takes its width from the texture; setSize's scale does not change getWidth().
        scrollImage = new Image(scrollTexture);

        this.scrollText = scrollText;

        this.scrollTime = scrollTime;
        this.scrollAmount = scrollAmount;
    }

    /**
     * A new action is built on every call because it reads the current viewport width.
     */
    public Action getNarrationAction(Stage stage) {
        MoveByAction action = new MoveByAction();
        float camWidth = stage.getCamera().viewportWidth;
        // For example, with a viewport and SCREEN_WIDTH of 800 and a 1350-wide image: 1200 - 1350
        // - 400 = -550, matching the configured drag. A viewport widened to 852 gives -472, so the
        // drag is shortened.
        float newAmount = 3f * camWidth / 2 - scrollImage.getWidth() - (Constants.SCREEN_WIDTH / 2f);

        /*
        * newAmount is the furthest the image can be dragged before its
        * right edge leaves the visible area.
        *
        * The dragging amount is negative, so the larger of the two values
        * is the shorter drag.
        */
        action.setAmount(Math.max(scrollAmount.x, newAmount), scrollAmount.y);
        // The duration stays scrollTime even when the drag is shortened, so the image moves more
        // slowly.
        action.setDuration(scrollTime);
        return action;
    }

    public Image getScrollImage() {
        return scrollImage;
    }

    /**
     * Scales the image if the given height is larger than the ideal
     * screen height.
     *
     * @param size Height to scale to.
     */
    public void setSize(float size) {
        // Heights at or below SCREEN_HEIGHT leave the scale unchanged, so the image is never
        // shrunk.
        if (size > Constants.SCREEN_HEIGHT) {
            scrollImage.setScale(size / Constants.SCREEN_HEIGHT);
        }
    }

    public String getScrollText() {
        return scrollText;
    }

    @Override
    public void dispose() {
        // This narration owns the texture it was given; its Image cannot be drawn afterwards.
        if (scrollTexture != null) scrollTexture.dispose();
    }
}
