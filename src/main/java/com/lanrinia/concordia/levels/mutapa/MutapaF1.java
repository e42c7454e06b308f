/*
 * Builds the first dungeon floor, which places treasures and animated NPCs and is linked to
 * MutapaF2 by six stairways. goToView maps the rounded tile under the player either to the next
 * Level or to side effects on the shared Globals automation list and GamePreferences. Tile 17,45
 * runs a one-time scripted scene guarded by obtainedItems[244], 17,46 leaves for the World map,
 * and 0,1 ends any automation and hands control back to the level UI.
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
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class MutapaF1 extends Level
{
	// File Data
	private static final String tileMap = "mutapa_f1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.mutapa;
	
	public MutapaF1(Concordia game, int x, int y, Move dir)
	{
		super(game, x, y, tileMap, musicFile, dir, true);

		GamePreferences.instance.level = LevelEnum.mutapa_f1;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		addNpcs();
		
		overlayTexture = new Texture(Gdx.files.internal("bgs/lighter_darkness.png"));
		
	}
	
	@Override
	public Level goToView(Vector2 tile) 
	{
		int x = Math.round(tile.x);
		int y = Math.round(tile.y);
		
		if (x == 0 && y == 1)
		{
			// The queue is emptied before automation is switched off, so no leftover task runs;
			// the UI then returns to the level and shows the popup for whatever level
			// GamePreferences currently records.
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.NONE);
			game.levelScreen.levelUi.goBackToLevel();
			game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
			return null;
		}
		
		else if (x == 17 && y == 45)
		{
			// The flag is set to 1 before saveContinue, so the saved game already records the
			// scene and stepping here again skips it. The list is cleared first, so two steps
			// down, the interaction and the goto are the only tasks queued.
			if (GamePreferences.instance.obtainedItems[244] == 0)
			{
				// Automation
				GamePreferences.instance.obtainedItems[244] = 1;
				Globals.getInstance().automationList.clear();
				GamePreferences.instance.saveContinue(x, y);
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));   // original NPC
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));        // next NPCs
			}
		}
		
		else if (x == 17 && y == 46)
		{
			// Leaving the dungeon places the player at 246,93 on the World map, facing down.
			return new World(game, 246, 93, Move.DOWN);
		}
		
		else if (x == 27 && y == 46)
		{
			// Each stairway lands one row above the matching tile in MutapaF2. For example, 27,46
			// here arrives at 27,45, which is not a trigger in MutapaF2.goToView. MutapaF2 mirrors
			// these six pairs back to this floor.
			return new MutapaF2(game, 27,45, Move.DOWN);
		}
		
		else if (x == 36 && y == 46)
		{
			return new MutapaF2(game, 36,45, Move.DOWN);
		}
		
		else if (x == 45 && y == 46)
		{
			return new MutapaF2(game, 45,45, Move.DOWN);
		}
		
		else if (x == 43 && y == 24)
		{
			return new MutapaF2(game, 43,23, Move.DOWN);
		}
		
		else if (x == 18 && y == 17)
		{
			return new MutapaF2(game, 18,16, Move.DOWN);
		}
		
		else if (x == 44 && y == 15)
		{
			return new MutapaF2(game, 44,14, Move.DOWN);
		}
		
		return null;
	}
	
	// Create NPCS
	private void addNpcs()
	{
		// Three treasures and four animated NPCs. The first pair of numbers in each animated call
		// is either 24,25 or 26,27, the same pairs MutapaF2 uses.
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		npcs.addTreasure(26, 41, 15);
		npcs.addTreasure(12, 14, 16);
		npcs.addTreasure(41, 15, 17);
		
		npcs.addAnimatedNpc(24,25, 13,25, Move.RIGHT);
		npcs.addAnimatedNpc(24,25, 29,13, Move.UP);
		npcs.addAnimatedNpc(26,27, 18,37, Move.DOWN);
		npcs.addAnimatedNpc(26,27, 32,46, Move.DOWN);
	}
	
	@Override
	public BattleMap getBattleMapFile(String enemy)
	{
		// The enemy name is ignored; battles on this floor use cave_a, while MutapaF2 uses cave_c.
		return BattleMap.cave_a;
	}
	
	@Override
	public String getBattleIndex()
	{
		return "_mutapa";
	}
}
