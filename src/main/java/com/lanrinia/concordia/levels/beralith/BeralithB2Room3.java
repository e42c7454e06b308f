/*
 * Defines one dungeon room level that reacts to the tile the player reaches. goToView rounds the
 * position to whole tile coordinates and then does one of three things: fires the switch event
 * once, returns the next room at the exit tile, or queues a fixed chain of automated movement
 * tasks in the shared Globals list. Each movement chain starts with animStart, which marks the
 * front team member as sliding, empties the list and turns automation on before any moves are
 * added. The room state lives in GamePreferences.instance.obtainedItems, where entries 213 to 216
 * pick which room variant the exit leads to. The NPC group and the battle map hooks are fixed for
 * this room.
 */
package com.lanrinia.concordia.levels.beralith;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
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

/**
 * Level subclass whose behaviour is driven almost entirely by exact tile matches in goToView.
 */
public class BeralithB2Room3 extends Level{
	/**
	 * Tile map asset name handed to the Level constructor; it is shared by every instance of this
	 * room.
	 */
	private final static String tileMap = "beralith_b2_room3.tmx";
	/**
	 * Music track handed to the Level constructor, so this room always plays the same track.
	 */
	private final static MusicFileEnum musicFile = MusicFileEnum.beralith;

    /**
     * Constructor - sets starting player coordinates
     *
     * @param coordX (player initial X-Coord)
     * @param coordY (player initial Y-Coord)
     */
    public BeralithB2Room3(Concordia gm, int coordX, int coordY, Move side) {
	    // The last argument is passed as true for this room. Java requires the superclass call to
	    // come first, so the level fields exist before the preference and NPC setup below.
	    super(gm, coordX, coordY, tileMap, musicFile, side , true);
	    // Records this room as the current level in the global preferences, so that state changes
	    // whenever the room is constructed.
	    GamePreferences.instance.level = LevelEnum.beralith_b2_room3;
	    Team.instance.currLocation = Constants.Location.DUNGEON;
	    // addNpcs must run after super, because it assigns the inherited npcs field that goToView
	    // later indexes with get(0).
	    addNpcs();
        
    }

