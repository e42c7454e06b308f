/*
 * Is a table of rows shown in a scroll pane that tracks a current row for directional input. Up
 * and down move currRow within the rows and scroll the pane so the row stays in view. At the first
 * or last row they hand focus to the up or down neighbour. Left, right and STOP always go to
 * neighbours. setTableScrollPane must be called before navigation, and layout moves an optional
 * shared Cursor beside the current row.
 */
package com.lanrinia.concordia.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.utils.Move;

public class DirectionTable extends Table implements DirectionAdapter {
    public static final String TAG = DirectionTable.class.getName();
    private ScrollPane tableScrollPane;
    /**
     * currRow is the focused row, starting at 0; it is also used as an index into getCells, which
     * assumes one cell per row.
     */
    private int currRow = 0;
    /**
     * The actor that actionHandler forwards an INTERACT to.
     */
    private Actor actionActor;

    public Actor right;

    public Actor left;

    public Actor down;

    public Actor up;

    public Actor back;
    
    private ListGroup owner;

	private Cursor cursor=null;

    /**
     * Until this is called, goToDirection returns null for every move, and the scroll pane getters
     * below cannot work.
     */
    public void setTableScrollPane(ScrollPane tableScrollPane, ListGroup owner) {
        this.tableScrollPane = tableScrollPane;
        this.owner = owner;
    }

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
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
     * Each go method returns its neighbour only if it is non-null, has a parent and is visible;
     * otherwise null.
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
        // Navigation needs the scroll pane, so without it no move is handled.
        if (tableScrollPane == null || moveDir == null) {
            return null;
        }

        if (moveDir == Move.RIGHT) {
            return goRight();
        }

        if (moveDir == Move.LEFT) {
            return goLeft();
        }

        if (moveDir == Move.DOWN) {
            return tableMoveDown(handler);
        }

        if (moveDir == Move.UP) {
            return tableMoveUp(handler);
        }
        
        if(moveDir == Move.STOP) {
        	return goBack();
		}
        
        return null;
    }

    /**
     * Moves one row down and scrolls to keep that row visible, then returns this so focus stays on
     * the table.
     */
    public Actor tableMoveDown(AbstractExternalInputHandler handler) {
        // On the last row currRow is left unchanged and focus goes to the down neighbour, or null
        // if that neighbour is unusable.
        if (currRow + 1 >= getRows()) {
            return goDown();
        }

        currRow++;
        Gdx.app.debug(TAG, "currRow = " + currRow);

        float viewHeight = tableScrollPane.getScrollHeight();
        float currY = tableScrollPane.getScrollY();

        // Table y runs up from the bottom, so height minus scrollY is the top edge of the view;
        // these give the rows at the view's top and bottom edges.
        int firstRow = getRow(getHeight() - currY);
        int nextLastRow = getRow(getHeight() - currY - viewHeight);

        if (nextLastRow <= currRow) {
            Cell curr = getCells().get(currRow);
            // Scrolls so the row's bottom meets the view's bottom, taking every row to be this
            // cell's height. For example, rows of 30, a view of 90 and currRow 3 give scrollY 30,
            // which shows rows 1 to 3.
            tableScrollPane.setScrollY(curr.getActorHeight() * (currRow + 1) - viewHeight);
        } else if (firstRow >= currRow) {
            Cell curr = getCells().get(currRow);
            // Scrolls so the row's top aligns with the view's top.
            tableScrollPane.setScrollY((getHeight() - curr.getActorY() - curr.getActorHeight()));
        }

        // The handler is told about the move after currRow and the scroll have changed.
        handler.interactHandler(OverlayEnum.DOWN);	//TODO: Remove

        return this;
    }

    /**
     * Moves one row up and scrolls to keep that row visible. It tests the top edge before the
     * bottom edge, the reverse of tableMoveDown.
     */
    public Actor tableMoveUp(AbstractExternalInputHandler handler) {
        // Resets any negative row to 0 before handing focus upward.
        if (currRow <= 0) {
            currRow = 0;
            return goUp();
        }

        currRow--;
        Gdx.app.debug(TAG, "currRow = " + currRow);

        float viewHeight = tableScrollPane.getScrollHeight();
        float currY = tableScrollPane.getScrollY();

        int firstRow = getRow(getHeight() - currY);
        int nextLastRow = getRow(getHeight() - currY - viewHeight);
        Gdx.app.debug(TAG, "firstRow: " + firstRow + ";; y used = " + String.valueOf(getHeight() - currY));
        if (firstRow >= currRow) {
            Cell curr = getCells().get(currRow);
            tableScrollPane.setScrollY((getHeight() - curr.getActorY() - curr.getActorHeight()));
        } else if (nextLastRow <= currRow){
            Cell curr = getCells().get(currRow);
            tableScrollPane.setScrollY(curr.getActorHeight() * (currRow + 1) - viewHeight);
        }
        
        handler.interactHandler(OverlayEnum.UP);	//TODO: remove

        return this;
    }

    public int getCurrRow() {
        return currRow;
    }

    public void setCurrRow(int currRow) {
        this.currRow = currRow;
    }

    /**
     * These getters read the scroll pane directly and need setTableScrollPane to have been called
     * first.
     */
    public float getScrollPaneHeight() {
        return tableScrollPane.getHeight();
    }

    public float getScrollPaneScrollY() {
        return tableScrollPane.getScrollY();
    }
    
    public float getScrollPaneY() {
    	return tableScrollPane.getY();
    }
    
    public float getScrollPaneX() {
    	return tableScrollPane.getX();
    }

	public ListGroup getOwner() {
		return owner;
	}

	/**		
	 * 	These methods deal with the DropDownGroup column actor			
	 */
	public void setActionActor(Actor actor) {
		this.actionActor = actor;
	}

	public Actor getActionActor() {
		return actionActor;
	}

	/**
	 * Does nothing unless actionActor is attached, visible and touchable. Otherwise it makes
	 * actionActor the handler's current actor before sending INTERACT, so the INTERACT is issued
	 * with that actor current.
	 */
	public void actionHandler(AbstractExternalInputHandler handler) {
		if(actionActor == null  || !actionActor.hasParent() || !actionActor.isVisible() || !actionActor.isTouchable()) {
			return;
		}
		handler.setCurrActor(actionActor);	
		
		handler.interactHandler(OverlayEnum.INTERACT);
	}
	
	
	//keep an eye on this, especially if the table doesn't render correct at startup
    @Override
    public void layout() {
    	// super.layout runs first so the cell sizes read below are up to date; the cursor moves
    	// only when this layout runs.
    	super.layout();
    	//update cursor position
    	if(cursor != null && currRow < getCells().size) {
    		Cell curr = getCells().get(currRow);
    		// This is the row's bottom in pane terms, counted down from the pane's top plus the
    		// scroll offset. For example, height 200, scrollY 0, rows of 40 and currRow 1 give
    		// 120, and with the pane at y 50 the cursor gets y 170.
    		float rowY= getScrollPaneScrollY() + getScrollPaneHeight() - ((currRow + 1) * curr.getActorHeight());
    		// Passing paneX plus half the cursor width lets Cursor.setPosition, which subtracts
    		// the full width and adds 4, leave its left edge at paneX - width/2 + 4.
    		cursor.setPosition(getScrollPaneX() + cursor.getWidth()/2, getScrollPaneY() + rowY, curr.getActorHeight());
    		
    	}
    	
    }
}
