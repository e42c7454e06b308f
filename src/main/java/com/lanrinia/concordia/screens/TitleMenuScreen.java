/*
 * Runs the title menu. Each time the screen is shown, it rebuilds an intro animation: the title
 * rises, the underline grows outward from the centre and a white overlay fades. It then hands the
 * keyboard cursor to the new-game button. The intro ends either when the animation finishes or
 * when the stage is clicked. Both paths remove the click listener, add the remaining menu actors
 * and place the cursor; finishIntroAction uses the listener removal as a run-once check. The
 * navigation methods make one sub-UI group the stage's only actor. resize fits the camera to the
 * window's aspect ratio and centres each fixed-size group inside it.
 */
package com.lanrinia.concordia.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.ImageFadeAction;
import com.lanrinia.concordia.actions.LevelChangeAction;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.InputManager;
import com.lanrinia.concordia.mvc.input.TitleScreenInputHandler;
import com.lanrinia.concordia.mvc.mainmenu.LanguageUi;
import com.lanrinia.concordia.mvc.mainmenu.LoadGameUi;
import com.lanrinia.concordia.mvc.mainmenu.NewGameUi;
import com.lanrinia.concordia.mvc.mainmenu.OptionsUi;
import com.lanrinia.concordia.mvc.mainmenu.TitleMenuUi;
import com.lanrinia.concordia.screens.cutscenes.IntroCutscene;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.lanrinia.concordia.utils.SaveFile;

public class TitleMenuScreen extends AbstractGameScreen {

	public static final String TAG = TitleMenuScreen.class.getName();

	/**
	 * Set by pause and resume; while true, render skips stage.act, so every running action
	 * freezes.
	 */
	private boolean paused = false;
	private Texture background;
	/**
	 * Covers the title's rise path until hideTitleAction removes it at 7.5 seconds; recreated on
	 * every show.
	 */
	private Image titleHideBg;
	/**
	 * Full-screen white overlay that ImageFadeAction fades during the intro; recreated on every
	 * show.
	 */
	private Image whiteBg;
	/**
	 * Each pixmap and texture pair is kept so it can be disposed before initIntroAction replaces
	 * it, and again in hide and dispose.
	 */
	private Pixmap whitePixmap;
	private Texture whiteTexture;
	private Pixmap titlePixmap;
	private Texture titleTexture;
	private SpriteBatch batch;
	public Stage stage;
	public InputMultiplexer inputMultiplexer;
	private TitleMenuUi titleMenuUi;
	private NewGameUi newGameUi;
	private LoadGameUi loadGameUi;
	private OptionsUi optionsUi;
	private LanguageUi languageUi;
	public TitleScreenInputHandler titleScreenInputHandler;

	/**
	 * Rebuilt by initIntroAction on each show, because it captures that showing's title and
	 * underline positions.
	 */
	private Action introAction;
	private ClickListener endActionListener;
	private LevelChangeAction levelChangeAction;

	public TitleMenuScreen(Concordia game) {
		super(game);
		init();
	}

	private void init() {
		Gdx.app.log(TAG, "init()");
		Constants.setSkin();

		background = new Texture(Gdx.files.internal("bgs/menu_bg.png"));
		batch = new SpriteBatch();
		stage = new Stage();
		inputMultiplexer = new InputMultiplexer();
		if (titleScreenInputHandler == null) {
			titleScreenInputHandler = new TitleScreenInputHandler();
			titleScreenInputHandler.setHideListener(stage);
		}
		titleMenuUi = new TitleMenuUi(this, game);
		newGameUi = new NewGameUi(this);
		loadGameUi = new LoadGameUi(this);
		optionsUi = new OptionsUi(this, game);
		languageUi = new LanguageUi(this, titleMenuUi);

		// Sized to the stage camera's viewport at construction; resize keeps it in step with later
		// viewport changes.
		levelChangeAction = new LevelChangeAction(0.0f, 2.2f, 1.0f,
				Math.round(stage.getCamera().viewportWidth),
				Math.round(stage.getCamera().viewportHeight));

		// The handler is added before the stage, so InputMultiplexer offers each event to it first
		// and passes it on to the stage only if the handler does not consume it.
		inputMultiplexer.addProcessor(titleScreenInputHandler);
		inputMultiplexer.addProcessor(stage);

		// Needs all five UIs to exist, so it must stay after their construction.
		setAllText();
	}

