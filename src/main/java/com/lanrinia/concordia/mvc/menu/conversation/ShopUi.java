/*
 * Builds and runs a shop screen on a libGDX scene2d stage. The player buys goods stocked by a
 * ShopLevel and sells goods from the Team inventory, in five categories: items, weapons, armor,
 * headgear and accessories. The constructor lays out windows, labels, the sell lists and the
 * buttons, and setShop must follow it so the buy lists exist before anything reads them. The root
 * group swaps in one of three sub-groups (main menu, buy, sell), and the field currList records
 * which category list is on screen by object identity. A purchase or sale changes gold and owned
 * amounts, then rebuilds every list table and restores the scroll position, the selected row and
 * the cursor links.
 */
package com.lanrinia.concordia.mvc.menu.conversation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.inventory.AbstractItem;
import com.lanrinia.concordia.inventory.Equipment;
import com.lanrinia.concordia.inventory.ItemType;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.OptionsPreferences;

import java.util.ArrayList;

/**
 * Implements Disposable because it owns textures, a pixmap and ListGroups that must be released;
 * dispose drops the stage, skin and level UI references, so the instance is not meant to be used
 * after that call.
 */
public class ShopUi implements Disposable {
	public static final String TAG = ShopUi.class.getName();
	/**
	 * Width of every text button in pixels; all buttons are 36 high, and the tab spacing and
	 * amount button positions are derived from this value.
	 */
	public final float B_WIDTH = 84;
	/**
	 * Set by initWindows from the main window size; getEmptyTable, addListLabels, the description
	 * label and every list table read them, so initWindows must run before any of those.
	 */
	private float listWidth, listHeight;
	/**
	 * Side length of the square party portraits drawn in the compare window.
	 */
	private final float FACE_DIM = 40;
	/**
	 * Padding subtracted twice from listWidth when list tables are sized, leaving room for the
	 * scroll pane.
	 */
	private final int scrollPad = 10;
	
	//reference to controller
	private LevelUI levelUI;
	/**
	 * The stage shared with the level UI; render acts and draws the whole stage, not just this
	 * shop's group.
	 */
	public Stage stage;
	public Skin skin;
	
	/**
	 * Null until setShop runs; initBuyLists throws while it is still null.
	 */
	private ShopLevel shopLevel;
	/**
	 * Holds the list currently on screen. It is one of the five buy lists or one of the five Team
	 * lists, and most methods choose their branch by comparing against these with == or equals. It
	 * stays null until a category is first opened.
	 */
	private ArrayList<AbstractItem> currList;
	/**
	 * Quantity used by the bulk buy or sell button. addBuyButton and addSellButton set it to at
	 * most 10, and both reset methods put it back to 0.
	 */
	private int tenAmount;
	/**
	 * The entry picked from the visible list. In sell mode it is the Team list entry itself; in
	 * buy mode it is the entry of the buy list, and goToBuyItem raises the matching Team entry
	 * separately.
	 */
	private AbstractItem currentItem;
	private int currentPrice;
	
	/**
	 * Filled by initBuyLists from the shop's stock indices and replaced with new list objects each
	 * time it runs, so earlier references keep pointing at the old, cleared lists.
	 */
	public ArrayList<AbstractItem> buyItemsList;
	public ArrayList<AbstractItem> buyWeaponsList;
	public ArrayList<AbstractItem> buyArmorList;
	public ArrayList<AbstractItem> buyHeadgearList;
	public ArrayList<AbstractItem> buyAccessoriesList;
	
	/**
	 * One scroll list per category for selling and one per category for buying. They are rebuilt
	 * after every change instead of edited in place, and a category with no rows gets a
	 * placeholder table named "empty".
	 */
	private ListGroup sellListGroup;
	private ListGroup sellWeaponGroup;
	private ListGroup sellArmorGroup;
	private ListGroup sellHeadgearGroup;
	private ListGroup sellAccessoriesGroup;
	private ListGroup buyListGroup;
	private ListGroup buyWeaponGroup;
	private ListGroup buyArmorGroup;
	private ListGroup buyHeadgearGroup;
	private ListGroup buyAccessoriesGroup;
	
	
	//windows
	private Image mainWindow;
	/**
	 * The three window images are background panels only; touch is disabled on each so they never
	 * take clicks meant for the actors drawn over them.
	 */
	private Image compareWindow;
	private Image buttonWindow;
	/**
	 * A one-pixel black pixmap whose texture is stretched over the whole screen as the backdrop;
	 * initWindows disposes any previous pair before making a new one.
	 */
	private Pixmap blackPixmap;
	private Texture blackTexture;
	private Image blackBackground;
	
	//ui elements
	public DirectionTextButton shopBackButton;
	/**
	 * The three main menu buttons live in shopGroup, which is the only sub-group attached after
	 * init.
	 */
	public DirectionTextButton shopBuyButton;
	public DirectionTextButton shopSellButton;

	/**
	 * Category tabs. The disabled tab marks the active category, and addBuyButton and
	 * addSellButton read isDisabled to decide which tab the amount buttons link back to.
	 */
	public DirectionTextButton sellWeaponButton;
	public DirectionTextButton sellArmorButton;
	public DirectionTextButton sellHeadgearButton;
	public DirectionTextButton sellAccessoryButton;
	public DirectionTextButton sellItemButton;
	public DirectionTextButton sellBackButton;
	public DirectionTextButton buyItemButton;
	public DirectionTextButton buyWeaponButton;
	public DirectionTextButton buyArmorButton;
	public DirectionTextButton buyHeadgearButton;
	public DirectionTextButton buyAccessoryButton;
	public DirectionTextButton buyBackButton;
	/**
	 * Single and bulk amount buttons in the compare window. They are created detached and only
	 * added to buyGroup or sellGroup once a row is chosen; buy and sell pairs share positions
	 * because only one mode is on screen at a time.
	 */
	private DirectionTextButton itemBuyButton;
	private DirectionTextButton itemBuyTenButton;
	private DirectionTextButton itemSellButton;
	private DirectionTextButton itemSellTenButton;
	/**
	 * Wrapped description of the chosen entry, shown above the list and cleared by both reset
	 * methods.
	 */
	private Label desc;
	/**
	 * group is the root that the input cursor is attached to; shopGroup, buyGroup and sellGroup
	 * are added to and removed from it to switch between modes.
	 */
	public Group group, shopGroup, buyGroup, sellGroup;
	private Label costLabelOne;
	private Label costLabelTen;
	private Label gold;
	/**
	 * Shows the localized buy or sell word in the button bar; the back buttons clear it.
	 */
	private Label currScreenLabel;
	/**
	 * Four comparison arrow images, one per party slot, with their textures held in the parallel
	 * array below. This object creates and disposes those textures.
	 */
	private Image[] comparisons;
	private Texture[] comparisonTextures;
	/**
	 * Party portraits. updateComparisons dims a portrait to alpha 0.4 when that member cannot use
	 * the chosen equipment, and clearComparisons restores full alpha.
	 */
	private Image p1face;
	private Image p2face;
	private Image p3face;
	private Image p4face;
	private Texture p1texture;
	private Texture p2texture;
	private Texture p3texture;
	private Texture p4texture;
	
	/**
	 * Left and bottom margin of 12 used for list placement and for the compare window layout.
	 */
	private final float x = 12;
	private final float y = 12;
	/**
	 * Width of the compare window, computed once in init and then used by the window, label,
	 * button and portrait layout.
	 */
	private float compareWidth;
	
	//constructor
	public ShopUi(LevelUI levelUI, Stage stage) {
		// Creates the sub-groups and blank images first, because init calls updateSellLists and
		// clearComparisons reads portrait colours before updateFaces has ever run.
		this.levelUI = levelUI;
		this.stage = stage;
		skin = Constants.SKIN;
		group = new Group();
		shopGroup = new Group();
		buyGroup = new Group();
		sellGroup = new Group();
		
		// Blank placeholder images give clearComparisons something to hide before updateComparison
		// or updateFaces replaces them.
		comparisons = new Image[4];
		for(int i = 0; i < comparisons.length; i++) {
			comparisons[i] = new Image();
		}
		
		// Entries stay null until updateFaces or updateComparison creates a texture, and every
		// dispose of them checks for null first.
		comparisonTextures = new Texture[4];
		
		p1face = new Image();
		p2face = new Image();
		p3face = new Image();
		p4face = new Image();
		
		
		init();
	}
	
	/**
	 * Must be called after construction and before the buy screen opens. It builds the buy lists
	 * from the shop level, rebuilds all list tables, shows the gold and gives the Buy button
	 * focus.
	 */
	public void setShop(ShopLevel shopLevel) {
		Gdx.app.log(TAG, "Shop Level setShop");
		this.shopLevel = shopLevel;
		// A null shop level is only logged here; the buy lists then keep whatever they held
		// before, and updateBuyLists still runs on them.
		try {
			initBuyLists();
		} catch (InstantiationException e) {
			Gdx.app.log(TAG, "Shop Level " + ShopLevel.TAG + " was not instantiated...");
		}
		// The sell lists are rebuilt too, so owned counts match the Team inventory at the moment
		// the shop opens. During init the category buttons were still null, and this rebuild is
		// what links the sell tables to their tabs.
		updateBuyLists();
		updateSellLists();
		// Gold comes from GamePreferences and gets the localized abbreviation appended;
		// goToBuyItem and goToSellItem refresh the label the same way after each trade.
		gold.setText(String.valueOf(GamePreferences.instance.getGold()) + Assets.instance.gameStrings.get("gold_abbrev"));
		// The pattern used throughout: choose the focused actor, then attach the input cursor to
		// the root group.
		levelUI.inputManager.setCurrActor(shopBuyButton);
		levelUI.inputManager.addCursor(group);
	}
	
	/**
	 * Step order matters: compareWidth feeds initWindows, initWindows sets listWidth and
	 * listHeight for the labels and lists, and buttons come last because their positions read
	 * window sizes. Only shopGroup is attached at the end.
	 */
	public void init() {
		//calculate the comparison/face window width
		compareWidth = new Label("00", skin, "monoBlank").getWidth() + 116;
		// The compare window is the width of a two-digit label plus 116, but never less than 220.
		// For example, a label 20 wide gives 136, and the result is 220; a label 120 wide gives
		// 236.
		compareWidth = Math.max(compareWidth, Math.max(132, 220));
		
		//init windows
		initWindows();
		//init labels
		initLabels();
		//init items/weapons/armor/headgear/accessories lists
		updateSellLists();
		//init buttons
		initButtons();
		// Amount buttons are only created here; nothing attaches them until a row is chosen.
		initAmountButtons();
		
		// Runs after both button sets exist, since it links buttons that refer to one another.
		setDirectionActors();
		
		group.addActor(shopGroup);
	}
	
