/*
 * Builds a map holding four statue npcs, with two exits and a repeatable scripted event. goToView
 * first clears the team's moving flag, then checks coordinates in order. It returns a Level for an
 * exit, or queues one interaction and two GOTO tasks when the team steps onto column 16.
 * automateHandler then fades the four statues in the order addNpcs created them.
 */
package com.lanrinia.concordia.levels.acharel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.rayand.RayandIntro;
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

public class AcharelIntroTop extends Level {

    private static final String tileMap = "acharel_intro_top.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.acharel;


    public AcharelIntroTop(Concordia game, int raw_x, int raw_y, Move direction_team_left) {
        super(game, raw_x, raw_y, tileMap, musicFile, direction_team_left, false);

        GamePreferences.instance.level = LevelEnum.acharel_intro_top;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        addNpcs();
    }


    @Override
    public Level goToView(Vector2 nextTile) {
        // The moving flag is cleared on every call, even when no tile rule matches.
        Team.instance.isMoving = false;
        //grab the coordinates of the event
        final int raw_x = Math.round(nextTile.x);
        final int raw_y = Math.round(nextTile.y);

        if (raw_x == 0 && raw_y == 1) {
            return new RayandIntro(game, 19, 11, Move.UP);
        }
        else if (raw_x == 22) {
            Gdx.app.log(TAG, "going to AcharelIntroEast");
            // The team arrives at (13,44), one column east of the x 12 exit tiles in
            // AcharelIntroEast.
            return new AcharelIntroEast(game, 13, 44, Move.RIGHT);
        }
        else if(raw_x == 16) {
            // No preferences flag is set here, so this sequence is queued again on every step onto
            // column 16.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
            return null;
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dungeon_chars.pack");

        npcs.addStatueNpc(29, 13, 22, Move.LEFT);
        npcs.addStatueNpc(30, 14, 22, Move.LEFT);

        // The second pair sits one row lower than the first pair and is given offset 26.
        npcs.addStatueNpc(29, 13, 23, Move.DOWN).offset = 26;
        npcs.addStatueNpc(30, 14, 23, Move.DOWN).offset = 26;
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int step) {
        // Indices 0 to 3 are the four statues in the order addNpcs added them, and all four get
        // the same fade arguments.
        npcs.getNpcs().get(0).setFade(1, 0, 0.7f);
        npcs.getNpcs().get(1).setFade(1, 0, 0.7f);
        npcs.getNpcs().get(2).setFade(1, 0, 0.7f);
        npcs.getNpcs().get(3).setFade(1, 0, 0.7f);
        return true;
    }

    @Override
    public BattleMap getBattleMapFile(String battleFile) {
        return BattleMap.acharel;
    }

    @Override
    public String getBattleIndex() {
        return "_acharel";
    }

}
