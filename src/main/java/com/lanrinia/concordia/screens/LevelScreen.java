/*
 * Game screen that rebuilds a fresh LevelUI and LevelModel on every show, discarding any previous
 * pair first. LevelUI is created first because LevelModel's constructor takes it. Each frame
 * updates the model unless paused, clears to opaque black, then draws the model and the UI on top.
 * pause and hide stop model updates; resume and show restart them.
 */
package com.lanrinia.concordia.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;

/** Creates the Model and Ui each time the screen is shown
 *
 * @var LevelScreen lets the game screen handle resize, pause & resume
 * @var levelModel handles all the level logic, non-ui related
 * @var levelUi handles all the User Interface, menu stuff
 */
public class LevelScreen extends AbstractGameScreen {
    /**LevelScreen (game screen) handles all updating & rendering*/

    private static final String TAG = LevelScreen.class.getName();

    public LevelModel levelModel;
    public LevelUI levelUi;
    private boolean paused = false;

    public LevelScreen(Concordia game){
        super(game);
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "LevelScreen show");
        // The old model and UI are released before new ones replace them, so a second show does
        // not keep two sets alive.
        if(levelModel != null) {levelModel.dispose(); levelModel = null;}
        if(levelUi != null) {levelUi.dispose(); levelUi = null;}
        this.levelUi = new LevelUI(super.game);
        this.levelModel = new LevelModel(super.game, this.levelUi);
        // The fade-in starts only after both the UI and the model exist.
        this.levelUi.screenFadeIn();
        paused = false;
        // Catching the back and menu keys keeps Android from handling them itself, so the level's
        // input code receives them.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);

        // InputMultiplexer offers each event to processors in this order and stops at the first
        // that returns true, so the UI stage and battle overlay get priority over inputManager.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(levelUi.stage);
        inputMultiplexer.addProcessor(levelUi.battleWindow.overlayStage);
        inputMultiplexer.addProcessor(levelUi.inputManager);
        Gdx.input.setInputProcessor(inputMultiplexer);
        levelUi.inputManager.setHandlesInput(true);

        // The map button is only added on the world level.
        if (GamePreferences.instance.level == LevelEnum.world){
            levelUi.guiOverlay.addMapButton();
        }
    }

    @Override
    public void render(float delta) {
        // Pausing only skips the model update; the frame is still cleared and drawn.
        if(!paused) {
            this.levelModel.update(delta);
        }

        // 0xff / 255 is 1.0, so the clear colour is fully opaque black.
        Gdx.gl.glClearColor(0,0,0, 0xff / 255.0f);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        levelModel.render();
        levelUi.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        levelModel.resize(width, height);
        levelUi.resize(width, height);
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
        levelUi.inputManager.setHandlesInput(false);
        // hide keeps the model and UI; they are disposed at the next show or in dispose.
        paused = true;
    }

    @Override
    public void dispose() {
        // super.dispose() clears the game reference before the model and UI are released.
        super.dispose();
        Gdx.app.log(TAG, "dispose()");
        if (this.levelModel !=null) levelModel.dispose();
        if(this.levelUi != null) levelUi.dispose();
    }
}
