/*
 * Builds the new-game part of the title menu as a scene2d group that shows one of two pages at a
 * time: a team setup page with four player choosers, a team difficulty estimate and Back/Info/New
 * Game buttons, and a class description page that cycles through every CLASSES value with
 * Next/Prev. Clicking any chooser recomputes the difficulty title from the classes now chosen. The
 * init steps must run in order, because the title text and the
 * setDirectionActors/addDirectionActors links need the choosers and buttons to exist first. Back
 * hands control to TitleMenuScreen, and New Game stores the team in GamePreferences before the
 * screen starts the game.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Constants.CLASSES;
import com.lanrinia.concordia.utils.GamePreferences;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Owns the layout and navigation links for both pages, plus the profile texture shown on the
 * description page, which dispose releases.
 */
public class NewGameUi implements Disposable {

	/**
	 * Log tag, used when initPlayerChoosers logs the computed chooser size.
	 */
	public static final String TAG = com.lanrinia.concordia.mvc.mainmenu.NewGameUi.class.getName();

	/**
	 * Layout values in stage units. BUF and BUTTON_WIDTH together reserve the right-hand column
	 * for the button stack when the title, choosers and description label are sized.
	 */
	private static final float BUF = 20f;
	private static final float EDGE = 10f;
	private static final float BUTTON_WIDTH = 100f;
	private static final float BUTTON_HEIGHT = 40f;
	private static final float BORDER_BUF = 16f;
	private final float TITLE_HEIGHT = 30f;

	private TitleMenuScreen titleMenuScreen;

	private NewPlayerChooser [] playerChoosers;
	private Label title;
	private DirectionTextButton backButton, startButton, descriptionButton;
	private DirectionTextButton descBackButton, prevButton, nextButton;
	private Label descriptionLabel, classLabel;

	/**
	 * Outer group holding newGameGroup or descriptionGroup; the Info and descBack handlers swap
	 * which one is attached.
	 */
	public Group group;
	public Group newGameGroup;
	public Group descriptionGroup;

	private Texture profileTexture;
	private Image playerImage;
	/**
	 * Index into CLASSES.values() and descriptions for the class shown on the description page; it
	 * is reset to 0 each time that page opens.
	 */
	private int currClass;
	private Skin skin;
	/**
	 * Prefix put before the difficulty word in the title; init sets an English text and setAllText
	 * replaces it with the localized "team_difficulty".
	 */
	private String difficultyString;

	/**
	 * Static, so all instances share it; init and setAllText rebuild it, and updateClass reads
	 * entry currClass for the class at that ordinal.
	 */
	private static String[] descriptions;
	
	/**
	 * Sums each chooser's own difficulty, then adds at most one bonus from each of three if/else
	 * chains (first match only), then subtracts for few distinct classes. A higher total reads as
	 * easier. Example with each chooser reporting 10, for wizard, warrior, thief, monk: 40 + 5
	 * (thief) + 3 (warrior) + 11 (wizard) = 59, four distinct classes give no penalty, and 59 maps
	 * to "easy".
	 */
	private String calculateDifficultyString() {
		ArrayList<CLASSES> playerClasses = new ArrayList<CLASSES>();
		int difficulty = 0;
		
		for (NewPlayerChooser playerChooser : playerChoosers)
		{
			playerClasses.add(playerChooser.getClassOrder());
			difficulty += playerChooser.getClassDifficulty();
		}
		
		// redmage appears in all three chains, so with no blacksmith, warrior or wizard present it
		// collects 12 + 3 + 6.
		if (playerClasses.contains(CLASSES.medic) || playerClasses.contains(CLASSES.redmage)) 
			difficulty += 12; 
		else if (playerClasses.contains(CLASSES.ranger)) 
			difficulty += 10;
		else if (playerClasses.contains(CLASSES.thief)) 
			difficulty += 5;
		
		if (playerClasses.contains(CLASSES.blacksmith)) 
			difficulty += 6; 
		else if (playerClasses.contains(CLASSES.warrior)) 
			difficulty += 3;
		else if (playerClasses.contains(CLASSES.redmage))
			difficulty += 3;
		else if (playerClasses.contains(CLASSES.monk))
			difficulty += 1;
		
		if (playerClasses.contains(CLASSES.wizard)) 
			difficulty += 11; 
		else if (playerClasses.contains(CLASSES.redmage)) 
			difficulty += 6;
		else if (playerClasses.contains(CLASSES.ranger)) 
			difficulty += 3;
		
		// The HashSet drops duplicates and only its size is used: one distinct class costs 5, two
		// cost 3, three cost 2, four cost nothing.
		ArrayList<CLASSES> uniqueClasses = new ArrayList<CLASSES>(new HashSet<CLASSES>(playerClasses));
		
		if (uniqueClasses.size() < 2) 
			difficulty -= 5;
		else if (uniqueClasses.size() < 3) 
			difficulty -= 3;
		else if (uniqueClasses.size() < 4)
			difficulty -= 2;
		
		return difficultyString + getDifficulty(difficulty);
	}
	
