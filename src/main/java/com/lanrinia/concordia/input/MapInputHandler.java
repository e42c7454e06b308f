/*
 * Forwards presses while the world map is shown. Every key-down first clears the team's held
 * directions so walking stops, and unregisters the key from the input manager. Direction keys move
 * focus in the map UI and are registered again. Interact goes to the map UI, the map key closes
 * the map through backHandler, and menu goes to the menu window's handler. Key-ups only unregister
 * the key.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.utils.Move;

/**
 * Handles InputManager updates for Map ui.
 */
public class MapInputHandler extends AbstractInputHandler {
    public static final String TAG = MapInputHandler.class.getName();

    private LevelUI levelUi;

    public MapInputHandler(LevelUI levelUi) {
        this.levelUi = levelUi;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay) {
        Team.instance.inputList.clear();
        levelUi.inputManager.removeInput(overlay);
        if (overlay == OverlayEnum.LEFT || overlay == OverlayEnum.RIGHT || overlay == OverlayEnum.DOWN || overlay == OverlayEnum.UP) {
            Gdx.app.debug(TAG, "input: " + overlay.name() + ";; " + Move.valueOf(overlay.name()));

            // Move.valueOf needs a Move constant with the same name as the overlay, and it throws
            // IllegalArgumentException if none exists. It is only reached for the four directions.
            Move direction = Move.valueOf(overlay.name());
            levelUi.mapUi.inputHandler.changeFocus(direction);
            // Only direction presses are registered again after the focus change; every other key
            // stays removed.
            levelUi.inputManager.addInput(overlay);
        } else if (overlay == OverlayEnum.INTERACT) {
            levelUi.mapUi.inputHandler.interactHandler(OverlayEnum.INTERACT);
        }
        else if (overlay == OverlayEnum.MAP) {
            levelUi.mapUi.backHandler();
        } else if (overlay == OverlayEnum.MENU) {
            levelUi.menuWindow.inputHandler.menuHandler(OverlayEnum.MENU);
        }

        return false;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay, int tileX, int tileY) {
        // Tile coordinates play no part on the map, so they are dropped.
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
