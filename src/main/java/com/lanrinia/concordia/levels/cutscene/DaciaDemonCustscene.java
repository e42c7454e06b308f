/*
 * A cutscene level that loads the demon cutscene map, marks itself in saved state and places an
 * animated NPC directly next to a static one. goToView reacts to the rounded point (0, 1) by
 * scripting a run of automated moves: twelve UP steps, then an interact at (0, 1), then moves to
 * (0, 2) and (0, 1). At (0, 2) it hands over to the Sorost level at (30, 63) facing up. It also
 * schedules the front party member's alpha to be set to 1 after 1.1 seconds.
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
import com.lanrinia.concordia.levels.sorost.Sorost;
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

public class DaciaDemonCustscene extends Level {
    private static final String tileMap = "demon_cutscene.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.demon_king;

    public DaciaDemonCustscene(Concordia game, int spawnX, int spawnY, Move facing) {
        super(game, spawnX, spawnY, tileMap, musicFile, facing, false);

        // Store in game state
        GamePreferences.instance.level = LevelEnum.dacia_demon_custscene;
        Team.instance.currLocation = Constants.Location.NONE;

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 col){
        // Math.round on each float maps the collision point to whole tiles, so (-0.4, 1.2) still
        // reads as (0, 1).
        int x = Math.round(col.x);
        int y = Math.round(col.y);

        if (x == 0 && y == 1) {
            // script first cutscene
            Globals.getInstance().automationList.clear();
            // Any tasks left from an earlier script were cleared on the line above, so the queue
            // starts with the UP steps added next.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            // The counter only sets how many tasks are added: i runs from 38 to 49, which adds 50
            // - 38 = 12 UP tasks before the interact.
            for (int i = 38; i < 50; i++) {
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
            // The interact and the two moves are queued only after all twelve UP tasks.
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
            // The alpha reset is delayed on the UI stage by 1.1 seconds, so it runs after this
            // method has returned Sorost.
            game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f,action));
            return new Sorost(game, 30, 63, Move.UP);
        }

        // Points other than (0, 1) and (0, 2) return null.
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/cutscene_chars.pack");
        // The sequence 2, 3, 4, 3 steps up to 4 and back through 3, so the loop repeats without a
        // jump; 0.15f is faster than the 0.35f used by the other scenes.
        npcs.addMultiAnimatedNpc(new int[] {2, 3, 4, 3}, 0.15f, 29, 51, Move.DOWN);
        // Sits at y 50, one tile from the animated NPC at y 51.
        npcs.addNpc(1, 29, 50, Move.UP);
    }

    /**
     * Returns true for every step and does nothing else.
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
