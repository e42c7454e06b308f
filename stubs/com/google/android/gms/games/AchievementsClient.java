/*
 * Stand-in for Play services, in memory: the game's achievements on Play Games are a plain map by
 * id, filled as the game's Play Console setup would; unlocks and steps change them.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AchievementsClient {
	public static final Map<String, Achievement> achievements = new LinkedHashMap<>();

	AchievementsClient() {}

	public Task<Void> unlockImmediate(String id) {
		Achievement achievement = achievements.get(id);
		if (achievement == null) {
			return new Task<>(null, new IllegalArgumentException("unknown achievement " + id));
		}
		achievement.state = Achievement.STATE_UNLOCKED;
		return new Task<>(null, null);
	}

	/** Adds steps; the result is whether this call unlocked the achievement. */
	public Task<Boolean> incrementImmediate(String id, int numSteps) {
		Achievement achievement = achievements.get(id);
		if (achievement == null || achievement.totalSteps == 0) {
			return new Task<>(null, new IllegalArgumentException("no incremental achievement " + id));
		}
		return reachSteps(achievement, achievement.currentSteps + numSteps);
	}

	/** Raises the steps to numSteps, never lowers them; the result is whether this call unlocked it. */
	public Task<Boolean> setStepsImmediate(String id, int numSteps) {
		Achievement achievement = achievements.get(id);
		if (achievement == null || achievement.totalSteps == 0) {
			return new Task<>(null, new IllegalArgumentException("no incremental achievement " + id));
		}
		return reachSteps(achievement, Math.max(achievement.currentSteps, numSteps));
	}

	private static Task<Boolean> reachSteps(Achievement achievement, int steps) {
		achievement.currentSteps = Math.min(steps, achievement.totalSteps);
		boolean unlocked = achievement.state != Achievement.STATE_UNLOCKED
				&& achievement.currentSteps == achievement.totalSteps;
		if (unlocked) {
			achievement.state = Achievement.STATE_UNLOCKED;
		}
		return new Task<>(unlocked, null);
	}

	public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
		return new Task<>(new AnnotatedData<>(new AchievementBuffer(new ArrayList<>(achievements.values()))), null);
	}

	public Task<Intent> getAchievementsIntent() {
		return new Task<>(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"), null);
	}
}
