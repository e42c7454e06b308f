/*
 * Base for screen-specific key handling on libGDX's `InputAdapter`. Raw keycodes are first offered
 * to `Globals.keyDownGlobal`, and any key it claims stops there. Otherwise keys are mapped to
 * `OverlayEnum` and passed to the subclass hooks.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.InputAdapter;
import com.lanrinia.concordia.utils.Globals;

public abstract class AbstractInputHandler extends InputAdapter {

    public abstract boolean canInteract();
    public abstract boolean canMove();
    /**
     * Menu access follows the movement rule by default; subclasses may override it when the two
     * differ.
     */
    public boolean canMenu() {
        return canMove();
    }

    public abstract boolean handleKeyDown(OverlayEnum oe);
    public abstract boolean handleKeyDown(OverlayEnum oe, int keycode, int buttonCode);
    public abstract boolean handleKeyUp(OverlayEnum oe);


    @Override
    public boolean keyDown(int keycode) {
        // A key taken by the global handler returns false without reaching the subclass.
        if (Globals.keyDownGlobal(keycode)) {
            return false;
        }
        return handleKeyDown(OverlayEnum.getOverlayEnum(keycode));
    }

    @Override
    public boolean keyUp(int keycode) {
        // Key release skips the global check and always goes to `handleKeyUp`.
        return handleKeyUp(OverlayEnum.getOverlayEnum(keycode));
    }
}
