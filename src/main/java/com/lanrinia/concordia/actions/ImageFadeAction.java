/*
 * Runs a three-phase alpha animation on a given image: fades it from transparent to opaque, holds
 * it opaque, then fades it back to transparent and finishes.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageFadeAction extends Action {
	private float time;
	private float outDuration;
	private float delay;
	private float inDuration;
	private float outSpeed;
	private float inSpeed;
	private Image targetImage;
	
	public ImageFadeAction (float fadeOut, float delay, float fadeIn, Image image) {
		this.outDuration = fadeOut;
		// delay and inDuration store cumulative end times, not lengths: fadeOut 1, delay 2 and
		// fadeIn 0.5 end the phases at 1, 3 and 3.5 seconds.
		this.delay = delay + fadeOut;
		this.inDuration = delay + fadeIn + fadeOut;
		this.outSpeed = 1.0f / fadeOut;
		this.inSpeed = 1.0f / fadeIn;
		this.targetImage = image;
		
		restart();
	}
	
	@Override
	public void restart () {
		time = 0;
		targetImage.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 0);
	}
	
	@Override
	public boolean act (float delta) {
		time += delta;
		if (time < outDuration) {
			targetImage.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, time * outSpeed);
			return false;
		} else if (time < delay) {
			targetImage.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 1);
			return false;
		} else if (time < inDuration) {
			// With those numbers, at 3.25 s alpha is 1 - 0.25 * 2 = 0.5.
			targetImage.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 1 - (time - delay) * inSpeed);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only resets the clock and makes the image transparent; it does not end the action.
	 */
	public void finish () {
		restart();
	}

	public void dispose () {
		// Drops the reference only; the image itself is not disposed here.
		targetImage = null;
	}
}
