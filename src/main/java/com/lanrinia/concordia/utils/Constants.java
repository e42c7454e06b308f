package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.lanrinia.concordia.asset.Assets;

/**
 * Game-wide constants: the design resolution, the shared skin, the text colours, the player
 * classes and the locations that gate items and abilities.
 */
public final class Constants {
	public static final String TAG = Constants.class.getName();

	/** The design (virtual) resolution; resize keeps one axis at this size and grows the other. */
	public static final int SCREEN_WIDTH = 800;
	public static final int SCREEN_HEIGHT = 480;
	/** Height over width, compared with the window's own height over width. */
	public static final float SCREEN_RATIO = (float) SCREEN_HEIGHT / SCREEN_WIDTH;

	private static final String SKIN_FILE = "gui/gui_overlay.json";
	private static final String SKIN_ATLAS = "gui/gui_overlay.pack";
	public static Skin SKIN;

	public static final Color BATTLE_RED = new Color(0.95f, 0.25f, 0.2f, 1f);
	public static final Color BATTLE_GREEN = new Color(0.3f, 0.9f, 0.3f, 1f);
	public static final Color BATTLE_BLUE = new Color(0.35f, 0.6f, 1f, 1f);
	public static final Color BATTLE_ORANGE = new Color(1f, 0.6f, 0.2f, 1f);
	public static final Color BATTLE_PURPLE = new Color(0.7f, 0.35f, 0.9f, 1f);
	public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1f);
	public static final Color POISON_RED = new Color(0.8f, 0.1f, 0.3f, 1f);
	public static final Color MENU_YELLOW = new Color(1f, 0.85f, 0.3f, 1f);

	/**
	 * The eight player classes. The order is save data (beaten flags, obtained flags 224 to 231),
	 * the order of the equipment "uses" flags and of the class_desc keys; toString is name().
	 */
	public enum CLASSES {
		blacksmith, medic, monk, ranger, redmage, thief, warrior, wizard
	}

	/**
	 * Where the team is, and where an item or ability may be used. NONE means anywhere for an item
	 * and a town for the team; BATTLE means only in battle.
	 */
	public enum Location {
		NONE, BATTLE, WORLD, DUNGEON, DUNGEON_NO_WARP
	}

	private Constants() {}

	/**
	 * Loads the skin over the gui atlas that Assets has already loaded. The atlas stays owned by
	 * the asset manager, so disposing the skin frees only its fonts.
	 */
	public static void setSkin() {
		SKIN = new Skin();
		SKIN.addRegions(Assets.instance.assetManager.get(SKIN_ATLAS, TextureAtlas.class));
		SKIN.load(Gdx.files.internal(SKIN_FILE));
	}

	public static void dispose() {
		if (SKIN != null) {
			SKIN.dispose();
			SKIN = null;
		}
	}

	public static Texture.TextureFilter getMagFilter() {
		return Texture.TextureFilter.Nearest;
	}

	/**
	 * True when the window is at least twice the design height, where the splash logo is drawn at
	 * its full size.
	 */
	public static boolean isHd() {
		return Gdx.graphics.getHeight() >= 2 * SCREEN_HEIGHT;
	}

	/**
	 * The class of a class name such as "warrior", ignoring case. An unknown name throws
	 * IllegalArgumentException.
	 */
	public static CLASSES getPlayerClass(String className) {
		for (CLASSES c : CLASSES.values()) {
			if (c.name().equalsIgnoreCase(className)) {
				return c;
			}
		}
		throw new IllegalArgumentException("Unknown player class: " + className);
	}

	/**
	 * The displayed name of a class, from the bundle key of the same name.
	 */
	public static String getClassName(CLASSES playerClass) {
		return Assets.instance.gameStrings.get(playerClass.name());
	}

	/**
	 * A new face texture on each call: the caller sets its filter and disposes it.
	 */
	public static Texture getFaceTexture(String className) {
		return new Texture(Gdx.files.internal("faces/" + className + ".png"));
	}

	public static Texture getProfileTexture(String className) {
		return new Texture(Gdx.files.internal("profiles/" + className + ".png"));
	}

	/**
	 * Gives the actor under the keyboard or controller cursor its stage's keyboard focus, so a
	 * button shows its focused look. A name field takes the focus, and the typing, only from a
	 * click or interact. Any actor, or null, is accepted.
	 */
	public static void setFocusedButton(Actor actor) {
		if (actor != null && actor.getStage() != null && !(actor instanceof TextField)) {
			actor.getStage().setKeyboardFocus(actor);
		}
	}

	/**
	 * Clears the keyboard focus where this actor holds it.
	 */
	public static void unsetFocusedButton(Actor actor) {
		if (actor != null && actor.getStage() != null && actor.getStage().getKeyboardFocus() == actor) {
			actor.getStage().setKeyboardFocus(null);
		}
	}

	/**
	 * Whether an item or ability of this location may be used outside battle where the team is
	 * now: NONE anywhere, BATTLE never, WORLD on the world map, DUNGEON in any dungeon, and
	 * DUNGEON_NO_WARP only there.
	 */
	public static boolean canUse(Location itemLocation, Location currLocation) {
		switch (itemLocation) {
			case NONE:
				return true;
			case DUNGEON:
				return currLocation == Location.DUNGEON || currLocation == Location.DUNGEON_NO_WARP;
			case BATTLE:
				return false;
			default:
				return itemLocation == currLocation;
		}
	}

	/**
	 * Parses a data file's location name, ignoring case. An empty or unknown name is NONE.
	 */
	public static Location toLocation(String location) {
		for (Location l : Location.values()) {
			if (l.name().equalsIgnoreCase(location)) {
				return l;
			}
		}
		return Location.NONE;
	}

	/**
	 * True when the text is a whole number, as Integer.parseInt would read it.
	 */
	public static boolean isNumber(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
