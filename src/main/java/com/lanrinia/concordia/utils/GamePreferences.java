/*
 * Holds the game's one live save state (map, position, vehicles, party, inventory counts, enemy
 * defeat counts, play time, gold and warp data) and moves it to and from libGDX Preferences. Four
 * numbered slots and one continue slot are kept as serialized SaveFile strings under fixed keys,
 * and updateSaveFiles reads them at construction. A session is filled by loadNewGame,
 * load/loadContinue or loadTest, and each of these calls Team.instance.initItems once the count
 * arrays are set. save later reads the amounts back from Team's item lists and the player array.
 * startTime, savedTime and currTime together track running play time.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.AbstractPlayer;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.TempStatuses;
import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.mvc.LevelModel;

/**
 * A single-constant enum, so the constructor runs once, when the enum is first initialized, and
 * every caller shares the same state.
 */
public enum GamePreferences implements Disposable {
	instance;

	// ready obtained item list
	public static final int NUM_OBTAINED = 300;

	// ready item list
	public static final int NUM_ITEMS = 40;

	// ready weapon list
	public static final int NUM_WEAPONS = 62;

	// ready armor list
	public static final int NUM_ARMOR = 51;

	// ready headgear list
	public static final int NUM_HEADGEAR = 28;

	// ready accessory list
	public static final int NUM_ACCESSORIES = 44;

	// ready key item list
	public static final int NUM_KEYITEMS = 19;

	public static final String TAG = GamePreferences.class.getName();

	/**
	 * Preferences key for the continue slot, which saveContinue rewrites on every save that is not
	 * skipped.
	 */
	private final String CONT_PREF_NAME = "DAT5";

	/**
	 * Keys for the four manual slots; index i here always pairs with saveFiles[i].
	 */
	private final String[] SAVE_PREF_NAMES= {"DAT1", "DAT2", "DAT3", "DAT4"};

	public final String ACHIEVEMENTS_PREF_NAME = "DAT6";

	// menu stuff
	public float volume = 1.0f;

	// saved game data
	public Preferences savePrefs;

	/**
	 * In-memory copy of the continue slot; the private save writes into this same object, so it
	 * stays in step with what is stored.
	 */
	public SaveFile continueFile;

	/**
	 * One entry per SAVE_PREF_NAMES key; a slot with no stored string holds a fresh SaveFile.
	 */
	public SaveFile[] saveFiles;

	public LevelEnum level;

	/**
	 * Starting tile on the current map; loadGame may shift the x value for older save versions.
	 */
	public int xStart;
	public int yStart;

	/**
	 * Set on load; the private save stores Team.instance.currDirection rather than this field.
	 */
	public Move direction;

	public TravelType currTravelType;

	/**
	 * newGame sets both vehicle positions to -10, -10.
	 */
	public int boatX;
	public int boatY;

	public int airshipX;
	public int airshipY;

	/**
	 * Always four entries after any load; the array order is the party order, and swapPlayers
	 * changes it.
	 */
	public Player[] players;

	/**
	 * loadGame pads or truncates this to NUM_OBTAINED entries; loadTest keeps the length given in
	 * the XML.
	 */
	public int[] obtainedItems;

	// number of items
	public int[] itemAmts;

	// number of weapons
	public int[] weaponAmts;

	// number of armor
	public int[] armorAmts;

	// number of headgear
	public int[] headgearAmts;

	// number of accessories
	public int[] accessoryAmts;

	// key Items
	public int[] keyItemAmts;

	// set to the number of enemies at creation
	// number of times an enemy party has been defeated
	public int[] enemyDefeatedAmts;

	// saved game play time
	public long savedTime;

	/**
	 * Clock reading in milliseconds at which the current unrecorded stretch of play began; total
	 * play time is savedTime + currTime - startTime.
	 */
	public long startTime;

	/**
	 * Last sampled clock value; getTime and getHours use it as is, so the shown time only moves
	 * when save, pauseTime, resumeTime or a load updates it.
	 */
	public long currTime;

	/**
	 * increaseGold caps this at 9999999 and decreaseGold never takes it below zero; loaded values
	 * are used unchanged.
	 */
	private int gold;

	public WarpHelper warpHelper;

	// singleton instance
	GamePreferences() {
		// Gdx.app must already exist when the enum is first touched, because the constructor reads
		// Preferences at once.
		savePrefs = Gdx.app.getPreferences("com.lanrinia.concordia.data");
		saveFiles = new SaveFile[4];
		// Slots are read before anything is loaded so menus can show their contents straight away.
		updateSaveFiles();
		warpHelper = new WarpHelper();
		currTravelType = TravelType.walk;
	}

