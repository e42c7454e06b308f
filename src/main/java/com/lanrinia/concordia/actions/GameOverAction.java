/*
 * Fades a full-screen white image from transparent to opaque over a given number of seconds, holds
 * it opaque for half a second more, then finishes. The caller puts the public fadeImage on its
 * stage; resize and setPosition keep it covering the view, and dispose frees the texture and
 * pixmap.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Constants;

public class GameOverAction extends Action implements Disposable {
	
	public Image fadeImage;
	private Texture fadeTexture;
	private Pixmap fadePixmap;
	
	private float time;
	private float duration;
	private float speed;
	private int width;
	private int height;
	
	public GameOverAction (float time, int width, int height) { 
		this.duration = time;
		// Converts elapsed seconds to alpha; a duration of 2 gives 0.5 per second.
		this.speed = 1.0f / duration;
		this.width = width;
		this.height = height;
		init();
		restart();
	}
	
	public void init() {
		fadePixmap = new Pixmap(1, 1, Format.RGBA8888);
		fadePixmap.setColor(Color.WHITE);
		// The pixmap is 1x1, so this only colours its single pixel; the image bounds stretch it
		// over the view.
		fadePixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		fadeTexture = new Texture(fadePixmap);
		fadeImage = new Image(fadeTexture);
		fadeImage.setBounds(0, 0, width, height);
	}
	
	@Override
	public void restart() {
		time = 0;
		fadeImage.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 0);
	}
	
	@Override
	public boolean act (float delta) {
		time += delta;
		// With a duration of 2, alpha is 0.5 at 1 s and 1 from 2 s, and the action finishes once
		// time reaches 2.5 s.
		if (time < duration) {
			fadeImage.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, time * speed);
			return false;
		} else if (time < duration + 0.5f) {
			fadeImage.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 1);
			return false;
		} else {
			return true;
		}
	}
	
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		fadeImage.setBounds(0, 0, width, height);
	}
	
	public void setPosition(int x, int y) {
		fadeImage.setPosition(x, y);
	}
	
	@Override
	public void dispose() {
		// After dispose fadeImage is null, so restart, act, resize and setPosition must not be
		// called again.
		fadeImage = null;
		fadeTexture.dispose();
		fadePixmap.dispose();
	}
}
