/*
 * Builds the back room level. Like VieraRoom, it registers viera with the warp helper and places
 * one character. goToView treats tile (0,1) as a scripted event: it sets key item 4 to 1, replaces
 * the automation queue with a fixed sequence of ten tasks and returns null. Tile (0,2) returns a
 * new VieraRoom at 18,23 facing down, and any other position returns null.
 */
package com.lanrinia.concordia.levels.viera;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class VieraRoomBack extends Level {

	private static final String tileMap = "viera_room_back.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.viera;
	
	public VieraRoomBack(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.viera_room_back;
		Team.instance.currLocation = Constants.Location.NONE;
		GamePreferences.instance.warpHelper.addLocation(LevelEnum.viera, game);
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		if(x == 0 && y == 1) {
			// Grant the key item, then script the walk out of the room
			Team.instance.keyItemsList.get(4).setAmount(1);
			// Clearing before adding makes these ten tasks the whole queue, in the order added:
			// one interaction, three moves down, one left, three more down, then the two GOTO
			// tasks.
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
			// The GOTO tasks are added as 0,2 then 0,1, and swapping them changes which one runs
			// first.
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
		} else if(x == 0 && y == 2) 
			return new VieraRoom(game, 18, 23, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/viera_chars.pack");
		npcs.addNpc(8, 19, 20, Move.RIGHT);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
