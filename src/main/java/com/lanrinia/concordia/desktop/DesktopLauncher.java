package com.lanrinia.concordia.desktop;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.services.ConcordiaAchievementMap;
import com.lanrinia.concordia.utils.Constants;

/**
 * Starts the game in the saved window mode: fullscreen unless a window was saved, then a window of
 * the saved size. The options are read from the same preferences file the game writes.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Concordia");
		Preferences options = new Lwjgl3Preferences("com.lanrinia.concordia.options", ".prefs/");
		if (options.getBoolean("resFullscreen", true)) {
			config.setFullscreenMode(Lwjgl3ApplicationConfiguration.getDisplayMode());
		} else {
			config.setWindowedMode(options.getInteger("resWidth", Constants.SCREEN_WIDTH),
					options.getInteger("resHeight", Constants.SCREEN_HEIGHT));
		}
		DesktopPlayServices playServices = new DesktopPlayServices();
		Concordia game = new Concordia(playServices, new ConcordiaAchievementMap());
		playServices.game = game;
		new Lwjgl3Application(game, config);
	}
}
