/*
 * Party-wide state lives in this single enum instance: the queue of directional inputs, the
 * camera's step-by-step movement state, and the item, equipment, key item, level and ability
 * catalogs. The constructor calls init, which calls loadItemList to parse the localized XML files
 * into the Element fields. initItems must then be called separately, with the amount arrays in
 * GamePreferences already in place, to turn those Elements into the catalog lists that the lookup
 * methods and each class's stat getters read. For movement, initPositions sets prevPos and
 * targetPos, getTarget picks the next tile, and each call to updateCameraPosition advances the
 * camera from prevPos toward targetPos. The roster itself is kept in GamePreferences.players, not
 * here.
 */
package com.lanrinia.concordia.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lanrinia.concordia.camera.GameCamera;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.inventory.AbstractItem;
import com.lanrinia.concordia.inventory.Equipment;
import com.lanrinia.concordia.inventory.Item;
import com.lanrinia.concordia.inventory.KeyItem;
import com.lanrinia.concordia.inventory.LevelStat;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.lanrinia.concordia.utils.TravelType;

import java.util.ArrayList;
import java.util.List;

/**
 * As a one-constant enum, the JVM creates exactly one Team the first time it is used, so init and
 * the XML parse run once at that moment.
 */
public enum Team implements Disposable {
	instance;

	public static final String TAG = Team.class.getName();
	
	/**
	 * Queued directional inputs; getTarget reads only the entry at index 0 and never removes it.
	 */
	public List<OverlayEnum> inputList;
	public boolean isTransition;
	public boolean isMoving;
	public Constants.Location currLocation;
	

	/**
	 * Despite the name, this is the accumulated lerp fraction from prevPos toward targetPos: 0 is
	 * prevPos, 1 is targetPos. init starts it at 0.
	 */
	public float camMoveSpeed;
	public Vector3 targetPos;
	public Vector3 prevPos;
	public Move currDirection;
	public int currMoveFrame;
	public int totalMoveFrames;

	/**
	 * Root elements set by loadItemList; initItems reads every one of them.
	 */
	public XmlReader.Element itemsXml, weaponsXml, armorXml, headgearXml, accessoriesXml, keyItemsXml, levelXml, abilitiesXml;
	
	public ArrayList<AbstractItem> itemsList;
	public ArrayList<AbstractItem> weaponsList;
	public ArrayList<AbstractItem> armorList;
	public ArrayList<AbstractItem> headgearList;
	public ArrayList<AbstractItem> accessoriesList;
	public ArrayList<AbstractItem> keyItemsList;
	/**
	 * Indexed by class ordinal, and each inner list by level minus one, as the class stat getters
	 * read it.
	 */
	public ArrayList<LevelStat>[] levelsList;

	private Team() {
		init();
	}

	/**
	 * init resets the camera vectors, the input queue and the frame counters, then re-parses the
	 * XML. It does not rebuild the catalog lists, so initItems has to follow.
	 */
	public void init() {
		targetPos = new Vector3();
		prevPos = new Vector3();
		camMoveSpeed = 0f;
		
		inputList = new ArrayList<>();
		
		isTransition = false;
		currMoveFrame = 0;
		totalMoveFrames = 8;
		
		loadItemList();
	}
	
	
	/**
	 * Swap two players' positions within the list
	 * @param oldSpot - old list spot, 0 thru 3
	 * @param newSpot - new list spot, 0 thru 3
	 */
	public void rearrangePlayers(int oldSpot, int newSpot) {
		// The swap goes through a temporary. Equal indices leave the roster unchanged, and an
		// index outside the array throws ArrayIndexOutOfBoundsException.
		Player temp = GamePreferences.instance.players[oldSpot];
	    GamePreferences.instance.players[oldSpot] = GamePreferences.instance.players[newSpot];
	    GamePreferences.instance.players[newSpot] = temp;
	}

	/**
	 * Open XML to use to populate the items lists
	 */
	public void loadItemList() {
		Gdx.app.debug(TAG, "loadItemList");
		
		XmlReader xml = new XmlReader();
		// No separator is added around the locale path, so a value such as "en/" gives
		// "data/en/items.xml".
		String languagePath = OptionsPreferences.instance.getLocalePath();
		Gdx.app.debug(TAG, "languagePath=" + languagePath);
		try {
			itemsXml = xml.parse(Gdx.files.internal("data/" + languagePath + "items.xml"));
			accessoriesXml = xml.parse(Gdx.files.internal("data/" + languagePath + "accessories.xml"));
			armorXml = xml.parse(Gdx.files.internal("data/" + languagePath + "armor.xml"));
			headgearXml = xml.parse(Gdx.files.internal("data/" + languagePath + "headgear.xml"));
			keyItemsXml = xml.parse(Gdx.files.internal("data/" + languagePath + "keyitems.xml"));
			weaponsXml = xml.parse(Gdx.files.internal("data/" + languagePath + "weapons.xml"));
			abilitiesXml = xml.parse(Gdx.files.internal("data/" + languagePath + "abilities.xml"));
			// The level table is loaded from one shared file that does not depend on the locale.
			levelXml = xml.parse(Gdx.files.internal("data/levels.xml"));
		} catch (Exception e) {
			Gdx.app.log(TAG, "error reading XML files");
		}
	}

