/*
 * Defines the boss version of the fifth Mount Vespa floor and scripts its cutscene. Reaching tile
 * (19, 21) in goToView queues eight automated tasks. automateHandler then reacts to steps 1 to 6
 * by editing the NPC list in place by index, fading one NPC, playing a sprite animation on the
 * stage and forcing the next conversation. The animation is kept in a field from step 5 so that
 * step 6 and dispose can reach it.
 */
package com.lanrinia.concordia.levels.mount_vespa;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.NpcAnimationAction;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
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

public class MountVespaF5Boss extends Level {
    /**
     * Atlas used by the step-5 animation, loaded from the constructor so it is ready by then.
     */
    private static final String npcAtlasFile = "chars/surveyor.pack";

    private static final String tileMap = "mount_vespa_f5_boss.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.mount_vespa;

    private NpcAnimationAction npcAnimationAction;

    public MountVespaF5Boss(Concordia game, int x, int y, Move move) {
        // The last base-class argument is false here and on the no-boss floor, but true on the
        // other floors.
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.mount_vespa_f5_boss;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
        setAutomation();
    }

    private void setAutomation() {
        // Load NPC animation pack into assetManager if not loaded
        if (!Assets.instance.assetManager.contains(npcAtlasFile, TextureAtlas.class)) {
            Assets.instance.assetManager.load(npcAtlasFile, TextureAtlas.class);
            // finishLoading blocks until every queued asset, this atlas included, is loaded.
            Assets.instance.assetManager.finishLoading();
        }
    }

    @Override
    public Level goToView(Vector2 tile) {
        int xTile = Math.round(tile.x);
        int yTile = Math.round(tile.y);

        if (xTile == 0 && yTile == 1) {
            // Setting this amount to 1 is what makes the fourth floor route to the no-boss version
            // afterwards.
            Team.instance.keyItemsList.get(9).setAmount(1);
            return new World(game, 113, 90, Move.RIGHT);
        } else if (xTile == 19 && yTile == 21) {
            // Clearing first means exactly these eight tasks run, in this order: an interaction,
            // four UP moves, a second interaction, then two GOTO tasks.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
        } else if (xTile == 22 && yTile == 16) {
            // Lands at (30, 25), beside the fourth floor's trigger at (30, 26).
            return new MountVespaF4(game, 30, 25, Move.DOWN);
        }

        return null;
    }

    @Override
    public BattleMap getBattleMapFile(String battle) {
        return BattleMap.vespa_b;
    }

    @Override
    public String getBattleIndex() {
        return "_vespa";
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/vespa_chars.pack");
        // Assuming each add appends, the two-frame NPC at (19, 22) is index 0, followed by the
        // NPCs at (19, 26), (18, 26), (20, 26) and (19, 29), the order automateHandler's indices
        // rely on.
        npcs.addMultiAnimatedNpc(new int[] {9, 10}, 0.5f, 19, 22, Move.DOWN);
        npcs.addNpc(4, 19, 26, Move.DOWN);
        npcs.addNpc(5, 18, 26, Move.DOWN);
        npcs.addNpc(5, 20, 26, Move.DOWN);
        npcs.addNpc(3, 19, 29, Move.LEFT);
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int step) {
        // Step 1 does nothing. Only steps 2 and 5 return true, and every other step falls through
        // to the final false.
        if (step == 1) {
            return false;
        } else if (step == 2) {
            // Fades the two-frame NPC at index 0, which stays in the list until step 3 removes it.
            npcs.getNpcs().get(0).setFade(1, 0, 0.7f);
            return true;
        } else if (step == 3) {
            npcs.getNpcs().remove(0);
            levelUi.inputManager.forceNextConversation();
        } else if (step == 4) {
            // The three new NPCs take the same spots. Removing index 0 three times then drops the
            // originals, leaving the (19, 29) NPC at index 0 and the new (19, 26) one at index 1.
            npcs.addNpc(1, 19, 26, Move.DOWN);
            npcs.addNpc(2, 18, 26, Move.DOWN);
            npcs.addNpc(2, 20, 26, Move.DOWN);
            npcs.getNpcs().remove(0);
            npcs.getNpcs().remove(0);
            npcs.getNpcs().remove(0);
            levelUi.inputManager.forceNextConversation();
        } else if (step == 5) {
            // Positioned from the camera viewport centre, e.g. an 800 by 480 viewport gives x =
            // 400 - 16 = 384 and y = 240 + 8 = 248.
            Stage stage = game.levelScreen.levelUi.stage;

            npcAnimationAction = new NpcAnimationAction(game.levelScreen.levelUi.stage, npcAtlasFile, Move.UP, 1.4f,
                    (stage.getCamera().viewportWidth / 2) - 16, (stage.getCamera().viewportHeight / 2) + 8, 0f,
                    64f);
            // Index 1 is the NPC added at (19, 26) in step 4, removed as the animation starts.
            npcs.getNpcs().remove(1);
            levelUi.stage.addAction(npcAnimationAction);
            return true;
        } else if (step == 6) {
            // Index 0 is the (19, 29) NPC, turned from LEFT to DOWN before eleven more NPCs are
            // added with offset 3.
            npcs.getNpcs().get(0).setCurrDirection(Move.DOWN);
            npcs.addNpc(1, 19, 28, Move.DOWN).offset = 3;
            npcs.addNpc(7, 17, 29, Move.DOWN).offset = 3;
            npcs.addNpc(8, 17, 30, Move.DOWN).offset = 3;
            npcs.addNpc(7, 18, 29, Move.DOWN).offset = 3;
            npcs.addNpc(8, 18, 30, Move.DOWN).offset = 3;
            npcs.addNpc(7, 20, 29, Move.DOWN).offset = 3;
            npcs.addNpc(8, 20, 30, Move.DOWN).offset = 3;
            npcs.addNpc(7, 21, 29, Move.DOWN).offset = 3;
            npcs.addNpc(8, 21, 30, Move.DOWN).offset = 3;
            npcs.addNpc(7, 23, 28, Move.DOWN).offset = 3;
            npcs.addNpc(8, 23, 29, Move.DOWN).offset = 3;

            // Takes the step-5 action off the stage root. The field keeps its reference so dispose
            // can still release it.
            levelUi.stage.getRoot().removeAction(npcAnimationAction);
            levelUi.inputManager.forceNextConversation();
        }

        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The field is null until step 5 runs, so leaving the floor earlier skips this.
        if (npcAnimationAction != null) {
            npcAnimationAction.dispose();
        }
    }
}
