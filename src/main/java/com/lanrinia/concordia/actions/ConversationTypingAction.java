/*
 * Reveals a conversation message one character at a time in a ConversationUI, showing a growing
 * prefix each frame until the text is complete. A click on the UI's group, or the instant-text
 * option, jumps to the full text unless the message is flagged important. On completion it clears
 * the input handler's typing flag, removes its click listener and adds the next-message icon.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.mvc.ConversationUI;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class ConversationTypingAction extends Action {
	
	// time elapsed
	private float time;
	// text speed
	private float speed;
	// text to show
	private String message;
	// number of characters
	private int messageLength;
	private ConversationUI parent;
	private EventListener finishTypingListener;
	// if this action has been interrupted
	private boolean mustFinish;
	/**
	 * Important messages ignore both clicks and the instant-text option, so they always type out
	 * fully.
	 */
	private boolean isImportant;
	
	public ConversationTypingAction (String message, ConversationUI parent, int speed, boolean isImportant) {
		// A null message is treated as empty, which completes on the first act call.
		if (message == null) {
			message = "";	
		}
		restart();
		this.speed = speed;
		this.message = message;
		this.messageLength = message.length();
		this.parent = parent;
		this.mustFinish = false;
		this.isImportant = isImportant;
				
		addClickListener();
		// Blanks the box so no earlier text shows before the first frame.
		parent.setConvMessage("");
	}
	
	private void addClickListener () {
		finishTypingListener = new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				finishTyping();
			}		
		};
		parent.group.addListener(finishTypingListener);
	}
	
	public void finishTyping() {
		// can't interrupt important actions
		if (!isImportant) {
			mustFinish = true;
		}
	}
	
	@Override
	public void restart () {
		time = 0;
	}
	
	@Override
	public boolean act (float delta) {
		// speed is in characters per second, so time counts characters revealed; speed 30 with a
		// delta of 0.1 adds 3.
		time += delta * speed;
		int timeAsInt = (int)time;
		// if finished, show whole message and wait for next input
		if (time >= messageLength || mustFinish || (OptionsPreferences.instance.isConvInstant && !isImportant)) {
			parent.setConvMessage(message);
			parent.conversationInputHandler.isTyping = false;
			parent.group.removeListener(finishTypingListener);
			parent.addNextIcon();
			// Returning true lets the owning actor drop this action.
			return true;
		} else {
			parent.setConvMessage(message, timeAsInt);
			return false;
		}
	}
}
