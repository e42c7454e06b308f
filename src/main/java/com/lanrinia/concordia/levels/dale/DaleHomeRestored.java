/*
 * Builds the level on dale_home_restored.tmx with the dale music. It saves dale_home_restored as
 * the current level, clears the team location to NONE, and places one statue for each held key
 * item, just as the unrestored home does. goToView has a single exit, at (17,9), into
 * DaleRestored. Any other position returns null, and getBattleMapFile never supplies a map.
 */
package com.lanrinia.concordia.levels.dale;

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

public class DaleHomeRestored extends Level {
	private static final String tileMap = "dale_home_restored.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dale;

	/**
	 * npcs is assigned in addNpcs only after super returns, so the group built here is the one the
	 * level keeps.
	 */
	public DaleHomeRestored(Concordia game, int sourceScreenX, int sourceScreenY, Move playerMoveDirection) {
		super(game, sourceScreenX, sourceScreenY, tileMap, musicFile, playerMoveDirection, false);
		GamePreferences.instance.level = LevelEnum.dale_home_restored;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String battleMap) {
		return null;
	}

	@Override
	public Level goToView(Vector2 vector) {
		// Both coordinates are rounded before comparing. For example, (17.3, 8.7) becomes (17,9)
		// and counts as the exit.
		int x = Math.round(vector.x);
		int y = Math.round(vector.y);

		if (x == 17 && y == 9) {
			// The target (51,30) sits next to, not on, the (51,31) tile from which DaleRestored
			// sends the player back here at (17,10).
			return new DaleRestored(game, 51, 30, Move.DOWN);
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dale_chars.pack");
		// Each item index maps to one fixed statue, gated on an amount of exactly 1. The list must
		// have at least 19 entries, or get throws.
		if(Team.instance.keyItemsList.get(0).getAmount()==1){
			// The first argument goes up by one every four items, from 22 to 26. The second
			// switches from 11 to 14 at item 10. The third restarts at 11 there. The facing
			// repeats DOWN, LEFT, RIGHT, UP.
			npcs.addStatueNpc(22,11,11,Move.DOWN);
		}
		if(Team.instance.keyItemsList.get(1).getAmount()==1){
			npcs.addStatueNpc(22,11,12,Move.LEFT);
		}
		if(Team.instance.keyItemsList.get(2).getAmount()==1){
			npcs.addStatueNpc(22,11,13,Move.RIGHT);
		}
		if(Team.instance.keyItemsList.get(3).getAmount()==1){
			npcs.addStatueNpc(22,11,14,Move.UP);
		}
		if(Team.instance.keyItemsList.get(4).getAmount()==1){
			npcs.addStatueNpc(23,11,15,Move.DOWN);
		}
		if(Team.instance.keyItemsList.get(5).getAmount()==1){
			npcs.addStatueNpc(23,11,16,Move.LEFT);
		}
		if(Team.instance.keyItemsList.get(6).getAmount()==1){
			npcs.addStatueNpc(23,11,17,Move.RIGHT);
		}
		if(Team.instance.keyItemsList.get(7).getAmount()==1){
			npcs.addStatueNpc(23,11,18,Move.UP);
		}
		if(Team.instance.keyItemsList.get(8).getAmount()==1){
			npcs.addStatueNpc(24,11,19,Move.DOWN);
		}
		if(Team.instance.keyItemsList.get(9).getAmount()==1){
			npcs.addStatueNpc(24,11,20,Move.LEFT);
		}
		if(Team.instance.keyItemsList.get(10).getAmount()==1){
			npcs.addStatueNpc(24,14,11,Move.RIGHT);
		}
		if(Team.instance.keyItemsList.get(11).getAmount()==1){
			npcs.addStatueNpc(24,14,12,Move.UP);
		}
		if(Team.instance.keyItemsList.get(12).getAmount()==1){
			npcs.addStatueNpc(25,14,13,Move.DOWN);
		}
		if(Team.instance.keyItemsList.get(13).getAmount()==1){
			npcs.addStatueNpc(25,14,14,Move.LEFT);
		}
		if(Team.instance.keyItemsList.get(14).getAmount()==1){
			npcs.addStatueNpc(25,14,15,Move.RIGHT);
		}
		if(Team.instance.keyItemsList.get(15).getAmount()==1){
			npcs.addStatueNpc(25,14,16,Move.UP);
		}
		if(Team.instance.keyItemsList.get(16).getAmount()==1){
			npcs.addStatueNpc(26,14,17,Move.DOWN);
		}
		if(Team.instance.keyItemsList.get(17).getAmount()==1){
			npcs.addStatueNpc(26,14,18,Move.LEFT);
		}
		if(Team.instance.keyItemsList.get(18).getAmount()==1){
			npcs.addStatueNpc(26,14,19,Move.RIGHT);
		}
	}
}
