/*
 * Controller listener for the title menu's on-screen cursor. Whenever `handlesInput()` is false,
 * each callback returns false and does nothing; otherwise it defers to
 * `AbstractExternalInputHandler`. A button press or POV move that arrives while the cursor is
 * hidden only focuses `currActor` and shows the cursor, consuming the event without acting on it.
 * `interactHandler` and `mapHandler` act on `currActor` directly by firing its scene2d listeners
 * with synthetic events, instead of routing input through the stage.
 */
package com.lanrinia.concordia.mvc.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.actors.DirectionDropdown;
import com.lanrinia.concordia.actors.DirectionSlider;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.utils.Constants;

public class TitleScreenInputHandler extends AbstractExternalInputHandler implements ControllerListener {
    public static final String TAG = TitleScreenInputHandler.class.getCanonicalName();

    public boolean buttonDown(Controller controller, int buttonCode) {
        if (!handlesInput()) {
            return false;
        }
        // The first press only wakes the cursor and returns true, so the superclass never sees
        // that press and no menu action happens.
        if (cursor.isHidden()) {
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        return super.buttonDown(controller, buttonCode);
    }

    public boolean buttonUp(Controller controller, int buttonCode) {
        if (!handlesInput()) {
            return false;
        }
        return super.buttonUp(controller, buttonCode);
    }

    public boolean axisMoved(Controller controller, int axisCode, float value) {
        if (!handlesInput()) {
            return false;
        }
        return super.axisMoved(controller, axisCode, value);
    }

    public boolean povMoved(Controller controller, int povCode, PovDirection value) {
        if (!handlesInput()) {
            return false;
        }
        if (cursor.isHidden()) {
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        return super.povMoved(controller, povCode, value);
    }

    public boolean xSliderMoved(Controller controller, int sliderCode, boolean value) {
        if (!handlesInput()) {
            return false;
        }
        return super.xSliderMoved(controller, sliderCode, value);
    }

    public boolean ySliderMoved(Controller controller, int sliderCode, boolean value) {
        if (!handlesInput()) {
            return false;
        }
        return super.ySliderMoved(controller, sliderCode, value);
    }

    public boolean accelerometerMoved(Controller controller, int accelerometerCode, Vector3 value) {
        if (!handlesInput()) {
            return false;
        }
        return super.accelerometerMoved(controller, accelerometerCode, value);
    }

    public void interactHandler(OverlayEnum currentOverlay) {
        if (!handlesInput()) {
            return;
        }

        // A selected slider gives up the cursor, and an unselected one moves the cursor to its
        // parent. There is no return in this branch, so the slider's `ClickListener`s are still
        // fired by the loop below.
        if (currActor instanceof DirectionSlider) {
            if (((DirectionSlider) currActor).isSelected) {
                removeCursor();
            } else {
                if (currActor.hasParent()) {
                    addCursor(currActor.getParent());
                }
            }
        } else if (currActor instanceof DirectionDropdown) {
            // Every `InputListener`, which includes any `ClickListener`, receives a synthetic
            // `touchDown` with a null event and zero coordinates, so these listeners must not read
            // the event.
            for (EventListener eventListener : currActor.getListeners()) {
                if (eventListener instanceof InputListener) {
                    ((InputListener) eventListener).touchDown(null, 0, 0, 0, 0);
                }
            }
            // Returning here keeps a dropdown from also receiving the synthetic click below.
            return;
        }

        // Listeners get a null event, so a click handler that dereferences it will fail when
        // triggered from a controller.
        for (EventListener eventListener : currActor.getListeners()) {
            if (eventListener instanceof ClickListener) {
                ((ClickListener) eventListener).clicked(null, 0, 0);
            }
        }
    }

    public void mapHandler() {
        if (!handlesInput()) {
            return;
        }
        // Deselects the slider and puts the cursor back on its parent; for any other actor this
        // method does nothing.
        if (currActor instanceof DirectionSlider) {
            ((DirectionSlider) currActor).isSelected = false;
            if (currActor.hasParent()) {
                addCursor(currActor.getParent());
            }
        }
    }
}
