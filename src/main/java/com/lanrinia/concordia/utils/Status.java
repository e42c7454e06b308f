package com.lanrinia.concordia.utils;

/**
 * Statuses available for use.
 */
public enum Status {
	blind,
	burn,
	curse,
	dead,
	mute,
	poison,
	shock,
	sleep,
	stone;
	
	/**
	 * The icon key is the constant name, so renaming a constant changes its icon lookup.
	 */
	public String getStatusIcon() {
		return toString();
	}
	
	/**
	 * Determines whether the given status wears off over time.
	 * @param status the status to check
	 * @return true for burn, shock and sleep
	 */
	public static boolean wearsOff(Status status) {
		return status == burn || status == shock || status == sleep;
	}
}
