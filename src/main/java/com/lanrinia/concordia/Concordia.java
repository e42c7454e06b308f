/*
 * Entry point of the game: the platform layer passes in the play-services and achievement objects.
 * create builds the shared asset manager and the three screens, each handed this instance so they
 * can reach one another through the public fields, and shows the splash screen first. dispose
 * releases the screens first, then the process-wide singletons and play services, so nothing may
 * use those singletons after it runs.
 */
package com.lanrinia.concordia;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.screens.LevelScreen;
import com.lanrinia.concordia.screens.SplashScreen;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.services.AchievementMap;
import com.lanrinia.concordia.services.PlayServices;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.OptionsPreferences;

@SuppressWarnings("unused")
public class Concordia extends Game {
	
	@SuppressWarnings("unused")
	public static final String TAG = Concordia.class.getName();
	public LevelScreen levelScreen;
	public SplashScreen splashScreen;
	public TitleMenuScreen titleMenuScreen;
	
	public PlayServices playServices;
	public AchievementMap achievementMap;
	
	public Concordia(PlayServices playServices, AchievementMap achievementMap) {
		this.playServices = playServices;
		this.achievementMap = achievementMap;
	}
	
	@Override
	public void create () {
		// Only error-level log messages are printed; info and debug logging elsewhere is silenced.
		Gdx.app.setLogLevel(Application.LOG_ERROR);
		// The asset singleton is set up before any screen is constructed, so it is already
		// available while the screens are built.
		Assets.instance.init(new AssetManager());
		titleMenuScreen = new TitleMenuScreen(this);
		levelScreen = new LevelScreen(this);
		splashScreen = new SplashScreen(this);
		setScreen(splashScreen);
	}
	
	@Override
	public void dispose() {
		titleMenuScreen.dispose();
		levelScreen.dispose();
		splashScreen.dispose();
		MusicManager.instance.dispose();
		OptionsPreferences.instance.dispose();
		GamePreferences.instance.dispose();
		Constants.dispose();
		Globals.getInstance().dispose();
		Assets.instance.dispose();
		Team.instance.dispose();
		playServices.dispose();
		// The base class then calls hide on whichever screen is current, after that screen has
		// already been disposed above.
		super.dispose();
	}
}
