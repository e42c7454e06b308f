/*
 * Names the abstract inputs the handlers react to and converts raw key codes and movement
 * directions into them. Both key lookups compare against the OptionsPreferences bindings in the
 * fixed order interact, menu, up, down, left, right, map. If two bindings are equal, the earlier
 * one wins, and an unmatched key gives NONE. GOTO and TRANSITION are never returned by these
 * lookups.
 */
package com.lanrinia.concordia.input;

import com.lanrinia.concordia.mvc.input.KeyCode;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

/**
 * Defines the possible inputs.
 */
public enum OverlayEnum {
    DOWN, UP, LEFT, RIGHT, INTERACT, MENU, NONE, GOTO, MAP, TRANSITION;

    public static OverlayEnum getOverlayEnum(int num) {
        // Wraps the raw number in a KeyCode with type none and an empty string so the same equals
        // comparisons can be used. Whether it matches a stored binding depends on which fields
        // KeyCode.equals compares.
        KeyCode code = new KeyCode(KeyCode.InputTypeEnum.none, num, "");

        if (code.equals(OptionsPreferences.keyInteract))
            return INTERACT;
        else if (code.equals(OptionsPreferences.keyMenu))
            return MENU;
        else if (code.equals(OptionsPreferences.keyUp))
            return UP;
        else if (code.equals(OptionsPreferences.keyDown))
            return DOWN;
        else if (code.equals(OptionsPreferences.keyLeft))
            return LEFT;
        else if (code.equals(OptionsPreferences.keyRight))
            return RIGHT;
        else if (code.equals(OptionsPreferences.keyMap))
            return MAP;
        else
            return NONE;
    }

    public static OverlayEnum getOverlayEnum(KeyCode code) {
        if (code.equals(OptionsPreferences.keyInteract))
            return INTERACT;
        else if (code.equals(OptionsPreferences.keyMenu))
            return MENU;
        else if (code.equals(OptionsPreferences.keyUp))
            return UP;
        else if (code.equals(OptionsPreferences.keyDown))
            return DOWN;
        else if (code.equals(OptionsPreferences.keyLeft))
            return LEFT;
        else if (code.equals(OptionsPreferences.keyRight))
            return RIGHT;
        else if (code.equals(OptionsPreferences.keyMap))
            return MAP;
        else
            return NONE;
    }

    /**
     * Any other Move value, or null, gives NONE.
     */
    public static OverlayEnum getOverlayEnum(Move move) {
        if (move == Move.UP)
            return UP;
        else if (move == Move.RIGHT)
            return RIGHT;
        else if (move == Move.DOWN)
            return DOWN;
        else if (move == Move.LEFT)
            return LEFT;
        else
            return NONE;
    }

    /**
     * True for exactly the four direction constants and false for the six others.
     */
    public boolean isDirection() {
        return (this == DOWN || this == UP || this == LEFT || this == RIGHT);
    }
}
