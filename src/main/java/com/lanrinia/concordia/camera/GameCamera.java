package com.lanrinia.concordia.camera;

import com.lanrinia.concordia.utils.Constants;

public class GameCamera extends AbstractCamera {
	public static final String TAG = GameCamera.class.getName();

	/**
	 * Keeps the base size on one axis and widens the other to match the window. E.g. a 1280x720
	 * window has screenRatio 0.5625. If that is below SCREEN_RATIO, the width grows to
	 * SCREEN_HEIGHT / 0.5625.
	 */
	@Override
	public void resize(int width, int height) {
		float screenRatio = (float)height / width;		
		
		// Is the current screen narrower than our game viewport?
		// vertical black bars on left/right
		if (Constants.SCREEN_RATIO > screenRatio) {
			instance.viewportHeight = Constants.SCREEN_HEIGHT;
			// Math.max keeps the viewport from ever shrinking below the base size.
			instance.viewportWidth  = Math.round(Math.max(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT / screenRatio));
		}
		// Current screen is equal or wider than the game viewport.
		// horizontal black bars on top/bottom
		else  {
			instance.viewportWidth = Constants.SCREEN_WIDTH;
			instance.viewportHeight = Math.round(Math.max(Constants.SCREEN_HEIGHT, Constants.SCREEN_WIDTH * screenRatio));
		}
		
		// Even sizes give an integer half-size, so the camera centre lands on whole pixels.
		if ((int)instance.viewportHeight%2==1) instance.viewportHeight--;
		if ((int)instance.viewportWidth%2==1) instance.viewportWidth--; 
				
		// set the camera object to the middle of the viewport to avoid gl clipping
		instance.position.set(
				Math.round(
						instance.viewportWidth / 2),
						Math.round(instance.viewportHeight / 2), 
						0);
		instance.update();
	}
}
