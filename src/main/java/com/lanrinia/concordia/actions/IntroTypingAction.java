/*
 * Reveals an IntroCutscene message letter by letter, growing the visible prefix each frame, and
 * finishes once the whole text is shown. A click on the cutscene group jumps straight to the end;
 * restart attaches the click listener and finish detaches it, and reset lets the same action type
 * the next line.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.screens.cutscenes.IntroCutscene;

public class IntroTypingAction extends Action {

	// time elapsed
	private float time;
	// text speed
	private float speed;
	// text to show
	private String message;
	// number of characters
	private int messageLength;
	private IntroCutscene parent;
	private EventListener endTypingListener;
	
	public IntroTypingAction (String message, IntroCutscene parent, int speed) {
		this.speed = speed;
		this.message = message;
		// The length is read without a null check, so message must be non-null.
		this.messageLength = message.length();
		this.parent = parent;
		parent.setMessage("");
		
		endTypingListener = new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				finish();
			}
		};
		restart();
	}

	/**
	 * Prepares the next line: clears the shown text, zeroes the clock and reattaches the click
	 * listener.
	 */
	public void reset(String message, int speed) {
		this.message = message;
		this.messageLength = this.message.length();
		this.speed = speed;
		parent.setMessage("");
		restart();
	}
	
	@Override
	public void restart () {
		time = 0;
		parent.group.addListener(endTypingListener);
	}
	
	public void finish() {
		parent.group.removeListener(endTypingListener);
		// Pushing time to the full length makes the next act call show the whole message and
		// finish.
		time = messageLength;
	}
	
	@Override
	public boolean act (float delta) {
		// speed counts characters per second; speed 40 with a delta of 0.05 adds 2 characters.
		time += delta * speed;
		int timeAsInt = (int)time;
		// if finished, show whole message and wait for next input
		if (time >= messageLength) { 
			parent.setMessage(message);
			return true;
		} else {
			parent.setMessage(message, timeAsInt);
			return false;
		}
	}
}