	@Override
	public void show() {
		OptionsPreferences.instance.load();
		Team.instance.loadItemList();
		MusicManager.instance.playBackgroundMusic(MusicFileEnum.title, false);

		// Clearing the stage also drops its listeners and actions. The remove-then-add pair below
		// therefore leaves exactly one endActionListener attached.
		stage.clear();
		// Must run before the group is filled, because it creates introAction and whiteBg and
		// reads the title and underline geometry.
		initIntroAction();
		GamePreferences.instance.updateSaveFiles();
		stage.addActor(titleMenuUi.group);
		stage.removeListener(endActionListener);
		stage.addListener(endActionListener);
		// Clears actions and children left from an earlier showing. The re-adds then set the draw
		// order: whiteBg under the title, titleHideBg over it, and the underline on top.
		titleMenuUi.group.clear();
		titleMenuUi.group.addAction(introAction);
		titleMenuUi.group.addActor(whiteBg);
		titleMenuUi.group.addActor(titleMenuUi.getTitle());
		titleMenuUi.group.addActor(titleHideBg);
		titleMenuUi.group.addActor(titleMenuUi.getUnderline());

		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		// During the intro the cursor sits on the root; only the end of the intro moves it to the
		// new-game button.
		titleScreenInputHandler.setCurrActor(stage.getRoot());
		titleScreenInputHandler.setHandlesInput(true);
	}

