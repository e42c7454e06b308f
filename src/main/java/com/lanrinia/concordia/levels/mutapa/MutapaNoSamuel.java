/*
 * Builds the side room reached from MutapaBoss once key item 3 is nonzero. It holds two treasures,
 * and its only exit, at 18,10, returns to MutapaBoss at 18,26, one row below that room's entry
 * trigger at 18,27. No darkness overlay is loaded, unlike the two floors and the boss room.
 */
package com.lanrinia.concordia.levels.mutapa;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class MutapaNoSamuel extends Level
{
	private static final String tileMap = "mutapa_no_samuel.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.mutapa;
	
	public MutapaNoSamuel(Concordia game, int x, int y, Move dir)
	{
		super(game, x, y, tileMap, musicFile, dir, false);

		GamePreferences.instance.level = LevelEnum.mutapa_no_samuel;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
	}
	
	@Override
	public Level goToView(Vector2 tile) 
	{
		int x = Math.round(tile.x);
		int y = Math.round(tile.y);
		
		if (x == 18 && y == 10)
		{
			return new MutapaBoss(game, 18,26, Move.DOWN);
		}
		
		return null;
	}
	
	// Create NPCS
	private void addNpcs()
	{	
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		// These two treasure calls use the same arguments as in MutapaSamuel, so either version of
		// the room offers the same pair.
		npcs.addTreasure(13, 26, 20);
		npcs.addTreasure(17, 26, 21);
	}
	
	@Override
	public BattleMap getBattleMapFile(String enemy)
	{
		// The enemy name is ignored; every battle here uses cave_a.
		return BattleMap.cave_a;
	}
	
	@Override
	public String getBattleIndex()
	{
		return "_mutapa";
	}
}
