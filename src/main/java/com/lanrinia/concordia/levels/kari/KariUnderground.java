/*
 * Sets up the first underground map as a dungeon. It passes true to Level, marks the team's
 * location as DUNGEON, and returns the kari_underground battle map with the "_kari_underground"
 * battle index. goToView sends the player back up to KariRoomBack or down to a lower-floor map.
 * The lower floor is KariUndergroundB2Saved when the accessory at index 17 has an amount of
 * exactly 1, and KariUndergroundB2 otherwise. Nine listed tiles lead one row higher on the lower
 * floor. Any other tile that has a cell in the views layer leads to the same coordinates.
 */
package com.lanrinia.concordia.levels.kari;

import com.badlogic.gdx.Gdx;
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

public class KariUnderground extends Level {

	private static final String tileMap = "kari_underground.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.kari_underground;

	public KariUnderground(Concordia game, int startx, int starty, Move startDirection) {
		super(game, startx, starty, tileMap, musicFile, startDirection, true);
		GamePreferences.instance.level = LevelEnum.kari_underground;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
	}

	@Override
	public Level goToView(Vector2 position) {
		int x = Math.round(position.x);
		int y = Math.round(position.y);
		
		if (x == 16 && y == 41) {
			// Arrival at (14,19) is one row above KariRoomBack's trigger at (14,20).
			return new KariRoomBack(game, 14, 19, Move.DOWN);
		} else if (x == 22 && y == 41) {
			// Each listed tile maps to the same column one row higher on the lower floor, facing
			// DOWN. For example, (22,41) gives (22,40) and (34,27) gives (34,26).
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 22, 40, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 22, 40, Move.DOWN);
			}
		} else if (x == 25 && y == 41) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 25, 40, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 25, 40, Move.DOWN);
			}
		} else if (x == 34 && y == 33) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 34, 32, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 34, 32, Move.DOWN);
			}
		} else if (x == 34 && y == 27) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 34, 26, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 34, 26, Move.DOWN);
			}
		} else if (x == 19 && y == 36) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 19, 35, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 19, 35, Move.DOWN);
			}
		} else if (x == 19 && y == 28) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 19, 27, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 19, 27, Move.DOWN);
			}
		} else if (x == 15 && y == 19) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 15, 18, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 15, 18, Move.DOWN);
			}
		} else if (x == 24 && y == 18) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 24, 17, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 24, 17, Move.DOWN);
			}
		} else if (x == 27 && y == 32) {
			if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
				return new KariUndergroundB2Saved(game, 27, 31, Move.DOWN);
			} else {
				return new KariUndergroundB2(game, 27, 31, Move.DOWN);
			}
		}
		
		try {
			// This is the fallback for tiles not listed above. The null checks guard each link of
			// the chain. A position with a cell in viewsLayer keeps its exact coordinates and the
			// team's current facing on the lower floor.
			if(game.levelScreen != null && game.levelScreen.levelModel != null && game.levelScreen.levelModel.viewsLayer != null &&
					Team.instance != null && Team.instance.accessoriesList != null && game.levelScreen.levelModel.viewsLayer.getCell(x, y) != null) {
				if (Team.instance.accessoriesList.get(17).getAmount() == 1) {
					return new KariUndergroundB2Saved(game, x, y, Team.instance.currDirection);
				} else {
					return new KariUndergroundB2(game, x, y, Team.instance.currDirection);
				}
			}
		} catch (NullPointerException e) {
			Gdx.app.log(TAG, "NullPointerException: " + e.getMessage());
		}
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/small_town_chars.pack");
	}

	@Override
	public BattleMap getBattleMapFile(String key) {
		return BattleMap.kari_underground;
	}

	@Override
	public String getBattleIndex() {
		return "_kari_underground";
	}
}
