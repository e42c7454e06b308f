/*
 * Previews on-screen button sizes inside the options menu. Moving the slider writes its value to
 * OptionsPreferences.guiScale and rebuilds a GuiOverlay preview. The preview is added to the
 * shared group first, so the back button, label and slider are drawn above it. Back saves the
 * preferences and returns to OptionsUi. render and resize only forward to the preview overlay.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionSlider;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.menu.GuiOverlay;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class OptionsScaleUi implements Disposable {


    public Group group;
    private Stage stage;
    private OptionsUi optionsUi;

    private DirectionTextButton backButton;
    private Label guiLabel;
    public DirectionSlider guiSlider;

    public GuiOverlay guiOverlay;

    public OptionsScaleUi(OptionsUi optionsUi, Stage stage) {
        this.optionsUi = optionsUi;
        this.stage = stage;
        group = new Group();
        init();
        initOptions();
    }

    public void init() {
        // Removes every child, including the menu controls, without unfocusing them; callers that
        // need the controls must add them again afterwards.
        group.clear(false);

        // preview overlay is always built at a fixed opacity, then the user's value is restored
        float opacityStore = OptionsPreferences.instance.buttonOpacity;
        OptionsPreferences.instance.buttonOpacity = 0.7f;
        guiOverlay = new GuiOverlay(null, stage);
        OptionsPreferences.instance.buttonOpacity = opacityStore;
        // The preview is for display only, so its listeners are removed before it goes into the
        // group.
        guiOverlay.removeListeners();
        group.addActor(guiOverlay.group);
    }

    private void initOptions() {

        backButton = new DirectionTextButton("Back", Constants.SKIN, "buttonButton");
        backButton.setSize(120, 36);
        // Pins the 120x36 button to the top-right corner: y is SCREEN_HEIGHT - 48 and the height
        // is 36, so the top and right edges both sit 12 pixels from the screen edge.
        backButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 6);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                OptionsPreferences.instance.save();
                optionsUi.goBackToOptions();
            }
        });
        group.addActor(backButton);

        int x = (Constants.SCREEN_WIDTH - 180) / 2;
        // The slider's top sits 10 pixels below the screen centre (y + 36 = height/2 - 10), and
        // the label's bottom rests on the centre line.
        int y = Constants.SCREEN_HEIGHT / 2 - 36 - 10;
        guiLabel = new Label("BUTTON SIZES", Constants.SKIN, "blank");
        guiLabel.setBounds(x, y + 36 + 10, 180, 36);
        guiLabel.setAlignment(Align.bottom);
        group.addActor(guiLabel);

        guiSlider = new DirectionSlider(0.4f, 1.2f, 0.1f, false, Constants.SKIN, "options");
        guiSlider.setBounds(x, y, 180, 36);
        // A capture listener runs before any listener on the slider itself.
        guiSlider.addCaptureListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // rebuild the overlay preview with the new scale and re-add the controls on top
                OptionsPreferences.instance.guiScale = guiSlider.getValue();
                // init clears the group, so the controls must be added back after the new overlay,
                // or they would vanish or be hidden under it.
                init();
                group.addActor(backButton);
                group.addActor(guiLabel);
                group.addActor(guiSlider);
            }
        });
        group.addActor(guiSlider);

        // Links the two controls to each other for directional navigation.
        backButton.setDirectionActors(null, null, guiSlider, guiSlider, backButton);
        guiSlider.setDirectionActors(backButton, backButton, null, null, backButton);
    }

    public void setAllText() {
        // The style is fetched from the skin again on each call, not kept from construction.
        backButton.setStyle(Constants.SKIN.get("buttonButton", TextButton.TextButtonStyle.class));
        backButton.setText(Assets.instance.gameStrings.get("back"));
        guiLabel.setText(Assets.instance.gameStrings.get("button_sizes"));
    }

    public void render() {
        guiOverlay.render(Gdx.graphics.getDeltaTime());
    }

    public void resize(int width, int height) {
        guiOverlay.resize(width, height);
    }

    @Override
    public void dispose() {
        group.clear();
        stage = null;
        optionsUi = null;
        guiOverlay.dispose();
    }

}
