/*
 * Scripts the opening scene on the throne-room map: queued automation walks the party up, a second
 * NPC is added and faded in, an explosion plays and the screen fades out. goToView sets up the
 * script when the start tile is (0, 1) and switches to the ship cutscene at (0, 2).
 * automateHandler performs the steps for ids 1 to 3. The explosion actor is built in the
 * constructor, while the fade action exists only once step 3 has run, and dispose releases
 * whichever of the two exist.
 */
package com.lanrinia.concordia.levels.rayand;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.GameOverAction;
import com.lanrinia.concordia.actions.NpcAlphaAction;
import com.lanrinia.concordia.actors.RayandExplosionAnimation;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.screens.cutscenes.ShipIntroCutscene;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class RayandIntro extends Level {
    private static final String tileMap = "rayand_king.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.rayand;

    /**
     * Set only by step 3 of automateHandler, so it stays null if the scene ends before that step.
     */
    private GameOverAction transitionAction;
    private RayandExplosionAnimation explosion;

    public RayandIntro(final Concordia game, final int x, final int y,
            final Move direction) {
        super(game, x, y, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.rayand_intro;
        Team.instance.currLocation = Constants.Location.NONE;
        // Positioned at the centre of the screen in screen units, not on a map tile.
        explosion = new RayandExplosionAnimation(Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2);
        addNpcs();
    }

    @Override
    public Level goToView(final Vector2 tilePosStart) {
        int stpX = Math.round(tilePosStart.x);
        int stpY = Math.round(tilePosStart.y);

        if ((stpX == 0 && stpY == 1)) {
            // Clearing first keeps tasks left over from earlier automation out of the scripted
            // sequence.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            GamePreferences.instance.warpHelper.addLocation(LevelEnum.sorost, game);
            // The level field is switched to the flashback only for the saveContinue(51, 23) call
            // and restored right after; 51, 23 is also where RayandIntroFlashback re-creates
            // itself after its fade.
            GamePreferences.instance.level = LevelEnum.rayand_intro_flashback;
            GamePreferences.instance.saveContinue(51, 23);
            GamePreferences.instance.level = LevelEnum.rayand_intro;


            // Order matters: 27 UP steps, then INTERACT 0, 1, then GOTO tasks for (0, 2) and (0,
            // 1), matching the two tiles this method checks.
            for (int i = 0; i < 27; ++i) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        }
        else if ((stpX == 0 && stpY == 2)) {
            // Empties the queue and turns automation off, then replaces the whole screen with the
            // ship intro cutscene.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.NONE);

            game.setScreen(new ShipIntroCutscene(game));
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/rayand_intro.pack");
        npcs.addNpc(1, 19, 41);
    }

    @Override
    public boolean automateHandler(final LevelUI ui, final int id) {

        if (id == 1) {
            Gdx.app.log(TAG, "fade in demon");
            // Step 1 adds the NPC with id 2 beside the existing one and attaches its alpha action
            // to the conversation window group, so the fade runs as part of that group's actions.
            AbstractNpc demonKing = npcs.addNpc(2, 21, 41);
            NpcAlphaAction npcAlphaAction = new NpcAlphaAction(demonKing, 0, 0.6f, 0, 1.0f);
            ui.convWindow.group.addAction(npcAlphaAction);
            MusicManager.instance.playBackgroundMusic(MusicFileEnum.demon_king, false);
            return true;
        }
        else if (id == 2) {
            Gdx.app.log(TAG, "explosion");
            MusicManager.instance.stopBackgroundMusic();
            MusicManager.instance.playSound(SoundFileEnum.flare);
            // Index 0 makes the explosion the first child of the group, so it is drawn beneath the
            // group's other actors.
            ui.convWindow.group.addActorAt(0, explosion);
            // Setting DEAD and then refreshing the front member's animation makes the party show
            // its DEAD direction animation.
            Team.instance.currDirection = Move.DEAD;
            Team.instance.front().setDirectionAnim();
            return true;
        }
        else if (id == 3) {
            // Sized to the current window; the action and its fadeImage are both added to the
            // level UI stage, the image as an actor.
            transitionAction = new GameOverAction(1.5f, Math.round(Gdx.graphics.getWidth()),
                    Math.round(Gdx.graphics.getHeight()));

            game.levelScreen.levelUi.stage.addAction(transitionAction);
            game.levelScreen.levelUi.stage.addActor(transitionAction.fadeImage);
            return true;
        }
        // Ids other than 1 to 3 fall through to false.
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        // explosion is set in the constructor, but transitionAction stays null unless step 3 ran,
        // so each is checked before disposal.
        if (explosion != null) {
            explosion.dispose();
        }
        if (transitionAction != null) {
            transitionAction.dispose();
        }
    }

    @Override
    public BattleMap getBattleMapFile(final String file) {
        return null;
    }

}
