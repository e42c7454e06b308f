/*
 * Runs the flashback scene: scripted walks past columns of guards, a white fade, a reload of this
 * same level at (51, 23), and the door to the ship. Every goToView call first revives all four
 * party members at full HP and AP. Start tile (0, 1) then queues a 27-task walk, tile (17, 33)
 * starts the fade and 0.6 s later swaps in a fresh instance of this level, and tile (51, 20) leads
 * to ShipIntro. automateHandler returns true for ids 1 and 2 without doing anything else.
 */
package com.lanrinia.concordia.levels.rayand;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.ScreenFadeAction;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.sorost.ShipIntro;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class RayandIntroFlashback extends Level {
    private static final String tileMap = "rayand_intro_flashback.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.ocean_waves;

    /**
     * Created only by the (17, 33) branch, so dispose has to cope with it being null or already
     * disposed.
     */
    private ScreenFadeAction screenFadeAction;

    public RayandIntroFlashback(final Concordia game, final int x, final int y,
                                final Move direction) {
        super(game, x, y, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.rayand_intro_flashback;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(final Vector2 tilePosStart) {
        // Runs on every call before the tile check, so even a non-exit tile restores the party;
        // players must hold at least four entries.
        for (int i = 0; i < 4; ++i) {
            GamePreferences.instance.players[i].revive();
            GamePreferences.instance.players[i].increaseHp(GamePreferences.instance.players[i].getMaxHp());
            GamePreferences.instance.players[i].increaseAp(GamePreferences.instance.players[i].getMaxAp());
        }

        int stpX = Math.round(tilePosStart.x);
        int stpY = Math.round(tilePosStart.y);

        // Queue layout: 6 UP then INTERACT 0, 1; three groups of 4 UP ending in INTERACT 0, 2,
        // then 0, 3, then 0, 4; then 4 UP and TRANSITION, 27 tasks in all.
        if ((stpX == 0 && stpY == 1)) {
            // Clearing before setting ALL keeps older tasks from running ahead of this walk.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));

            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));

            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));

            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));

            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.TRANSITION));
        }
        else if (stpX == 17 && stpY == 33) {
            // The fade image is sized to the stage in whole units and added as an actor, then the
            // fade action is started on the same stage.
            screenFadeAction = new ScreenFadeAction(0.5f, 2f, 1f, Color.WHITE);
            Stage stage = game.levelScreen.levelUi.stage;
            screenFadeAction.resize(Math.round(stage.getWidth()), Math.round(stage.getHeight()));
            stage.addActor(screenFadeAction.fadeImage);
            stage.addAction(screenFadeAction);
            // The callback runs once, 0.6 s after being queued, because its act returns true on
            // the first call.
            stage.addAction(Actions.delay(0.6f, new Action() {
                @Override
                public boolean act(float delta) {
                    Globals.getInstance().automationList.clear();
                    Globals.getInstance().setAutomation(LevelAutomation.NONE);
                    // The current level is replaced by a new instance of this class at (51, 23);
                    // its constructor sets the GamePreferences level to the flashback before
                    // saveContinue(51, 23) runs, the same position RayandIntro saves.
                    game.levelScreen.levelModel.setCurrLevel(new RayandIntroFlashback(
                            game, 51, 23, Move.DOWN));
                    GamePreferences.instance.saveContinue(51, 23);

                    // Automation is turned back on only after the swap, so the single INTERACT 0,
                    // 5 task sits in an otherwise empty queue.
                    Globals.getInstance().setAutomation(LevelAutomation.ALL);
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
                    return true;
                }
             }));
        }
        else if (stpX == 51 && stpY == 20) { // door to sorost ship
            return new ShipIntro(game, 17, 28, Move.DOWN);
        }
        return null;
    }

    private void addNpcs() {
        // 24 guards from one sprite pack, six per column at x = 15, 16, 18 and 19, with rows
        // running from 16 down to -48.
        npcs = new NpcGroup("chars/guard.pack");

        npcs.addGuard(15, 14, Move.UP);
        npcs.addGuard(15, 9, Move.UP);
        npcs.addGuard(15, 3, Move.UP);
        npcs.addGuard(15, 0, Move.UP);
        npcs.addGuard(15, -32, Move.UP);
        npcs.addGuard(15, -36, Move.UP);

        npcs.addGuard(16, 12, Move.UP);
        npcs.addGuard(16, 7, Move.UP);
        npcs.addGuard(16, 2, Move.UP);
        npcs.addGuard(16, -8, Move.UP);
        npcs.addGuard(16, -16, Move.UP);
        npcs.addGuard(16, -46, Move.UP);

        npcs.addGuard(18, 10, Move.UP);
        npcs.addGuard(18, 2, Move.UP);
        npcs.addGuard(18, -5, Move.UP);
        npcs.addGuard(18, -19, Move.UP);
        npcs.addGuard(18, -22, Move.UP);
        npcs.addGuard(18, -41, Move.UP);

        npcs.addGuard(19, 16, Move.UP);
        npcs.addGuard(19, -2, Move.UP);
        npcs.addGuard(19, -11, Move.UP);
        npcs.addGuard(19, -15, Move.UP);
        npcs.addGuard(19, -28, Move.UP);
        npcs.addGuard(19, -48, Move.UP);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (screenFadeAction != null) {
            // super.dispose runs first; a RuntimeException from disposing the fade is logged and
            // swallowed, so dispose still returns normally.
            try {
                screenFadeAction.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "screenFadeAction already disposed");
            }
        }

    }

    @Override
    public boolean automateHandler(final LevelUI ui, final int id) {
        // Ids 1 and 2 return true with no side effect; every other id returns false.
        if (id == 1) {
            return true;
        } else if (id == 2) {
            return true;
        }
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(final String file) {
        return null;
    }
}
