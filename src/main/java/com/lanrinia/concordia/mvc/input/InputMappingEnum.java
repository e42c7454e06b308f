/*
 * Lists the seven actions a player can rebind and turns each one into display text looked up in
 * the game's string table.
 */
package com.lanrinia.concordia.mvc.input;

import com.lanrinia.concordia.asset.Assets;

public enum InputMappingEnum {
	BUTTON_A,
	BUTTON_MENU,
	BUTTON_MAP,
	
	DIRECTION_UP,
	DIRECTION_DOWN,
	DIRECTION_LEFT,
	DIRECTION_RIGHT;
	
	/**
	 * Looks up each constant's label by key in Assets.instance.gameStrings; a null argument
	 * matches no branch and returns an empty string.
	 */
	public static String getDisplayName (InputMappingEnum mapping) {
		if ( mapping == BUTTON_A )
			return Assets.instance.gameStrings.get("interact");
		else if ( mapping == BUTTON_MENU )
			return Assets.instance.gameStrings.get("menu");
		else if ( mapping == BUTTON_MAP )
			return Assets.instance.gameStrings.get("map");
		
		else if ( mapping == DIRECTION_UP )
			return Assets.instance.gameStrings.get("up");
		else if ( mapping == DIRECTION_DOWN )
			return Assets.instance.gameStrings.get("down");
		else if ( mapping == DIRECTION_LEFT )
			return Assets.instance.gameStrings.get("left");
		else if ( mapping == DIRECTION_RIGHT )
			return Assets.instance.gameStrings.get("right");
		
		else
			return "";
	}
}
