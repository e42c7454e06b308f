/*
 * Runs a short scripted scene on its own map, then moves the party to Sevanna. The constructor
 * records the level in preferences and places two NPCs. goToView reads GOTO targets as cues: (0,1)
 * loads a three-task script and (0,2) returns Sevanna at (55,56) facing left. Step 1 of
 * automateHandler briefly adds an extra animated NPC, and a 0.6 s stage action then strips the
 * group back to a single NPC.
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
import com.lanrinia.concordia.levels.sevanna.Sevanna;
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

public class MountVespaDemonCutscene extends Level {

    private static final String tileMap = "demon_cutscene.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.demon_king;

    public MountVespaDemonCutscene(Concordia g, int startX, int startY, Move direction) {
        super(g, startX, startY, tileMap, musicFile, direction, false);

        GamePreferences.instance.level = LevelEnum.mount_vespa_demon_cutscene;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 nextPos) {
        int nextXPos = Math.round(nextPos.x);
        int nextYPos= Math.round(nextPos.y);

        // Cue (0,1) replaces the whole automation list instead of popping its head. The new list
        // is an INTERACT carrying (0,1), then GOTO (0,2), which reaches the exit branch below.
        if (nextXPos == 0 && nextYPos == 1) {
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        } else if (nextXPos == 0 && nextYPos == 2) {
            Action setFrontVisible = new Action() {
                @Override
                public boolean act(float delta) {
                    Team.instance.front().setAlpha(1f);
                    return true;
                }
            };

            // The delay is added to the stage before Sevanna is returned, so the lead character
            // becomes opaque 1.1 s into the new level.
            game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, setFrontVisible));
            return new Sevanna(game, 55, 56, Move.LEFT);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/cutscene_chars.pack");
        npcs.addNpc( 1, 29, 39,       Move.DOWN);
        // Stands on (29,38), next to the first NPC at (29,39), and takes the index list { 11, 12
        // }.
        npcs.addMultiAnimatedNpc(new int[] { 11, 12 }, 0.5f, 29, 38,       Move.UP);
    }

    @Override
    public boolean automateHandler(LevelUI ui, int step) {
        if (step == 1) {
            // Rebuilds the group so that the sequence 5 to 9 and back runs on (29,38) alongside
            // the 11/12 NPC and NPC 1. After 0.6 s the delayed action below clears the group again
            // and restores only NPC 1, dropping both animated entries.
            npcs.getNpcs().clear();
            npcs.addNpc( 1, 29, 39,       Move.DOWN);
            npcs.addMultiAnimatedNpc(new int[] { 5, 6, 7, 8, 9, 8, 7, 6 }, 0.12f, 29, 38, Move.DOWN);
            npcs.addMultiAnimatedNpc(new int[] { 11, 12 }, 0.5f, 29, 38, Move.UP);

            Action action = new Action() {
                @Override
                public boolean act(float delta) {
                    npcs.getNpcs().clear();
                    npcs.addNpc( 1, 29, 39,       Move.DOWN);
                    return true;
                }
            };

            ui.stage.addAction(Actions.delay(0.6f, action));
            return true;
        }

        // Other steps do nothing but report true.
        return true;
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        return null;
    }

}
