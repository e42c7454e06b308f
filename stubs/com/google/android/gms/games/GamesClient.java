/*
 * Stand-in for Play services, in memory: keeps the view that Play Games shows its popups over.
 */
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;

public class GamesClient {
	public static View viewForPopups;

	GamesClient() {}

	public Task<Void> setViewForPopups(View view) {
		viewForPopups = view;
		return new Task<>(null, null);
	}
}
