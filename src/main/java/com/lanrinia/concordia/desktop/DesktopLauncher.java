package com.lanrinia.concordia.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.services.ConcordiaAchievementMap;
import com.lanrinia.concordia.utils.Constants;

/**
 * Starts the game in a desktop window of the design size.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Concordia");
		config.setWindowedMode(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		DesktopPlayServices playServices = new DesktopPlayServices();
		Concordia game = new Concordia(playServices, new ConcordiaAchievementMap());
		playServices.game = game;
		new Lwjgl3Application(game, config);
	}
}
