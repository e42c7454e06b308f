package com.lanrinia.concordia.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A Shift or Caps key of the on-screen keyboard. Its click listener flips the checked look; toggle
 * flips the logical shifted state, which the keyboard reads to relabel and type its keys.
 */
public class ToggleKeyboardButton extends DirectionTextButton {
    public static final String TAG = ToggleKeyboardButton.class.getName();

    private boolean isShifted;

    public ToggleKeyboardButton(String text, Skin skin, String styleName) {
        super(text, skin, styleName);
        isShifted = false;
    }

    @Override
    public void toggle() {
        isShifted = !isShifted;
    }

    public boolean isShifted() {
        return isShifted;
    }

    /**
     * Releases the key, both its state and its checked look.
     */
    public void releaseKey() {
        isShifted = false;
        setChecked(false);
    }
}
