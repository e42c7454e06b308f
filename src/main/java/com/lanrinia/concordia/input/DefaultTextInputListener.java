/*
 * Copies text from a platform text-input dialog into a TextField capped at 12 characters that
 * accepts only characters its font can draw; cancelling only logs.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class DefaultTextInputListener implements Input.TextInputListener {
	public static final String TAG = DefaultTextInputListener.class.getName();
	private TextField inputField;
	
	public DefaultTextInputListener(TextField inputField) {
		this.inputField = inputField;
		this.inputField.setMaxLength(12);
		this.inputField.setOnlyFontChars(true);
	}

	@Override
	public void input(String text) {
		this.inputField.setText(text);
	}

	@Override
	public void canceled() {
		Gdx.app.log(TAG, "TextField cancelled.");
	}

}
