package com.lanrinia.concordia.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.services.ConcordiaAchievementMap;

/**
 * Starts the game on Android with Play Games services. Activity results reach the listeners that
 * GooglePlayServices registers through AndroidApplication.onActivityResult.
 */
public class AndroidLauncher extends AndroidApplication {
	public Concordia game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		GooglePlayServices playServices = new GooglePlayServices(this);
		game = new Concordia(playServices, new ConcordiaAchievementMap());
		initialize(game, config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Play services may have been installed or updated while the game was paused.
		game.playServices.onResume();
	}
}
