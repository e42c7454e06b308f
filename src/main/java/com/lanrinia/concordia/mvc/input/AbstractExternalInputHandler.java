/*
 * Turns keyboard keys, controller buttons, sticks and d-pads into focus moves across a screen's
 * direction-aware actors, with a shared Cursor drawn beside the focused actor. Raw events become
 * KeyCode values and are matched against the bindings in OptionsPreferences. Directions go to
 * changeFocus, while interact and menu go to interactHandler and menuHandler, which subclasses
 * fill in. Held directions are kept in inputList, and a libGDX Timer task repeats the oldest one,
 * with a delay that shortens while the hold continues. Touch, drag and scroll hide the cursor, and
 * the next key press, button, stick push or d-pad push only brings it back. Keyboard, touch,
 * scroll, axis and d-pad events are ignored until setHandlesInput(true) is called, but controller
 * button events are not gated.
 */
package com.lanrinia.concordia.mvc.input;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.lanrinia.concordia.actors.Cursor;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionDropdown;
import com.lanrinia.concordia.actors.DirectionImage;
import com.lanrinia.concordia.actors.DirectionSlider;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.actors.DirectionTextField;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as a libGDX ControllerListener and, as an InputAdapter, also receives keyboard,
 * touch and scroll events; subclasses decide what an interaction does through interactHandler and
 * may override mapHandler.
 */
public abstract class AbstractExternalInputHandler extends InputAdapter implements ControllerListener, Disposable {
    public static final String TAG = AbstractExternalInputHandler.class.getCanonicalName();


    /**
     * Cursor that setCursor moves between actor parents; its hidden state decides whether the
     * focused actor gets focus styling and whether the next press only reveals it.
     */
    protected Cursor cursor;
    /**
     * Actor holding navigation focus; when null, changeFocus and the cursor setters return early
     * or remove the cursor.
     */
    protected Actor currActor;
    /**
     * Directions held now, in the order they were pressed and without duplicates; its first entry
     * is the one the hold timer repeats.
     */
    protected List<OverlayEnum> inputList;

    /**
     * Copy of inputList's first entry, recomputed after each add or remove, or null when nothing
     * is held; the scheduled task reads it when it fires.
     */
    private OverlayEnum currHeldDown = null;
    /**
     * Pending repeat task, cancelled and replaced on each input change so that at most one repeat
     * is queued from this handler.
     */
    private Timer.Task holdTask = null;

    /**
     * False by default, so a new handler ignores keyboard, touch, scroll, axis and d-pad events
     * until it is enabled.
     */
    private boolean handlesInput = false;
    /**
     * Millisecond time of the last hold scheduling, which resetHoldTask compares against to tell a
     * continued hold from a fresh press.
     */
    private long lastHeldDownTime;
    /**
     * Seconds before the next repeat; starts at 0.275 and shrinks during quick repeats.
     */
    private float currDelay = 0.275f;

    /**
     * The cursor must exist before checkConnectedControllers, because that call shows or hides it.
     */
    public AbstractExternalInputHandler() {
        cursor = new Cursor();
        inputList = new ArrayList<>();
        checkConnectedControllers();
        lastHeldDownTime = TimeUtils.millis();
    }

    /**
     * Can be called again, because the identity check keeps this handler from being added twice as
     * a listener. The cursor starts hidden only on a non-desktop platform with no controller
     * connected, and is shown in every other case.
     */
    public void checkConnectedControllers() {
        if (!Controllers.getListeners().contains(this, true)) {
            Controllers.addListener(this);
        }
        for (Controller controller : Controllers.getControllers()) {
            Gdx.app.log(TAG, "Controller " + controller.getName() + " is connected");
        }
        if (Controllers.getControllers().isEmpty() && Gdx.app.getType() != Application.ApplicationType.Desktop) {
            cursor.hideCursor();
        } else {
            cursor.showCursor();
        }
    }