	/**
	 * Read from the loaded XML to initialize the item, level and ability lists
	 */
	public void initItems() {
		Gdx.app.log(TAG, "Team_initItems");
		// The old list is emptied before it is replaced, so any caller still holding the previous
		// list sees it become empty.
		if (itemsList != null) { itemsList.clear(); }
		itemsList = new ArrayList<>();
		Array<Element> items = itemsXml.getChildrenByName("i");
		for (int i = 0; i < items.size; i++) {
			Element item = items.get(i);
			itemsList.add(getItemFromXml(item, i, GamePreferences.instance.itemAmts[i]));
		}
		
		if (weaponsList != null) { weaponsList.clear(); }
		weaponsList = new ArrayList<>();
		items = weaponsXml.getChildrenByName("weapon");
		for (int i = 0; i < items.size; i++) {
			Element item = items.get(i);
			weaponsList.add(getEquipmentFromXml(item, i, GamePreferences.instance.weaponAmts[i]));
		}
		
		if (armorList != null) { armorList.clear(); }
		armorList = new ArrayList<>();
		items = armorXml.getChildrenByName("armor");
		for (int i = 0; i < items.size; i++) {
			Element item = items.get(i);
			armorList.add(getEquipmentFromXml(item, i, GamePreferences.instance.armorAmts[i]));
		}
		
		if (headgearList != null) { headgearList.clear(); }
		headgearList = new ArrayList<>();
		items = headgearXml.getChildrenByName("headgear");
		for (int i = 0; i < items.size; i++) {
			Element item = items.get(i);
			headgearList.add(getEquipmentFromXml(item, i, GamePreferences.instance.headgearAmts[i]));
		}
		
		if (accessoriesList != null) { accessoriesList.clear(); }
		accessoriesList = new ArrayList<>();
		items = accessoriesXml.getChildrenByName("accessory");
		for (int i = 0; i < items.size; i++) {
			Element item = items.get(i);
			accessoriesList.add(getEquipmentFromXml(item, i, GamePreferences.instance.accessoryAmts[i]));
		}
		
		if (keyItemsList != null) { keyItemsList.clear(); }
		keyItemsList = new ArrayList<>();
		items = keyItemsXml.getChildrenByName("item");
		for (int i = 0; i < items.size; i++) {
			Element item = items.get(i);
			// A key item with no type attribute gets the type "blank".
			keyItemsList.add(new KeyItem(item.getAttribute("name"), i, GamePreferences.instance.keyItemAmts[i], item.getAttribute("desc"), item.getAttribute("type", "blank")));
		}
		
		if (levelsList != null) {
			for (ArrayList<LevelStat> stats : levelsList) {
				if (stats!= null) { stats.clear(); }
			}
		}
		// There is one slot per class ordinal. The raw generic array creation is unchecked.
		levelsList = new ArrayList[8];
		// The experience table is shared by every class: level j of any class reads exps.get(j),
		// so the exp section needs at least as many "l" entries as the longest class has "lvl"
		// entries.
		Array<Element> exps = levelXml.getChildByName("exp").getChildrenByName("l");
		Array<Element> classes = levelXml.getChildrenByName("char");
		for (int i = 0; i < classes.size; i++) {
			// This check runs inside the loop. A file with no char elements skips it and leaves
			// all eight slots null, while any other count than eight throws on the first pass
			// before any slot is filled.
			if (classes.size != 8) {
				throw new NumberFormatException("Levels XML classes do not match number of classes in Constants");
			}
			Element classElement = classes.get(i);
			Array<Element> levels = classElement.getChildrenByName("lvl");
			// The class is resolved from the id attribute. A second element mapping to the same
			// ordinal finds its slot already filled and throws.
			int classOrdinal = Constants.getPlayerClass(classElement.getAttribute("id")).ordinal();
			if (levelsList[classOrdinal] != null) {
				throw new UnsupportedOperationException("Levels XML has duplicate class stats");
			}
			levelsList[classOrdinal] = new ArrayList<>();
			for (int j = 0; j < levels.size; j++) {
				Element level = levels.get(j);
				levelsList[classOrdinal].add(new LevelStat(level.getInt("hp"), level.getInt("ap"), exps.get(j).getInt("exp"), 
						level.getInt("str"), level.getInt("mag"), level.getInt("def"), level.getInt("abs"), 
						level.getInt("eva"), level.getInt("acc"), level.getInt("agi")));
			}
		}
		// For each player element, that class's ability list is cleared and refilled. Every child
		// element counts as an ability, whatever its tag, and its child position becomes the
		// ability's index.
		Array<Element> players = abilitiesXml.getChildrenByName("player");
		for (int i = 0; i < players.size; i++) {
			Element character = players.get(i);
			AbstractPlayer player = AbstractPlayer.getPlayer(character.getAttribute("name"));
			player.getAbilities().clear();
			for (int j = 0; j < character.getChildCount(); j++) {
				Element abilityXml = character.getChild(j);
				Ability ability = new Ability(j, abilityXml.getAttribute("name"), abilityXml.getAttribute("desc"), 
						abilityXml.getIntAttribute("cost"), abilityXml.getAttribute("loc"), abilityXml.getIntAttribute("lvl"));
				player.addAbility(ability);
			}
			Gdx.app.log(TAG, "total abilities: " + player.getAbilities().size());
		}
	}

