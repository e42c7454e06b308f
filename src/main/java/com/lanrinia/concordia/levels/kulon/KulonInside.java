/*
 * Sets up the interior reached from Kulon's door. It has one exit back outside and a single NPC,
 * and it gives no battle map.
 */
package com.lanrinia.concordia.levels.kulon;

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

public class KulonInside extends Level {
	private static final String tileMap = "kulon_inside.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kulon;

	public KulonInside(Concordia game, int xPos, int yPos, Move direction) {
		super(game, xPos, yPos, tileMap, musicFile, direction, false);

		GamePreferences.instance.level = LevelEnum.kulon_inside;
		Team.instance.currLocation = Constants.Location.NONE;
		
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 vector) {
		int xPos = Math.round(vector.x);
		int yPos = Math.round(vector.y);
		
		// The player arrives at Kulon's (17,13), one row below the door tile (17,14) that leads
		// in. That arrival tile does not match Kulon's own door check. In the same way, entering
		// puts the player at (23,11), one row above this exit.
		if (xPos == 23 && yPos == 10) { return new Kulon(game, 17, 13, Move.DOWN); }
		
		// Every other tile returns null, so the player stays inside.
		return null;
	}

	private void addNpcs()
	{
		npcs = new NpcGroup("chars/small_town_chars.pack");

		// Unlike the Kari floor's addNpc call, this overload also takes a facing direction.
		npcs.addNpc(1, 25, 17, Move.UP);
	}
	
	@Override
	public BattleMap getBattleMapFile(String enemyIndex) {
		// This map provides no battle map either.
		return null;
	}
}
