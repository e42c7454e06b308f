/*
 * Represents one input binding (a keyboard key, a controller button, one direction of a controller
 * axis, or one direction of a POV hat) and tests it against live input. The constructors turn raw
 * readings into a small stored `value`: an axis reading keeps only its sign as -1 or +1, and a POV
 * direction becomes a `Direction` ordinal, with diagonals folded into north or south.
 * `isKeyboardPressed` and `isControllerPressed` compare that stored value with current Gdx or
 * controller state. `equals` and `toString` read the same fields, and `toString` builds its labels
 * from `Assets.instance.gameStrings`.
 */
package com.lanrinia.concordia.mvc.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.lanrinia.concordia.asset.Assets;

public class KeyCode {
    public static final String TAG = KeyCode.class.getCanonicalName();

    public static final float FLOAT_VARIANCE = 0.05f;
    public static final float AXIS_DEADZONE = 0.2f;
    /**
     * In `isControllerPressed` an axis counts as pressed only when its reading is at least 0.6
     * away from zero: 0.5 is not pressed, while 0.6 or 0.7 in the bound direction is.
     */
    public static final float AXIS_THRESHOLD = 0.6f;

    /**
     * Selects how `keycode` and `value` are read in `isControllerPressed`, `equals` and
     * `toString`.
     */
    public enum KeyCodeEnum {
        button,
        axis,
        pov
    }

    public enum InputTypeEnum {
        keyboard,
        controller,
        none
    }

    /**
     * POV bindings store `ordinal()` in `value`, so the order here defines what stored numbers
     * mean (east=0, south=1, west=2, north=3); reordering the constants changes every existing POV
     * binding.
     */
    public enum Direction {
        east,
        south,
        west,
        north;

        /**
         * Looks up a localized label keyed by the constant's name; if the lookup throws, the error
         * is logged and the raw name is returned.
         */
        public String toString() {
            String result = name();
            try {
                result = Assets.instance.gameStrings.get(name());
            } catch (Exception e) {
                Gdx.app.log(TAG, "error trying to get name: " + e.getMessage());
            }
            return result;
        }
    }

    public KeyCodeEnum keyCodeEnum;
    public InputTypeEnum inputType;
    public int keycode;
    /**
     * Meaning depends on `keyCodeEnum`: 0 for buttons, -1 or +1 for axes, and a `Direction`
     * ordinal or -1 for POV.
     */
    public int value;
    public String controllerName;

    public KeyCode(InputTypeEnum inputType, int keycode, String controllerName) {
        this.inputType = inputType;
        this.keycode = keycode;
        keyCodeEnum = KeyCodeEnum.button;
        value = 0;
        this.controllerName = controllerName;
    }

    /**
     * Only the sign of the reading is kept, and zero counts as positive: -0.8 stores -1, while 0.3
     * or 0 stores +1.
     */
    public KeyCode(InputTypeEnum inputType, int keycode, float value, String controllerName) {
        this.inputType = inputType;
        this.keycode = keycode;
        keyCodeEnum = KeyCodeEnum.axis;
        if (value < 0) {
            this.value = -1;
        } else {
            this.value = 1;
        }
        this.controllerName = controllerName;
    }

    /**
     * Diagonals fold into north or south, so northEast stores 3 (north). Any other direction, such
     * as centered, stores -1, which `isControllerPressed` never reports as pressed.
     */
    public KeyCode(InputTypeEnum inputType, int keycode, PovDirection povDirection, String controllerName) {
        this.inputType = inputType;
        this.keycode = keycode;
        keyCodeEnum = KeyCodeEnum.pov;
        if (povDirection == PovDirection.north || povDirection == PovDirection.northEast || povDirection == PovDirection.northWest) {
            this.value = Direction.north.ordinal();
        } else if (povDirection == PovDirection.west) {
            this.value = KeyCode.Direction.west.ordinal();
        } else if (povDirection == PovDirection.south || povDirection == PovDirection.southEast || povDirection == PovDirection.southWest) {
            this.value = KeyCode.Direction.south.ordinal();
        } else if (povDirection == PovDirection.east) {
            this.value = KeyCode.Direction.east.ordinal();
        } else {
            this.value = -1;
        }
        this.controllerName = controllerName;
    }

    /**
     * Stores `value` unchanged, with no normalization, so the caller must pass a value already in
     * the form the other constructors produce.
     */
    public KeyCode(InputTypeEnum inputType, int keycode, KeyCodeEnum keyCodeEnum, int value, String controllerName) {
        this.inputType = inputType;
        this.keycode = keycode;
        this.keyCodeEnum = keyCodeEnum;
        this.value = value;
        this.controllerName = controllerName;
    }

