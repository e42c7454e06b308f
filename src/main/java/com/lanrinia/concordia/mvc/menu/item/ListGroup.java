/*
 * Wraps a DirectionTable of row sub-tables in a vertical-only ScrollPane over a background image,
 * and marks the selected row with a translucent black 1x1 texture. Selection indices live in the
 * static fields ListUtils.selected and ListUtils.prevSelected. The table's click and touch-up
 * handlers read those fields to restore the previous row to the skin's "list_cell" background and
 * to highlight the current row. isRowSelected detects a highlight by comparing a row's background
 * texture with this instance's own texture. The table receives the scroll pane and this wrapper
 * through setTableScrollPane, optional column labels sit just above the table, and dispose frees
 * the highlight pixmap and texture.
 */
package com.lanrinia.concordia.mvc.menu.item;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class ListGroup implements Disposable {
	public static final String TAG = ListGroup.class.getName();
	
	private Image window;

	private Skin skin = Constants.SKIN;
	
	private DirectionTable table;
	private Group group;
	private ScrollPane scrollPane;
	/**
	 * Extra horizontal room for the scroll bar: the pane and the background are table width plus
	 * 2*scrollPad, so a 300-wide table with a pad of 8 gives 316.
	 */
	private final int scrollPad;

	private ArrayList<Label> labels;

	/**
	 * Kept so that dispose can free it alongside the texture built from it.
	 */
	private Pixmap selPm;
	private Texture selTexture;
	
	public ListGroup(DirectionTable table, String name, int scrollPad) {
		this.table = table;
		group = new Group();
		group.setName(name);
		
		scrollPane = null;
		this.scrollPad = scrollPad;
		
		labels = new ArrayList<Label>();
		
		// for row highlighting on selection
		selPm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		// 30% black, so a highlighted row darkens while its contents stay visible.
		selPm.setColor(0f, 0f, 0f, 0.3f);
		selPm.fill();
		selTexture = new Texture(selPm);
		
		init();
	}
	
	private void init() {		
		// Without this the table would not receive the click listener's events.
		table.setTouchable(Touchable.enabled);
		
		table.addListener( new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Repaints rows from the shared ListUtils indices. Each index is bounds-checked
				// because it may be -1 for none or may exceed this table's row count.
				Gdx.app.log(TAG, "ListGroup clicked event: ListUtils.prevSelected " + ListUtils.prevSelected + "; ListUtils.selected " + ListUtils.selected);
				SnapshotArray subTables = table.getChildren();
				
				// return early if empty list
				if (subTables.size == 0) {
					return;
				}
				
				if (ListUtils.prevSelected != -1 && ListUtils.prevSelected < subTables.size) {
					Table prevTable = (Table) subTables.get(ListUtils.prevSelected);
					
					// The skin is set first because setBackground with a name looks the drawable
					// up in the table's skin.
					prevTable.setSkin(Constants.SKIN);
					prevTable.setBackground("list_cell");
				}
				
				if (ListUtils.selected != -1 && ListUtils.selected < subTables.size) {
					Table subTable = (Table) subTables.get(ListUtils.selected);
					
					subTable.setBackground(new TextureRegionDrawable(new TextureRegion(selTexture)));
					
					MusicManager.instance.playButtonSound();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// ClickListener.touchUp is where clicked is dispatched, so a real click repaints
				// twice and plays the sound once. A release that misses the table still repaints
				// here, without the sound.
				super.touchUp(event, x, y, pointer, button);
				Gdx.app.log(TAG, "ListGroup touchUp event: ListUtils.prevSelected " + ListUtils.prevSelected + "; ListUtils.selected " + ListUtils.selected);
				SnapshotArray subTables = table.getChildren();
			
				// return early if empty list
				if (subTables.size == 0) {
					return;
				}
				
				if (ListUtils.prevSelected != -1 && ListUtils.prevSelected < subTables.size) {
					Table prevTable = (Table) subTables.get(ListUtils.prevSelected);
					
					prevTable.setSkin(Constants.SKIN);
					prevTable.setBackground("list_cell");
				}
				
				if (ListUtils.selected != -1 && ListUtils.selected < subTables.size) {
					Table subTable = (Table) subTables.get(ListUtils.selected);
					
					subTable.setBackground(new TextureRegionDrawable(new TextureRegion(selTexture)));
				}
			}
			
		});
		
		// The pane has the table's height, and horizontal scrolling is off. The vertical bar is
		// forced on and never fades, and overscroll bounce is disabled on both axes.
		scrollPane = new ScrollPane(table, skin, "itemScroll");
		scrollPane.setSize(table.getWidth() + 2*scrollPad, table.getHeight());
		scrollPane.setPosition(table.getX(), table.getY());
		scrollPane.setOverscroll(false, false);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setForceScroll(false, true);
		scrollPane.setFadeScrollBars(false);
		
		// Gives the table its pane and this wrapper.
		table.setTableScrollPane(scrollPane, this);
		
		group.addActor(scrollPane);
		
		// The background extends 2 units below and 2 above the table, which makes it 4 taller. It
		// is inserted at index 0 so it draws behind the pane and is untouchable so input reaches
		// the pane.
		window = new Image(skin, "list_bg");
		window.setBounds(table.getX(), table.getY() - 2, 
				table.getWidth() + 2*scrollPad, table.getHeight() + 4);
		window.setTouchable(Touchable.disabled);
		
		group.addActorAt(0, window);
	}
	
	public void addLabels(String[] label, float[] offsetXs) {
		// The whole call is ignored when either array is null or their lengths differ, with no
		// partial labelling.
		if (label == null || offsetXs == null || label.length != offsetXs.length) {
			return;
		}
		
		// Grows the background to cover the header row: with a 200-high table it becomes 224
		// instead of 204, extending 22 above the table top. This runs even when both arrays are
		// empty.
		window.setHeight(table.getHeight() + 24);
		
		for (int i = 0; i < label.length; i++) {
			addLabel(label[i], offsetXs[i]);
		}
	}
	
	/**
	 * Adds the given descriptive label, as if this was the column headers
	 * 
	 * @param label
	 * @param offsetX
	 */
	public void addLabel(String label, float offsetX) {
		if (table == null) {
			return;
		}

		Label tl = new Label(label, skin, "blank");
		tl.setColor(Constants.MENU_YELLOW);
		// Headers sit on the table's top edge, offset from its left edge by offsetX.
		tl.setX(table.getX() + offsetX);
		tl.setY(table.getY() + table.getHeight());
		
		labels.add(tl);
		group.addActor(tl);
	}
	
	public void unselectRow() {
		// An out-of-range index returns without resetting ListUtils. A child that is not a Table
		// is logged, and the index is reset anyway.
		if (ListUtils.selected != -1) {
			SnapshotArray subTables = table.getChildren();
			Gdx.app.log(TAG, "subTables size (1): " + subTables.size);
			if (ListUtils.selected >= subTables.size) {
				return;
			}
			
			try {
				Table selectTable = (Table) subTables.get(ListUtils.selected);
				// reset row to default and reset focus
				selectTable.setSkin(Constants.SKIN);
				selectTable.setBackground("list_cell");
			} catch (ClassCastException e) {
				Gdx.app.log(TAG, "unselectRow() ClassCastException: " + e.getMessage());
			}

			ListUtils.resetSelected();
		}
	}
	
	public Table getRow(int row) {
		// No bounds check is made; the cast assumes every child is a Table.
		return (Table) table.getChildren().get(row);
	}
	
	public boolean isRowSelected(int row) {
		Gdx.app.log(TAG, "isRowSelected");
		SnapshotArray subTables = table.getChildren();
		if (row >= subTables.size) {
			return false;
		}
		
		Table selectTable = (Table) subTables.get(row);
		
		// A row counts as selected only if its background draws this instance's own highlight
		// texture.
		if (selectTable.getBackground() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) selectTable.getBackground()).getRegion().getTexture() == selTexture) {
			return true;
		} else {
			return false;
		}
	}
	
	public void resetScrollPane() {
		// layout runs first so the pane's scroll limits reflect the current content. Zeroing the
		// velocities stops any fling, and updateVisualScroll applies the new position immediately
		// instead of animating.
		scrollPane.layout();
		scrollPane.setVelocityX(0f);
		scrollPane.setVelocityY(0f);
		scrollPane.setScrollX(0f);
		scrollPane.setScrollY(0f);
		scrollPane.updateVisualScroll();
	}
	
	public Group getGroup() {
		return group;
	}
	
	public DirectionTable getTable() {
		return table;
	}
	
	public ScrollPane getScrollPane() {
		return scrollPane;
	}
	
	/**
	 * Sets the scroll y to the new given y.
	 * 
	 * @param y
	 */
	public void setScrollY(float y) {
		scrollPane.layout();
		scrollPane.setVelocityY(0f);
		scrollPane.setScrollY(y);
		scrollPane.updateVisualScroll();
	}
	
	/**
	 * Adds a mouse in/exit listener for scroll focus on the underlying scroll pane.
	 * 
	 * @param stage
	 */
	public void setListFocus(final Stage stage) {
		// Registered as a capture listener so the pane sees enter and exit even when the pointer
		// is over a child row. Focus is cleared on exit only if this pane still holds it, leaving
		// another pane's focus alone.
		scrollPane.addCaptureListener(new InputListener() {
			@Override
			public void enter(InputEvent ev, float x, float y, int idx, Actor actor) {
				stage.setScrollFocus(scrollPane);
			}

			@Override
			public void exit(InputEvent ev, float x, float y, int idx, Actor actor) {
				if (stage.getScrollFocus() == scrollPane)
					stage.setScrollFocus(null);
			}
		});
	}
	
	/**
	 * The current vertical scroll amount of the scroll pane
	 */
	public float getScrollY() {
		return scrollPane.getScrollY();
	}
	
	@Override
	public void dispose() {
		// Also clears the children of the table passed in by the caller.
		group.clear();
		table.clear();
		
		selPm.dispose();
		selTexture.dispose();
		
		labels.clear();
	}
}
