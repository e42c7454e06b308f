/*
 * Routes input for the class-swap screen to the level's menu window. Arrow overlays shift menu
 * focus and are recorded as held in the input manager, and `INTERACT` and `MENU` go to the menu's
 * handlers. Movement and interaction are disabled, and every handler returns false, so events are
 * never reported as consumed.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.utils.Move;

public class ClassSwapInputHandler extends AbstractInputHandler {

    public static final String TAG = ClassSwapInputHandler.class.getName();

    private LevelUI levelUi;

    public ClassSwapInputHandler(LevelUI levelUi) {
        this.levelUi = levelUi;
    }

    @Override
    public boolean canInteract() {
        return false;
    }

    @Override
    public boolean canMove() {
        return false;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum oe) {
        // A press empties the team's queued inputs and clears this key's held record first; only
        // arrow keys are recorded again below.
        Team.instance.inputList.clear();
        levelUi.inputManager.removeInput(oe);
        if (oe == OverlayEnum.LEFT || oe == OverlayEnum.RIGHT || oe == OverlayEnum.DOWN || oe == OverlayEnum.UP) {
            // The arrow overlay's name is looked up as a `Move` constant, and `valueOf` throws
            // `IllegalArgumentException` if no such constant exists.
            Gdx.app.debug(TAG, "input: " + oe.name() + ";; " + Move.valueOf(oe.name()));
            Move dir = Move.valueOf(oe.name());
            levelUi.menuWindow.inputHandler.changeFocus(dir);
            levelUi.inputManager.addInput(oe);
        }
        else {
            if (oe == OverlayEnum.INTERACT)
                levelUi.menuWindow.inputHandler.interactHandler(OverlayEnum.INTERACT);
            else if (oe == OverlayEnum.MENU)
                levelUi.menuWindow.inputHandler.menuHandler(OverlayEnum.MENU);
        }
        return false;
    }

    @Override
    public boolean handleKeyDown(OverlayEnum oe, int x, int y) {
        return handleKeyDown(oe);
    }

    @Override
    public boolean handleKeyUp(OverlayEnum oe) {
        // Releasing a key clears its held record, matching the `addInput` performed for arrows on
        // press.
        levelUi.inputManager.removeInput(oe);
        return false;
    }
}