    /**
     * Returns either a new Level when the player should leave the room, or null to stay in this
     * room. Every branch except the 16,16 exit returns null.
     */
    @Override
    public Level goToView(Vector2 position) {
    	// Rounding the float position gives exact integer tiles, so the equality checks below
    	// match even when the position carries small fractional drift, such as 40.9999 rounding to
    	// 41.
    	int x = Math.round(position.x);
        int y = Math.round(position.y);
        

        // The switch event is checked before the empty-queue test, so it can fire even while
        // automated moves are pending. It fires only once, because entry 215 is set to 1 inside
        // the branch and the condition requires it to be 0.
        if (x == 41 && y == 31 && GamePreferences.instance.obtainedItems[215] == 0) {
        	// Index 0 is the switch, because addSwitch is the first NPC added in addNpcs. Adding
        	// another NPC before it would make this turn the wrong character.
        	npcs.getNpcs().get(0).facePlayer(Move.DOWN, x, y);
            // Setting the flag here both stops this branch from firing again and moves the exit at
            // 16,16 to at least the BeralithB2D variant, unless entry 216 is already set.
            GamePreferences.instance.obtainedItems[215] = 1;
            // Automation is switched on without calling animStart, so the queue is not cleared and
            // the front member is not marked as sliding for this event.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            // Queues a single INTERACT task built with the arguments 0 and 1, unlike the movement
            // tasks, which carry only a direction.
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            return null;
        }
        
        else if (x == 16 && y == 16){
        	// Every exit variant receives the same entry point, 36,40, and the same LEFT facing;
        	// only the room class changes.
        	Move side = Move.LEFT;
         	// The checks run from the highest flag down, so the newest progress wins. For example,
         	// with 213 and 215 both set to 1 and 216 at 0, the second test matches and BeralithB2D
         	// is returned.
         	if(GamePreferences.instance.obtainedItems[216] == 1){
         		return new BeralithB2E(game, 36, 40, side);
         	}
         	else if(GamePreferences.instance.obtainedItems[215] == 1){
         		return new BeralithB2D(game, 36, 40, side);
         	}
         	else if(GamePreferences.instance.obtainedItems[214] == 1){
         		return new BeralithB2C(game, 36, 40, side);
         	}
         	else if(GamePreferences.instance.obtainedItems[213] == 1){
         		return new BeralithB2B(game, 36, 40, side);
         	}
         	else{
	        	// Fallback when none of entries 213 to 216 equals 1, which includes a fresh game
	        	// where they are presumably still 0.
	        	return new BeralithB2A(game, 36, 40, side); 
         	}
        }
        
       
        else {
        	// Movement chains start only when the queue is empty, so arriving on a listed tile
        	// while a chain is still running does not restart or stack moves. When the queue is
        	// not empty, control falls through to the final return null.
        	if (Globals.getInstance().automationList.size() == 0) {
        		// One counter is shared by every loop below; each for statement resets it to 0, so
        		// reuse across loops is harmless.
        		int i = 0;
        		
        		// Tile 22,15 queues 17 RIGHT, 1 UP, then 17 LEFT, which is 35 tasks in that order.
        		if(x == 22 && y == 15){
        			animStart();
        			for(i = 0 ; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));	
        			for(i = 0; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		else if(x == 22 && y == 16){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;	
        		}
        		
        		else if(x == 22 && y == 17){
        			animStart();
        			for(i = 0 ; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));	
        			for(i = 0; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 22 && y == 18){
        			// Tile 22,18 queues 18 RIGHT moves, one more than the 17 used by the
        			// neighbouring rows at 22,15 and 22,17.
        			animStart();
        			for(i = 0 ; i < 18; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null; 
        		}
        		
        		else if(x == 39 && y == 15){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0 ; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 39 && y == 16){
        			animStart();
        			for(i = 0 ; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 39 && y == 17){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0 ; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 39 && y == 18){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null;
        		}
        		
        		else if (x == 40 && y == 19 || x == 41 && y == 19 || x == 42 && y == 19 || x == 43 && y == 19){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if(x == 44 && y == 15){
        			animStart();
        			for(i = 0 ; i < 21; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			// Unlike the other loops, this one uses braces; it still adds exactly one UP
        			// task per pass, 14 in all.
        			for (i = 0; i < 14; i++) {
                        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                    }	        
        			
        			return null; 
        		}
        		
        		else if(x == 44 && y == 16){
        			animStart();
        			for(i = 0 ; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0; i < 18; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 44 && y == 17){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null; 
        		}
        		        		
        		else if(x == 44 && y == 18){
        			animStart();
        			for(i = 0 ; i < 18; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null;
        		}
        		
        		else if(x == 61 && y == 17){
        			animStart();
        			for(i = 0 ; i < 18; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 61 && y == 18){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null;  
        		}
        		
        		else if(x == 62 && y == 16){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0 ; i < 18; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 63 && y == 16){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0 ; i < 18; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if (x == 62 && y == 19){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if (x == 63 && y == 19){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if (x == 64 && y == 18){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if (x == 64 && y == 17){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 60 && y == 32){
        			animStart();
        			for(i = 0 ; i < 9; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0 ; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0; i < 10; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0 ; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null; 
        		}
        		
        		else if(x == 61 && y == 32){
        			animStart();
        			for(i = 0; i < 10; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0; i < 5; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;  
        		}
        		
        		else if(x == 62 && y == 32){
        			animStart();
        			for(i = 0; i < 14; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if(x == 63 && y == 32){
        			animStart();
        			for(i = 0; i < 14; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;   
        		}
        		
        		else if(x == 64 && y == 32){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			return null;
        		}
        		
        		else if(x == 59 && y == 33){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null;
        		}
        		
        		else if(x == 59 && y == 34){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null;   
        		}
        		
        		else if(x == 60 && y == 35){
        			animStart();
        			for(i = 0 ; i < 12; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0 ; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0 ; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null; 
        		}
        		
        		else if(x == 61 && y == 35){
        			animStart();
        			for(i = 0; i < 12; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if(x == 62 && y == 35){
        			animStart();
        			for(i = 0; i < 12; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;   
        		}
        		
        		else if(x == 63 && y == 35){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if(x == 64 && y == 35){
        			animStart();
        			for(i = 0; i < 12; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;   
        		}
        		
        		else if(x == 65 && y == 35){
        			animStart();
        			for(i = 0; i < 12; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;    
        		}
        		
        		else if(x == 44 && y == 33){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null;
        		}
        		
        		else if(x == 40 && y == 29){
        			animStart();
        			for(i = 0; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;   
        		}
        		
        		else if(x == 41 && y == 29){
        			animStart();
        			for(i = 0; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;    
        		}
        		
        		else if(x == 42 && y == 29){
        			animStart();
        			for(i = 0; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;    
        		}
        		
        		else if(x == 43 && y == 29){
        			animStart();
        			for(i = 0; i < 11; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;   
        		}
        		
        		else if(x == 39 && y == 30){
        			animStart();
        			for(i = 0 ; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0 ; i < 12; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0 ; i < 14; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null;   
        		}
        		
        		else if(x == 39 && y ==31){
        			animStart();
        			for(i = 0 ; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0 ; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0 ; i < 14; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null; 
        		}
        		
        		else if(x == 39 && y ==32){
        			animStart();
        			for(i = 0 ; i < 16; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null; 
        		}
        		
        		else if(x == 39 && y ==33){
        			animStart();
        			for(i = 0 ; i < 17; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			for(i = 0 ; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0 ; i < 20; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			for(i = 0 ; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null; 
        		}
        		
        		else if(x == 40 && y == 34){
        			animStart();
        			for(i = 0; i < 12; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if(x == 41 && y == 34 || x == 42 && y == 34){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;
        		}
        		
        		else if(x == 43 && y == 34){
        			animStart();
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        			for(i = 0 ; i < 21; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null; 
        		}
        		
        		else if(x == 23 && y == 28 || x == 24 && y == 28 || x == 25 && y == 28){
        			animStart();
        			// Steps to reach column 26: x=23 gives 3 RIGHT, x=24 gives 2, x=25 gives 1,
        			// followed in every case by 10 DOWN and 14 RIGHT.
        			int horizontalSteps = 26 - x;
        			for(i = 0; i < horizontalSteps; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			for(i = 0 ; i < 10; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0 ; i < 14; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null; 
        		}
        		
        		else if(x == 26 && y == 31 || x == 26 && y == 30 || x == 26 && y == 29){
        			animStart();
        			// y=29 gives 11 DOWN, y=30 gives 12 and y=31 gives 13, each followed by the
        			// same 14 RIGHT. Only these three y values reach here, so the count is always
        			// positive.
        			int verticalSteps =  y - 18;
        			for(i = 0; i < verticalSteps; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			for(i = 0 ; i < 14; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			return null;     
        		}
        		
        		else if(x == 23 && y == 32){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null; 
        		}
        		
        		else if(x == 24 && y == 32){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null; 
        		}
        		
        		else if(x == 25 && y == 32){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null; 
        		}
        		
        		else if(x == 23 && y == 47){
        			animStart();
        			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
        			return null; 
        		}
        		else if (x == 22 && y == 46){
        			animStart();
        			for(i = 0 ; i < 20; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
        			for(i = 0; i < 13; i++)
        				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        			return null;              			
        		}
        	}	
        }       	
        	// Reached when no tile matched, or when the queue was already busy; null keeps the
        	// player in this room.
        	return null;
        }
  
    /**
     * Builds the room's NPCs from a single sprite pack; the order of the calls sets each NPC's
     * index in the group.
     */
    private void addNpcs() {
	    npcs = new NpcGroup("chars/beralith_chars.pack");
	    // The coordinates 41,31 and the value 215 match the tile and obtainedItems entry tested at
	    // the top of goToView, so they must be changed together. As the first NPC added, the
	    // switch is the one goToView reaches with get(0).
	    npcs.addSwitch(4, 41, 31, 215);
	    // Two treasures follow the switch, so they come after index 0; each call passes its own
	    // position and a different final value, 50 and 51.
	    npcs.addTreasure(20, 47, 50);
	    npcs.addTreasure(24, 30, 51);
    }

    /**
     * Common preamble for every movement chain. It must run before the tasks are added, because it
     * clears the shared queue.
     */
    private void animStart() {
    	// Marks only the front team member, as returned by Team.instance.front(), as sliding;
    	// other members are left unchanged.
    	Team.instance.front().isSliding = true;
		// Clearing first ensures the queue holds only this tile's moves. The caller already
		// required the queue to be empty, so in that path nothing is lost.
		Globals.getInstance().automationList.clear();
		// Sets automation to ALL, the same mode the switch event uses before it queues its
		// INTERACT task.
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
    }
    
    
    /**
     * The mapFile argument is ignored; every battle in this room uses the same battle map.
     */
    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return BattleMap.beralith;
    }
    
    /**
     * Returns a constant suffix for this dungeon, which does not change with the tile or the
     * obtainedItems entries.
     */
    @Override
    public String getBattleIndex() {
    	return "_beralith";
    }
}
