/*
 * Defines the first underground passage, between the restored shop and the second passage. It is
 * marked as a dungeon with cave_a battles and the _rayand battle index. In goToView, tile (52,27)
 * runs a one-time scripted sequence guarded by flag 258 in obtainedItems. Tile (52,28) exits to
 * the shop or to DaleDestroyedRebel depending on key item 18, and tile (22,27) leads to
 * DaleUndergroundPassage2.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.Gdx;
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

public class DaleUndergroundPassage1 extends Level {

	private static final String tileMap = "dale_underground_passage1.tmx";

	private static final MusicFileEnum musicFile = MusicFileEnum.rayand_underground;
	
	public DaleUndergroundPassage1(Concordia gameConcordia, int startX, int startY, Move facing) {
		super(gameConcordia, startX, startY, tileMap, musicFile, facing, true);
		
		GamePreferences.instance.level = LevelEnum.dale_underground_passage1;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		// Populate NPC(s) and Treasure(s)
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 dest) {				
		int tileX = Math.round(dest.x);
		int tileY = Math.round(dest.y);
		
		if(tileX == 52 && tileY == 27) 
		{
			// obtainedItems[258] acts as a one-shot flag. It is set to 1 before saveContinue runs,
			// so whatever saveContinue records already carries it, and later visits skip this
			// block.
			if(GamePreferences.instance.obtainedItems[258] == 0) {
				Gdx.app.log(TAG, "first time Automation");
				GamePreferences.instance.obtainedItems[258] = 1;
				GamePreferences.instance.saveContinue(tileX, tileY);

				// Sets automation to ALL and queues, in this order, two DOWN tasks and an INTERACT
				// task with arguments 0 and 1.
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add( new AutomatedTask(OverlayEnum.DOWN) );
				Globals.getInstance().automationList.add( new AutomatedTask(OverlayEnum.DOWN) );
				Globals.getInstance().automationList.add( new AutomatedTask(OverlayEnum.INTERACT,0,1) );
			}
			// Returns null on both paths, so this tile never yields a new level.
			return null;
		}
		else if(tileX == 52 && tileY == 28) {
			// An amount of exactly 0 of key item 18 leads to DaleDestroyedRebel, and any other
			// amount leads to DaleShopRestored. Both arrive at (39,24) facing down.
			if(Team.instance.keyItemsList.get(18).getAmount() == 0) {
				return new DaleDestroyedRebel(game, 39, 24, Move.DOWN);
			}
			return new DaleShopRestored(game, 39, 24, Move.DOWN);
		}
		else if(tileX == 22 && tileY == 27)
			return new DaleUndergroundPassage2(game, 71, 28, Move.DOWN);
		else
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
