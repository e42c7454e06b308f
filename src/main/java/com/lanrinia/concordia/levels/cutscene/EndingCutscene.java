/*
 * Plays a four-part ending in which each instance handles one cutscene index from 0 to 3, loading
 * its own map and NPC set and filling the shared automation list with a scripted walk. The
 * script's GOTO targets are read by goToView as cues: (0,1) starts a black screen fade, (0,2),
 * (0,3) and (0,4) build the following index after a one-second stage delay, and (0,8) moves on to
 * DaleRestored. Indexes 0 to 2 also type one ending string into a translucent box at the top of
 * the view. The box, label and fade live in a private Group that renderOverlay both advances and
 * draws every frame.
 */
package com.lanrinia.concordia.levels.cutscene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.EndingTypingAction;
import com.lanrinia.concordia.actions.ScreenFadeAction;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.dale.DaleRestored;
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

public class EndingCutscene extends Level {

    /**
     * Not final, because each constructor branch rewrites it. The super call at the start of the
     * next constructor therefore receives the map of the previously built cutscene, and the branch
     * then stores the right map in the inherited field.
     */
    private static String tileMap = "ending_sorost_cutscene.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.opening;

    /**
     * Holds the text box, label and fade image and runs their actions. It is attached to no stage,
     * so nothing in it moves unless renderOverlay calls act on it.
     */
    public Group group;

    private Pixmap textBgBlack;
    private Texture textBgTexture;
    private Image textBg;
    private Label text;

    /**
     * Own batch for drawing the group; it is released in dispose.
     */
    private SpriteBatch batch;

    /**
     * Ending strings indexed by cutsceneIndex. There are only three because index 3 never calls
     * initTextResources.
     */
    private String texts[];
    private EndingTypingAction endingTypingAction;
    private Action textAction;
    private ScreenFadeAction screenFadeAction;
    /**
     * 0 to 3 selects NPCs, map, script and text. Any other value leaves the automation list as it
     * was and creates no fade, so renderOverlay draws nothing.
     */
    private int cutsceneIndex;

