/*
 * Main room of the house group. The constructor records the level, sets the team location to NONE
 * and adds one NPC entry. goToView maps exit tiles to new levels or returns null. automateHandler
 * ignores its action and queues a single INTERACT task whose final argument depends on saved
 * progress.
 */
package com.lanrinia.concordia.levels.abrams_house;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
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

public class AbramsHouseMain extends Level {

    private static final String tileMap = "abrams_house_main.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public AbramsHouseMain(Concordia game, int x, int y, Move initialDirection) {
        super(game, x, y, tileMap, musicFile, initialDirection, false);
        GamePreferences.instance.level = LevelEnum.abrams_house_main;
        Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
    }

    @Override
    public Level goToView(Vector2 loc) { 
        int x = Math.round(loc.x);
        int y = Math.round(loc.y);

        // Paired tiles such as (25, 12) and (26, 12) form one two-tile exit with a single arrival
        // point.
        if ((x == 25 && y == 12) || (x == 26 && y == 12)) {
            return new AbramsHouseOutside(game, 25, 16, Move.DOWN); 
        } else if ((x == 13 && y == 24) || (x == 13 && y == 25)) {
            return new AbramsHouseWestHall(game, 35, 19, Move.LEFT); 
        } else if ((x == 38 && y == 24) || (x == 38 && y == 25)) {
            return new AbramsHouseEast(game, 15, 23, Move.RIGHT); 
        } else if (x == 19 && y == 22) {
            return new AbramsHouseBack(game, 17, 12, Move.UP); 
        } else if (x == 32 && y == 22) {
            return new AbramsHouseBack(game, 30, 12, Move.UP); 
        }

        return null;
    }

    private void addNpcs() {
    	npcs = new NpcGroup("chars/small_town_chars.pack");   
        // The arguments 6, 29, 17 are the same ones AbramsHouseMainSara uses, where only the
        // direction differs (RIGHT instead of DOWN).
        npcs.addNpc(6, 29, 17, Move.DOWN);
    }

    public boolean automateHandler(LevelUI ui, int action) {
        // Automation mode is set to ALL before any task is queued, on every path.
        Globals.getInstance().setAutomation(LevelAutomation.ALL);

        // Checks run in order, so a key item 14 amount of 1 gives argument 3 even when
        // obtainedItems[205] is also 1. Only when both checks fail does argument 1 apply.
        if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
        } else if (GamePreferences.instance.obtainedItems[205] == 1) {
            // These are the same airshipX and airshipY values that AbramsHouseOutside stores
            // before queuing its own automated moves.
            GamePreferences.instance.airshipX = 140;
            GamePreferences.instance.airshipY = 217;
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
        } else {
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        }

        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String destination) {
        return null;
    }
}
