/*
 * A cutscene level on the shared demon cutscene map and music that stores its own level enum and
 * shows two looping animated NPCs. goToView is driven by rounded trigger points. At (0, 1) it
 * clears the global automation list, enables full automation and queues an interact at (0, 1),
 * then moves to (0, 2) and (0, 1). At (0, 2) it returns MountVespaF1 at (31, 14) facing up. At the
 * same time it queues a 1.1 second delayed action that sets the front party member's alpha to 1.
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
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF1;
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

public class BeralithDemonCutscene extends Level {
    private static final String tileMap = "demon_cutscene.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.demon_king;

    public BeralithDemonCutscene(Concordia game, int spawnX, int spawnY, Move facing) {
        super(game, spawnX, spawnY, tileMap, musicFile, facing, false);

        // Store in game state
        GamePreferences.instance.level = LevelEnum.beralith_demon_cutscene;
        // The team's location is set to NONE while this scene is the current level.
        Team.instance.currLocation = Constants.Location.NONE;

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 col){
        // Coordinates are rounded half up before comparison, so (0.5, 0.6) counts as (1, 1) and
        // matches neither branch.
        int x = Math.round(col.x);
        int y = Math.round(col.y);

        if (x == 0 && y == 1) {
            // script first cutscene
            Globals.getInstance().automationList.clear();
            // Automation is switched on after the list is cleared and before the three tasks are
            // queued, so the list only holds this scene's script.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,2));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO,0,1));
        }
        else if (x == 0 && y == 2) {
            Action action = new Action() {
                @Override
                public boolean act(float f) {
                    Team.instance.front().setAlpha(1f);
                    return true;
                }
            };
            // Queued on the level UI stage rather than run now, so the alpha reset still fires
            // after the level returned below has taken over.
            game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f,action));
            return new MountVespaF1(game, 31, 14, Move.UP);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/cutscene_chars.pack");
        // The index array {1, 16, 1, 17} returns to 1 between 16 and 17, and this NPC's offset is
        // set to 30.
        npcs.addMultiAnimatedNpc(new int[] {1, 16, 1, 17}, 0.35f, 29, 42, Move.UP).offset = 30;
        // Placed three tiles above the first NPC (y 45 against 42) and facing the opposite way,
        // with offset 0.
        npcs.addMultiAnimatedNpc(new int[] {13, 14, 15}, 0.35f, 29, 45, Move.DOWN).offset = 0;
    }

    /**
     * Every step returns true; this scene does no step-specific work.
     */
    public boolean automateHandler(LevelUI ui, int step){
        return true;
    }

    @Override
    public BattleMap getBattleMapFile(String battleMapFile) {
        // Nothing needed here
        return null;
    }
}
