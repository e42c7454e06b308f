/*
 * Holds game-wide mutable state as a singleton: the current screen and a level automation mode
 * driven by a queue of AutomatedTask steps. setNextAutomation reads the head of automationList and
 * sets the mode from that task's overlay. setAutomation starts a fresh run, clearing the team
 * input list and replacing automationList, whenever it is called while the mode is NONE.
 * keyDownGlobal is a static desktop-only handler that toggles fullscreen on Alt+Enter and saves
 * the choice.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.mvc.CurrScreen;

import java.util.ArrayList;

public enum Globals implements Disposable {
    instance;

    @SuppressWarnings("unused")
    public static final String TAG = Globals.class.getName();

    public CurrScreen currScreen = CurrScreen.NONE;
    /**
     * Kept private so changes go through setAutomation, which handles the reset when leaving NONE.
     */
    private LevelAutomation automation = LevelAutomation.NONE;
    public ArrayList<AutomatedTask> automationList = new ArrayList<AutomatedTask>();

    @Override
    public void dispose() {
        // Nothing to dispose
    }

    public static Globals getInstance() {
        return instance;
    }

    public void setAutomation(final LevelAutomation automation) {
        Gdx.app.log(TAG, "setting automation to:" + automation.name());

        // Starting a new automation run resets the input and automation lists
        if (this.automation == LevelAutomation.NONE) {
            Team.instance.inputList.clear();

            Gdx.app.log(TAG, "creating new automation list");
            automationList = new ArrayList<AutomatedTask>();
        }

        this.automation = automation;
    }

    public LevelAutomation getAutomation() {
        return this.automation;
    }

    /**
     * Only reads the first task and does not remove it. A task whose overlay is none of INTERACT,
     * UP, DOWN, LEFT, RIGHT or GOTO leaves the mode unchanged.
     */
    public void setNextAutomation() {
        // There is something left in the list
        if (automationList.size() > 0) {
            AutomatedTask task = automationList.get(0);

            if (task.overlayEnum == OverlayEnum.INTERACT) {
                Gdx.app.log(TAG, "nextAutomation = conversation");
                setAutomation(LevelAutomation.CONVERSATION);
            } else if (task.overlayEnum == OverlayEnum.UP || task.overlayEnum == OverlayEnum.DOWN || task.overlayEnum == OverlayEnum.LEFT || task.overlayEnum == OverlayEnum.RIGHT) {
                Gdx.app.log(TAG, "nextAutomation = move");
                setAutomation(LevelAutomation.ALL);
            } else if (task.overlayEnum == OverlayEnum.GOTO) {
                Gdx.app.log(TAG, "nextAutomation = GOTO");
                setAutomation(LevelAutomation.GOTOLEVEL);
            }
        }
        // If automation list is empty, we're done!
        else {
            Gdx.app.log(TAG, "nextAutomation = none");
            setAutomation(LevelAutomation.NONE);
        }
    }

    /**
     * Returns true only when the key combination was handled, and always false off desktop, so
     * callers can pass other keys on.
     */
    public static boolean keyDownGlobal(final int keycode) {
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            return false;
        }

        Gdx.app.debug(TAG, "keyDownGlobal: " + keycode);

        // Alt + enter toggle full screen
        if ((Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.ALT_RIGHT)) && keycode == Input.Keys.ENTER) {
            Graphics.Monitor primaryMonitor = Gdx.graphics.getMonitor();
            Graphics.DisplayMode primaryDesktopMode = Gdx.graphics.getDisplayMode(primaryMonitor);
            Graphics.DisplayMode[] modes = Gdx.graphics.getDisplayModes(primaryMonitor);

            // Saved resolution values fall back to the primary monitor's current mode when a key
            // is missing.
            Preferences configPrefs = Gdx.app.getPreferences("com.lanrinia.concordia.options");
            int resWidth = configPrefs.getInteger("resWidth", primaryDesktopMode.width);
            int resHeight = configPrefs.getInteger("resHeight", primaryDesktopMode.height);
            int resRR = configPrefs.getInteger("resRefreshRate", primaryDesktopMode.refreshRate);

            int resBPP = configPrefs.getInteger("resBitsPerPixel", primaryDesktopMode.bitsPerPixel);

            // The toggled flag is saved before the display changes, so the new state persists even
            // if the mode switch misbehaves.
            OptionsPreferences.instance.isFullscreen = !OptionsPreferences.instance.isFullscreen;

            OptionsPreferences.instance.save();

            if (OptionsPreferences.instance.isFullscreen) {
                int index = -1;

                for (int i = 0; i < modes.length; i++) {
                    // A mode is chosen only if width, height, refresh rate and bits per pixel all
                    // match the saved values; for example, a saved 60 Hz entry will not match a 59
                    // Hz mode.
                    if (modes[i].width == resWidth && modes[i].height == resHeight && modes[i].refreshRate == resRR && modes[i].bitsPerPixel == resBPP) {
                        index = i;
                        break;
                    }
                }

                // With no exact match, fullscreen uses the monitor's current desktop mode.
                if (index == -1) {
                    Gdx.graphics.setFullscreenMode(primaryDesktopMode);
                } else {
                    Gdx.graphics.setFullscreenMode(modes[index]);
                }
            } else {
                // Going windowed uses the saved width and height, or the desktop size if none were
                // saved.
                Gdx.graphics.setWindowedMode(resWidth, resHeight);
            }

            return true;
        }

        return false;
    }
}
