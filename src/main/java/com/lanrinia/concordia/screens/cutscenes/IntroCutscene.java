/*
 * Plays a timed three-slide intro and then hands control to the level screen. show() builds one
 * Narration per localized text, lays out a translucent text panel and a Skip button, and calls
 * nextImage() to start the first slide. Each slide runs a screen fade, a delayed typing action and
 * a scroll move on its image. When the scroll ends, endScrollAction calls nextImage() again, so
 * slides chain until the index reaches the array length and endCutscene() switches screens. Skip
 * starts the level-change transition and ends the cutscene 1.2 seconds later, and resize()
 * recentres the camera and rebuilds each scroll for the new viewport.
 */
package com.lanrinia.concordia.screens.cutscenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.IntroTypingAction;
import com.lanrinia.concordia.actions.LevelChangeAction;
import com.lanrinia.concordia.actions.ReverseScreenFadeAction;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.input.InputManager;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.mvc.input.IntroCutsceneInputHandler;
import com.lanrinia.concordia.screens.AbstractGameScreen;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;

/**
 * IntroCutscene is a simple cutscene class that displays a series of images
 * over time, along with accompanying text at the bottom of the screen.
 *
 *
 * @see com.badlogic.gdx.scenes.scene2d.Stage
 */
public class IntroCutscene extends AbstractGameScreen {

    /**
     * Images in cutscene.
     */
    private static final String[] imageLocations = {"bgs/open1.png", "bgs/open2.png", "bgs/open3.png"};

    /**
     * Length of time each image is shown.
     */
    private static final float[] times = {44f, 44f, 14f};

    /**
     * Amount each image is dragged over the length of its time.
     */
    private static final Vector2[] amounts = {new Vector2(-550f, 0f), new Vector2(-550f, 0f), new Vector2(0f, 0f)};

    /**
     * One entry per text, indexed in step with imageLocations, times and amounts, so texts may not
     * hold more entries than those three arrays.
     */
    private Narration narrations[];

    /**
     * A single instance is appended after every slide's scroll. Besides show(), it is the only
     * thing that advances to the next slide.
     */
    private Action endScrollAction;

    private Texture textBgTexture;
    private Image textBg;

    /**
     * A 1x1 pixmap that backs textBgTexture. initScreen() disposes and rebuilds both, and hide()
     * frees both.
     */
    private Pixmap textBgBlack;

    private DirectionTextButton skipButton;

    private String[] texts;

    private Label text;
    private Action textAction;

    private IntroTypingAction introTypingAction;

    private ReverseScreenFadeAction screenFadeAction;

    /**
     * Holds -1 before the first slide. nextImage() increments it before use, so -1 means there is
     * no previous image to remove.
     */
    private int currImage;

    /**
     * Set by pause() and resume(). While it is true, render() still draws but skips stage.act, so
     * every timed action freezes.
     */
    private boolean paused = false;

    private Skin skin = Constants.SKIN;

    public IntroCutsceneInputHandler inputHandler = new IntroCutsceneInputHandler();

    public Group group = new Group();

    private Stage stage = new Stage();

    /**
     * Created once in the constructor and reused by every skip, so it survives hide() and is freed
     * only in dispose().
     */
    private LevelChangeAction levelChangeAction;