    public EndingCutscene(Concordia g, int startX, int startY, Move direction, int cIndex) {
        super(g, startX, startY, tileMap, musicFile, direction, false);

        GamePreferences.instance.level = LevelEnum.ending_cutscene;
        Team.instance.currLocation = Constants.Location.NONE;
        group = new Group();
        batch = new SpriteBatch();

        cutsceneIndex = cIndex;
        texts = new String[] {
                Assets.instance.gameStrings.get("ending_text1"),
                Assets.instance.gameStrings.get("ending_text2"),
                Assets.instance.gameStrings.get("ending_text3")
        };

        // Indexes 0 to 2 differ only in NPCs, map, walking direction and final GOTO y. That y (2,
        // 3 or 4) is the goToView cue that loads the next index.
        if (cutsceneIndex == 0) {
            addSorostNpcs();
            tileMap = "ending_sorost_cutscene.tmx";
            super.tileMap = tileMap;

            setUpAutomation(2, OverlayEnum.RIGHT);
            initTextResources();
        } else if (cutsceneIndex == 1) {
            addBravellaNpcs();
            tileMap = "ending_bravella_cutscene.tmx";
            super.tileMap = tileMap;

            setUpAutomation(3, OverlayEnum.UP);
            initTextResources();
        } else if (cutsceneIndex == 2) {
            addKariNpcs();
            tileMap = "ending_kari_cutscene.tmx";
            super.tileMap = tileMap;

            setUpAutomation(4, OverlayEnum.RIGHT);
            initTextResources();
        } else if (cutsceneIndex == 3) {
            addRayandNpcs();
            tileMap = "ending_rayand_path_cutscene.tmx";
            super.tileMap = tileMap;

            // Makes the lead character fully opaque. Index 3 shows no text box and builds its fade
            // directly.
            Team.instance.front().setAlpha(1f);

            // screenFadeAction is still null in a new instance, so only the creation below takes
            // effect here.
            if (screenFadeAction != null) {
                group.removeActor(screenFadeAction.fadeImage);
                group.removeAction(screenFadeAction);
                try { screenFadeAction.dispose(); } catch (RuntimeException exception) { Gdx.app.log(TAG, "screenFadeAction already disposed"); }
            }
            screenFadeAction = new ScreenFadeAction(0f, 2f, 0.5f, Color.BLACK);
            group.addActor(screenFadeAction.fadeImage);
            group.addAction(screenFadeAction);

            // Script for index 3: one DOWN step, an INTERACT carrying (0,1), then GOTO (0,8).
            // goToView answers that GOTO with DaleRestored at (33,14) facing up.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 8));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        }
    }

    /**
     * Replaces the shared automation list with 34 steps in moveDirection, a GOTO (0,1) cue, three
     * more steps and a final GOTO (0,targetY), 39 tasks in all. For index 0 that means 34 RIGHT
     * steps, the fade cue, 3 RIGHT steps and then GOTO (0,2), which goToView turns into the switch
     * to index 1. Changing the step counts moves the point at which the fade and the switch
     * happen.
     */
    private void setUpAutomation(int targetY, OverlayEnum moveDirection) {
        // Clearing first keeps tasks left over from the previous cutscene out of this script.
        Globals.getInstance().automationList.clear();
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        // Midway cue: goToView starts the black fade here and pops this task before the last three
        // steps run.
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(moveDirection));
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, targetY));
    }

    /**
     * Builds the top text box and label, queues the typing of texts[cutsceneIndex] behind a 2.4 s
     * delay, and replaces the fade. The old pixmap and texture are disposed first so that a repeat
     * call does not leave them allocated.
     */
    public void initTextResources() {
        if (textBgTexture != null) textBgTexture.dispose();
        if (textBgBlack != null) textBgBlack.dispose();
        // A single 1x1 pixel of black at 55% opacity, which the Image stretches to the box bounds.
        textBgBlack = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        textBgBlack.setColor(0f, 0f, 0f, 0.55f);
        textBgBlack.fillRectangle(0, 0, 1, 1);
        textBgTexture = new Texture(textBgBlack);
        textBg = new Image(textBgTexture);
        // Starting bounds in screen units cover the top quarter of the screen, inset 6 on each
        // side. With a height of 480, for example, y is 366 and the height is 108. renderOverlay
        // later recomputes these bounds from the viewport.
        textBg.setBounds(Math.round(6f), Math.round((Constants.SCREEN_HEIGHT * 3f / 4f) + 6f), Math.round(Constants.SCREEN_WIDTH - 12f), Math.round((Constants.SCREEN_HEIGHT / 4f) - 12f));
        group.addActor(textBg);

        text = new Label("", Constants.SKIN, "blank");
        // The label sits 6 further inside the box on the left and right. Its bottom is 10 above
        // the box's bottom and its top is 2 below the box's top.
        text.setBounds(Math.round(12f), Math.round((Constants.SCREEN_HEIGHT * 3f / 4f) + 4f + 6f + 6f), Math.round(Constants.SCREEN_WIDTH - 12f - 12f), Math.round((Constants.SCREEN_HEIGHT / 4f) - 12f - 12f));
        text.setWrap(true);
        text.setAlignment(Align.topLeft);
        group.addActor(text);

        endingTypingAction = new EndingTypingAction(texts[cutsceneIndex], this, 20);
        // The delay lives on the group, so the typing only advances while renderOverlay calls
        // group.act.
        textAction = Actions.delay(2.4f, endingTypingAction);
        group.addAction(textAction);

        // To replace a fade, its image and action are detached from the group before it is
        // disposed. If it was already disposed, the failure is logged rather than thrown.
        if (screenFadeAction != null) {
            group.removeActor(screenFadeAction.fadeImage);
            group.removeAction(screenFadeAction);
            try { screenFadeAction.dispose(); } catch (RuntimeException exception) { Gdx.app.log(TAG, "screenFadeAction already disposed"); }
        }
        screenFadeAction = new ScreenFadeAction(0f, 2f, 0.5f, Color.BLACK);
        group.addActor(screenFadeAction.fadeImage);
        group.addAction(screenFadeAction);
    }

    public void setMessage(String message) {
        text.setText(message);
    }

    /**
     * Shows the first relevantLength-1 characters: 5 gives message.substring(0,4), and 0 or 1 both
     * give an empty label. A relevantLength above message.length()+1 makes substring throw.
     */
    public void setMessage(String message, int relevantLength) {
        int len = Math.max(relevantLength, 1);
        text.setText(message.substring(0, len - 1));
    }

    /**
     * Reads the rounded target as a cue rather than a map exit. Cues 1 to 4 pop the finished head
     * task, start the next one themselves and return null to stay on this level. Cue 8 returns the
     * next level, and any other position returns null with the list untouched.
     */
    @Override
    public Level goToView(Vector2 nextPos) {
        int nextXPos = Math.round(nextPos.x);
        int nextYPos= Math.round(nextPos.y);

        if (nextXPos == 0 && nextYPos == 1) {
            if (screenFadeAction != null) {
                group.removeActor(screenFadeAction.fadeImage);
                group.removeAction(screenFadeAction);
                try { screenFadeAction.dispose(); } catch (RuntimeException exception) { Gdx.app.log(TAG, "screenFadeAction already disposed"); }
            }
            screenFadeAction = new ScreenFadeAction(0.5f, 4f, 0f, Color.BLACK);
            group.addActor(screenFadeAction.fadeImage);
            group.addAction(screenFadeAction);

            // Removing index 0 relies on the GOTO being handled sitting at the head of the list;
            // setNextAutomation then starts whatever follows it.
            Globals.getInstance().automationList.remove(0);
            Globals.getInstance().setNextAutomation();
            return null;
        } else if (nextXPos == 0 && nextYPos == 2) {
            // Cue 2 ends index 0, and showBravella defers the switch to index 1 by one second.
            showBravella();

            Globals.getInstance().automationList.remove(0);
            Globals.getInstance().setNextAutomation();
            return null;
        } else if (nextXPos == 0 && nextYPos == 3) {
            showKari();

            Globals.getInstance().automationList.remove(0);
            Globals.getInstance().setNextAutomation();
            return null;
        } else if (nextXPos == 0 && nextYPos == 4) {
            showRayand();

            Globals.getInstance().automationList.remove(0);
            Globals.getInstance().setNextAutomation();
            return null;
        } else if (nextXPos == 0 && nextYPos == 8) {
            // Cue 8 ends the whole ending by returning DaleRestored, without popping the list.
            return new DaleRestored(game, 33, 14, Move.UP);
        }
        return null;
    }

    /**
     * Queues a one-shot stage action that, one second later, replaces the current level with index
     * 1 starting at (29,11) facing down.
     */
    private void showBravella() {
        Action endCutsceneAction = new Action() {
            @Override
            public boolean act(float delta) {
                game.levelScreen.levelUi.stage.getRoot().removeAction(this);
                game.levelScreen.levelModel.setCurrLevel(new EndingCutscene(game, 29, 11, Move.DOWN, 1));
                return true;
            }
        };

        game.levelScreen.levelUi.stage.addAction(Actions.delay(1f, endCutsceneAction));
    }

    /**
     * Same as showBravella, but for index 2 starting at (13,19).
     */
    private void showKari() {
        Action endCutsceneAction = new Action() {
            @Override
            public boolean act(float delta) {
                game.levelScreen.levelUi.stage.getRoot().removeAction(this);
                game.levelScreen.levelModel.setCurrLevel(new EndingCutscene(game, 13, 19, Move.DOWN, 2));
                return true;
            }
        };

        game.levelScreen.levelUi.stage.addAction(Actions.delay(1f, endCutsceneAction));
    }

    /**
     * Same as showBravella, but for index 3 starting at (16,31).
     */
    private void showRayand() {
        Action endCutsceneAction = new Action() {
            @Override
            public boolean act(float delta) {
                game.levelScreen.levelUi.stage.getRoot().removeAction(this);
                game.levelScreen.levelModel.setCurrLevel(new EndingCutscene(game, 16, 31, Move.DOWN, 3));
                return true;
            }
        };

        game.levelScreen.levelUi.stage.addAction(Actions.delay(1f, endCutsceneAction));
    }

    private void addSorostNpcs() {
        // Assigning the inherited npcs field replaces whatever group it held with this index's set
        // from its own pack.
        npcs = new NpcGroup("chars/sorost_chars.pack");
        npcs.addNpc(31, 45, 18, Move.RIGHT);
        npcs.addNpc(20, 46, 18, Move.LEFT);
        npcs.addNpc( 3, 43, 20, Move.RIGHT);
        npcs.addNpc( 5, 47, 20, Move.UP);
        npcs.addNpc( 8, 56, 18, Move.DOWN);
        npcs.addNpc(10, 60, 22, Move.DOWN);
        npcs.addNpc(15, 60, 21, Move.UP);
        npcs.addNpc(16, 64, 22, Move.LEFT);
        npcs.addNpc(23, 69, 19, Move.DOWN);
        npcs.addNpc(24, 69, 18, Move.UP);
        npcs.addNpc(29, 79, 21, Move.UP);
    }

    private void addBravellaNpcs() {
        npcs = new NpcGroup("chars/bravella_chars.pack");
        npcs.addNpc(4, 25, 31);
        npcs.addNpc(6, 23, 24, Move.RIGHT);
        npcs.addNpc(5, 34, 26, Move.RIGHT);
        npcs.addNpc(9, 35, 26, Move.LEFT);
        npcs.addNpc(8, 39, 15, Move.UP);
        npcs.addNpc(1, 29, 36, Move.DOWN);
        npcs.addNpc(4, 26, 36, Move.DOWN);
        npcs.addNpc(4, 27, 36, Move.DOWN);
        npcs.addNpc(4, 31, 36, Move.DOWN);
        npcs.addNpc(4, 32, 36, Move.DOWN);
        npcs.addNpc(20, 32, 33, Move.LEFT);
        npcs.addNpc(21, 32, 32, Move.LEFT);
        npcs.addNpc(18, 25, 16, Move.RIGHT);
        npcs.addNpc(19, 26, 16, Move.LEFT);
        npcs.addNpc( 2, 27, 22, Move.LEFT);
        npcs.addNpc( 3, 30, 25, Move.UP);
        npcs.addNpc(16, 27, 29, Move.DOWN);
        npcs.addNpc(17, 33, 22, Move.LEFT);
    }

    private void addKariNpcs() {
        npcs = new NpcGroup("chars/small_town_chars.pack");
        npcs.addNpc(17, 27, 17, Move.UP);
        npcs.addNpc(18, 28, 17, Move.UP);
        npcs.addNpc(1, 25, 21, Move.RIGHT);
        npcs.addNpc(2, 26, 21, Move.LEFT);
        npcs.addNpc(5, 31, 21, Move.DOWN);
        npcs.addNpc(3, 41, 20, Move.RIGHT);
        npcs.addAnimatedNpc(14, 15, 19, 15, Move.RIGHT);
        npcs.addAnimatedNpc(14, 15, 29, 23, Move.UP);
    }

    private void addRayandNpcs() {
        npcs = new NpcGroup("chars/rayand_chars.pack");
        npcs.addNpc( 3, 17, 31, Move.DOWN);
        npcs.addNpc( 1, 18, 31, Move.LEFT);
        npcs.addNpc( 1, 15, 30, Move.RIGHT);
        npcs.addNpc( 1, 15, 33, Move.DOWN);
        npcs.addNpc( 1, 18, 33, Move.DOWN);
        npcs.addNpc( 4, 14, 32, Move.RIGHT);
        npcs.addNpc( 5, 19, 32, Move.LEFT);
        npcs.addNpc( 6, 14, 31, Move.RIGHT);
        npcs.addNpc( 7, 19, 31, Move.LEFT);
        npcs.addNpc( 8, 14, 30, Move.RIGHT);
        npcs.addNpc( 9, 19, 30, Move.LEFT);
        npcs.addNpc(10, 13, 32, Move.RIGHT);
        npcs.addNpc(16, 20, 31, Move.LEFT);
        npcs.addNpc(17, 20, 30, Move.LEFT);
        npcs.addNpc(18, 13, 30, Move.RIGHT);
        npcs.addNpc(19, 15, 29, Move.UP);
        npcs.addNpc(20, 16, 29, Move.UP);
        npcs.addNpc(21, 17, 29, Move.UP);
        npcs.addNpc(22, 18, 29, Move.UP);
        npcs.addNpc(23, 15, 28, Move.UP);
        npcs.addNpc(25, 12, 31, Move.RIGHT);
        npcs.addNpc(26, 12, 28, Move.UP);
        npcs.addNpc(27, 21, 32, Move.LEFT);
        npcs.addNpc(29, 21, 31, Move.LEFT);
    }

    @Override
    public void renderOverlay(OrthographicCamera camera, OrthographicCamera cameraGUI) {
        if (screenFadeAction != null && screenFadeAction.fadeImage != null) {
            group.act(Gdx.graphics.getDeltaTime());
            // The fade image is resized every frame to cover the whole viewport.
            screenFadeAction.fadeImage.setSize(camera.viewportWidth, camera.viewportHeight);
            // Re-anchors the box to the top quarter of the viewport and centres it horizontally.
            // If the viewport is 80 units wider than SCREEN_WIDTH, x becomes 40 + 6 = 46. The y
            // value is viewportHeight minus a quarter of the screen height, plus 6.
            if (textBg != null) textBg.setBounds((camera.viewportWidth - Constants.SCREEN_WIDTH) / 2f + 6f,
                    Math.round((camera.viewportHeight - Constants.SCREEN_HEIGHT / 4f) + 6f),
                    Math.round(Constants.SCREEN_WIDTH - 12f),
                    Math.round((Constants.SCREEN_HEIGHT / 4f) - 12f));
            if (text != null) text.setBounds((camera.viewportWidth - Constants.SCREEN_WIDTH) / 2f + 6f + 6f,
                    Math.round(((camera.viewportHeight - Constants.SCREEN_HEIGHT / 4f) + 4f + 6f + 6f)),
                    Math.round(Constants.SCREEN_WIDTH - 12f - 12f),
                    Math.round(Constants.SCREEN_HEIGHT / 4f - 12f - 12f));

            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            group.draw(batch, 1f);
            batch.end();
        }
    }

    /**
     * Step 1 hands over to the level UI's end action, and every step reports true.
     */
    @Override
    public boolean automateHandler(LevelUI ui, int step) {
        if (step == 1) {
            game.levelScreen.levelUi.setEndAction();
            return true;
        }
        return true;
    }

    /**
     * Releases the batch, pixmap, texture and fade after the base level. Clearing the group also
     * drops any pending typing or fade action. game is nulled last, so nothing on this instance
     * may use it afterwards.
     */
    @Override
    public void dispose() {
        super.dispose();

        group.clear();
        batch.dispose();
        if (textBgBlack != null) textBgBlack.dispose();
        if (textBgTexture != null) textBgTexture.dispose();

        if (screenFadeAction != null) {
            try { screenFadeAction.dispose(); } catch (RuntimeException exception) { Gdx.app.log(TAG, "screenFadeAction already disposed"); }
        }

        game = null;
    }

    /**
     * This cutscene has no battle maps.
     */
    @Override
    public BattleMap getBattleMapFile(String name) {
        return null;
    }
}
