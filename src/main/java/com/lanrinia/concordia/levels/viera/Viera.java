/*
 * Builds the town level. On construction it records viera, sets the team's location to NONE and
 * fills its NPC group with two treasures, three standing characters and six animated ones.
 * goToView tests exits in sequence: four single tiles lead to interior levels, and three groups of
 * tiles lead to World at different positions and facings. No tile appears in two tests, so their
 * order does not change the result, and unmatched positions return null.
 */
package com.lanrinia.concordia.levels.viera;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class Viera extends Level {

	private static final String tileMap = "viera.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.viera;
	
	public Viera(Concordia game, int playerFile, int autoLoad, Move move) {
		super(game, playerFile, autoLoad, tileMap, musicFile, move, false);
		GamePreferences.instance.level = LevelEnum.viera;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 previousPosition) {
		int x = Math.round(previousPosition.x);
		int y = Math.round(previousPosition.y);
		if(x == 14 && y == 34) 
			return new VieraWestA(game, 23, 12, Move.UP);
		if(x == 23 && y == 35)
			return new VieraWestB(game, 14, 12, Move.UP);
		// VieraInn's own exit at (20,12) sends the player back here with 31,34, one tile above
		// this trigger, and this call passes 20,13, one tile below that exit, so the two pairs
		// must be moved together.
		if(x == 31 && y == 35) 
			return new VieraInn(game, 20, 13, Move.UP);
		if(x == 21 && y == 23) 
			return new VieraShop(game, 25, 12, Move.UP);
		// A three-tile-wide edge at y 39: any x from 35 to 37 leads to the same World position.
		if((x == 35 && y == 39) 
		|| (x == 36 && y == 39)
		|| (x == 37 && y == 39)) 
			return new World(game, 315, 69, Move.UP);
		// The four tiles at x 51 are not contiguous (y 19, 21, 33, 35), so for example (51,34)
		// matches nothing and falls through to null.
		if((x == 51 && y == 35) 
		|| (x == 51 && y == 33) 
		|| (x == 51 && y == 21)
		|| (x == 51 && y == 19)) 
			return new World(game, 317, 68, Move.RIGHT);
		if(x == 32 && y == 10) 
			return new World(game, 315, 66, Move.DOWN);
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/viera_chars.pack");
		npcs.addTreasure(14, 11, 24);
		npcs.addTreasure(20, 29, 25);
		npcs.addNpc(1, 19, 19, Move.RIGHT);
		npcs.addNpc(3, 48, 26, Move.LEFT);
		npcs.addNpc(4, 49, 31, Move.RIGHT);
		npcs.addAnimatedNpc(11, 12, 37, 19, Move.RIGHT);
		npcs.addAnimatedNpc(9, 10, 9, 30, Move.LEFT);
		npcs.addAnimatedNpc(11, 12, 16, 30, Move.UP);
		npcs.addAnimatedNpc(11, 12, 12, 21, Move.LEFT);
		npcs.addAnimatedNpc(11, 12, 31, 29, Move.DOWN);
		npcs.addAnimatedNpc(11, 12, 45, 23, Move.DOWN);
	}

	@Override
	public BattleMap getBattleMapFile(String mapTile) {
		return null;
	}

}
