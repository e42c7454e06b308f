/*
 * Works as a skinned dropdown that takes part in directional focus moves. The public isSelected
 * flag changes what moves mean. While it is false, moves go to the linked neighbours. While it is
 * true, up and down step through the items, left and right keep focus on the dropdown, and STOP
 * clears the flag and goes back. updateScroll keeps the highlighted item visible in the open list.
 */
package com.lanrinia.concordia.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.utils.Move;

public class DirectionDropdown<T> extends SelectBox<T> implements DirectionAdapter {
    public static final String TAG = DirectionDropdown.class.getName();
    /**
     * This flag is set from outside this class; only STOP in goToDirection clears it.
     */
    public boolean isSelected = false;

    public Actor right;

    public Actor left;

    public Actor down;

    public Actor up;

    public Actor back;

    public DirectionDropdown(Skin skin, String styleName) {
        super(skin, styleName);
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

    /**
     * Each go method returns its neighbour only if it is set, has a parent and is visible;
     * otherwise it returns null.
     */
    @Override
    public Actor goRight() {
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
            // While the dropdown is open, returning this keeps focus on it instead of moving
            // sideways.
            if (isSelected) {
                return this;
            }

            return goRight();
        }

        if (moveDir == Move.LEFT) {
            if (isSelected) {
                return this;
            }

            return goLeft();
        }

        if (moveDir == Move.DOWN) {
            if (isSelected) {
            	int index = getSelectedIndex();
            	// The index is clamped to the last item, so with 5 items at index 4, another DOWN
            	// stays at 4.
            	int newIndex = Math.min(getItems().size - 1, index + 1);
            	setSelectedIndex(newIndex);
            	updateScroll();
            	// Both the box and its popup list are set to the same index, so the shown value
            	// and the highlighted row agree.
            	getList().setSelectedIndex(newIndex);
            	return this;
            }

            return goDown();
        }

        if (moveDir == Move.UP) {
            if (isSelected) {
            	int index = getSelectedIndex();
            	// The index is clamped at 0, so UP on the first item leaves it selected.
            	int newIndex = Math.max(0, index - 1);
            	setSelectedIndex(newIndex);
            	updateScroll();
            	getList().setSelectedIndex(newIndex);
            	return this;
            }

            return goUp();
        }
        
        // The flag is cleared even when there is no usable back neighbour and null is returned.
        if(moveDir == Move.STOP) {
        	isSelected = false;
        	return goBack();
		}

        return null;
    }
    
    /**
     * Scrolls the popup list so the selected item sits in the middle of the view. The item's
     * centre is measured from the list's bottom. For example, list height 200, item height 20 and
     * index 3 give 200 - 60 - 10 = 130.
     */
    public void updateScroll() {
    	// validate runs first so the list height and item height used below are current.
    	validate();	// to ensure underlying scrollPane is updated
    	float itemHeight = getList().getHeight() - getSelectedIndex() * getList().getItemHeight() - (getList().getItemHeight() / 2);
		// A zero-size target with both centre flags set centres that y in the view;
		// updateVisualScroll then jumps there at once instead of animating.
		getScrollPane().scrollTo(0, itemHeight,0, 0, true, true);
		getScrollPane().updateVisualScroll();
    }
}
