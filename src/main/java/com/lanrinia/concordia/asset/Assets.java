/*
 * Loads and holds the game's shared assets through one libGDX AssetManager: init queues the GUI,
 * character and battle atlases, the string bundle and every sound found on disk, then blocks until
 * they are all loaded. The enum's single constant carries the manager, a SpriteBatch and the
 * current string bundle as global state. init must therefore run before setLocale, renderPlayer or
 * any code that reads assetManager. setLocale swaps the bundle when the chosen language changes,
 * and the manager reports load failures back through error.
 */
package com.lanrinia.concordia.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.lanrinia.concordia.characters.AbstractPlayer;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.GameLocale;
import com.lanrinia.concordia.utils.OptionsPreferences;

import java.util.Locale;

public enum Assets implements Disposable, AssetErrorListener {
	instance;

	public static final String TAG = Assets.class.getName();
	private final String guiAtlasFile = "gui/gui_overlay.pack";
	public AssetManager assetManager;
	private SpriteBatch batch;
	public I18NBundle gameStrings;

	Assets() {}

	/**
	 * Any batch or manager from an earlier call is disposed first, so a second init replaces them
	 * rather than keeping both; a failure while disposing is only logged and init carries on.
	 */
	public void init(AssetManager assetManager) {
		if (this.batch != null) {
			try {
				batch.dispose();
			} catch (Exception e) {
				Gdx.app.debug(TAG, "exception trying to dispose batch: " + e.getMessage());
			}
		}
		this.batch = new SpriteBatch();
		if (this.assetManager != null) {
			try {
				this.assetManager.dispose();
			} catch (Exception e) {
				Gdx.app.debug(TAG, "exception trying to dispose assetManager: " + e.getMessage());
			}
		}
		this.assetManager = assetManager;
		I18NBundle.setSimpleFormatter(true);
		
		// set asset manager
		this.assetManager.clear();
		this.assetManager.setErrorListener(this);
		// load texture atlas
		this.assetManager.load(guiAtlasFile, TextureAtlas.class);
		this.assetManager.load(AbstractPlayer.charAtlasFile, TextureAtlas.class);
		this.assetManager.load("fight/battle_chars.pack", TextureAtlas.class);
		this.assetManager.load("data/bundle", I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(Locale.ENGLISH));
		
		// load sound files
		SoundFileEnum[] sfes = SoundFileEnum.values();
		// A sound whose file is absent is logged and not queued, so a later get on that path fails
		// as not loaded; callers cannot assume every SoundFileEnum value has a loaded sound.
		for (SoundFileEnum sfe : sfes) {
			String sfPath = "music/sounds/" + sfe.name() + ".ogg";
			if (!Gdx.files.internal(sfPath).exists()) {
				Gdx.app.log(TAG, "Sound not found: " + sfPath);
			}
			else {
				assetManager.load(sfPath, Sound.class);
			}
		}
		
		// Blocks until every queued asset is loaded; the get below needs this, because asking for
		// an asset that is still loading fails.
		this.assetManager.finishLoading();

		gameStrings = this.assetManager.get("data/bundle", I18NBundle.class);
	}
	
	/**
	 * Compares only language codes, so a locale that differs just by country keeps the current
	 * bundle. The bundle is stored under its path, so it has to be unloaded before it can be
	 * loaded again with another locale.
	 */
	public void setLocale() {
		Locale currLocale = gameStrings.getLocale();
		Locale newLocale;
		if (OptionsPreferences.instance.locale == GameLocale.RUSSIA) {
			newLocale = GameLocale.russianLocaleFactory();
		}
		else {
			newLocale = Locale.ENGLISH;
		}
		
		Gdx.app.debug(TAG, "newLocale:"+newLocale+"; currLocale:"+currLocale);
		
		// if the language has changed in the settings menu
		if (newLocale != null && !currLocale.getLanguage().equalsIgnoreCase(newLocale.getLanguage())) {
			gameStrings = null;
			this.assetManager.unload("data/bundle");
			this.assetManager.load("data/bundle", I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(newLocale));
			this.assetManager.finishLoading();
			gameStrings = this.assetManager.get("data/bundle", I18NBundle.class);
			Gdx.app.debug(TAG, "gameStrings.getLanguage:"+gameStrings.getLocale().getLanguage());
		}
	}

	@Override
	public void dispose() {
		assetManager.dispose();
		assetManager = null;
		batch.dispose();
	}

	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		Gdx.app.error(TAG, "Couldn't load asset '" + asset.fileName + "'", throwable);
	}
	
	/**
	 * Draws the team's front member with this enum's batch.
	 */
	public void renderPlayer(OrthographicCamera camera, int xChar, int yChar) {
		Team.instance.front().render(camera, batch, xChar, yChar);
	}
}