    /**
     * Polls the four direction bindings and adds each one found pressed, on the keyboard or on any
     * connected controller, to Team.instance.inputList, a list separate from this handler's
     * inputList. Each direction is added at most once, and nothing is removed here.
     */
    public void checkHeldButtons() {
        //Check held buttons and update inputList
        KeyCode keyCode = OptionsPreferences.keyUp;
        OverlayEnum oe = OverlayEnum.UP;
        // If the key is down but already listed, control falls through to the controller loop,
        // where the contains check again stops a duplicate.
        if (KeyCode.isKeyboardPressed(keyCode) && !Team.instance.inputList.contains(oe)) {
            Team.instance.inputList.add(oe);
        } else {
            for (Controller controller : Controllers.getControllers()) {
                if (KeyCode.isControllerPressed(controller, keyCode) && !Team.instance.inputList.contains(oe)) {
                    Team.instance.inputList.add(oe);
                }
            }
        }
        keyCode = OptionsPreferences.keyRight;
        oe = OverlayEnum.RIGHT;
        if (KeyCode.isKeyboardPressed(keyCode) && !Team.instance.inputList.contains(oe)) {
            Team.instance.inputList.add(oe);
        } else {
            for (Controller controller : Controllers.getControllers()) {
                if (KeyCode.isControllerPressed(controller, keyCode) && !Team.instance.inputList.contains(oe)) {
                    Team.instance.inputList.add(oe);
                }
            }
        }
        keyCode = OptionsPreferences.keyDown;
        oe = OverlayEnum.DOWN;
        if (KeyCode.isKeyboardPressed(keyCode) && !Team.instance.inputList.contains(oe)) {
            Team.instance.inputList.add(oe);
        } else {
            for (Controller controller : Controllers.getControllers()) {
                if (KeyCode.isControllerPressed(controller, keyCode) && !Team.instance.inputList.contains(oe)) {
                    Team.instance.inputList.add(oe);
                }
            }
        }
        keyCode = OptionsPreferences.keyLeft;
        oe = OverlayEnum.LEFT;
        if (KeyCode.isKeyboardPressed(keyCode) && !Team.instance.inputList.contains(oe)) {
            Team.instance.inputList.add(oe);
        } else {
            for (Controller controller : Controllers.getControllers()) {
                if (KeyCode.isControllerPressed(controller, keyCode) && !Team.instance.inputList.contains(oe)) {
                    Team.instance.inputList.add(oe);
                }
            }
        }
    }

    /**
     * Sets the gate that keyDown, keyUp, the touch and scroll methods, axisMoved, povMoved, the
     * public addInput and removeInput, and resetHoldTask check first.
     */
    public void setHandlesInput(boolean handles) {
        handlesInput = handles;
    }

    public boolean handlesInput() {
        return handlesInput;
    }

