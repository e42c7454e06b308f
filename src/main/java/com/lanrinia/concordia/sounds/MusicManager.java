package com.lanrinia.concordia.sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.OptionsPreferences;

/** Controls music throughout the game. */
public enum MusicManager implements Disposable {
    /**
     * Single shared instance; the pause flags and current background below are static, so they are
     * shared game-wide.
     */
    instance;

    @SuppressWarnings("unused")
    public static final String TAG = MusicManager.class.getName();

    // Keeps track of paused music.
    private static boolean backgroundPaused = false;
    /**
     * Set by pauseMusic only for tracks that were actually playing, so resumeMusic restarts just
     * those and not a track that had already finished.
     */
    private static boolean eventPaused = false;

    // The current background music.
    private static MusicFileEnum currBackground = null;

    /**
     * Each track gets its own streamed Music object, disposed by the stop methods before a new one
     * is created.
     */
    private Music backgroundLoop;
    private Music eventMusic;
    private Sound sound;

    /**
     * Plays background music for an area.
     * @param background The background to be played.
     * @param force If true, the background music will be played no matter what. If false, the background will continue playing if it is the same as the current background.
     */
    public void playBackgroundMusic(final MusicFileEnum background, final boolean force) {
        // Asking for the track already marked current keeps it playing without a restart, unless
        // force is set.
        if (!force && background == currBackground && backgroundLoop != null) {
            return;
        }

        String file = "music/" + background.name() + ".ogg";

        // A missing file is logged and skipped; the music already playing and currBackground stay
        // as they were.
        if (!Gdx.files.internal(file).exists()) {
            Gdx.app.log(TAG, "Music not found: " + file);
            return;
        }

        // Both the background and event tracks are stopped and disposed before the new stream
        // opens, so only one background and no stale event track remain.
        stopBackgroundMusic();
        stopEventMusic();

        // Updated only after the file check passes, so a missing file never changes the remembered
        // area track.
        currBackground = background;
        backgroundLoop = Gdx.audio.newMusic(Gdx.files.internal(file));
        backgroundLoop.setLooping(true);
        backgroundLoop.setVolume(OptionsPreferences.instance.musicVolume);
        backgroundLoop.play();
    }

    /** Sets the music volume, but only if background music is playing. */
    public void setMusicVolume() {
        if (backgroundLoop != null) {
            backgroundLoop.setVolume(OptionsPreferences.instance.musicVolume);
        }
    }

    /** Stops the current background music. */
    public void stopBackgroundMusic() {
        if (backgroundLoop == null) {
            return;
        }

        if (backgroundLoop.isPlaying()) {
            backgroundLoop.stop();
        }

        backgroundLoop.dispose();
        backgroundLoop = null;
    }

    /** Stops the current event music. */
    private void stopEventMusic() {
        if (eventMusic == null) {
            return;
        }

        if (eventMusic.isPlaying()) {
            eventMusic.stop();
        }

        eventMusic.dispose();
    }

    /** Pauses the current music. */
    public void pauseMusic() {
        if (backgroundLoop != null && backgroundLoop.isPlaying()) {
            backgroundLoop.pause();
            backgroundPaused = true;
        } else {
            backgroundPaused = false;
        }

        if (eventMusic != null && eventMusic.isPlaying()) {
            eventMusic.pause();
            eventPaused = true;
        } else {
            eventPaused = false;
        }
    }

    /** Resumes the music only if it had been paused. */
    public void resumeMusic() {
        if (backgroundLoop != null && backgroundPaused) {
            backgroundLoop.play();
            backgroundPaused = false;
        }

        if (eventMusic != null && eventPaused) {
            eventMusic.play();
            eventPaused = false;
        }
    }

    /**
     * Plays battle music.
     * @param boss If true, boss music plays.
     */
    public void playBattleMusic(final boolean boss) {
        // Battle music replaces the stream, but currBackground is put back to the area track
        // afterwards, so endBattleMusic knows what to return to.
        MusicFileEnum prev = currBackground;

        if (boss) {
            playBackgroundMusic(MusicFileEnum.boss, false);
        } else {
            playBackgroundMusic(MusicFileEnum.battle, false);
        }

        currBackground = prev;
    }