	/**
	 * The price goes through Integer.parseInt, so a missing or non-numeric price throws.
	 */
	public static Item getItemFromXml(Element item, int index, int amount) {
		return new Item(item.getAttribute("name"), index, amount, item.getAttribute("desc"), 
				item.getAttribute("battle"), Integer.parseInt(item.getAttribute("price")), 
				Constants.toLocation(item.getAttribute("loc")), item.getAttribute("type"));
	}

	/**
	 * Return Item object from name
	 */
	public Item getItemFromString(String itemName) {
		for (int i=0; i<itemsList.size(); i++) {
			Item item = (Item) itemsList.get(i);
			if (item.getName().equals(itemName)) { return item; }
		}
		throw new RuntimeException("Item name " + itemName + " not in items list");
	}

	/**
	 * Return AbstractItem object from name
	 */
	public AbstractItem getAbstractItemFromString(String itemName) {
		for (int i=0; i<itemsList.size(); i++) {
			AbstractItem item = itemsList.get(i);
			if (item.getName().equalsIgnoreCase(itemName)) { return item; }
		}
		for (int i=0; i<weaponsList.size(); i++) {
			AbstractItem item = weaponsList.get(i);
			if (item.getName().equalsIgnoreCase(itemName)) { return item; }
		}
		for (int i=0; i<armorList.size(); i++) {
			AbstractItem item = armorList.get(i);
			if (item.getName().equalsIgnoreCase(itemName)) { return item; }
		}
		for (int i=0; i<headgearList.size(); i++) {
			AbstractItem item = headgearList.get(i);
			if (item.getName().equalsIgnoreCase(itemName)) { return item; }
		}
		for (int i=0; i<accessoriesList.size(); i++) {
			AbstractItem item = accessoriesList.get(i);
			if (item.getName().equalsIgnoreCase(itemName)) { return item; }
		}
		throw new RuntimeException("Item name " + itemName + " not in items list");
	}

	/**
	 * Every named child element must be present: libGDX getChildByName returns null when a child
	 * is absent, and getText on that null throws. Stat values are passed on as raw text.
	 */
	public static Equipment getEquipmentFromXml(Element item, int index, int amount) {
		return new Equipment(item.getAttribute("name"), index, amount, item.getIntAttribute("price"), item.getAttribute("desc"), 
			item.getChildByName("uses").getText(), 
			item.getChildByName("attack").getText(), item.getChildByName("res").getText(),
			item.getChildByName("status").getText(), 
			item.getChildByName("hp").getText(), item.getChildByName("ap").getText(),
			item.getChildByName("str").getText(), item.getChildByName("mag").getText(),
			item.getChildByName("def").getText(), item.getChildByName("abs").getText(),
			item.getChildByName("acc").getText(), item.getChildByName("eva").getText(),
			item.getChildByName("agi").getText(), item.getAttribute("type"));
	}

	/**
	 * Return first living, non-stone player of the team
	 */ 
	public AbstractPlayer front() {
		for (int i=0; i<4; i++) {
			if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone()) {
				GamePreferences.instance.players[i].playerClass.setDirectionAnim();
				return GamePreferences.instance.players[i].playerClass;
			}
		}
		
