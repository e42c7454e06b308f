/*
 * Holds the game's user options in a single enum instance that reads them from a libGDX
 * Preferences store when the enum is first used and writes them back in save(). load() fills the
 * volumes, speeds and display flags, the language, seven input bindings and the screen mode. It
 * picks keyboard or Xbox-pad binding defaults from the first connected controller, then loads the
 * global save attributes from the GamePreferences store. save() writes the same keys back,
 * rounding floats to one decimal place, and then stores the global attributes, which also hold the
 * achievement flags used by the check and unlock methods. The key bindings are static fields set
 * from the instance, so they are valid once the enum has been initialized.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.mappings.Xbox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.input.KeyCode;

import java.util.Arrays;
import java.util.Locale;

public enum OptionsPreferences implements Disposable
{
	instance;
	public static final String TAG = OptionsPreferences.class.getName();
	/**
	 * Created during instance construction, before the constructor body calls load(), so load()
	 * can read from it at once.
	 */
	private Preferences optionPrefs = Gdx.app.getPreferences("com.lanrinia.concordia.options");

	/**
	 * Deserialized from the "DAT6" entry of GamePreferences' savePrefs rather than from this
	 * store; its achievements array holds 1 in the slot of each unlocked AchievementsEnum ordinal.
	 */
	public GlobalSaveAttributes globalSaveAttributes;
	public float musicVolume;
	public float soundVolume;
	public float buttonOpacity;
	public float battleSpeed;
	public boolean isFastWalk;
	public boolean isConvInstant;
	public float guiScale;
	public boolean isFullscreen;
	/**
	 * The four resolution fields default to the current monitor's display mode when nothing has
	 * been saved.
	 */
	public int resHeight;
	public int resWidth;
	public int resBitsPerPixel;
	public int resRefreshRate;
	// Assigned by load() from the enum constructor, which runs before any static initializer here.
	public static KeyCode keyInteract;
	public static KeyCode keyMenu;
	public static KeyCode keyUp;
	public static KeyCode keyDown;
	public static KeyCode keyLeft;
	public static KeyCode keyRight;
	public static KeyCode keyMap;
	public GameLocale locale;

	OptionsPreferences()
	{
		// Runs load() during enum construction, so on first use of instance every field is set up,
		// including the static key fields and the GamePreferences access.
		load();
	}

	public void load()
	{
		musicVolume = optionPrefs.getFloat("musicVolume", 1.0f);
		soundVolume = optionPrefs.getFloat("soundVolume", 0.8f);
		buttonOpacity = optionPrefs.getFloat("buttonOpacity", 0.8f);
		battleSpeed = optionPrefs.getFloat("battleSpeed", 0.8f);
		isFastWalk = optionPrefs.getBoolean("isFastWalk", true);
		isConvInstant = optionPrefs.getBoolean("isConvInstant", false);
		guiScale = optionPrefs.getFloat("guiScale", 1.0f);
		Locale defLocale = Locale.getDefault();
		String defaultLocale = defLocale.getLanguage();
		Gdx.app.debug(TAG, "Locale.getDefault().getLanguage() = " + defaultLocale);
		// The default language is "ru" only for a Russian system locale; any other language, e.g.
		// "de", falls back to "en".
		if (!defaultLocale.equalsIgnoreCase("ru"))
			defaultLocale = "en";
		Gdx.app.debug(TAG, "defaultLocale = " + defaultLocale);
		String stringLocale = optionPrefs.getString("locale", "");
		Gdx.app.debug(TAG, "stringLocale = " + stringLocale);
		// An empty stored value means nothing was saved yet; the default is then written and
		// flushed immediately so later loads read it back.
		if (stringLocale.isEmpty()) {
			Gdx.app.debug(TAG, "setting locale to default");
			stringLocale = defaultLocale;
			optionPrefs.putString("locale", stringLocale);
			optionPrefs.flush();
		}
		locale = GameLocale.getNameFromValue(stringLocale);

		// keyboard defaults, replaced below if a known controller is connected
		int upKC = Input.Keys.W;
		int downKC = Input.Keys.S;
		int leftKC = Input.Keys.A;
		int rightKC = Input.Keys.D;
		int upVal = 0;
		int downVal = 0;
		int leftVal = 0;
		int rightVal = 0;
		int interactKC = Input.Keys.E;
		int menuKC = Input.Keys.Q;
		int mapKC = Input.Keys.SPACE;
		int upKCE = 0;
		int downKCE = 0;
		int leftKCE = 0;
		int rightKCE = 0;
		int interactKCE = 0;
		int menuKCE = 0;
		int mapKCE = 0;
		// it is the InputTypeEnum ordinal that all seven bindings use as their default, and cn is
		// the default controller name, left empty for keyboard.
		int it = KeyCode.InputTypeEnum.keyboard.ordinal();
		String cn = "";

		try{
			Controller controller;
			Array<Controller> controllers = Controllers.getControllers();
			if (controllers != null && !controllers.isEmpty())
			{
				// Only the first connected controller is looked at; any others have no effect on
				// the defaults.
				controller = controllers.get(0);
				// This check must come before the generic one below, because "xbox one wired" also
				// contains "xbox" and would otherwise get the pov mapping.
				if (controller.getName().toLowerCase().contains("xbox one wired") && SharedLibraryLoader.isMac)
				{
					// on mac this pad reports its d-pad as plain buttons
					it = KeyCode.InputTypeEnum.controller.ordinal();
					interactKC = 0;
					menuKC = 1;
					upKC = 11;
					downKC = 12;
					leftKC = 13;
					rightKC = 14;
					mapKC = 8;
					interactKCE = KeyCode.KeyCodeEnum.button.ordinal();
					menuKCE = KeyCode.KeyCodeEnum.button.ordinal();
					upKCE = KeyCode.KeyCodeEnum.button.ordinal();
					downKCE = KeyCode.KeyCodeEnum.button.ordinal();
					leftKCE = KeyCode.KeyCodeEnum.button.ordinal();
					rightKCE = KeyCode.KeyCodeEnum.button.ordinal();
					mapKCE = KeyCode.KeyCodeEnum.button.ordinal();
					upVal = KeyCode.Direction.north.ordinal();
					downVal = KeyCode.Direction.south.ordinal();
					leftVal = KeyCode.Direction.west.ordinal();
					rightVal = KeyCode.Direction.east.ordinal();
					cn = controller.getName();
				}
				else if (controller.getName().toLowerCase().contains("xbox") ||
						controller.getName().toLowerCase().contains("x-box") ||
						controller.getName().toLowerCase().contains("xinput"))
				{
					it = KeyCode.InputTypeEnum.controller.ordinal();
					interactKC = Xbox.A;
					menuKC = Xbox.B;
					mapKC = Xbox.START;
					// The d-pad is read as a pov hat here, so the direction keycodes are 0 and the
					// direction is carried by the upVal to rightVal values instead.
					upKC = 0;
					downKC = 0;
					leftKC = 0;
					rightKC = 0;
					interactKCE = KeyCode.KeyCodeEnum.button.ordinal();
					menuKCE = KeyCode.KeyCodeEnum.button.ordinal();
					upKCE = KeyCode.KeyCodeEnum.pov.ordinal();
					downKCE = KeyCode.KeyCodeEnum.pov.ordinal();
					leftKCE = KeyCode.KeyCodeEnum.pov.ordinal();
					rightKCE = KeyCode.KeyCodeEnum.pov.ordinal();
					mapKCE = KeyCode.KeyCodeEnum.button.ordinal();
					upVal = KeyCode.Direction.north.ordinal();
					downVal = KeyCode.Direction.south.ordinal();
					leftVal = KeyCode.Direction.west.ordinal();
					rightVal = KeyCode.Direction.east.ordinal();
					cn = controller.getName();
				}
			}
		} catch (Exception e){
			// The exception is only logged; values assigned before it are kept, so the keyboard
			// defaults survive a failure that happens before a branch is entered.
			Gdx.app.error(TAG, "error trying to map default controller: " + e.getMessage() + "; " + Arrays.toString(e.getStackTrace()));
		}

		//get saved data; defaults to controller settings
		int interactKeycode = optionPrefs.getInteger("keyInteractKeyCode", interactKC);
		// Each binding reads five keys: keycode, keycode kind, value, controller name and input
		// type. Saved ordinals index the enums' values() arrays directly, so the stored numbers
		// must match the current enum order.
		KeyCode.KeyCodeEnum interactKeyCodeEnum = KeyCode.KeyCodeEnum.values()[optionPrefs.getInteger("keyInteractKeyCodeEnum", interactKCE)];
		// Interact, menu and map always default their value to 0; only the four directions default
		// to a Direction ordinal.
		int interactValue = optionPrefs.getInteger("keyInteractValue", 0);
		String interactName = optionPrefs.getString("keyInteractName", cn);
		KeyCode.InputTypeEnum interactType;
		try {
			interactType = KeyCode.InputTypeEnum.values()[optionPrefs.getInteger("keyInteractInputType", it)];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			interactType = KeyCode.InputTypeEnum.keyboard;
		}
		keyInteract = new KeyCode(interactType, interactKeycode, interactKeyCodeEnum, interactValue, interactName);
		int menuKeycode = optionPrefs.getInteger("keyMenuKeyCode", menuKC);
		KeyCode.KeyCodeEnum menuKeyCodeEnum = KeyCode.KeyCodeEnum.values()[optionPrefs.getInteger("keyMenuKeyCodeEnum", menuKCE)];
		int menuValue = optionPrefs.getInteger("keyMenuValue", 0);
		String menuName = optionPrefs.getString("keyMenuName", cn);
		KeyCode.InputTypeEnum menuType;
		try {
			menuType = KeyCode.InputTypeEnum.values()[optionPrefs.getInteger("keyMenuInputType", it)];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			menuType = KeyCode.InputTypeEnum.keyboard;
		}
		keyMenu = new KeyCode(menuType, menuKeycode, menuKeyCodeEnum, menuValue, menuName);
		int upKeycode = optionPrefs.getInteger("keyUpKeyCode", upKC);
		KeyCode.KeyCodeEnum upKeyCodeEnum = KeyCode.KeyCodeEnum.values()[optionPrefs.getInteger("keyUpKeyCodeEnum", upKCE)];
		int upValue = optionPrefs.getInteger("keyUpValue", upVal);
		String upName = optionPrefs.getString("keyUpName", cn);
		KeyCode.InputTypeEnum upType;
		try {
			upType = KeyCode.InputTypeEnum.values()[optionPrefs.getInteger("keyUpInputType", it)];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			upType = KeyCode.InputTypeEnum.keyboard;
		}
		keyUp = new KeyCode(upType, upKeycode, upKeyCodeEnum, upValue, upName);
		int downKeycode = optionPrefs.getInteger("keyDownKeyCode", downKC);
		KeyCode.KeyCodeEnum downKeyCodeEnum = KeyCode.KeyCodeEnum.values()[optionPrefs.getInteger("keyDownKeyCodeEnum", downKCE)];
		int downValue = optionPrefs.getInteger("keyDownValue", downVal);
		String downName = optionPrefs.getString("keyDownName", cn);
		KeyCode.InputTypeEnum downType;
		try {
			downType = KeyCode.InputTypeEnum.values()[optionPrefs.getInteger("keyDownInputType", it)];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			downType = KeyCode.InputTypeEnum.keyboard;
		}
		keyDown = new KeyCode(downType, downKeycode, downKeyCodeEnum, downValue, downName);
		int leftKeycode = optionPrefs.getInteger("keyLeftKeyCode", leftKC);
		KeyCode.KeyCodeEnum leftKeyCodeEnum = KeyCode.KeyCodeEnum.values()[optionPrefs.getInteger("keyLeftKeyCodeEnum", leftKCE)];
		int leftValue = optionPrefs.getInteger("keyLeftValue", leftVal);
		String leftName = optionPrefs.getString("keyLeftName", cn);
		KeyCode.InputTypeEnum leftType;
		try {
			leftType = KeyCode.InputTypeEnum.values()[optionPrefs.getInteger("keyLeftInputType", it)];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			leftType = KeyCode.InputTypeEnum.keyboard;
		}
		keyLeft = new KeyCode(leftType, leftKeycode, leftKeyCodeEnum, leftValue, leftName);
		int rightKeycode = optionPrefs.getInteger("keyRightKeyCode", rightKC);
		KeyCode.KeyCodeEnum rightKeyCodeEnum = KeyCode.KeyCodeEnum.values()[optionPrefs.getInteger("keyRightKeyCodeEnum", rightKCE)];
		int rightValue = optionPrefs.getInteger("keyRightValue", rightVal);
		String rightName = optionPrefs.getString("keyRightName", cn);
		KeyCode.InputTypeEnum rightType;
		try {
			rightType = KeyCode.InputTypeEnum.values()[optionPrefs.getInteger("keyRightInputType", it)];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			rightType = KeyCode.InputTypeEnum.keyboard;
		}
		keyRight = new KeyCode(rightType, rightKeycode, rightKeyCodeEnum, rightValue, rightName);
		int mapKeycode = optionPrefs.getInteger("keyMapKeyCode", mapKC);
		KeyCode.KeyCodeEnum mapKeyCodeEnum = KeyCode.KeyCodeEnum.values()[optionPrefs.getInteger("keyMapKeyCodeEnum", mapKCE)];
		int mapValue = optionPrefs.getInteger("keyMapValue", 0);
		String mapName = optionPrefs.getString("keyMapName", cn);
		KeyCode.InputTypeEnum mapType;
		try {
			mapType = KeyCode.InputTypeEnum.values()[optionPrefs.getInteger("keyMapInputType", it)];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			mapType = KeyCode.InputTypeEnum.keyboard;
		}
		keyMap = new KeyCode(mapType, mapKeycode, mapKeyCodeEnum, mapValue, mapName);

		Graphics.Monitor monitor = Gdx.graphics.getMonitor();
		// Resolution defaults come from the current mode of the current monitor, so a first run
		// matches the desktop; fullscreen defaults to true.
		Graphics.DisplayMode displayMode = Gdx.graphics.getDisplayMode(monitor);

		resWidth = optionPrefs.getInteger("resWidth", displayMode.width);
		resHeight = optionPrefs.getInteger("resHeight", displayMode.height);
		resRefreshRate = optionPrefs.getInteger("resRefreshRate", displayMode.refreshRate);
		resBitsPerPixel = optionPrefs.getInteger("resBitsPerPixel", displayMode.bitsPerPixel);
		isFullscreen = optionPrefs.getBoolean("resFullscreen", true);

		// Last step. It reads GamePreferences.instance, so that singleton is initialized from here
		// if it was not already.
		loadGlobalAttributes();
	}

	public void save()
	{
		// Floats are stored rounded to one decimal. For example, a soundVolume of 0.75 is saved as
		// 0.8, because 7.5 rounds up to 8, which is then divided by 10.
		optionPrefs.putFloat("musicVolume", roundFloat(musicVolume, 1));
		optionPrefs.putFloat("soundVolume", roundFloat(soundVolume, 1));
		optionPrefs.putFloat("buttonOpacity", roundFloat(buttonOpacity, 1));
		optionPrefs.putFloat("battleSpeed", roundFloat(battleSpeed, 1));
		optionPrefs.putBoolean("isFastWalk", isFastWalk);
		optionPrefs.putBoolean("isConvInstant", isConvInstant);
		optionPrefs.putFloat("guiScale", roundFloat(guiScale, 1));
		optionPrefs.putString("locale", locale.getValue());
		// Key names must match those read in load(); otherwise the saved binding is not found and
		// the default is used.
		optionPrefs.putInteger("keyUpKeyCode", keyUp.keycode);
		optionPrefs.putInteger("keyUpKeyCodeEnum", keyUp.keyCodeEnum.ordinal());
		optionPrefs.putInteger("keyUpValue", keyUp.value);
		optionPrefs.putInteger("keyUpInputType", keyUp.inputType.ordinal());
		optionPrefs.putString("keyUpName", keyUp.controllerName);
		optionPrefs.putInteger("keyDownKeyCode", keyDown.keycode);
		optionPrefs.putInteger("keyDownKeyCodeEnum", keyDown.keyCodeEnum.ordinal());
		optionPrefs.putInteger("keyDownValue", keyDown.value);
		optionPrefs.putInteger("keyDownInputType", keyDown.inputType.ordinal());
		optionPrefs.putString("keyDownName", keyDown.controllerName);
		optionPrefs.putInteger("keyLeftKeyCode", keyLeft.keycode);
		optionPrefs.putInteger("keyLeftKeyCodeEnum", keyLeft.keyCodeEnum.ordinal());
		optionPrefs.putInteger("keyLeftValue", keyLeft.value);
		optionPrefs.putInteger("keyLeftInputType", keyLeft.inputType.ordinal());
		optionPrefs.putString("keyLeftName", keyLeft.controllerName);
		optionPrefs.putInteger("keyRightKeyCode", keyRight.keycode);
		optionPrefs.putInteger("keyRightKeyCodeEnum", keyRight.keyCodeEnum.ordinal());
		optionPrefs.putInteger("keyRightValue", keyRight.value);
		optionPrefs.putInteger("keyRightInputType", keyRight.inputType.ordinal());
		optionPrefs.putString("keyRightName", keyRight.controllerName);
		optionPrefs.putInteger("keyInteractKeyCode", keyInteract.keycode);
		optionPrefs.putInteger("keyInteractKeyCodeEnum", keyInteract.keyCodeEnum.ordinal());
		optionPrefs.putInteger("keyInteractValue", keyInteract.value);
		optionPrefs.putInteger("keyInteractInputType", keyInteract.inputType.ordinal());
		optionPrefs.putString("keyInteractName", keyInteract.controllerName);
		optionPrefs.putInteger("keyMapKeyCode", keyMap.keycode);
		optionPrefs.putInteger("keyMapKeyCodeEnum", keyMap.keyCodeEnum.ordinal());
		optionPrefs.putInteger("keyMapValue", keyMap.value);
		optionPrefs.putInteger("keyMapInputType", keyMap.inputType.ordinal());
		optionPrefs.putString("keyMapName", keyMap.controllerName);
		optionPrefs.putInteger("keyMenuKeyCode", keyMenu.keycode);
		optionPrefs.putInteger("keyMenuKeyCodeEnum", keyMenu.keyCodeEnum.ordinal());
		optionPrefs.putInteger("keyMenuValue", keyMenu.value);
		optionPrefs.putInteger("keyMenuInputType", keyMenu.inputType.ordinal());
		optionPrefs.putString("keyMenuName", keyMenu.controllerName);

		optionPrefs.putInteger("resWidth", resWidth);
		optionPrefs.putInteger("resHeight", resHeight);
		optionPrefs.putInteger("resRefreshRate", resRefreshRate);
		optionPrefs.putInteger("resBitsPerPixel", resBitsPerPixel);
		optionPrefs.putBoolean("resFullscreen", isFullscreen);

		// The options store is flushed before the global attributes are written to the separate
		// GamePreferences store.
		optionPrefs.flush();
		saveGlobalAttributes();
	}

	private void saveGlobalAttributes() {
		// An empty serialization is retried once; a second empty result throws, so an empty string
		// is never written under "DAT6".
		String synStr = globalSaveAttributes.serialize();
		if (synStr.isEmpty())
		{
			synStr = globalSaveAttributes.serialize();
			if (synStr.isEmpty())
			{
				throw new RuntimeException("unable to save file.");
			}
		}

		GamePreferences.instance.savePrefs.putString("DAT6", synStr);
		GamePreferences.instance.savePrefs.flush();
	}

	private void loadGlobalAttributes() {
		// libGDX returns an empty string for a missing key, which is treated as a first run and
		// gets fresh attributes.
		String synStr = GamePreferences.instance.savePrefs.getString("DAT6");
		if (synStr.isEmpty())
		{
			globalSaveAttributes = new GlobalSaveAttributes();
		}
		else
		{
			globalSaveAttributes = GlobalSaveAttributes.deserialize(synStr);
		}
	}

	public void checkOverNineThousandAchievement(int curLevelScore, Concordia game)
	{
		// The score must be strictly above 9000; exactly 9000 does not unlock. The local flag is
		// set first, which also saves all options, and then the play services are told.
		if (curLevelScore > 9000 && !OptionsPreferences.instance.hasAchievement(AchievementsEnum.its_over_9000))
		{
			OptionsPreferences.instance.unlockAchievement(AchievementsEnum.its_over_9000);
			game.playServices.unlockAchievement(AchievementsEnum.its_over_9000);
		}
	}

	public boolean hasAchievement(AchievementsEnum ae)
	{
		// An achievement counts as held only when its slot, indexed by the enum ordinal, is
		// exactly 1.
		return this.globalSaveAttributes.achievements[ae.ordinal()] == 1;
	}

	public void unlockAchievement(AchievementsEnum ae)
	{
		this.globalSaveAttributes.achievements[ae.ordinal()] = 1;
		// Persists through the full save(), so all options and key bindings are rewritten along
		// with the achievement.
		OptionsPreferences.instance.save();
	}

	public void checkAccessorizeAchievement(final LevelUI ui) {
		// All but two accessories must be owned or equipped, e.g. a list of 10 needs 8. With two
		// or fewer accessories the target is 0 or below, so the achievement unlocks on any call.
		int accessoryCountNeeded = Team.instance.accessoriesList.size()-2;
		int accessoryCount = 0;
		for (int i = 0; i < Team.instance.accessoriesList.size(); i++)
		{
			// An accessory with no stock still counts when some player has it equipped, found by
			// comparing that player's accessory index with its list position i.
			if (Team.instance.accessoriesList.get(i).getAmount() <= 0)
			{
				for (int x = 0; x < GamePreferences.instance.players.length; x++)
				{
					if (i == GamePreferences.instance.players[x].getAccessory())
					{
						accessoryCount++;
						break;
					}
				}
			}
			else
			{
				accessoryCount++;
			}
		}
		// Unlocks every time the count reaches the target, and each unlock saves all options.
		if (accessoryCount >= accessoryCountNeeded)
		{
			OptionsPreferences.instance.unlockAchievement(AchievementsEnum.accessorize);
			ui.game.playServices.unlockAchievement(AchievementsEnum.accessorize);
		}
	}

	public String getLocalePath() {
		// Only GameLocale.RUSSIA gets a subfolder; null and every other locale use the base path.
		if (this.locale == null) {
			return "";
		} else if (this.locale == GameLocale.RUSSIA) {
			return "ru/";
		} else
			return "";
	}

	public String getFlagImagePath()
	{
		return getFlagImagePath(this.locale);
	}
	public static String getFlagImagePath(GameLocale gameLocale)
	{
		// Null falls back to usa.png; otherwise the file name is the enum constant's name in
		// lowercase, e.g. RUSSIA gives icons/flags/russia.png.
		if (gameLocale == null) {
			return "icons/flags/" + "usa.png";
		} else {
			return "icons/flags/" + (gameLocale.name().toLowerCase() + ".png");
		}
	}

	@Override
	public void dispose()
	{
		// Only the global attributes are written here; option fields changed since the last save()
		// are not persisted by dispose.
		saveGlobalAttributes();
	}

	public static float roundFloat(float numIn, int numDecPlacesIn) {
		// temp becomes 10 to the power of numDecPlacesIn. For 0 or negative places the loop does
		// not run and temp stays 10, so one decimal is kept.
		int temp = 10;
		for (int i = 1; i < numDecPlacesIn; i++)
			temp *= 10;
		float flTemp = (numIn * temp);
		int roun;
		// Rounds half up on the scaled value: 0.34 gives 3.4, kept as 3, and returns 0.3. For
		// negatives the cast truncates toward zero and the fraction is negative, so -0.26 gives
		// -2.6, which is cast to -2 and returned as -0.2.
		if ((flTemp - (int) flTemp) >= 0.5f)
		{
			roun = (int) (flTemp + 1.0f);
		}
		else
		{
			roun = (int) (flTemp);
		}
		return ((float) roun / (float) temp);
	}
}
