/*
 * Shows the logo on a white background, then moves to the title menu. show loads the logo texture
 * and centres it, at full size on HD and at half size otherwise. It then schedules a 4-second
 * delay, an ImageFadeAction, and a final action that hides the logo and switches to
 * titleMenuScreen. render advances the stage only while not paused, so paused time does not count
 * toward the sequence. hide and dispose both release the texture and the stage, logging the
 * exception a repeat release throws.
 */
package com.lanrinia.concordia.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.ImageFadeAction;
import com.lanrinia.concordia.utils.Constants;

public class SplashScreen extends AbstractGameScreen{
    public static final String TAG = SplashScreen.class.getName();

    private Texture splashTexture;
    private Image splash;
    private Action splashAction;
    private Stage stage;
    private boolean paused = false;

    public SplashScreen(Concordia game) {
        super(game);
    }

    @Override
    public void show() {
        // Showing the screen again releases the previous logo texture before loading a new one.
        if(splashTexture!=null){
            splashTexture.dispose();
        }
        splashTexture = new Texture(Gdx.files.internal("lanrinia_logo_white.png"));
        splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        splash = new Image(splashTexture);

        if(Constants.isHd()) {
            splash.setBounds((Constants.SCREEN_WIDTH - splashTexture.getWidth()) / 2f,
                    (Constants.SCREEN_HEIGHT - splashTexture.getHeight()) / 2f,
                    splashTexture.getWidth(),
                    splashTexture.getHeight());
        } else {
            // Outside HD the logo is drawn at half size; with screen width 800 and a 512-wide
            // texture it is 256 wide at x = (800 - 256) / 2 = 272.
            splash.setBounds((Constants.SCREEN_WIDTH - splashTexture.getWidth()/2f)/2f,
                    (Constants.SCREEN_HEIGHT - splashTexture.getHeight()/2f)/2f,
                    splashTexture.getWidth()/2f,
                    splashTexture.getHeight()/2f);
        }
        stage = new Stage();
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        // The stage takes input while the back and menu keys are caught.
        Gdx.input.setInputProcessor(stage);
        initSplashAction();
    }

    private void initSplashAction(){
        final float freeze = 1.0f;
        final float fadeTime = 3.0f;
        final float visibleTime = 1.0f;
        // The sequence starts after 4 seconds of stage time. The fade uses a 1-second freeze, a
        // 3-second fade and 1 second visible, and only then does the switch action run.
        this.splashAction = Actions.delay(4.0f,
                Actions.sequence(new ImageFadeAction(freeze, fadeTime, visibleTime, splash),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                // Alpha 0 hides the logo just before the screen changes.
                                splash.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                                goToMainScreen();
                                return false;
                            }
                        }));
        stage.addActor(splash);
        stage.addAction(splashAction);
    }

    private void goToMainScreen(){
        game.setScreen(game.titleMenuScreen);
    }

    @Override
    public void render(float delta) {
        if(!paused) stage.act(delta);

        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The camera viewport is set to the window's pixel size and centred, so stage units are
        // pixels; integer division centres an 801-wide window at 400.
        stage.getCamera().viewportWidth = width;
        stage.getCamera().viewportHeight = height;
        stage.getCamera().position.set(width/2, height/2, 0);
        // The logo is re-centred for the new size with the same HD and half-size rule as show.
        if(Constants.isHd()) {
            splash.setBounds((width - splashTexture.getWidth()) / 2f,
                    (height - splashTexture.getHeight()) / 2f,
                    splashTexture.getWidth(),
                    splashTexture.getHeight());
        } else {
            splash.setBounds((stage.getCamera().viewportWidth - splashTexture.getWidth()/2f)/2f,
                    (stage.getCamera().viewportHeight - splashTexture.getHeight()/2f)/2f,
                    splashTexture.getWidth()/2f,
                    splashTexture.getHeight()/2f);
        }
        // The camera must be updated for the new viewport and position to take effect.
        stage.getCamera().update();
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
        // The texture and stage are released separately, so a failure on one still lets the other
        // be released.
        try{
            splashTexture.dispose();
        } catch (RuntimeException e){
            Gdx.app.log(TAG, "splashTexture already disposed");
        }
        try{
            stage.dispose();
        } catch (IllegalArgumentException e){
            Gdx.app.log(TAG, "stage already disposed");
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        splashTexture.dispose();
        try{
            stage.dispose();
        } catch (IllegalArgumentException e){
            Gdx.app.log(TAG, "stage already disposed");
        }
    }
}