    /**
     * Constructor for IntroCutscene.
     *
     * @param concordia Main game.
     */
    public IntroCutscene(Concordia concordia) {
        super(concordia);

        // Every cutscene actor lives in this group, so resize() can offset all of them together by
        // moving the group.
        stage.addActor(group);
        levelChangeAction = new LevelChangeAction(1.2f, 2.2f,
                0f, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }

    /**
     * Initializes all scrolling images.
     */
    private void initNarrations() {
        // Rebuilt on each call. act returns true, so it runs once at the end of each sequence and
        // then completes.
        endScrollAction = new Action() {
            @Override
            public boolean act(float delta) {
                nextImage();
                return true;
            }
        };
        // When the screen is shown again, the previous images are detached and their textures
        // disposed before new ones load, so old slides do not stack up.
        if (narrations != null) {
            for (Narration narration : narrations) {
                group.removeActor(narration.getScrollImage());
                narration.dispose();
            }
        }
        narrations = new Narration[texts.length];
        Texture texture;
        for (int i = 0; i < texts.length; i++) {
            // Textures are reloaded on every show(). Each Narration keeps its texture and disposes
            // it.
            texture = new Texture(Gdx.files.internal(imageLocations[i]));
            narrations[i] = new Narration(texture, texts[i], times[i], amounts[i]);
        }
    }

    /**
     * Initializes button that skips cutscene.
     */
    private void initSkipButton() {
        // Removes the old button before it is replaced, so the group never holds two Skip buttons.
        if (skipButton != null) group.removeActor(skipButton);
        skipButton = new DirectionTextButton("Skip", skin, "hiddenButton");
        skipButton.setBounds(6f, 6f, 100f, 50f);
        skipButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Resets the shared transition before it is added to the stage again.
                levelChangeAction.removeAction();
                levelChangeAction.restart();
                // Pulling the button at once prevents further clicks from queuing another end.
                group.removeActor(skipButton);
                Action endAction = new Action() {
                    @Override
                    public boolean act(float delta) {
                        endCutscene();
                        return true;
                    }
                };
                levelChangeAction.addAction(stage);
                // Uses the same 1.2 seconds that the constructor passes as LevelChangeAction's
                // first argument.
                group.addAction(Actions.delay(1.2f, endAction));
            }
        });
    }

    /**
     * Shows this screen.
     */
    @Override
    public void show() {
        Gdx.input.setCatchBackKey( true );
        Gdx.input.setCatchMenuKey( true );

        // Reset so that the nextImage() call below starts at slide 0 on every show.
        currImage = -1;
        // texts must be filled before initNarrations(), which sizes the narrations array from
        // texts.length.
        texts = new String[] {
                Assets.instance.gameStrings.get("intro_text1"),
                Assets.instance.gameStrings.get("intro_text2"),
                Assets.instance.gameStrings.get("intro_text3")
        };
        initNarrations();

        initSkipButton();
        // Runs after initSkipButton() because the button is created with the placeholder label
        // "Skip".
        skipButton.setText(Assets.instance.gameStrings.get("skip"));
        // Must run before nextImage(), which resets screenFadeAction and introTypingAction.
        initScreen();
        MusicManager.instance.playBackgroundMusic(MusicFileEnum.opening, false);
        nextImage(); // Kickstarts timed actions for images/text.

        // The stage gets each event first; inputHandler sees an event only when the stage does not
        // handle it.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(inputHandler);

        Gdx.input.setInputProcessor(multiplexer);

        // The skip button gets the input focus after a short delay.
        Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        inputHandler.setCurrActor(skipButton);
                        inputHandler.removeCursor();
                        inputHandler.setHandlesInput(true);
                    }
                }, .5f
        );
    }

    /**
     * Rebuilds the text panel and label. With an 800x480 screen, the panel sits at (6, 326) with
     * size 788x148, and the label sits at (12, 336) with size 776x136, leaving a 6-pixel inner
     * margin.
     */
    public void initScreen() {
        if (textBg != null) group.removeActor(textBg);
        if (text != null) group.removeActor(text);
        if (textBgTexture != null) textBgTexture.dispose();
        if (textBgBlack != null) textBgBlack.dispose();

        // One pixel of 55% black, stretched by the Image bounds into a translucent panel.
        textBgBlack = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        textBgBlack.setColor(0f, 0f, 0f, 0.55f);
        textBgBlack.fillRectangle(0, 0, 1, 1);
        textBgTexture = new Texture(textBgBlack);
        textBg = new Image(textBgTexture);
        textBg.setBounds(
                Math.round(6f), Math.round((Constants.SCREEN_HEIGHT * 2 / 3) + 6f),
                Math.round(Constants.SCREEN_WIDTH - 12f), Math.round(Constants.SCREEN_HEIGHT / 3 - 12f)
        );
        group.addActor(textBg);

        text = new Label("", skin, "blank");
        text.setBounds(Math.round(12f), Math.round((Constants.SCREEN_HEIGHT * 2/3) +
                        4 + 6f + 6f),
                Math.round(Constants.SCREEN_WIDTH - 12f - 12f), Math.round(Constants.SCREEN_HEIGHT / 3 - 12f - 12f)
        );
        text.setWrap(true);
        text.setAlignment(Align.topLeft);
        group.addActor(text);

        if (screenFadeAction != null) screenFadeAction.dispose();
        // These durations are replaced per slide by the reset call in nextImage().
        screenFadeAction = new ReverseScreenFadeAction(3f, 1f, 3f);

        // Starts with empty text; nextImage() resets it with each slide's text.
        introTypingAction = new IntroTypingAction("", this, 0);
    }

    /**
     * Used by introTypingAction to set the message in the cutscene.
     *
     * @param message Message to set.
     */
    public void setMessage(String message) {
        text.setText(message);
    }

    /**
     * Used by introTypingAction to set the message in the cutscene.
     *
     * @param message Message to set.
     *
     * @param length Length of message.
     */
    public void setMessage(String message, int length) {
        // substring(0, length-1) drops the last character, and the clamp turns a length of 0 into
        // an empty string instead of a negative index. For example, "Hello" with length 3 gives
        // "He".
        length = Math.max(length, 1);
        text.setText(message.substring(0, length-1));
    }

    /**
     * Loads next image. If the cutscene is over, it ends.
     */
    private void nextImage() {
        // The button is removed at the start of each slide and re-added at the end only before the
        // last slide, so it is absent on the final one.
        if (skipButton != null) {
            group.removeActor(skipButton);
        }

        if (currImage != -1) {
            group.removeActor(narrations[currImage].getScrollImage());
        }

        currImage++;
        // After the third scroll finishes, currImage becomes 3, which equals the array length, so
        // the cutscene ends.
        if (currImage == narrations.length) {
            endCutscene();
        } else {
            // The fade in, hold and fade out add up to the slide time. A 44-second slide becomes
            // 3+38+3, and the 14-second slide becomes 3+8+3.
            screenFadeAction.reset(3f, times[currImage]-6f, 3f);
            introTypingAction.reset(narrations[currImage].getScrollText(), 20);
            // Typing starts 3 seconds in, once the fade-in is complete.
            textAction = Actions.delay(3f, introTypingAction);

            group.addActor(screenFadeAction.fadeImage);
            group.addAction(textAction);
            group.addAction(screenFadeAction);

            // Clearing first keeps a move added by resize() or an earlier show from running
            // alongside the new one.
            narrations[currImage].getScrollImage().getActions().clear();
            narrations[currImage].getScrollImage().addAction(
                    Actions.sequence(
                            narrations[currImage].getNarrationAction(stage),
                            endScrollAction
                    )
            );
            // Index 0 draws the image beneath the fade overlay, the text panel and the button.
            group.addActorAt(0, narrations[currImage].getScrollImage());

            // On the last slide there is no button, so focus is cleared instead.
            if (currImage < narrations.length - 1) group.addActor(skipButton);
            else inputHandler.setCurrActor(null);
        }
    }

    /**
     * Ends the cutscene.
     */
    public void endCutscene() {
        Gdx.app.log(TAG, "starting endCutscene");
        inputHandler.setCurrActor(null);
        // Game.setScreen calls hide() on this screen, which frees the panel textures and the fade
        // action.
        game.setScreen(game.levelScreen);
        game.levelScreen.levelUi.stage.getRoot().removeActor(game.levelScreen.levelUi.guiOverlay.group);
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        game.levelScreen.levelUi.inputManager.setCurrHandler(InputManager.InputHandlerEnum.LEVEL);
        Gdx.app.log(TAG, "ending endCutscene");
    }

    /**
     * Standard resize implementation.
     *
     * @param width Width of window.
     *
     * @param height Height of window.
     */
    @Override
    public void resize(int width, int height) {
        /*
        * ScreenRatio is a constant that is set to be the ideal ratio / aspect ratio of the screen.
        */
        float windowRatio = (float) height / width;

        // WindowRatio smaller than SCREEN RATIO: the viewport is widened
        // rather than "smushing" the game into the window.
        if (Constants.SCREEN_RATIO > windowRatio) {
            // Holds the widened viewport width. For a 1600x900 window on an 800x480 design,
            // 480/0.5625 gives 853.33, which rounds to 853; the even check below then makes it
            // 852.
            int calculatedScreenHeight = Math.round( Math.max(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT / windowRatio) );

            stage.getCamera().viewportWidth = calculatedScreenHeight;
            stage.getCamera().viewportHeight = Constants.SCREEN_HEIGHT;

            // halfway of screenWidth, halfway of screenHeight defined.
            stage.getCamera().position.set(calculatedScreenHeight / 2, Constants.SCREEN_HEIGHT / 2f, 0);
            // Shifts the group right by half the extra width, so the fixed-size content stays
            // centred.
            group.setBounds((calculatedScreenHeight - Constants.SCREEN_WIDTH) / 2, 0f, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        }
        // Otherwise the viewport is made taller.
        else {
            // Holds the heightened viewport height. For a 900x1600 window, 1.778*800 gives about
            // 1422.
            int calculatedScreenWidth = Math.round( Math.max(Constants.SCREEN_HEIGHT, windowRatio * Constants.SCREEN_WIDTH) );

            stage.getCamera().viewportWidth = Constants.SCREEN_WIDTH;
            stage.getCamera().viewportHeight = calculatedScreenWidth;

            // halfway of screenWidth, halfway of screenHeight defined.
            stage.getCamera().position.set(Constants.SCREEN_WIDTH / 2f, calculatedScreenWidth / 2, 0);
            // Raises the group by half the extra height, so the content stays vertically centred.
            group.setBounds(0f, (calculatedScreenWidth - Constants.SCREEN_HEIGHT) / 2f, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        }

        // Keep viewport dimensions even so that halving them gives whole pixels.
        if ((int) stage.getCamera().viewportHeight % 2 == 1) {
            stage.getCamera().viewportHeight -= 1;
        }
        if ((int) stage.getCamera().viewportWidth % 2 == 1) {
            stage.getCamera().viewportWidth -= 1;
        }
        stage.getCamera().update();

        // Resize images.
        if (narrations != null) {
            for (Narration narration : narrations) {
                // Puts each image at the left edge of the visible viewport. For example, a width
                // of 852 against 800 gives an x of -26.
                narration.getScrollImage().setPosition((Constants.SCREEN_WIDTH - stage.getCamera().viewportWidth) / 2f, 0f);
                // The move is rebuilt because getNarrationAction derives its drag from the current
                // viewport width. This also restarts the current slide's scroll at its full
                // duration.
                narration.getScrollImage().getActions().clear();
                narration.getScrollImage().addAction(
                        Actions.sequence(
                                narration.getNarrationAction(stage),
                                endScrollAction
                        )
                );
            }
        }


        if (screenFadeAction != null) {
            // Fits the fade overlay to the whole visible viewport in group coordinates, so it also
            // covers the margins outside the 800x480 area.
            screenFadeAction.resize(
                    (int) ((Constants.SCREEN_WIDTH - stage.getCamera().viewportWidth) / 2f),
                    (int) (Constants.SCREEN_HEIGHT - stage.getCamera().viewportHeight) / 2,
                    Math.round(stage.getCamera().viewportWidth),
                    Math.round(stage.getCamera().viewportHeight)
            );
        }

        if (levelChangeAction != null)
            levelChangeAction.resize(Math.round(stage.getCamera().viewportWidth),
                    Math.round(stage.getCamera().viewportHeight));
    }

    /**
     * Renders cutscene.
     *
     * @param delta Time since last call to render or update.
     */
    @Override
    public void render(float delta) {
        if (!paused) {
            update(delta);
        }

        // Clears to black so that any area outside the images shows black.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
    }

    /**
     * Updates Scene2D with the time since last call.
     *
     * @param delta Time since last call to render or update.
     */
    public void update(float delta) {
        stage.act(delta);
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
        // Frees the per-show resources. Each try tolerates an object that is already disposed, and
        // nulling the fields lets initScreen() rebuild them and keeps dispose() from freeing them
        // twice.
        inputHandler.setHandlesInput(false);
        if (skipButton != null) group.removeActor(skipButton);
        if (textBgTexture != null) {
            try {
                textBgTexture.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "textBgTexture already disposed");
            }
            textBgTexture = null;
        }
        if (textBgBlack != null) {
            try {
                textBgBlack.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "textBgBlack already disposed");
            }
            textBgBlack = null;
        }
        if (screenFadeAction != null) {
            try {
                screenFadeAction.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "screenFadeAction already disposed");
            }
            screenFadeAction = null;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Narration textures are freed here rather than in hide(), since show() replaces them
        // itself.
        stage.dispose();
        if (narrations != null) {
            for (int i = 0; i < narrations.length; i++) {
                narrations[i].dispose();
            }
        }
        if (textBgTexture != null) textBgTexture.dispose();
        if (textBgBlack != null) textBgBlack.dispose();
        if (screenFadeAction != null) screenFadeAction.dispose();
        // Never null here, because the constructor always creates it.
        levelChangeAction.dispose();
    }
}
