/*
 * Sets up a dungeon level: the constructor passes its tile map and music to Level, stores the
 * level and a dungeon location in shared game state, sets one obtainedItems flag from a key item
 * count, and builds its NPCs. The five darkness NPCs are each given that same flag index, 248.
 * goToView returns the world map or LonelyIsleB2 from two exact cells, and on row 38 without key
 * item 18 queues an interaction and a downward move.
 */
package com.lanrinia.concordia.levels.lonely_isle;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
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

public class LonelyIsleB1 extends Level {
	
	private static final String tileMap = "lonely_isle_b1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.lonely_isle;
	
	public LonelyIsleB1(Concordia game, int startCellX, int startCellY, Move direction) {
		super(game, startCellX, startCellY, tileMap, musicFile, direction, true);
		
		GamePreferences.instance.level = LevelEnum.lonely_isle_b1;
		
		Team.instance.currLocation = Constants.Location.DUNGEON;
		
		// The flag is written only when key item 18 has amount exactly 1 and the flag is still 0;
		// any other amount leaves it unchanged.
		if (Team.instance.keyItemsList.get(18).getAmount() == 1 && GamePreferences.instance.obtainedItems[248] == 0) {
			GamePreferences.instance.obtainedItems[248] = 1;
		}
		
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 viewCell) {
		int x = Math.round(viewCell.x);
		int y = Math.round(viewCell.y);
		
		if (x == 49 && y == 31) {
			return new World(game, 26, 214, Move.UP);
		} else if (x == 30 && y == 13) {
			return new LonelyIsleB2(game, 54, 40, Move.UP);
		} else if (y == 38 && Team.instance.keyItemsList.get(18).getAmount() == 0) {
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
		}
		
		return null;
	}
	
	private void addNpcs() {
		this.npcs = new NpcGroup("chars/dungeon_chars.pack");

		// The second argument runs 28 to 35 while the fourth runs 224 to 231, so each of the eight
		// handles gets its own pair; all four arrays are passed empty.
		npcs.addHandle(28, 28, 48, 224, new int[0], new Move[0], new Move[0], new int[0]);
		npcs.addHandle(28, 29, 48, 225, new int[0], new Move[0], new Move[0], new int[0]);
		npcs.addHandle(28, 30, 48, 226, new int[0], new Move[0], new Move[0], new int[0]);
		npcs.addHandle(28, 31, 48, 227, new int[0], new Move[0], new Move[0], new int[0]);
		npcs.addHandle(28, 32, 48, 228, new int[0], new Move[0], new Move[0], new int[0]);
		npcs.addHandle(28, 33, 48, 229, new int[0], new Move[0], new Move[0], new int[0]);
		npcs.addHandle(28, 34, 48, 230, new int[0], new Move[0], new Move[0], new int[0]);
		npcs.addHandle(28, 35, 48, 231, new int[0], new Move[0], new Move[0], new int[0]);
		
		npcs.addDarknessNpc(45, 39, 10, 3, new int[]{248});
		npcs.addDarknessNpc(44, 41, 10, 2, new int[]{248});
		npcs.addDarknessNpc(42, 42, 10, 2, new int[]{248});
		npcs.addDarknessNpc(40, 43, 10, 2, new int[]{248});
		npcs.addDarknessNpc(36, 44, 12, 4, new int[]{248});
	}

	@Override
	public BattleMap getBattleMapFile(String terrainType) {
		return BattleMap.lonely_isle;
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int id) {
		return false;
	}
	
	@Override
	public String getBattleIndex() {
		return "_lonely_isle";
	}

}
