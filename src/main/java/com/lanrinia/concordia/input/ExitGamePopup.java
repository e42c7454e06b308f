/*
 * Builds a quit-confirmation overlay on a scene2d Stage from a translucent black backdrop, a
 * centred title label and two buttons side by side just below the centre. The actors are created
 * once in the constructor, and show and hide attach them to or detach them from parentStage, so
 * setParentStage can move the same popup between screens. resize recomputes every position from
 * the stage camera's viewport and is the only place the backdrop is stretched to cover it. Exit
 * quits the application, and Back runs whatever listener the caller passed in.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;

public class ExitGamePopup implements Disposable {
    private DirectionTextButton backButton;
    private DirectionTextButton exitButton;
    private Image background;
    private Pixmap blackPixmap;
    private Texture blackTexture;
    private Label connectLabel;
    public Stage parentStage;

    public ExitGamePopup(Stage myStage, ClickListener backButtonListener) {
        this.parentStage = myStage;
        init(backButtonListener);
    }

    public void setParentStage(Stage parent) {
        // Detaching from the old stage first keeps the actors from staying on it after the switch;
        // the popup does not appear on the new stage until show is called.
        hide();
        this.parentStage = parent;
        resize();
    }

    private void init(ClickListener backButtonListener) {
        // A single black pixel is enough because the Image stretches it; the fill is clipped to
        // the 1x1 pixmap.
        blackPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        blackPixmap.setColor(0f, 0f, 0f, 1);
        blackPixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        blackTexture = new Texture(blackPixmap);
        background = new Image(blackTexture);
        // Alpha 0.6 on the actor's tint keeps the texture black but lets the screen beneath show
        // through, dimmed.
        background.setColor(background.getColor().r, background.getColor().g, background.getColor().b, 0.6f);

        connectLabel = new Label(Assets.instance.gameStrings.get("exit_game"), Constants.SKIN, "menuName");
        // Centred horizontally and raised 6 units above the vertical centre; a 360-high viewport
        // puts its bottom edge at (360 + 12) / 2 = 186.
        connectLabel.setPosition(
                (parentStage.getCamera().viewportWidth - connectLabel.getWidth()) / 2,
                (parentStage.getCamera().viewportHeight + 12f) / 2
        );
        connectLabel.setAlignment(Align.center);

        exitButton = new DirectionTextButton(
                Assets.instance.gameStrings.get("exit"),
                Constants.SKIN,
                "buttonButton"
        );
        // Both 120x36 buttons sit in one row split by a 12-unit gap centred on x, with their tops
        // 6 units below the vertical centre; with a 360-high viewport the row spans y 138 to 174.
        exitButton.setBounds(
                parentStage.getCamera().viewportWidth/2 - 6f - exitButton.getWidth(),
                parentStage.getCamera().viewportHeight/2 - 6f - 36f,
                120f, 36f);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });

        backButton = new DirectionTextButton(
                Assets.instance.gameStrings.get("back"),
                Constants.SKIN,
                "buttonButton"
        );
        // With a 640-wide viewport Back spans x 326 to 446, starting 6 units right of centre.
        backButton.setBounds(
                parentStage.getCamera().viewportWidth/2 + 6f,
                parentStage.getCamera().viewportHeight/2 - 6f - 36f,
                120f, 36f);
        // The popup does not hide itself on Back; the supplied listener decides what happens.
        backButton.addListener(backButtonListener);
    }

    public void show() {
        if (parentStage == null)
            return;

        // Adding the backdrop first puts it beneath the label and buttons for both drawing and hit
        // testing.
        parentStage.addActor(background);
        parentStage.addActor(connectLabel);
        parentStage.addActor(exitButton);
        parentStage.addActor(backButton);
    }

    public void hide() {
        // Removing actors that are not on the stage has no effect, so hide can be called whether
        // or not show ran.
        if (parentStage == null || parentStage.getRoot() == null) {
            return;
        }

        parentStage.getRoot().removeActor(background);
        parentStage.getRoot().removeActor(connectLabel);
        parentStage.getRoot().removeActor(exitButton);
        parentStage.getRoot().removeActor(backButton);
    }

    public void resize() {
        background.setBounds(0, 0, parentStage.getCamera().viewportWidth, parentStage.getCamera().viewportHeight);
        connectLabel.setPosition(
                (parentStage.getCamera().viewportWidth - connectLabel.getWidth()) / 2,
                (parentStage.getCamera().viewportHeight + 12f) / 2
        );
        // By now each button is 120 wide from init, so Exit's left edge is viewportWidth / 2 -
        // 126.
        exitButton.setPosition(parentStage.getCamera().viewportWidth/2 - 6f - exitButton.getWidth(),
                parentStage.getCamera().viewportHeight/2 - 6f - 36f);
        backButton.setPosition(parentStage.getCamera().viewportWidth/2 + 6f,
                parentStage.getCamera().viewportHeight/2 - 6f - 36f);
    }

    @Override
    public void dispose() {
        // Actors are detached before the texture is released. Clearing parentStage afterwards
        // turns later show and hide calls into no-ops.
        hide();
        background = null;

        if (blackPixmap != null)
            blackPixmap.dispose();
        if (blackTexture != null)
            blackTexture.dispose();

        parentStage = null;
    }
}
