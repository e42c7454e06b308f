/*
 * Turns touch contact on a button into an OverlayEnum entry in Team.instance.inputList, held while
 * the touch lasts, on non-desktop platforms. Touch-down and enter add the entry, and touch-up and
 * exit remove it. The listener's own isOver and isPressed flags keep the button looking pressed
 * while a finger rests on it. On desktop every handler returns early, so the list and the flags
 * are left untouched.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.OverlayEnum;

public class DirectionClickListener extends ClickListener {
    public static final String TAG = DirectionClickListener.class.getName();

    private OverlayEnum overlayEnum;
    private Button parent;

    private boolean isOver;
    private boolean isPressed;

    public DirectionClickListener(OverlayEnum overlayEnum, Button parent) {
        this.overlayEnum = overlayEnum;
        this.parent = parent;
        isOver = false;
        isPressed = false;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning false here makes scene2d skip touchUp for this press.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            return false;
        }

        super.touchDown(event, x, y, pointer, button);
        // During a transition no entry is added, and returning false also skips the matching
        // touchUp.
        if (Team.instance.isTransition) return false;
        isOver = true;
        isPressed = true;
        // The contains check keeps the same entry from being added twice.
        if (!Team.instance.inputList.contains(overlayEnum))
            Team.instance.inputList.add(overlayEnum);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            return;
        }

        super.touchUp(event, x, y, pointer, button);
        isOver = false;
        isPressed = false;
        Team.instance.inputList.remove(overlayEnum);
    }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            return;
        }

        super.enter(event, x, y, pointer, fromActor);
        if (Team.instance.isTransition) return;
        isOver = true;
        isPressed = true;
        // Clearing first means that sliding a finger from one button onto another leaves only the
        // new entry, not both.
        Team.instance.inputList.clear();
        if (!Team.instance.inputList.contains(overlayEnum))
            Team.instance.inputList.add(overlayEnum);

    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            return;
        }

        super.exit(event, x, y, pointer, toActor);
        isOver = false;
        isPressed = false;
        Team.instance.inputList.remove(overlayEnum);
    }

    /**
     * ORs in the flag set by these handlers, so the visuals follow the touch state tracked here as
     * well as the base listener's.
     */
    @Override
    public boolean isOver() {
        return super.isOver() || isOver;
    }

    @Override
    public boolean isPressed() {
        return super.isPressed() || isPressed;
    }

    @Override
    public boolean isVisualPressed() {
        return isPressed || super.isVisualPressed();
    }

}