    /**
     * On desktop, returns without adding a listener. Elsewhere, any touch on the stage drops focus
     * styling and hides the cursor.
     */
    public void setHideListener(Stage stage) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            return;
        }
        stage.addListener(new ClickListener() {//Set on click listener to hide cursor
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                Constants.unsetFocusedButton(currActor);
                cursor.hideCursor();
                // Returning false means this listener does not claim the touch, so it gets no
                // matching touchUp or drag events.
                return false;
            }
        });
    }

    /**
     * Used to change the currActor based on the direction passed
     *
     * @param move which direction to change the actor to
     */
    public void changeFocus(Move move) {
        Gdx.app.debug(TAG, "changeFocus:" + move);
        if (currActor == null) {
            Gdx.app.debug(TAG, "currActor null");
            return;
        }
        // Each Direction type supplies its own goToDirection. A null result means there is no
        // neighbour that way, and an actor of any other type ends the call with focus unchanged.
        Actor temp = null;
        if (currActor instanceof DirectionTextButton) {
            temp = ((DirectionTextButton) currActor).goToDirection(move, this);
        } else if (currActor instanceof DirectionButton) {
            temp = ((DirectionButton) currActor).goToDirection(move, this);
        } else if (currActor instanceof DirectionSlider) {
            temp = ((DirectionSlider) currActor).goToDirection(move, this);
        } else if (currActor instanceof DirectionTextField) {
            temp = ((DirectionTextField) currActor).goToDirection(move, this);
        } else if (currActor instanceof DirectionTable) {
            temp = ((DirectionTable) currActor).goToDirection(move, this);
        } else if (currActor instanceof DirectionImage) {
            temp = ((DirectionImage) currActor).goToDirection(move, this);
        } else if (currActor instanceof DirectionDropdown) {
            temp = ((DirectionDropdown) currActor).goToDirection(move, this);
        } else {
            return;
        }
        if (temp != null) {
            // The old actor is kept so that entering a different DirectionTable passes the move,
            // as an OverlayEnum, to interactHandler; staying on the same table skips that call.
            Actor currActorTemp = currActor;
            Constants.unsetFocusedButton(currActor);
            currActor = temp;

            // Focus styling is applied only while the cursor is visible; with it hidden, the new
            // actor is tracked without styling.
            if (!cursor.isHidden())
                Constants.setFocusedButton(currActor);

            if (currActor instanceof DirectionTable) {
                if (currActor != currActorTemp) {
                    interactHandler(OverlayEnum.getOverlayEnum(move));
                }
            } else if (currActor instanceof DirectionSlider && ((DirectionSlider) currActor).isSelected) {
                return;
            } else if (currActor instanceof DirectionDropdown && ((DirectionDropdown) currActor).isSelected) {
                return;
            }

            // setCurrActorCursor clears and reapplies focus on the same actor, then repositions
            // and reparents the cursor through setCursor().
            setCurrActorCursor(currActor);
        }
    }

    /**
     * Moves focus to actor and places the cursor through setCursor(); for a table, this also fires
     * interactHandler(DOWN).
     */
    public void setCurrActorCursor(Actor actor) {
        Constants.unsetFocusedButton(currActor);
        currActor = actor;

        if (!cursor.isHidden())
            Constants.setFocusedButton(currActor);

        setCursor();
    }

    public void addCursor(Group group) {
        cursor.addCursor(group);
    }

    /**
     * Unlike setCurrActorCursor, this places the cursor at the actor's own x, y and height without
     * reparenting it.
     */
    public void setCurrActor(Actor actor) {
        Constants.unsetFocusedButton(currActor);
        currActor = actor;

        // A null actor takes the cursor off its group and leaves nothing focused.
        if (currActor == null) {
            cursor.removeCursor();
            return;
        }

        if (!cursor.isHidden()) {
            Constants.setFocusedButton(currActor);
        }
        cursor.setPosition(currActor.getX(), currActor.getY(), currActor.getHeight());
    }

    public Actor getCurrActor() {
        return currActor;
    }

    /**
     * Reparents the cursor and places it at x, y with the given height. For a DirectionTable the
     * cursor goes to the table's parent's parent, so x and y are read in that group's space; other
     * actors put it in their own parent. With no currActor, no parent, or for a table no
     * grandparent, nothing moves.
     */
    public void setCursor(float x, float y, float height) {
        try {
            if (currActor == null || currActor.getParent() == null) return;
            if (currActor instanceof DirectionTable) {
                if (currActor.getParent().getParent() == null) return;
                cursor.removeCursor();
                cursor.addCursor(currActor.getParent().getParent());
                cursor.setPosition(x, y, height);
            } else {
                cursor.removeCursor();
                cursor.addCursor(currActor.getParent());
                cursor.setPosition(x, y, height);
            }
        } catch (Exception e) {
            Gdx.app.error(TAG, "Exception while trying to setCursor: " + e.getMessage());
            Gdx.app.error(TAG, Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Places the cursor for currActor. For a table, the current row's y is derived from the scroll
     * pane's scroll and height, treating every row as tall as the current row's cell. For example,
     * scrollY 0, pane height 300, row 2 and cell height 50 give 300 - 3*50 = 150, so the cursor
     * goes to pane y + 150 and half a cursor width right of the pane's x.
     */
    public void setCursor() {
        try {
            if (currActor == null || currActor.getParent() == null) return;
            if (currActor instanceof DirectionTable) {
                DirectionTable table = (DirectionTable) currActor;
                // A row index past the last cell leaves nothing to point at, and returning here
                // keeps get from being called with it.
                if (table.getCurrRow() >= table.getCells().size) return;
                Cell firstCell = table.getCells().get(table.getCurrRow());
                float firstCellY = table.getScrollPaneScrollY() + table.getScrollPaneHeight()
                        - (table.getCurrRow() + 1) * firstCell.getActorHeight();
                table.setCursor(cursor);
                setCursor(table.getScrollPaneX()+cursor.getWidth()/2f, table.getScrollPaneY() + firstCellY, firstCell.getActorHeight());
                // Runs on every table placement, including each focus change that lands on a
                // table.
                interactHandler(OverlayEnum.DOWN);
            } else {
                setCursor(currActor.getX(), currActor.getY(), currActor.getHeight());
            }
        } catch (Exception e) {
            Gdx.app.error(TAG, "Exception while trying to setCursor: " + e.getMessage());
            Gdx.app.error(TAG, Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Drops focus styling and detaches the cursor but keeps currActor, so setCursor can place it
     * again later.
     */
    public void removeCursor() {
        Constants.unsetFocusedButton(currActor);
        cursor.removeCursor();
    }


    @Override
    public void connected(Controller controller) {
        // Connection changes are only logged; cursor visibility is updated only when
        // checkConnectedControllers runs again.
        Gdx.app.log(TAG, "connected controller " + controller.getName());
    }

    @Override
    public void disconnected(Controller controller) {
        Gdx.app.log(TAG, "disconnected controller " + controller.getName());
    }

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        // This path is not gated by handlesInput. While the cursor is hidden, the press is
        // consumed only to reveal the cursor and focus currActor, so the first button after touch
        // input never moves focus.
        if(cursor.isHidden()) {//When cursor is not present, give user the Cursor
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        Gdx.app.debug(TAG, "buttonDown: " + buttonCode);
        // Controller buttons become KeyCode values tagged with the controller's name so they can
        // be compared with the stored bindings.
        return buttonDown(new KeyCode(KeyCode.InputTypeEnum.controller, buttonCode, controller.getName()));
    }

    /**
     * Matches the code against the bindings in a fixed order (up, down, left, right, interact,
     * map, menu) and runs only the first match; unmatched codes return false. While
     * Team.instance.isTransition is set, every code is ignored and false is returned.
     */
    public boolean buttonDown(KeyCode keycode) {
        if (Team.instance.isTransition) {
            return false;
        }
        //Requests to go up one button on the current curr actor.
        if (keycode.equals(OptionsPreferences.keyUp)) {
            changeFocus(Move.UP);
            // addInput records the held direction and schedules the repeat timer, whose task calls
            // back into buttonDown.
            addInput(keycode);
            return true;
        }
        //Requests to go down one button on the current curr actor.
        if (keycode.equals(OptionsPreferences.keyDown)) {
            changeFocus(Move.DOWN);
            addInput(keycode);
            return true;
        }
        //Requests to go left one button on the current curr actor.
        if (keycode.equals(OptionsPreferences.keyLeft)) {
            changeFocus(Move.LEFT);
            addInput(keycode);
            return true;
        }
        //Requests to go right one button on the current curr actor.
        if (keycode.equals(OptionsPreferences.keyRight)) {
            changeFocus(Move.RIGHT);
            addInput(keycode);
            return true;
        }
        //Requests to interact with the current curr actor.
        if (keycode.equals(OptionsPreferences.keyInteract)) {
            Gdx.app.debug(TAG, "keyInteract");
            // A slider or dropdown toggles its selected state before interactHandler runs, so the
            // handler sees the new state; while it is selected, changeFocus leaves the cursor in
            // place.
            if (currActor instanceof DirectionSlider) {
                ((DirectionSlider) currActor).isSelected = !((DirectionSlider) currActor).isSelected;
            } else if (currActor instanceof DirectionDropdown) {
                ((DirectionDropdown) currActor).isSelected = !((DirectionDropdown) currActor).isSelected;
            }
            interactHandler(OverlayEnum.INTERACT);
            return true;
        }
        //Requests the map handler.
        if (keycode.equals(OptionsPreferences.keyMap)) {
            Gdx.app.debug(TAG, "keyMap");
            mapHandler();
            return true;
        }
        //Requests to go back from the current curr actor.
        if (keycode.equals(OptionsPreferences.keyMenu)) {
            Gdx.app.debug(TAG, "keyMenu");
            menuHandler(OverlayEnum.MENU);
            return true;
        }
        return false;
    }

    /**
     * Receives the move or action to carry out. From changeFocus and menuHandler it runs after
     * currActor has already changed, and setCursor() also calls it with DOWN for tables.
     */
    public abstract void interactHandler(OverlayEnum oe);
    /**
     * Does nothing unless overridden.
     */
    public void mapHandler(){}

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {
        // Like buttonDown(Controller), this is not gated by handlesInput.
        return buttonUp(new KeyCode(KeyCode.InputTypeEnum.controller, buttonCode, controller.getName()));
    }

    /**
     * Only direction bindings change state, and every code, bound or not, returns true.
     */
    public boolean buttonUp(KeyCode keycode) {
        if (keycode.equals(OptionsPreferences.keyUp) || keycode.equals(OptionsPreferences.keyDown) ||
                keycode.equals(OptionsPreferences.keyLeft) || keycode.equals(OptionsPreferences.keyRight)) {
            removeInput(keycode);
        }
        return true;
    }

    @Override
    public boolean axisMoved(Controller controller, int axisCode, float value) {
        // Reads every direction bound to an axis on this controller, not only axisCode, and tests
        // them in the order up, down, left, right, so the first one past the threshold wins. An
        // axis counts as pushed when it is beyond 0.6 on the side given by the binding's value:
        // with value -1, an axis at -0.8 fires and one at -0.5 does not.
        if (!handlesInput())
            return false;

        float upAxis = 0f;
        float downAxis = 0f;
        float leftAxis = 0f;
        float rightAxis = 0f;

        if(OptionsPreferences.keyUp.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
            upAxis = controller.getAxis(OptionsPreferences.keyUp.keycode);
        }
        if(OptionsPreferences.keyDown.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
            downAxis = controller.getAxis(OptionsPreferences.keyDown.keycode);
        }
        if(OptionsPreferences.keyLeft.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
            leftAxis = controller.getAxis(OptionsPreferences.keyLeft.keycode);
        }
        if(OptionsPreferences.keyRight.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
            rightAxis = controller.getAxis(OptionsPreferences.keyRight.keycode);
        }

        // On a push, the other axis-bound directions are released, so only one stick direction is
        // held at a time. If this direction is already held, the event is swallowed and the hold
        // timer supplies the repeats instead of every small axis change.
        if ((OptionsPreferences.keyUp.value < 0 && upAxis < -0.6f) || (OptionsPreferences.keyUp.value > 0 && upAxis > 0.6f)) {
            if(OptionsPreferences.keyDown.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyDown);
            }
            if(OptionsPreferences.keyLeft.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyLeft);
            }
            if(OptionsPreferences.keyRight.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyRight);
            }
            if (inputList.contains(OverlayEnum.UP)) {
                return true;
            }
            if(cursor.isHidden()) {//When cursor is not present, give user the Cursor
                Constants.setFocusedButton(currActor);
                cursor.showCursor();
                return true;
            }
            return buttonDown(OptionsPreferences.keyUp);
        } else if ((OptionsPreferences.keyDown.value < 0 && downAxis < -0.6f) || (OptionsPreferences.keyDown.value > 0 && downAxis > 0.6f)) {
            if(OptionsPreferences.keyUp.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyUp);
            }
            if(OptionsPreferences.keyLeft.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyLeft);
            }
            if(OptionsPreferences.keyRight.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyRight);
            }
            if (inputList.contains(OverlayEnum.DOWN)) {
                return true;
            }
            if(cursor.isHidden()) {//When cursor is not present, give user the Cursor
                Constants.setFocusedButton(currActor);
                cursor.showCursor();
                return true;
            }
            return buttonDown(OptionsPreferences.keyDown);
        } else if ((OptionsPreferences.keyLeft.value < 0 && leftAxis < -0.6f) || (OptionsPreferences.keyLeft.value > 0 && leftAxis > 0.6f)) {
            if(OptionsPreferences.keyUp.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyUp);
            }
            if(OptionsPreferences.keyDown.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyDown);
            }
            if(OptionsPreferences.keyRight.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyRight);
            }
            if (inputList.contains(OverlayEnum.LEFT)) {
                return true;
            }
            if(cursor.isHidden()) {//When cursor is not present, give user the Cursor
                Constants.setFocusedButton(currActor);
                cursor.showCursor();
                return true;
            }
            return buttonDown(OptionsPreferences.keyLeft);
        } else if ((OptionsPreferences.keyRight.value < 0 && rightAxis < -0.6f) || (OptionsPreferences.keyRight.value > 0 && rightAxis > 0.6f)) {
            if(OptionsPreferences.keyUp.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyUp);
            }
            if(OptionsPreferences.keyDown.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyDown);
            }
            if(OptionsPreferences.keyLeft.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyLeft);
            }
            if (inputList.contains(OverlayEnum.RIGHT)) {
                return true;
            }
            if(cursor.isHidden()) {//When cursor is not present, give user the Cursor
                Constants.setFocusedButton(currActor);
                cursor.showCursor();
                return true;
            }
            return buttonDown(OptionsPreferences.keyRight);
        } else {
            if(OptionsPreferences.keyUp.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyUp);
            }
            if(OptionsPreferences.keyDown.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyDown);
            }
            if(OptionsPreferences.keyLeft.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyLeft);
            }
            if(OptionsPreferences.keyRight.keyCodeEnum == KeyCode.KeyCodeEnum.axis) {
                buttonUp(OptionsPreferences.keyRight);
            }
        }
        return true;
    }

    @Override
    public boolean povMoved(Controller controller, int povCode, PovDirection value) {
        // Directions bound to the d-pad are first removed from Team.instance.inputList. A centred
        // d-pad then releases all four bindings from this handler's list through buttonUp; any
        // other position is wrapped with povCode into a KeyCode and matched like a button.
        if (!handlesInput())
            return false;

        if(OptionsPreferences.keyUp.keyCodeEnum == KeyCode.KeyCodeEnum.pov) {
            Team.instance.inputList.remove(OverlayEnum.UP);
        }
        if(OptionsPreferences.keyRight.keyCodeEnum == KeyCode.KeyCodeEnum.pov) {
            Team.instance.inputList.remove(OverlayEnum.RIGHT);
        }
        if(OptionsPreferences.keyDown.keyCodeEnum == KeyCode.KeyCodeEnum.pov) {
            Team.instance.inputList.remove(OverlayEnum.DOWN);
        }
        if(OptionsPreferences.keyLeft.keyCodeEnum == KeyCode.KeyCodeEnum.pov) {
            Team.instance.inputList.remove(OverlayEnum.LEFT);
        }

        if (value == PovDirection.center) {
            buttonUp(OptionsPreferences.keyDown);
            buttonUp(OptionsPreferences.keyUp);
            buttonUp(OptionsPreferences.keyRight);
            buttonUp(OptionsPreferences.keyLeft);
            return true;
        }
        if(cursor.isHidden()) {//When cursor is not present, give user the Cursor
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        Gdx.app.debug(TAG, "povMoved: " + povCode + ", value: " + value);
        return buttonDown(new KeyCode(KeyCode.InputTypeEnum.controller, povCode, value, controller.getName()));
    }

    @Override
    public boolean xSliderMoved(Controller controller, int sliderCode, boolean value) {
        // Slider and accelerometer events are only logged and left unhandled.
        Gdx.app.debug(TAG, "xSliderMoved: " + sliderCode + ", value: " + value);
        return false;
    }

    @Override
    public boolean ySliderMoved(Controller controller, int sliderCode, boolean value) {
        Gdx.app.debug(TAG, "ySliderMoved: " + sliderCode + ", value: " + value);
        return false;
    }

    @Override
    public boolean accelerometerMoved(Controller controller, int accelerometerCode, Vector3 value) {
        Gdx.app.debug(TAG, "accelerometerMoved: " + accelerometerCode + ", value: " + value);
        return false;
    }



    /**
     * Asks the current actor for its goBack target and moves there; a null target or an unknown
     * actor type leaves everything unchanged. A selected slider is first deselected and sent
     * INTERACT, and oe is not passed on; otherwise focus moves and interactHandler(oe) runs while
     * currActor already names the target.
     */
    public void menuHandler(OverlayEnum oe) {
        Actor temp = null;
        if (currActor instanceof DirectionTextButton) {
            temp = ((DirectionTextButton) currActor).goBack();
        } else if (currActor instanceof DirectionButton) {
            temp = ((DirectionButton) currActor).goBack();
        } else if (currActor instanceof DirectionSlider) {
            temp = ((DirectionSlider) currActor).goBack();
        } else if (currActor instanceof DirectionTextField) {
            temp = ((DirectionTextField) currActor).goBack();
        } else if (currActor instanceof DirectionTable) {
            temp = ((DirectionTable) currActor).goBack();
        } else if (currActor instanceof DirectionImage) {
            temp = ((DirectionImage) currActor).goBack();
        } else if (currActor instanceof DirectionDropdown) {
            temp = ((DirectionDropdown) currActor).goBack();
        } else {
            return;
        }

        if (temp != null) {
            if (currActor instanceof DirectionSlider && ((DirectionSlider) currActor).isSelected) {
                ((DirectionSlider) currActor).isSelected = false;
                // INTERACT fires while currActor is still the slider, before focus moves to the
                // target.
                interactHandler(OverlayEnum.INTERACT);
                currActor = temp;
                setCurrActorCursor(currActor);
                return;
            }

            Constants.unsetFocusedButton(currActor);
            currActor = temp;

            if (!cursor.isHidden())
                Constants.setFocusedButton(currActor);

            interactHandler(oe);

            setCurrActorCursor(currActor);
        }
    }

    /**
     * Not gated by handlesInput, but resetHoldTask is, so with input off the direction is recorded
     * and no repeat is scheduled.
     */
    private void addInput(KeyCode keycode) {
        if (keycode.equals(OptionsPreferences.keyUp)) {
            if (!inputList.contains(OverlayEnum.UP))
                inputList.add(OverlayEnum.UP);
        } else if (keycode.equals(OptionsPreferences.keyDown)) {
            if (!inputList.contains(OverlayEnum.DOWN))
                inputList.add(OverlayEnum.DOWN);
        } else if (keycode.equals(OptionsPreferences.keyLeft)) {
            if (!inputList.contains(OverlayEnum.LEFT))
                inputList.add(OverlayEnum.LEFT);
        } else if (keycode.equals(OptionsPreferences.keyRight)) {
            if (!inputList.contains(OverlayEnum.RIGHT))
                inputList.add(OverlayEnum.RIGHT);
        }
        // The oldest held direction drives the repeat, not the newest: pressing right while up is
        // held keeps repeating up.
        if (!inputList.isEmpty())
            currHeldDown = inputList.get(0);
        else
            currHeldDown = null;
        resetHoldTask();
    }

    /**
     * Entry for directions coming as OverlayEnum values; non-direction values are not stored, but
     * they still refresh currHeldDown and restart the timer.
     */
    public void addInput(OverlayEnum oe) {
        if (!handlesInput())
            return;
        if (oe.isDirection() && !inputList.contains(oe))
            inputList.add(oe);
        if (!inputList.isEmpty())
            currHeldDown = inputList.get(0);
        else
            currHeldDown = null;
        resetHoldTask();
    }

    /**
     * Removing a direction that is not in the list changes nothing in it, yet still reschedules
     * the timer for whatever remains held.
     */
    private void removeInput(KeyCode keycode) {
        if (!handlesInput())
            return;
        if (keycode.equals(OptionsPreferences.keyUp)) {
            inputList.remove(OverlayEnum.UP);

        } else if (keycode.equals(OptionsPreferences.keyDown)) {
            inputList.remove(OverlayEnum.DOWN);

        } else if (keycode.equals(OptionsPreferences.keyLeft)) {
            inputList.remove(OverlayEnum.LEFT);

        } else if (keycode.equals(OptionsPreferences.keyRight)) {
            inputList.remove(OverlayEnum.RIGHT);

        }
        if (!inputList.isEmpty())
            currHeldDown = inputList.get(0);
        else
            currHeldDown = null;
        resetHoldTask();
    }

    /**
     * OverlayEnum counterpart of the release path; non-direction values leave the list untouched.
     */
    public void removeInput(OverlayEnum oe) {
        if (!handlesInput())
            return;
        if (oe.isDirection()) {
            inputList.remove(oe);
        }
        if (!inputList.isEmpty()) {
            currHeldDown = inputList.get(0);
        } else {
            currHeldDown = null;
        }
        resetHoldTask();
    }

    /**
     * Clears every held direction and cancels the pending repeat, regardless of handlesInput.
     */
    public void resetAllInput() {
        inputList.clear();
        currHeldDown = null;
        if(holdTask != null) {
            holdTask.cancel();
        }
    }

    /**
     * Cancels the pending repeat and, if a direction is held, schedules one after currDelay
     * seconds. When the task finds the direction still held it calls buttonDown, which runs
     * addInput and so schedules the next repeat, forming a chain. When it is no longer held,
     * buttonUp removes it and schedules the next held direction, if any.
     */
    protected void resetHoldTask() {
        // With input off, this returns before cancelling, so a task already queued still runs.
        if (!handlesInput())
            return;
        if (holdTask != null) {
            holdTask.cancel();
        }
        if(currHeldDown == null) {
            return;
        }
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                // Checked when the task runs, because the held direction may have changed since it
                // was scheduled.
                if (currHeldDown == null || !currHeldDown.isDirection()) {
                    return;
                }
                try {
                    if (currHeldDown == OverlayEnum.UP) {
                        if (getIsHeldDown(OptionsPreferences.keyUp)) {
                            buttonDown(OptionsPreferences.keyUp);
                        } else {
                            buttonUp(OptionsPreferences.keyUp);
                        }
                    } else if (currHeldDown == OverlayEnum.RIGHT) {
                        if (getIsHeldDown(OptionsPreferences.keyRight)) {
                            buttonDown(OptionsPreferences.keyRight);
                        } else {
                            buttonUp(OptionsPreferences.keyRight);
                        }
                    } else if (currHeldDown == OverlayEnum.DOWN) {
                        if (getIsHeldDown(OptionsPreferences.keyDown)) {
                            buttonDown(OptionsPreferences.keyDown);
                        } else {
                            buttonUp(OptionsPreferences.keyDown);
                        }
                    } else if (currHeldDown == OverlayEnum.LEFT) {
                        if (getIsHeldDown(OptionsPreferences.keyLeft)) {
                            buttonDown(OptionsPreferences.keyLeft);
                        } else {
                            buttonUp(OptionsPreferences.keyLeft);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    Gdx.app.log(TAG, "resetHoldTask IllegalArgumentException: " + e.getMessage());
                }
            }
        };
        // A gap of more than 357.5 ms since the last scheduling counts as a fresh press and
        // restores 0.275 s. Quicker rescheduling cuts the delay by 0.025 s each time, and once it
        // is at or below 0.075 s it is set to 0.075 s. A steady hold therefore repeats after
        // 0.275, 0.25, 0.225 s and so on, speeding up toward 0.075 s.
        if ((TimeUtils.millis() - lastHeldDownTime) > 357.5f) {//1430 / 4
            currDelay = 0.275f;
        } else if (currDelay <= 0.075f) {
            currDelay = 0.075f;
        } else {
            currDelay -= 0.025f;
        }
        holdTask = Timer.schedule(task, currDelay);
        // Taken at scheduling time, so the next call measures from this one rather than from when
        // the key went down.
        lastHeldDownTime = TimeUtils.millis();
    }

    /**
     * Non-axis bindings always count as held, because their release goes through buttonUp, which
     * cancels or replaces this task. Axis bindings are polled on every connected controller with
     * the same 0.6 threshold that axisMoved uses.
     */
    private boolean getIsHeldDown(KeyCode keyCode) {
        if (keyCode.keyCodeEnum != KeyCode.KeyCodeEnum.axis) {
            return true;
        }
        for (Controller controller : Controllers.getControllers()) {
            float axisVal = controller.getAxis(keyCode.keycode);
            if ((keyCode.value < 0 && axisVal < -0.6f) || (keyCode.value > 0 && axisVal > 0.6f)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        // Unregisters from Controllers and stops any pending repeat; the cursor is not removed
        // here.
        Controllers.removeListener(this);
        if (holdTask != null) {
            holdTask.cancel();
            holdTask = null;
        }
        if (inputList != null) {
            inputList.clear();
        }
    }

    public boolean keyDown(int keycode) {
        if (!handlesInput())
            return false;
        // When Globals.keyDownGlobal reports true for the key, this handler returns false without
        // acting on it.
        if (Globals.keyDownGlobal(keycode)) {
            return false;
        }
        // While a clicked name field holds the keyboard, keys type into it; Enter hands them back.
        Stage stage = currActor == null ? null : currActor.getStage();
        if (stage != null && stage.getKeyboardFocus() instanceof TextField) {
            if (keycode == Input.Keys.ENTER) stage.setKeyboardFocus(null);
            // Every key except Enter returns false, leaving it to the next input processor; Enter
            // clears keyboard focus and is consumed.
            return keycode == Input.Keys.ENTER;
        }
        // Keyboard KeyCode values carry an empty controller name.
        KeyCode keyCode = new KeyCode(KeyCode.InputTypeEnum.keyboard, keycode, "");
        if(cursor.isHidden()) {//When cursor is not present, give user the Cursor
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        return buttonDown(keyCode);
    }

    public boolean keyUp(int keycode) {
        if (!handlesInput())
            return false;
        // Releases are not filtered by Globals or by text-field focus, so held directions are
        // still cleared.
        return buttonUp(new KeyCode(KeyCode.InputTypeEnum.keyboard, keycode, ""));
    }

    /**
     * Typed characters are never consumed here.
     */
    public boolean keyTyped(char character) {
        if (!handlesInput())
            return false;
        return false;
    }

    /**
     * A touch hides the cursor and drops focus styling but returns false, so it still reaches the
     * next input processor; the next key or button press only reveals the cursor again.
     */
    public boolean touchDown(int x, int y, int pointer, int button) {
        if(!handlesInput())
            return false;
        Constants.unsetFocusedButton(currActor);
        cursor.hideCursor();
        return false;
    }

    /**
     * Never consumed; only the gate is checked.
     */
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!handlesInput())
            return false;
        return false;
    }

    /**
     * Dragging hides the cursor the same way and is not consumed.
     */
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!handlesInput())
            return false;
        Constants.unsetFocusedButton(currActor);
        cursor.hideCursor();
        return false;
    }

    /**
     * Mouse movement neither reveals nor hides the cursor.
     */
    public boolean mouseMoved(int screenX, int screenY) {
        if (!handlesInput())
            return false;
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Forwards only the vertical amount, cast to int; the int overload ignores the value, so
        // any scroll hides the cursor.
        return scrolled((int) amountY);
    }

    public boolean scrolled(int amount) {
        // Gated like the touch paths and never consumed.
        if (!handlesInput())
            return false;
        Constants.unsetFocusedButton(currActor);
        cursor.hideCursor();
        return false;
    }
}
