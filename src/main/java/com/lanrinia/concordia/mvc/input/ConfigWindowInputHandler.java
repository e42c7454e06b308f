package com.lanrinia.concordia.mvc.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.actors.DirectionDropdown;
import com.lanrinia.concordia.actors.DirectionSlider;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.utils.Constants;

/**
 * Specializes in performing config-window-specific input functionality,
 * including sliders and dropdowns.
 */
public class ConfigWindowInputHandler extends AbstractExternalInputHandler implements ControllerListener {
	public static final String TAG = ConfigWindowInputHandler.class.getName();
	
	// *********************
	// Controller
	// *********************
	@Override
	public boolean buttonDown(Controller controller, int buttonCode) {
		// Every controller callback first checks handlesInput() and returns false when it is off,
		// so the event is left unconsumed for other listeners.
		if(!handlesInput())
			return false;
		
		// If the cursor was hidden
		// 		aka the focusedButton was still displayed
		if(cursor.isHidden()) {
			// Focus the current actor
			Constants.setFocusedButton(this.currActor);
			// Display the cursor
			cursor.showCursor();
			// While the cursor is hidden, the first press only refocuses the current actor and
			// shows the cursor. It is consumed here and not passed to super, so it does not also
			// act on the actor.
			return true;
		}
		
		return super.buttonDown(controller, buttonCode);
	}
	
	@Override
	public boolean buttonUp(Controller controller, int buttonCode) {
		if(!handlesInput())
			return false;
		
		return super.buttonUp(controller, buttonCode);
	}
	
	@Override
	public boolean axisMoved(Controller controller, int axisCode, float value) {
		if(!handlesInput())
			return false;
	
		return super.axisMoved(controller, axisCode, value);
	}
	
	@Override
	public boolean povMoved (Controller controller, int povCode, PovDirection direction) {
		if(!handlesInput())
			return false;
		
		// If the cursor was hidden
		// 		aka the focusedButton was still displayed
		if(cursor.isHidden()) {
			// Focus the current actor
			Constants.setFocusedButton(this.currActor);
			// Display the cursor
			cursor.showCursor();
			// This follows the same rule as buttonDown: a hat move while the cursor is hidden only
			// brings the cursor back and does not navigate.
			return true;
		}
		
	 return super.povMoved(controller, povCode, direction);
	}
	
	// SLIDERS
	@Override
	public boolean xSliderMoved (Controller controller, int sliderCode, boolean value) {
		if(!handlesInput())
			return false;
		
	  return super.xSliderMoved(controller, sliderCode, value);
	}
	@Override
	public boolean ySliderMoved (Controller controller, int sliderCode, boolean value) {
		if(!handlesInput())
			return false;
		
	  return super.ySliderMoved(controller, sliderCode, value);
	}	
	
	@Override
	public boolean accelerometerMoved (Controller controller, int accelerometerCode, Vector3 value) {
		if(!handlesInput())
			return false;
		
	  return super.accelerometerMoved(controller, accelerometerCode, value);
	}
	
	/**
	 * Sliders toggle cursor visibility and then fall through to the click loop below. Dropdowns
	 * get touchDown instead and return early, so their ClickListeners are not also clicked.
	 */
	@Override
	public void interactHandler(OverlayEnum overlay) {
		if(!handlesInput())
			return;
		
		// If the current Actor is a DirectionSlider
		if ( this.currActor instanceof DirectionSlider ) {
			// If the DirectionSlider has been press/clicked to be active
			if ( ((DirectionSlider) this.currActor).isSelected ) {
				// Remove the cursor
				// 		(prevents the cursor from being seen on-screen)
				removeCursor();
			}
			// If the DirectionSlider is not active and has a parent
			else if ( this.currActor.hasParent() ){
				// Have the cursor return on-screen
				this.addCursor(this.currActor.getParent());
			}
		}
		// If the current Actor is a DirectionDropdown
		else if ( this.currActor instanceof DirectionDropdown ) {			
			// touchDown receives a null event and zero coordinates, so the dropdown's
			// InputListeners must not read them.
			for (EventListener l: this.currActor.getListeners() ) {
				if (l instanceof InputListener)
					((InputListener) l).touchDown(null, 0, 0, 0, 0);
			} 
			
			return;
		}

		// clicked receives a null event and zero coordinates. The slider case also reaches this
		// loop.
		for (EventListener l: this.currActor.getListeners() ) {
			if (l instanceof ClickListener)
				((ClickListener) l).clicked(null, 0, 0);
		} 
	}
	
	/**
	 * This only affects a DirectionSlider: it is deselected and the cursor is restored on its
	 * parent. Other actor types ignore the map input here.
	 */
	@Override
	public void mapHandler() {
		if(!handlesInput())
			return;
		
		// If the current Actor is a DirectionSlider
		if ( this.currActor instanceof DirectionSlider ) {
			// Set DirectionSlider to inactive
			((DirectionSlider) this.currActor).isSelected = false;
			
			// If the DirectionSlider currently has a parent
			if ( this.currActor.hasParent() )
				// Have the cursor return on-screen
				this.addCursor(this.currActor.getParent());
		}
	}
}
