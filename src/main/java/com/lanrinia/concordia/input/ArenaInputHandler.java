/*
 * Routes arena-screen input to the level's menu window. Arrow overlays move menu focus and are
 * recorded as held in the input manager, while `INTERACT` and `MENU` go to the matching menu
 * handlers. Movement and world interaction are disabled, and every handler returns false, so
 * events are never reported as consumed.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.utils.Move;

public class ArenaInputHandler extends AbstractInputHandler {

    public static final String TAG = ArenaInputHandler.class.getName();

    private LevelUI levelUi;

    public ArenaInputHandler(LevelUI levelUi) {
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
        // Each press clears the team's queued inputs and drops any held record of this key, so
        // only arrows get re-added below.
        Team.instance.inputList.clear();
        levelUi.inputManager.removeInput(oe);
        if (oe == OverlayEnum.LEFT || oe == OverlayEnum.RIGHT || oe == OverlayEnum.DOWN || oe == OverlayEnum.UP) {
            // `Move.valueOf` needs `LEFT`, `RIGHT`, `DOWN` and `UP` to have `Move` constants of
            // the same names, or it throws `IllegalArgumentException`.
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
        // Releasing any key clears its held record, pairing with `addInput` in `handleKeyDown`.
        levelUi.inputManager.removeInput(oe);
        return false;
    }
}
