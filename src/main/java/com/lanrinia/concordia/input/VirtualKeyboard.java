/*
 * Builds a full-screen on-screen keyboard for typing a player name, with English and Russian
 * layouts and directional navigation between keys. The constructor lays out one Table with a
 * title, an input row, four key rows and a language row, links every actor to its neighbours, and
 * then labels the keys for the current language. Typing keys append to a disabled text field.
 * Shift and caps lock in Modifiers relabel every shiftable key, and a held shift is released after
 * one character. show(true) attaches the keyboard and remembers the chooser's current name; Back
 * and Done write a name back to the NewPlayerChooser, hide the keyboard and return the input
 * handler's cursor to the chooser, so setOwner must be called before any of these.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.actors.DirectionTextField;
import com.lanrinia.concordia.actors.ToggleKeyboardButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.mvc.mainmenu.NewPlayerChooser;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.GameLocale;
import com.lanrinia.concordia.utils.OptionsPreferences;

import java.util.ArrayList;

import static com.lanrinia.concordia.utils.Constants.SCREEN_HEIGHT;
import static com.lanrinia.concordia.utils.Constants.SCREEN_WIDTH;
import static com.lanrinia.concordia.utils.Constants.SKIN;

public class VirtualKeyboard {

	/**
	 * Disabled text field that only the on-screen key listeners change through appendText and
	 * setText.
	 */
	private TextField input;
	private KeyboardButton backspace;
	private KeyboardButton spaceBar;
	private DirectionTextButton backButton;
	private DirectionTextButton languageButton;
	private DirectionTextButton doneButton;
	private Modifiers modifiers;
	private Group parent;
	/**
	 * The four label tables and codesEnglish are parallel: the entry at [row][col] in each one
	 * describes the same physical key. createKeyboard walks the shape of unshiftedEnglish, so
	 * every other table needs rows at least as long. The rows hold 11, 12, 11 and 9 keys.
	 */
	final String[][] unshiftedEnglish = new String[][] {
		new String[] {"`" , "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
		new String[] {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "[", "]"},
		new String[] {"a", "s", "d", "f", "g", "h", "j", "k", "l", ";", "'"},
		new String[] {"z", "x", "c", "v", "b", "n", "m", ",", "."}};

	final String[][] shiftedEnglish = new String[][] {
		new String[] {"~", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")"},
		new String[] {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "{", "}"},
		new String[] {"A", "S", "D", "F", "G", "H", "J", "K", "L", ":", "\""},
		new String[] {"Z", "X", "C", "V", "B", "N", "M", "<", ">"}};

	final String[][] unshiftedRussian = new String[][] {
		new String[] {"ё", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
		new String[] {"й", "ц", "у", "к", "е", "н", "г", "ш", "щ", "з", "х", "ъ"},
		new String[] {"ф", "ы", "в", "а", "п", "р", "о", "л", "д", "ж", "э"},
		new String[] {"я", "ч", "с", "м", "и", "т", "ь", "б", "ю"}};

	final String[][] shiftedRussian = new String[][] {
		new String[] {"Ё", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
		new String[] {"Й", "Ц", "У", "К", "Е", "Н", "Г", "Ш", "Щ", "З", "Х", "Ъ"},
		new String[] {"Ф", "Ы", "В", "А", "П", "Р", "О", "Л", "Д", "Ж", "Э"},
		new String[] {"Я", "Ч", "С", "М", "И", "Т", "Ь", "Б", "Ю"}};

	final int[][] codesEnglish = new int[][] {
		new int[] {Keys.GRAVE, Keys.NUM_1, Keys.NUM_2, Keys.NUM_3, Keys.NUM_4, Keys.NUM_5, Keys.NUM_6, Keys.NUM_7, Keys.NUM_8, Keys.NUM_9, Keys.NUM_0},
		new int[] {Keys.Q, Keys.W, Keys.E, Keys.R, Keys.T, Keys.Y, Keys.U, Keys.I, Keys.O, Keys.P, Keys.LEFT_BRACKET, Keys.RIGHT_BRACKET},
		new int[] {Keys.A, Keys.S, Keys.D, Keys.F, Keys.G, Keys.H, Keys.J, Keys.K, Keys.L, 243, 0},
		new int[] {Keys.Z, Keys.X, Keys.C, Keys.V, Keys.B, Keys.N, Keys.M, 21, 0, 0}};

	/**
	 * All sizes derive from buttonDim. A letter key is 32 wide, caps and backspace 64, shift and
	 * space 80, the language button 48, Back and Done 96 and the text field 256, each with hpad 9
	 * on both sides. For example, the number row is 11 × (32 + 18) plus backspace 64 + 18, which
	 * gives 632 pixels before table padding.
	 */
	private static int buttonDim = 32;
	private static int hpad = 9;
	private static int vpad = 5;

	private Image background;
	private Texture backgroundTexture;
	private NewPlayerChooser newPlayerChooser;
	private Label title;
	/**
	 * Static, so the chosen layout survives hiding and reshowing and can be read by the static
	 * Modifiers class. Each construction resets it from the stored options locale.
	 */
	private static GameLocale currentLanguage;
	/**
	 * The chooser's name when the keyboard opened, written back on Back or on Done with an empty
	 * field.
	 */
	private String originalText;

	/**
	 * Holds the whole layout. Its cell order (title, input row, four key rows, language row) is
	 * what setAllDirectionActors indexes into.
	 */
	private final Table root;


	/**
	 * Modifiers is created before init because the nonshiftable buttons and the left column of
	 * createKeyboard both take it.
	 */
	public VirtualKeyboard(Group parent, AbstractExternalInputHandler inputHandler) {
		this.parent = parent;
		this.root = new Table().pad(vpad);
		root.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		modifiers = new Modifiers();
		init(inputHandler);
	}

	/**
	 * The order of steps matters. Every button that createKeyboard places must exist first, and
	 * setAllDirectionActors reads the cells that createKeyboard added. setLanguageText runs last,
	 * so keys built with English labels are relabeled for the stored locale and the current shift
	 * state.
	 */
	private void init(final AbstractExternalInputHandler inputHandler) {
		backgroundTexture = new Texture(Gdx.files.internal("bgs/menu_bg.png"));
		background = new Image(backgroundTexture);
		// Centres the texture-sized image on the screen; resize repeats this for the new size.
		background.setBounds((SCREEN_WIDTH - background.getWidth())/2,
				(SCREEN_HEIGHT - background.getHeight())/2,	background.getWidth(), background.getHeight());
		title = new Label(Assets.instance.gameStrings.get("enter_players_name"), SKIN, "blankLarge");
		currentLanguage = OptionsPreferences.instance.locale;
		backspace = createNonshiftableButton("Bsp", "Бсп", Keys.BACKSPACE, modifiers);
		backspace.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// Clicking on an empty field only plays the sound.
				if(input.getText().isEmpty()) return;
				// Drops the last character, so "Anna" becomes "Ann".
				input.setText(input.getText().substring(0, input.getText().length() - 1));
			}
		});
		spaceBar = createNonshiftableButton("Space", "Спейс", Keys.SPACE, modifiers);
		spaceBar.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				input.appendText(" ");
			}
		});
		backButton = new DirectionTextButton("Back", SKIN, "buttonButton");
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// Discards whatever was typed and restores the name the chooser had when the
				// keyboard opened.
				newPlayerChooser.setManualName(originalText);
				originalText = "";
				show(false);
				// Hands navigation back to the chooser, the same way Done does.
				inputHandler.setCurrActor(newPlayerChooser.getLeftButton());
				inputHandler.addCursor(newPlayerChooser.group);
			}
		});
		input = new DirectionTextField("", SKIN, "disabled");
		// Disabled, so only the on-screen keys edit the field, and capped at 12 characters.
		input.setMaxLength(12);
		input.setDisabled(true);
		doneButton = new DirectionTextButton("Done", SKIN, "buttonButton");
		doneButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// An empty Done behaves like Back and keeps the original name.
				if(!input.getText().isEmpty()) {
					newPlayerChooser.setManualName(input.getText());
				}
				else newPlayerChooser.setManualName(originalText);
				show(false);
				inputHandler.setCurrActor(newPlayerChooser.getLeftButton());
				inputHandler.addCursor(newPlayerChooser.group);
			}
		});
		// Placeholder label; setLanguageText replaces it at the end of init to show the active
		// layout.
		languageButton = new DirectionTextButton("EN", SKIN, "buttonButton");
		languageButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				swapLanguage();
			}
		});
		createKeyboard(inputHandler);
		setAllDirectionActors();
		setLanguageText();
	}

	public void createKeyboard(AbstractExternalInputHandler inputHandler) {
		// Indexed by key row: rows 2 and 3 start with caps lock and shift, and rows 0 and 3 end
		// with backspace and space. The empty arrays add nothing to their rows.
		Actor[][] leftModifiers = new Actor[][]{{}, {}, new Actor[]{modifiers.capsLockKey()},
				new Actor[]{modifiers.shiftKey()}};
		Actor[][] rightModifiers = new Actor[][]{new Actor[]{backspace}, {}, {}, {spaceBar}};
		// After this method, root cell 0 is the title, cell 1 the Back/field/Done row, cells 2 to
		// 5 the key rows and cell 6 the language row. Each call appends, so a second call would
		// add rows and shiftables beyond what setAllDirectionActors indexes.
		root.row();
		Table outerTitle = new Table().left().pad(vpad);
		outerTitle.add(title).padLeft(hpad).padRight(hpad);
		root.add(outerTitle);
		root.row();
		Table outerInput = new Table().left().pad(vpad);
		outerInput.setPosition(0, 0);
		outerInput.row().pad(5);
		outerInput.add(backButton).left().height(buttonDim).width(buttonDim * 3).padLeft(hpad).padRight(hpad);
		outerInput.add(input).left().height(buttonDim).width(buttonDim * 8).padLeft(hpad).padRight(hpad);
		outerInput.add(doneButton).left().height(buttonDim).width(buttonDim * 3).padLeft(hpad).padRight(hpad);
		root.add(outerInput);
		for(int row = 0; row < unshiftedEnglish.length; row++) {
			root.row();
			Table inner = new Table().left().pad(vpad);
			inner.row().pad(5);
			for (Actor leftModifier : leftModifiers[row]) {
				// The identity check gives shift 2.5 key widths (80) and caps lock 2 (64).
				if(leftModifier == modifiers.shiftKey())
					inner.add(leftModifier).left().height(buttonDim).width(buttonDim * 2.5f)
							.padLeft(hpad).padRight(hpad);
				else
					inner.add(leftModifier).left().height(buttonDim).width(buttonDim * 2)
							.padLeft(hpad).padRight(hpad);
			}
			for(int col = 0; col < unshiftedEnglish[row].length; col++) {
				// Pulls the same [row][col] from all five tables, so one button carries both
				// layouts and both shift states.
				KeyboardButton key = createShiftableButton(unshiftedEnglish[row][col],
						shiftedEnglish[row][col], unshiftedRussian[row][col], shiftedRussian[row][col],
						codesEnglish[row][col], modifiers);
				// Registering the key lets Modifiers and setLanguageText relabel it. Backspace and
				// space are never added, so their labels only change through setLanguageText.
				modifiers.addShiftable(key);
				inner.add(key).left().height(buttonDim).width(buttonDim).padLeft(hpad).padRight(hpad);

			}
			for (Actor rightModifier : rightModifiers[row]) {
				// Space gets 2.5 key widths (80) and backspace 2 (64).
				if(rightModifier == spaceBar)
					inner.add(rightModifier).left().height(buttonDim).width(buttonDim * 2.5f)
							.padLeft(hpad).padRight(hpad);
				else
					inner.add(rightModifier).left().height(buttonDim).width(buttonDim * 2)
							.padLeft(hpad).padRight(hpad);
			}
			root.add(inner);
		}
		root.row();
		Table bottomRow = new Table().left().pad(vpad);
		bottomRow.row().pad(5);
		bottomRow.add(languageButton).left().height(buttonDim)
				.width(buttonDim * 1.5f).padLeft(hpad).padRight(hpad);
		root.add(bottomRow);
	}

	// Links every key and button to its neighbours for directional navigation.
	private void setAllDirectionActors() {
		// Cell 2 is the number row (keys at cells 0-10, backspace at 11), cell 3 the q row (keys
		// at 0-11), cell 4 the a row (caps at 0, keys at 1-11) and cell 5 the z row (shift at 0,
		// keys at 1-9, space at 10). Each call passes the neighbours above, right, below and left,
		// then a fifth actor: backspace for every key and the Back button for itself. A null entry
		// means there is no move that way.
		Array<Cell> outerLayers = root.getCells();

		Table outerInputCells = (Table)outerLayers.get(2).getActor();
		Table firstCells = (Table)outerLayers.get(3).getActor();
		Table secondCells = (Table)outerLayers.get(4).getActor();
		Table thirdCells = (Table)outerLayers.get(5).getActor();

		// Back leads down to the "1" key and Done down to the "9" key. The number keys lead up to
		// Back for columns 0-5 and to Done for columns 6-10.
		backButton.setDirectionActors(null, doneButton, outerInputCells.getCells().get(1).getActor(), null, backButton);
		doneButton.setDirectionActors(null, null, outerInputCells.getCells().get(9).getActor(), backButton, backspace);

		((KeyboardButton) outerInputCells.getCells().get(0).getActor())
				.setDirectionActors(backButton, outerInputCells.getCells().get(1).getActor(),
						firstCells.getCells().get(0).getActor(), null, backspace);
		((KeyboardButton) outerInputCells.getCells().get(1).getActor())
				.setDirectionActors(backButton, outerInputCells.getCells().get(2).getActor(),
						firstCells.getCells().get(1).getActor(), outerInputCells.getCells().get(0).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(2).getActor())
				.setDirectionActors(backButton, outerInputCells.getCells().get(3).getActor(),
						firstCells.getCells().get(2).getActor(), outerInputCells.getCells().get(1).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(3).getActor())
				.setDirectionActors(backButton, outerInputCells.getCells().get(4).getActor(),
						firstCells.getCells().get(3).getActor(), outerInputCells.getCells().get(2).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(4).getActor())
				.setDirectionActors(backButton, outerInputCells.getCells().get(5).getActor(),
						firstCells.getCells().get(4).getActor(), outerInputCells.getCells().get(3).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(5).getActor())
				.setDirectionActors(backButton, outerInputCells.getCells().get(6).getActor(),
						firstCells.getCells().get(5).getActor(), outerInputCells.getCells().get(4).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(6).getActor())
				.setDirectionActors(doneButton, outerInputCells.getCells().get(7).getActor(),
						firstCells.getCells().get(6).getActor(), outerInputCells.getCells().get(5).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(7).getActor())
				.setDirectionActors(doneButton, outerInputCells.getCells().get(8).getActor(),
						firstCells.getCells().get(7).getActor(), outerInputCells.getCells().get(6).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(8).getActor())
				.setDirectionActors(doneButton, outerInputCells.getCells().get(9).getActor(),
						firstCells.getCells().get(8).getActor(), outerInputCells.getCells().get(7).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(9).getActor())
				.setDirectionActors(doneButton, outerInputCells.getCells().get(10).getActor(),
						firstCells.getCells().get(9).getActor(), outerInputCells.getCells().get(8).getActor(), backspace);
		((KeyboardButton) outerInputCells.getCells().get(10).getActor())
				.setDirectionActors(doneButton, backspace,
						firstCells.getCells().get(10).getActor(),
						outerInputCells.getCells().get(9).getActor(), backspace);
		// Backspace sits at the end of the number row. It leads up to Done and down to the last
		// key of the q row.
		backspace.setDirectionActors(doneButton, null,
				firstCells.getCells().get(11).getActor(), outerInputCells.getCells().get(10).getActor(), backspace);

		((KeyboardButton) firstCells.getCells().get(0).getActor())
				.setDirectionActors(outerInputCells.getCells().get(0).getActor(),
						firstCells.getCells().get(1).getActor(),
						modifiers.capsLock, null, backspace);
		((KeyboardButton) firstCells.getCells().get(1).getActor())
				.setDirectionActors(outerInputCells.getCells().get(1).getActor(),
						firstCells.getCells().get(2).getActor(),
						secondCells.getCells().get(1).getActor(), firstCells.getCells().get(0).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(2).getActor())
				.setDirectionActors(outerInputCells.getCells().get(2).getActor(),
						firstCells.getCells().get(3).getActor(),
						secondCells.getCells().get(2).getActor(), firstCells.getCells().get(1).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(3).getActor())
				.setDirectionActors(outerInputCells.getCells().get(3).getActor(),
						firstCells.getCells().get(4).getActor(),
						secondCells.getCells().get(3).getActor(), firstCells.getCells().get(2).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(4).getActor())
				.setDirectionActors(outerInputCells.getCells().get(4).getActor(),
						firstCells.getCells().get(5).getActor(),
						secondCells.getCells().get(4).getActor(), firstCells.getCells().get(3).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(5).getActor())
				.setDirectionActors(outerInputCells.getCells().get(5).getActor(),
						firstCells.getCells().get(6).getActor(),
						secondCells.getCells().get(5).getActor(), firstCells.getCells().get(4).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(6).getActor())
				.setDirectionActors(outerInputCells.getCells().get(6).getActor(),
						firstCells.getCells().get(7).getActor(),
						secondCells.getCells().get(6).getActor(), firstCells.getCells().get(5).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(7).getActor())
				.setDirectionActors(outerInputCells.getCells().get(7).getActor(),
						firstCells.getCells().get(8).getActor(),
						secondCells.getCells().get(7).getActor(), firstCells.getCells().get(6).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(8).getActor())
				.setDirectionActors(outerInputCells.getCells().get(8).getActor(),
						firstCells.getCells().get(9).getActor(),
						secondCells.getCells().get(8).getActor(), firstCells.getCells().get(7).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(9).getActor())
				.setDirectionActors(outerInputCells.getCells().get(9).getActor(),
						firstCells.getCells().get(10).getActor(),
						secondCells.getCells().get(9).getActor(), firstCells.getCells().get(8).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(10).getActor())
				.setDirectionActors(outerInputCells.getCells().get(10).getActor(),
						firstCells.getCells().get(11).getActor(),
						secondCells.getCells().get(10).getActor(), firstCells.getCells().get(9).getActor(), backspace);
		((KeyboardButton) firstCells.getCells().get(11).getActor())
				.setDirectionActors(backspace, null,
						secondCells.getCells().get(11).getActor(), firstCells.getCells().get(10).getActor(),
						backspace);
		// Caps lock leads up to the first q-row key, right to the first letter of its own row and
		// down to shift.
		modifiers.capsLock.setDirectionActors(firstCells.getCells().get(0).getActor(),
				secondCells.getCells().get(1).getActor(), modifiers.shift, null, backspace);


		((KeyboardButton) secondCells.getCells().get(1).getActor())
				.setDirectionActors(firstCells.getCells().get(1).getActor(),
						secondCells.getCells().get(2).getActor(),
						thirdCells.getCells().get(1).getActor(), secondCells.getCells().get(0).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(2).getActor())
				.setDirectionActors(firstCells.getCells().get(2).getActor(),
						secondCells.getCells().get(3).getActor(),
						thirdCells.getCells().get(2).getActor(), secondCells.getCells().get(1).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(3).getActor())
				.setDirectionActors(firstCells.getCells().get(3).getActor(),
						secondCells.getCells().get(4).getActor(),
						thirdCells.getCells().get(3).getActor(), secondCells.getCells().get(2).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(4).getActor())
				.setDirectionActors(firstCells.getCells().get(4).getActor(),
						secondCells.getCells().get(5).getActor(),
						thirdCells.getCells().get(4).getActor(), secondCells.getCells().get(3).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(5).getActor())
				.setDirectionActors(firstCells.getCells().get(5).getActor(),
						secondCells.getCells().get(6).getActor(),
						thirdCells.getCells().get(5).getActor(), secondCells.getCells().get(4).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(6).getActor())
				.setDirectionActors(firstCells.getCells().get(6).getActor(),
						secondCells.getCells().get(7).getActor(),
						thirdCells.getCells().get(6).getActor(), secondCells.getCells().get(5).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(7).getActor())
				.setDirectionActors(firstCells.getCells().get(7).getActor(),
						secondCells.getCells().get(8).getActor(),
						thirdCells.getCells().get(7).getActor(), secondCells.getCells().get(6).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(8).getActor())
				.setDirectionActors(firstCells.getCells().get(8).getActor(),
						secondCells.getCells().get(9).getActor(),
						thirdCells.getCells().get(8).getActor(), secondCells.getCells().get(7).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(9).getActor())
				.setDirectionActors(firstCells.getCells().get(9).getActor(),
						secondCells.getCells().get(10).getActor(),
						thirdCells.getCells().get(9).getActor(), secondCells.getCells().get(8).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(10).getActor())
				.setDirectionActors(firstCells.getCells().get(10).getActor(),
						secondCells.getCells().get(11).getActor(), spaceBar,
						secondCells.getCells().get(9).getActor(), backspace);
		((KeyboardButton) secondCells.getCells().get(11).getActor())
				.setDirectionActors(firstCells.getCells().get(11).getActor(),
						null,
						spaceBar, secondCells.getCells().get(10).getActor(), backspace);

		// Shift and every z-row key lead down to the single language button.
		modifiers.shift.setDirectionActors(modifiers.capsLock, thirdCells.getCells().get(1).getActor(),
				languageButton, null, backspace);

		((KeyboardButton) thirdCells.getCells().get(1).getActor())
				.setDirectionActors(secondCells.getCells().get(1).getActor(),
						thirdCells.getCells().get(2).getActor(),
						languageButton, modifiers.shift, backspace);
		((KeyboardButton) thirdCells.getCells().get(2).getActor())
				.setDirectionActors(secondCells.getCells().get(2).getActor(),
						thirdCells.getCells().get(3).getActor(),
						languageButton, thirdCells.getCells().get(1).getActor(), backspace);
		((KeyboardButton) thirdCells.getCells().get(3).getActor())
				.setDirectionActors(secondCells.getCells().get(3).getActor(),
						thirdCells.getCells().get(4).getActor(),
						languageButton, thirdCells.getCells().get(2).getActor(), backspace);
		((KeyboardButton) thirdCells.getCells().get(4).getActor())
				.setDirectionActors(secondCells.getCells().get(4).getActor(),
						thirdCells.getCells().get(5).getActor(),
						languageButton, thirdCells.getCells().get(3).getActor(), backspace);
		((KeyboardButton) thirdCells.getCells().get(5).getActor())
				.setDirectionActors(secondCells.getCells().get(5).getActor(),
						thirdCells.getCells().get(6).getActor(),
						languageButton, thirdCells.getCells().get(4).getActor(), backspace);
		((KeyboardButton) thirdCells.getCells().get(6).getActor())
				.setDirectionActors(secondCells.getCells().get(6).getActor(),
						thirdCells.getCells().get(7).getActor(),
						languageButton, thirdCells.getCells().get(5).getActor(), backspace);
		((KeyboardButton) thirdCells.getCells().get(7).getActor())
				.setDirectionActors(secondCells.getCells().get(7).getActor(),
						thirdCells.getCells().get(8).getActor(),
						languageButton, thirdCells.getCells().get(6).getActor(), backspace);
		((KeyboardButton) thirdCells.getCells().get(8).getActor())
				.setDirectionActors(secondCells.getCells().get(8).getActor(),
						thirdCells.getCells().get(9).getActor(),
						languageButton, thirdCells.getCells().get(7).getActor(), backspace);
		((KeyboardButton) thirdCells.getCells().get(9).getActor())
				.setDirectionActors(secondCells.getCells().get(9).getActor(),
						spaceBar,
						languageButton, thirdCells.getCells().get(8).getActor(), backspace);
		// Space leads up to the eleventh cell of the a row and has no right neighbour.
		spaceBar.setDirectionActors(secondCells.getCells().get(10).getActor(),
				null, languageButton, thirdCells.getCells().get(9).getActor(), backspace);

		// The language button leads up to the key in z-row cell 5, right to space and left to
		// shift.
		languageButton.setDirectionActors(thirdCells.getCells().get(5).getActor(),
				spaceBar, null, modifiers.shift, backspace);
	}

	public DirectionTextButton getBackButton() {
		return backButton;
	}

	public Group getParent() {
		return parent;
	}

	/**
	 * Returns the layout without attaching it; show adds it to the parent.
	 */
	public Actor view(){
		return root;
	}

	/**
	 * Must be called before show(true) and before Back or Done is clicked, because those paths
	 * read newPlayerChooser.
	 */
	public void setOwner(NewPlayerChooser newPlayerChooser) {
		this.newPlayerChooser = newPlayerChooser;
	}

	/**
	 * Does nothing when no parent is set, including after dispose.
	 */
	public void show(boolean show) {
		if(parent == null) return;
		if(show){
			// The background is added first so the keyboard draws over it.
			parent.addActor(background);
			parent.addActor(root);
			// Records the current name so Back, or an empty Done, can restore it. The field then
			// starts empty.
			originalText = newPlayerChooser.getPlayerName();
			input.setText("");
		}
		else {
			parent.removeActor(background);
			parent.removeActor(root);
			// Releases shift and caps lock and relabels the keys, so the next opening starts
			// unshifted in the current language.
			modifiers.releaseKeys();
			modifiers.shiftablesHandler();
		}
	}

	/**
	 * show uses whichever group is set at the time it is called.
	 */
	public void setParent(Group screen) {
		this.parent = screen;
	}

	/**
	 * Only these keys get the typing listener.
	 */
	private KeyboardButton createShiftableButton(String unshifted, String shifted, String unshiftedRussian,
												 String shiftedRussian, int code, Modifiers modifiers) {
		KeyboardButton button = createButton(unshifted, shifted, unshiftedRussian, shiftedRussian, code, modifiers);
		button.setSize(buttonDim, buttonDim);
		button.addDefaultListener();
		return button;
	}

	/**
	 * Backspace and space use one label for both shift states. Their callers add the click
	 * behaviour.
	 */
	private KeyboardButton createNonshiftableButton(String unshifted, String russianUnshifted,
													int code, final Modifiers modifiers) {
		KeyboardButton button = new KeyboardButton(code, unshifted,
				russianUnshifted, SKIN, "buttonButton", modifiers);
		button.setSize(buttonDim, buttonDim);
		return button;
	}

	private KeyboardButton createButton(String unshifted, String shifted, String unshiftedRussian,
										String shiftedRussian, int code, final Modifiers modifiers) {
		KeyboardButton button = new KeyboardButton(code, unshifted, shifted, unshiftedRussian,
				shiftedRussian, SKIN, "buttonButton", true, modifiers);
		button.setSize(buttonDim, buttonDim);
		return button;
	}

	// Toggles between the English and Russian layouts.
	public void swapLanguage() {
		// Anything other than RUSSIA switches to RUSSIA, and RUSSIA switches to USA. For example,
		// a stored USA locale becomes RUSSIA on the first click.
		if(currentLanguage == GameLocale.RUSSIA) currentLanguage = GameLocale.USA;
		else currentLanguage = GameLocale.RUSSIA;
		setLanguageText();
	}

	private void setLanguageText() {
		// The language button shows the active layout, "RU" or "EN".
		if(currentLanguage == GameLocale.RUSSIA) {
			modifiers.shift.setText("Шифт");
			modifiers.capsLock.setText("Капс");
			backspace.setText("Бсп");
			spaceBar.setText("Спейс");
			backButton.setText("Назад");
			doneButton.setText("Готово");
			languageButton.setText("RU");
		} else {
			modifiers.shift.setText("Shift");
			modifiers.capsLock.setText("Caps");
			backspace.setText("Bsp");
			spaceBar.setText("Space");
			backButton.setText("Back");
			doneButton.setText("Done");
			languageButton.setText("EN");
		}

		// Applies the same rule as Modifiers.shiftablesHandler, so switching language keeps the
		// current shift or caps state.
		for(KeyboardButton key : modifiers.shiftables) {
			if(modifiers.shiftDown() || modifiers.capsLockOn()) {
				if(currentLanguage == GameLocale.RUSSIA) {
					key.setText(key.shiftedRussian);
					key.isShifted = true;
				}
				else {
					key.setText(key.shifted);
					key.isShifted = true;
				}
			}
			else {
				if(currentLanguage == GameLocale.RUSSIA) {
					key.setText(key.unshiftedRussian);
					key.isShifted = false;
				}
				else {
					key.setText(key.unshifted);
					key.isShifted = false;
				}
			}
		}
	}

	/**
	 * The background texture is created and owned here. Clearing parent turns later show calls
	 * into no-ops.
	 */
	public void dispose() {
		if(backgroundTexture != null) backgroundTexture.dispose();
		backButton = null;
		parent = null;
		newPlayerChooser = null;
	}

	/**
	 * Root always fills the constant screen size, while the background is centred on the size
	 * passed in. For example, a width of 1280 and an image 1024 wide gives x = 128.
	 */
	public void resize(float width, float height) {
		root.setBounds(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		background.setBounds((width - background.getWidth()) / 2,
				(height - background.getHeight()) / 2,	background.getWidth(), background.getHeight());
	}

	/**
	 * An inner class, because its typing listener appends to the outer input field and reads
	 * currentLanguage. Modifiers and setLanguageText write isShifted directly.
	 */
	private class KeyboardButton extends DirectionTextButton {
		private int keyCode;
		private String unshifted;
		private String shifted;
		private String unshiftedRussian;
		private String shiftedRussian;
		private boolean shiftable;
		private Modifiers modifiers;
		/**
		 * Chooses which label the click listener types. Keep it in step with the label shown.
		 */
		private boolean isShifted;

		/**
		 * Passes the same string for both shift states in each language.
		 */
		public KeyboardButton(int keyCode, String str, String strRussian, Skin skin, String styleName, Modifiers modifiers) {
			this(keyCode, str, str, strRussian, strRussian, skin, styleName, true, modifiers);
		}

		public KeyboardButton(int keyCode, String unshifted, String shifted, String unshiftedRussian,
							  String shiftedRussian, Skin skin, String styleName, boolean shiftable,
							  Modifiers modifiers) {
			super(unshifted, skin, styleName);
			this.keyCode = keyCode;
			this.unshifted = unshifted;
			this.shifted = shifted;
			this.unshiftedRussian = unshiftedRussian;
			this.shiftedRussian = shiftedRussian;
			this.shiftable = shiftable;
			this.modifiers = modifiers;
			isShifted = false;
		}

		public void addDefaultListener() {
			this.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MusicManager.instance.playButtonSound();
					String letter;
					if(currentLanguage == GameLocale.RUSSIA) {
						// The shifted label is used only when the key is shiftable and currently
						// shifted.
						letter = shiftable && isShifted ? shiftedRussian : unshiftedRussian;
					} else {
						letter = shiftable && isShifted ? shifted : unshifted;
					}
					input.appendText(letter);
					// A held shift is released after one character is typed
					if(modifiers.shiftKey().isShifted()) {
						// toggleClickHandler flips shift and relabels every key back to unshifted,
						// and setChecked(false) clears the button's checked state. Caps lock is
						// not touched, so it stays on across characters.
						modifiers.toggleClickHandler(modifiers.shiftKey());
						modifiers.shiftKey().setChecked(false);
					}
				}
			});
		}

		@Override
		public void toggle() {
			if(!shiftable) return;
			isShifted = !isShifted;
			if(isShifted) this.setText(shifted);
			else this.setText(unshifted);
		}

		public boolean isShifted() {
			return isShifted;
		}

		/**
		 * Clears only the flag; the label changes on the next relabel.
		 */
		public void releaseKey() {
			isShifted = false;
		}
	}

	/**
	 * Owns the shift and caps lock toggles and the list of keys they relabel. It is static and
	 * reads the outer static currentLanguage.
	 */
	private static class Modifiers {
		private final ToggleKeyboardButton shift;
		private final ToggleKeyboardButton capsLock;
		/**
		 * Filled once by createKeyboard with all 43 keys from the four rows.
		 */
		public ArrayList<KeyboardButton> shiftables;

		Modifiers() {
			shiftables = new ArrayList<>();
			shift = createToggle("Shift");
			capsLock = createToggle("Caps");
		}

		/**
		 * The name is only an initial label; setLanguageText replaces it.
		 */
		private ToggleKeyboardButton createToggle(String name){
			final ToggleKeyboardButton button = new ToggleKeyboardButton(name, SKIN, "toggleButton");
			button.setSize(buttonDim, buttonDim);
			button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MusicManager.instance.playButtonSound();
					toggleClickHandler(button);
				}
			});
			return button;
		}

		/**
		 * The toggle runs before the relabel so the relabel sees the new state.
		 */
		private void toggleClickHandler(ToggleKeyboardButton button) {
			button.toggle();
			shiftablesHandler();
		}

		private void shiftablesHandler() {
			// Either modifier on gives shifted labels; with both on the keys stay shifted. For
			// example, caps on plus shift held still types "Q".
			if(shiftDown() || capsLockOn()){
				if(currentLanguage == GameLocale.RUSSIA)
					for(KeyboardButton key : shiftables) {
						key.setText(key.shiftedRussian);
						key.isShifted = true;
					}
				else for (KeyboardButton key : shiftables) {
					key.setText(key.shifted);
					key.isShifted = true;
				}
			} else {
				if(currentLanguage == GameLocale.RUSSIA)
					for (KeyboardButton key : shiftables) {
						key.setText(key.unshiftedRussian);
						key.isShifted = false;
					}
				else for (KeyboardButton key : shiftables) {
					key.setText(key.unshifted);
					key.isShifted = false;
				}
			}
		}

		public void addShiftable(KeyboardButton button){
			shiftables.add(button);
		}

		public ToggleKeyboardButton shiftKey() {
			return shift;
		}

		public ToggleKeyboardButton capsLockKey() {
			return capsLock;
		}

		public boolean shiftDown() {
			return shift.isShifted();
		}

		public boolean capsLockOn() {
			return capsLock.isShifted();
		}

		/**
		 * Clears both toggles without relabeling; show(false) calls shiftablesHandler right after
		 * this.
		 */
		public void releaseKeys() {
			shift.releaseKey();
			capsLock.releaseKey();
		}
	}
}
