/*
 * Builds the in-game system menu as one scene2d Group and moves between its states by swapping
 * which actors that Group holds. The states are the main button column, save-slot and load-slot
 * choosers with yes/no prompts, the quit confirmation, the help list of status icons, the enemy
 * list and the achievements list. Each transition follows the same steps: remove the main column,
 * add the new state's actors, set the parent's title, and point parentUi.inputHandler at the actor
 * that should get the cursor. resetSystemMenu is the common way back to the main column, and it
 * also rebuilds the save-slot panels from GamePreferences. Layout is derived from the parent's
 * four playerStatsUis panels, so those must exist before construction. The slot listeners share
 * the selection field with the confirm buttons and loadGame.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.mvc.menu.system.EnemiesListGroup;
import com.lanrinia.concordia.mvc.menu.system.FileGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.SaveFile;

/**
 * Ui class for the system menu
 * contains save, load, enemies, help, achievements and quit.
 */
public class SystemMenuUi extends AbstractMenuDetail implements Disposable {
	/**
	 * Log tag for every Gdx.app.log call in this class.
	 */
	public static final String TAG = SystemMenuUi.class.getName();

	@SuppressWarnings("unused")
	private final float BAR_LENGTH = 140, H_PAD = 20, V_PAD = 8,
			LINE_HEIGHT = 14,
			FACE_DIM = 72;
	
	/**
	 * Width of the parent menu area; used to centre the quit confirmation and to size the
	 * achievements and enemies lists.
	 */
	private float parentWidth;
	private PlayerMenuUI parentUi;
	/**
	 * Index of the save slot last clicked in a chooser, 0 to 3. The p1 to p4 listeners set it, and
	 * saveConfirmButton and loadGame read it later.
	 */
	private int selection;
	
	/**
	 * The listeners currently attached to the four slot buttons. Each chooser removes the previous
	 * one before attaching its own, so a slot click never runs both a save handler and a load
	 * handler.
	 */
	private ClickListener p1Listener, p2Listener, p3Listener, p4Listener;
	private Skin skin;
	
	/**
	 * Help list wrapped in a vertical scroll pane, plus a background image 2 px larger on each
	 * side.
	 */
	private ScrollPane helpScrollPane;
	private Image helpScrollWindow;
	
	/**
	 * Root actor of this menu; every state is shown by adding actors to it or removing them from
	 * it.
	 */
	public Group group;
	/**
	 * One slot panel per entry, sized by the players array and filled from GamePreferences
	 * saveFiles in initFileButtons.
	 */
	private FileGroup[] fileGroups;
	/**
	 * The field backButton declared here hides the inherited super.backButton. The inherited one
	 * leaves the system menu from the main column. This one is the back button inside the save and
	 * load choosers and sits at the same screen position.
	 */
	private DirectionTextButton saveButton, quitButton, loadButton, backButton, saveBackButton,
			loadBackButton, quitBackButton, saveConfirmButton, loadConfirmButton, quitConfirmButton,
			helpButton, helpBackButton, enemiesButton, achievementsButton, achievementsBackButton;
	/**
	 * Selection borders laid over the four player stats panels; in the choosers they act as the
	 * clickable save slots.
	 */
	private DirectionButton p1Button, p2Button, p3Button, p4Button;
	private DirectionTable helpTable;
	/**
	 * Text area above the achievements list that shows the description of the clicked achievement.
	 */
	private Label achievementDesc;
	private ListGroup achievementsListGroup;
	private EnemiesListGroup enemiesListGroup;
	
	/**
	 * Requires parentUi.playerStatsUis to hold at least four laid-out panels, because init reads
	 * indices 0 to 3 for positions and sizes.
	 */
	public SystemMenuUi(float parentWidth, PlayerMenuUI parentUi) {
		super(parentUi);
		this.parentWidth = parentWidth;
		this.parentUi = parentUi;
		this.skin = Constants.SKIN;
		
		this.group = new Group();
		
		// Allocated before init, because initFileButtons checks each element for null before
		// filling it.
		this.fileGroups = new FileGroup[GamePreferences.instance.players.length];
		init();
	}
	
	/**
	 * Initializes UI elements
	 */
	public void init() {
		initButtons();
		initFileButtons();
		initBorders();
		initHelpTable((int)(parentUi.playerStatsUis[3].getBaseX() + 40),
				(int)parentUi.playerStatsUis[3].getBaseY(),
				(int)(parentUi.playerStatsUis[3].getStatsWidth() - 80),
				(int)(parentUi.playerStatsUis[0].getBaseY() + parentUi.playerStatsUis[0].getStatsHeight() - parentUi.playerStatsUis[3].getBaseY()));
		initEnemiesListGroup();
		initAchievementsGroup();
		
		initInputDirections();
		
		// The inherited back button is added after the main buttons and is the actor the back
		// handlers return the cursor to.
		group.addActor(super.backButton);
	}
	
	public TextButton getSaveButton() {
		return saveButton;
	}

	/**
	 * Returns the inherited back button, not the chooser's backButton field.
	 */
	public TextButton getBackButton() {
		return super.backButton;
	}