	/**
	 * The three groups are created before init because init adds actors to them; skin comes from
	 * Constants.SKIN.
	 */
	public NewGameUi(TitleMenuScreen menuScreen) {
		titleMenuScreen = menuScreen;
		skin = Constants.SKIN;
		group = new Group();
		newGameGroup = new Group();
		descriptionGroup = new Group();
		currClass = 0;
		init();
	}

	public void init() {
		difficultyString = "ESTIMATED TEAM DIFFICULTY: ";
		
		descriptions = new String[] {
			Assets.instance.gameStrings.get("class_desc1"),
			Assets.instance.gameStrings.get("class_desc2"),
    		Assets.instance.gameStrings.get("class_desc3"),
			Assets.instance.gameStrings.get("class_desc4"), 
			Assets.instance.gameStrings.get("class_desc5"), 
			Assets.instance.gameStrings.get("class_desc6"),
			Assets.instance.gameStrings.get("class_desc7"), 
			Assets.instance.gameStrings.get("class_desc8")
		};
		
		// initTitle and the chooser and button setup must come before the title text is computed
		// and the actors are linked below.
		initTitle();
		initPlayerChoosers();
		initButtons();
		initDescriptions();
		title.setText(calculateDifficultyString());
		
		// Choosers form a 2x2 grid (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, from
		// the layout in initPlayerChoosers); these links follow that grid, use null where no
		// neighbour is given, and pass backButton as the last argument each time.
		playerChoosers[0].addDirectionActors(backButton, playerChoosers[1].getLeftButton(), playerChoosers[2].getLeftButton(), null, backButton);
		playerChoosers[1].addDirectionActors(backButton, startButton, playerChoosers[3].getLeftButton(),  playerChoosers[0].getRightButton(), backButton);
		playerChoosers[2].addDirectionActors(playerChoosers[0].getLeftButton(), playerChoosers[3].getLeftButton(), null,  null, backButton);
		playerChoosers[3].addDirectionActors(playerChoosers[1].getLeftButton(), startButton, null,  playerChoosers[2].getRightButton(), backButton);
		
		descriptionButton.setDirectionActors(backButton, null, startButton, playerChoosers[1].getRightButton(), backButton);
		backButton.setDirectionActors(null, null, descriptionButton, playerChoosers[1].getRightButton(), backButton);
		startButton.setDirectionActors(descriptionButton, null, null, playerChoosers[1].getRightButton(), backButton);
		
		
		
		// The description page buttons link only to each other, with descBackButton as the last
		// argument.
		descBackButton.setDirectionActors(null, null, nextButton, null, descBackButton);
		nextButton.setDirectionActors(descBackButton, null, prevButton, null, descBackButton);
		prevButton.setDirectionActors(nextButton, null, null, null, descBackButton);
		
		// Only the setup page is attached at first; descriptionGroup is attached when Info is
		// clicked.
		group.addActor(newGameGroup);
	}