		// if nothing to return, return Dead/Stone player instead
		GamePreferences.instance.players[0].playerClass.setDirectionAnim();
		return GamePreferences.instance.players[0].playerClass; 
	}
	
	/**
	 * Set first player to "stop" frame of move animation
	 */
	public void setStop() {
		AbstractPlayer pl = front();
		// Placing the state time 0.05 before the end of the animation shows its final frame.
		pl.animationStateTime = pl.animDuration - 0.05f;
	}


	/**
	 * Return target tile for player to move to
	 */
	public Vector2 getTarget(Vector2 destinationCenter) {
		if (Globals.getInstance().getAutomation() == LevelAutomation.ALL && Globals.getInstance().automationList.size() > 0) {
			AutomatedTask task = Globals.getInstance().automationList.get(0);
			if (task.overlayEnum == OverlayEnum.LEFT) {
				return new Vector2(Math.round(destinationCenter.x-1), Math.round(destinationCenter.y));
			} else if (task.overlayEnum == OverlayEnum.RIGHT) {
				return new Vector2(Math.round(destinationCenter.x+1), Math.round(destinationCenter.y));
			} else if (task.overlayEnum == OverlayEnum.UP) {
				return new Vector2(Math.round(destinationCenter.x), Math.round(destinationCenter.y+1));
			} else if (task.overlayEnum == OverlayEnum.DOWN) {
				return new Vector2(Math.round(destinationCenter.x), Math.round(destinationCenter.y-1));
			}
		} else if (inputList != null && inputList.size() > 0) {
			if (inputList.get(0) == OverlayEnum.LEFT) {
				return new Vector2(Math.round(destinationCenter.x-1), Math.round(destinationCenter.y));
			} else if (inputList.get(0) == OverlayEnum.RIGHT) {
				return new Vector2(Math.round(destinationCenter.x+1), Math.round(destinationCenter.y));
			} else if (inputList.get(0) == OverlayEnum.UP) {
				return new Vector2(Math.round(destinationCenter.x), Math.round(destinationCenter.y+1));
			} else if (inputList.get(0) == OverlayEnum.DOWN) {
				return new Vector2(Math.round(destinationCenter.x), Math.round(destinationCenter.y-1));
			}
		} else if (currDirection != null) {
			if (currDirection == Move.LEFT) {
				return new Vector2(Math.round(destinationCenter.x-1), Math.round(destinationCenter.y));
			} else if (currDirection == Move.RIGHT) {
				return new Vector2(Math.round(destinationCenter.x+1), Math.round(destinationCenter.y));
			} else if (currDirection == Move.UP) {
				return new Vector2(Math.round(destinationCenter.x), Math.round(destinationCenter.y+1));
			} else if (currDirection == Move.DOWN) {
				return new Vector2(Math.round(destinationCenter.x), Math.round(destinationCenter.y-1));
			}
		}
		return new Vector2(0,0);
	}

	/**
	 * Initialize camera's position and target
	 */
	public void initPositions(GameCamera camera) {
		// Both vectors start at the camera's current position, so the next interpolation begins at
		// rest.
		prevPos.set(camera.instance.position);
		targetPos.set(camera.instance.position);
	}

	/**
	 * Move to target position over given time interval
	 */
	public void updateCameraPosition(float deltaTime, GameCamera camera) {
		// determine how fast player moves based on level and travel type
		float baseMoveSpeed = 7.5f;
		
		// rayand_intro_flashback camera speed slower
		if (GamePreferences.instance.level == LevelEnum.rayand_intro_flashback) {
			baseMoveSpeed = 3.8f;
		} else if (GamePreferences.instance.level == LevelEnum.ending_cutscene) {
			baseMoveSpeed = 1.8f;
		} else if (GamePreferences.instance.currTravelType == TravelType.walk) {
			if (!OptionsPreferences.instance.isFastWalk) {
				baseMoveSpeed = 5f;
			}
		} else if (GamePreferences.instance.currTravelType == TravelType.boat) {
			baseMoveSpeed = 12f;
		} else if (GamePreferences.instance.currTravelType == TravelType.airship) {
			baseMoveSpeed = 16f;
		}
		
		camMoveSpeed += baseMoveSpeed * deltaTime;

		camera.instance.position.set(prevPos);
		Vector3 lerp = new Vector3(prevPos);
		lerp.lerp(targetPos, camMoveSpeed);
		
		// The position is rounded to whole units and z is forced to 0.
		camera.instance.position.set(Math.round(lerp.x), Math.round(lerp.y), 0);
	}

	@Override
	public void dispose() {}

}
