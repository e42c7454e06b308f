/*
 * Scrolls the credits ScrollPane downward at a fixed rate and pauses while the credits UI reports
 * a touch. When the bottom is reached it jumps back to the top, and act never returns true, so the
 * scroll loops until the action is removed.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.lanrinia.concordia.mvc.mainmenu.CreditsUi;

public class CreditsScrollAction extends Action {

	// time elapsed
	private float time;
	// end of scroll
	private float height;
	// scroll speed
	private float speed;
	private ScrollPane scrollPane;
	private CreditsUi creditsUi;
	
	public CreditsScrollAction (float height, float speed, ScrollPane scrollPane, CreditsUi creditsUi) {
		this.height = height;
		this.speed = speed;
		this.scrollPane = scrollPane;
		this.creditsUi = creditsUi;
		restart();
	}
	
	@Override
	public void restart () {
		time = 0;
		// Layout runs first so the pane's scroll limits are current before it is reset to the top.
		scrollPane.layout();
		scrollPane.setScrollY(0);
		// Applies the new position at once instead of letting the pane animate toward it.
		scrollPane.updateVisualScroll();
	}
	
	@Override
	public boolean act (float delta) {
		if (this.creditsUi.isTouching) {
			return false;
		}
		// speed is pixels of scroll per second.
		float newScrollY = scrollPane.getScrollY() + (delta * speed);
		
		if (newScrollY < scrollPane.getMaxY()) {
			scrollPane.layout();
			scrollPane.setScrollY(newScrollY);
			return false;
		} else {
			this.restart();
		}
		return false;
	}
}
