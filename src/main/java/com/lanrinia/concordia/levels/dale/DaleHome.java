/*
 * Builds the level on dale_home.tmx with the dale music. It stores this level in GamePreferences
 * as the current one, sets the team location to NONE, and then fills the NPC group from the team's
 * key items. goToView turns the player's position into the next Level. The only exit is (17,9),
 * which leads to Dale; every other position and every battle-map name gives null.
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

public class DaleHome extends Level {
	private static final String tileMap = "dale_home.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dale;

	/**
	 * super has to run first. addNpcs runs last, so the npcs field it assigns replaces any group
	 * that was set while Level was being built.
	 */
	public DaleHome(Concordia game, int sourceScreenX, int sourceScreenY, Move playerMoveDirection) {
		super(game, sourceScreenX, sourceScreenY, tileMap, musicFile, playerMoveDirection, false);
		GamePreferences.instance.level = LevelEnum.dale_home;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String battleMap) {
		return null;
	}

	@Override
	public Level goToView(Vector2 vector) {
		// Math.round snaps the float position to whole numbers. For example, (16.6, 9.4) rounds to
		// (17,9) and triggers the exit.
		int x = Math.round(vector.x);
		int y = Math.round(vector.y);

		if (x == 17 && y == 9) {
			return new Dale(game, 51, 30, Move.DOWN);
		}

		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dale_chars.pack");
		// A statue is added only when an amount is exactly 1, so an amount of 0 or 2 adds nothing.
		// keyItemsList must hold at least 19 entries, or get throws IndexOutOfBoundsException.
		if(Team.instance.keyItemsList.get(0).getAmount()==1){
			// The 19 checks follow one pattern. The first argument rises from 22 to 26 every four
			// items. The second argument is 11 for items 0–9 and 14 for items 10–18. The third
			// runs 11–20 and then 11–19. The facing cycles DOWN, LEFT, RIGHT, UP. Item 10, for
			// example, becomes (24,14,11,RIGHT).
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
