/*
 * Base for the game's screens: it keeps the Concordia reference that subclasses use to switch
 * screens. It forwards pause and resume to GamePreferences playtime tracking and to MusicManager.
 * Subclasses must supply render, resize, show and hide.
 */
package com.lanrinia.concordia.screens;

import com.badlogic.gdx.Screen;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.GamePreferences;

public abstract class AbstractGameScreen implements Screen{
    public static final String TAG = AbstractGameScreen.class.getName();

    protected Concordia game;

    public AbstractGameScreen(Concordia game){ this.game = game; }

    @Override
    public abstract void render(float delta);

    @Override
    public abstract void resize(int width, int height);

    @Override
    public void pause() {
        GamePreferences.instance.pauseTime();
        MusicManager.instance.pauseMusic();
    }

    @Override
    public void resume() {
        GamePreferences.instance.resumeTime();
        MusicManager.instance.resumeMusic();
    }

    @Override
    public abstract void show();

    @Override
    public abstract void hide();

    @Override
    public void dispose(){
        // After this runs, game is null, so subclasses must not switch screens once
        // super.dispose() has been called.
        game = null;
    }
}
