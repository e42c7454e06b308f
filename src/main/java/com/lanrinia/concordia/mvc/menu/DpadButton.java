/*
 * A Button whose pressed and hover looks come from the DirectionClickListener it builds for one
 * OverlayEnum direction, not from Button's own click tracking.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.lanrinia.concordia.input.OverlayEnum;

public class DpadButton extends Button {

    private DirectionClickListener directionClickListener;

    public DpadButton(Skin skin, String styleName, OverlayEnum overlayEnum) {
        super(skin, styleName);
        directionClickListener = new DirectionClickListener(overlayEnum, this);
        addListener(directionClickListener);
    }

    @Override
    public boolean isPressed() {
        // The listener field is set only after super(skin, styleName) returns, so any call made
        // while the superclass constructor runs sees null and uses Button's own state.
        if (directionClickListener != null) {
            return directionClickListener.isVisualPressed();
        }
        return super.isPressed();
    }

    @Override
    public boolean isOver() {
        if (directionClickListener != null) {
            return directionClickListener.isOver();
        }
        return super.isOver();
    }
}