	private void initTitle() {
		// Title width is the screen width less the button column and two 12-unit margins.
		float width = Constants.SCREEN_WIDTH - BUF - BUTTON_WIDTH - 12f - 12f;
		title = new Label(difficultyString, skin, "blankLarge");
		// The -6f and +6f cancel, so the title's top edge meets the top of the screen.
		title.setBounds(22f, Constants.SCREEN_HEIGHT - 6f + 6f - TITLE_HEIGHT, width, TITLE_HEIGHT);
		title.setAlignment(Align.center);
		newGameGroup.addActor(title);
	}

	public void initPlayerChoosers() {

		playerChoosers = new NewPlayerChooser[4];
		
		// Runs before any chooser is built, and setAllText runs it again after a text change.
		NewPlayerChooser.setDescriptions();
		
		// Each chooser takes half the width left of the button column and half the height left
		// after BUF, 60 units and the title.
		float width = (Constants.SCREEN_WIDTH - BUF - BUTTON_WIDTH - 6f - 6f)/2f;
		float height = (Constants.SCREEN_HEIGHT - BUF - 60f - TITLE_HEIGHT)/2f;
		float x;
		float y;
		
		Gdx.app.log(TAG, "NewGameUI:" + "width=" + width + ";height=" + height);

		// Starting ids for the four choosers, passed to their constructors in array order.
		int [] shuffledIds = {6, 5, 7, 1};
		
		for (int i = 0; i < playerChoosers.length; i++) {
			playerChoosers[i] = new NewPlayerChooser(shuffledIds[i], width, height, null, titleMenuScreen.titleScreenInputHandler);
			// Even indices go in the left column at EDGE and odd ones start one width further
			// right. Indices 0 and 1 sit at y = 70 + height, above 2 and 3 at EDGE, since scene2d
			// y grows upward.
			x = (i%2 == 0) ? EDGE : width + EDGE;
			y = (i < 2) ? 70f + height : EDGE;
			playerChoosers[i].group.setBounds(x, y, width, height);

			// Each chooser gets its own listener, which refreshes the title text on every click.
			ClickListener cl = changeListenerFactory();
			playerChoosers[i].addClickListener(cl);

			newGameGroup.addActor(playerChoosers[i].group);
		}
	}

	public void hide() {
		titleMenuScreen.goBackToMainScreen();
	}
	
	/**
	 * Gives input focus to chooser 0's left button and draws the cursor on that chooser's group.
	 */
	public void show() {
		titleMenuScreen.titleScreenInputHandler.setCurrActor(playerChoosers[0].getLeftButton());
		titleMenuScreen.titleScreenInputHandler.addCursor(playerChoosers[0].group);
	}

