/*
 * Builds the side room reached from MutapaBoss while key item 3 is zero, recording a dungeon
 * location without warp. Its constructor sets key item 2 to 1, which stops later MutapaBoss
 * instances from creating their three NPCs or queuing their scripted walk. Stepping on 18,11
 * queues a step up and an interaction; automateHandler then forces the next conversation and
 * queues two goto tasks. Tile 0,1 leads out to SorostCastleKing2.
 */
package com.lanrinia.concordia.levels.mutapa;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.sorost.SorostCastleKing2;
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

public class MutapaSamuel extends Level
{

	private static final String tileMap = "mutapa_samuel.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.mutapa;
	
	public MutapaSamuel(Concordia game, int x, int y, Move dir)
	{
		super(game, x, y, tileMap, musicFile, dir, false);
		
		GamePreferences.instance.level = LevelEnum.mutapa_samuel;
		Team.instance.currLocation = Constants.Location.DUNGEON_NO_WARP;
		
		addNpcs();
		
		// This runs after addNpcs, so it leaves this room's NPCs unchanged and only alters the
		// checks MutapaBoss makes when it is constructed later.
		Team.instance.keyItemsList.get(2).setAmount(1);
	}
	
	@Override
	public Level goToView(Vector2 tile) 
	{
		int x = Math.round(tile.x);
		int y = Math.round(tile.y);
		
		if (x == 0 && y == 1)
		{
			// Tile 0,1 is checked first and leads to SorostCastleKing2 at 23,16, facing up.
			Gdx.app.log(TAG, "going to 0,1, king");
			return new SorostCastleKing2(game, 23, 16, Move.UP);
		}
		
		if (x == 18 && y == 11)
		{
			// Automation is switched on before tasks are queued, and the list is not cleared
			// first, unlike in MutapaF1's one-time scene.
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
		}
		return null;
	}
	
	// Create NPCS
	private void addNpcs()
	{	
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		npcs.addTreasure(13, 26, 20);
		npcs.addTreasure(17, 26, 21);
		npcs.addNpc(19, 15, 19, Move.RIGHT);
	}
	
	@Override
	public BattleMap getBattleMapFile(String enemy)
	{
		return BattleMap.cave_a;
	}
	
	@Override
	public boolean automateHandler(LevelUI ui, int step)
	{
		// Forces the next conversation, then queues two goto tasks with the same 0,1 arguments; it
		// returns false, while MutapaBoss's handler returns true.
		ui.inputManager.forceNextConversation();
		
		Globals.getInstance().setAutomation(LevelAutomation.ALL);
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
		Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
		
		return false;
	}
	
	@Override
	public String getBattleIndex()
	{
		// Every room of this dungeon returns the same battle index.
		return "_mutapa";
	}
}
