/*
 * Drives the overworld map: the constructor hands a fixed tile map and music track to Level,
 * records the world as the current level and location, then places the world NPCs. goToView turns
 * the tile the team stands on into the next Level to load. It can also return null after queuing
 * automated tasks, saving a continue point or scheduling delayed stage actions, so the team stays
 * on the world map. addNpcs and showAirshipForTransition both rebuild the inherited npcs group
 * from key items, travel type and saved vehicle positions. getBattleMapFile picks a battle
 * backdrop, and automateHandler runs a numbered sequence that shares the npcAnimationAction field
 * until dispose releases it.
 */
package com.lanrinia.concordia.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.NpcAnimationAction;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.abrams_house.AbramsHouseOutside;
import com.lanrinia.concordia.levels.acharel.AcharelEast;
import com.lanrinia.concordia.levels.acharel.AcharelIntroEast;
import com.lanrinia.concordia.levels.acharel.AcharelWestOutsideA;
import com.lanrinia.concordia.levels.arena.ArenaEntrance;
import com.lanrinia.concordia.levels.arena.ArenaEntranceClosed;
import com.lanrinia.concordia.levels.beralith.BeralithOutside;
import com.lanrinia.concordia.levels.bravella.Bravella;
import com.lanrinia.concordia.levels.cave_of_concord.CaveOfConcordEntrance;
import com.lanrinia.concordia.levels.champa.Champa;
import com.lanrinia.concordia.levels.cutscene.AcharelDemonCutscene;
import com.lanrinia.concordia.levels.cutscene.BeralithDemonCutscene;
import com.lanrinia.concordia.levels.cutscene.MountVespaDemonCutscene;
import com.lanrinia.concordia.levels.dacia.DaciaEntranceLeft;
import com.lanrinia.concordia.levels.dacia.DaciaEntranceRight;
import com.lanrinia.concordia.levels.dale.Dale;
import com.lanrinia.concordia.levels.dale.DaleDestroyedOutside;
import com.lanrinia.concordia.levels.dale.DaleRestored;
import com.lanrinia.concordia.levels.garamond.Garamond;
import com.lanrinia.concordia.levels.garamond.GaramondKing;
import com.lanrinia.concordia.levels.kari.Kari;
import com.lanrinia.concordia.levels.kari.KariNew;
import com.lanrinia.concordia.levels.kulon.Kulon;
import com.lanrinia.concordia.levels.liralind.Liralind1;
import com.lanrinia.concordia.levels.liralind.Liralind4;
import com.lanrinia.concordia.levels.lonely_isle.LonelyIsleB1;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF1;
import com.lanrinia.concordia.levels.mutapa.MutapaF1;
import com.lanrinia.concordia.levels.niacia.Niacia;
import com.lanrinia.concordia.levels.nim.Nim;
import com.lanrinia.concordia.levels.rayand.RayandGate;
import com.lanrinia.concordia.levels.rayand.RayandGatePath;
import com.lanrinia.concordia.levels.rayand.RayandPort;
import com.lanrinia.concordia.levels.rayand.RayandPortRestored;
import com.lanrinia.concordia.levels.sevanna.Sevanna;
import com.lanrinia.concordia.levels.sorost.Sorost;
import com.lanrinia.concordia.levels.sorost.SorostGateEast;
import com.lanrinia.concordia.levels.sorost.SorostGateWest1;
import com.lanrinia.concordia.levels.sorost.SorostGateWest2;
import com.lanrinia.concordia.levels.viera.Viera;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.TravelType;

public class World extends Level {

	/**
	 * Used as the log tag for every Gdx.app.log call in goToView.
	 */
	public static final String TAG = World.class.getName();
	/**
	 * Atlas for the animated figure built in automateHandler, separate from the world_chars.pack
	 * atlas used for the npcs group.
	 */
	private static final String npcAtlasFile = "chars/surveyor.pack";
	private static final String tileMap = "world.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.world;
	/**
	 * Stays null until automateHandler step 1 creates it, which is why dispose checks for null.
	 * Steps 2 and 3 call it without a check, so they need step 1 to have run first.
	 */
	private NpcAnimationAction npcAnimationAction;
	
