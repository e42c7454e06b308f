/*
 * Wraps an OrthographicCamera sized to the game's fixed screen constants, with y pointing up;
 * resize restores those fixed sizes, makes them even and centres the camera on them.
 */
package com.lanrinia.concordia.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.lanrinia.concordia.utils.Constants;

public class AbstractCamera {
	public OrthographicCamera instance;
	
	public AbstractCamera() {
		getInstance();
	}

	private void getInstance() {
		if (instance == null) {
			// constructs a new orthographic camera
			instance = new OrthographicCamera(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			instance.position.set(0, 0, 0);
			instance.setToOrtho(false); 
			instance.update();
		}
	}
	
	public void render() {
		instance.update();
	}
	
	public void update(float deltaTime) {
		instance.update();
	}
	
	public void resize(int width, int height) {
		instance.viewportWidth = Constants.SCREEN_WIDTH;
		instance.viewportHeight = Constants.SCREEN_HEIGHT;
		// An odd viewport size is lowered by one, e.g. 481 becomes 480, so both sizes end up even.
		if ((int)instance.viewportHeight%2==1) instance.viewportHeight--;
		if ((int)instance.viewportWidth%2==1) instance.viewportWidth--;
		
		instance.position.set(Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2, 0);
		instance.update();
	}
}
