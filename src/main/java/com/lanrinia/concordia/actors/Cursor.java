/*
 * Draws a selection marker image beside UI rows: the constructor loads the texture once through
 * the shared asset manager and starts the marker hidden. Callers place it in a Group with
 * addCursor, move it with setPosition and toggle it with showCursor and hideCursor.
 */
package com.lanrinia.concordia.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;

public class Cursor {
	public static final String TAG = Cursor.class.getName();
	private Image cursor;
	private int x;
	private int y;
	private final String filepath = "gui/cursor.png";

	public Cursor() {
		this(0, 0);
	}

	public Cursor(int x, int y) {
		this.x = x;
		this.y = y;

		// The texture is loaded synchronously on first use, and finishLoading blocks until it is
		// ready, so get below always finds it; later cursors reuse the loaded texture.
		if (!Assets.instance.assetManager.contains(filepath, Texture.class)) {
			Assets.instance.assetManager.load(filepath, Texture.class);
			Assets.instance.assetManager.finishLoading();
		}
		Texture texture = Assets.instance.assetManager.get(filepath,
				Texture.class);
		texture.setFilter(Texture.TextureFilter.Linear, Constants.getMagFilter());
		this.cursor = new Image(texture);

		// A new cursor starts invisible and ignores touches until showCursor is called.
		hideCursor();
	}

	/**
	 * Puts the marker to the left of x, overlapping by 4 units, and centres it vertically on the
	 * row, then drops it 8 units. For example, width 32, height 16, x 100, y 200 and rowHeight 40
	 * give a position of (72, 204).
	 */
	public void setPosition(float x, float y, float rowHeight) {
			
		cursor.setPosition(x - cursor.getWidth() + 4,y + ((rowHeight - cursor.getHeight()) / 2) - 8);
	}
	
	public void addCursor(Group group) {
		if(cursor == null || group == null) {
			return;
		}
		
		// Removing first and then adding moves the marker to the end of the group's children, so
		// it is drawn above its siblings.
		group.removeActor(cursor);
		
		group.addActor(cursor);
	}

	public void removeCursor() {
		// Does nothing when the marker is not attached to any group.
		if(cursor == null || cursor.getParent() == null) {
			return;
		}
		Group parent = cursor.getParent();
		parent.removeActor(cursor);
	}

	public void hideCursor() {
		cursor.setVisible(false);
		cursor.setTouchable(Touchable.disabled);
	}
	public void showCursor() {
		cursor.setVisible(true);
		cursor.setTouchable(Touchable.enabled);
	}

	public boolean isHidden() {
		return !cursor.isVisible();
	}

	public float getWidth() {
		return cursor.getWidth();
	}
}
