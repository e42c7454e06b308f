/*
 * Builds the Sevanna outdoor map. The constructor marks the level as current, sets the team
 * location to DUNGEON, fills the NPC group with treasures and animated NPCs, and loads a cloud
 * texture for the parallax overlay that renderOverlay draws. goToView rounds the player position
 * to a tile and maps fixed door tiles to the nine R rooms, the inn, two SevannaRoom spawns, B1 and
 * the world map; any other tile gives null. Random battles use the outside battle map and the
 * "_sevanna" index that the interior maps also return.
 */
package com.lanrinia.concordia.levels.sevanna;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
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

public class Sevanna extends Level {

	/**************************************************************************
	 * Private static members
	 *************************************************************************/
	private static final String tileMap = "sevanna.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.sevanna;

	public Sevanna(Concordia g, int x, int y, Move m) {
		super(g, x, y, tileMap, musicFile, m, true);

		GamePreferences.instance.level = LevelEnum.sevanna;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();

		// parallax background
		overlayTexture = new Texture(Gdx.files.internal("bgs/clouds.png"));
	}

	/**************************************************************************
	 * Go to a new map
	 *************************************************************************/
	@Override
	public Level goToView(Vector2 coords) {

		int x = Math.round(coords.x);
		int y = Math.round(coords.y);

		// default town warp
		if (x == 0 && y == 1) {
			// clear any automations
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.NONE);

			game.levelScreen.levelUi.goBackToLevel();
			game.levelScreen.levelUi.levelPopup(
					GamePreferences.instance.level);
		} else if ((x == 54 && y == 57) || (x == 54 && y == 56)) {
			if (Team.instance.keyItemsList.get(6).getAmount() == 0) {
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));

				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.RIGHT));
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.RIGHT));
				Globals.getInstance().automationList
						.add(new AutomatedTask(OverlayEnum.TRANSITION));
			}
		} else if ((x == 56 && y == 57) || (x == 56 && y == 56)) {
			return new World(game, 181, 84, Move.RIGHT); // world
		} else if ((x == 54 && y == 58)) {
			// Each R room is entered at spawn (16,11) facing up, one row past its own (16,10)
			// exit.
			return new SevannaR1(game, 16, 11, Move.UP); // Sevanna R1
		} else if ((x == 54 && y == 50)) {
			return new SevannaR2(game, 16, 11, Move.UP); // Sevanna R2
		} else if ((x == 52 && y == 45)) {
			return new SevannaR3(game, 16, 11, Move.UP); // Sevanna R3
		} else if ((x == 41 && y == 43)) {
			return new SevannaR4(game, 16, 11, Move.UP); // Sevanna R4
		} else if ((x == 47 && y == 43)) {
			return new SevannaR5(game, 16, 11, Move.UP); // Sevanna R5
		} else if ((x == 42 && y == 35)) {
			return new SevannaR6(game, 16, 11, Move.UP); // Sevanna R6
		} else if ((x == 21 && y == 37)) {
			return new SevannaR7(game, 16, 11, Move.UP); // Sevanna R7
		} else if ((x == 27 && y == 42)) {
			return new SevannaR8(game, 16, 11, Move.UP); // Sevanna R8
		} else if ((x == 31 && y == 48)) {
			return new SevannaR9(game, 16, 11, Move.UP); // Sevanna R9
		} else if (x == 22 && y == 59) {
			// The inn door is at (22,59); the inn returns players to (22,58), one row above it.
			return new SevannaInn(game, 16, 11, Move.UP); // Sevanna Inn
		} else if (x == 29 && y == 59) {
			// Both doors open SevannaRoom and differ only in the spawn x: 14 for the door at x 29
			// and 31 for the door at x 34.
			return new SevannaRoom(game, 14, 11, Move.UP); // Sevanna room
		} else if (x == 34 && y == 59) {
			return new SevannaRoom(game, 31, 11, Move.UP); // Sevanna room
		} else if ((x == 37 && y == 59)) {
			// B1 sends players back to (37,58), one row above this door.
			return new SevannaB1(game, 14, 11, Move.UP); // Sevanna B1
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");

		// treasure
		npcs.addTreasure(50, 12, 37);
		npcs.addTreasure(32, 14, 38);

		// other npcs
		npcs.addAnimatedNpc(22, 23, 39, 53, Move.RIGHT);
		npcs.addAnimatedNpc(22, 23, 43, 39, Move.DOWN);
		npcs.addAnimatedNpc(22, 23, 56, 49, Move.UP);
		npcs.addAnimatedNpc(22, 23, 27, 52, Move.RIGHT);
		npcs.addAnimatedNpc(22, 23, 35, 56, Move.UP);
	}

	@Override
	public void renderOverlay(OrthographicCamera guiCam, OrthographicCamera cam) {

		// Hands drawing to the base parallax renderer, which works with overlayTexture loaded in
		// the constructor.
		super.renderParallaxOverlay(guiCam, cam);
	}

	@Override
	public BattleMap getBattleMapFile(String demonName) {
		// demonName is ignored: every encounter here uses the outside map, while the interior
		// Sevanna maps return sevanna_inside.
		return BattleMap.sevanna_outside;
	}

	@Override
	public String getBattleIndex() {
		return "_sevanna";
	}

}