	/**
	 * Builds the backdrop and three panels. The main window sits at the bottom left, the compare
	 * window to its right with a 6 pixel gap, and the button bar across the top.
	 */
	private void initWindows() {
		//setup background
		if(blackTexture!=null)blackTexture.dispose(); if(blackPixmap!=null)blackPixmap.dispose();
		// fillRectangle is clipped to the single pixel, and setBounds on the image then stretches
		// that pixel over the whole screen.
		blackPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
		blackPixmap.setColor(0, 0, 0, 1);
		blackPixmap.fillRectangle(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		blackTexture = new Texture(blackPixmap);
		blackBackground = new Image(blackTexture);
		blackBackground.setBounds(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		// Inserted at index 0 so the backdrop is drawn behind every other child of the root group.
		group.addActorAt(0, blackBackground);
		
		//main window
		mainWindow = new Image(skin, "battle_stats_bg");
		// Height is the screen height minus 66, leaving space for the 60 high button bar and a 6
		// gap. With a screen 360 high the panel is 294 high.
		mainWindow.setBounds(0, 0, Constants.SCREEN_WIDTH-compareWidth-6, Constants.SCREEN_HEIGHT-36-y-12-6);
		mainWindow.setTouchable(Touchable.disabled);
		group.addActor(mainWindow);
		
		//compare window
		compareWindow = new Image(skin, "battle_stats_bg");
		// Starts 6 pixels right of the main window and shares its height.
		compareWindow.setBounds(mainWindow.getWidth()+6, 0, compareWidth, Constants.SCREEN_HEIGHT-36-y-12-6);
		compareWindow.setTouchable(Touchable.disabled);
		group.addActor(compareWindow);
		
		//button window
		buttonWindow = new Image(skin, "battle_stats_bg");
		// Placed at screen height minus 60 with a height of 60 (36+4+4+16), so its top edge meets
		// the top of the screen.
		buttonWindow.setBounds(0, Constants.SCREEN_HEIGHT-36-y-12, Constants.SCREEN_WIDTH, 36+4+4+16);
		buttonWindow.setTouchable(Touchable.disabled);
		group.addActor(buttonWindow);
		
		// Lists get the main window less 12 margins on each side; the height also reserves 45 for
		// the description and 32 for the header row. A 294 high window gives 294-24-77 = 193.
		listWidth = mainWindow.getWidth()-x*2;
		listHeight = mainWindow.getHeight()-y*2-45-32;
	}
	
	/**
	 * Creates the three button sets with their click behaviour. The tabs for buy and sell each
	 * swap the visible list, set currList and then refresh the table links, in that order.
	 */
	private void initButtons() {
		//SHOP MENU
		shopBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("leave"), skin, "buttonButton");
		// The three main buttons sit around the window's horizontal centre with 6 pixel gaps.
		// Relative to the centre c, Leave covers c-132 to c-48, Buy covers c-42 to c+42 and Sell
		// covers c+48 to c+132.
		shopBackButton.setBounds(mainWindow.getWidth()/2-6-126, mainWindow.getHeight()/2-18, B_WIDTH, 36);
		shopBackButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Setting the screen to NONE makes render return early; the cursor is released
				// before control goes back to the level, and the next conversation is then forced.
				Globals.getInstance().currScreen = CurrScreen.NONE;
				MusicManager.instance.playButtonSound();
				clearComparisons();
				levelUI.inputManager.setCurrActor(null);
				levelUI.goBackToLevel();
				levelUI.inputManager.forceNextConversation();
			}
		});
		shopGroup.addActor(shopBackButton);
		
		shopBuyButton = new DirectionTextButton(Assets.instance.gameStrings.get("buy"), skin, "buttonButton");
		shopBuyButton.setBounds(mainWindow.getWidth()/2-B_WIDTH/2, mainWindow.getHeight()/2-18, B_WIDTH, 36);
		shopBuyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// Entering buy mode always opens the items category first. currList is set before
				// updateTableDirectionActors because that method picks its table by currList.
				buyGroup.addActor(buyListGroup.getGroup());
				buyItemButton.setDisabled(true);
				currList = buyItemsList;
				buyListGroup.setListFocus(stage);
				group.removeActor(sellGroup);
				group.removeActor(shopGroup);
				group.addActor(buyGroup);
				currScreenLabel.setText(Assets.instance.gameStrings.get("buy"));
				// Rebuilds the four portraits and resets the comparison icons to empty for the
				// current party.
				updateFaces();
				levelUI.inputManager.setCurrActor(buyItemButton);
				levelUI.inputManager.addCursor(group);
				updateTableDirectionActors();
			}
		});
		shopGroup.addActor(shopBuyButton);
		
		shopSellButton = new DirectionTextButton(Assets.instance.gameStrings.get("sell"), skin, "buttonButton");
		shopSellButton.setBounds(mainWindow.getWidth()/2+B_WIDTH/2+6, mainWindow.getHeight()/2-18, B_WIDTH, 36);
		shopSellButton.addListener(new ClickListener() {
	    	@Override
	        public void clicked(InputEvent event, float x, float y) {
	    		Gdx.app.log(TAG, "Shop Sell Button Pressed");
	    		MusicManager.instance.playButtonSound();
	    		// Sell mode also opens on items, pointing currList straight at the Team list so
	    		// sales change the Team's own entries.
	    		sellGroup.addActor(sellListGroup.getGroup());
				sellItemButton.setDisabled(true);
				currList = Team.instance.itemsList;
				sellListGroup.setListFocus(stage);
				group.removeActor(buyGroup);
				group.removeActor(shopGroup);
				group.addActor(sellGroup);
				currScreenLabel.setText(Assets.instance.gameStrings.get("sell"));
				updateFaces();
				levelUI.inputManager.setCurrActor(sellItemButton);
				levelUI.inputManager.addCursor(group);
				updateTableDirectionActors();
	    	}
	    });
		shopGroup.addActor(shopSellButton);
		
		//BUY MENU
		float largest = new Label("000000G", skin, "blank").getWidth();
		// Splits the bar width left after 12 pixel margins, six buttons and the gold label into
		// six equal gaps. With a 640 wide bar and a 60 wide label, (640-24-504-60)/6 gives about
		// 8.7 per gap.
		float buttonSpacing = (buttonWindow.getWidth()-12-12-B_WIDTH*6-largest)/6;
		
		buyBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
		// Tabs sit 48 pixels below the top of the screen, inside the button bar that starts 60
		// below the top.
		buyBackButton.setBounds(buttonWindow.getX()+6+6, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		buyBackButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// Clears the mode label, resets and detaches the buy screen, and returns focus to
				// the Buy button.
				currScreenLabel.setText("");
				resetBuyGroup();
				group.removeActor(buyGroup);
				group.addActor(shopGroup);
				levelUI.inputManager.setCurrActor(shopBuyButton);
				levelUI.inputManager.addCursor(group);
			}
		});
		buyGroup.addActor(buyBackButton);
		
		buyItemButton = new DirectionTextButton(Assets.instance.gameStrings.get("items"), skin, "buttonButton");
		buyItemButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH+buttonSpacing, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		buyItemButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// resetBuyGroup runs first so it can read the old currList, unselect that list's
				// row and re-enable every tab; this tab is disabled and currList replaced only
				// afterwards.
				resetBuyGroup();
				buyGroup.addActor(buyListGroup.getGroup());
				buyItemButton.setDisabled(true);
				currList = buyItemsList;
				buyListGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		buyGroup.addActor(buyItemButton);
		
		// Same sequence as the items tab, applied to the weapons list.
		buyWeaponButton = new DirectionTextButton(Assets.instance.gameStrings.get("weapons"), skin, "buttonButton");
		buyWeaponButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*2+buttonSpacing*2, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		buyWeaponButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				resetBuyGroup();
				buyGroup.addActor(buyWeaponGroup.getGroup());
				buyWeaponButton.setDisabled(true);
				currList = buyWeaponsList;
				buyWeaponGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		buyGroup.addActor(buyWeaponButton);
		
		buyArmorButton = new DirectionTextButton(Assets.instance.gameStrings.get("armor"), skin, "buttonButton");
		buyArmorButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*3+buttonSpacing*3, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		buyArmorButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				resetBuyGroup();
				buyGroup.addActor(buyArmorGroup.getGroup());
				buyArmorButton.setDisabled(true);
				currList = buyArmorList;
				buyArmorGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		buyGroup.addActor(buyArmorButton);
		
		buyHeadgearButton = new DirectionTextButton(Assets.instance.gameStrings.get("headgear"), skin, "buttonButton");
		buyHeadgearButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*4+buttonSpacing*4, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		buyHeadgearButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Headgear Button Pressed");
				MusicManager.instance.playButtonSound();
				resetBuyGroup();
				buyGroup.addActor(buyHeadgearGroup.getGroup());
				buyHeadgearButton.setDisabled(true);
				currList = buyHeadgearList;
				buyHeadgearGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		buyGroup.addActor(buyHeadgearButton);
		
		buyAccessoryButton = new DirectionTextButton(Assets.instance.gameStrings.get("acces"), skin, "buttonButton");
		buyAccessoryButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*5+buttonSpacing*5, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		buyAccessoryButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Accessories Button Pressed");
				MusicManager.instance.playButtonSound();
				resetBuyGroup();
				buyGroup.addActor(buyAccessoriesGroup.getGroup());
				buyAccessoryButton.setDisabled(true);
				currList = buyAccessoriesList;
				buyAccessoriesGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		buyGroup.addActor(buyAccessoryButton);
		
		//SELL MENU
		sellBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
		sellBackButton.setBounds(buttonWindow.getX()+6+6, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
	    sellBackButton.addListener(new ClickListener() {
	        @Override
	        public void clicked(InputEvent event, float x, float y) {
	        	MusicManager.instance.playButtonSound();
	    		currScreenLabel.setText("");
	    		resetSellGroup();
				group.removeActor(sellGroup);
				group.addActor(shopGroup);
				levelUI.inputManager.setCurrActor(shopSellButton);
				levelUI.inputManager.addCursor(group);
	        }
	    });
	    sellGroup.addActor(sellBackButton);
	    
	    // The tabs for selling mirror those for buying, except that currList points at Team lists
	    // and resetSellGroup clears the previous state.
	    sellItemButton = new DirectionTextButton( Assets.instance.gameStrings.get("items"), skin, "buttonButton");
		sellItemButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH+buttonSpacing, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		sellItemButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				resetSellGroup();
				sellGroup.addActor(sellListGroup.getGroup());
				sellItemButton.setDisabled(true);
				currList = Team.instance.itemsList;
				sellListGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		sellGroup.addActor(sellItemButton);
		
		sellWeaponButton = new DirectionTextButton(Assets.instance.gameStrings.get("weapons"), skin, "buttonButton");
		sellWeaponButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*2+buttonSpacing*2, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		sellWeaponButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				resetSellGroup();
				sellGroup.addActor(sellWeaponGroup.getGroup());
				sellWeaponButton.setDisabled(true);
				currList = Team.instance.weaponsList;
				sellWeaponGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		sellGroup.addActor(sellWeaponButton);

		sellArmorButton = new DirectionTextButton(Assets.instance.gameStrings.get("armor"), skin, "buttonButton");
		sellArmorButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*3+buttonSpacing*3, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		sellArmorButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				resetSellGroup();
				sellGroup.addActor(sellArmorGroup.getGroup());
				sellArmorButton.setDisabled(true);
				currList = Team.instance.armorList;
				sellArmorGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		sellGroup.addActor(sellArmorButton);
		
		sellHeadgearButton = new DirectionTextButton(Assets.instance.gameStrings.get("headgear"), skin, "buttonButton");
		sellHeadgearButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*4+buttonSpacing*4, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		sellHeadgearButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				resetSellGroup();
				sellGroup.addActor(sellHeadgearGroup.getGroup());
				sellHeadgearButton.setDisabled(true);
				currList = Team.instance.headgearList;
				sellHeadgearGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		sellGroup.addActor(sellHeadgearButton);

		sellAccessoryButton = new DirectionTextButton(Assets.instance.gameStrings.get("acces"), skin, "buttonButton");
		sellAccessoryButton.setBounds(buttonWindow.getX()+6+6+B_WIDTH*5+buttonSpacing*5, Constants.SCREEN_HEIGHT-6-6-36, B_WIDTH, 36);
		sellAccessoryButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				resetSellGroup();
				sellGroup.addActor(sellAccessoriesGroup.getGroup());
				sellAccessoryButton.setDisabled(true);
				currList = Team.instance.accessoriesList;
				sellAccessoriesGroup.setListFocus(stage);
				updateTableDirectionActors();
			}
		});
		sellGroup.addActor(sellAccessoryButton);
	}
	
	/**
	 * Creates the four amount buttons at the right edge of the compare window, 12 pixels in. The
	 * single button sits 48 below the window top and the bulk button 54 lower, level with the two
	 * cost labels.
	 */
	private void initAmountButtons() {
		itemBuyButton = new DirectionTextButton(Assets.instance.gameStrings.get("buy")+" 1", skin, "buttonButton");
		itemBuyButton.setBounds(mainWindow.getWidth()+6+compareWidth-B_WIDTH-6-6, mainWindow.getHeight()-6-6-36, B_WIDTH, 36);
		itemBuyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				goToBuyItem(1);
			}
		});
		
		// The label is only a placeholder; addBuyButton rewrites it with the real bulk quantity
		// each time a row is chosen.
		itemBuyTenButton = new DirectionTextButton(Assets.instance.gameStrings.get("buy"), skin, "buttonButton");
		itemBuyTenButton.setBounds(mainWindow.getWidth()+6+compareWidth-B_WIDTH-6-6, mainWindow.getHeight()-6-6-36-36-18, B_WIDTH, 36);
		itemBuyTenButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Reads tenAmount when the click happens, so it uses the quantity set by the
				// latest addBuyButton call.
				goToBuyItem(tenAmount);
			}
		});
		
		itemSellButton = new DirectionTextButton(Assets.instance.gameStrings.get("sell")+" 1", skin, "buttonButton");
		itemSellButton.setBounds(mainWindow.getWidth()+6+compareWidth-B_WIDTH-6-6, mainWindow.getHeight()-6-6-36, B_WIDTH, 36);
		itemSellButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				goToSellItem(1);
			}
		});
		
		itemSellTenButton = new DirectionTextButton(Assets.instance.gameStrings.get("sell"), skin, "buttonButton");
		itemSellTenButton.setBounds(mainWindow.getWidth()+6+compareWidth-B_WIDTH-6-6, mainWindow.getHeight()-6-6-36-36-18, B_WIDTH, 36);
		itemSellTenButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Sells the quantity that addSellButton stored most recently.
				goToSellItem(tenAmount);
			}
		});
	}
	
	/**
	 * Links the buttons for keyboard or controller movement. Judging by the layout, the second and
	 * fourth arguments chain each tab to its right and left neighbour, and the last argument is
	 * the back target, which is the mode's Back button.
	 */
	private void setDirectionActors() {
		//SHOP MENU
		shopBackButton.setDirectionActors(null, shopBuyButton, null, null, shopBackButton);
		shopBuyButton.setDirectionActors(null, shopSellButton, null, shopBackButton, shopBackButton);
		shopSellButton.setDirectionActors(null, null, null, shopBuyButton, shopBackButton);

		//BUY MENU
		buyBackButton.setDirectionActors(null, buyItemButton, null, null, buyBackButton);
		buyItemButton.setDirectionActors(null, buyWeaponButton, null, buyBackButton, buyBackButton);
		buyWeaponButton.setDirectionActors(null, buyArmorButton, null, buyItemButton, buyBackButton);
		buyArmorButton.setDirectionActors(null, buyHeadgearButton, null, buyWeaponButton, buyBackButton);
		buyHeadgearButton.setDirectionActors(null, buyAccessoryButton, null, buyArmorButton, buyBackButton);
		buyAccessoryButton.setDirectionActors(null, null, null, buyHeadgearButton, buyBackButton);
		
		//SELL MENU
		sellBackButton.setDirectionActors(null, sellItemButton, null, null, sellBackButton);
		sellItemButton.setDirectionActors(null, sellWeaponButton, null, sellBackButton, sellBackButton);
		sellWeaponButton.setDirectionActors(null, sellArmorButton, null, sellItemButton, sellBackButton);
		sellArmorButton.setDirectionActors(null, sellHeadgearButton, null, sellWeaponButton, sellBackButton);
		sellHeadgearButton.setDirectionActors(null, sellAccessoryButton, null, sellArmorButton, sellBackButton);
		sellAccessoryButton.setDirectionActors(null, null, null, sellHeadgearButton, sellBackButton);

		//amount buttons
		itemBuyButton.setDirectionActors(null, null, null, null, null);
		itemBuyTenButton.setDirectionActors(null, null, null, null, null);
		itemSellButton.setDirectionActors(null, null, null, null, null);
		itemSellTenButton.setDirectionActors(null, null, null, null, null);
	}
	
	/**
	 * Chooses the list table that matches currList by identity and refreshes its links without
	 * moving the cursor, since the button argument is null.
	 */
	private void updateTableDirectionActors() {
		if(currList==buyItemsList) {
			updateBuyListDirections(buyListGroup, null);
		} else if(currList == buyWeaponsList) {
			updateBuyListDirections(buyWeaponGroup, null);
		} else if(currList==buyArmorList) {
			updateBuyListDirections(buyArmorGroup, null);
		} else if(currList==buyHeadgearList) {
			updateBuyListDirections(buyHeadgearGroup, null);
		} else if(currList==buyAccessoriesList) {
			updateBuyListDirections(buyAccessoriesGroup, null);
		} else if(currList==Team.instance.itemsList) {
			updateSellListDirections(sellListGroup, null);
		} else if(currList == Team.instance.weaponsList) {
			updateSellListDirections(sellWeaponGroup, null);
		} else if(currList == Team.instance.armorList) {
			updateSellListDirections(sellArmorGroup, null);
		} else if(currList == Team.instance.headgearList) {
			updateSellListDirections(sellHeadgearGroup, null);
		} else if(currList == Team.instance.accessoriesList) {
			updateSellListDirections(sellAccessoriesGroup, null);
		}
		
	}
	
	/**
	 * Rebuilds the five sell lists from the Team inventory. For each one it detaches and disposes
	 * the old list, builds a fresh table, falls back to an "empty" placeholder when there are no
	 * rows, otherwise adds a selection listener, a scroll listener and headers. Callers must
	 * re-add the group they want shown, because the new groups are left detached.
	 */
	private void updateSellLists() {
		if(sellListGroup != null) {
			sellGroup.removeActor(sellListGroup.getGroup());
			// A RuntimeException during dispose is read as an already-disposed group and only
			// logged.
			try {
				sellListGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "sellListGroup was already disposed");
			}
		}
		sellListGroup = new ListGroup(ListUtils.createBuyItemTable(Team.instance.itemsList, skin, x, y, listWidth-scrollPad*2, listHeight, false), "itemGroup", scrollPad);
		// Zero children means the Team owns nothing in this category. The placeholder's listeners
		// are cleared so clicking it does nothing.
		if(sellListGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty itemGroup");
            sellListGroup.dispose();
            sellListGroup = new ListGroup(getEmptyTable(), "itemGroup", scrollPad);
            sellListGroup.getTable().clearListeners();
		} else {
			// ListUtils.selected is a shared static row index, and -1 means no row. The row's name
			// holds the index into the Team list, so rows need not follow list order: if only
			// entries 3 and 7 are owned, the second row is named "7" and selects itemsList.get(7).
			sellListGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	Gdx.app.log(TAG, "sellListGroup:"+ListUtils.selected);
					if(sellListGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						int index = Integer.parseInt(sellListGroup.getRow(ListUtils.selected).getName());
						currentItem = Team.instance.itemsList.get(index);
						addSellButton(sellListGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(sellListGroup.getScrollPane(), levelUI.inputManager);
			
			addListLabels(sellListGroup);
		}
			
		if(sellWeaponGroup != null) {
			sellGroup.removeActor(sellWeaponGroup.getGroup());
			try {
				sellWeaponGroup.dispose();
			} catch(RuntimeException e) { 
				Gdx.app.log(TAG, "sellWeaponGroup was already disposed");
			}
		}
		sellWeaponGroup = new ListGroup(ListUtils.createBuyItemTable(Team.instance.weaponsList, skin, x, y, listWidth-scrollPad*2, listHeight, false), "weaponGroup", scrollPad);
		if(sellWeaponGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty sellWeaponGroup");
            sellWeaponGroup.dispose();
            sellWeaponGroup = new ListGroup(getEmptyTable(), "weaponGroup", scrollPad);
            sellWeaponGroup.getTable().clearListeners();
		} else {
			sellWeaponGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(sellWeaponGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						int index = Integer.parseInt(sellWeaponGroup.getRow(ListUtils.selected).getName());
						currentItem = Team.instance.weaponsList.get(index);
						addSellButton(sellWeaponGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(sellWeaponGroup.getScrollPane(), levelUI.inputManager);
			
			addListLabels(sellWeaponGroup);
		}
			
		if(sellArmorGroup != null) {
			sellGroup.removeActor(sellArmorGroup.getGroup());
			try {
				sellArmorGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "sellArmorGroup was already disposed");
			}
		}
		sellArmorGroup = new ListGroup(ListUtils.createBuyItemTable(Team.instance.armorList, skin, x, y, listWidth-scrollPad*2, listHeight, false), "armorGroup", scrollPad);
		if(sellArmorGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty sellArmorGroup");
            sellArmorGroup.dispose();
            sellArmorGroup = new ListGroup(getEmptyTable(), "armorGroup", scrollPad);
            sellArmorGroup.getTable().clearListeners();
		} else {
			sellArmorGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(sellArmorGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						int index = Integer.parseInt(sellArmorGroup.getRow(ListUtils.selected).getName());
						currentItem = Team.instance.armorList.get(index);
						addSellButton(sellArmorGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(sellArmorGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(sellArmorGroup);
		}
			
		if(sellHeadgearGroup != null) {
			sellGroup.removeActor(sellHeadgearGroup.getGroup());
			try {
				sellHeadgearGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "sellHeadgearGroup was already disposed");
			}
		}
		sellHeadgearGroup = new ListGroup(ListUtils.createBuyItemTable(Team.instance.headgearList, skin, x, y, listWidth-scrollPad*2, listHeight, false), "headgearGroup", scrollPad);
		if(sellHeadgearGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty sellHeadgearGroup");
            sellHeadgearGroup.dispose();
            sellHeadgearGroup = new ListGroup(getEmptyTable(), "headgearGroup", scrollPad);
            sellHeadgearGroup.getTable().clearListeners();
		} else {
			sellHeadgearGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(sellHeadgearGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						int index = Integer.parseInt(sellHeadgearGroup.getRow(ListUtils.selected).getName());
						currentItem = Team.instance.headgearList.get(index);
						addSellButton(sellHeadgearGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(sellHeadgearGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(sellHeadgearGroup);
		}
			
		if(sellAccessoriesGroup != null) {
			sellGroup.removeActor(sellAccessoriesGroup.getGroup());
			try {
				sellAccessoriesGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "sellAccessoriesGroup was already disposed");
			}
		}
		sellAccessoriesGroup = new ListGroup(ListUtils.createBuyItemTable(Team.instance.accessoriesList, skin, x, y, listWidth-scrollPad*2, listHeight, false), "accessoriesGroup", scrollPad);
		if(sellAccessoriesGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty sellAccessoriesGroup");
            sellAccessoriesGroup.dispose();
            sellAccessoriesGroup = new ListGroup(getEmptyTable(), "accessoriesGroup", scrollPad);
            sellAccessoriesGroup.getTable().clearListeners();
		} else {
			sellAccessoriesGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(sellAccessoriesGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						int index = Integer.parseInt(sellAccessoriesGroup.getRow(ListUtils.selected).getName());
						currentItem = Team.instance.accessoriesList.get(index);
						addSellButton(sellAccessoriesGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(sellAccessoriesGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(sellAccessoriesGroup);
		}
		
		// Each table links up and back to its own tab, and its action actor is the single sell
		// button.
		sellListGroup.getTable().setDirectionActors(sellItemButton, null, null, null, sellItemButton);
		sellListGroup.getTable().setActionActor(itemSellButton);
		sellWeaponGroup.getTable().setDirectionActors(sellWeaponButton, null, null, null, sellWeaponButton);
		sellWeaponGroup.getTable().setActionActor(itemSellButton);
		sellArmorGroup.getTable().setDirectionActors(sellArmorButton, null, null, null, sellArmorButton);
		sellArmorGroup.getTable().setActionActor(itemSellButton);
		sellHeadgearGroup.getTable().setDirectionActors(sellHeadgearButton, null, null, null, sellHeadgearButton);
		sellHeadgearGroup.getTable().setActionActor(itemSellButton);
		sellAccessoriesGroup.getTable().setDirectionActors(sellAccessoryButton, null, null, null, sellAccessoryButton);
		sellAccessoriesGroup.getTable().setActionActor(itemSellButton);
	}
	
	/**
	 * Adds the Name, Own and Price headers to a list. For example, a 32 wide "0000" label gives
	 * qtyWidth 56, and with listWidth 400 the name width is 400-20-32-112-48+3 = 191, ownOffset is
	 * 235 and the three values passed are 56, 271 and 340.
	 */
	private void addListLabels(ListGroup group) {
		float qtyWidth = (new Label("0000", skin, "monoBlank").getWidth()+6*4);
		float nameWidth = listWidth-scrollPad*2-32-qtyWidth*2-48+3;
		float ownOffset = nameWidth+44;
		float[] widths = new float[3];
		widths[0] = 56;
		widths[1] = 36+ownOffset;
		widths[2] = ownOffset+qtyWidth+48+1;
		
		String[] labels = new String[3]; labels[0] = Assets.instance.gameStrings.get("name"); labels[1] = Assets.instance.gameStrings.get("own"); labels[2] = Assets.instance.gameStrings.get("price");
		group.addLabels(labels, widths);
	}
	
	/**
	 * Placeholder shown when a category has no rows. Its name "empty" is what the two list
	 * direction methods check before refusing to link tabs down into it.
	 */
	private DirectionTable getEmptyTable() {
		DirectionTable t;
		t = new DirectionTable();
		t.setTouchable(Touchable.enabled);
		// Uses the same 12 by 12 origin and size as a real list table, so the placeholder covers
		// the same area.
		t.setPosition(12, 12);
		t.setSize(listWidth-scrollPad*2, listHeight);
		t.row();
		Label emptyLabel = new Label(Assets.instance.gameStrings.get("empty"), skin, "monoBlank");
		emptyLabel.setSize(listWidth-scrollPad*2, listHeight);
		t.add(emptyLabel);
		t.setName("empty");
		return t;
	}
	
	/**
	 * Returns the sell screen to the state with no row selected. It unselects the row in the
	 * current list, scrolls all five lists to the top on row 0, detaches them together with the
	 * amount widgets, re-enables every tab and clears the shared selection and comparisons.
	 * currList is left unchanged for the caller to set.
	 */
	private void resetSellGroup() {
		desc.setText("");
		// currList is null before any category has been opened, and then there is no row to
		// unselect.
		if(currList != null) {
			Gdx.app.log(TAG, "currList not null");
			if(currList.equals(Team.instance.itemsList)) {
				Gdx.app.log(TAG, "sellListGroup.unselectRow()");
				sellListGroup.unselectRow();
			} else if(currList.equals(Team.instance.weaponsList)) {
				Gdx.app.log(TAG, "sellWeaponGroup.unselectRow()");
				sellWeaponGroup.unselectRow();
			} else if(currList.equals(Team.instance.armorList)) {
				Gdx.app.log(TAG, "sellArmorGroup.unselectRow()");
				sellArmorGroup.unselectRow();
			} else if(currList.equals(Team.instance.headgearList)) {
				Gdx.app.log(TAG, "sellHeadgearGroup.unselectRow()");
				sellHeadgearGroup.unselectRow();
			} else if(currList.equals(Team.instance.accessoriesList)) {
				Gdx.app.log(TAG, "sellAccessoriesGroup.unselectRow()");
				sellAccessoriesGroup.unselectRow();
			}
		}
		if(sellListGroup!=null) {
			sellListGroup.setScrollY(0);
			sellListGroup.getTable().setCurrRow(0);
		}
		if(sellWeaponGroup!=null) {
			sellWeaponGroup.setScrollY(0);
			sellWeaponGroup.getTable().setCurrRow(0);
		}
		if(sellArmorGroup!=null) {
			sellArmorGroup.setScrollY(0);
			sellArmorGroup.getTable().setCurrRow(0);
		}
		if(sellHeadgearGroup!=null) {
			sellHeadgearGroup.setScrollY(0);
			sellHeadgearGroup.getTable().setCurrRow(0);
		}
		if(sellAccessoriesGroup!=null) {
			sellAccessoriesGroup.setScrollY(0);
			sellAccessoriesGroup.getTable().setCurrRow(0);
		}
		// The other four groups are detached without their own checks; they are created together
		// with sellListGroup in updateSellLists, so they are non-null whenever it is.
		if(sellListGroup != null) {
			Gdx.app.log(TAG, "sellListGroup not null");
			sellGroup.removeActor(sellListGroup.getGroup());
			sellGroup.removeActor(sellWeaponGroup.getGroup());
			sellGroup.removeActor(sellArmorGroup.getGroup());
			sellGroup.removeActor(sellHeadgearGroup.getGroup());
			sellGroup.removeActor(sellAccessoriesGroup.getGroup());
		}
		
		// A zero bulk quantity means no bulk action is pending until addSellButton runs again.
		tenAmount = 0;
		if(costLabelOne != null) sellGroup.removeActor(costLabelOne);
		if(costLabelTen != null) sellGroup.removeActor(costLabelTen);
		if(itemSellButton != null) sellGroup.removeActor(itemSellButton);
		if(itemSellTenButton != null) sellGroup.removeActor(itemSellTenButton);
		
		sellItemButton.setDisabled(false);
		sellWeaponButton.setDisabled(false);
		sellArmorButton.setDisabled(false);
		sellHeadgearButton.setDisabled(false);
		sellAccessoryButton.setDisabled(false);
		
		// The selected index is static and shared, so it must be cleared or the next click on a
		// list would reuse the old row.
		ListUtils.resetSelected();
		
		clearComparisons();
	}
	
	/**
	 * Mirror of resetSellGroup for the buy screen. The null checks matter because the buy groups
	 * do not exist until setShop has run.
	 */
	private void resetBuyGroup() {
		desc.setText("");
		if(currList != null) {
			Gdx.app.log(TAG, "currList not null");
			if(currList.equals(buyItemsList)) {
				Gdx.app.log(TAG, "buyListGroup.unselectRow()");
				buyListGroup.unselectRow();
			} else if(currList.equals(buyWeaponsList)) {
				Gdx.app.log(TAG, "buyWeaponGroup.unselectRow()");
				buyWeaponGroup.unselectRow();
			} else if(currList.equals(buyArmorList)) {
				Gdx.app.log(TAG, "buyArmorGroup.unselectRow()");
				buyArmorGroup.unselectRow();
			} else if(currList.equals(buyHeadgearList)) {
				Gdx.app.log(TAG, "buyHeadgearGroup.unselectRow()");
				buyHeadgearGroup.unselectRow();
			} else if(currList.equals(buyAccessoriesList)) {
				Gdx.app.log(TAG, "buyAccessoriesGroup.unselectRow()");
				buyAccessoriesGroup.unselectRow();
			}
		}
		
		if(buyListGroup!=null) {
			buyListGroup.setScrollY(0);
			buyListGroup.getTable().setCurrRow(0);
		}
		if(buyWeaponGroup!=null) {
			buyWeaponGroup.setScrollY(0);
			buyWeaponGroup.getTable().setCurrRow(0);
		}
		if(buyArmorGroup!=null) {
			buyArmorGroup.setScrollY(0);
			buyArmorGroup.getTable().setCurrRow(0);
		}
		if(buyHeadgearGroup!=null) {
			buyHeadgearGroup.setScrollY(0);
			buyHeadgearGroup.getTable().setCurrRow(0);
		}
		if(buyAccessoriesGroup!=null) {
			buyAccessoriesGroup.setScrollY(0);
			buyAccessoriesGroup.getTable().setCurrRow(0);
		}
		
		if(buyListGroup != null) {
			Gdx.app.log(TAG, "buyListGroup not null");
			buyGroup.removeActor(buyListGroup.getGroup());
			buyGroup.removeActor(buyWeaponGroup.getGroup());
			buyGroup.removeActor(buyArmorGroup.getGroup());
			buyGroup.removeActor(buyHeadgearGroup.getGroup());
			buyGroup.removeActor(buyAccessoriesGroup.getGroup());
		}
		
		tenAmount = 0;
		
		if(costLabelOne != null) buyGroup.removeActor(costLabelOne);
		if(costLabelTen != null) buyGroup.removeActor(costLabelTen);
		if(itemBuyButton != null) buyGroup.removeActor(itemBuyButton);
		if(itemBuyTenButton != null) buyGroup.removeActor(itemBuyTenButton);
		
		buyItemButton.setDisabled(false);
		buyWeaponButton.setDisabled(false);
		buyArmorButton.setDisabled(false);
		buyHeadgearButton.setDisabled(false);
		buyAccessoryButton.setDisabled(false);
		
		ListUtils.resetSelected();
		
		clearComparisons();
	}
	
	/**
	 * Rebuilds the five buy lists from the current buy lists, built with the true flag where the
	 * sell side passes false. Unlike updateSellLists it does not detach the old groups from
	 * buyGroup; its callers run resetBuyGroup first, which detaches them.
	 */
	private void updateBuyLists() {
		//buyListGroup
		if(buyListGroup != null) {
			try {
				buyListGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "buyListGroup was already disposed");
			}
		}
		
		buyListGroup = new ListGroup(ListUtils.createBuyItemTable(buyItemsList, skin, x, y, listWidth-scrollPad*2, listHeight, true), "itemGroup", scrollPad);
		if(buyListGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty buyListGroup");
			buyListGroup.dispose();
            buyListGroup = new ListGroup(getEmptyTable(), "itemGroup", scrollPad);
            buyListGroup.getTable().clearListeners();
		} else {
			buyListGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	// Here the row position is used directly as the index into the buy list,
		        	// whereas the sell listeners parse the row name instead.
		        	if(buyListGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						currentItem = buyItemsList.get(ListUtils.selected);
						addBuyButton(buyListGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(buyListGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(buyListGroup);
		}
		//buyWeaponGroup
		if(buyWeaponGroup != null) {
			try {
				buyWeaponGroup.dispose();
			} catch(RuntimeException e) { 
				Gdx.app.log(TAG, "buyWeaponGroup was already disposed");
			}
		}
		buyWeaponGroup = new ListGroup(ListUtils.createBuyItemTable(buyWeaponsList, skin, x, y, listWidth-scrollPad*2, listHeight, true), "weaponGroup", scrollPad);
		if(buyWeaponGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty buyWeaponGroup");
            buyWeaponGroup.dispose();
            buyWeaponGroup = new ListGroup(getEmptyTable(), "weaponGroup", scrollPad);
            buyWeaponGroup.getTable().clearListeners();
		} else {
			buyWeaponGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(buyWeaponGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						currentItem = buyWeaponsList.get(ListUtils.selected);
						addBuyButton(buyWeaponGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(buyWeaponGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(buyWeaponGroup);
		}
		//buyArmorGroup
		if(buyArmorGroup != null) {
			try {
				buyArmorGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "buyArmorGroup was already disposed");
			}
		}
		buyArmorGroup = new ListGroup(ListUtils.createBuyItemTable(buyArmorList, skin, x, y, listWidth-scrollPad*2, listHeight, true), "armorGroup", scrollPad);
		if(buyArmorGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty buyArmorGroup");
            buyArmorGroup.dispose();
            buyArmorGroup = new ListGroup(getEmptyTable(), "armorGroup", scrollPad);
            buyArmorGroup.getTable().clearListeners();
		} else {
			buyArmorGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(buyArmorGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
						currentItem = buyArmorList.get(ListUtils.selected);
						addBuyButton(buyArmorGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(buyArmorGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(buyArmorGroup);
		}
		//buyHeadgearGroup
		if(buyHeadgearGroup != null) {
			try {
				buyHeadgearGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "buyHeadgearGroup was already disposed");
			}
		}
		buyHeadgearGroup = new ListGroup(ListUtils.createBuyItemTable(buyHeadgearList, skin, x, y, listWidth-scrollPad*2, listHeight, true), "headgearGroup", scrollPad);
		if(buyHeadgearGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty buyHeadgearGroup");
            buyHeadgearGroup.dispose();
            buyHeadgearGroup = null;
            buyHeadgearGroup = new ListGroup(getEmptyTable(), "headgearGroup", scrollPad);
            buyHeadgearGroup.getTable().clearListeners();
		} else {
			buyHeadgearGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(buyHeadgearGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
		        		
						currentItem = buyHeadgearList.get(ListUtils.selected);
						addBuyButton(buyHeadgearGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(buyHeadgearGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(buyHeadgearGroup);
		}
		//buyAccessoriesGroup
		if(buyAccessoriesGroup != null) {
			try {
				buyAccessoriesGroup.dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "buyAccessoriesGroup was already disposed");
			}
		}
		buyAccessoriesGroup = new ListGroup(ListUtils.createBuyItemTable(buyAccessoriesList, skin, x, y, listWidth-scrollPad*2, listHeight, true), "accessoriesGroup", scrollPad);
		if(buyAccessoriesGroup.getTable().getChildren().size==0) {
			Gdx.app.log(TAG, "empty buyAccessoriesGroup");
            buyAccessoriesGroup.dispose();
            buyAccessoriesGroup = new ListGroup(getEmptyTable(), "accessoriesGroup", scrollPad);
            buyAccessoriesGroup.getTable().clearListeners();
		} else {
			buyAccessoriesGroup.getGroup().addListener(new ClickListener() {
		        @Override
		        public void clicked(InputEvent event, float x, float y) {
		        	if(buyAccessoriesGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
		        		currentItem = null;
						currentItem = buyAccessoriesList.get(ListUtils.selected);
						addBuyButton(buyAccessoriesGroup);
						desc.setText(currentItem.getDescription());
					}
				}
				});
			ListUtils.addCursorScrolledListener(buyAccessoriesGroup.getScrollPane(), levelUI.inputManager);
			addListLabels(buyAccessoriesGroup);
		}
		
		// Buy tables link up and back to their own tab, and their action actor is the single buy
		// button.
		buyListGroup.getTable().setDirectionActors(buyItemButton, null, null, null, buyItemButton);
		buyListGroup.getTable().setActionActor(itemBuyButton);
		buyWeaponGroup.getTable().setDirectionActors(buyWeaponButton, null, null, null, buyWeaponButton);
		buyWeaponGroup.getTable().setActionActor(itemBuyButton);
		buyArmorGroup.getTable().setDirectionActors(buyArmorButton, null, null, null, buyArmorButton);
		buyArmorGroup.getTable().setActionActor(itemBuyButton);
		buyHeadgearGroup.getTable().setDirectionActors(buyHeadgearButton, null, null, null, buyHeadgearButton);
		buyHeadgearGroup.getTable().setActionActor(itemBuyButton);
		buyAccessoriesGroup.getTable().setDirectionActors(buyAccessoryButton, null, null, null, buyAccessoryButton);
		buyAccessoriesGroup.getTable().setActionActor(itemBuyButton);
	}
	
	/**
	 * Reads the items, weapons, armor, headgear and accessories xml to fill
	 * the buy lists with the shop level's stock and the team's owned amounts
	 * @throws InstantiationException if no shop level has been set
	 */
	private void initBuyLists() throws InstantiationException {
		// Each shop array holds indices shared by the XML child list and the matching Team list,
		// so every index must be valid in both. The owned amount comes from the Team entry at that
		// index so the Own column shows current holdings.
		if(shopLevel == null) {
			throw( new InstantiationException("shopLevel was not initialized"));
		}
		
		//items
		if(buyItemsList != null) buyItemsList.clear();
		// A new list object replaces the cleared one, so identity checks against currList only
		// match lists created by this call or later.
		buyItemsList = new ArrayList<AbstractItem>();
		Array<XmlReader.Element> all = Team.instance.itemsXml.getChildrenByName("i");
		for(int num : shopLevel.items) {
			XmlReader.Element e = all.get(num);
			buyItemsList.add(Team.getItemFromXml(e, num, Team.instance.itemsList.get(num).getAmount()));
		}
		
		//weapons
		if(buyWeaponsList != null) buyWeaponsList.clear();
		buyWeaponsList = new ArrayList<AbstractItem>();
		all = Team.instance.weaponsXml.getChildrenByName("weapon");
		for(int num : shopLevel.weapons) {
			XmlReader.Element e = all.get(num);
			buyWeaponsList.add(Team.getEquipmentFromXml(e, num, Team.instance.weaponsList.get(num).getAmount()));
		}
		
		//armor
		if(buyArmorList != null) buyArmorList.clear();
		buyArmorList = new ArrayList<AbstractItem>();
		all = Team.instance.armorXml.getChildrenByName("armor");
		for(int num : shopLevel.armor) {
			XmlReader.Element e = all.get(num);
			buyArmorList.add(Team.getEquipmentFromXml(e, num, Team.instance.armorList.get(num).getAmount()));
		}
		
		//headgear
		if(buyHeadgearList != null) buyHeadgearList.clear();
		buyHeadgearList = new ArrayList<AbstractItem>();
		all = Team.instance.headgearXml.getChildrenByName("headgear");
		for(int num : shopLevel.headgear) {
			XmlReader.Element e = all.get(num);
			buyHeadgearList.add(Team.getEquipmentFromXml(e, num, Team.instance.headgearList.get(num).getAmount()));
		}
		
		//accessories
		if(buyAccessoriesList != null) buyAccessoriesList.clear();
		buyAccessoriesList = new ArrayList<AbstractItem>();
		all = Team.instance.accessoriesXml.getChildrenByName("accessory");
		for(int num : shopLevel.accessories) {
			XmlReader.Element e = all.get(num);
			buyAccessoriesList.add(Team.getEquipmentFromXml(e, num, Team.instance.accessoriesList.get(num).getAmount()));
		}
	}
	
	/**
	 * Shows the cost and amount buttons for the chosen buy entry. It first updates the comparison
	 * arrows; if gold cannot cover even one unit it only shows "cost-" and returns without adding
	 * any buttons.
	 */
	private void addBuyButton(ListGroup group) {
		buyGroup.removeActor(itemBuyButton);
		buyGroup.removeActor(itemBuyTenButton);
		
		updateComparisons(currentItem);
		
		//can't buy items
		if(GamePreferences.instance.getGold() < currentItem.getPrice(true)) {
			// Zero here keeps a stale bulk quantity from being used when the player cannot afford
			// the entry.
			tenAmount = 0;
			//set costLabels:
			costLabelOne.setText(Assets.instance.gameStrings.get("cost")+"-");
			costLabelTen.setText("");
			return;
		}
		buyGroup.addActor(itemBuyButton);
		// The disabled tab identifies the active category, so the amount buttons move up and back
		// to it.
		if(buyItemButton.isDisabled()) {
			itemBuyButton.setUp(buyItemButton);
			itemBuyButton.setBack(buyItemButton);
			itemBuyTenButton.setBack(buyItemButton);
		} else if(buyWeaponButton.isDisabled()) {
			itemBuyButton.setUp(buyWeaponButton);
			itemBuyButton.setBack(buyWeaponButton);
			itemBuyTenButton.setBack(buyWeaponButton);
		} else if(buyArmorButton.isDisabled()) {
			itemBuyButton.setUp(buyArmorButton);
			itemBuyButton.setBack(buyArmorButton);
			itemBuyTenButton.setBack(buyArmorButton);
		} else if(buyHeadgearButton.isDisabled()) {
			itemBuyButton.setUp(buyHeadgearButton);
			itemBuyButton.setBack(buyHeadgearButton);
			itemBuyTenButton.setBack(buyHeadgearButton);
		} else if(buyAccessoryButton.isDisabled()) {
			itemBuyButton.setUp(buyAccessoryButton);
			itemBuyButton.setBack(buyAccessoryButton);
			itemBuyTenButton.setBack(buyAccessoryButton);
		}
		
		// Moving right from the list reaches the single buy button.
		group.getTable().setRight(itemBuyButton);
		
		//place costLabels:
		int price = currentItem.getPrice(true);
		costLabelOne.setText(Assets.instance.gameStrings.get("cost")+price);
		buyGroup.addActor(costLabelOne);
		
		// The bulk quantity is limited by gold, by 10 and by the room left below 99 owned. With
		// 250 gold, a price of 30 and 95 owned: 250/30 = 8, 99-95 = 4, so the button reads "buy 4"
		// and costs 120. A price of zero would divide by zero here.
		int max = Math.min(GamePreferences.instance.getGold()/price, 10);
		int amount = Math.min(99-currList.get(ListUtils.selected).getAmount(), max);
		tenAmount = amount;
		itemBuyTenButton.setText(Assets.instance.gameStrings.get("buy")+" "+amount);
		// A bulk quantity of 1 or less hides the bulk button and its cost, and the single button
		// then has nothing below it.
		if(amount>1) {
			//place costLabelTen:
			costLabelTen.setText(Assets.instance.gameStrings.get("cost")+price*amount);
			buyGroup.addActor(costLabelTen);
			buyGroup.addActor(itemBuyTenButton);
			itemBuyButton.setDown(itemBuyTenButton);
			itemBuyTenButton.setUp(itemBuyButton);
		} else {
			costLabelTen.setText("");
			buyGroup.removeActor(itemBuyTenButton);
			itemBuyButton.setDown(null);
		}
		// At the 99 cap no buy button is shown, and the list's right link is cleared so the cursor
		// cannot move onto the detached button.
		if(currList.get(ListUtils.selected).getAmount()==99) {
			buyGroup.removeActor(itemBuyButton);
			group.getTable().setRight(null);
		}
		
	}
	
	/**
	 * Buys the given quantity of currentItem. It charges gold, raises the amount on the buy entry
	 * and on the Team entry, updates the row, checks achievements, then rebuilds both sides and
	 * restores scroll, row and focus. initBuyLists is not called, so the buy lists keep their
	 * objects and the rebuilt tables show the raised amount.
	 */
	private void goToBuyItem(int quantity) {
		int cost = currentItem.getPrice(true)*quantity;
		// The check is repeated here because gold may have changed since the button was shown.
		if(GamePreferences.instance.getGold() < cost) {
			MusicManager.instance.playSound(SoundFileEnum.item_cant);
			return;
		}
		GamePreferences.instance.decreaseGold(cost);
		gold.setText(String.valueOf(GamePreferences.instance.getGold())+Assets.instance.gameStrings.get("gold_abbrev"));
		currentItem.incAmount(quantity);
		// Scroll and row are saved before the rebuild replaces the ListGroups, then applied to the
		// new ones.
		float scrollLocation = 0;
		int currRow = 0;
		if(currList == buyItemsList) {
			scrollLocation = buyListGroup.getScrollY();
			currRow = buyListGroup.getTable().getCurrRow();
			
			Table row = (Table) buyListGroup.getTable().getChildren().get(ListUtils.selected);
			// The Team index comes from the row name; the row's third child label is then
			// overwritten with the new Team amount so the row updates at once.
			Team.instance.itemsList.get(Integer.parseInt(row.getName())).incAmount(quantity);
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.itemsList.get(Integer.parseInt(row.getName())).getAmount()));
			
			//check for smelling salts waste of money achievement
			if(!OptionsPreferences.instance.hasAchievement(AchievementsEnum.waste_of_money)) {
				// The achievement applies when the bought entry's name matches the localized
				// smelling salts string and its Team amount has just reached exactly 99; it is
				// recorded both locally and through the game's play services.
				if(Team.instance.itemsList.get(Integer.parseInt(row.getName())).getName().equals(Assets.instance.gameStrings.get("smelling_salts"))) {
					if(Team.instance.itemsList.get(Integer.parseInt(row.getName())).getAmount() == 99) {
						OptionsPreferences.instance.unlockAchievement(AchievementsEnum.waste_of_money);
						levelUI.game.playServices.unlockAchievement(AchievementsEnum.waste_of_money);
					}
				}
			}
		} else if(currList == buyWeaponsList) {
			scrollLocation = buyWeaponGroup.getScrollY();
			currRow = buyWeaponGroup.getTable().getCurrRow();
			
			Table row = (Table) buyWeaponGroup.getTable().getChildren().get(ListUtils.selected);
			Team.instance.weaponsList.get(Integer.parseInt(row.getName())).incAmount(quantity);
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.weaponsList.get(Integer.parseInt(row.getName())).getAmount()));
			
		} else if(currList == buyArmorList) {
			scrollLocation = buyArmorGroup.getScrollY();
			currRow = buyArmorGroup.getTable().getCurrRow();
			
			Table row = (Table) buyArmorGroup.getTable().getChildren().get(ListUtils.selected);
			Team.instance.armorList.get(Integer.parseInt(row.getName())).incAmount(quantity);
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.armorList.get(Integer.parseInt(row.getName())).getAmount()));
			
		} else if(currList == buyHeadgearList) {
			scrollLocation = buyHeadgearGroup.getScrollY();
			currRow = buyHeadgearGroup.getTable().getCurrRow();
			
			Table row = (Table) buyHeadgearGroup.getTable().getChildren().get(ListUtils.selected);
			Team.instance.headgearList.get(Integer.parseInt(row.getName())).incAmount(quantity);
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.headgearList.get(Integer.parseInt(row.getName())).getAmount()));
			
		} else if(currList == buyAccessoriesList) {
			scrollLocation = buyAccessoriesGroup.getScrollY();
			currRow = buyAccessoriesGroup.getTable().getCurrRow();
			
			Table row = (Table) buyAccessoriesGroup.getTable().getChildren().get(ListUtils.selected);
			Team.instance.accessoriesList.get(Integer.parseInt(row.getName())).incAmount(quantity);
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.accessoriesList.get(Integer.parseInt(row.getName())).getAmount()));
			
			//check for accessorize achievement
			if(!OptionsPreferences.instance.hasAchievement(AchievementsEnum.accessorize)) {
				// Bought accessories can complete the accessorize achievement, which
				// OptionsPreferences checks against the level UI.
				OptionsPreferences.instance.checkAccessorizeAchievement(levelUI);
			}
		} else {
			Gdx.app.log(TAG, "List not recognized");
		}
		
		// The reset clears the selection and detaches everything; the rebuilt group is then
		// re-added, its tab disabled again and its saved scroll and row restored.
		resetBuyGroup();
		
		updateBuyLists();
		updateSellLists();
		
		if(currList.equals(buyItemsList)) {
			buyGroup.addActor(buyListGroup.getGroup());
			buyItemButton.setDisabled(true);
			Gdx.app.log(TAG, "buyListGroup scrollLocation="+scrollLocation);
			buyListGroup.setScrollY(scrollLocation);
			buyListGroup.getTable().setCurrRow(currRow);
			// Passing the tab sends the cursor to the table when it has rows, or to the tab when
			// it is empty.
			updateBuyListDirections(buyListGroup, buyItemButton);
		} else if(currList.equals(buyWeaponsList)) {
			buyGroup.addActor(buyWeaponGroup.getGroup());
			buyWeaponButton.setDisabled(true);
			Gdx.app.log(TAG, "buyWeaponGroup scrollLocation="+scrollLocation);
			buyWeaponGroup.setScrollY(scrollLocation);
			buyWeaponGroup.getTable().setCurrRow(currRow);
			updateBuyListDirections(buyWeaponGroup, buyWeaponButton);
		} else if(currList.equals(buyArmorList)) {
			buyGroup.addActor(buyArmorGroup.getGroup());
			buyArmorButton.setDisabled(true);
			Gdx.app.log(TAG, "buyArmorGroup scrollLocation="+scrollLocation);
			buyArmorGroup.setScrollY(scrollLocation);
			buyArmorGroup.getTable().setCurrRow(currRow);
			updateBuyListDirections(buyArmorGroup, buyArmorButton);
		} else if(currList.equals(buyHeadgearList)) {
			buyGroup.addActor(buyHeadgearGroup.getGroup());
			buyHeadgearButton.setDisabled(true);
			Gdx.app.log(TAG, "buyHeadgearGroup scrollLocation="+scrollLocation);
			buyHeadgearGroup.setScrollY(scrollLocation);
			buyHeadgearGroup.getTable().setCurrRow(currRow);
			updateBuyListDirections(buyHeadgearGroup, buyHeadgearButton);
		} else if(currList.equals(buyAccessoriesList)) {
			buyGroup.addActor(buyAccessoriesGroup.getGroup());
			buyAccessoryButton.setDisabled(true);
			Gdx.app.log(TAG, "buyAccessoriesGroup scrollLocation="+scrollLocation);
			buyAccessoriesGroup.setScrollY(scrollLocation);
			buyAccessoriesGroup.getTable().setCurrRow(currRow);
			updateBuyListDirections(buyAccessoriesGroup, buyAccessoryButton);
		}
		
		MusicManager.instance.playSound(SoundFileEnum.buy_sell);
		
		// After a bulk buy, focus goes to the bulk button while two more units are affordable and
		// fewer than 98 are owned, otherwise to the single button if one unit is affordable. After
		// a single buy it goes to the single button when another unit is affordable.
		if(quantity>1) { //if bought a lot, switch cursor focus appropriately
			if(GamePreferences.instance.getGold()>=currentItem.getPrice(true)*2) {
				if(currentItem.getAmount()>=98) {
					levelUI.inputManager.setCurrActor(itemBuyButton);
				} else {
					levelUI.inputManager.setCurrActor(itemBuyTenButton);
				}
			} else if(GamePreferences.instance.getGold()>=currentItem.getPrice(true)) {
				levelUI.inputManager.setCurrActor(itemBuyButton);
			}
		} else {
			if(GamePreferences.instance.getGold()>=currentItem.getPrice(true)) {
				levelUI.inputManager.setCurrActor(itemBuyButton);
			}
		}
		
		// At 99 owned no buy button remains, so the cursor goes back onto the list table.
		if(currentItem.getAmount()==99) { //maxed out, move the cursor back to the list
			if(currList.equals(buyItemsList)) {
				levelUI.inputManager.setCurrActorCursor(buyListGroup.getTable());
			} else if(currList.equals(buyWeaponsList)) {
				levelUI.inputManager.setCurrActorCursor(buyWeaponGroup.getTable());
			} else if(currList.equals(buyArmorList)) {
				levelUI.inputManager.setCurrActorCursor(buyArmorGroup.getTable());
			} else if(currList.equals(buyHeadgearList)) {
				levelUI.inputManager.setCurrActorCursor(buyHeadgearGroup.getTable());
			} else if(currList.equals(buyAccessoriesList)) {
				levelUI.inputManager.setCurrActorCursor(buyAccessoriesGroup.getTable());
			}
		}
		
		levelUI.inputManager.addCursor(group);
	}
	
	/**
	 * Links the buy tabs and amount buttons to a list table. A real table becomes the tabs' down
	 * target and the amount buttons' left target; a null group, a table without cells or the
	 * "empty" placeholder clears those links. A non-null button also moves focus to the table or
	 * to that button. this.group is the root group, since the parameter shadows it.
	 */
	private void updateBuyListDirections(ListGroup group, DirectionTextButton button) {
		if(group != null) {
			if(group.getTable().getCells()!=null && !group.getTable().getCells().isEmpty()) {
				if(group.getTable().getName()==null || !group.getTable().getName().equals("empty")) {
					if(button!=null) levelUI.inputManager.setCurrActorCursor(group.getTable());
					buyBackButton.setDown(group.getTable());
					buyItemButton.setDown(group.getTable());
					buyWeaponButton.setDown(group.getTable());
					buyArmorButton.setDown(group.getTable());
					buyHeadgearButton.setDown(group.getTable());
					buyAccessoryButton.setDown(group.getTable());
					itemBuyButton.setLeft(group.getTable());
					itemBuyTenButton.setLeft(group.getTable());
				} else {
					if(button!=null) {
						levelUI.inputManager.setCurrActor(button);
						levelUI.inputManager.addCursor(this.group);
					}
					buyBackButton.setDown(null);
					buyItemButton.setDown(null);
					buyWeaponButton.setDown(null);
					buyArmorButton.setDown(null);
					buyHeadgearButton.setDown(null);
					buyAccessoryButton.setDown(null);
					itemBuyButton.setLeft(null);
					itemBuyTenButton.setLeft(null);
				}
			} else {
				if(button!=null) {
					levelUI.inputManager.setCurrActor(button);
					levelUI.inputManager.addCursor(this.group);
				}
				buyBackButton.setDown(null);
				buyItemButton.setDown(null);
				buyWeaponButton.setDown(null);
				buyArmorButton.setDown(null);
				buyHeadgearButton.setDown(null);
				buyAccessoryButton.setDown(null);
				itemBuyButton.setLeft(null);
				itemBuyTenButton.setLeft(null);
			}
		} else {
			if(button!=null) {
				levelUI.inputManager.setCurrActor(button);
				levelUI.inputManager.addCursor(this.group);
			}
			buyBackButton.setDown(null);
			buyItemButton.setDown(null);
			buyWeaponButton.setDown(null);
			buyArmorButton.setDown(null);
			buyHeadgearButton.setDown(null);
			buyAccessoryButton.setDown(null);
			itemBuyButton.setLeft(null);
			itemBuyTenButton.setLeft(null);
		}
	}
	
	/**
	 * Shows the cost and amount buttons for the chosen sell entry. Unlike buying there is no gold
	 * check: the single button is always added, and its up and back links point at the active tab.
	 */
	private void addSellButton(ListGroup group) {
		updateComparisons(currentItem);
		//place sellButtons:
		sellGroup.addActor(itemSellButton);
		if(sellItemButton.isDisabled()) {
			itemSellButton.setUp(sellItemButton);
			itemSellButton.setBack(sellItemButton);
			itemSellTenButton.setBack(sellItemButton);
		} else if(sellWeaponButton.isDisabled()) {
			itemSellButton.setUp(sellWeaponButton);
			itemSellButton.setBack(sellWeaponButton);
			itemSellTenButton.setBack(sellWeaponButton);
		} else if(sellArmorButton.isDisabled()) {
			itemSellButton.setUp(sellArmorButton);
			itemSellButton.setBack(sellArmorButton);
			itemSellTenButton.setBack(sellArmorButton);
		} else if(sellHeadgearButton.isDisabled()) {
			itemSellButton.setUp(sellHeadgearButton);
			itemSellButton.setBack(sellHeadgearButton);
			itemSellTenButton.setBack(sellHeadgearButton);
		} else if(sellAccessoryButton.isDisabled()) {
			itemSellButton.setUp(sellAccessoryButton);
			itemSellButton.setBack(sellAccessoryButton);
			itemSellTenButton.setBack(sellAccessoryButton);
		}
		
		group.getTable().setRight(itemSellButton);
		
		//place costLabels:
		int price = currentItem.getPrice(false);
		// getPrice(false) is the sell price, while the buy side passes true.
		costLabelOne.setText(Assets.instance.gameStrings.get("cost")+price);
		sellGroup.addActor(costLabelOne);
		
		// The bulk quantity is the owned count capped at 10. With 3 owned at a price of 15 the
		// button reads "sell 3" and the cost shows 45; with 1 owned the bulk widgets are hidden.
		int amount = Math.min(currentItem.getAmount(), 10);
		tenAmount = amount;
		itemSellTenButton.setText(Assets.instance.gameStrings.get("sell")+" "+amount);
		if(amount>1) {
			//place sell10Labels:
			costLabelTen.setText(Assets.instance.gameStrings.get("cost")+price*amount);
			sellGroup.addActor(costLabelTen);
			sellGroup.addActor(itemSellTenButton);
			itemSellButton.setDown(itemSellTenButton);
			itemSellTenButton.setUp(itemSellButton);
		} else {
			costLabelTen.setText("");
			sellGroup.removeActor(itemSellTenButton);
			itemSellButton.setDown(null);
		}
	}
	
	/**
	 * Sells the given quantity of currentItem. It adds gold, lowers the Team amount, updates the
	 * row, then resets both screens, rebuilds the buy lists from the Team data and rebuilds every
	 * table before restoring scroll, row and focus.
	 */
	private void goToSellItem(int quantity) {
		int gain = currentItem.getPrice(false)*quantity;
		float scrollLocation = 0;
		int previousRow = 0;
		// Owning fewer than the requested quantity plays the refusal sound and changes nothing.
		if(currentItem.getAmount() < quantity) {
			MusicManager.instance.playSound(SoundFileEnum.item_cant);
			return;
		}
		GamePreferences.instance.increaseGold(gain);
		gold.setText(String.valueOf(GamePreferences.instance.getGold())+Assets.instance.gameStrings.get("gold_abbrev"));
		// In sell mode currentItem is the Team entry itself, so this lowers the inventory
		// directly.
		currentItem.decAmount(quantity);
		
		// Scroll and row are captured before the rebuild, the same way goToBuyItem does it.
		if(currList == Team.instance.itemsList) {
			scrollLocation = sellListGroup.getScrollY();
			previousRow = sellListGroup.getTable().getCurrRow();
			Table row = (Table) sellListGroup.getTable().getChildren().get(ListUtils.selected);
			for(AbstractItem i : buyItemsList) {
				if(i.getName().equals(row.getName())) {
					i.decAmount(quantity);
					break;
				}
			}
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.itemsList.get(Integer.parseInt(row.getName())).getAmount()));
		} else if(currList == Team.instance.weaponsList) {
			scrollLocation = sellWeaponGroup.getScrollY();
			previousRow = sellWeaponGroup.getTable().getCurrRow();
			Table row = (Table) sellWeaponGroup.getTable().getChildren().get(ListUtils.selected);
			for(AbstractItem i : buyWeaponsList) {
				if(i.getName().equals(row.getName())) {
					i.decAmount(quantity);
					break;
				}
			}
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.weaponsList.get(Integer.parseInt(row.getName())).getAmount()));
		} else if(currList == Team.instance.armorList) {
			scrollLocation = sellArmorGroup.getScrollY();
			previousRow = sellArmorGroup.getTable().getCurrRow();
			Table row = (Table) sellArmorGroup.getTable().getChildren().get(ListUtils.selected);
			for(AbstractItem i : buyArmorList) {
				if(i.getName().equals(row.getName())) {
					i.decAmount(quantity);
					break;
				}
			}
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.armorList.get(Integer.parseInt(row.getName())).getAmount()));
		} else if(currList == Team.instance.headgearList) {
			scrollLocation = sellHeadgearGroup.getScrollY();
			previousRow = sellHeadgearGroup.getTable().getCurrRow();
			Table row = (Table) sellHeadgearGroup.getTable().getChildren().get(ListUtils.selected);
			for(AbstractItem i : buyHeadgearList) {
				if(i.getName().equals(row.getName())) {
					i.decAmount(quantity);
					break;
				}
			}
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.headgearList.get(Integer.parseInt(row.getName())).getAmount()));
		} else if(currList == Team.instance.accessoriesList) {
			scrollLocation = sellAccessoriesGroup.getScrollY();
			previousRow = sellAccessoriesGroup.getTable().getCurrRow();
			Table row = (Table) sellAccessoriesGroup.getTable().getChildren().get(ListUtils.selected);
			for(AbstractItem i : buyAccessoriesList) {
				if(i.getName().equals(row.getName())) {
					i.decAmount(quantity);
					break;
				}
			}
			((Label) row.getChildren().get(2)).setText(String.valueOf(Team.instance.accessoriesList.get(Integer.parseInt(row.getName())).getAmount()));
		} else {
			Gdx.app.log(TAG, "List not recognized");
		}
		
		// The amount widgets are detached before the reset, so nothing left from the sold entry
		// stays on screen.
		sellGroup.removeActor(costLabelOne);
		sellGroup.removeActor(costLabelTen);
		sellGroup.removeActor(itemSellButton);
		sellGroup.removeActor(itemSellTenButton);
		
		//reset everything + update item lists
		resetBuyGroup();
		// Both screens are reset because a sale changes owned counts shown on both sides.
		resetSellGroup();
		
		// initBuyLists runs again so the buy lists read the new Team amounts; the buy path skips
		// this step.
		try {
			initBuyLists();
		} catch (InstantiationException e) {
			Gdx.app.log(TAG, "ShopUi wasn't instantiated yet...");
		}
		updateBuyLists();
		updateSellLists();
		
		if(currList != null) {
			if(currList.equals(Team.instance.itemsList)) {
	        	// When the sale removed a row, the saved row can point past the end. For example,
	        	// with 3 rows left and a saved row of 4, the row becomes 3.
	        	if(previousRow > sellListGroup.getTable().getRows()) previousRow--;
	        	sellGroup.addActor(sellListGroup.getGroup());
	        	sellItemButton.setDisabled(true);
	        	currList = Team.instance.itemsList;
				sellListGroup.setScrollY(scrollLocation);
				sellListGroup.getTable().setCurrRow(previousRow);
				
				updateSellListDirections(sellListGroup, sellItemButton);
	        } else if(currList.equals(Team.instance.weaponsList)) {
	        	if(previousRow > sellWeaponGroup.getTable().getRows()) previousRow--;
	        	sellGroup.addActor(sellWeaponGroup.getGroup());
	        	sellWeaponButton.setDisabled(true);
	        	currList = Team.instance.weaponsList;
				sellWeaponGroup.setScrollY(scrollLocation);
				sellWeaponGroup.getTable().setCurrRow(previousRow);
				
				updateSellListDirections(sellWeaponGroup, sellWeaponButton);
	        } else if(currList.equals(Team.instance.armorList)) {
	        	if(previousRow > sellArmorGroup.getTable().getRows()) previousRow --;
	        	sellGroup.addActor(sellArmorGroup.getGroup());
	        	sellArmorButton.setDisabled(true);
	        	currList = Team.instance.armorList;
	        	sellArmorGroup.setScrollY(scrollLocation);
				sellArmorGroup.getTable().setCurrRow(previousRow);
				
				updateSellListDirections(sellArmorGroup, sellArmorButton);
	        } else if(currList.equals(Team.instance.headgearList)) {
	        	if(previousRow > sellHeadgearGroup.getTable().getRows()) previousRow--;
	        	sellGroup.addActor(sellHeadgearGroup.getGroup());
	        	sellHeadgearButton.setDisabled(true);
	        	currList = Team.instance.headgearList;
				sellHeadgearGroup.setScrollY(scrollLocation);
				sellHeadgearGroup.getTable().setCurrRow(previousRow);
				
				updateSellListDirections(sellHeadgearGroup, sellHeadgearButton);
	        } else if(currList.equals(Team.instance.accessoriesList)) {
	        	if(previousRow > sellAccessoriesGroup.getTable().getRows()) previousRow--;
	        	sellGroup.addActor(sellAccessoriesGroup.getGroup());
	        	sellAccessoryButton.setDisabled(true);
	        	currList = Team.instance.accessoriesList;
				sellAccessoriesGroup.setScrollY(scrollLocation);
				sellAccessoriesGroup.getTable().setCurrRow(previousRow);
	        	
				updateSellListDirections(sellAccessoriesGroup, sellAccessoryButton);
	        }
		}
		
		MusicManager.instance.playSound(SoundFileEnum.buy_sell);
		// After a bulk sale, focus goes to the bulk button while more than one unit is still
		// owned, or to the single button when one remains. After a single sale it stays on the
		// single button while any are owned; otherwise it stays where updateSellListDirections put
		// it.
		if(quantity>1) { //if sold a lot, switch cursor focus appropriately
			if(currentItem.getAmount()>1) {
				levelUI.inputManager.setCurrActor(itemSellTenButton);
			} else if(currentItem.getAmount()==1) {
				levelUI.inputManager.setCurrActor(itemSellButton);
			}
		} else {
			if(currentItem.getAmount()>0) {
				levelUI.inputManager.setCurrActor(itemSellButton);
			}
		}
		levelUI.inputManager.addCursor(group);
	}
	
	/**
	 * Sell screen mirror of updateBuyListDirections, linking the sell tabs and sell amount buttons
	 * instead.
	 */
	private void updateSellListDirections(ListGroup group, DirectionTextButton button) {
		if(group != null) {
			if(group.getTable().getCells()!=null && !group.getTable().getCells().isEmpty()) {
				if(group.getTable().getName()==null || !group.getTable().getName().equals("empty")) {
					if(button!=null) levelUI.inputManager.setCurrActorCursor(group.getTable());
					sellBackButton.setDown(group.getTable());
					sellItemButton.setDown(group.getTable());
					sellWeaponButton.setDown(group.getTable());
					sellArmorButton.setDown(group.getTable());
					sellHeadgearButton.setDown(group.getTable());
					sellAccessoryButton.setDown(group.getTable());
					itemSellButton.setLeft(group.getTable());
					itemSellTenButton.setLeft(group.getTable());
				} else {
					if(button!=null) {
						levelUI.inputManager.setCurrActor(button);
						levelUI.inputManager.addCursor(this.group);
					}
					sellBackButton.setDown(null);
					sellItemButton.setDown(null);
					sellWeaponButton.setDown(null);
					sellArmorButton.setDown(null);
					sellHeadgearButton.setDown(null);
					sellAccessoryButton.setDown(null);
					itemSellButton.setLeft(null);
					itemSellTenButton.setLeft(null);
				}
			} else {
				if(button!=null) {
					levelUI.inputManager.setCurrActor(button);
					levelUI.inputManager.addCursor(this.group);
				}
				sellBackButton.setDown(null);
				sellItemButton.setDown(null);
				sellWeaponButton.setDown(null);
				sellArmorButton.setDown(null);
				sellHeadgearButton.setDown(null);
				sellAccessoryButton.setDown(null);
				itemSellButton.setLeft(null);
				itemSellTenButton.setLeft(null);
			}
		} else {
			if(button!=null) {
				levelUI.inputManager.setCurrActor(button);
				levelUI.inputManager.addCursor(this.group);
			}
			sellBackButton.setDown(null);
			sellItemButton.setDown(null);
			sellWeaponButton.setDown(null);
			sellArmorButton.setDown(null);
			sellHeadgearButton.setDown(null);
			sellAccessoryButton.setDown(null);
			itemSellButton.setLeft(null);
			itemSellTenButton.setLeft(null);
		}
	}
	
	//comparison items
	private void clearComparisons() {
		// Restores full alpha on all four portraits and hides every arrow; the portraits' RGB
		// values are kept.
		Color tempColor = p1face.getColor();
		p1face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
		tempColor = p2face.getColor();
		p2face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
		tempColor = p3face.getColor();
		p3face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
		tempColor = p4face.getColor();
		p4face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
		
		for(int i = 0; i < comparisons.length; i++) {
			comparisons[i].setVisible(false);
		}
	}
	
	/**
	 * Only equipment categories are compared. For each of the four party slots, the chosen entry
	 * is tested against that player's class; a usable entry gets a full portrait and a fresh
	 * arrow, and an unusable one gets a dimmed portrait and no arrow. The Equipment casts hold
	 * because the items lists are excluded first.
	 */
	private void updateComparisons(AbstractItem item) {
		if(currList != Team.instance.itemsList && currList!=buyItemsList) {
			Color tempColor = p1face.getColor();
			// Requires GamePreferences to hold at least four players, with a class name that
			// Constants can resolve.
			if(((Equipment)item).isUsable(Constants.getPlayerClass(GamePreferences.instance.players[0].playerClass.toString()))) {
				p1face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
				updateComparison(0, getCurrentEquipped(0), (Equipment)currentItem, getType(0));
				comparisons[0].setVisible(true);
			} else {
				p1face.setColor(tempColor.r, tempColor.g, tempColor.b, 0.4f);
				comparisons[0].setVisible(false);
			}
			
			tempColor = p2face.getColor();
			if(((Equipment)item).isUsable(Constants.getPlayerClass(GamePreferences.instance.players[1].playerClass.toString()))) {
				p2face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
				updateComparison(1, getCurrentEquipped(1), (Equipment)currentItem, getType(1));
				comparisons[1].setVisible(true);
			} else {
				p2face.setColor(tempColor.r, tempColor.g, tempColor.b, 0.4f);
				comparisons[1].setVisible(false);
			}
			
			tempColor = p3face.getColor();
			if(((Equipment)item).isUsable(Constants.getPlayerClass(GamePreferences.instance.players[2].playerClass.toString()))) {
				p3face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
				updateComparison(2, getCurrentEquipped(2), (Equipment)currentItem, getType(2));
				comparisons[2].setVisible(true);
			} else {
				p3face.setColor(tempColor.r, tempColor.g, tempColor.b, 0.4f);
				comparisons[2].setVisible(false);
			}
			
			tempColor = p4face.getColor();
			if(((Equipment)item).isUsable(Constants.getPlayerClass(GamePreferences.instance.players[3].playerClass.toString()))) {
				p4face.setColor(tempColor.r, tempColor.g, tempColor.b, 1.0f);
				updateComparison(3, getCurrentEquipped(3), (Equipment)currentItem, getType(3));
				comparisons[3].setVisible(true);
			} else {
				p4face.setColor(tempColor.r, tempColor.g, tempColor.b, 0.4f);
				comparisons[3].setVisible(false);
			}
			
			
		} else { //selling/buying a generic item (no comparison to be made)
			clearComparisons();
		}
	}
	
	/**
	 * Returns the Team entry the player has equipped in the category of currList, or null when the
	 * slot index is -1 or the list is not an equipment list.
	 */
	private Equipment getCurrentEquipped(int player) {
		Equipment e = null;
		if(currList == Team.instance.weaponsList || currList == buyWeaponsList) {
			int num = GamePreferences.instance.players[player].getWeapon();
			if(num != -1) {
				e = (Equipment) Team.instance.weaponsList.get(num);
			}
			
		} else if(currList == Team.instance.armorList || currList == buyArmorList) {
			int num = GamePreferences.instance.players[player].getArmor();
			if(num != -1) {
				e = (Equipment) Team.instance.armorList.get(num);
			}
		} else if(currList == Team.instance.headgearList || currList == buyHeadgearList) {
			int num = GamePreferences.instance.players[player].getHeadgear();
			if(num != -1) {
				e = (Equipment) Team.instance.headgearList.get(num);
			}
		} else if(currList == Team.instance.accessoriesList || currList == buyAccessoriesList) {
			int num = GamePreferences.instance.players[player].getAccessory();
			if(num != -1) {
				e = (Equipment) Team.instance.accessoriesList.get(num);
			}
		}
		return e;
	}
	
	/**
	 * Maps currList to its equipment category for updateComparison, giving none for the items
	 * lists.
	 */
	private ItemType getType(int player) {
		ItemType t = ItemType.none;
		
		if(currList == Team.instance.weaponsList || currList == buyWeaponsList) {
			t = ItemType.weapon;
		} else if(currList == Team.instance.armorList || currList == buyArmorList) {
			t = ItemType.armor;
		} else if(currList == Team.instance.headgearList || currList == buyHeadgearList) {
			t = ItemType.headgear;
		} else if(currList == Team.instance.accessoriesList || currList == buyAccessoriesList) {
			t = ItemType.accessory;
		}
		
		return t;
	}
	
	/**
	 * Picks the arrow for one party slot. comp adds the sign of each of nine stat differences: for
	 * instance str +3 and def -1 with all else equal gives 0. comp2 looks at the main stat only,
	 * str then mag for weapons and def then abs for armor or headgear, and stays 0 for
	 * accessories. An equal item shows the equipped icon, a non-zero comp2 decides next, and
	 * otherwise comp does.
	 */
	private void updateComparison(int location, Equipment original, Equipment now, ItemType type) {
		//check how much stats are different by
		int comp = 0;
		// With nothing equipped comp is 1 and comp2 stays 0, so the result is an up arrow.
		int amount;
		if(original != null) {
			if(now.getAbs() == original.getAbs()) {
				amount = 0;
			} else if(now.getAbs() - original.getAbs() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getAcc() == original.getAcc()) {
				amount = 0;
			} else if(now.getAcc() - original.getAcc() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getAgi() == original.getAgi()) {
				amount = 0;
			} else if(now.getAgi() - original.getAgi() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getDef() == original.getDef()) {
				amount = 0;
			} else if(now.getDef() - original.getDef() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getEva() == original.getEva()) {
				amount = 0;
			} else if(now.getEva() - original.getEva() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getStr() == original.getStr()) {
				amount = 0;
			} else if(now.getStr() - original.getStr() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getHp() == original.getHp()) {
				amount = 0;
			} else if(now.getHp() - original.getHp() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getMag() == original.getMag()) {
				amount = 0;
			} else if(now.getMag() - original.getMag() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			if(now.getAp() == original.getAp()) {
				amount = 0;
			} else if(now.getAp() - original.getAp() > 0) {
				amount = 1;
			} else {
				amount = -1;
			}
			comp = comp + amount;
			
			
		} else {//always better to buy something if nothing is equipped
			amount = 1;
			comp = comp + amount;
		}
		//comparison
		Gdx.app.log(TAG, "comp:"+comp);
		// The old arrow is removed from the root group before it is replaced, so arrows do not
		// pile up.
		if(comparisons[location]!=null) this.group.removeActor(comparisons[location]);
		
		//make second comparison (for more accuracy, broadly speaking)
		int comp2 = 0;
		int amount2;
		if(original != null) {
			if(type == ItemType.weapon) {
				if(now.getStr() == original.getStr()) {
					amount2 = 0;
				} else if(now.getStr() - original.getStr() > 0) {
					amount2 = 1;
				} else {
					amount2 = -1;
				}
				comp2 = comp2 + amount2;
				// A tie on the main stat falls back to the secondary stat: for a weapon, equal str
				// with mag 5 against 3 gives comp2 = 1.
				if(comp2 == 0) {
					if(now.getMag() != original.getMag()) {
						if(now.getMag() - original.getMag() > 0) {
							comp2 = 1;
						} else {
							comp2 = -1;
						}
					}
				}
			} else if(type == ItemType.armor || type == ItemType.headgear) {
				if(now.getDef() == original.getDef()) {
					amount2 = 0;
				} else if(now.getDef() - original.getDef() > 0) {
					amount2 = 1;
				} else {
					amount2 = -1;
				}
				comp2 = comp2 + amount2;
				if(comp2 == 0) {
					if(now.getAbs() != original.getAbs()) {
						if(now.getAbs() - original.getAbs() > 0) {
							comp2 = 1;
						} else {
							comp2 = -1;
						}
					}
				}
			}
		}
		
		// Each slot owns one texture, which is disposed before a new one is loaded.
		if(comparisonTextures[location]!=null) comparisonTextures[location].dispose();
		// Equality follows Equipment's equals; against a null original it is false, so an empty
		// slot never shows the equipped icon.
		if(now.equals(original)) {
			comparisonTextures[location] = new Texture(Gdx.files.internal("icons/compare_equipped.png"));
		} else {
			if(comp2 > 0) {
			comparisonTextures[location] = new Texture(Gdx.files.internal("icons/compare_up.png"));
			} else if(comp2 < 0) {
				comparisonTextures[location] = new Texture(Gdx.files.internal("icons/compare_down.png"));
			} else {
				if(comp == 0) {
					comparisonTextures[location] = new Texture(Gdx.files.internal("icons/compare_equals.png"));
				} else if(comp > 0) {
					comparisonTextures[location] = new Texture(Gdx.files.internal("icons/compare_up.png"));
				} else {
					comparisonTextures[location] = new Texture(Gdx.files.internal("icons/compare_down.png"));
				}
			}
		}
		
		// Nearest filtering when minifying, with the magnification filter taken from Constants.
		comparisonTextures[location].setFilter(Texture.TextureFilter.Nearest, Constants.getMagFilter());
		comparisons[location] = new Image(comparisonTextures[location]);
		
		// Slots 0 and 1 form the left column and slots 2 and 3 the right. y is 6+46*(1-location),
		// so slot 0 sits at 52 and slot 1 at 6. Each arrow lies 6 pixels right of its portrait: p1
		// and p2 end at the left arrow x minus 6, and p3 and p4 end 6 before the right arrow.
		if(location<2) {
			comparisons[location].setBounds(Constants.SCREEN_WIDTH-compareWidth/2-x-40,
					6+46*(1-location), 40, 40);
		} else {
			comparisons[location].setBounds(Constants.SCREEN_WIDTH-compareWidth/2+18+40,
					6+46*(3-location), 40, 40);
		}
		
		this.group.addActor(comparisons[location]);
	}
	
	private void initLabels() {
		//desc
		desc = new Label("", skin, "blankSmall");
		// The description is as wide as the list, 45 high, and sits just above the 32 pixel header
		// row; this matches the space reserved in listHeight.
		desc.setWrap(true);
		desc.setSize(listWidth, 45);
		desc.setPosition(x, listHeight+y+32);
		desc.setAlignment(Align.top | Align.left);
		group.addActor(desc);
		
		//costLabels
		costLabelOne = new Label("", skin, "blank");
		// The cost labels sit left of the amount buttons in the compare window, 18 pixels in, on
		// the same two rows, with the window width less both margins and one button as their
		// width.
		costLabelOne.setBounds(mainWindow.getWidth()+6+6+6, mainWindow.getHeight()-6-6-36, compareWidth-x-x-B_WIDTH, 36);
		costLabelOne.setAlignment(Align.left);
		costLabelTen = new Label("", skin, "blank");
		costLabelTen.setBounds(mainWindow.getWidth()+6+6+6, mainWindow.getHeight()-6-6-36-36-18, compareWidth-x-x-B_WIDTH, 36);
		costLabelTen.setAlignment(Align.left);
		
		//currScreenLabel
		float largest = new Label("000000G", skin, "blank").getWidth();
		currScreenLabel = new Label("", skin, "blank");
		// The mode label and gold label are stacked at the right end of the button bar, as wide as
		// the sample text used for the tab spacing.
		currScreenLabel.setBounds(buttonWindow.getX()+buttonWindow.getWidth()-6-largest, buttonWindow.getY()+buttonWindow.getHeight()/2+2, largest, 16);
		currScreenLabel.setAlignment(Align.right);
		group.addActor(currScreenLabel);
		
    	//goldLabel
		gold = new Label("", skin, "blank");
		gold.setBounds(buttonWindow.getX()+buttonWindow.getWidth()-6-largest, buttonWindow.getY()+buttonWindow.getHeight()/2-2-18, largest, 16);
		// The label's text block is centred vertically, and its lines are aligned to the right.
		gold.setAlignment(Align.center, Align.right);
		group.addActor(gold);
		
	}

    /**
     * Centres the fixed-size root group in the camera viewport and reapplies the main and compare
     * window bounds; the width and height arguments are not used. A viewport 800 wide with a 640
     * wide screen gives an x offset of 80.
     */
    public void resize(int width, int height) {
		//reposition group
		group.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		group.setPosition((stage.getCamera().viewportWidth-Constants.SCREEN_WIDTH)/2, (stage.getCamera().viewportHeight-Constants.SCREEN_HEIGHT)/2);
		
		//reset window sizes
		mainWindow.setBounds(0, 0, Constants.SCREEN_WIDTH-compareWidth-6, Constants.SCREEN_HEIGHT-36-y-12-6);
		compareWindow.setBounds(mainWindow.getWidth()+6, 0, compareWidth, Constants.SCREEN_HEIGHT-36-y-12-6);
	}
	
    /**
     * Draws only while the global current screen is SHOP. It clears to black, then acts and draws
     * the whole stage.
     */
    public void render(float delta) {
    	if(Globals.getInstance().currScreen != CurrScreen.SHOP) return;
    	
    	Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
    	//update
    	stage.act(delta);
        
        //draw
        stage.draw();
    }
    
	/**
	 * Rebuilds the four portraits from the current party and resets the four comparison slots to
	 * the empty icon. Each old texture is disposed before it is replaced, since this object owns
	 * them. Entering buy or sell mode calls it, so party changes show up each time a mode opens.
	 */
	public void updateFaces() {
		Gdx.app.log(TAG, "updating faces");
		Gdx.app.log(TAG, "FaceTexture = "+GamePreferences.instance.players[0].toString());
		Gdx.app.log(TAG, "LOCATION:x="+String.valueOf(Constants.SCREEN_WIDTH-compareWidth/2-x-6-40-40)+";y="+String.valueOf(y+46)+";width="
				+ FACE_DIM+";height="+FACE_DIM);
		
		//reset faces
		if(p1face != null) group.removeActor(p1face);
		// Textures from Constants.getFaceTexture are disposed here before the next one is fetched,
		// so this object must own each returned texture.
		if(p1texture != null) p1texture.dispose();
		p1texture = Constants.getFaceTexture(GamePreferences.instance.players[0].toString());
		p1texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		p1face = new Image(p1texture);
		p1face.setBounds(Constants.SCREEN_WIDTH-compareWidth/2-x-6-40-40, y+46, FACE_DIM, FACE_DIM);
		group.addActor(p1face);
		
		if(p2face != null) group.removeActor(p2face);
		if(p2texture != null) p2texture.dispose();
		p2texture = Constants.getFaceTexture(GamePreferences.instance.players[1].toString());
		p2texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		p2face = new Image(p2texture);
		p2face.setBounds(Constants.SCREEN_WIDTH-compareWidth/2-x-6-40-40, y, FACE_DIM, FACE_DIM);
		group.addActor(p2face);
		
		if(p3face != null) group.removeActor(p3face);
		if(p3texture != null) p3texture.dispose();
		p3texture = Constants.getFaceTexture(GamePreferences.instance.players[2].toString());
		p3texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		p3face = new Image(p3texture);
		p3face.setBounds(Constants.SCREEN_WIDTH-compareWidth/2+x, y+46, FACE_DIM, FACE_DIM);
		group.addActor(p3face);
		
		if(p4face != null) group.removeActor(p4face);
		if(p4texture != null) p4texture.dispose();
		p4texture = Constants.getFaceTexture(GamePreferences.instance.players[3].toString());
		p4texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		p4face = new Image(p4texture);
		p4face.setBounds(Constants.SCREEN_WIDTH-compareWidth/2+x, y, FACE_DIM, FACE_DIM);
		group.addActor(p4face);
		
		//reset comparison
		for(int i = 0; i < comparisonTextures.length; i++) {
			// Uses the same two-column layout as updateComparison, so an empty icon and a later
			// arrow occupy the same spot.
			if(comparisons[i]!=null) group.removeActor(comparisons[i]);
			if(comparisonTextures[i] != null) comparisonTextures[i].dispose();
			comparisonTextures[i] = new Texture(Gdx.files.internal("icons/compare_empty.png"));
			comparisons[i] = new Image(comparisonTextures[i]);
			if(i<2) {
				comparisons[i].setBounds(Constants.SCREEN_WIDTH-compareWidth/2-x-40,
						6+46*(1-i), 40, 40);
			} else {
				comparisons[i].setBounds(Constants.SCREEN_WIDTH-compareWidth/2+18+40,
						6+46*(3-i), 40, 40);
			}
			group.addActor(comparisons[i]);
		}
	}
    
	/**
	 * Detaches every actor, disposes the ListGroups, clears the buy lists and releases every
	 * texture and the pixmap. The sell groups are disposed without null checks because the
	 * constructor's init always creates them. The skin is only dereferenced, not disposed, since
	 * it is shared through Constants.
	 */
	@Override
	public void dispose() {
		group.clear();
		shopGroup.clear();
		buyGroup.clear();
		sellGroup.clear();
		sellListGroup.dispose();
		sellWeaponGroup.dispose();
		sellArmorGroup.dispose();
		sellHeadgearGroup.dispose();
		sellAccessoriesGroup.dispose();
		
		if(buyItemsList != null) buyItemsList.clear();
		if(buyWeaponsList != null) buyWeaponsList.clear();
		if(buyArmorList != null) buyArmorList.clear();
		if(buyHeadgearList != null) buyHeadgearList.clear();
		if(buyAccessoriesList != null) buyAccessoriesList.clear();
		
		if(buyListGroup != null) buyListGroup.dispose();
		if(buyWeaponGroup != null) buyWeaponGroup.dispose();
		if(buyArmorGroup != null) buyArmorGroup.dispose();
		if(buyHeadgearGroup != null) buyHeadgearGroup.dispose();
		if(buyAccessoriesGroup != null) buyAccessoriesGroup.dispose();
		
		if(p1texture != null) p1texture.dispose();
		if(p2texture != null) p2texture.dispose();
		if(p3texture != null) p3texture.dispose();
		if(p4texture != null) p4texture.dispose();
		
		for(int i = 0; i < comparisonTextures.length; i++) {
			try {
				if(comparisonTextures[i] != null) comparisonTextures[i].dispose();
			} catch(RuntimeException e) {
				Gdx.app.log(TAG, "comparisonTextures["+i+"] was already disposed");
			}
		}
		
		if(blackPixmap != null) blackPixmap.dispose();
		if(blackTexture != null) blackTexture.dispose();
		levelUI = null;
		skin = null;
		stage = null;
	}
	
}
