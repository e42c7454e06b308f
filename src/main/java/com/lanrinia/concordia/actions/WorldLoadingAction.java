/*
 * Fades a full-screen black image in, holds it opaque, then fades it back out, as a scene2d Action
 * whose act returns true once the whole cycle has ended. The constructor turns the three durations
 * into cumulative end times and per-second alpha rates, then builds the image and sets it
 * transparent. fadeImage is a public field, so the image is reached from outside the action.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanrinia.concordia.utils.Constants;

public class WorldLoadingAction extends Action {

	private float outDuration, delay, time, inDuration, outSpeed, inSpeed;
	private Pixmap fadePixmap;
	private Texture fadeTexture;
	public Image fadeImage;

	public WorldLoadingAction(float outDuration, float delay,
			float inDuration) {
		this.outDuration = outDuration;
		// delay and inDuration become end times counted from the start: with 0.5, 1 and 0.5 the
		// hold ends at 1.5 s and the fade back ends at 2.0 s.
		this.delay = delay + outDuration;
		this.inDuration = delay + inDuration + outDuration;
		// The parameters shadow the fields, so both rates use the raw durations: a 0.5 s fade
		// gives 2 alpha per second.
		outSpeed = 1 / outDuration;
		inSpeed = 1 / inDuration;
		init();
		restart();
	}

	/**
	 * Any earlier pixmap and texture are disposed before new ones are made, so calling this again
	 * does not leak; it also replaces fadeImage with a new Image.
	 */
	public void init() {
		if(fadeTexture != null)
			fadeTexture.dispose();
		if(fadePixmap != null)
			fadePixmap.dispose();
		fadePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		fadePixmap.setColor(0, 0, 0, 1); //hides everything
		fadePixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		fadeTexture = new Texture(fadePixmap);
		fadeImage = new Image(fadeTexture);
		fadeImage.setBounds(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
	}

	public void restart() {
		time = 0;
		fadeImage.setColor(0, 0, 0, 0);  //reveals everything
	}

	/**
	 * With the numbers above: at 0.25 s alpha is 0.25 × 2 = 0.5; at 1.0 s alpha stays as last set;
	 * at 1.75 s it is 1 − (0.25 × 2) = 0.5; from 2.0 s on act returns true.
	 */
	public boolean act(float delta) {
		time += delta;
		if (time < outDuration) {
			fadeImage.setColor(0, 0, 0, time * outSpeed);
			return false; 
		}
		else if (time < delay) {
			return false;
		} else if (time < inDuration) {
			fadeImage.setColor(0, 0, 0, 1 - ((time - delay) * inSpeed));
			return false; 
		}
		return true;
	}
	
	/**
	 * act and restart both use fadeImage, so neither may run after this unless init is called
	 * first.
	 */
	public void dispose() {
		fadeImage = null;
		fadeTexture.dispose();
		fadePixmap.dispose();
	}
}
