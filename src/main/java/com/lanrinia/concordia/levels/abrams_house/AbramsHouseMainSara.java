/*
 * Variant of the main room, chosen by the other house rooms' exits when key item 14 has amount 1.
 * It has the same exits as AbramsHouseMain and two NPC entries. It adds a trigger at tile (0, 1)
 * that resets automation to one INTERACT task. automateHandler turns both NPCs to face down for
 * action 1.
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

public class AbramsHouseMainSara extends Level {

    private static final String tileMap = "abrams_house_main_sara.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public AbramsHouseMainSara(Concordia game, int x, int y, Move initialDirection) {
        super(game, x, y, tileMap, musicFile, initialDirection, false);
        GamePreferences.instance.level = LevelEnum.abrams_house_main_sara;
        Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
    }

    @Override
    public Level goToView(Vector2 loc) { 
        int x = Math.round(loc.x);
        int y = Math.round(loc.y);

        // The trigger does not return, so flow continues into the exit checks. None of them match
        // (0, 1), and the method returns null.
        if (x == 0 && y == 1) {
            // Clearing first discards any queued tasks, so the new INTERACT task is the only one
            // in the list.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        }

        // The exits match AbramsHouseMain tile for tile, so either variant of the room sends the
        // player to the same places.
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
        // Adds the same 6, 29, 17 entry as AbramsHouseMain but facing right, plus a 9, 30, 17
        // entry facing left. automateHandler later turns both down.
        npcs.addNpc(6, 29, 17, Move.RIGHT);
        npcs.addNpc(9, 30, 17, Move.LEFT);
    }
    
    @Override
    public boolean automateHandler(LevelUI ui, int action) {
        Globals.getInstance().setAutomation(LevelAutomation.ALL);

        // Only action 1 changes anything; any other value still leaves automation set to ALL and
        // returns false. get(0) and get(1) need the group to hold at least the two NPCs added in
        // addNpcs.
        switch (action) {
            case 1: // both npcs face down
				npcs.getNpcs().get(0).setCurrDirection(Move.DOWN);
				npcs.getNpcs().get(1).setCurrDirection(Move.DOWN);
                break;
        }

        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String destination) {
        return null;
    }
}
