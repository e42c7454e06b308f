/*
 * Sets up the first floor of the Liralind dungeon. Row 13 is gated: depending on two key item
 * amounts and one obtained-items flag, goToView queues a scripted automation instead of changing
 * level, and it returns null for that row. Row 11 leads out to the World map, and tile (31,34)
 * leads down to Liralind2.
 */
package com.lanrinia.concordia.levels.liralind;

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

public class Liralind1 extends Level {
	private static final String tileMap = "liralind_1.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.liralind;

	public Liralind1(Concordia game, int xPos, int yPos, Move direction) {
		super(game, xPos, yPos, tileMap, musicFile, direction, true);

		GamePreferences.instance.level = LevelEnum.liralind_1;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The conditions are tested in order: key item 9, then key item 10, then flag 210. Only
		// the first one still unmet queues its script. Every branch falls through to return null,
		// so row 13 never changes the level directly.
		if (yPos == 13)
		{
			if (Team.instance.keyItemsList.get(9).getAmount() == 0)
			{
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				// Queues an interaction with argument 1, then two downward moves, then a
				// transition, in that order.
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.TRANSITION));
			}
			else if (Team.instance.keyItemsList.get(10).getAmount() == 0)
			{
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				// Runs the same sequence as the key item 9 case, but the interaction uses argument
				// 2.
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.TRANSITION));
			}
			else if (GamePreferences.instance.obtainedItems[210] == 0)
			{
				// The flag is set before saveContinue, so the saved state already includes it, and
				// later steps onto row 13 skip this branch.
				GamePreferences.instance.obtainedItems[210] = 1;
				GamePreferences.instance.saveContinue(xPos, yPos);
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				// Only an interaction is queued here, with no moves or transition after it.
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			}
		}
		else if (yPos == 11) { return new World(game, 102, 169, Move.DOWN); }
		else if (xPos == 31 && yPos == 34)
		{
			// The player arrives one row below Liralind2's exit tile (25,11), which leads back
			// here.
			return new Liralind2(game, 25, 12, Move.UP);
		}
		
		return null;
	}

	private void addNpcs()
	{
		// The Liralind maps use the dungeon atlas, not the small-town one.
		npcs = new NpcGroup("chars/dungeon_chars.pack");

		npcs.addAnimatedNpc(24, 25, 35, 20, Move.DOWN);
		npcs.addAnimatedNpc(26, 27, 26, 26, Move.DOWN);
		npcs.addAnimatedNpc(26, 27, 15, 21, Move.DOWN);
		npcs.addAnimatedNpc(26, 27, 33, 9, Move.DOWN);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		// Liralind2Treasure also uses liralind_a, while Liralind2 and Liralind3 use liralind_b.
		return BattleMap.liralind_a;
	}

	@Override
	public String getBattleIndex() {
		// All four Liralind maps return this same index suffix.
		return "_liralind";
	}
}
