/*
 * Builds the room reached from the second floor, loading its tile map, music and darkness overlay
 * and recording itself as the current level at a dungeon location. goToView turns the tile the
 * player steps on into the next Level: back to MutapaF2, on to one of two side rooms chosen by key
 * item 3, or, while key item 2 is zero, a scripted sequence queued on the shared Globals
 * automation list. automateHandler reads NPCs 0 to 2, which exist only when addNpcs found key item
 * 2 at zero.
 */
package com.lanrinia.concordia.levels.mutapa;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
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

public class MutapaBoss extends Level
{
	private static final String tileMap = "mutapa_boss.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.mutapa;
	
	public MutapaBoss(Concordia game, int x, int y, Move dir)
	{
		// The last argument is false here, as in the two side rooms, while both dungeon floors
		// pass true.
		super(game, x, y, tileMap, musicFile, dir, false);

		GamePreferences.instance.level = LevelEnum.mutapa_boss;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		
		overlayTexture = new Texture(Gdx.files.internal("bgs/lighter_darkness.png"));
	}
	
	@Override
	public Level goToView(Vector2 tile) 
	{
		// Tile coordinates arrive as floats and are rounded, so 17.6 becomes 18 and still matches
		// the exact checks below.
		int x = Math.round(tile.x);
		int y = Math.round(tile.y);
		
		if (x == 18 && y == 10)
		{
			return new MutapaF2(game, 42,45, Move.DOWN);
		}
		
		else if (x == 18 && y == 27)
		{
			// Key item 3 at zero sends the player to MutapaSamuel, whose constructor sets key item
			// 2 to 1; any other count leads to MutapaNoSamuel. Both start at 18,12 facing up.
			if (Team.instance.keyItemsList.get(3).getAmount() == 0)
			{
				return new MutapaSamuel(game, 18,12, Move.UP);
			}
			else
			{
				return new MutapaNoSamuel(game, 18,12, Move.UP);
			}
		}
		else if (x == 18 && y == 20)
		{
			// Queued only while key item 2 is zero: one interaction, seven steps up, then a
			// transition, run in list order. This branch creates no Level and falls through to
			// return null.
			if (Team.instance.keyItemsList.get(2).getAmount() == 0)
			{
				// Automation
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.TRANSITION));
			}
		}
		
		// Any tile not matched above yields null rather than a new Level.
		return null;
	}
	
	// Create NPCS
	private void addNpcs()
	{	
		// When key item 2 is nonzero, no group is assigned here, so npcs keeps whatever value it
		// already had.
		if (Team.instance.keyItemsList.get(2).getAmount() == 0)
		{
			npcs = new NpcGroup("chars/dungeon_chars.pack");
			npcs.addNpc(2,17,21);
			npcs.addNpc(3,18,21);
			npcs.addNpc(4,19,21);
		}
	}
	
	@Override
	public boolean automateHandler(LevelUI ui, int step)
	{
		// Fades each NPC from 1 to 0 with 0.7 as the third argument; indices 0 to 2 follow the
		// creation order of the three addNpc calls. It returns true, while MutapaSamuel's handler
		// returns false.
		npcs.getNpcs().get(0).setFade(1f, 0f, 0.7f);
		npcs.getNpcs().get(1).setFade(1f, 0f, 0.7f);
		npcs.getNpcs().get(2).setFade(1f, 0f, 0.7f);
		
		return true;
	}
	
	@Override
	public BattleMap getBattleMapFile(String enemy)
	{
		// The enemy name is ignored; every battle in this room uses cave_a.
		return BattleMap.cave_a;
	}
	
	@Override
	public String getBattleIndex()
	{
		return "_mutapa";
	}
}
