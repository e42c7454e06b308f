/*
 * Plays the ship intro cutscene, then hands control to the level screen. The constructor's init
 * builds the ocean textures, boat animation, title image and label, and the fade and level-change
 * actions. Each show clears and refills the stage and schedules the fade-ins, plus a 17-second
 * delay that calls loadGame. render stays white until its timer passes 1, then alternates the two
 * ocean backgrounds, slides the boat from origPos toward targetPos and draws the stage over it.
 * resize rebuilds the camera viewport, the boat's path and the title layout, and render reads
 * those fields every frame.
 */
package com.lanrinia.concordia.screens.cutscenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.LevelChangeAction;
import com.lanrinia.concordia.actions.ScreenFadeAction;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.screens.AbstractGameScreen;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

import java.util.Iterator;

public class ShipIntroCutscene extends AbstractGameScreen {
    public static final String TAG = ShipIntroCutscene.class.getName();

    private static final String charAtlasFile = "chars/chars.pack";

    private Texture ocean1, ocean2;
    private boolean firstBg;
    private SpriteBatch batch;
    /**
     * Accumulated screen time. It starts at -2, so the white hold in render lasts 3 seconds before
     * anything moves, and show does not reset it.
     */
    private float deltaTime;
    /**
     * Time inside the current one-second background cycle. It is reset to zero at each swap, and
     * render also uses it as the boat animation's clock.
     */
    private float deltaCycleTime;
    private final float deltaCycle = 1.0f;
    /**
     * Seconds the boat takes to get from origPos to targetPos once the white hold ends.
     */
    private final float duration = 16.0f;
    private Animation boatAnimation;
    private boolean paused;
    private Vector2 origPos;
    private Vector2 currPos;
    private Vector2 targetPos;
    private Label titleText;

    private ScreenFadeAction screenFadeAction;

    public Stage stage;
    private Image title;
    private Texture titleTexture;
    private LevelChangeAction levelChangeAction;

    public ShipIntroCutscene(Concordia game) {
        super(game);
        init();
    }

    private void init() {
        ocean1 = new Texture(Gdx.files.internal("bgs/ocean0.png"));
        ocean2 = new Texture(Gdx.files.internal("bgs/ocean1.png"));
        firstBg = true;
        deltaCycleTime = 0f;
        deltaTime = -2f;
        batch = new SpriteBatch();

        stage = new Stage();

        titleTexture = new Texture(Gdx.files.internal("bgs/ship_intro_title.png"));
        titleTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        title = new Image(titleTexture);
        // Scales the title to the full design width while keeping its aspect ratio. For example, a
        // 200x50 texture on a 400-wide design gives a height of 100.
        float titleHeight = Constants.SCREEN_WIDTH * title.getHeight() / title.getWidth();
        title.setBounds(0, Constants.SCREEN_HEIGHT - titleHeight, Constants.SCREEN_WIDTH, titleHeight);
        titleText = new Label(Assets.instance.gameStrings.get("lanrinia_games_production"), Constants.SKIN, "blankLarge");
        titleText.setPosition(Constants.SCREEN_WIDTH / 2f - titleText.getWidth() / 2f, title.getY());

        titleText.setAlignment(Align.center);

        int width = Math.round(stage.getCamera().viewportWidth);
        int height = Math.round(stage.getCamera().viewportHeight);
        levelChangeAction = new LevelChangeAction(0f, 2.2f, 1f, width, height);
        screenFadeAction = new ScreenFadeAction(0f, 0.5f, 1.5f, Color.WHITE);
        // The fade image has to match the stage size before it is added. show and initActions
        // repeat this because stage.clear removes it.
        screenFadeAction.resize(Math.round(stage.getWidth()), Math.round(stage.getHeight()));
        stage.addActor(screenFadeAction.fadeImage);

        // The character atlas is loaded synchronously only when the shared asset manager does not
        // already hold it, so a second construction reuses the loaded atlas.
        if (!Assets.instance.assetManager.contains(charAtlasFile, TextureAtlas.class)) {
            Assets.instance.assetManager.load(charAtlasFile, TextureAtlas.class);
            Assets.instance.assetManager.finishLoading();
        }
        TextureAtlas charAtlas = Assets.instance.assetManager.get(charAtlasFile);
        Iterator<Texture> textureItr = charAtlas.getTextures().iterator();
        while (textureItr.hasNext()) {
            Texture t = textureItr.next();
            t.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
        }
        Array<AtlasRegion> atlasRegions = new Array<AtlasRegion>(2);
        atlasRegions.add(charAtlas.findRegion("ship-r1"));
        atlasRegions.add(charAtlas.findRegion("ship-r2"));
        // Two frames at 0.5 seconds each make one full loop per second, which matches the
        // one-second background cycle.
        boatAnimation = new Animation(0.5f, atlasRegions, PlayMode.LOOP);

        float yCoord = Constants.SCREEN_HEIGHT / 2f;
        origPos = new Vector2(-192f, yCoord);
        // This path is only provisional, because resize replaces both origPos and targetPos with
        // values based on the real viewport.
        targetPos = new Vector2(Constants.SCREEN_WIDTH + 32, (float) (Constants.SCREEN_HEIGHT - 48) / 2f);
        currPos = origPos.cpy();
    }

    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        // clear drops every actor and pending action from an earlier show, so the fade image,
        // title and label are added again below.
        stage.clear();
        screenFadeAction.resize(Math.round(stage.getWidth()), Math.round(stage.getHeight()));
        stage.addActor(screenFadeAction.fadeImage);
        Gdx.input.setInputProcessor(stage);