	/**
	 * Cursor navigation links. In these calls the first argument is the previous actor in a
	 * column, the third is the next, and the last is the back button for that state. For example,
	 * p1 through p4 chain down in order, and each slot's second argument jumps to the chooser's
	 * back button.
	 */
	private void initInputDirections() {
		p1Button.setDirectionActors(null, backButton, p2Button, null, backButton);
		p2Button.setDirectionActors(p1Button, backButton, p3Button, null, backButton);
		p3Button.setDirectionActors(p2Button, backButton, p4Button, null, backButton);
		p4Button.setDirectionActors(p3Button, backButton, null, null, backButton);
		
		backButton.setDirectionActors(null, null, null, p1Button, backButton);
		
		saveButton.setDirectionActors(super.backButton, null, loadButton, null, super.backButton);
		loadButton.setDirectionActors(saveButton, null, enemiesButton, null, super.backButton);
		enemiesButton.setDirectionActors(loadButton, null, helpButton, null, super.backButton);
		helpButton.setDirectionActors(enemiesButton, null, achievementsButton, null, super.backButton);
		achievementsButton.setDirectionActors(helpButton, null, quitButton, null, super.backButton);
		quitButton.setDirectionActors(achievementsButton, null, null, null, super.backButton);
		
		// Yes/no pairs for the overwrite and load prompts link to each other, and their fourth
		// argument points at p1Button.
		saveBackButton.setDirectionActors(null, null, saveConfirmButton, p1Button, saveBackButton);
		saveConfirmButton.setDirectionActors(saveBackButton, null, null, p1Button, saveBackButton);
		
		loadBackButton.setDirectionActors(null, null, loadConfirmButton, p1Button, loadBackButton);
		loadConfirmButton.setDirectionActors(loadBackButton, null, null, p1Button, loadBackButton);
		
		quitConfirmButton.setDirectionActors(null, null, quitBackButton, null, quitBackButton);
		quitBackButton.setDirectionActors(quitConfirmButton, null, null, null, quitBackButton);
		
		// The help and achievements back buttons point to their lists, and each list points back
		// through its second argument, so the cursor can move between them.
		helpBackButton.setDirectionActors(null, null, null, helpTable, helpBackButton);
		achievementsBackButton.setDirectionActors(null, null, null, achievementsListGroup.getTable(), achievementsBackButton);
		
		helpTable.setTableScrollPane(helpScrollPane, null);
		helpTable.setDirectionActors(null, helpBackButton, null, null, helpBackButton);
		achievementsListGroup.getTable().setDirectionActors(null, achievementsBackButton, null, null, achievementsBackButton);
	}
	
	/**
	 * Initializes save/load file layouts that the menus share
	 */
	private void initFileButtons() {
		float width = parentUi.playerStatsUis[0].getStatsWidth();
		float height = parentUi.playerStatsUis[0].getStatsHeight();
		
		SaveFile[] saveFiles = GamePreferences.instance.saveFiles;

		for (int i = 0; i < saveFiles.length; i++) {
			if(fileGroups[i] != null) {
				group.removeActor(fileGroups[i].group);
				try {
					fileGroups[i].dispose();
				}
				catch(RuntimeException e) {
					Gdx.app.log(TAG, "fileGroups[" + i + "] already disposed");
				}
			}
			// A save counts as present when its entry is non-null and time is not -1. For example,
			// a used slot at index 2 gets the label "file" string plus " 3", because the label
			// uses the 1-based number.
			if (saveFiles[i] != null && saveFiles[i].time != -1) {
				Gdx.app.log(TAG, i + " is NOT new save"+", time(long) = " + saveFiles[i].time);
				
				fileGroups[i] = new FileGroup(i, Assets.instance.gameStrings.get("file") + " " + (i + 1), width, height);
			} else {
				Gdx.app.log(TAG, i + " is new save");
				// An empty slot uses the constructor without a title; FileGroup then handles the
				// empty display itself.
				fileGroups[i] = new FileGroup(i, width, height);
			}
			
			fileGroups[i].group.setPosition(parentUi.playerStatsUis[i].getBaseX(), parentUi.playerStatsUis[i].getBaseY());
		}
	}

