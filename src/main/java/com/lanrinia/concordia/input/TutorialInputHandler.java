/*
 * Handles input while the battle tutorial is shown. Every key-down clears the team's held
 * directions and unregisters the key. Only interact does anything more, advancing the tutorial to
 * its next image. Key-ups only unregister the key.
 */
package com.lanrinia.concordia.input;

import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.LevelUI;

/**
 * Handles InputManager updates for the battle tutorial ui.
 */
public class TutorialInputHandler extends AbstractInputHandler {
    public static final String TAG = TutorialInputHandler.class.getName();
    private LevelUI levelUi;

    public TutorialInputHandler(LevelUI levelUi) {
        this.levelUi = levelUi;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay) {
        Team.instance.inputList.clear();
        // Removed here and never added back, so no key stays registered while the tutorial is
        // open.
        levelUi.inputManager.removeInput(overlay);
        if (overlay == OverlayEnum.INTERACT) {
            levelUi.battleTutorialUi.nextImage();
        }

        return false;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay, int tileX, int tileY) {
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
