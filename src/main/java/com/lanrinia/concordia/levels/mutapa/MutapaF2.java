/*
 * Builds the second dungeon floor with its treasures and animated NPCs and the same darkness
 * overlay as the first. goToView reverses the six stairways of MutapaF1, each landing one row
 * above the matching tile there, and adds a seventh exit at 42,46 that leads into MutapaBoss.
 */
package com.lanrinia.concordia.levels.mutapa;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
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

public class MutapaF2 extends Level
{

	private static final String tileMap = "mutapa_f2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.mutapa;
	
	public MutapaF2(Concordia game, int x, int y, Move dir)
	{
		super(game, x, y, tileMap, musicFile, dir, true);

		GamePreferences.instance.level = LevelEnum.mutapa_f2;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();

		overlayTexture = new Texture(Gdx.files.internal("bgs/lighter_darkness.png"));
	}
	
	@Override
	public Level goToView(Vector2 tile) 
	{
		int x = Math.round(tile.x);
		// Rounding means a position such as 45.4,45.6 is treated as tile 45,46 and takes the
		// stairway below.
		int y = Math.round(tile.y);
		
		if (x == 27 && y == 46)
		{
			return new MutapaF1(game, 27,45, Move.DOWN);
		}
		
		else if (x == 36 && y == 46)
		{
			return new MutapaF1(game, 36,45, Move.DOWN);
		}

		else if (x == 45 && y == 46)
		{
			return new MutapaF1(game, 45,45, Move.DOWN);
		}

		else if (x == 43 && y == 24)
		{
			return new MutapaF1(game, 43,23, Move.DOWN);
		}

		else if (x == 18 && y == 17)
		{
			return new MutapaF1(game, 18,16, Move.DOWN);
		}

		else if (x == 44 && y == 15)
		{
			return new MutapaF1(game, 44,14, Move.DOWN);
		}
		
		else if (x == 42 && y == 46)
		{
			// MutapaBoss sends its own exit at 18,10 back to 42,45 here, one row above this
			// trigger.
			return new MutapaBoss(game, 18,12, Move.UP);
		}
		// Unmatched tiles, including the arrival tiles one row above each stair, return null.
		return null;
	}
	
	// Create NPCS
	private void addNpcs()
	{
		// Two treasures and five animated NPCs, reusing the 24,25 and 26,27 pairs from MutapaF1.
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		npcs.addTreasure(13, 45, 18);
		npcs.addTreasure(44, 28, 19);
		
		npcs.addAnimatedNpc(24,25, 18,21, Move.RIGHT);
		npcs.addAnimatedNpc(24,25, 41,15, Move.UP);
		npcs.addAnimatedNpc(24,25, 44,33, Move.DOWN);
		npcs.addAnimatedNpc(26,27, 22,43, Move.DOWN);
		npcs.addAnimatedNpc(26,27, 41,40, Move.DOWN);
		
	}
	
	@Override
	public BattleMap getBattleMapFile(String enemy)
	{
		// Unlike the other rooms of this dungeon, battles here use cave_c; the enemy name is
		// ignored.
		return BattleMap.cave_c;
	}
	
	@Override
	public String getBattleIndex()
	{
		return "_mutapa";
	}
}