	/**
	 * Rebuilds saveFiles and continueFile from the stored strings, giving a blank SaveFile for
	 * every key that is missing or empty.
	 */
	public void updateSaveFiles() {
		for(int i = 0; i < saveFiles.length; i++) {
			if(savePrefs.getString(SAVE_PREF_NAMES[i], "").isEmpty()) {
				saveFiles[i] = new SaveFile();
			} else {
				saveFiles[i] = SaveFile.deserialize(savePrefs.getString(SAVE_PREF_NAMES[i]));
			}
		}
		if(savePrefs.getString(CONT_PREF_NAME, "").isEmpty()) {
			continueFile = new SaveFile();
		} else {
			continueFile = SaveFile.deserialize(savePrefs.getString(CONT_PREF_NAME));
		}
	}

    /**
     * Fills the whole state from test.xml in external storage, as a loaded game would. A parse
     * failure is logged and rethrown as a RuntimeException.
     */
    public void loadTest() {
        Gdx.app.log(TAG, "GamePreferences_loadTest");
        XmlReader testDataXml = new XmlReader();
        Element testData;
        try {
            testData = testDataXml.parse(Gdx.files.external("test.xml"));
        } catch(Exception e) {
        	Gdx.app.log(TAG, "unable to read test.xml file.");
        	throw new RuntimeException(e);
        }
        if(testData == null) {
        	Gdx.app.log(TAG, "testDataXml null.");
        	throw new RuntimeException("testDataXml null.");
        }
        // create level object from maps\"level name"
		level = LevelEnum.fromName(testData.getChildByName("level").getText());
        xStart = testData.getInt("xStart");
        yStart = testData.getInt("yStart");
        direction = Move.fromInteger(testData.getInt("direction"));
        // valueOf needs the exact constant name; any other text throws IllegalArgumentException.
        currTravelType = TravelType.valueOf(testData.getChildByName("travelType").getText());
        boatX = testData.getInt("boatX");
        boatY = testData.getInt("boatY");
        airshipX = testData.getInt("airshipX");
        airshipY = testData.getInt("airshipY");
        players = new Player[4];
        // The stat-bonus fields default to 0 when absent, while the other getInt calls have no
        // default.
        players[0] = new Player(
				Constants.getPlayerClass(testData.getChildByName("player1").getText()), // player class
				testData.getChildByName("player1name").getText(), // name
				testData.getInt("player1hp"), // hp
				testData.getInt("player1xp"), // xp
				testData.getInt("player1ap"), // ap
				testData.getInt("player1level"), // playerLevel
				testData.getInt("player1weapon"), // weapon
				testData.getInt("player1armor"), // armor
				testData.getInt("player1headgear"), // headgear
				testData.getInt("player1accessory"), // accessory
				testData.getInt("player1hpPlus", 0), // hpPlus
				testData.getInt("player1apPlus", 0), // apPlus
				testData.getInt("player1strPlus", 0), // strPlus
				testData.getInt("player1defPlus", 0), // defPlus
				testData.getInt("player1magPlus", 0), // magPlus
				testData.getInt("player1absPlus", 0), // absPlus
				testData.getInt("player1accPlus", 0), // accPlus
				testData.getInt("player1evaPlus", 0), // evaPlus
				testData.getInt("player1agiPlus", 0) // agiPlus
		);
		// The statuses element must be present, but empty text leaves the player's default
		// statuses in place.
		String tempString = testData.getChildByName("player1statuses").getText();
		if(tempString != null && !tempString.isEmpty()) {
			players[0].setTempStatuses(TempStatuses.fromString(tempString));
		}
		// Boolean.valueOf is true only for "true", with case ignored; any other text, including
		// null, gives false.
		players[0].setFront(Boolean.valueOf(testData.getChildByName("player1isFront").getText()));
        players[1] = new Player(
				Constants.getPlayerClass(testData.getChildByName("player2").getText()), // player class
				testData.getChildByName("player2name").getText(), // name
				testData.getInt("player2hp"), // hp
				testData.getInt("player2xp"), // xp
				testData.getInt("player2ap"), // ap
				testData.getInt("player2level"), // playerLevel
				testData.getInt("player2weapon"), // weapon
				testData.getInt("player2armor"), // armor
				testData.getInt("player2headgear"), // headgear
				testData.getInt("player2accessory"), // accessory
				testData.getInt("player2hpPlus", 0), // hpPlus
				testData.getInt("player2apPlus", 0), // apPlus
				testData.getInt("player2strPlus", 0), // strPlus
				testData.getInt("player2defPlus", 0), // defPlus
				testData.getInt("player2magPlus", 0), // magPlus
				testData.getInt("player2absPlus", 0), // absPlus
				testData.getInt("player2accPlus", 0), // accPlus
				testData.getInt("player2evaPlus", 0), // evaPlus
				testData.getInt("player2agiPlus", 0) // agiPlus
		);
		tempString = testData.getChildByName("player2statuses").getText();
		if(tempString != null && !tempString.isEmpty()) {
			players[1].setTempStatuses(TempStatuses.fromString(tempString));
		}
		players[1].setFront(Boolean.valueOf(testData.getChildByName("player2isFront").getText()));
        players[2] = new Player(
				Constants.getPlayerClass(testData.getChildByName("player3").getText()), // player class
				testData.getChildByName("player3name").getText(), // name
				testData.getInt("player3hp"), // hp
				testData.getInt("player3xp"), // xp
				testData.getInt("player3ap"), // ap
				testData.getInt("player3level"), // playerLevel
				testData.getInt("player3weapon"), // weapon
				testData.getInt("player3armor"), // armor
				testData.getInt("player3headgear"), // headgear
				testData.getInt("player3accessory"), // accessory
				testData.getInt("player3hpPlus", 0), // hpPlus
				testData.getInt("player3apPlus", 0), // apPlus
				testData.getInt("player3strPlus", 0), // strPlus
				testData.getInt("player3defPlus", 0), // defPlus
				testData.getInt("player3magPlus", 0), // magPlus
				testData.getInt("player3absPlus", 0), // absPlus
				testData.getInt("player3accPlus", 0), // accPlus
				testData.getInt("player3evaPlus", 0), // evaPlus
				testData.getInt("player3agiPlus", 0) // agiPlus
		);
		tempString = testData.getChildByName("player3statuses").getText();
		if(tempString != null && !tempString.isEmpty()) {
			players[2].setTempStatuses(TempStatuses.fromString(tempString));
		}
		players[2].setFront(Boolean.valueOf(testData.getChildByName("player3isFront").getText()));
        players[3] = new Player(
				Constants.getPlayerClass(testData.getChildByName("player4").getText()), // player class
				testData.getChildByName("player4name").getText(), // name
				testData.getInt("player4hp"), // hp
				testData.getInt("player4xp"), // xp
				testData.getInt("player4ap"), // ap
				testData.getInt("player4level"), // playerLevel
				testData.getInt("player4weapon"), // weapon
				testData.getInt("player4armor"), // armor
				testData.getInt("player4headgear"), // headgear
				testData.getInt("player4accessory"), // accessory
				testData.getInt("player4hpPlus", 0), // hpPlus
				testData.getInt("player4apPlus", 0), // apPlus
				testData.getInt("player4strPlus", 0), // strPlus
				testData.getInt("player4defPlus", 0), // defPlus
				testData.getInt("player4magPlus", 0), // magPlus
				testData.getInt("player4absPlus", 0), // absPlus
				testData.getInt("player4accPlus", 0), // accPlus
				testData.getInt("player4evaPlus", 0), // evaPlus
				testData.getInt("player4agiPlus", 0) // agiPlus
		);
		tempString = testData.getChildByName("player4statuses").getText();
		if(tempString != null && !tempString.isEmpty()) {
			players[3].setTempStatuses(TempStatuses.fromString(tempString));
		}
		players[3].setFront(Boolean.valueOf(testData.getChildByName("player4isFront").getText()));
		// Each list is a comma-separated string parsed into an array of exactly that many entries,
		// so "4,0,2" becomes {4, 0, 2}; spaces around the numbers would make parseInt fail.
		tempString = testData.getChildByName("obtainedItems").getText();
		String[] tempList = tempString.split(",");
		obtainedItems = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			obtainedItems[i] = Integer.parseInt(tempList[i]);
		}

