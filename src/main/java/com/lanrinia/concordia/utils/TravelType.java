package com.lanrinia.concordia.utils;

/**
 * Types of travel available.
 */
public enum TravelType {
	/**
	 * SaveFile stores these by name(), so renaming breaks existing saves.
	 */
	walk,
	boat,
	airship;
}
