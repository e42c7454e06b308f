/*
 * Runs the boss room. The constructor records the level and the DUNGEON location, builds an
 * explosion actor centred on the screen, and places the boss NPC only while key item 18 has amount
 * 0. automateHandler is a numbered cutscene script driven by step. Steps 1 and 2 queue automated
 * tasks. Steps 3 to 8 play the explosion, two alpha cross-fades, a fade-out and a screen shake.
 * Any other step picks the next interaction from key item 18. goToView leads out to the ending
 * overworld or back downstairs.
 */
package com.lanrinia.concordia.levels.demon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.NpcAlphaWarpAction;
import com.lanrinia.concordia.actors.RayandExplosionAnimation;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DemonCastleF7Boss extends Level {
	private static final String tileMap = "demon_castle_f7_boss.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.demon_king;
	/**
	 * This actor is created once per level instance, reused by step 3 and released in dispose.
	 */
	private RayandExplosionAnimation explosion;
	
	public DemonCastleF7Boss(Concordia game, int xPos, int yPos, Move dir) {
		super(game, xPos, yPos, tileMap, musicFile, dir, false);
		GamePreferences.instance.level = LevelEnum.demon_castle_f7_boss;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		explosion = new RayandExplosionAnimation(Constants.SCREEN_WIDTH/2.0f, Constants.SCREEN_HEIGHT/2.0f);
		addNpcs();
	}
	@Override
	public Level goToView(Vector2 pos) {
		// Rounded tile (0, 1) exits to the ending overworld. Tiles 28 to 30 on row 14 return to
		// F6Outside at (24, 17), which is not on that map's row-18 trigger.
		int x = Math.round(pos.x), y = Math.round(pos.y);
		if (x == 0 && y == 1)
			return new DemonOverworldEnding(game, 60, 42, Move.DOWN);
		else if ((x == 28 && y == 14) || (x == 29 && y == 14) || (x == 30 && y == 14))
			return new DemonCastleF6Outside(game, 24, 17, Move.DOWN);
		else
			return null;
	}
	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		// This is checked only when the level is built, so the NPC list reflects key item 18 as it
		// was on entry.
		if (Team.instance.keyItemsList.get(18).getAmount() == 0)
			npcs.addNpc(17, 29, 39, Move.DOWN);
	}
	@Override
	public BattleMap getBattleMapFile(String tile) {
		return BattleMap.demon_boss;
	}
	@Override
	public boolean automateHandler(LevelUI gui, int step) {
		if (step == 1) {
			gui.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			// Clearing the list here removes the NPC placed by addNpcs, and later steps rebuild
			// the list themselves.
			npcs.getNpcs().clear();
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
		} else if (step == 2) {
			gui.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
		} else if (step == 3) {
			Gdx.app.log(TAG, "explosion");
			MusicManager.instance.playSound(SoundFileEnum.light_magic);
			// Index 0 puts the explosion first in the conversation window's group, so it is drawn
			// beneath that group's other actors.
			gui.convWindow.group.addActorAt(0, explosion);
			// Steps 3, 4, 5 and 7 return true, each after starting an animation, action or fade.
			// Every other step falls through to return false.
			return true;
		} else if (step == 4) {
			Gdx.app.log(TAG, "demon first transform");
			// The list is rebuilt with two NPCs on the same tile: the outgoing one (17) and an
			// incoming one (10) set to alpha 0, so the warp action can cross-fade between them.
			// Step 5 repeats this from 10 to 11.
			npcs.getNpcs().clear();
			AbstractNpc from = npcs.addNpc(17, 29, 39, Move.DOWN);
			AbstractNpc to = npcs.addNpc(10, 29, 39, Move.DOWN);
			to.alpha = 0;
			NpcAlphaWarpAction action = new NpcAlphaWarpAction(from, to, 0, 1);
			gui.convWindow.group.addAction(action);
			return true;
		} else if (step == 5) {
			Gdx.app.log(TAG, "demon second transform");
			npcs.getNpcs().clear();
			AbstractNpc from = npcs.addNpc(10, 29, 39, Move.DOWN);
			AbstractNpc to = npcs.addNpc(11, 29, 39, Move.DOWN);
			to.alpha = 0;
			NpcAlphaWarpAction action = new NpcAlphaWarpAction(from, to, 0, 1);
			gui.convWindow.group.addAction(action);
			return true;
		} else if (step == 6) {
			// This leaves a single NPC added with 11. Step 7 reaches it through index 0, so step 7
			// depends on this step having run first.
			npcs.getNpcs().clear();
			npcs.addNpc(11, 29, 39, Move.DOWN);
			gui.inputManager.forceNextConversation();
		} else if (step == 7) {
			npcs.getNpcs().get(0).setFade(1, 0, 0.7f);
			return true;
		} else if (step == 8) {
			game.levelScreen.levelModel.setScreenShake();
			gui.inputManager.forceNextConversation();
		} else {
			// This branch is reached for step 0, any step above 8 and any negative step. The
			// queued INTERACT task gets 1 as its last argument while key item 18 has amount 0, and
			// 3 otherwise.
			if (Team.instance.keyItemsList.get(18).getAmount() == 0) {
				gui.inputManager.forceNextConversation();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			} else {
				gui.inputManager.forceNextConversation();
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
			}
		}
		return false;
	}
	@Override
	public void dispose() {
		// The base level is released first, then the explosion created in the constructor.
		super.dispose();
		if (explosion != null)
			explosion.dispose();
	}
	@Override
	public String getBattleIndex() { return "_demon_castle"; }
}