	private void initIntroAction() {
		// Read before the underline is collapsed below, since that width is the size the animation
		// grows back to.
		float underlineWidth = titleMenuUi.getUnderline().getWidth();

		// Collapses the underline to zero width at screen centre. Growing it while moving it left
		// by half its width keeps it centred: for a width of 400, at 4 seconds it is 200 wide and
		// shifted by 100.
		titleMenuUi.getUnderline().setBounds(
				Constants.SCREEN_WIDTH / 2,
				titleMenuUi.getUnderline().getY(),
				0,
				titleMenuUi.getUnderline().getHeight());
		// Lowers the title by its own height plus the underline height; titleMoveAction raises it
		// by the same amount over 8 seconds, back to its start.
		titleMenuUi.getTitle().setPosition(
				titleMenuUi.getTitle().getX(),
				titleMenuUi.getTitle().getY()
						- titleMenuUi.getTitle().getHeight()
						- titleMenuUi.getUnderline().getHeight());

		Action hideTitleAction = new Action() {

			@Override
			public boolean act(float delta) {
				titleMenuUi.group.removeActor(titleHideBg);
				return true;
			}
		};

		Action finishIntroAction = new Action() {

			@Override
			public boolean act(float delta) {
				// When a click has already skipped the intro, its listener is gone and the menu is set up.
				if (!stage.removeListener(endActionListener))
					return true;
				Gdx.app.debug(TAG, "endAction, setHandlesInput");
				titleMenuUi.group.removeActor(whiteBg);
				titleMenuUi.addRemainingActors();
				titleScreenInputHandler.setCurrActor(titleMenuUi.newGameButton);
				titleScreenInputHandler.addCursor(titleMenuUi.group);
				return true;
			}
		};

		// White bg for intro action
		if (whiteTexture != null) {
			try {
				whiteTexture.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "whiteTexture already disposed");
			}
		}
		if (whitePixmap != null) {
			try {
				whitePixmap.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "whitePixmap already disposed");
			}
		}
		// A 1x1 white texture stretched by Image bounds; the same approach is used for titleHideBg
		// below.
		whitePixmap = new Pixmap(1, 1, Format.RGBA8888);
		whitePixmap.setColor(1, 1, 1, 1);
		whitePixmap.fillRectangle(0, 0, 1, 1);
		whiteTexture = new Texture(whitePixmap);
		whiteBg = new Image(whiteTexture);
		whiteBg.setBounds(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);

		if (titleTexture != null) {
			try {
				titleTexture.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "titleTexture already disposed");
			}
		}
		if (titlePixmap != null) {
			try {
				titlePixmap.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "titlePixmap already disposed");
			}
		}
		titlePixmap = new Pixmap(1, 1, Format.RGBA8888);
		titlePixmap.setColor(1, 1, 1, 1);
		titlePixmap.fillRectangle(0, 0, 1, 1);
		titleTexture = new Texture(titlePixmap);
		titleHideBg = new Image(titleTexture);
		// Spans from the lowered title's bottom up to 6 units below the underline's top. Drawn
		// above the title, it masks that band while the title rises.
		titleHideBg.setBounds(
				titleMenuUi.getTitle().getX(),
				titleMenuUi.getTitle().getY(),
				titleMenuUi.getTitle().getWidth(),
				titleMenuUi.getUnderline().getY()
						+ titleMenuUi.getUnderline().getHeight()
						- titleMenuUi.getTitle().getY() - 6);

		MoveByAction titleMoveAction = new MoveByAction();
		titleMoveAction.setAmount(
				0,
				titleMenuUi.getTitle().getHeight()
						+ titleMenuUi.getUnderline().getHeight());
		// All three tweens take 8 seconds, while the fade and the title mask end at 7.5. The
		// parallel block waits for the longest, so finishIntroAction runs at 8 seconds.
		titleMoveAction.setDuration(8.0f);
		titleMoveAction.setTarget(titleMenuUi.getTitle());
		SizeToAction underlineSizeAction = new SizeToAction();
		underlineSizeAction.setSize(underlineWidth,
				titleMenuUi.getUnderline().getHeight());
		underlineSizeAction.setDuration(8.0f);
		underlineSizeAction.setTarget(titleMenuUi.getUnderline());
		MoveByAction underlineMoveAction = new MoveByAction();
		underlineMoveAction.setAmount(-underlineWidth / 2, 0);
		underlineMoveAction.setDuration(8.0f);
		underlineMoveAction.setTarget(titleMenuUi.getUnderline());
		ImageFadeAction imageFadeAction = new ImageFadeAction(
				0.0f, 7.5f, 0.5f, whiteBg);
		// Runs on titleMenuUi.group, so clearing that group or the stage cancels the whole intro.
		introAction = Actions.sequence(Actions.parallel(titleMoveAction,
				underlineSizeAction, underlineMoveAction, imageFadeAction,
				Actions.delay(7.5f, hideTitleAction)), finishIntroAction);

		// A click ends the intro early. Removing itself first is what makes finishIntroAction skip
		// its setup when the sequence later reaches it.
		endActionListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				stage.removeListener(this);
				// finish jumps each tween to its end state on the next act. The delayed
				// hideTitleAction is not finished, which is why titleHideBg is removed here
				// directly.
				titleMoveAction.finish();
				underlineSizeAction.finish();
				underlineMoveAction.finish();
				imageFadeAction.finish();
				titleMenuUi.addRemainingActors();
				titleScreenInputHandler.setCurrActor(titleMenuUi.newGameButton);
				titleScreenInputHandler.addCursor(titleMenuUi.group);
				titleMenuUi.group.removeActor(titleHideBg);
				titleMenuUi.group.removeActor(whiteBg);
			}
		};
	}

	/**
	 * Disposes this screen's resources before asking the application and then the JVM to exit.
	 */
	public void quitGame() {
		dispose();
		Gdx.app.exit();
		System.exit(0);
	}

	/**
	 * Each navigation method clears the stage and adds one group, so only one menu panel is ever
	 * on the stage at a time.
	 */
	public void goToNewGame() {
		stage.clear();
		stage.addActor(newGameUi.group);
		newGameUi.show();
	}

	public void startNewGame() {
		// Clearing first drops any running actions and listeners before the cutscene screen takes
		// over.
		stage.clear();
		game.setScreen(new IntroCutscene(game));
	}

	public void goToLoadGame() {
		stage.clear();
		stage.addActor(loadGameUi.group);
		loadGameUi.show();
	}

	public void loadGame(final SaveFile saveFile) {
		// Detaching and restarting lets the transition replay from the start, even if an earlier
		// load left it mid-run or finished.
		levelChangeAction.removeAction();
		levelChangeAction.restart();
		levelChangeAction.addAction(stage);
		// The one-second delay lets the transition play on this stage before the level screen is
		// set.
		DelayAction action = Actions.delay(1, new Action() {
			@Override
			public boolean act(float delta) {
				game.setScreen(game.levelScreen);
				// Clears the level input manager's current actor and routes input to its LEVEL
				// handler before the save's distances are loaded.
				game.levelScreen.levelUi.inputManager.setCurrActor(null);
				game.levelScreen.levelUi.inputManager.setCurrHandler(InputManager.InputHandlerEnum.LEVEL);
				GamePreferences.instance.loadDistances(saveFile);
				return true;
			}
		});
		stage.addAction(action);
	}

	public void goToOptions() {
		stage.clear();
		stage.addActor(optionsUi.group);
		optionsUi.show();
	}

	public void goToLanguageUi() {
		stage.clear();
		stage.addActor(languageUi.group);
		languageUi.show();
	}

	public void goBackToMainScreen() {
		// Re-targets the cursor at the new-game button, matching the state that the end of the
		// intro leaves.
		stage.clear();
		titleScreenInputHandler.setCurrActor(titleMenuUi.newGameButton);
		titleScreenInputHandler.addCursor(titleMenuUi.group);
		stage.addActor(titleMenuUi.group);
	}

	public void setAllText() {
		// The locale is set before any UI reads its strings.
		Assets.instance.setLocale();
		titleMenuUi.setAllText();
		newGameUi.setAllText();
		loadGameUi.setAllText();
		optionsUi.setAllText();
		languageUi.setAllText();
	}

	@Override
	public void render(float deltaTime) {
		if (!paused)
			stage.act(deltaTime);

		// The white clear fills any viewport area that the centred background texture does not
		// cover.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		// Centres the background in the current viewport, which resize may have widened or
		// heightened beyond the design size.
		batch.draw(
				background,
				(stage.getCamera().viewportWidth - background.getWidth()) / 2f,
				(stage.getCamera().viewportHeight - background.getHeight()) / 2f);
		batch.end();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// With a design size of 800x480 (ratio 0.6), a 1280x600 window gives a ratio of 0.46875.
		// That is wider than the design, so the height stays 480 and the width becomes max(800,
		// 480/0.46875) = 1024. Taller windows take the else branch instead.
		float screenRatio = (float) height / (float) width;
		if (Constants.SCREEN_RATIO > screenRatio) {
			int temp = Math.round(Math.max(Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT / screenRatio));
			stage.getCamera().viewportWidth = temp;
			stage.getCamera().viewportHeight = Constants.SCREEN_HEIGHT;
			stage.getCamera()
					.position
					.set(stage.getCamera().viewportWidth / 2f,
							Constants.SCREEN_HEIGHT / 2f, 0);
		} else {
			int temp = Math.round(Math.max(Constants.SCREEN_HEIGHT,
					screenRatio * Constants.SCREEN_WIDTH));
			stage.getCamera().viewportWidth = Constants.SCREEN_WIDTH;
			stage.getCamera().viewportHeight = temp;
			stage.getCamera()
					.position
					.set(Constants.SCREEN_WIDTH / 2f,
							stage.getCamera().viewportHeight / 2f, 0);
		}
		// Odd sizes are trimmed to even ones so the halves used for the camera position and group
		// offsets are whole numbers.
		if ((int) stage.getCamera().viewportHeight % 2 == 1)
			stage.getCamera().viewportHeight -= 1;
		if ((int) stage.getCamera().viewportWidth % 2 == 1)
			stage.getCamera().viewportWidth -= 1;

		stage.getCamera().update();
		// Groups stay at the design size and are offset to the viewport centre; a 1024-wide
		// viewport gives an x offset of (1024-800)/2 = 112.
		titleMenuUi.group.setSize(Constants.SCREEN_WIDTH,
				Constants.SCREEN_HEIGHT);
		titleMenuUi.group.setPosition(
				(stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH) / 2f,
				(stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT) / 2f);

		newGameUi.group.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		newGameUi.group.setPosition(
				(stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH) / 2f,
				(stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT) / 2f);

		loadGameUi.group.setSize(Constants.SCREEN_WIDTH,
				Constants.SCREEN_HEIGHT);
		loadGameUi.group.setPosition(
				(stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH) / 2f,
				(stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT) / 2f);

		// OptionsUi lays itself out from both the window size and the viewport size, unlike the
		// groups above.
		optionsUi.resize(width, height, stage.getCamera().viewportWidth,
				stage.getCamera().viewportHeight);
		// whiteBg lives inside the offset group. A negative origin of half the extra viewport
		// therefore makes it cover the whole visible area.
		whiteBg.setBounds(
				(Constants.SCREEN_WIDTH - stage.getCamera().viewportWidth) / 2f,
				(Constants.SCREEN_HEIGHT - stage.getCamera().viewportHeight) / 2f,
				stage.getCamera().viewportWidth,
				stage.getCamera().viewportHeight);

		// The null guard covers the case where resize is called before init has created the
		// action.
		if (levelChangeAction != null)
			levelChangeAction.resize(Math.round(stage.getCamera().viewportWidth), Math.round(stage.getCamera().viewportHeight));
	}

	@Override
	public void pause() {
		super.pause();
		paused = true;
	}

	@Override
	public void resume() {
		super.resume();
		paused = false;
	}

	@Override
	public void hide() {
		// Frees the intro textures; the next show recreates them through initIntroAction.
		if (whitePixmap != null) {
			try {
				whitePixmap.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "whitePixmap already disposed");
			}
		}
		if (whiteTexture != null) {
			try {
				whiteTexture.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "whiteTexture already disposed");
			}
		}
		if (titlePixmap != null) {
			try {
				titlePixmap.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "titlePixmap already disposed");
			}
		}
		if (titleTexture != null) {
			try {
				titleTexture.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "titleTexture already disposed");
			}
		}
		stage.getRoot().removeActor(titleMenuUi.group);
		// Detaching the listener stops a click on a reused stage from re-running the intro-ending
		// setup.
		stage.removeListener(endActionListener);
		titleScreenInputHandler.setHandlesInput(false);
	}

	@Override
	public void dispose() {
		// Sub-UIs are disposed before the stage that holds their groups.
		super.dispose();
		titleMenuUi.dispose();
		newGameUi.dispose();
		loadGameUi.dispose();
		optionsUi.dispose();
		levelChangeAction.dispose();
		batch.dispose();
		// A failing stage dispose is logged so the textures below are still freed.
		try {
			stage.dispose();
		} catch (IllegalArgumentException e) {
			Gdx.app.log(TAG, "stage already disposed");
		}
		if (background != null)
			background.dispose();
		if (whitePixmap != null) {
			try {
				whitePixmap.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "whitePixmap already disposed");
			}
		}
		if (whiteTexture != null) {
			try {
				whiteTexture.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "whiteTexture already disposed");
			}
		}
		if (titlePixmap != null) {
			try {
				titlePixmap.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "titlePixmap already disposed");
			}
		}
		if (titleTexture != null) {
			try {
				titleTexture.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "titleTexture already disposed");
			}
		}
	}

}
