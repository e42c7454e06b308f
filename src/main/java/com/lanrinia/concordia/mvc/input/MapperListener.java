/*
 * Runs the modal "press an input to bind" step of the button-mapping menu. The constructor
 * registers an `ExternalMappingHandler` on the shared multiplexer and builds a popup image and
 * label, positioned from `ButtonMappingUi`'s layout. `listenForInput` shows the popup, suspends
 * the menu's title controller handling and, after 0.1 s, hands the chosen mapping to the handler.
 * `finishListening` undoes each of those steps: it clears the handler's mapping, saves
 * preferences, refreshes the menu and removes the popup, then restores title controller handling
 * 0.1 s later.
 */
package com.lanrinia.concordia.mvc.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.input.mapping.MapperInterface;
import com.lanrinia.concordia.mvc.mainmenu.ButtonMappingUi;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class MapperListener extends MapperInterface {
    public static final String TAG = MapperListener.class.getCanonicalName();

    /**
     * Held in a field so that the delayed task reads it when the task runs; if `listenForInput` is
     * called twice within 0.1 s, both tasks pass the latest mapping.
     */
    private InputMappingEnum inputMapping;

    private ButtonMappingUi buttonMappingUi;

    private ExternalMappingHandler controllerMappingInput;
    private Image mappingPopup;
    private Label mappingLabel;

    public MapperListener(ButtonMappingUi buttonMappingUi,
                          InputMultiplexer inputMultiplexer) {
        this.buttonMappingUi = buttonMappingUi;

        controllerMappingInput = new ExternalMappingHandler(this);
        inputMultiplexer.addProcessor(controllerMappingInput);

        mappingPopup = new Image(Constants.SKIN, "battle_stats_bg");
        // The popup's top edge sits at `startY` and it covers seven rows downward. It extends 12
        // units left of `startX` and spans two columns wide.
        mappingPopup.setBounds(
                buttonMappingUi.startX - 12,
                buttonMappingUi.startY - buttonMappingUi.deltaY * 7,
                buttonMappingUi.deltaX * 2 + 12,
                buttonMappingUi.deltaY * 7
        );
        mappingPopup.setTouchable(Touchable.disabled);
        mappingLabel = new Label("", Constants.SKIN, "blankLarge");
        // Inset by 6 on every side, which is why the width and height shrink by 12.
        mappingLabel.setBounds(
                mappingPopup.getX() + 6,
                mappingPopup.getY() + 6,
                mappingPopup.getWidth() - 12,
                mappingPopup.getHeight() - 12
        );
        mappingLabel.setAlignment(Align.center);
        mappingLabel.setWrap(true);
        mappingLabel.setTouchable(Touchable.disabled);
    }

    public void listenForInput(InputMappingEnum inputMapping) {
        // Pending input state in the handler is cleared before the popup appears. The mapping
        // itself is assigned only when the timer fires, not immediately.
        controllerMappingInput.resetAllInput();
        buttonMappingUi.removeTitleControllerHandling();
        Gdx.app.debug(TAG, "listenForInput");
        mappingLabel.setText(Assets.instance.gameStrings.get("map_input") + "\n" + InputMappingEnum.getDisplayName(inputMapping));
        buttonMappingUi.group.addActor(mappingPopup);
        buttonMappingUi.group.addActor(mappingLabel);
        this.inputMapping = inputMapping;
        // Until this 0.1 s task runs, the handler still holds whatever mapping it had before, so
        // input arriving in that window is not assigned to `inputMapping` here.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                controllerMappingInput.setInputMapping(MapperListener.this.inputMapping);
            }
        }, 0.1f);
    }

    public void finishListening() {
        Gdx.app.debug(TAG, "finishListening");
        controllerMappingInput.setInputMapping(null);
        controllerMappingInput.resetAllInput();
        // Preferences are saved before `updateMappedValues`, so the menu redraws from the values
        // that were just persisted.
        OptionsPreferences.instance.save();
        buttonMappingUi.updateMappedValues();
        buttonMappingUi.hideCancelButton();
        buttonMappingUi.group.removeActor(mappingPopup);
        buttonMappingUi.group.removeActor(mappingLabel);
        // Title controller handling comes back only after 0.1 s, not in the same frame that the
        // mapping ended.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                buttonMappingUi.addTitleControllerHandling();
            }
        }, 0.1f);
    }
}
