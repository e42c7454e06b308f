/*
 * Base for menu detail panels. It builds a back button that returns the player menu to its main
 * view and restores the menu title to the current level name. The button is not added to any group
 * here, so subclasses place it themselves.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;

public class AbstractMenuDetail implements Disposable {
    public static final String TAG = AbstractMenuDetail.class.getName();

    private PlayerMenuUI mainMenu;
    protected DirectionTextButton backButton;

    @Override
    public void dispose() {
        //nothing...
    }

    /**
     * This runs before a subclass constructor body, so backButton already exists when a subclass's
     * own init runs.
     */
    public AbstractMenuDetail(PlayerMenuUI mainMenu) {
        this.mainMenu = mainMenu;
        addButton();
    }

    private void addButton() {
        //add main back button
        backButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), Constants.SKIN, "buttonButton");
        backButton.setWidth(120);
        backButton.setHeight(36f);
        // Top-right corner: a 120x36 button at SCREEN_WIDTH - 132 and SCREEN_HEIGHT - 48 leaves 12
        // px to the right edge and 12 px to the top.
        backButton.setPosition(Constants.SCREEN_WIDTH - 132f, Constants.SCREEN_HEIGHT - 42f - 6f);
        addBackListener();
    }

    /**
     * Each call adds another listener, so after a second call one click plays the sound and goes
     * back twice.
     */
    public void addBackListener() {
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                mainMenu.setTitle(GamePreferences.instance.level.toString());
                mainMenu.goToMainMenu();
            }
        });
    }

}