	private ClickListener changeListenerFactory() {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				title.setText(calculateDifficultyString());
			}
		};
	}

	public void initButtons() {

		// The right-hand buttons stack at x = SCREEN_WIDTH - 112, with tops 52 units apart: H-52,
		// H-104, H-156, since each +6f -6f cancels.
		float startY = Constants.SCREEN_HEIGHT - 46f - 6f;
		float endX = Constants.SCREEN_WIDTH - 112f;
		
		backButton = new DirectionTextButton("Back", skin, "buttonButton");
		backButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		backButton.setPosition(endX, startY);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				hide();
			}
		});
		newGameGroup.addActor(backButton);

		descriptionButton = new DirectionTextButton("Info", skin, "buttonButton");
		descriptionButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		descriptionButton.setPosition(endX, Constants.SCREEN_HEIGHT - 104f + 6f - 6f);
		descriptionButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				group.removeActor(newGameGroup);
				// The description page always opens on the first class, and updateClass loads that
				// class's picture and texts.
				currClass = 0;
				updateClass();
				titleMenuScreen.titleScreenInputHandler.setCurrActor(descBackButton);
				titleMenuScreen.titleScreenInputHandler.addCursor(descriptionGroup);
				group.addActor(descriptionGroup);
			}
		});
		
		newGameGroup.addActor(descriptionButton);
		
		startButton = new DirectionTextButton("New Game", skin, "buttonButton");
		startButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		startButton.setPosition(endX, Constants.SCREEN_HEIGHT - 156f + 6f - 6f);
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();

				// Choosers with an empty name have setName called first, so loadNewGame receives
				// names for all four players.
				for (int i = 0; i < playerChoosers.length; i++) {
					if (playerChoosers[i].getPlayerName().isEmpty()) {
						playerChoosers[i].setName();
					}
				}
				
				// The team goes into GamePreferences before startNewGame runs.
				GamePreferences.instance.loadNewGame(playerChoosers[0].getPlayerClass(), playerChoosers[0].getPlayerName(), 
										playerChoosers[1].getPlayerClass(), playerChoosers[1].getPlayerName(),
										playerChoosers[2].getPlayerClass(), playerChoosers[2].getPlayerName(),
										playerChoosers[3].getPlayerClass(), playerChoosers[3].getPlayerName());
				titleMenuScreen.startNewGame();
			}
		});
		
		newGameGroup.addActor(startButton);
	}

	private void initDescriptions() {
		float startY = Constants.SCREEN_HEIGHT - 46f - 6f;
		float endX = Constants.SCREEN_WIDTH - 112f;
		
		descBackButton = new DirectionTextButton("Back", skin, "buttonButton");
		descBackButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		descBackButton.setPosition(endX, startY);
		descBackButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				group.removeActor(descriptionGroup);
				// Closing the description page gives focus back to the Info button that opened it.
				titleMenuScreen.titleScreenInputHandler.setCurrActor(descriptionButton);
				titleMenuScreen.titleScreenInputHandler.addCursor(newGameGroup);
				group.addActor(newGameGroup);
			}
		});
		
		descriptionGroup.addActor(descBackButton);
		
		nextButton = new DirectionTextButton("Next", skin, "buttonButton");
		nextButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		nextButton.setPosition(endX, Constants.SCREEN_HEIGHT - 104f + 6f - 6f);
		nextButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				nextClass();
			}
		});
		
		descriptionGroup.addActor(nextButton);
		
		prevButton = new DirectionTextButton("Prev", skin, "buttonButton");
		prevButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		prevButton.setPosition(endX, Constants.SCREEN_HEIGHT - 156f + 6f - 6f);
		prevButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				previousClass();
			}
		});
		
		descriptionGroup.addActor(prevButton);
		
		//the height will be 200
		descriptionLabel = new Label("", skin, "blank");
		// Sits 12 units below the top and is as wide as the title; wrap plus top alignment keeps
		// long descriptions inside the 200-unit height.
		descriptionLabel.setBounds(EDGE, Constants.SCREEN_HEIGHT - EDGE - 12f - 200f, Constants.SCREEN_WIDTH - BUF - BUTTON_WIDTH - 12f - 12f, 200f);
		descriptionLabel.setWrap(true);
		descriptionLabel.setAlignment(Align.top);
		descriptionGroup.addActor(descriptionLabel);
		
		classLabel = new Label("", skin, "blankLarge");
		// classLabel.getHeight() is the size the Label constructor gave it, so its top lands 12
		// units below the bottom of the description label.
		classLabel.setBounds(168, Constants.SCREEN_HEIGHT - EDGE - 24f - descriptionLabel.getHeight() - classLabel.getHeight(), 200f, classLabel.getHeight());
		descriptionGroup.addActor(classLabel);
	}
	
	private void previousClass() {
		// Adding length - 1 before the modulo keeps the index non-negative, so stepping back from
		// 0 wraps to the last class.
		currClass = (currClass + CLASSES.values().length - 1)%CLASSES.values().length;
		updateClass();
	}
	
	private void nextClass() {
		currClass = (currClass + 1)%CLASSES.values().length;
		updateClass();
	}
	
	private void updateClass() {
		// Each call loads a fresh texture, so the one shown before is disposed first.
		if (profileTexture != null)
			profileTexture.dispose();
		profileTexture = Constants.getProfileTexture(CLASSES.values()[currClass].name());
		profileTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// The old Image is removed so the group holds only one profile picture.
		if (playerImage != null) {
			descriptionGroup.removeActor(playerImage);
		}
		
		playerImage = new Image(profileTexture);
		// A 300x180 picture placed at x = SCREEN_WIDTH - 376, y = 14.
		playerImage.setBounds(Constants.SCREEN_WIDTH - EDGE - 6f - 300f - 60f, EDGE +4, 300f, 180f);
		descriptionGroup.addActor(playerImage);
		descriptionLabel.setText(descriptions[currClass]);
		classLabel.setText(Constants.getClassName(CLASSES.values()[currClass]));
	}
	
	/**
	 * Thresholds on the total: below 38 is extremely difficult, 38–43 very difficult, 44–49
	 * difficult, 50–57 normal, 58 and up easy.
	 */
	private String getDifficulty(int num) {
		if (num < 38) {
			return Assets.instance.gameStrings.get("extremely_difficult");
		} else if (num < 44) {
			return Assets.instance.gameStrings.get("very_difficult");
		} else if (num < 50) {
			return Assets.instance.gameStrings.get("difficult");
		} else if (num < 58) {
			return Assets.instance.gameStrings.get("normal");
		} else {
			return Assets.instance.gameStrings.get("easy");
		}
	}
	
	/**
	 * Reapplies localized strings to the title, all six buttons, the choosers and the description
	 * texts. descriptionLabel shows the new texts on the next updateClass call.
	 */
	public void setAllText() {
		difficultyString = Assets.instance.gameStrings.get("team_difficulty");
		title.setText(calculateDifficultyString());
		
		backButton.setStyle(skin.get("buttonButton", TextButtonStyle.class));
		backButton.setText(Assets.instance.gameStrings.get("back"));
		descriptionButton.setStyle(skin.get("buttonButton", TextButtonStyle.class));
		descriptionButton.setText(Assets.instance.gameStrings.get("info"));
		startButton.setStyle(skin.get("buttonButton", TextButtonStyle.class));
		startButton.setText(Assets.instance.gameStrings.get("new_game"));
		
		descBackButton.setStyle(skin.get("buttonButton", TextButtonStyle.class));
		descBackButton.setText(Assets.instance.gameStrings.get("back"));
		nextButton.setStyle(skin.get("buttonButton", TextButtonStyle.class));
		nextButton.setText(Assets.instance.gameStrings.get("next"));
		prevButton.setStyle(skin.get("buttonButton", TextButtonStyle.class));
		prevButton.setText(Assets.instance.gameStrings.get("prev"));
		
		NewPlayerChooser.setDescriptions();
		
		for (int i = 0; i < playerChoosers.length; i++) {
			playerChoosers[i].setName();
			playerChoosers[i].setClassLabel();
		}
		
		descriptions = new String[] {
			Assets.instance.gameStrings.get("class_desc1"),
			Assets.instance.gameStrings.get("class_desc2"),
    		Assets.instance.gameStrings.get("class_desc3"),
			Assets.instance.gameStrings.get("class_desc4"), 
			Assets.instance.gameStrings.get("class_desc5"), 
			Assets.instance.gameStrings.get("class_desc6"),
			Assets.instance.gameStrings.get("class_desc7"), 
			Assets.instance.gameStrings.get("class_desc8")
		};
	}

	/**
	 * Clears all three groups, releases the current profile texture and every chooser, then drops
	 * the screen and skin references.
	 */
	@Override
	public void dispose() {
		group.clear();
		newGameGroup.clear();
		descriptionGroup.clear();
		if (profileTexture != null)
			profileTexture.dispose();
		for (int i = 0; i < playerChoosers.length; i++) {
			playerChoosers[i].dispose();
		}
		titleMenuScreen = null;
		skin = null;
	}
}