	/**
	 * Initializes select border buttons to be displayed around the status panels taking input
	 */
	private void initBorders() {
		p1Button = new DirectionButton(skin, "selectButton");
		p1Button.setWidth(parentUi.playerStatsUis[0].getStatsWidth());
		p1Button.setHeight(parentUi.playerStatsUis[0].getStatsHeight());
		p1Button.setPosition(parentUi.playerStatsUis[0].getBaseX(), parentUi.playerStatsUis[0].getBaseY());
		
		p2Button = new DirectionButton(skin, "selectButton");
		p2Button.setWidth(parentUi.playerStatsUis[1].getStatsWidth());
		p2Button.setHeight(parentUi.playerStatsUis[1].getStatsHeight());
		p2Button.setPosition(parentUi.playerStatsUis[1].getBaseX(), parentUi.playerStatsUis[1].getBaseY());
		
		p3Button = new DirectionButton(skin, "selectButton");
		p3Button.setWidth(parentUi.playerStatsUis[2].getStatsWidth());
		p3Button.setHeight(parentUi.playerStatsUis[2].getStatsHeight());
		p3Button.setPosition(parentUi.playerStatsUis[2].getBaseX(), parentUi.playerStatsUis[2].getBaseY());
		
		p4Button = new DirectionButton(skin, "selectButton");
		p4Button.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
		p4Button.setHeight(parentUi.playerStatsUis[3].getStatsHeight());
		p4Button.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());
	}

	/**
	 * Initializes the various buttons for the system menu
	 */
	private void initButtons() {
		saveButton = new DirectionTextButton(Assets.instance.gameStrings.get("save"), skin, "buttonButton");
		saveButton.setWidth(120);
		saveButton.setHeight(36);
		saveButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 42 - 6);
		saveButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Save Button Pressed");
				MusicManager.instance.playButtonSound();
				parentUi.setTitle(Assets.instance.gameStrings.get("select_save_slot"));
				// The title is set before goToSaveChooser, which does not change it itself.
				goToSaveChooser();
			}
		});

		loadButton = new DirectionTextButton(Assets.instance.gameStrings.get("load"), skin, "buttonButton");
		loadButton.setWidth(120);
		loadButton.setHeight(36);
		loadButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 84 - 42 - 6);
		loadButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Load Button Pressed");
				MusicManager.instance.playButtonSound();
				parentUi.setTitle(Assets.instance.gameStrings.get("select_load_slot"));
				goToLoadChooser();
			}
		});
		group.addActor(loadButton);
		
		enemiesButton = new DirectionTextButton(Assets.instance.gameStrings.get("enemies"), skin, "buttonButton");
		enemiesButton.setWidth(120);
		enemiesButton.setHeight(36);
		enemiesButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 126 - 42 - 6);
		enemiesButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// The enemy list is refreshed before it is shown, so it reflects the current data.
				updateEnemiesGroup();
				showEnemiesGroup();
			}
		});
		group.addActor(enemiesButton);
		
		helpButton = new DirectionTextButton(Assets.instance.gameStrings.get("help"), skin, "buttonButton");
		helpButton.setWidth(120);
		helpButton.setHeight(36);
		helpButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 168 - 42 - 6);
		helpButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				showHelpGroup();
			}
		});
		group.addActor(helpButton);
		
		achievementsButton = new DirectionTextButton(Assets.instance.gameStrings.get("achievements"), skin, "buttonButton");
		achievementsButton.setWidth(120);
		achievementsButton.setHeight(36);
		achievementsButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 210 - 42 - 6);
		achievementsButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				showAchievementsGroup();
			}
		});
		group.addActor(achievementsButton);
		
		quitButton = new DirectionTextButton(Assets.instance.gameStrings.get("quit"), skin, "buttonButton");
		quitButton.setWidth(120);
		quitButton.setHeight(36);
		quitButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 252 - 42 - 6);
		quitButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Quit Button Pressed");
				MusicManager.instance.playButtonSound();
				parentUi.setTitle(Assets.instance.gameStrings.get("are_you_sure_quit"));
				showQuitConfirmation();
			}
		});
		group.addActor(quitButton);

		// The chooser's back button returns to the main column and moves the cursor to the
		// inherited back button.
		backButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
		backButton.setWidth(120);
		backButton.setHeight(36);
		backButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 6);
		backButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Back Button Pressed");
				MusicManager.instance.playButtonSound();
				resetSystemMenu();
				parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		});

		// cx centres the 180-wide quit buttons in the parent width, so parentWidth 640 gives 320 -
		// 90 = 230. Using integer 54/2 = 27, the confirm button spans cy+33 to cy+87 and the back
		// button spans cy-33 to cy+21, leaving a 12 px gap.
		float cx = parentWidth / 2 - 180 / 2;
		float cy = Constants.SCREEN_HEIGHT / 2;
		quitConfirmButton = new DirectionTextButton(Assets.instance.gameStrings.get("save_quit"), skin, "buttonButton");
		quitConfirmButton.setBounds(cx, cy + 6 + 54/2, 180, 54);
		// Hides the prompt, sends the parent to its main menu, clears currScreen and returns to
		// the level. quitGame runs last and switches to the title screen.
		quitConfirmButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Quit Confirm Button Pressed");
				MusicManager.instance.playButtonSound();
				hideQuitConfirmation();
				
				parentUi.goToMainMenu();
				Globals.getInstance().currScreen = CurrScreen.NONE;
				parentUi.goBackToLevel();

				quitGame();
			}
		});

		// Cancels the quit prompt; hideQuitConfirmation restores the main column, and the cursor
		// goes back to the inherited back button.
		quitBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("save_back"), skin, "buttonButton");
		quitBackButton.setBounds(cx, cy - 6 - 54/2, 180, 54);
		quitBackButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Back Confirm Button Pressed");
				MusicManager.instance.playButtonSound();
				hideQuitConfirmation();
				parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		});

		// "No" in the overwrite prompt stays in the save chooser. It drops the yes/no pair,
		// restores the chooser's back button and clears the red slot highlight.
		saveBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("no"), skin, "buttonButton");
		saveBackButton.setWidth(120);
		saveBackButton.setHeight(36);
		saveBackButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 6);
		saveBackButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				parentUi.setTitle(Assets.instance.gameStrings.get("select_save_slot"));
				group.removeActor(saveBackButton);
				group.removeActor(saveConfirmButton);
				group.addActor(backButton);
				resetButtons();
				parentUi.inputHandler.setCurrActor(backButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		});

		saveConfirmButton = new DirectionTextButton(Assets.instance.gameStrings.get("yes"), skin, "buttonButton");
		saveConfirmButton.setWidth(120);
		saveConfirmButton.setHeight(36);
		saveConfirmButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 42 - 6);
		// Writes the game into slot selection using the parent's current x/y. resetSystemMenu then
		// rebuilds the slot panels and returns to the main column, with the cursor on saveButton.
		saveConfirmButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				GamePreferences.instance.save(selection, parentUi.getCurrX(), parentUi.getCurrY());
				MusicManager.instance.playSound(SoundFileEnum.save_load);
				resetButtons();
				resetSystemMenu();
				parentUi.inputHandler.setCurrActor(saveButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		});
		
		loadBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("no"), skin, "buttonButton");
		loadBackButton.setWidth(120);
		loadBackButton.setHeight(36);
		loadBackButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 6);
		loadBackButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				parentUi.setTitle(Assets.instance.gameStrings.get("select_load_slot"));
				group.removeActor(loadBackButton);
				group.removeActor(loadConfirmButton);
				group.addActor(backButton);
				resetButtons();
				parentUi.inputHandler.setCurrActor(backButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		});

		loadConfirmButton = new DirectionTextButton(Assets.instance.gameStrings.get("yes"), skin, "buttonButton");
		loadConfirmButton.setWidth(120);
		loadConfirmButton.setHeight(36);
		loadConfirmButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 42 - 6);
		// Shows the loading screen at once and sets Team.isTransition. After 0.5 s on the parent
		// stage, the wrapped action sends the parent to its main menu and runs loadGame. act
		// returns true, so the wrapped action finishes after its single run.
		loadConfirmButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playSound(SoundFileEnum.save_load);
				parentUi.setTitle("");
				resetButtons();
				parentUi.showLoadingScreen();
				DelayAction delay = Actions.delay(0.5f, new Action() {
					@Override
					public boolean act(float delta) {
						Gdx.app.log(TAG, "loading game");
						parentUi.goToMainMenu();
						loadGame();
						return true;
					}
				});
				Gdx.app.log(TAG, "SystemMenuUi_transition_true");
				Team.instance.isTransition = true;
				parentUi.stage.addAction(delay);
			}
		});

		// Serves as the back button for both the help list and the enemy list, since
		// showEnemiesGroup adds it too. resetSystemMenu removes the enemy list, and this handler
		// removes the help actors.
		helpBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
		helpBackButton.setWidth(120);
		helpBackButton.setHeight(36);
		helpBackButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 6);
		helpBackButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				group.removeActor(helpScrollPane);
				group.removeActor(helpScrollWindow);
				resetButtons();
				resetSystemMenu();
				parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		});
		
		// Leaves the achievements list; resetSystemMenu removes the list, its description label
		// and this button.
		achievementsBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
		achievementsBackButton.setWidth(120);
		achievementsBackButton.setHeight(36);
		achievementsBackButton.setPosition(Constants.SCREEN_WIDTH - 120 - 12, Constants.SCREEN_HEIGHT - 42 - 6);
		achievementsBackButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				group.removeActor(achievementsListGroup.getGroup());
				resetSystemMenu();
				parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		});
	}
	
	/**
	 * Builds a 28-row legend: 11 status rows (blind through ap_regen) followed by 17 stat rows.
	 * Each row is an up icon, a down icon and a localized label. Status rows pass "" as the up
	 * icon, so addDescriptionRow substitutes the "blank" icon. Rows get width reduced by 10, and
	 * the table is shifted 8 px left of the requested x.
	 */
	private void initHelpTable(int x, int y, int width, int height) {
		helpTable = new DirectionTable();
		helpTable.setTouchable(Touchable.enabled);
		helpTable.setPosition(x - 8, y);
		helpTable.setSize(width, height);
		helpTable.align(Align.top);
		width -= 10;
		// row() returns the row's cell defaults, so every cell in the next row starts at 32x32
		// before the inner table's own sizes apply.
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "blind", Assets.instance.gameStrings.get("blind_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "burn", Assets.instance.gameStrings.get("burn_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "curse", Assets.instance.gameStrings.get("curse_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "dead", Assets.instance.gameStrings.get("dead")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "mute", Assets.instance.gameStrings.get("mute_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "poison", Assets.instance.gameStrings.get("poison_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "shock", Assets.instance.gameStrings.get("shock_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "sleep", Assets.instance.gameStrings.get("sleep_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "stone", Assets.instance.gameStrings.get("stone_status")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "hp_regen", Assets.instance.gameStrings.get("regenerate_hp")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "", "ap_regen", Assets.instance.gameStrings.get("ap_regen")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "strength_up", "strength_down", Assets.instance.gameStrings.get("strength_stat")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "magic_up", "magic_down", Assets.instance.gameStrings.get("magic_stat")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "defense_up", "defense_down", Assets.instance.gameStrings.get("defense_stat")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "absorption_up", "absorption_down", Assets.instance.gameStrings.get("absorption_stat")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "accuracy_up", "accuracy_down", Assets.instance.gameStrings.get("accuracy_stat")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "evasion_up", "evasion_down", Assets.instance.gameStrings.get("evasion_stat")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "agility_up", "agility_down", Assets.instance.gameStrings.get("agility_stat")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "fire_attack_up", "fire_attack_down", Assets.instance.gameStrings.get("fire_attack")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "fire_defense_up", "fire_defense_down", Assets.instance.gameStrings.get("fire_defense")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "ice_attack_up", "ice_attack_down", Assets.instance.gameStrings.get("ice_attack")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "ice_defense_up", "ice_defense_down", Assets.instance.gameStrings.get("ice_defense")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "thunder_attack_up", "thunder_attack_down", Assets.instance.gameStrings.get("thunder_attack")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "thunder_defense_up", "thunder_defense_down", Assets.instance.gameStrings.get("thunder_defense")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "earth_attack_up", "earth_attack_down", Assets.instance.gameStrings.get("earth_attack")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "earth_defense_up", "earth_defense_down", Assets.instance.gameStrings.get("earth_defense")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "non_elemental_attack_up", "non_elemental_attack_down", Assets.instance.gameStrings.get("non_elemental_attack")));
		helpTable.row().width(32).height(32);
		helpTable.add(addDescriptionRow(width, "non_elemental_defense_up", "non_elemental_defense_down", Assets.instance.gameStrings.get("non_elemental_defense")));
		
		// The pane matches the table's bounds. Horizontal scrolling is off and the vertical bar is
		// forced, never faded, with no overscroll bounce.
		helpScrollPane = new ScrollPane(helpTable, skin, "itemScroll");
		helpScrollPane.setSize(helpTable.getWidth(), helpTable.getHeight());
		helpScrollPane.setPosition(helpTable.getX(), helpTable.getY());
		helpScrollPane.setOverscroll(false, false);
		helpScrollPane.setScrollingDisabled(true, false);
		helpScrollPane.setForceScroll(false, true);
		helpScrollPane.setFadeScrollBars(false);

		// Gives the pane scroll focus when the pointer enters, so the mouse wheel scrolls it. On
		// exit, focus is cleared only if the pane still holds it, so focus another actor took is
		// kept.
		helpScrollPane.addCaptureListener(new InputListener() {
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				parentUi.stage.setScrollFocus(helpScrollPane);
			}

			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				if (parentUi.stage.getScrollFocus() == helpScrollPane) {
					parentUi.stage.setScrollFocus(null);
				}
			}
		});
		
		// Sits 2 px outside the table on every side and is not touchable, so it never takes the
		// clicks meant for the list. showHelpGroup adds it before the pane, so it is drawn
		// underneath.
		helpScrollWindow = new Image(skin, "list_bg");
		helpScrollWindow.setBounds(helpTable.getX() - 2, helpTable.getY() - 2, helpTable.getWidth() + 4, helpTable.getHeight() + 4);
		helpScrollWindow.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Rebuilt every time the achievements screen opens. The list gets the panel span minus 90 px,
	 * and the 90 px label sits above it. For example, a 380 px span gives a table 290 high at y
	 * 12, with the label from y 302 to 392.
	 */
	private void initAchievementsGroup() {
		int tableHeight = (int)(parentUi.playerStatsUis[0].getBaseY() + parentUi.playerStatsUis[0].getStatsHeight() - parentUi.playerStatsUis[3].getBaseY() - 90);
		int tableWidth = (int)(parentWidth - 24);
		achievementDesc = new Label("", skin, "blank");
		achievementDesc.setWrap(true);
		achievementDesc.setSize(tableWidth, 90);
		achievementDesc.setPosition(12, tableHeight + 12);

		// The previous list is disposed before it is replaced; a failure is only logged, as in
		// initFileButtons.
		if(achievementsListGroup != null) {
			try {
				achievementsListGroup.dispose();
			}
			catch(RuntimeException e) {
				Gdx.app.log(TAG, "achievementsListGroup was already disposed");				
			}
		}
		achievementsListGroup = new ListGroup(
				ListUtils.createAchievementsTable(skin, 12, 12, tableWidth, tableHeight),
				"achievements", 6);
		
		achievementsListGroup.getGroup().addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// ListUtils.selected is a static index, with -1 meaning nothing selected. It is
				// checked against the enum size before indexing AchievementsEnum.values().
				if(ListUtils.selected == -1 || ListUtils.selected >= AchievementsEnum.values().length) return;
				
				AchievementsEnum ae = AchievementsEnum.values()[ListUtils.selected];
				achievementDesc.setText(AchievementsEnum.getDescription(ae));
			}
		});
		// Connects the parent's input handler to the list's scroll pane, then sets list focus on
		// the stage and links the table to achievementsBackButton for cursor movement.
		ListUtils.addCursorScrolledListener(achievementsListGroup.getScrollPane(), parentUi.inputHandler);
		achievementsListGroup.setListFocus(parentUi.stage);
		achievementsListGroup.getTable().setDirectionActors(null, achievementsBackButton, null, null, achievementsBackButton);
	}
	
	private void initEnemiesListGroup() {
		// The enemy list gets the full parent width and the same panel-span height as the help
		// table.
		enemiesListGroup = new EnemiesListGroup(parentUi, this, (int)parentWidth, (int)(parentUi.playerStatsUis[0].getBaseY() + parentUi.playerStatsUis[0].getStatsHeight() - parentUi.playerStatsUis[3].getBaseY()));
	}

	/**
	 * Returns one legend row with three columns: two 22-wide icon columns and a label column of
	 * width - 96. For example, width 300 gives a 204 px label. Each column is padded by 5. A null
	 * or empty icon name becomes "blank". Textures are loaded from status/<name>.png on demand,
	 * with finishLoading blocking until the file is available, then fetched from the shared asset
	 * manager.
	 */
	private Table addDescriptionRow(int width, String upIcon, String downIcon, String text) {
		int dWidth = 22;
		float labelWidth = width - 30 - 66;

		Table table = new Table();
		table.setTouchable(Touchable.enabled);
		table.setSize(width-20, 22);
		table.columnDefaults(0).width(dWidth).pad(5);
		table.columnDefaults(1).width(dWidth).pad(5);
		table.columnDefaults(2).width(labelWidth).pad(5);
		table.pad(5);

		table.row();

		Label label = new Label(text, skin, "blank");
		// The label itself is centred, and each line of text is aligned left.
		label.setAlignment(Align.center, Align.left);
		label.setSize(labelWidth, 22);
		
		if(upIcon == null || upIcon.length() == 0) {
			upIcon = "blank";
		}

		if (!Assets.instance.assetManager.contains("status/" + upIcon + ".png", Texture.class)) {
			Assets.instance.assetManager.load("status/" + upIcon + ".png", Texture.class);
			Assets.instance.assetManager.finishLoading();
		}
		
		Texture upTexture = Assets.instance.assetManager.get("status/" + upIcon + ".png", Texture.class);
		// Min filter is Linear, and the mag filter comes from Constants. The filter applies to the
		// shared texture, so every image using that texture sees it.
		upTexture.setFilter(Texture.TextureFilter.Linear, Constants.getMagFilter());

		Image upImage = new Image(upTexture);
		upImage.setSize(20, 20);
		
		
		if(downIcon == null || downIcon.length() == 0) {
			downIcon = "blank";
		}
		
		if (!Assets.instance.assetManager.contains("status/" + downIcon + ".png", Texture.class)) {
			Assets.instance.assetManager.load("status/" + downIcon + ".png", Texture.class);
			Assets.instance.assetManager.finishLoading();
		}
		
		Texture downTexture = Assets.instance.assetManager.get("status/" + downIcon + ".png", Texture.class);
		downTexture.setFilter(Texture.TextureFilter.Linear, Constants.getMagFilter());
		

		Image downImage = new Image(downTexture);
		downImage.setSize(20, 20);

		table.add(upImage).height(22);
		table.add(downImage).height(22);
		table.add(label);

		return table;
	}
	
	/**
	 * Replaces the main column with the two centred quit buttons and starts the cursor on confirm.
	 * The title set here replaces the one the quit button set just before.
	 */
	private void showQuitConfirmation() {
		group.removeActor(super.backButton);
		group.removeActor(saveButton);
		group.removeActor(loadButton);
		group.removeActor(quitButton);
		group.removeActor(helpButton);
		group.removeActor(achievementsButton);
		group.removeActor(enemiesButton);
		group.addActor(quitConfirmButton);
		group.addActor(quitBackButton);
		parentUi.setTitle(Assets.instance.gameStrings.get("menu_quit_question"));
		parentUi.inputHandler.setCurrActor(quitConfirmButton);
		parentUi.inputHandler.addCursor(parentUi.group);
	}
	
	/**
	 * Reverses showQuitConfirmation exactly and puts the cursor on the inherited back button.
	 */
	private void hideQuitConfirmation() {
		Gdx.app.log(TAG, "hideQuitConfirmation");
		group.addActor(super.backButton);
		group.addActor(saveButton);
		group.addActor(loadButton);
		group.addActor(quitButton);
		group.addActor(helpButton);
		group.addActor(achievementsButton);
		group.addActor(enemiesButton);
		group.removeActor(quitConfirmButton);
		group.removeActor(quitBackButton);
		parentUi.setTitle(Assets.instance.gameStrings.get("system_menu"));
		parentUi.inputHandler.setCurrActor(super.backButton);
		parentUi.inputHandler.addCursor(parentUi.group);
	}
	
	/**
	 * Replaces the main column with the help list. The window is added before the pane so the pane
	 * draws on top, and the cursor starts inside the help table.
	 */
	private void showHelpGroup() {
		group.removeActor(super.backButton);
		group.removeActor(saveButton);
		group.removeActor(loadButton);
		group.removeActor(quitButton);
		group.removeActor(helpButton);
		group.removeActor(achievementsButton);
		group.removeActor(enemiesButton);
		group.addActor(helpBackButton);
		group.addActor(helpScrollWindow);
		group.addActor(helpScrollPane);
		parentUi.setTitle(Assets.instance.gameStrings.get("list_status_icons"));
		parentUi.inputHandler.setCurrActorCursor(helpTable);
		parentUi.inputHandler.addCursor(parentUi.group);
	}
	
	/**
	 * Resets the enemy list before showing it and reuses helpBackButton as its back button; the
	 * cursor starts in the list's table.
	 */
	private void showEnemiesGroup() {
		group.removeActor(super.backButton);
		group.removeActor(saveButton);
		group.removeActor(loadButton);
		group.removeActor(quitButton);
		group.removeActor(helpButton);
		group.removeActor(achievementsButton);
		group.removeActor(enemiesButton);
		group.addActor(helpBackButton);
		enemiesListGroup.resetList();
		group.addActor(enemiesListGroup.group);
		parentUi.setTitle(Assets.instance.gameStrings.get("enemy_list"));
		parentUi.inputHandler.setCurrActorCursor(enemiesListGroup.getListGroupTable());
		parentUi.inputHandler.addCursor(parentUi.group);
	}
	
	/**
	 * Removes any old list and description before initAchievementsGroup replaces the fields.
	 * Removing them afterwards would only reach the new objects and leave the old actors in the
	 * group. The back button is re-linked to the new table, and the cursor is attached to this
	 * menu's group rather than the parent's group.
	 */
	private void showAchievementsGroup() {
		group.removeActor(super.backButton);
		group.removeActor(saveButton);
		group.removeActor(loadButton);
		group.removeActor(quitButton);
		group.removeActor(helpButton);
		group.removeActor(achievementsButton);
		group.removeActor(enemiesButton);
		if(achievementsListGroup != null) group.removeActor(achievementsListGroup.getGroup()); 
		if(achievementDesc != null) group.removeActor(achievementDesc);
		initAchievementsGroup();
		achievementsBackButton.setLeft(achievementsListGroup.getTable());
		group.addActor(achievementsListGroup.getGroup());
		parentUi.inputHandler.setCurrActorCursor(achievementsListGroup.getTable());
		parentUi.inputHandler.addCursor(group);
		group.addActor(achievementDesc);
		group.addActor(achievementsBackButton);
		parentUi.setTitle(Assets.instance.gameStrings.get("achievements"));
	}
	
	/**
	 * Refreshes the enemy list's data; the enemies button calls this just before showEnemiesGroup.
	 */
	public void updateEnemiesGroup() {
		enemiesListGroup.updateEnemiesList();
	}
	
	/**
	 * Common return to the main column. It removes every state-specific actor and rebuilds the
	 * slot panels from the current saves. Group.removeActor ignores actors that are not children,
	 * so this can be called from any state. Re-adding actors that are already present moves them
	 * to the end of the draw order. It relies on every fileGroups entry being non-null, which init
	 * guarantees.
	 */
	public void resetSystemMenu() {
		parentUi.setTitle(Assets.instance.gameStrings.get("system_menu"));
		for (int i = 0; i < fileGroups.length; i++) {
			group.removeActor(fileGroups[i].group);
		}
		initFileButtons();
		group.removeActor(p1Button);
		group.removeActor(p2Button);
		group.removeActor(p3Button);
		group.removeActor(p4Button);
		group.removeActor(backButton);
		group.removeActor(quitBackButton);
		group.removeActor(quitConfirmButton);
		group.removeActor(saveBackButton);
		group.removeActor(saveConfirmButton);
		group.removeActor(loadBackButton);
		group.removeActor(loadConfirmButton);
		group.removeActor(helpBackButton);
		group.removeActor(enemiesListGroup.group);
		group.removeActor(achievementsListGroup.getGroup());
		group.removeActor(achievementsBackButton);
		group.removeActor(achievementDesc);
		group.addActor(super.backButton);
		// Resets the inherited back button's links so that moving down from it reaches saveButton.
		super.backButton.setDirectionActors(null, null, saveButton, null, super.backButton);
		group.addActor(saveButton);
		group.addActor(loadButton);
		group.addActor(quitButton);
		group.addActor(helpButton);
		group.addActor(achievementsButton);
		group.addActor(enemiesButton);
	}
	
	/**
	 * Starts from resetSystemMenu, so the panels reflect the latest saves. It then swaps the main
	 * column for all four panels, their borders and the chooser's back button. Each border gets a
	 * fresh save listener, after the previous one is removed. The cursor starts on slot 1.
	 */
	public void goToSaveChooser() {
		resetSystemMenu();
		for (int i = 0; i < fileGroups.length; i++) {
			fileGroups[i].updateEmptyName(true);
			group.addActor(fileGroups[i].group);
		}
		
		group.removeActor(super.backButton);
		group.removeActor(saveButton);
		group.removeActor(loadButton);
		group.removeActor(quitButton);
		group.removeActor(helpButton);
		group.removeActor(achievementsButton);
		group.removeActor(enemiesButton);
		
		group.addActor(backButton);
		
		group.addActor(p1Button);
		group.addActor(p2Button);
		group.addActor(p3Button);
		group.addActor(p4Button);

		if (p1Listener != null) {
			p1Button.removeListener(p1Listener);
		}
		p1Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 1 Save Button Pressed");
				selection = 0;
				// An empty slot is written immediately with no prompt, and the menu returns to the
				// main column.
				if(fileGroups[selection].isEmpty) {
					GamePreferences.instance.save(selection, parentUi.getCurrX(), parentUi.getCurrY());
					MusicManager.instance.playSound(SoundFileEnum.save_load);
					resetSystemMenu();
					parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
				else {
					// An occupied slot is highlighted red and the yes/no overwrite prompt replaces
					// the back button; saveConfirmButton then writes to selection.
					parentUi.setTitle(Assets.instance.gameStrings.get("save_file_overwrite"));
					group.removeActor(backButton);
					resetButtons();
					p1Button.setColor(Color.RED);
					group.addActor(saveBackButton);
					group.addActor(saveConfirmButton);
					parentUi.inputHandler.setCurrActor(saveConfirmButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
			}
		};
		p1Button.addListener(p1Listener);
		
		if (p2Listener != null) {
			p2Button.removeListener(p2Listener);
		}
		p2Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 2 Save Button Pressed");
				Gdx.app.log(TAG, "File 1 Save Button Pressed");
				selection = 1;
				if(fileGroups[selection].isEmpty) {
					GamePreferences.instance.save(selection, parentUi.getCurrX(), parentUi.getCurrY());
					MusicManager.instance.playSound(SoundFileEnum.save_load);
					resetSystemMenu();
					parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
				else {
					parentUi.setTitle(Assets.instance.gameStrings.get("save_file_overwrite"));
					group.removeActor(backButton);
					resetButtons();
					p2Button.setColor(Color.RED);
					group.addActor(saveBackButton);
					group.addActor(saveConfirmButton);
					parentUi.inputHandler.setCurrActor(saveConfirmButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
			}
		};
		p2Button.addListener(p2Listener);

		if (p3Listener != null) {
			p3Button.removeListener(p3Listener);
		}
		p3Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 3 Save Button Pressed");
				selection = 2;
				if(fileGroups[selection].isEmpty) {
					GamePreferences.instance.save(selection, parentUi.getCurrX(), parentUi.getCurrY());
					MusicManager.instance.playSound(SoundFileEnum.save_load);
					resetSystemMenu();
					parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
				else {
					parentUi.setTitle(Assets.instance.gameStrings.get("save_file_overwrite"));
					group.removeActor(backButton);
					resetButtons();
					p3Button.setColor(Color.RED);
					group.addActor(saveBackButton);
					group.addActor(saveConfirmButton);
					parentUi.inputHandler.setCurrActor(saveConfirmButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
			}
		};
		p3Button.addListener(p3Listener);
		
		if (p4Listener != null) {
			p4Button.removeListener(p4Listener);
		}
		p4Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 4 Save Button Pressed");
				selection = 3;
				if(fileGroups[selection].isEmpty) {
					GamePreferences.instance.save(selection, parentUi.getCurrX(), parentUi.getCurrY());
					MusicManager.instance.playSound(SoundFileEnum.save_load);
					resetSystemMenu();
					parentUi.inputHandler.setCurrActor(SystemMenuUi.super.backButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
				else {
					parentUi.setTitle(Assets.instance.gameStrings.get("save_file_overwrite"));
					group.removeActor(backButton);
					resetButtons();
					p4Button.setColor(Color.RED);
					group.addActor(saveBackButton);
					group.addActor(saveConfirmButton);
					parentUi.inputHandler.setCurrActor(saveConfirmButton);
					parentUi.inputHandler.addCursor(parentUi.group);
				}
			}
		};
		p4Button.addListener(p4Listener);
		
		parentUi.inputHandler.setCurrActor(p1Button);
		parentUi.inputHandler.addCursor(parentUi.group);
	}

	/**
	 * Like goToSaveChooser, but a border is added only for slots that hold a save, so empty slots
	 * cannot be picked. Every load listener asks for confirmation, and the title shows the 1-based
	 * slot number.
	 */
	public void goToLoadChooser() {
		resetSystemMenu();
		for (int i = 0; i < fileGroups.length; i++) {
			fileGroups[i].updateEmptyName(false);
			group.addActor(fileGroups[i].group);
		}
		if(!fileGroups[0].isEmpty) group.addActor(p1Button);
		if(!fileGroups[1].isEmpty) group.addActor(p2Button);
		if(!fileGroups[2].isEmpty) group.addActor(p3Button);
		if(!fileGroups[3].isEmpty) group.addActor(p4Button);
		
		group.removeActor(super.backButton);
		group.removeActor(saveButton);
		group.removeActor(loadButton);
		group.removeActor(quitButton);
		group.removeActor(helpButton);
		group.removeActor(achievementsButton);
		group.removeActor(enemiesButton);
		group.addActor(backButton);

		if (p1Listener != null) {
			p1Button.removeListener(p1Listener);
		}
		p1Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 1 Load Button Pressed");
				// Records the slot, then clears any earlier red highlight before marking this one,
				// so only one slot appears chosen.
				selection = 0;
				resetButtons();
				p1Button.setColor(Color.RED);
				parentUi.setTitle(Assets.instance.gameStrings.format("are_you_sure_load", 1));
				group.removeActor(backButton);
				group.addActor(loadBackButton);
				group.addActor(loadConfirmButton);
				parentUi.inputHandler.setCurrActor(loadConfirmButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		};
		p1Button.addListener(p1Listener);
		
		if (p2Listener != null) {
			p2Button.removeListener(p2Listener);
		}
		p2Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 2 Load Button Pressed");
				selection = 1;
				resetButtons();
				p2Button.setColor(Color.RED);
				parentUi.setTitle(Assets.instance.gameStrings.format("are_you_sure_load", 2));
				group.removeActor(backButton);
				group.addActor(loadBackButton);
				group.addActor(loadConfirmButton);
				parentUi.inputHandler.setCurrActor(loadConfirmButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		};
		p2Button.addListener(p2Listener);

		if (p3Listener != null) {
			p3Button.removeListener(p3Listener);
		}
		p3Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 3 Load Button Pressed");
				selection = 2;
				resetButtons();
				p3Button.setColor(Color.RED);
				parentUi.setTitle(Assets.instance.gameStrings.format("are_you_sure_load", 3));
				group.removeActor(backButton);
				group.addActor(loadBackButton);
				group.addActor(loadConfirmButton);
				parentUi.inputHandler.setCurrActor(loadConfirmButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		};
		p3Button.addListener(p3Listener);
		
		if (p4Listener != null) {
			p4Button.removeListener(p4Listener);
		}
		p4Listener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "File 4 Load Button Pressed");
				selection = 3;
				resetButtons();
				p4Button.setColor(Color.RED);
				parentUi.setTitle(Assets.instance.gameStrings.format("are_you_sure_load", 4));
				group.removeActor(backButton);
				group.addActor(loadBackButton);
				group.addActor(loadConfirmButton);
				parentUi.inputHandler.setCurrActor(loadConfirmButton);
				parentUi.inputHandler.addCursor(parentUi.group);
			}
		};
		p4Button.addListener(p4Listener);
		
		parentUi.inputHandler.setCurrActor(p1Button);
		parentUi.inputHandler.addCursor(parentUi.group);
	}


	/**
	 * Clears the title and switches the game to the title menu screen.
	 */
	public void quitGame() {
		parentUi.setTitle("");
		parentUi.game.setScreen(parentUi.game.titleMenuScreen);
	}

	/**
	 * Resets the menu so it opens in the main column next time. It loads slot selection before
	 * switching to the level screen, and it restores distances for the same slot after the switch.
	 */
	public void loadGame() {
		resetSystemMenu();
		parentUi.setTitle("");
		Globals.getInstance().currScreen = CurrScreen.NONE;
		GamePreferences.instance.load(selection);
		parentUi.game.setScreen(parentUi.game.levelScreen);

		GamePreferences.instance.loadDistances(selection);
	}
	
	/**
	 * Clears slot highlights by restoring the white tint on all four borders.
	 */
	private void resetButtons() {
		p1Button.setColor(Color.WHITE);
		p2Button.setColor(Color.WHITE);
		p3Button.setColor(Color.WHITE);
		p4Button.setColor(Color.WHITE);
	}

	/**
	 * Clears the group first, so no disposed child stays attached, then disposes the slot panels
	 * and both lists. parentUi is nulled at the end, so the instance cannot be used again after
	 * this call.
	 */
	@Override
	public void dispose() {
		super.dispose();
		group.clear();

		if(fileGroups != null) {
			for(int i = 0; i < fileGroups.length; i++) {
				fileGroups[i].dispose();
			}
		}
		
		if(enemiesListGroup != null) enemiesListGroup.dispose();
		if(achievementsListGroup != null) achievementsListGroup.dispose();
		
		skin = null;
		parentUi = null;
	}
}
