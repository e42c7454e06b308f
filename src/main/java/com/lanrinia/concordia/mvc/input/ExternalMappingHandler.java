package com.lanrinia.concordia.mvc.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.mvc.input.mapping.MapperInterface;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

/**
 * Captures the next input and assigns it to the selected mapping,
 * unmapping any other action that used the same input.
 */
public class ExternalMappingHandler extends AbstractExternalInputHandler {
	public static final String TAG = ExternalMappingHandler.class.getName();
	
	/**
	 * finishListening is called on this parent once an input has been assigned.
	 */
	private MapperInterface parent;
	/**
	 * A null value means no mapping is being captured. Every handler then returns false or does
	 * nothing.
	 */
	private InputMappingEnum inputMapping;
	
	public ExternalMappingHandler(MapperInterface parent) {
		this.parent = parent;
	}
	
	public void setInputMapping(InputMappingEnum setting) {
		this.inputMapping = setting;
	}
	
	// *********************
	// Controller
	// *********************
	@Override
	public boolean buttonUp(Controller controller, int buttonCode) {
		// buttonUp is forwarded to super only while a mapping is being captured.
		if (this.inputMapping == null)
			return false;
		
		return super.buttonUp(controller, buttonCode);
	}
	
	// SLIDERS
	@Override
	public boolean xSliderMoved (Controller controller, int sliderCode, boolean value) {
		if (this.inputMapping == null)
			return false;
		
		return super.xSliderMoved(controller, sliderCode, value);
	}
	@Override
	public boolean ySliderMoved (Controller controller, int sliderCode, boolean value) {
		if (this.inputMapping == null)
			return false;
		
	  return super.ySliderMoved(controller, sliderCode, value);
	}
	
	// SENSORS
	@Override
	public boolean accelerometerMoved (Controller controller, int accelerometerCode, Vector3 value) {
		if (this.inputMapping == null)
			return false;
		
		return super.accelerometerMoved(controller, accelerometerCode, value);
	}
	
	
	// *********************
	// GENERAL
	// *********************
	@Override
	public void interactHandler(OverlayEnum overlay) {
		// This does nothing whether or not a mapping is set, so interact input is swallowed while
		// this handler is active.
		if (this.inputMapping == null)
			return;
	}
		
	@Override
	public void changeFocus(Move move) {
		// This also does nothing in both cases, so focus does not move while this handler is
		// active.
		if (this.inputMapping == null)
			return;
	}

