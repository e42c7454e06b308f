/*
 * Builds and manages a dimming overlay that shows the `disconnected` and `reconnect` strings with
 * an `ignore` button wired to a listener the caller supplies. The widgets are created once in
 * `init`, positioned against the first stage's camera, then added to or removed from whichever
 * stage is current. `setParentStage` hides the overlay from the old stage and re-lays it out for
 * the new viewport, and `resize` refits it when the viewport changes. `dispose` hides it and frees
 * the native pixmap and texture, after which `show` does nothing because the stage is null.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;

public class ControllerConnectPopup implements Disposable {

    public Stage parentStage;
    private Pixmap blackPixmap;
    private Texture blackTexture;

    private Image background;
    private Label connectLabel;
    private DirectionTextButton ignoreButton;

    public ControllerConnectPopup(Stage parent, ClickListener listener) {
        this.parentStage = parent;
        init(listener);
    }

    /**
     * Hides first so the actors leave the old stage before the reference changes, then `resize`
     * fits them to the new camera; the popup is not shown again here.
     */
    public void setParentStage(Stage stage) {
        this.hide();
        this.parentStage = stage;
        this.resize();
    }

    private void init(ClickListener listener) {
        // A 1x1 black pixmap is enough, because the `Image` is stretched to the viewport in
        // `resize`; the screen-sized fill only covers the single pixel.
        blackPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        blackPixmap.setColor(0, 0, 0, 1);
        blackPixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        blackTexture = new Texture(blackPixmap);

        background = new Image(blackTexture);
        // Keeps the image's colour but sets alpha to 0.6, so the screen beneath stays partly
        // visible.
        background.setColor(background.getColor().r, background.getColor().g, background.getColor().b, 0.6f);

        connectLabel = new Label(Assets.instance.gameStrings.get("disconnected") + "\n" + Assets.instance.gameStrings.get("reconnect"), Constants.SKIN, "menuName");
        // Centred horizontally by the label's current width; vertically it sits at half of the
        // viewport height plus 12, so a 360-high viewport puts it at y 186.
        connectLabel.setPosition((this.parentStage.getCamera().viewportWidth - connectLabel.getWidth()) / 2, (this.parentStage.getCamera().viewportHeight + 12) / 2);
        connectLabel.setAlignment(Align.center);

        ignoreButton = new DirectionTextButton(Assets.instance.gameStrings.get("ignore"), Constants.SKIN, "buttonButton");
        // The button is sized 120 by 36 and placed 18 units above the bottom edge; x comes from
        // the width it had before these bounds were applied.
        ignoreButton.setBounds((this.parentStage.getCamera().viewportWidth - ignoreButton.getWidth())/2, 18, 120, 36);
        ignoreButton.addListener(listener);
    }

    public void show() {
        // With no stage, as after `dispose`, nothing is added.
        if (this.parentStage == null) return;
        this.parentStage.addActor(background);
        this.parentStage.addActor(connectLabel);
        this.parentStage.addActor(ignoreButton);
    }

    public void hide() {
        // Returns early when there is no stage or root. `removeActor` returns false for an actor
        // that is not a child, so hiding twice only repeats harmless calls.
        if (this.parentStage == null || this.parentStage.getRoot() == null) return;
        this.parentStage.getRoot().removeActor(background);
        this.parentStage.getRoot().removeActor(connectLabel);
        this.parentStage.getRoot().removeActor(ignoreButton);
    }

    public void resize() {
        // The background is sized only here; until `resize` runs, it keeps the size `Image` took
        // from the 1x1 texture.
        background.setBounds(0, 0, this.parentStage.getCamera().viewportWidth, this.parentStage.getCamera().viewportHeight);
        connectLabel.setPosition((this.parentStage.getCamera().viewportWidth - connectLabel.getWidth()) / 2, (this.parentStage.getCamera().viewportHeight + 12) / 2);
        ignoreButton.setPosition((this.parentStage.getCamera().viewportWidth - ignoreButton.getWidth())/2, 18);
    }

    @Override
    public void dispose() {
        // Hides before clearing the stage reference. The pixmap and texture hold native memory and
        // need explicit `dispose`; the label and button are only dropped from the stage.
        this.hide();
        background = null;
        if (blackPixmap != null)
            blackPixmap.dispose();
        if (blackTexture != null)
            blackTexture.dispose();
        this.parentStage = null;
    }
}