		tempString = testData.getChildByName("itemAmts").getText();
		tempList = tempString.split(",");
		itemAmts = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			itemAmts[i] = Integer.parseInt(tempList[i]);
		}

		tempString = testData.getChildByName("weaponAmts").getText();
		tempList = tempString.split(",");
		weaponAmts = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			weaponAmts[i] = Integer.parseInt(tempList[i]);
		}

		tempString = testData.getChildByName("armorAmts").getText();
		tempList = tempString.split(",");
		armorAmts = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			armorAmts[i] = Integer.parseInt(tempList[i]);
		}

		tempString = testData.getChildByName("headgearAmts").getText();
		tempList = tempString.split(",");
		headgearAmts = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			headgearAmts[i] = Integer.parseInt(tempList[i]);
		}

		tempString = testData.getChildByName("accessoryAmts").getText();
		tempList = tempString.split(",");
		accessoryAmts = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			accessoryAmts[i] = Integer.parseInt(tempList[i]);
		}

		tempString = testData.getChildByName("keyItemAmts").getText();
		tempList = tempString.split(",");
		keyItemAmts = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			keyItemAmts[i] = Integer.parseInt(tempList[i]);
		}

		tempString = testData.getChildByName("enemyDefeatedAmts").getText();
		tempList = tempString.split(",");
		enemyDefeatedAmts = new int[tempList.length];
		for(int i = 0; i < tempList.length; i++) {
			enemyDefeatedAmts[i] = Integer.parseInt(tempList[i]);
		}

		// time
        savedTime = testData.getInt("time");
        // The clock restarts here, so none of the time before loading counts as play time.
        startTime = TimeUtils.millis();
		currTime = startTime;

		gold = testData.getInt("gold");

		// warp helper
		String temp = testData.getChildByName("warp").getText();
		warpHelper.loadVisited(temp);
		// load exit to data
		temp = testData.getChildByName("exitTo").getText();
		// A missing exit value or the literal text "null" falls back to the dale map.
		if(temp == null || temp.equals("null")) {
			temp = LevelEnum.dale.name();
		}
		warpHelper.exitTo = LevelEnum.fromName(temp);

		// load items
		Team.instance.initItems();
    }

    /**
     * Returns a fresh SaveFile that carries only the two distances, 10 and 0 when the XML omits
     * them, for use with loadDistances(SaveFile).
     */
    public SaveFile loadTestDistances() {
		Gdx.app.log(TAG, "loadTestDistances");
		XmlReader testDataXml = new XmlReader();
		Element testData;
		try {
			testData = testDataXml.parse(Gdx.files.external("test.xml"));
		} catch(Exception e) {
			Gdx.app.log(TAG, "unable to read test.xml file.");
			throw new RuntimeException(e);
		}

		SaveFile temp = new SaveFile();
		temp.nextDistance = testData.getInt("nextDistance", 10);
		temp.hideDistance = testData.getInt("hideDistance", 0);

		return temp;
	}

	/**
	 * Copies a slot's distances into the static LevelModel fields from the in-memory saveFiles
	 * entry; it does not read Preferences.
	 */
	public void loadDistances(int saveIndex) {
		Gdx.app.log(TAG, "loadDistances");
		LevelModel.nextDistance = saveFiles[saveIndex].nextDistance;
		LevelModel.hideDistance = saveFiles[saveIndex].hideDistance;
	}

    /**
     * The order matters: newGame sets the count arrays and placeholder players, initItems builds
     * the items from those arrays, and initPlayers then puts in the real level 1 players.
     */
    public void loadNewGame(String player1Class, String player1Name, String player2Class, String player2Name, String player3Class, String player3Name, String player4Class, String player4Name) {
        Gdx.app.log(TAG, "GamePreferences_loadNewGame");
        newGame(player1Class, player1Name, player2Class, player2Name, player3Class, player3Name, player4Class, player4Name);
		Team.instance.initItems();
		initPlayers(player1Class, player1Name, player2Class, player2Name, player3Class, player3Name, player4Class, player4Name);
    }

    // create a new game
    // Note: this method gets called from loadNewGame
    private void newGame(String player1Class, String player1Name, String player2Class, String player2Name, String player3Class, String player3Name, String player4Class, String player4Name) {
		// create level object from maps\"level name"
		level = LevelEnum.dale;

		// start location
		xStart = 33;
		// A new game starts at tile (33, 14) on dale, facing up.
		yStart = 14;
		direction = Move.UP;

		currTravelType = TravelType.walk;

		// Both vehicles start at -10, -10 and are saved with those values until something changes
		// them.
		boatX = -10;
		boatY = -10;

		airshipX = -10;
		airshipY = -10;

		// placeholder players, replaced by initPlayers once the items are initialized
		players = new Player[4];
		AbstractPlayer.getPlayer(player1Class);
		// A placeholder with 1 hp and level 1, built through the six-argument constructor.
		players[0] = new Player(
				Constants.getPlayerClass(player1Class), // player class
				player1Name, // name
				1, // hp
				0, // xp
				0, // ap
				1 // playerLevel
		);
		AbstractPlayer.getPlayer(player2Class);
		players[1] = new Player(
				Constants.getPlayerClass(player2Class), // player class
				player2Name, // name
				1, // hp
				0, // xp
				0, // ap
				1 // playerLevel
		);
		AbstractPlayer.getPlayer(player3Class);
		players[2] = new Player(
				Constants.getPlayerClass(player3Class), // player class
				player3Name, // name
				1, // hp
				0, // xp
				0, // ap
				1 // playerLevel
		);
		AbstractPlayer.getPlayer(player4Class);
		players[3] = new Player(
				Constants.getPlayerClass(player4Class), // player class
				player4Name, // name
				1, // hp
				0, // xp
				0, // ap
				1 // playerLevel
		);
		obtainedItems = new int[NUM_OBTAINED];
		for(int i = 0; i < obtainedItems.length; i++) {
			obtainedItems[i] = 0;
		}
		itemAmts = new int[NUM_ITEMS];
		for(int i = 0; i < itemAmts.length; i++) {
			itemAmts[i] = 0;
		}
		// start with 4 of the first item
		itemAmts[0] = 4;
		weaponAmts = new int[NUM_WEAPONS];
		for(int i = 0; i < weaponAmts.length; i++) {
			weaponAmts[i] = 0;
		}
		armorAmts = new int[NUM_ARMOR];
		for(int i = 0; i < armorAmts.length; i++) {
			armorAmts[i] = 0;
		}
		headgearAmts = new int[NUM_HEADGEAR];
		for(int i = 0; i < headgearAmts.length; i++) {
			headgearAmts[i] = 0;
		}
		accessoryAmts = new int[NUM_ACCESSORIES];
		for(int i = 0; i < accessoryAmts.length; i++) {
			accessoryAmts[i] = 0;
		}
		keyItemAmts = new int[NUM_KEYITEMS];
		for(int i = 0; i < keyItemAmts.length; i++) {
			keyItemAmts[i] = 0;
		}
		// One counter per EnemyEnum constant, so the array grows with that enum.
		enemyDefeatedAmts = new int[EnemyEnum.values().length];
		for(int i = 0; i < enemyDefeatedAmts.length; i++) {
			enemyDefeatedAmts[i] = 0;
		}
        // Play time starts at zero and the clock from now.
        savedTime = 0;
        startTime = TimeUtils.millis();
		currTime = startTime;

		// Every new game starts with 250 gold.
		gold = 250;

		// Warp data is reset, and the exit target is set to the starting map.
		warpHelper.loadVisited("");
		String temp = LevelEnum.dale.name(); // the starting map
		warpHelper.exitTo = LevelEnum.fromName(temp);
    }

	/**
	 * Rebuilds each player with the level 1 maximum hp and ap that AbstractPlayer.getPlayer gives
	 * for the class name, and keeps the chosen names.
	 */
	private void initPlayers(String player1Class, String player1Name, String player2Class, String player2Name, String player3Class, String player3Name, String player4Class, String player4Name) {
		AbstractPlayer player1 = AbstractPlayer.getPlayer(player1Class);
    	players[0] = new Player(
				Constants.getPlayerClass(player1Class), // player class
				player1Name, // name
				player1.getClassMaxHp(1), // hp
				0, // xp
				player1.getClassMaxAp(1), // ap
				1 // playerLevel
		);
		AbstractPlayer player2 = AbstractPlayer.getPlayer(player2Class);
		players[1] = new Player(
				Constants.getPlayerClass(player2Class), // player class
				player2Name, // name
				player2.getClassMaxHp(1), // hp
				0, // xp
				player2.getClassMaxAp(1), // ap
				1 // playerLevel
		);
		AbstractPlayer player3 = AbstractPlayer.getPlayer(player3Class);
		players[2] = new Player(
				Constants.getPlayerClass(player3Class), // player class
				player3Name, // name
				player3.getClassMaxHp(1), // hp
				0, // xp
				player3.getClassMaxAp(1), // ap
				1 // playerLevel
		);
		AbstractPlayer player4 = AbstractPlayer.getPlayer(player4Class);
		players[3] = new Player(
				Constants.getPlayerClass(player4Class), // player class
				player4Name, // name
				player4.getClassMaxHp(1), // hp
				0, // xp
				player4.getClassMaxAp(1), // ap
				1 // playerLevel
		);
	}

    /**
     * saveIndex must be 0 to 3, because it indexes both saveFiles and SAVE_PREF_NAMES.
     */
    public void load(int saveIndex) {
    	loadGame(saveFiles[saveIndex], SAVE_PREF_NAMES[saveIndex]);
    }

    public void loadContinue() {
     	loadGame(continueFile, CONT_PREF_NAME);
    }

    // load game data here
    // Note: this method gets called from load and loadContinue
    private void loadGame(SaveFile saveFile, String prefName) {
        Gdx.app.log(TAG, "GamePreferences_load");
        // State is read again from the string stored under prefName rather than from any in-memory
        // SaveFile.
        SaveFile file = SaveFile.deserialize(savePrefs.getString(prefName));
        Gdx.app.log(TAG, "GamePreferences_load");
		// create level object from maps\"level name"
		this.level = LevelEnum.fromName(file.level);
		// The last two characters of the stored string are taken as the version tag, so a string
		// ending in "v1" gives "v1".
		String saveVersion = savePrefs.getString(prefName).substring(savePrefs.getString(prefName).length() - 2);
		// Version 1 saves get both shifts, because saveVersion becomes "v2" and falls into the
		// next block. A v1 save on kulon with xStart 10 ends at 12, while a v1 save on champa,
		// viera or rayand_outside_main ends at 11. Any other tag leaves xStart as it was.
		if(saveVersion.equals("v1")) {
			// shift right one on maps that were updated
			if(level == LevelEnum.sevanna_b2 || level == LevelEnum.sevanna_b2_defeated || level == LevelEnum.sevanna_boss || level == LevelEnum.kulon || level == LevelEnum.mount_vespa_f1 || level == LevelEnum.mount_vespa_f4 || level == LevelEnum.beralith_outside || level == LevelEnum.liralind_1 || level == LevelEnum.kari || level == LevelEnum.kari_new || level == LevelEnum.acharel_west_outside_b) {
				file.xStart = file.xStart + 1;
			}
			saveVersion = "v2";
		}
		if(saveVersion.equals("v2")) {
			if(level == LevelEnum.acharel_west_outside_b
					|| level == LevelEnum.beralith_outside
					|| level == LevelEnum.champa
					|| level == LevelEnum.kari
					|| level == LevelEnum.kari_new
					|| level == LevelEnum.kulon
					|| level == LevelEnum.liralind_1
					|| level == LevelEnum.mount_vespa_f1
					|| level == LevelEnum.mount_vespa_f4
					|| level == LevelEnum.rayand_outside_main
					|| level == LevelEnum.sevanna_b2
					|| level == LevelEnum.sevanna_b2_defeated
					|| level == LevelEnum.sevanna_boss
					|| level == LevelEnum.viera
					) {
				file.xStart = file.xStart + 1;
			}
		}

		xStart = file.xStart;
		yStart = file.yStart;
		direction = Move.fromInteger(file.direction);
		currTravelType = TravelType.valueOf(file.travelType);
		boatX = file.boatX;
		boatY = file.boatY;
		airshipX = file.airshipX;
		airshipY = file.airshipY;
		// Exactly four players are built, so file.team needs at least four entries.
		players = new Player[4];
		for(int i = 0; i < players.length; i++) {
			players[i] = new Player(
				Constants.getPlayerClass(file.team[i].type), // player class
				file.team[i].name, // name
				file.team[i].hp, // hp
				file.team[i].xp, // xp
				file.team[i].ap, // ap
				file.team[i].level, // playerLevel
				file.team[i].weapon, // weapon
				file.team[i].armor, // armor
				file.team[i].headgear, // headgear
				file.team[i].accessory, // accessory
				file.team[i].hpPlus, // hpPlus
				file.team[i].apPlus, // apPlus
				file.team[i].strPlus, // strPlus
				file.team[i].defPlus, // defPlus
				file.team[i].magPlus, // magPlus
				file.team[i].absPlus, // absPlus
				file.team[i].accPlus, // accPlus
				file.team[i].evaPlus, // evaPlus
				file.team[i].agiPlus // agiPlus
			);
			// Unlike loadTest, the statuses are set whatever their text.
			players[i].setTempStatuses(TempStatuses.fromString(file.team[i].statuses));
			players[i].setFront(file.team[i].isFront);
		}
		// older saves may have shorter lists, missing entries are zero
		obtainedItems = file.obtainedItems;
		// Stored lists are fitted to the current sizes. If itemAmts was saved with 35 entries,
		// indices 35 to 39 become 0, and anything beyond the NUM_ limit is dropped.
		int[] tempList = obtainedItems;
		obtainedItems = new int[NUM_OBTAINED];
		for(int i = 0; i < obtainedItems.length; i++) {
			if(i >= tempList.length) {
				obtainedItems[i] = 0;
			} else {
				obtainedItems[i] = tempList[i];
			}
		}

		itemAmts = file.itemAmts;
		tempList = itemAmts;
		itemAmts = new int[NUM_ITEMS];
		for(int i = 0; i < itemAmts.length; i++) {
			if(i >= tempList.length) {
				itemAmts[i] = 0;
			} else {
				itemAmts[i] = tempList[i];
			}
		}

		weaponAmts = file.weaponAmts;
		tempList = weaponAmts;
		weaponAmts = new int[NUM_WEAPONS];
		for(int i = 0; i < weaponAmts.length; i++) {
			if(i >= tempList.length) {
				weaponAmts[i] = 0;
			} else {
				weaponAmts[i] = tempList[i];
			}
		}

		armorAmts = file.armorAmts;
		tempList = armorAmts;
		armorAmts = new int[NUM_ARMOR];
		for(int i = 0; i < armorAmts.length; i++) {
			if(i >= tempList.length) {
				armorAmts[i] = 0;
			} else {
				armorAmts[i] = tempList[i];
			}
		}

		headgearAmts = file.headgearAmts;
		tempList = headgearAmts;
		headgearAmts = new int[NUM_HEADGEAR];
		for(int i = 0; i < headgearAmts.length; i++) {
			if(i >= tempList.length) {
				headgearAmts[i] = 0;
			} else {
				headgearAmts[i] = tempList[i];
			}
		}

		accessoryAmts = file.accessoryAmts;
		tempList = accessoryAmts;
		accessoryAmts = new int[NUM_ACCESSORIES];
		for(int i = 0; i < accessoryAmts.length; i++) {
			if(i >= tempList.length) {
				accessoryAmts[i] = 0;
			} else {
				accessoryAmts[i] = tempList[i];
			}
		}

		keyItemAmts = file.keyItemAmts;
		tempList = keyItemAmts;
		keyItemAmts = new int[NUM_KEYITEMS];
		for(int i = 0; i < keyItemAmts.length; i++) {
			if(i >= tempList.length) {
				keyItemAmts[i] = 0;
			} else {
				keyItemAmts[i] = tempList[i];
			}
		}

		enemyDefeatedAmts = file.enemyDefeatedAmts;
		tempList = enemyDefeatedAmts;
		// Sized to the current EnemyEnum count, so counters for newly added enemies start at 0.
		enemyDefeatedAmts = new int[EnemyEnum.values().length];
		for(int i = 0; i < enemyDefeatedAmts.length; i++) {
			try {
				if(i >= tempList.length) {
					enemyDefeatedAmts[i] = 0;
				} else {
					enemyDefeatedAmts[i] = tempList[i];
				}
			} catch (Exception e) {
				Gdx.app.log(TAG, "obtainedItems index " + i + "error.");
			}
		}

		// time
        savedTime = file.time;
        startTime = TimeUtils.millis();
		currTime = startTime;
		gold = file.gold;

		// warp helper
		try {
			// A failure while restoring warps is only logged, and loading goes on.
			warpHelper.loadVisited(file.warp);
		} catch(Exception e) {
			Gdx.app.error(TAG, "error trying to loadVisited. " + e.getMessage());
		}
		// load exit to data
		String temp = file.exitTo;
		warpHelper.exitTo = LevelEnum.fromName(temp);

		// load items
		Team.instance.initItems();
    }

	/**
	 * Same as loadDistances(int) but takes any SaveFile, such as continueFile or the result of
	 * loadTestDistances.
	 */
	public void loadDistances(SaveFile saveFile) {
		Gdx.app.log(TAG, "loadContinueDistances");
		LevelModel.nextDistance = saveFile.nextDistance;
		LevelModel.hideDistance = saveFile.hideDistance;
	}

	// save game data here, also updates the continue file
	public void save(int saveIndex, int xStart, int yStart) {
		// The slot is written first and the continue slot second; the second write is skipped
		// while automation is active.
		save(saveFiles[saveIndex], SAVE_PREF_NAMES[saveIndex], xStart, yStart);
		saveContinue(xStart, yStart);
	}

	/**
	 * Writes nothing at all while Globals' automationList has entries.
	 */
	public void saveContinue(int xStart, int yStart) {
		if(!Globals.getInstance().automationList.isEmpty()) {
			return;
		}
		save(continueFile, CONT_PREF_NAME, xStart, yStart);
	}

	/**
	 * Fills the given SaveFile in place and stores it, so the matching saveFiles entry or
	 * continueFile also holds the new data afterwards.
	 */
	private void save(SaveFile saveFile, String prefName, int xStart, int yStart) {
		// level name
		saveFile.level = level.name();
		// The position comes from the arguments, not from the xStart and yStart fields.
		saveFile.xStart = xStart;
		saveFile.yStart = yStart;
		// The ordinal is turned back into a Move by Move.fromInteger in loadGame.
		saveFile.direction = Team.instance.currDirection.ordinal();
		// save distances
		saveFile.nextDistance = LevelModel.nextDistance;
		saveFile.hideDistance = LevelModel.hideDistance;


		saveFile.travelType = currTravelType.name();
		saveFile.boatX = boatX;
		saveFile.boatY = boatY;

		saveFile.airshipX = airshipX;
		saveFile.airshipY = airshipY;

		SavePerson[] persons = new SavePerson[players.length];

		saveFile.team = persons;
		for(int i = 0; i < persons.length; i++) {
			saveFile.team[i] = new SavePerson();
			saveFile.team[i].type = players[i].playerClass.toString();
			saveFile.team[i].name = players[i].getName();
			saveFile.team[i].hp = players[i].getHp();
			saveFile.team[i].xp = players[i].getXp();
			saveFile.team[i].ap = players[i].getAp();
			saveFile.team[i].level = players[i].getLevel();
			saveFile.team[i].weapon = players[i].getWeapon();
			saveFile.team[i].armor = players[i].getArmor();
			saveFile.team[i].headgear = players[i].getHeadgear();
			saveFile.team[i].accessory = players[i].getAccessory();
			saveFile.team[i].statuses = players[i].tempStatusesToString();

			saveFile.team[i].hpPlus = players[i].getHpPlus();
			saveFile.team[i].apPlus = players[i].getApPlus();
			saveFile.team[i].strPlus = players[i].getStrPlus();
			saveFile.team[i].defPlus = players[i].getDefPlus();
			saveFile.team[i].magPlus = players[i].getMagPlus();
			saveFile.team[i].absPlus = players[i].getAbsPlus();
			saveFile.team[i].accPlus = players[i].getAccPlus();
			saveFile.team[i].evaPlus = players[i].getEvaPlus();
			saveFile.team[i].agiPlus = players[i].getAgiPlus();
			saveFile.team[i].isFront = players[i].isFront();
		}

		// Cloned, so later changes to the live array leave the SaveFile unchanged.
		saveFile.obtainedItems = obtainedItems.clone();

		// The amounts come from Team's lists in list order, and the array length follows each
		// list's size; loadGame refits these lengths to the NUM_ limits.
		saveFile.itemAmts = new int[Team.instance.itemsList.size()];
		for(int i = 0; i < Team.instance.itemsList.size(); i++) {
			saveFile.itemAmts[i] = Team.instance.itemsList.get(i).getAmount();
		}

		saveFile.weaponAmts = new int[Team.instance.weaponsList.size()];
		for(int i = 0; i < Team.instance.weaponsList.size(); i++) {
			saveFile.weaponAmts[i] = Team.instance.weaponsList.get(i).getAmount();
		}

		saveFile.armorAmts = new int[Team.instance.armorList.size()];
		for(int i = 0; i < Team.instance.armorList.size(); i++) {
			saveFile.armorAmts[i] = Team.instance.armorList.get(i).getAmount();
		}

		saveFile.headgearAmts = new int[Team.instance.headgearList.size()];
		for(int i = 0; i < Team.instance.headgearList.size(); i++) {
			saveFile.headgearAmts[i] = Team.instance.headgearList.get(i).getAmount();
		}

		saveFile.accessoryAmts = new int[Team.instance.accessoriesList.size()];
		for(int i = 0; i < Team.instance.accessoriesList.size(); i++) {
			saveFile.accessoryAmts[i] = Team.instance.accessoriesList.get(i).getAmount();
		}

		saveFile.keyItemAmts = new int[Team.instance.keyItemsList.size()];
		for(int i = 0; i < Team.instance.keyItemsList.size(); i++) {
			saveFile.keyItemAmts[i] = Team.instance.keyItemsList.get(i).getAmount();
		}

		saveFile.enemyDefeatedAmts = enemyDefeatedAmts.clone();

		// savedTime is used to save the loaded time
        // time is saved as saved time plus current time minus starting time
        currTime = TimeUtils.millis();
        // For example, savedTime 3,600,000, startTime 1,000 and a clock of 61,000 store 3,660,000
        // ms. startTime is not reset here, so later saves still count from the same point.
        saveFile.time = savedTime + currTime - startTime;

		// save gold
		saveFile.gold = gold;

		// save warps
		saveFile.warp = warpHelper.toString();
		// save exit to data
		saveFile.exitTo = warpHelper.exitTo.name();

		// save save file
        String temp = saveFile.serialize();
        // A single retry is made before the save is abandoned with an exception.
        if(temp.isEmpty()) {
        	// if empty try again to serialize
            temp = saveFile.serialize();
            if(temp.isEmpty()) {
                throw new RuntimeException("unable to save file.");
            }
        }
		savePrefs.putString(prefName, temp);
		// Without flush the value might not be written to storage.
		savePrefs.flush();
		OptionsPreferences.instance.save();
    }

    /**
     * Folds the elapsed stretch into savedTime and restarts the stretch. For example, savedTime 0,
     * startTime 1,000 and a clock of 5,000 give savedTime 4,000 and startTime 5,000.
     */
    public void pauseTime() {
        Gdx.app.log(TAG, "pauseTime");
        currTime = TimeUtils.millis();
        savedTime = savedTime + currTime - startTime;
        startTime = currTime;
    }

    public void resumeTime() {
        Gdx.app.log(TAG, "resumeTime");
        currTime = TimeUtils.millis();
        // Time between pauseTime and this call is dropped from play time.
        startTime = currTime;
    }

    // return a string of the playtime
	public String getTime() {
        // Milliseconds are turned into whole minutes, then split into hours and minutes; 7,500,000
        // ms gives 125 minutes, shown as "002:05".
        long temp = ((savedTime + currTime - startTime) / 60000);
        int hours = (int)(temp / 60);
        int minutes = (int)(temp % 60);
        // The display is capped at 999:59.
        if(hours > 999) {
            hours = 999;
            minutes = 59;
        }
		return String.format(Assets.instance.gameStrings.getLocale(), "%03d:%02d", hours, minutes);
	}

	// return the hours of playtime
	public int getHours() {
		// Uses the same total as getTime but has no cap.
		long temp = ((savedTime + currTime - startTime) / 60000);
		return (int)(temp / 60);
	}

	// return a string of the saved playtime
	public String getSavedTime(int saveIndex) {
		// Reads the stored slot total without the 999-hour cap, so larger values print more than
		// three hour digits.
		long temp = saveFiles[saveIndex].time / 60000;
		int hours = (int)(temp / 60);
		int minutes = (int)(temp % 60);
		return String.format(Assets.instance.gameStrings.getLocale(), "%03d:%02d", hours, minutes);
	}

    /**
     * Both indexes must be 0 to 3; the same index on both sides changes nothing.
     */
    public void swapPlayers(int player1, int player2) {
        Gdx.app.log(TAG, "GamePreferences_swapPlayers:" + player1 + "::" + player2);
        Player tempPlayer = players[player1];
        players[player1] = players[player2];
        players[player2] = tempPlayer;
    }

    public int getGold() {
    	return gold;
	}

    public void increaseGold(int num) {
        // For example, 9,999,900 plus 500 is held at 9,999,999.
        gold = Math.min((gold + num), 9999999);
    }

    public boolean decreaseGold(int num) {
        // Spending the exact balance is allowed and leaves 0; when there is not enough gold, it
        // returns false and gold is unchanged.
        if(gold >= num) {
            gold -= num;
        } else {
            return false;
        }
		return true;
    }

	@Override
	public void dispose() {
		// Each entry of players is disposed, so every slot must be filled once the array exists.
		if(players != null) {
			for(int i = 0; i < players.length; i++) {
				players[i].dispose();
			}
		}
	}
}
