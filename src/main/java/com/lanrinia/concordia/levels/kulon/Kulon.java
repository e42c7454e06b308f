/*
 * Sets up the Kulon town map. The constructor marks the location as NONE and passes false to
 * Level, then adds two animated NPCs. goToView sends one door tile into KulonInside and treats
 * whole edge columns and rows as exits onto the World map. No battle map is given.
 */
package com.lanrinia.concordia.levels.kulon;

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

public class Kulon extends Level {
	private static final String tileMap = "kulon.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kulon;

	public Kulon(Concordia game, int xPos, int yPos, Move direction) {
		super(game, xPos, yPos, tileMap, musicFile, direction, false);

		GamePreferences.instance.level = LevelEnum.kulon;
		Team.instance.currLocation = Constants.Location.NONE;

		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The door tile is tested first because the edge tests below look at only one coordinate,
		// and an edge test could otherwise catch a tile it shares.
		if (xPos == 17 && yPos == 14) 
		{ 
			return new KulonInside(game, 23, 11, Move.UP); 
		}
		else if (xPos == 12)
		{
			// Any tile in column 12 exits here. The four World arrival points surround (52,115):
			// (51,115) on the left, (53,115) on the right, (52,116) for row 19 and (52,114) for
			// row 10.
			return new World(game, 51, 115, Move.LEFT); 
		}
		else if (xPos == 21)
		{
			// Column 21 is checked before the rows, so a corner tile such as (21,19) goes right
			// rather than up.
			return new World(game, 53, 115, Move.RIGHT); 
		}
		else if (yPos == 19)
		{
			return new World(game, 52, 116, Move.UP); 
		}
		else if (yPos == 10)
		{
			return new World(game, 52, 114, Move.DOWN); 
		}
		
		// Null keeps the player in town when no door or edge matches.
		return null;
	}
	
	private void addNpcs()
	{
		npcs = new NpcGroup("chars/small_town_chars.pack");

		// Both animated NPCs use the same first two arguments, 14 and 15, and face different
		// directions.
		npcs.addAnimatedNpc(14, 15, 7, 10, Move.UP);
		npcs.addAnimatedNpc(14, 15, 13, 11, Move.RIGHT);
	}

	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		// Kulon provides no battle map.
		return null;
	}
}
