/*
 * Stand-in for Play services, in memory: one achievement on Play Games, its steps and its state.
 */
package com.google.android.gms.games.achievement;

public class Achievement {
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	private final String id;
	/** Steps that unlock it, 0 for an achievement that is not incremental. */
	public final int totalSteps;
	public int currentSteps;
	public int state = STATE_REVEALED;

	public Achievement(String id, int totalSteps) {
		this.id = id;
		this.totalSteps = totalSteps;
	}

	public String getAchievementId() {
		return id;
	}

	public int getState() {
		return state;
	}
}