    /** Plays victory event music, then fanfare if no background is playing. */
    public void playVictoryMusic() {
        // Plays victory once, over whatever background is still running.
        playEventMusic(EventMusicFileEnum.victory, false, false);
        eventMusic.setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                MusicFileEnum mfe = currBackground;

                // Fanfare starts only if the background has stopped by the time victory ends;
                // currBackground is then restored so the area track is still the one remembered.
                if (backgroundLoop == null || !backgroundLoop.isPlaying()) {
                    MusicManager.this.playBackgroundMusic(MusicFileEnum.fanfare, false);
                }

                currBackground = mfe;
            }
        });
    }

    /**
     * Plays the previous background music. Called when battle music is finished.
     * Forces the music to play even if the background is already playing.
     */
    public void endBattleMusic() {
        // Force is required: battle music never changed currBackground, so without it the area
        // track would be taken as already playing and would not restart.
        playBackgroundMusic(currBackground, true);
    }

    /**
     * Plays a musical event.
     * @param emfe The musical event to be played.
     * @param looping If true, track will play forever. If false, it's a one-shot.
     * @param resumeBackground If true, background music will be paused and continue automatically when the musical event is finished.
     */
    public void playEventMusic(final EventMusicFileEnum emfe, final boolean looping, final boolean resumeBackground) {
        String file = "music/" + emfe.name() + ".ogg";

        if (!Gdx.files.internal(file).exists()) {
            Gdx.app.log(TAG, "Music not found: " + file);
            return;
        }

        // Only one event track exists at a time; a new one stops and disposes the previous one.
        stopEventMusic();
        eventMusic = Gdx.audio.newMusic(Gdx.files.internal(file));
        eventMusic.setLooping(looping);

        // The background is stopped, not paused, so when the event ends it restarts from the
        // beginning.
        if (resumeBackground && backgroundLoop != null && backgroundLoop.isPlaying()) {
            backgroundLoop.stop();
            eventMusic.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    if (backgroundLoop != null) {
                        // Volume is re-read in case the option changed while the event played.
                        backgroundLoop.setVolume(OptionsPreferences.instance.musicVolume);
                        backgroundLoop.play();
                    }
                }
            });
        }

        eventMusic.setVolume(OptionsPreferences.instance.musicVolume);
        eventMusic.play();
    }

    /**
     * Plays sound effects at a 0 - 1.0 volume, based on preferences.
     * @param sfe The sound effect to be played.
     */
    public void playSound(final SoundFileEnum sfe) {
        String file = "music/sounds/" + sfe.name() + ".ogg";

        // The sound must already be loaded by the asset manager; AssetManager.get throws if it is
        // not. Only the most recently played sound is kept in this field.
        sound = Assets.instance.assetManager.get(file, Sound.class);
        sound.play(OptionsPreferences.instance.soundVolume);
    }

    /**
     * Plays a sound at half the current volume level.
     * Does not play if volume is at the very lowest.
     * @param sfe The sound effect to be played.
     */
    public void playSoundHalfVolume(final SoundFileEnum sfe) {
        // Below 0.01 the halved volume would be inaudible, so nothing is played.
        if (OptionsPreferences.instance.soundVolume < 0.01f) {
            return;
        }

        String file = "music/sounds/" + sfe.name() + ".ogg";

        sound = Assets.instance.assetManager.get(file, Sound.class);
        // For example, a sound volume of 0.6 plays at 0.3.
        sound.play(OptionsPreferences.instance.soundVolume / 2f);
    }

    /** Plays the menu click sound. */
    public void playButtonSound() {
        playSound(SoundFileEnum.menu_click);
    }

    /** Fades the background music out. */
    public void fadeBackgroundOut(Stage stage) {
        // Volume falls by 2 per second from the music volume, so a fade from 1.0 takes 0.5 s. When
        // it reaches zero the track stops and its volume is restored, so the next play is not
        // silent.
        Action action = new Action() {
            private float volume;

            @Override
            public boolean act(float delta) {
                if (backgroundLoop == null) {
                    return true;
                }

                volume -= delta * 2f;

                if (volume <= 0) {
                    backgroundLoop.stop();
                    backgroundLoop.setVolume(OptionsPreferences.instance.musicVolume);

                    return true;
                } else {
                    backgroundLoop.setVolume(volume);
                    return false;
                }
            }

            @Override
            public void reset() {
                volume = OptionsPreferences.instance.musicVolume;
            }
        };

        // reset seeds the starting volume; without it the fade would begin at 0 and stop on the
        // first frame.
        action.reset();
        stage.addAction(action);
    }

    @Override
    public void dispose() {
        Gdx.app.debug(TAG, "dispose");

        if (backgroundLoop != null) {
            backgroundLoop.dispose();
        }

        if (eventMusic != null) {
            eventMusic.dispose();
        }

        if (sound != null) {
            sound.dispose();
        }
    }
}
