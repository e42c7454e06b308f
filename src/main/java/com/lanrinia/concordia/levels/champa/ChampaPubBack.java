/*
 * Defines the back room behind the pub. One exit tile returns to the pub, and the room holds a
 * single treasure and no NPCs. It adds no scripted handler of its own and returns no battle map
 * for any name.
 */
package com.lanrinia.concordia.levels.champa;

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

public class ChampaPubBack extends Level {
	private final static String tileMap = "champa_pub_back.tmx";
	private final static MusicFileEnum musicFile = MusicFileEnum.champa;
	
	public ChampaPubBack(Concordia concordia, int x, int y, Move d) {
		super(concordia, x, y, tileMap, musicFile, d, false);
		GamePreferences.instance.level = LevelEnum.champa_pub_back;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	public Level goToView(Vector2 collisionTile) {
		int col = Math.round(collisionTile.x);
		int row = Math.round(collisionTile.y);
		
		// Tile (22, 13) returns to the pub at (20, 24), one row off the pub's back door tile (20,
		// 25). Every other tile returns null.
		if (col == 22 && row == 13)
			return new ChampaPub(game, 20, 24, Move.DOWN);
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/champa_chars.pack");
		
		npcs.addTreasure(14, 13, 34);
	}

	@Override
	public BattleMap getBattleMapFile(String name) {
		return null;
	}
}
