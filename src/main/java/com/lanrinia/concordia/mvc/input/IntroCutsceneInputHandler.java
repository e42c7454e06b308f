/*
 * Passes controller events during the intro cutscene to the shared base handler only while
 * handlesInput() allows it. An interact becomes one synthetic click on the current actor. The
 * skipped flag lasts as long as this handler, so after the first click every later interact is
 * ignored, and the menu action does nothing.
 */
package com.lanrinia.concordia.mvc.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.input.OverlayEnum;

/**
 * Handles input during the intro cutscene.
 * Interacting clicks the current actor (the skip control) once.
 */
public class IntroCutsceneInputHandler extends AbstractExternalInputHandler implements ControllerListener {
	public static final String TAG = IntroCutsceneInputHandler.class.getName();
	
	// Make sure we only allow one skip
	private boolean skipped = false;

	// *********************
	// Controller
	// *********************
	@Override
	public boolean buttonDown(Controller controller, int buttonCode) {
		// Returning false reports the event as unhandled; every controller override below uses
		// this same guard before delegating.
		if(!handlesInput())
			return false;
	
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
	
	@Override
	public void interactHandler(OverlayEnum overlay) {
		// The guards run in this order: a missing, hidden or untouchable actor, then an earlier
		// skip, then handlesInput(). Any of them returns early and leaves skipped unchanged.
		if ( this.currActor == null || !this.currActor.isVisible() || !this.currActor.isTouchable())
			return;
		
		// Prevent multiple skips
		if(this.skipped)
			return;
		
		// Prevent interference if we are not handling input
		if(!handlesInput())
			return;
		
		// Each ClickListener is fired with a null event and zero coordinates, so a listener gets
		// no real position or event to read.
		for (EventListener l: this.currActor.getListeners() ) {
			if (l instanceof ClickListener)
				((ClickListener) l).clicked(null, 0, 0);
		}
		
		// Set only after the clicks fire, so a listener that throws leaves the skip available for
		// a later interact.
		this.skipped = true;
	}
	
	// The menu is not available during the intro cutscene
	@Override
	public void menuHandler(OverlayEnum overlay) { return; }
}
