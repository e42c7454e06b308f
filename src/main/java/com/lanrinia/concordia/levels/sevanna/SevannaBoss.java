/*
 * Builds the boss room. addNpcs places one animated NPC, and automateHandler fades it out and
 * removes it in two steps, then forces the next conversation and queues moves. goToView handles
 * the return to B2 and the (0,1) exit to the world map. That exit sets the boat position, returns
 * a World at the same tile, and schedules a delayed stage action that switches travel to boat and
 * rebuilds the world NPCs.
 */
package com.lanrinia.concordia.levels.sevanna;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.lanrinia.concordia.utils.TravelType;

public class SevannaBoss extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "sevanna_boss.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;

	public SevannaBoss(Concordia g, int x, int y, Move m) {
		super(g, x, y, tileMap, musicFile, m, false);

		GamePreferences.instance.level = LevelEnum.sevanna_boss;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
	}

	/**************************************************************************
	 * Go to a new map
	 *************************************************************************/
	@Override
	public Level goToView(Vector2 coords) {

		int x = Math.round(coords.x);
		int y = Math.round(coords.y);

		if ((x == 23 && y == 22) || (x == 23 && y == 21)) {
			return new SevannaB2(game, 15, 23, Move.DOWN); // Sevanna B2 Main
		} else if (x == 0 && y == 1) {
			// The stored boat tile matches the World spawn (177,84) returned below.
			GamePreferences.instance.boatX = 177;
			GamePreferences.instance.boatY = 84;
			// switch to boat travel and reload world npcs once the world map is shown
			Action delayAction = new Action() {
				@Override
				public boolean act(float delta) {

					GamePreferences.instance.currTravelType = TravelType.boat;
					game.levelScreen.levelUi.stage.getRoot()
							.removeAction(this);
					((World) game.levelScreen.levelModel.currLevel).npcs
							.getNpcs().clear();
					((World) game.levelScreen.levelModel.currLevel)
							.addNpcs();
					return true;
				}
			};

			// Actions.delay runs delayAction after 1.1 seconds of stage time, so it fires only
			// after this method has already returned the World below.
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f,
					delayAction));

			return new World(game, 177, 84, Move.LEFT); // map world
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");

		// automateHandler reads this single NPC as index 0.
		npcs.addAnimatedNpc(20, 21, 14, 32, Move.DOWN);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int loop) {

		// Loop 1 starts the fade and returns true; every other loop value ends in the final false.
		if (loop == 1) {
			// npc fade out
			npcs.getNpcs().get(0).setFade(1.0f, 0.0f, 0.7f);
			return true;
		} else if (loop == 2) {
			// Clearing happens in loop 2, after the loop 1 fade has started; once the list is
			// empty, another loop 1 call would fail on get(0).
			npcs.getNpcs().clear();

			// queue up automation
			levelUi.inputManager.forceNextConversation();
			// do first moves
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// Both tasks carry the pair (0,1), the same tile that goToView treats as the world-map
			// exit.
			Globals.getInstance().automationList
					.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			Globals.getInstance().automationList
					.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
		}

		return false;
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		// No battle map here, whatever demonName is passed.
		return null;
	}
}
