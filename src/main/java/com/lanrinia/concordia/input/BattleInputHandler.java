/*
 * Routes battle-screen input to the level's menu window. Arrow overlays change menu focus and stay
 * recorded as held in the input manager, while `INTERACT` and `MENU` are passed to the matching
 * menu handlers. Movement and interaction are turned off, and every handler returns false, so no
 * event is reported as consumed.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.utils.Move;

public class BattleInputHandler extends AbstractInputHandler {

    public static final String TAG = BattleInputHandler.class.getName();

    private LevelUI levelUi;

    public BattleInputHandler(LevelUI levelUi) {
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
        // Each press clears the team's queued inputs and removes this key's held record, so only
        // arrows are re-added below.
        Team.instance.inputList.clear();
        levelUi.inputManager.removeInput(oe);
        if (oe == OverlayEnum.LEFT || oe == OverlayEnum.RIGHT || oe == OverlayEnum.DOWN || oe == OverlayEnum.UP) {
            // `Move.valueOf` needs each arrow overlay's name to match a `Move` constant, or it
            // throws `IllegalArgumentException`.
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
        // Any release removes the key's held record, undoing the `addInput` done for arrows on
        // press.
        levelUi.inputManager.removeInput(oe);
        return false;
    }
}
