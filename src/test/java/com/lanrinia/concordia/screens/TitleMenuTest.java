/*
 * Starts the whole game once without a window and drives its title menu only through the screen's
 * input multiplexer: key presses, typed characters and touches at actors' screen positions. It
 * then checks the resulting screen, the stored preferences and the skin styles. All tests share
 * one Concordia and its title screen, and each test calls openTitle first. Menu items are reached
 * by counting cursor moves, so the key sequences depend on the menu's layout. Tests that rebind
 * keys, switch the locale or replace the Gdx globals put them back in a finally block, because
 * later tests press the default keys.
 */
package com.lanrinia.concordia.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.HeadlessGame;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.desktop.DesktopPlayServices;
import com.lanrinia.concordia.mvc.input.KeyCode;
import com.lanrinia.concordia.screens.cutscenes.IntroCutscene;
import com.lanrinia.concordia.services.ConcordiaAchievementMap;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GameLocale;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The title menu's jobs, driven with the default keys (W/A/S/D move, E interacts) as a player would.
 */
public class TitleMenuTest {
	private static Concordia game;
	private static TitleMenuScreen title;

	/**
	 * Runs once for the class, so screens, singletons and saved preferences changed by one test
	 * are still there for the next.
	 */
	@BeforeClass
	public static void startGame() {
		HeadlessGame.start();
		// DesktopPlayServices never signs in and returns no sign-in button.
		game = new Concordia(new DesktopPlayServices(), new ConcordiaAchievementMap());
		game.create();
		title = game.titleMenuScreen;
	}

	/** Shows the title menu, skips its opening with a click and shows the cursor on New Game. */
	private static void openTitle() {
		game.setScreen(title);
		title.inputMultiplexer.touchDown(400, 240, 0, 0);
		title.inputMultiplexer.touchUp(400, 240, 0, 0);
		press(Keys.E);
	}

	/**
	 * Each key gets keyDown then keyUp, sent straight to the multiplexer, but no keyTyped, so a
	 * focused text field receives no character from it.
	 */
	private static void press(int... keys) {
		for (int key : keys) {
			title.inputMultiplexer.keyDown(key);
			title.inputMultiplexer.keyUp(key);
		}
	}

	private static void type(String text) {
		for (char c : text.toCharArray()) {
			// Backspace maps to its key, and a letter maps through its upper-case key name, so 'a'
			// becomes "A" and then Keys.A.
			int key = c == '\b' ? Keys.BACKSPACE : Keys.valueOf(String.valueOf(c).toUpperCase());
			// The order keyDown, keyTyped, keyUp matches a real stroke, so both the cursor handler
			// and a focused text field see the key.
			title.inputMultiplexer.keyDown(key);
			title.inputMultiplexer.keyTyped(c);
			title.inputMultiplexer.keyUp(key);
		}
	}

