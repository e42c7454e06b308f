/*
 * Upper floor of the north inn with no characters; its only exits are two stair tiles back down to
 * NimInnNorthF1.
 */
package com.lanrinia.concordia.levels.nim;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class NimInnNorthF2 extends Level {
	private static final String tileMap = "nim_inn_north_f2.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.nim;
	
	public NimInnNorthF2(Concordia game, int x, int y, Move facing) {
		super(game, x, y, tileMap, musicFile, facing, false);
		GamePreferences.instance.level = LevelEnum.nim_inn_north_f2;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 pos) {
		int posX = Math.round(pos.x);
		int posY = Math.round(pos.y);
		// Adding one to the column reverses the shift applied on the way up: 14 returns to 15 and
		// 15 to 16, on row 26, one row off the lower floor's stair tiles at row 27.
		if ((posX == 14 && posY == 23) || (posX == 15 && posY == 23)) {
			posX++;
			return new NimInnNorthF1(game, posX, 26, Move.DOWN);
		}
		return null;
	}

	@Override
	public BattleMap getBattleMapFile(String battleFile) {
		return null;
	}
	
	private void addNpcs() {
		// No character is added to the group on this floor.
		npcs = new NpcGroup("chars/nim_chars.pack");
	}

	@Override
	public boolean automateHandler(LevelUI ui, int automate) {
		return false;
	}
}
