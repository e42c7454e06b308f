/*
 * Forwards presses while the shop is open, using the same menu window handler as the player menu.
 * Each key-down clears held directions and unregisters the key. Direction keys move the menu
 * window's focus and are registered again. Interact and menu go to that handler, and other keys do
 * nothing. Key-ups only unregister the key.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.utils.Move;

/**
 * Handles InputManager updates for Shop ui.
 */
public class ShopInputHandler extends AbstractInputHandler {
    public static final String TAG = ShopInputHandler.class.getName();

    private LevelUI levelUi;

    public ShopInputHandler(LevelUI levelUi) {
        this.levelUi = levelUi;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay) {
        Team.instance.inputList.clear();
        levelUi.inputManager.removeInput(overlay);
        if (overlay == OverlayEnum.LEFT || overlay == OverlayEnum.RIGHT || overlay == OverlayEnum.DOWN || overlay == OverlayEnum.UP) {
            Gdx.app.debug(TAG, "input: " + overlay.name() + ";; " + Move.valueOf(overlay.name()));

            // Relies on Move sharing the direction constant names; only the four directions reach
            // this line.
            Move direction = Move.valueOf(overlay.name());
            levelUi.menuWindow.inputHandler.changeFocus(direction);
            levelUi.inputManager.addInput(overlay);

        } else if (overlay == OverlayEnum.INTERACT) {
            levelUi.menuWindow.inputHandler.interactHandler(OverlayEnum.INTERACT);
        } else if (overlay == OverlayEnum.MENU) {
            levelUi.menuWindow.inputHandler.menuHandler(OverlayEnum.MENU);
        }

        return false;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay, int tileX, int tileY) {
        // Shop input has no tile target, so coordinates are ignored.
        return handleKeyDown(overlay);
    }

    @Override
    public boolean canMove() {
        return false;
    }

    @Override
    public boolean canInteract() {
        return false;
    }

    @Override
    public boolean handleKeyUp(OverlayEnum overlay) {
        levelUi.inputManager.removeInput(overlay);
        return false;
    }

}