	/**
	 * The pressed button becomes the selected mapping, keyed by button code and controller name.
	 * Any other action bound to the same input is then cleared.
	 */
	@Override
	public boolean buttonDown(Controller controller, int buttonCode) {
		if (this.inputMapping == null)
			return false;
		
		Gdx.app.debug(TAG, "buttonDown: " + buttonCode);
		
		// Create the new KeyCode
		KeyCode keyCode = new KeyCode(KeyCode.InputTypeEnum.controller, buttonCode, controller.getName());
		
		// Update the OptionsPreferences input variables with the new input
		if ( this.inputMapping == InputMappingEnum.BUTTON_A )
			OptionsPreferences.keyInteract = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MAP )
			OptionsPreferences.keyMap = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MENU )
			OptionsPreferences.keyMenu = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_UP )
			OptionsPreferences.keyUp = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_DOWN )
			OptionsPreferences.keyDown = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_LEFT )
			OptionsPreferences.keyLeft = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_RIGHT )
			OptionsPreferences.keyRight = keyCode;		
		
		unMapDuplicates(keyCode);

		// Disable the mapping
		this.parent.finishListening();
		
		// If the cursor was hidden
		// 		aka the focusedButton was still displayed
		if(cursor.isHidden()) {
			// Focus the current actor
			Constants.setFocusedButton(this.currActor);
			// Display the cursor
			cursor.showCursor();
			return true;
		}
		
		return true;
	}
	
	@Override
	public boolean axisMoved(Controller controller, int axisCode, float value) {
		if (this.inputMapping == null)
			return false;
		
		// Ignore small axis movements
		if (value > -0.6F && value < 0.6F)
			return false;
		
		// Create the new KeyCode
		KeyCode keyCode = new KeyCode(KeyCode.InputTypeEnum.controller, axisCode, value, controller.getName());
		
		// Update the OptionsPreferences input variables with the new input
		if ( this.inputMapping == InputMappingEnum.BUTTON_A )
			OptionsPreferences.keyInteract = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MAP )
			OptionsPreferences.keyMap = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MENU )
			OptionsPreferences.keyMenu = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_UP )
			OptionsPreferences.keyUp = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_DOWN )
			OptionsPreferences.keyDown = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_LEFT )
			OptionsPreferences.keyLeft = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_RIGHT )
			OptionsPreferences.keyRight = keyCode;		
		
		unMapDuplicates(keyCode);
		
		// Disable the mapping
		this.parent.finishListening();
		
		// If the cursor was hidden
		// 		aka the focusedButton was still displayed
		if(cursor.isHidden()) {
			// Focus the current actor
			Constants.setFocusedButton(this.currActor);
			// Display the cursor
			cursor.showCursor();
			return true;
		}
		
		return true;
	}
	
	@Override
	public boolean povMoved(Controller controller, int povCode, PovDirection direction) {
		if (this.inputMapping == null)
			return false;
		
		Gdx.app.debug(TAG, "povMoved: " + povCode + ", value: " + direction);
		
		// Check for & return on "Center"
		if (direction == PovDirection.center)
			return false;
		
		// Create the new KeyCode
		KeyCode keyCode = new KeyCode(KeyCode.InputTypeEnum.controller, povCode, direction, controller.getName());
		
		// Update the OptionsPreferences input variables with the new input
		if ( this.inputMapping == InputMappingEnum.BUTTON_A )
			OptionsPreferences.keyInteract = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MAP )
			OptionsPreferences.keyMap = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MENU )
			OptionsPreferences.keyMenu = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_UP )
			OptionsPreferences.keyUp = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_DOWN )
			OptionsPreferences.keyDown = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_LEFT )
			OptionsPreferences.keyLeft = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_RIGHT )
			OptionsPreferences.keyRight = keyCode;
		
		unMapDuplicates(keyCode);
		
		// Disable the mapping
		this.parent.finishListening();
		
		// If the cursor was hidden
		// 		aka the focusedButton was still displayed
		if(cursor.isHidden()) {
			// Focus the current actor
			Constants.setFocusedButton(this.currActor);
			// Display the cursor
			cursor.showCursor();
			return true;
		}
		
		return true;
	}
	
	/** Find and unmap Duplicate references to a given KeyCode.
	 * @param keyCode - The KeyCode to find & unmap Duplicates of
	 */
	private void unMapDuplicates (KeyCode keyCode) {
		// Return if no mapping is selected
		if (this.inputMapping == null)
			return;
		
		// If this input is not for Interaction and the OptionsPrefernces is mapped to the same input
		if ( this.inputMapping != InputMappingEnum.BUTTON_A )
			if ( OptionsPreferences.keyInteract.equals(keyCode))
				OptionsPreferences.keyInteract = new KeyCode(KeyCode.InputTypeEnum.none, -1, "");
		// If this input is not for Map and the OptionsPrefernces is mapped to the same input
		if ( this.inputMapping != InputMappingEnum.BUTTON_MAP )
			if ( OptionsPreferences.keyMap.equals(keyCode))
				OptionsPreferences.keyMap = new KeyCode(KeyCode.InputTypeEnum.none, -1, "");
		// If this input is not for Menu and the OptionsPrefernces is mapped to the same input
		if ( this.inputMapping != InputMappingEnum.BUTTON_MENU )
			if ( OptionsPreferences.keyMenu.equals(keyCode))
				OptionsPreferences.keyMenu = new KeyCode(KeyCode.InputTypeEnum.none, -1, "");
		// If this input is not for Up and the OptionsPrefernces is mapped to the same input
		if ( this.inputMapping != InputMappingEnum.DIRECTION_UP )
			if ( OptionsPreferences.keyUp.equals(keyCode))
				OptionsPreferences.keyUp = new KeyCode(KeyCode.InputTypeEnum.none, -1, "");
		// If this input is not for Down and the OptionsPrefernces is mapped to the same input
		if ( this.inputMapping != InputMappingEnum.DIRECTION_DOWN )
			if ( OptionsPreferences.keyDown.equals(keyCode))
				OptionsPreferences.keyDown = new KeyCode(KeyCode.InputTypeEnum.none, -1, "");
		// If this input is not for Left and the OptionsPrefernces is mapped to the same input
		if ( this.inputMapping != InputMappingEnum.DIRECTION_LEFT )
			if ( OptionsPreferences.keyLeft.equals(keyCode))
				OptionsPreferences.keyLeft = new KeyCode(KeyCode.InputTypeEnum.none, -1, "");
		// If this input is not for Right and the OptionsPrefernces is mapped to the same input
		if ( this.inputMapping != InputMappingEnum.DIRECTION_RIGHT )
			if ( OptionsPreferences.keyRight.equals(keyCode))
				OptionsPreferences.keyRight = new KeyCode(KeyCode.InputTypeEnum.none, -1, "");

		return;
	}

	// *********************
	// KEYBOARD && TOUCH
	// *********************
	@Override
	public boolean keyDown(int keycode) {
		// With no mapping selected the title screen's own handler has already run the global
		// keys. A key the global check handles is never captured while a mapping is selected.
		if (this.inputMapping == null)
			return false;

		if (Globals.keyDownGlobal(keycode))
			return false;
		
		Gdx.app.debug(TAG, "keyDown");
		
		// Create the new KeyCode
		KeyCode keyCode = new KeyCode(KeyCode.InputTypeEnum.keyboard, keycode, "");
		
		// Update the OptionsPreferences input variables with the new input
		if ( this.inputMapping == InputMappingEnum.BUTTON_A )
			OptionsPreferences.keyInteract = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MAP )
			OptionsPreferences.keyMap = keyCode;
		else if ( this.inputMapping == InputMappingEnum.BUTTON_MENU )
			OptionsPreferences.keyMenu = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_UP )
			OptionsPreferences.keyUp = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_DOWN )
			OptionsPreferences.keyDown = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_LEFT )
			OptionsPreferences.keyLeft = keyCode;
		else if ( this.inputMapping == InputMappingEnum.DIRECTION_RIGHT )
			OptionsPreferences.keyRight = keyCode;
		
		unMapDuplicates(keyCode);
		
		// Disable the mapping
		this.parent.finishListening();
		
		// If the cursor was hidden
		// 		aka the focusedButton was still displayed
		if(cursor.isHidden()) {
			// Focus the current actor
			Constants.setFocusedButton(this.currActor);
			// Display the cursor
			cursor.showCursor();
			return true;
		}
		
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		// The remaining keyboard and touch events are only logged and always return false, so they
		// are never consumed.
		if (this.inputMapping == null)
			return false;
		
		Gdx.app.debug(TAG, "keyUp");
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		if (this.inputMapping == null)
			return false;
		
		Gdx.app.debug(TAG, "keyTyped");

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (this.inputMapping == null)
			return false;
		
		Gdx.app.debug(TAG, "touchDown");
        
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (this.inputMapping == null)
			return false;
		
		Gdx.app.debug(TAG, "touchUp");
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (this.inputMapping == null)
			return false;
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		if (this.inputMapping == null)
			return false;

		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		if (this.inputMapping == null)
			return false;
		
		return false;
	}
}
