/*
 * Defines the second underground passage, linking the first passage, RayandGatePath and
 * RayandUndergroundEntrance. Like the first passage, it is a dungeon with cave_a battles and the
 * _rayand index. goToView tests the exit tiles in order. At tile (16,25), key item 16 and flag 211
 * in obtainedItems decide between queuing two GOTO tasks and returning RayandUndergroundEntrance.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.rayand.RayandGatePath;
import com.lanrinia.concordia.levels.rayand.RayandUndergroundEntrance;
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

public class DaleUndergroundPassage2 extends Level {

	private static final String tileMap = "dale_underground_passage2.tmx";

	private static final MusicFileEnum musicFile = MusicFileEnum.rayand_underground;
	
	public DaleUndergroundPassage2(Concordia gameConcordia, int startX, int startY, Move facing) {
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, true);
		
		GamePreferences.instance.level = LevelEnum.dale_underground_passage2;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		// Populate NPC(s) and Treasure(s)
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);

		// Tile (0,1) leads to RayandGatePath at (17,33). Tile (71,29) leads back to
		// DaleUndergroundPassage1 at (22,26), one row off that level's (22,27) trigger into this
		// passage.
		if(tileX == 0 && tileY == 1)
			return new RayandGatePath(game, 17, 33, Move.DOWN);
		else if(tileX == 71 && tileY == 29)
			return new DaleUndergroundPassage1(game, 22, 26, Move.DOWN);
		else if(tileX == 16 && tileY == 25) 
		{
			// The scripted branch needs key item 16 at exactly 1 and flag 211 still 0. An amount
			// of 2, or a set flag, takes the else path instead. Flag 211 is not changed here, so
			// reaching this tile again under the same conditions queues the tasks again.
			if(Team.instance.keyItemsList.get(16).getAmount() == 1
				&& GamePreferences.instance.obtainedItems[211] == 0)
			{
				// Queues GOTO tasks with arguments (0,1) and then (0,2), then falls through to
				// return null instead of a new level.
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add( new AutomatedTask(OverlayEnum.GOTO,0,1) );
				Globals.getInstance().automationList.add( new AutomatedTask(OverlayEnum.GOTO,0,2) );
			}
			else
				return new RayandUndergroundEntrance(game, 17, 18, Move.DOWN);
		}
		
		return null;
	}
	
	private void addNpcs() 
	{	
		npcs = new NpcGroup("chars/dale_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String levelName) {
		// Returns cave_a for every levelName.
		return BattleMap.cave_a;
	}

	@Override
	public boolean automateHandler(LevelUI ui, int step) {
		// Returns false for every step.
		return false;
	}

	@Override
	public String getBattleIndex() {
		return "_rayand";
	}
}