	private static void click(Actor actor) {
		// Aims two pixels inside the actor's right edge at half height and converts local to stage
		// to screen coordinates, which is what touchDown expects; on a name field this usually
		// puts the caret after its text.
		Vector2 at = title.stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() - 2, actor.getHeight() / 2)));
		title.inputMultiplexer.touchDown((int) at.x, (int) at.y, 0, 0);
		title.inputMultiplexer.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/**
	 * Searches depth first in child order, and a matching Group is both added and searched, so
	 * index 0 is the first such actor on screen in tree order.
	 */
	private static <T extends Actor> List<T> find(Group group, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) found.add(type.cast(actor));
			if (actor instanceof Group) found.addAll(find((Group) actor, type));
		}
		return found;
	}

	/**
	 * The tests compare with assertSame, so a button passes only when it holds this exact style
	 * instance from the skin.
	 */
	private static Button.ButtonStyle style(String name) {
		return Constants.SKIN.get(name, Button.ButtonStyle.class);
	}

	@Test
	public void newGameStartsTheIntroWithTheChosenClassesAndNames() {
		openTitle();
		press(Keys.E);                       // New Game
		press(Keys.E);                       // first hero's left arrow: warrior becomes thief
		List<TextField> names = find(title.stage.getRoot(), TextField.class);
		click(names.get(0));
		// Twenty backspaces clear any default name of up to twenty characters before the new one
		// is typed.
		type("\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\bAda");   // A is also the left key: it types here
		press(Keys.ENTER);
		click(names.get(1));
		// The second name is left empty; the check below expects the game to fill it in rather
		// than keep an empty name.
		type("\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b"); // left empty
		press(Keys.ENTER);
		press(Keys.E, Keys.D, Keys.D, Keys.D, Keys.D, Keys.E); // keyboard back, over to Start

		assertTrue(game.getScreen() instanceof IntroCutscene);
		// Renders one frame to show that the cutscene survives its first update, not just being
		// set.
		game.getScreen().render(0.5f);       // its first picture and typed text
		assertTrue(game.getScreen() instanceof IntroCutscene);
		assertEquals("thief", GamePreferences.instance.players[0].toString());
		assertEquals("Ada", GamePreferences.instance.players[0].getName());
		assertFalse(GamePreferences.instance.players[1].getName().isEmpty());
		// A new game starts with 4 of the first item.
		assertEquals(4, GamePreferences.instance.itemAmts[0]);
	}

	@Test
	public void theButtonUnderTheCursorShowsItsFocusAndATouchClearsIt() {
		openTitle();
		Actor newGame = title.titleScreenInputHandler.getCurrActor();
		assertSame(newGame, title.stage.getKeyboardFocus());
		press(Keys.D);
		assertSame(title.titleScreenInputHandler.getCurrActor(), title.stage.getKeyboardFocus());
		assertNotEquals(newGame, title.stage.getKeyboardFocus());
		// A touch near the screen corner hits no button, and that alone must clear the keyboard
		// focus.
		title.inputMultiplexer.touchDown(1, 1, 0, 0);
		title.inputMultiplexer.touchUp(1, 1, 0, 0);
		assertEquals(null, title.stage.getKeyboardFocus());

		// Moving the cursor onto a name field does not type the key into it.
		press(Keys.A, Keys.A, Keys.E);       // the cursor back, New Game
		TextField name = find(title.stage.getRoot(), TextField.class).get(0);
		String before = name.getText();
		// S is also the down key, so this checks that the cursor stays on the field and that the
		// text is unchanged.
		type("s");
		assertSame(name, title.titleScreenInputHandler.getCurrActor());
		assertEquals(before, name.getText());
	}

	@Test
	public void loadGameShowsTheSlotAndLoadsIt() {
		// Writes slot 0 at dale_inn1, x 7, y 8, facing down, then moves the live level to dale, so
		// only a real load can bring dale_inn1 back.
		GamePreferences.instance.loadNewGame("warrior", "Ann", "thief", "Bo", "medic", "Cy", "wizard", "Di");
		GamePreferences.instance.level = LevelEnum.dale_inn1;
		Team.instance.currDirection = Move.DOWN;
		GamePreferences.instance.save(0, 7, 8);
		GamePreferences.instance.level = LevelEnum.dale;

		openTitle();
		press(Keys.D, Keys.S);               // Continue shows now that the continue slot holds a save
		assertSame(style("titleContinueButton"), ((Button) title.titleScreenInputHandler.getCurrActor()).getStyle());
		press(Keys.W, Keys.E);               // Load Game
		boolean shown = false;
		for (Label label : find(title.stage.getRoot(), Label.class)) {
			// The |= keeps the result true once any label shows the saved level's name.
			shown |= label.getText().toString().equals(LevelEnum.dale_inn1.toString());
		}
		assertTrue(shown);
		press(Keys.E, Keys.D, Keys.E);       // slot 1, then Load

		assertEquals(LevelEnum.dale_inn1, GamePreferences.instance.level);
		assertEquals(7, GamePreferences.instance.xStart);
		assertEquals(Move.DOWN, GamePreferences.instance.direction);
	}

	@Test
	public void optionsAreSavedByBackAndReadAgain() {
		openTitle();
		press(Keys.S, Keys.E);               // Options: the cursor is on the music slider
		float music = OptionsPreferences.instance.musicVolume;
		boolean instant = OptionsPreferences.instance.isConvInstant;
		// One step left lowers the music volume by 0.1, as the check below expects.
		press(Keys.E, Keys.A, Keys.E);       // select it, one step down, release it
		press(Keys.S, Keys.D, Keys.S, Keys.E); // the conversation text toggle
		press(Keys.W, Keys.W, Keys.W, Keys.E); // Back

		// Reloads from storage, so the checks see what Back saved and not only the values in
		// memory.
		OptionsPreferences.instance.load();
		// The tolerance allows for float rounding in the 0.1 step.
		assertEquals(music - 0.1f, OptionsPreferences.instance.musicVolume, 0.001f);
		assertEquals(!instant, OptionsPreferences.instance.isConvInstant);
	}

	@Test
	public void buttonMappingBindsTheNextKeyAndUnbindsItElsewhere() {
		openTitle();
		press(Keys.S, Keys.E, Keys.S, Keys.S, Keys.E); // Options, Button Mapping
		press(Keys.E);                       // the Up row listens
		HeadlessGame.runTimers(0.3f);
		press(Keys.E);                       // E, the interact key, becomes Up
		try {
			OptionsPreferences.instance.load();
			assertEquals(Keys.E, OptionsPreferences.keyUp.keycode);
			// Binding E to Up must also take it away from interact, so no key is bound twice.
			assertNotEquals(Keys.E, OptionsPreferences.keyInteract.keycode);
		} finally {
			// Restores W for Up and E for interact and saves them, because every other test moves
			// and interacts with these keys.
			OptionsPreferences.keyUp = new KeyCode(KeyCode.InputTypeEnum.keyboard, Keys.W, "");
			OptionsPreferences.keyInteract = new KeyCode(KeyCode.InputTypeEnum.keyboard, Keys.E, "");
			OptionsPreferences.instance.save();
			HeadlessGame.runTimers(0.3f);
		}
	}

	@Test
	public void russianSwitchesTheTitleMenuAndHolds() {
		openTitle();
		press(Keys.A, Keys.E, Keys.D, Keys.E); // the flag, then Russia's
		try {
			// Reads the raw options store to check that the locale was written, not only switched
			// in memory.
			assertEquals("ru", Gdx.app.getPreferences("com.lanrinia.concordia.options").getString("locale"));
			OptionsPreferences.instance.load();
			assertEquals(GameLocale.RUSSIA, OptionsPreferences.instance.locale);
			assertEquals("ru", com.lanrinia.concordia.asset.Assets.instance.gameStrings.getLocale().getLanguage());
			assertSame(style("titleNewGameButtonRu"), ((Button) title.titleScreenInputHandler.getCurrActor()).getStyle());
			// Every font of the skin has the letters of the Russian texts.
			String russian = Gdx.files.internal("data/bundle_ru.properties").readString("UTF-8");
			for (BitmapFont font : Constants.SKIN.getAll(BitmapFont.class).values()) {
				for (char letter : russian.toCharArray()) {
					// Characters below a space, such as line breaks in the file, are skipped;
					// every other character of the Russian bundle needs a glyph in every skin
					// font.
					assertTrue(letter < ' ' || font.getData().getGlyph(letter) != null);
				}
			}
		} finally {
			// Returns to English even when an assertion fails, so later tests find the English
			// button styles.
			press(Keys.A, Keys.E, Keys.E);   // the flag, then the USA's
		}
		assertSame(style("titleNewGameButton"), ((Button) title.titleScreenInputHandler.getCurrActor()).getStyle());
		assertEquals(GameLocale.USA, OptionsPreferences.instance.locale);
	}

	@Test
	public void altEnterTogglesTheSavedWindowModeOnce() {
		openTitle();
		Application headless = Gdx.app;
		Input input = Gdx.input;
		Graphics graphics = Gdx.graphics;
		Graphics.DisplayMode desktop = graphics.getDisplayMode(null);
		int[] fullscreenAndWindowed = {0, 0};
		// This proxy answers Desktop to getType and forwards every other call to the headless
		// application.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
				(proxy, method, args) -> method.getName().equals("getType")
						? Application.ApplicationType.Desktop : method.invoke(headless, args));
		// Only left Alt reads as held, so each ENTER below arrives as Alt+Enter.
		Gdx.input = new MockInput() {
			@Override
			public boolean isKeyPressed(int key) {
				return key == Keys.ALT_LEFT;
			}
		};
		// This mock offers the headless display mode as the only one and counts calls: index 0
		// counts fullscreen, index 1 windowed.
		Gdx.graphics = new MockGraphics() {
			@Override
			public DisplayMode getDisplayMode(Monitor monitor) {
				return desktop;
			}

			@Override
			public DisplayMode[] getDisplayModes(Monitor monitor) {
				return new DisplayMode[] {desktop};
			}

			@Override
			public boolean setFullscreenMode(DisplayMode displayMode) {
				fullscreenAndWindowed[0]++;
				return true;
			}

			@Override
			public boolean setWindowedMode(int width, int height) {
				fullscreenAndWindowed[1]++;
				return true;
			}
		};
		boolean[] saved = new boolean[2];
		try {
			// The start opened the saved mode, fullscreen unless a window was saved.
			press(Keys.ENTER);
			saved[0] = Gdx.app.getPreferences("com.lanrinia.concordia.options").getBoolean("resFullscreen");
			// The first toggle must call setWindowedMode once and setFullscreenMode not at all.
			assertArrayEquals(new int[] {0, 1}, fullscreenAndWindowed);
			press(Keys.ENTER);
			saved[1] = Gdx.app.getPreferences("com.lanrinia.concordia.options").getBoolean("resFullscreen");
		} finally {
			// The real globals go back before the assertions, so a failure cannot leave the mocks
			// in place for other tests.
			Gdx.app = headless;
			Gdx.input = input;
			Gdx.graphics = graphics;
		}
		// After two toggles each mode was set exactly once, and the saved flag went from false to
		// true.
		assertArrayEquals(new int[] {1, 1}, fullscreenAndWindowed);
		assertFalse(saved[0]);
		assertTrue(saved[1]);
	}
}
