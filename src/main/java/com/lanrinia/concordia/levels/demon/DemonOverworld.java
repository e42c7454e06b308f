/*
 * Builds the demon land overworld, which links the castle, the inn and the Rayand gate path. The
 * constructor records the level, sets the location to WORLD and registers a warp location, and no
 * NPC group is created here. Battles use the demon_land map and the "_demon" index, unlike the
 * "_demon_castle" index used inside the castle.
 */
package com.lanrinia.concordia.levels.demon;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.rayand.RayandGatePath;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class DemonOverworld extends Level {
	private static final String tileMap = "demon_overworld.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.demon_overworld;

	public DemonOverworld(Concordia game, int xPos, int yPos, Move dir) {
		super(game, xPos, yPos, tileMap, musicFile, dir, true);
		GamePreferences.instance.level = LevelEnum.demon_overworld;
		Team.instance.currLocation = Constants.Location.WORLD;
		GamePreferences.instance.warpHelper.addLocation(GamePreferences.instance.level, game);
	}
	@Override
	public Level goToView(Vector2 pos) {
		int x = Math.round(pos.x), y = Math.round(pos.y);
		// Either tile below the castle gate enters the main hall at (26, 14): the closed hall
		// while key item 17 has amount 0, otherwise the open hall. In the closed hall, that tile
		// is the one that starts the one-time entrance scene.
		if ((x == 60 && y == 43) || (x == 60 && y == 44)) {
			if (Team.instance.keyItemsList.get(17).getAmount() == 0)
				return new DemonCastleMainClosed(game, 26, 14, Move.UP);
			else
				return new DemonCastleMainOpen(game, 26, 14, Move.UP);
		} else if (x == 49 && y == 24)
			return new DemonInn(game, 20, 11, Move.UP);
		else if ((x == 62 && y == 79) || ((x == 62 && y == 80))) 
			return new RayandGatePath(game, 19, 27, Move.DOWN);
		else
			return null;
	}
	@Override
	public BattleMap getBattleMapFile(String tile) {
		return BattleMap.demon_land;
	}
	@Override
	public boolean automateHandler(LevelUI gui, int step) {
		return false;
	}
	@Override
	public String getBattleIndex() { return "_demon"; }
}