        // Hide title image and title text until they fade in
        Color titleColor = title.getColor();
        titleColor.a = 0f;
        title.setColor(titleColor);
        Color titleTextColor = titleText.getColor();
        titleTextColor.a = 0f;
        titleText.setColor(titleTextColor);
        stage.addActor(title);
        stage.addActor(titleText);

        // Puts the boat back at its start. render still recomputes it from deltaTime, which show
        // leaves unchanged.
        currPos = origPos.cpy();

        MusicManager.instance.playBackgroundMusic(MusicFileEnum.ocean_waves, false);

        initActions();
    }

    private void initActions() {
        screenFadeAction.resize(Math.round(stage.getWidth()), Math.round(stage.getHeight()));
        stage.addAction(screenFadeAction);
        // Both title actors start at alpha 0 in show. After 5 seconds of stage time they fade to
        // full opacity over 2 seconds. Stage time only advances once render's white hold ends.
        title.addAction(delay(5f, fadeIn(2f)));
        titleText.addAction(delay(5f, fadeIn(2f)));

        // One-shot action: returning true completes it, so loadGame runs once per show, 17 stage
        // seconds after it is scheduled.
        Action action = new Action() {
            @Override
            public boolean act(float delta) {
                loadGame();
                return true;
            }
        };
        stage.addAction(delay(17f, action));
    }

    public void loadGame() {
        Gdx.app.log(TAG, "loadGame");
        // Removing and restarting the level-change action lets it replay from the beginning even
        // if an earlier run is still attached.
        levelChangeAction.removeAction();
        levelChangeAction.restart();
        levelChangeAction.addAction(stage);
        // The screen switch is held back 0.5 seconds so the level-change action can play on this
        // stage first.
        DelayAction delayedChangeLevel = delay(0.5f, new Action() {
            @Override
            public boolean act(float delta) {
                game.setScreen(game.levelScreen);
                // After switching, the level UI's overlay group is removed, any queued automation
                // is dropped, and a single GOTO task is queued with full automation enabled.
                game.levelScreen.levelUi.stage.getRoot().removeActor(game.levelScreen.levelUi.guiOverlay.group);
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(
                            OverlayEnum.GOTO, 0, 1));
                return true;
            }
        });
        // The level and starting position are written to preferences before the delayed switch
        // runs, so the level screen sees them when it becomes active.
        GamePreferences.instance.level = LevelEnum.rayand_intro_flashback;
        GamePreferences.instance.xStart = 17;
        GamePreferences.instance.yStart = 11;
        GamePreferences.instance.direction = Move.UP;
        stage.addAction(delayedChangeLevel);
    }

    @Override
    public void render(float deltaTime) {
        if (!paused) {
            // Advance timers; keep the screen white until the intro delay has passed
            this.deltaTime += deltaTime;
            // While the timer is below 1, only a white clear happens. Stage actions and the
            // background cycle are frozen during that time.
            if (this.deltaTime < 1f) {
                Gdx.gl.glClearColor(1,1,1,1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                return;
            }
            deltaCycleTime += deltaTime;
            // Swaps the ocean texture once a full second has built up. The cycle timer is set back
            // to zero, not reduced by one, so any overshoot is dropped.
            if (deltaCycleTime >= deltaCycle) {
                firstBg = !firstBg;
                deltaCycleTime = 0f;
            }
            stage.act(deltaTime);

            currPos = origPos.cpy();
            // Interpolates fresh from origPos each frame using the elapsed fraction. For example,
            // deltaTime 9 gives (9-1)/16 = 0.5, which puts the boat halfway along the path.
            currPos.lerp(targetPos, (this.deltaTime - 1f) / duration);
        }

        // When paused, the timers and stage actions are skipped, but the last state is still
        // drawn.
        Gdx.gl.glClearColor(1,1,1,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(stage.getCamera().combined);
        batch.begin();
        batch.draw(firstBg ? ocean1 : ocean2, 0f, 0f);
        // Because deltaCycleTime stays within 0 to 1, the loop shows frame one for the first half
        // of each background cycle and frame two for the second half.
        TextureRegion reg = (TextureRegion) boatAnimation.getKeyFrame(deltaCycleTime, true);
        batch.draw(reg, currPos.x, currPos.y);
        batch.end();

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        float screenRatio = (float) height / (float) width;
        // screenRatio is height over width. When the design ratio is larger, the window is
        // relatively wider, so height stays at the design value and width grows. For example, a
        // 1600x900 window with a design height of 270 gives a width of 270 / 0.5625 = 480.
        if (Constants.SCREEN_RATIO > screenRatio) {
            // Height limit
            int viewportWidth = Math.round(Math.max(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT / screenRatio));
            stage.getCamera().viewportWidth = viewportWidth;
            stage.getCamera().viewportHeight = Constants.SCREEN_HEIGHT;
            // The camera is centred using the rounded size, before the odd-size adjustment below.
            stage.getCamera().position.set(viewportWidth / 2, Constants.SCREEN_HEIGHT / 2f, 0f);
        } else {
            // Width Limit
            int viewportHeight = Math.round(Math.max(Constants.SCREEN_HEIGHT, screenRatio * Constants.SCREEN_WIDTH));
            stage.getCamera().viewportWidth = Constants.SCREEN_WIDTH;
            stage.getCamera().viewportHeight = viewportHeight;
            stage.getCamera().position.set(Constants.SCREEN_WIDTH / 2f, viewportHeight / 2, 0f);
        }
        // An odd viewport size is reduced by one so both dimensions are even and their halves are
        // whole units.
        if (((int) stage.getCamera().viewportHeight) % 2 == 1) {
            stage.getCamera().viewportHeight -= 1f;
        }
        if (((int) stage.getCamera().viewportWidth) % 2 == 1) {
            stage.getCamera().viewportWidth -= 1f;
        }
        stage.getCamera().update();

        if (levelChangeAction != null) {
            levelChangeAction.resize(Math.round(stage.getCamera().viewportWidth), Math.round(stage.getCamera().viewportHeight));
        }

        // The boat starts 64 units off the left edge and ends 32 past the right edge. It is
        // centred vertically for a 48-unit-tall sprite. render reads these fields every frame, so
        // the path follows a resize immediately.
        origPos = new Vector2(-64f, (stage.getCamera().viewportHeight - 48) / 2f);
        targetPos = new Vector2(Math.round(stage.getCamera().viewportWidth) + 32, (stage.getCamera().viewportHeight - 48) / 2f);

        int actualViewportWidth = Math.round(stage.getCamera().viewportWidth);
        float imageHeight = title.getHeight();
        float imageWidth = title.getWidth();
        // Keeps the title at its current size, centred horizontally and flush with the top of the
        // viewport, with the label placed on the title's bottom edge.
        title.setBounds((stage.getCamera().viewportWidth - imageWidth) / 2f,
                stage.getCamera().viewportHeight - imageHeight,
                imageWidth, imageHeight
                );
        titleText.setPosition(
                (stage.getCamera().viewportWidth - titleText.getWidth()) / 2f,
                title.getY()
                );
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        super.pause();
        // render checks this flag to freeze all timers while the game is paused.
        paused = true;
    }

    @Override
    public void resume() {
        super.resume();
        paused = false;
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        ocean1.dispose();
        ocean2.dispose();
        titleTexture.dispose();
        levelChangeAction.dispose();
        // The fade action's dispose can throw if it was already disposed elsewhere. That case is
        // caught and logged so that stage disposal below still runs.
        if (screenFadeAction != null) {
            try {
                screenFadeAction.dispose();
            } catch (RuntimeException re) {
                Gdx.app.log(TAG, "screenFadeAction already disposed");
            }
        }
        stage.dispose();
    }

}