    /**
     * Bindings of any other input type report false. An exception from `Gdx.input` is logged and
     * also reported as not pressed.
     */
    public static boolean isKeyboardPressed(KeyCode keyCode) {
        if (keyCode.inputType != InputTypeEnum.keyboard) {
            return false;
        }
        try {
            return Gdx.input.isKeyPressed(keyCode.keycode);
        } catch (Exception e) {
            Gdx.app.log(TAG, "Gdx.input.isKeyPressed threw exception: " + e.getMessage());
            return false;
        }

    }

    public static boolean isControllerPressed(Controller controller, KeyCode keyCode) {
        if (keyCode.inputType != InputTypeEnum.controller) {
            return false;
        }
        if (keyCode.keyCodeEnum == KeyCodeEnum.button) {
            return controller.getButton(keyCode.keycode);
        } else if (keyCode.keyCodeEnum == KeyCodeEnum.axis) {
            // Readings inside the threshold band are rejected first; after that only the signs are
            // compared. A binding of -1 with a reading of -0.9 is pressed, but the same binding
            // with 0.9 is not.
            float comparisonValue = keyCode.value;
            float actualValue = controller.getAxis(keyCode.keycode);
            if (actualValue < AXIS_THRESHOLD && actualValue > -AXIS_THRESHOLD) {
                return false;
            }
            if (comparisonValue < 0 && actualValue < 0) {
                return true;
            } else if (comparisonValue > 0 && actualValue > 0) {
                return true;
            } else {
                return false;
            }
        } else if (keyCode.keyCodeEnum == KeyCodeEnum.pov) {
            // Values outside the Direction range cannot index the enum and are treated as not pressed.
            if (keyCode.value < 0 || keyCode.value >= Direction.values().length) {
                return false;
            }
            Direction comparisonValue = Direction.values()[keyCode.value];
            Direction actualValue = null;
            // The live POV is folded the same way as in the constructor, so a northWest reading
            // matches a north binding. A centered hat leaves `actualValue` null and reports not
            // pressed.
            PovDirection actualPovDirection = controller.getPov(keyCode.keycode);
            if (actualPovDirection == PovDirection.north || actualPovDirection == PovDirection.northEast || actualPovDirection == PovDirection.northWest) {
                actualValue = Direction.north;
            } else if (actualPovDirection == PovDirection.east) {
                actualValue = Direction.east;
            } else if (actualPovDirection == PovDirection.south || actualPovDirection == PovDirection.southEast || actualPovDirection == PovDirection.southWest) {
                actualValue = Direction.south;
            } else if (actualPovDirection == PovDirection.west) {
                actualValue = Direction.west;
            }
            if (actualValue == null) {
                return false;
            } else if (comparisonValue == actualValue) {
                return true;
            }
        }
        return false;
    }

    /**
     * `controllerName` is not compared. Buttons match on `keycode` alone; axis and POV bindings
     * must also agree on `value`, so axis 2 at -1 and axis 2 at +1 are different bindings.
     */
    public boolean equals(Object comparisonObject) {
        if (!(comparisonObject instanceof KeyCode)) {
            return false;
        }
        KeyCode comparisonKeyCode = (KeyCode) comparisonObject;

        if (keyCodeEnum != comparisonKeyCode.keyCodeEnum) {
            return false;
        }
        if (inputType != comparisonKeyCode.inputType) {
            return false;
        }

        if (keyCodeEnum == KeyCodeEnum.button) {
            return keycode == comparisonKeyCode.keycode;
        } else {
            return keycode == comparisonKeyCode.keycode
                    && value == comparisonKeyCode.value;
        }
    }

    /**
     * Keyboard and unset bindings use the libgdx key name, and a keycode of -1 gives an empty
     * label. If `Input.Keys.toString` throws for the keycode, the label falls back to the
     * localized "button" text plus the number.
     */
    public String toString() {
        if (inputType == InputTypeEnum.keyboard || inputType == InputTypeEnum.none) {
            if (keycode == -1) {
                return "";
            }
            try {
                return Input.Keys.toString(keycode);
            } catch (IllegalArgumentException e) {
                return Assets.instance.gameStrings.get("button") + " " + String.valueOf(keycode);
            }
        } else if (keyCodeEnum == KeyCodeEnum.button) {
            return Assets.instance.gameStrings.get("button") +
                    " " + String.valueOf(keycode);
        } else if (keyCodeEnum == KeyCodeEnum.axis) {
            String addonString;
            // Any non-positive value shows as "-", matching the constructor, which stores only -1
            // or +1.
            if (value > 0) {
                addonString = "+";
            } else {
                addonString = "-";
            }
            return Assets.instance.gameStrings.get("axis") +
                    " " + keycode + addonString;
        } else if (keyCodeEnum == KeyCodeEnum.pov) {
            // A POV value of -1 prints only the pad number, with no direction name.
            return Assets.instance.gameStrings.get("dpad") +
                    " " + keycode + (value >= 0 ? " " + Direction.values()[value].toString() : "");
        } else {
            return Assets.instance.gameStrings.get("unknown");
        }
    }

}
