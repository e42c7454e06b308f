/*
 * A cutscene level that shows three NPCs on the demon cutscene map and rebuilds them step by step
 * as the automated script advances. goToView queues only an interact at (0, 1) and a move to (0,
 * 2) when the rounded point (0, 1) is reached. Meanwhile automateHandler swaps NPCs for steps 1 to
 * 3. At (0, 2) the scene returns DemonOverworld at (62, 78) facing down, with the front party
 * member's alpha set to 1 after a 1.1 second stage delay. The npcs group is shared between
 * addNpcs, automateHandler and a delayed stage action, which all clear or add to it.
 */
package com.lanrinia.concordia.levels.cutscene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.demon.DemonOverworld;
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

public class DemonOverworldDemonCutscene extends Level {
    private static final String tileMap = "demon_cutscene.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.demon_king;

    public DemonOverworldDemonCutscene(Concordia game, int spawnX, int spawnY, Move facing) {
        super(game, spawnX, spawnY, tileMap, musicFile, facing, false);

        // Store in game state
        GamePreferences.instance.level = LevelEnum.demon_overworld_demon_cutscene;
        Team.instance.currLocation = Constants.Location.NONE;

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 col){
        int x = Math.round(col.x);
        int y = Math.round(col.y);

        if (x == 0 && y == 1) {
            // Unlike the other demon cutscenes, only two tasks follow; no return move to (0, 1) is
            // queued.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,2));
        }
        else if (x == 0 && y == 2) {
            Action action = new Action() {
                @Override
                public boolean act(float f) {
                    Team.instance.front().setAlpha(1f);
                    return true;
                }
            };
            game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f,action));
            // The alpha action above is queued on the stage before this level is built and
            // returned.
            return new DemonOverworld(game, 62, 78, Move.DOWN);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/cutscene_chars.pack");
        // NPC 1 starts at (29, 51) facing up, with two id-18 NPCs at (28, 49) and (30, 49).
        npcs.addNpc(1, 29, 51, Move.UP);
        npcs.addNpc(18, 28, 49, Move.UP);
        npcs.addNpc(18, 30, 49, Move.UP);
    }

    public boolean automateHandler(LevelUI ui, int step){
        if (step == 1) {
            // The whole group is rebuilt rather than edited, so the only change from addNpcs is
            // NPC 1 now facing down.
            npcs.getNpcs().clear();
            npcs.addNpc(1, 29, 51, Move.DOWN);
            npcs.addNpc(18, 28, 49, Move.UP);
            npcs.addNpc(18, 30, 49, Move.UP);

            // Move straight on to the next conversation
            ui.inputManager.forceNextConversation();
            // Step 1 is the only step that returns false; every other step, including unknown
            // ones, returns true.
            return false;
        } else if (step == 2) {
            // Added on top of the two static id-18 NPCs at the same tiles, which stay until the
            // delayed clear; the sequence rises from 5 to 9 and falls back to 6 so it loops
            // smoothly.
            npcs.addMultiAnimatedNpc(new int[] {5, 6, 7, 8, 9, 8, 7, 6}, 0.12f, 28, 49, Move.DOWN);
            npcs.addMultiAnimatedNpc(new int[] {5, 6, 7, 8, 9, 8, 7, 6}, 0.12f, 30, 49, Move.DOWN);

            Action action = new Action() {
                @Override
                public boolean act(float f) {
                    // After 0.6 seconds this removes both animations and both id-18 NPCs, leaving
                    // only NPC 1 facing down at (29, 51).
                    npcs.getNpcs().clear();
                    npcs.addNpc(1, 29, 51, Move.DOWN);
                    return true;
                }
            };
            // Scheduled on the passed-in ui's stage, so step 2 returns at once and the clear
            // happens later.
            ui.stage.addAction(Actions.delay(0.6f, action));
        } else if (step == 3) {
            // Step 3 adds three animations across x 28 to 30 on row 51 without clearing first; the
            // middle one shares (29, 51) with the remaining NPC 1.
            npcs.addMultiAnimatedNpc(new int[] {19, 22, 25, 28, 25, 22}, 0.1F, 28, 51, Move.DOWN).offset = 0;
            npcs.addMultiAnimatedNpc(new int[] {20, 23, 26, 29, 26, 23}, 0.1F, 29, 51, Move.DOWN).offset = 0;
            npcs.addMultiAnimatedNpc(new int[] {21, 24, 27, 30, 27, 24}, 0.1F, 30, 51, Move.DOWN).offset = 0;
        }

        return true;
    }

    @Override
    public BattleMap getBattleMapFile(String battleMapFile) {
        // Nothing needed here
        return null;
    }
}
