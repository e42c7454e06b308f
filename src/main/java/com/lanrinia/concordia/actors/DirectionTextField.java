/*
 * Keeps five neighbour actors for a text field and maps a navigation Move to one of them: RIGHT,
 * LEFT, DOWN and UP go to the matching neighbour, STOP goes to back, and any other move gives
 * null. A neighbour is returned only while it is set, attached to a parent and visible, so a
 * caller gets null rather than a removed or hidden actor.
 */
package com.lanrinia.concordia.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.utils.Move;

/**
 * A text field that stores its own up, right, down, left and back neighbours and answers
 * navigation moves with the next actor to focus.
 */
public class DirectionTextField extends TextField implements DirectionAdapter {
    public static final String TAG = DirectionTextField.class.getName();

    public Actor right;

    public Actor left;

    public Actor down;

    public Actor up;

    public Actor back;

    public DirectionTextField(String text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    @Override
    public void setDirectionActors(Actor up, Actor right, Actor down, Actor left, Actor back) {
    	this.right = right;
        this.left = left;
        this.up = up;
        this.down = down;
        this.back = back;
    }
    
    @Override
    public void setRight(Actor right) {
        this.right = right;
    }

    @Override
    public void setLeft(Actor left) {
        this.left = left;
    }

    @Override
    public void setDown(Actor down) {
        this.down = down;
    }

    @Override
    public void setUp(Actor up) {
        this.up = up;
    }

    @Override
    public void setBack(Actor back) {
        this.back = back;
    }

    @Override
    public Actor goRight() {
        // hasParent rejects an actor that has been removed from its group; a null result tells the
        // caller there is no move to make.
        if (right != null && right.hasParent() && right.isVisible()) {
            return right;
        }

        return null;
    }

    @Override
    public Actor goLeft() {
        if (left != null && left.hasParent() && left.isVisible()) {
            return left;
        }

        return null;
    }

    @Override
    public Actor goDown() {
        if (down != null && down.hasParent() && down.isVisible()) {
            return down;
        }

        return null;
    }

    @Override
    public Actor goUp() {
        if (up != null && up.hasParent() && up.isVisible()) {
            return up;
        }

        return null;
    }

    @Override
    public Actor goBack() {
        if (back != null && back.hasParent() && back.isVisible()) {
            return back;
        }

        return null;
    }

    @Override
    public Actor goToDirection(Move moveDir, AbstractExternalInputHandler handler) {
        if (moveDir == Move.RIGHT) {
            return goRight();
        }

        if (moveDir == Move.LEFT) {
            return goLeft();
        }

        if (moveDir == Move.DOWN) {
            return goDown();
        }

        if (moveDir == Move.UP) {
            return goUp();
        }
        
        // STOP is the back move; for example, with back set to a hidden actor, goBack gives null.
        if(moveDir == Move.STOP) {
        	return goBack();
		}
        // DEAD, and a null moveDir, reach this line because none of the comparisons above match.
        return null;
    }
}
