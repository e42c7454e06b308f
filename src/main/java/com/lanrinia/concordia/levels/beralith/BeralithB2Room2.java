/*
 * Defines one dungeon room: the constructor saves this room as the current level, marks the team
 * as in a dungeon and places a single switch NPC. goToView rounds a clicked position and maps it
 * to an action. Clicking the switch tile while flag 214 is unset flips the flag and queues an
 * automated interact, staying in the room. Clicking either exit tile returns a new floor level
 * chosen from flags 213 to 216, and every other tile gives null.
 */
package com.lanrinia.concordia.levels.beralith;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class BeralithB2Room2 extends Level {
    private static final String tileMap = "beralith_b2_room2.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.beralith;

    public BeralithB2Room2(Concordia game, int startX, int startY, Move startFace) {
        super(game, startX, startY, tileMap, musicFile, startFace, true);
        
        GamePreferences.instance.level = LevelEnum.beralith_b2_room2;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 clickPos) {
        int x = Math.round(clickPos.x);
        int y = Math.round(clickPos.y);
        
        // Flag 214 makes the switch one-use: once it is 1, later clicks on this tile fall through
        // the whole chain and return null.
        if (x == 24 && y == 21 && GamePreferences.instance.obtainedItems[214] == 0) {
            // Index 0 is the switch added in addNpcs, the only NPC in this group.
            AbstractNpc player = npcs.getNpcs().get(0);
        	player.facePlayer(Move.DOWN, x, y);
        	GamePreferences.instance.obtainedItems[214] = 1;
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        	
        } else if ((x == 35 && y == 21) || (x == 35 && y == 22)) {
            // Both exit tiles lead to the same floor entry point, (22,22), facing right.
            Move newStartFace = Move.RIGHT;
            
            // the floor layout depends on the most recent switch flag that is set
            if (GamePreferences.instance.obtainedItems[216] == 1) {
            	return new BeralithB2E(game, 22, 22, newStartFace);
            	
            } else if (GamePreferences.instance.obtainedItems[215] == 1) {
            	return new BeralithB2D(game, 22, 22, newStartFace);
            	
            } else if (GamePreferences.instance.obtainedItems[214] == 1) {
            	return new BeralithB2C(game, 22, 22, newStartFace);
            	
            } else if (GamePreferences.instance.obtainedItems[213] == 1) {
            	return new BeralithB2B(game, 22, 22, newStartFace);
            	
            } else {
            	return new BeralithB2A(game, 22, 22, newStartFace);
            }
        }

        return null;
    }
    
    private void addNpcs() {
    	npcs = new NpcGroup("chars/beralith_chars.pack");
    	
        // The tile 24,21 and flag 214 must stay in step with the switch check in goToView.
        npcs.addSwitch(4, 24, 21, 214);
    }

	@Override
	public BattleMap getBattleMapFile(String level) {
		return BattleMap.beralith;
	}
    
    @Override
    public String getBattleIndex() {
        return "_beralith";
    }
}