	/**
	 * The spawn tile and direction go to Level with the fixed map and music. addNpcs runs last and
	 * reads key items and vehicle positions at that moment, so changes made after construction are
	 * not reflected until the group is rebuilt.
	 */
	public World(Concordia game, int fromX, int fromY, Move spawnDirection) {
		super(game, fromX, fromY, tileMap, musicFile, spawnDirection, true);
		GamePreferences.instance.level = LevelEnum.world;
		Team.instance.currLocation = Constants.Location.WORLD;
		addNpcs();
	}
	
	public Level goToView(Vector2 startPos) {
		// Rounds to the nearest tile, so a position of 298.4,192.6 becomes 298,193 and matches the
		// Dale tiles below. Branches are tested in order and the first match decides the result.
		int x = Math.round(startPos.x);
		int y = Math.round(startPos.y);
		// Positions with x 0 and y from 1 to 7 are tested before any map tile. This one switches
		// music to the boat track, replaces the automation list with one INTERACT task, turns
		// automation on and returns null so no level is loaded.
		if (x == 0 && y == 1){
			Gdx.app.log(TAG, "got to 0,1 in World");
			MusicManager.instance.playBackgroundMusic(MusicFileEnum.boat, false);
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1)); //Surveyor0
			return null;
		} else if (x == 0 && y == 2){
			Gdx.app.log(TAG, "got to 0,2 in World");
			// The list is cleared before the continue point 113,90 is saved and the new task is
			// queued, so any tasks from earlier are dropped.
			Globals.getInstance().automationList.clear();

			GamePreferences.instance.saveContinue(113, 90);
			
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2)); //Surveyor1
			return null;

		} else if (x == 0 && y == 3){
			//Rayand Bayou
			Gdx.app.log(TAG, "got to 0,3 in World");
			return new RayandGatePath(game, 17, 11, Move.UP);
			
		} else if (x == 0 && y == 4){
			Gdx.app.log(TAG, "got to 0,4 in World");
			return new GaramondKing(game, 19, 11, Move.UP);
			
			
		} else if (x == 0 && y == 5){
			//demon
			Action removeTeam = new Action() {
				public boolean act(float delta) {
					Team.instance.front().setAlpha(0f);
					return true;
				}
			};
			// The delay is added to the level UI stage, so it runs there regardless of which level
			// is returned.
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, removeTeam));
			return new MountVespaDemonCutscene(game, 29, 37, Move.UP);
		} else if (x == 0 && y == 6){
			//demon
			Action removeTeam = new Action() {
				public boolean act(float delta) {
					Team.instance.front().setAlpha(0f);
					return true;
				}
			};
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, removeTeam));
			return new BeralithDemonCutscene(game, 29, 42, Move.UP);
		} else if (x == 0 && y == 7){
			//demon
			Action removeTeam = new Action() {
				public boolean act(float delta) {
					Team.instance.front().setAlpha(0f);
					return true;
				}
			};
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, removeTeam));
			return new AcharelDemonCutscene(game, 29, 51, Move.UP);
			
		} else if ((x == 298 && y == 192) || (x == 299 && y == 192) || (x == 300 && y == 192) || (x == 298 && y == 193) || (x == 299 && y == 193) || (x == 300 && y == 193)){
			if (Team.instance.keyItemsList.get(0).getAmount() == 0){
				//dale
				return new Dale(game, 33, 14, Move.UP);
			} else if (Team.instance.keyItemsList.get(18).getAmount() == 0){
				//dale destroyed
				if (GamePreferences.instance.obtainedItems[206] == 0){
					Globals.getInstance().setAutomation(LevelAutomation.ALL);
					Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
				}
				return new DaleDestroyedOutside(game, 33, 14, Move.UP);
			} else {
				//dale restored
				return new DaleRestored(game, 33, 14, Move.UP);
			}
		} else if ((x == 283 && y == 196)){
			if (Team.instance.keyItemsList.get(0).getAmount() == 0){
				//acharel intro
				return new AcharelIntroEast(game, 47, 12, Move.UP);
			} else {
				//acharel
				return new AcharelEast(game, 47, 12, Move.UP);
			}
		} else if ((x == 214 && y == 76) || (x == 215 && y == 76) || (x == 216 && y == 76)){
			//sorost
			return new Sorost(game, 25, 17, Move.UP);
		} else if ((x == 230 && y == 68)){
			//sorost gate
			if (Team.instance.currDirection == Move.UP){
				return new SorostGateEast(game, 22, 14, Move.UP);
			} else {
				return new SorostGateEast(game, 22, 25, Move.DOWN);
			}
		} else if ((x == 246 && y == 94)){
			//mutapa f1
			return new MutapaF1(game, 17, 45, Move.DOWN);
		} else if ((x == 255 && y == 70)){
			//dacia - left
			return new DaciaEntranceLeft(game, 16, 16, Move.RIGHT);
		} else if ((x == 285 && y == 72)){
			//dacia - right
			return new DaciaEntranceRight(game, 25, 16, Move.LEFT);
		} else if ((x == 314 && y == 68) || (x == 315 && y == 68) || (x == 316 && y == 68)){
			//viera
			return new Viera(game, 36, 38, Move.DOWN);
		} else if ((x == 314 && y == 67) || (x == 315 && y == 67) || (x == 316 && y == 67)){
			//viera
			return new Viera(game, 29, 15, Move.UP);
		} else if ((x == 211 && y == 58)){
			//sorost gate
			if (Team.instance.keyItemsList.get(5).getAmount() == 1){
				if (Team.instance.currDirection == Move.UP){
					return new SorostGateWest2(game, 22, 14, Move.UP);
				} else {
					return new SorostGateWest2(game, 22, 25, Move.DOWN);
				}
			} else {
				if (Team.instance.currDirection == Move.UP){
					return new SorostGateWest1(game, 22, 14, Move.UP);
				} else {
					return new SorostGateWest1(game, 22, 25, Move.DOWN);
				}
			}
		} else if ((x == 181 && y == 59) || (x == 182 && y == 59) || (x == 182 && y == 58)){
			// Facing left, or obtainedItems[262] still zero, enters at 39,42 facing left. For
			// example, facing up with item 262 set enters at 29,44 facing down.
			if (Team.instance.currDirection == Move.LEFT || GamePreferences.instance.obtainedItems[262] == 0){
				return new Champa(game, 39, 42, Move.LEFT);
			} else {
				return new Champa(game, 29, 44, Move.DOWN);
			}
		} else if ((x == 180 && y == 84) || (x == 180 && y == 85) || (x == 179 && y == 85)){
			//sevanna - west gate
			if (GamePreferences.instance.obtainedItems[279] == 0){
				GamePreferences.instance.obtainedItems[279] = 1;
				Globals.getInstance().automationList.clear();
				Move oldDirection = Team.instance.currDirection;
				Team.instance.currDirection = Move.LEFT;
				GamePreferences.instance.level = LevelEnum.sevanna;
				
				GamePreferences.instance.saveContinue(55, 56);
				
				GamePreferences.instance.warpHelper.addLocation(GamePreferences.instance.level, game);
				Team.instance.currDirection = oldDirection;
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 5)); //Sevannan1
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1)); //Surveyor0

				// Returns null so the world map stays loaded while the queued GOTO tasks run.
				return null;
			} else {
				return new Sevanna(game, 55, 56, Move.LEFT);
			}
		} else if ((x == 113 && y == 91) || (x == 113 && y == 92) || (x == 113 && y == 93) || (x == 114 && y == 91) || (x == 114 && y == 92) || (x == 114 && y == 93)){
			//bravella
			if (Team.instance.currDirection == Move.LEFT){
				return new Bravella(game, 66, 24, Move.LEFT);
			} else if (Team.instance.currDirection == Move.RIGHT){
				return new Bravella(game, 20, 26, Move.RIGHT);
			} else {
				return new Bravella(game, 42, 16, Move.UP);
			}
		} else if ((x == 104 && y == 45) || (x == 104 && y == 46) || (x == 105 && y == 45) || (x == 105 && y == 46)){
			//beralith
			if (Team.instance.keyItemsList.get(9).getAmount() == 1){
				return new BeralithOutside(game, 25, 11, Move.UP);
			} else {
				return null;
			}
		} else if ((x == 52 && y == 115)){
			//kulon
			if (Team.instance.currDirection == Move.DOWN){
				return new Kulon(game, 19, 18, Move.DOWN);
			} else if (Team.instance.currDirection == Move.RIGHT){
				return new Kulon(game, 13, 13, Move.RIGHT);
			} else if (Team.instance.currDirection == Move.LEFT){
				return new Kulon(game, 20, 13, Move.LEFT);
			} else {
				return new Kulon(game, 17, 11, Move.UP);
			}
		} else if ((x == 69 && y == 142)){
			//mount vespa - automation
			if (GamePreferences.instance.obtainedItems[280] == 0){
				GamePreferences.instance.obtainedItems[280] = 1;
				Globals.getInstance().automationList.clear();
				Move oldDirection = Team.instance.currDirection;
				Team.instance.currDirection = Move.UP;
				GamePreferences.instance.level = LevelEnum.mount_vespa_f1; 
				
				GamePreferences.instance.saveContinue(29, 14);
				
				GamePreferences.instance.warpHelper.addLocation(GamePreferences.instance.level, game);
				Team.instance.currDirection = oldDirection;
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 6)); //Mt. Vespan
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1)); //Surveyor0
				return null;
			} else {
				return new MountVespaF1(game, 31, 14, Move.UP);
			}
		} else if ((x == 102 && y == 170)){
			//liralind
			return new Liralind1(game, 21, 12, Move.UP);
		} else if ((x == 89 && y == 190)){
			//liralind 4
			return new Liralind4(game, 13, 30, Move.DOWN);
		} else if ((x == 77 && y == 193)){
			//kari
			if (GamePreferences.instance.obtainedItems[256] == 0){
				return new Kari(game, 40, 19, Move.LEFT);
			} else if (Team.instance.currDirection == Move.DOWN){
				if (Team.instance.keyItemsList.get(18).getAmount() == 1){
					return new KariNew(game, 26, 28, Move.DOWN);
				} else {
					return new Kari(game, 26, 28, Move.DOWN);
				}
			} else if (Team.instance.currDirection == Move.RIGHT){
				if (Team.instance.keyItemsList.get(18).getAmount() == 1){
					return new KariNew(game, 13, 18, Move.RIGHT);
				} else {
					return new Kari(game, 13, 18, Move.RIGHT);
				}
			} else if (Team.instance.currDirection == Move.LEFT){
				if (Team.instance.keyItemsList.get(18).getAmount() == 1){
					return new KariNew(game, 40, 19, Move.LEFT);
				} else {
					return new Kari(game, 40, 19, Move.LEFT);
				}
			} else {
				if (Team.instance.keyItemsList.get(18).getAmount() == 1){
					return new KariNew(game, 39, 11, Move.UP);
				} else {
					return new Kari(game, 39, 11, Move.UP);
				}
			}
		} else if ((x == 144 && y == 190) || (x == 144 && y == 191) || (x == 143 && y == 191)){
			//nim
			if (GamePreferences.instance.obtainedItems[257] == 0){
				Globals.getInstance().automationList.clear();
				Move oldDirection = Team.instance.currDirection;
				Team.instance.currDirection = Move.LEFT;
				GamePreferences.instance.level = LevelEnum.nim;
				
				GamePreferences.instance.saveContinue(65, 48);
				
				GamePreferences.instance.warpHelper.addLocation(GamePreferences.instance.level, game);
				Team.instance.currDirection = oldDirection;
				
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 7)); //Nimi Row 1
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1)); //Surveyor0

				return null;
			} else {
				// Only facing down uses the 37,56 entrance; every other direction uses 65,48
				// facing left.
				if (Team.instance.currDirection == Move.DOWN){
					return new Nim(game, 37, 56, Move.DOWN);
				} else {
					return new Nim(game, 65, 48, Move.LEFT);
				}
			}
			
		} else if ((x == 140 && y == 216)){
			//abram's house spawn
			return new AbramsHouseOutside(game, 25, 12, Move.UP);
		} else if (
				(x == 144 && y == 194) || (x == 145 && y == 194) || (x == 146 && y == 194) || 
				(x == 144 && y == 195) || (x == 145 && y == 195) || (x == 146 && y == 195)
			) {
			//garamond
			if (GamePreferences.instance.obtainedItems[254] == 0){
				GamePreferences.instance.warpHelper.addLocation(LevelEnum.garamond, game);
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 4)); //Garamond
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1)); //Surveyor0
			} else {
				return new Garamond(game, 29, 11, Move.UP);
			}
		} else if (
				(x == 193 && y == 170) || (x == 193 && y == 171) || (x == 194 && y == 170) || (x == 194 && y == 171)
			) {
			//niacia
			return new Niacia(game, 27, 15, Move.UP);
		} else if ((x == 252 && y == 195)){
			//rayand bayou - 1
			if (Team.instance.keyItemsList.get(16).getAmount() != 1 || GamePreferences.instance.obtainedItems[211] != 0){
				return new RayandGate(game, 19, 11, Move.UP);
			} else {
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 3)); //RayandBayou
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1)); //Surveyor0
			}
		} else if ((x == 264 && y == 206)){
			//acharel A
			return new AcharelWestOutsideA(game, 24, 11, Move.UP);
		} else if ((x == 35 && y == 50)){
			//arena
			if (Team.instance.keyItemsList.get(18).getAmount() == 1){
				return new ArenaEntrance(game, 27, 12, Move.UP);
			} else {
				return new ArenaEntranceClosed(game, 27, 12, Move.UP);
			}
		} else if ((x == 236 && y == 109)){
			//Cave of Concord
			return new CaveOfConcordEntrance(game, 16, 26, Move.DOWN);
		} else if ((x == 26 && y == 213)){
			//lonely isle B1
			return new LonelyIsleB1(game, 49, 32, Move.UP);
		} else if ((x == 257 && y == 182)){
			//rayand port 1
			if (Team.instance.keyItemsList.get(18).getAmount() == 1){
				return new RayandPortRestored(game, 17, 35, Move.DOWN);
			} else {
				return new RayandPort(game, 17, 35, Move.DOWN);
			}
		} else if ((x == 257 && y == 181)){
			//rayand port 2
			Action walkReset = new Action() {
				// After its delay, sets travel back to walking and removes itself from the stage
				// root so it does not run again.
				public boolean act(float delta) {
					GamePreferences.instance.currTravelType = TravelType.walk;
					game.levelScreen.levelUi.stage.getRoot().removeAction(this);
					return true;
				}
			};
			// Places the boat at 257,180. addNpcs later draws boat NPC 1 at this position whenever
			// travel is not by boat.
			GamePreferences.instance.boatX = 257;
			GamePreferences.instance.boatY = 180;
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, walkReset));
			
			// Unlike the first port tile, the two versions spawn at different x positions, 23 and
			// 48.
			if (Team.instance.keyItemsList.get(18).getAmount() == 1){
				return new RayandPortRestored(game, 23, 13, Move.UP);
			} else {
				return new RayandPort(game, 48, 13, Move.UP);
			}
			
		}
		
		// Reached by every unmatched position and by the Garamond and Rayand branches that queue
		// tasks without returning.
		Gdx.app.log(TAG, "pos " + x + "," + y + " is unknown view");
		
		return null;
		
	}
	
	public void addNpcs(){
		// Replaces any existing group, so calling this again rebuilds the NPCs rather than adding
		// duplicates.
		npcs = new NpcGroup("chars/world_chars.pack");
		// NPCs 3 to 6 fill the four Beralith entrance tiles, 104 to 105 by 45 to 46, only when key
		// item 9 is exactly 1.
		if (Team.instance.keyItemsList.get(9).getAmount() == 1){
			npcs.addNpc(3, 104, 45);
			npcs.addNpc(4, 105, 45);
			npcs.addNpc(5, 104, 46);
			npcs.addNpc(6, 105, 46);
		}
		// The boat NPC is hidden while travelling by boat and the airship NPC while travelling by
		// airship. For example, when walking both appear at their saved positions.
		if (GamePreferences.instance.currTravelType != TravelType.boat){
			npcs.addNpc(1, GamePreferences.instance.boatX, GamePreferences.instance.boatY);
		}
		if (GamePreferences.instance.currTravelType != TravelType.airship){
			npcs.addNpc(2, GamePreferences.instance.airshipX, GamePreferences.instance.airshipY);
		}
	}
	
	public AbstractNpc showAirshipForTransition(){
		// Rebuilds the group like addNpcs, but adds the boat whatever the travel type, adds NPC 8
		// on the airship tile and returns the airship NPC facing up.
		npcs = new NpcGroup("chars/world_chars.pack");
		if (Team.instance.keyItemsList.get(9).getAmount() == 1){
			npcs.addNpc(3, 104, 45);
			npcs.addNpc(4, 105, 45);
			npcs.addNpc(5, 104, 46);
			npcs.addNpc(6, 105, 46);
		}
		npcs.addNpc(1, GamePreferences.instance.boatX, GamePreferences.instance.boatY);
		npcs.addNpc(8, GamePreferences.instance.airshipX, GamePreferences.instance.airshipY);
		return npcs.addNpc(2, GamePreferences.instance.airshipX, GamePreferences.instance.airshipY, Move.UP);
		
	}
	
	public BattleMap getBattleMapFile(String story){
		
		// Boat travel overrides the story value, so any story gives the boat map at sea.
		if (GamePreferences.instance.currTravelType == TravelType.boat){
			return BattleMap.boat;
		}
		
		// Matches by string equality, so story must not be null. For example, "18" gives
		// volcano_b, while "43" or any other unmatched value reaches the default plains_a.
		if(story.equals("0")){
			return BattleMap.plains_a;
		} else if(story.equals("1")){
			return BattleMap.plains_a;
		} else if(story.equals("2")){
			return BattleMap.forest_a;
		} else if(story.equals("3")){
			return BattleMap.plains_a;
		} else if(story.equals("4")){
			return BattleMap.beach_a;
		} else if(story.equals("5")){
			return BattleMap.plains_a;
		} else if(story.equals("6")){
			return BattleMap.plains_d;
		} else if(story.equals("7")){
			return BattleMap.forest_b;
		} else if(story.equals("8")){
			return BattleMap.plains_d;
		} else if(story.equals("9")){
			return BattleMap.plains_a;
		} else if(story.equals("10")){
			return BattleMap.forest_a;
		} else if(story.equals("11")){
			return BattleMap.boat;
		} else if(story.equals("12")){
			return BattleMap.boat;
		} else if(story.equals("13")){
			return BattleMap.boat;
		} else if(story.equals("14")){
			return BattleMap.beach_b;
		} else if(story.equals("15")){
			return BattleMap.desert_b;
		} else if(story.equals("16")){
			return BattleMap.desert_c;
		} else if(story.equals("17")){
			return BattleMap.desert_a;
		} else if(story.equals("18")){
			return BattleMap.volcano_b;
		} else if(story.equals("19")){
			return BattleMap.volcano_a;
		} else if(story.equals("20")){
			return BattleMap.beach_c;
		} else if(story.equals("21")){
			return BattleMap.plains_b;
		} else if(story.equals("22")){
			return BattleMap.forest_a;
		} else if(story.equals("23")){
			return BattleMap.plains_a;
		} else if(story.equals("24")){
			return BattleMap.forest_a;
		} else if(story.equals("25")){
			return BattleMap.plains_c;
		} else if(story.equals("26")){
			return BattleMap.plains_c;
		} else if(story.equals("27")){
			return BattleMap.beach_c;
		} else if(story.equals("28")){
			return BattleMap.beach_c;
		} else if(story.equals("29")){
			return BattleMap.forest_a;
		} else if(story.equals("30")){
			return BattleMap.plains_a;
		} else if(story.equals("31")){
			return BattleMap.beach_d;
		} else if(story.equals("32")){
			return BattleMap.beach_d;
		} else if(story.equals("33")){
			return BattleMap.plains_a;
		} else if(story.equals("34")){
			return BattleMap.beach_a;
		} else if(story.equals("35")){
			return BattleMap.plains_a;
		} else if(story.equals("36")){
			return BattleMap.plains_a;
		} else if(story.equals("37")){
			return BattleMap.forest_a;
		} else if(story.equals("38")){
			return BattleMap.plains_a;
		} else if(story.equals("39")){
			return BattleMap.plains_a;
		} else if(story.equals("40")){
			return BattleMap.volcano_b;
		} else if(story.equals("41")){
			return BattleMap.volcano_b;
		} else if(story.equals("42")){
			return BattleMap.plains_a;
			
		} else if(story.equals("_world_intro_plains")){
			return BattleMap.plains_a;
		} else if(story.equals("_world_intro_forest")){
			return BattleMap.forest_a;
			
		//DEFAULT
		} else {
			return BattleMap.plains_a;
		}
	}
	
	public boolean automateHandler(final LevelUI parentUi, int step){
		// The stage comes from the level screen, while actions are added to parentUi.stage. Steps
		// 1 and 3 return true; steps 2 and 4 and any other number return false.
		Stage stage = game.levelScreen.levelUi.stage;
		if (step == 1){
			// Step 1 builds the figure facing down, centred on the camera viewport, offset by 16
			// and 8, and moving 0,-32. With an 800 by 480 viewport it starts at 416,248.
			npcAnimationAction = new NpcAnimationAction(game.levelScreen.levelUi.stage, npcAtlasFile, Move.DOWN, 1f, stage.getCamera().viewportWidth/2f+16f, stage.getCamera().viewportHeight/2f+8f, 0, -32);
			parentUi.stage.addAction(npcAnimationAction);

			return true;
		} else if (step == 2){
			// The action is removed before reinit and added back, so only one copy sits on the
			// stage. The y of centre minus 24 equals the step 1 start of plus 8 after the -32
			// move.
			parentUi.stage.getRoot().removeAction(npcAnimationAction);
			npcAnimationAction.reinit(Move.LEFT, (int)(stage.getCamera().viewportWidth/2f+16f), (int)(stage.getCamera().viewportHeight/2f-24f), 0, 0);
			// Advances the action by one second at once, before it is added back to the stage.
			npcAnimationAction.act(1);
			parentUi.stage.addAction(npcAnimationAction);
			// Moves the dialogue on to the next conversation while the figure turns left.
			parentUi.inputManager.forceNextConversation();
			
			return false;
		} else if (step == 3){
			parentUi.stage.getRoot().removeAction(npcAnimationAction);
			// Step 3 faces the figure up and moves it 0,32 from the step 2 position.
			npcAnimationAction.reinit(Move.UP, (int)(stage.getCamera().viewportWidth/2f+16f), (int)(stage.getCamera().viewportHeight/2f-24f), 0, 32);
			parentUi.stage.addAction(npcAnimationAction);
			
			// After a 1 second delay this removes the figure and shows the popup for the saved
			// level. Returning true makes it run once.
			Action popupAction = new Action() {
				public boolean act(float delta) {
					parentUi.stage.getRoot().removeAction(npcAnimationAction);
					game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
					return true;
				}
			};
			game.levelScreen.levelUi.stage.addAction(Actions.delay(1f, popupAction));

			return true;
		} else if (step == 4){
			// Step 4 ends the sequence: it advances the conversation, turns automation off and
			// clears the list. It saves the continue point at the rounded current tile and shows
			// the level popup.
			parentUi.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.NONE);
			Globals.getInstance().automationList.clear();
			GamePreferences.instance.saveContinue(Math.round(parentUi.currTile.x), Math.round(parentUi.currTile.y));
			game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
			return false;
		}
		return false;
	}
	
	public void dispose(){
		// The parent is disposed first; the animation is disposed only if step 1 created it.
		super.dispose();
		if (npcAnimationAction != null){
			npcAnimationAction.dispose();
		}
	}
	
}
