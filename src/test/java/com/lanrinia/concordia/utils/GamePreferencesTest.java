/*
 * Checks that a save slot written by GamePreferences loads back the game, and that loading an
 * older save version moves the start x on maps that changed. Only the assets and the team's item
 * list are set up, not the whole game. newGameAt resets the singleton to the same new game each
 * time, so a load must overwrite values that differ from the saved ones.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.lanrinia.concordia.HeadlessGame;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GamePreferencesTest {

	@BeforeClass
	public static void startGame() {
		HeadlessGame.start();
		Assets.instance.init(new AssetManager());
		Team.instance.loadItemList();
	}

	private static void newGameAt(LevelEnum level) {
		GamePreferences.instance.loadNewGame("warrior", "Ann", "thief", "Bo", "medic", "Cy", "wizard", "Di");
		GamePreferences.instance.level = level;
		Team.instance.currDirection = Move.LEFT;
	}

	@Test
	public void savedSlotLoadsBackTheGame() {
		newGameAt(LevelEnum.dale_inn1);
		// Adding 527 to a new game's gold gives the 777 checked below, so a new game starts with
		// 250.
		GamePreferences.instance.increaseGold(527);
		GamePreferences.instance.save(1, 12, 9);

		// Starting over at dale with a new game makes the checks below tell a real load from
		// leftover state.
		newGameAt(LevelEnum.dale);
		GamePreferences.instance.updateSaveFiles();
		GamePreferences.instance.load(1);

		assertEquals(LevelEnum.dale_inn1, GamePreferences.instance.level);
		assertEquals(12, GamePreferences.instance.xStart);
		assertEquals(9, GamePreferences.instance.yStart);
		assertEquals(Move.LEFT, GamePreferences.instance.direction);
		assertEquals(777, GamePreferences.instance.getGold());
		assertEquals("Bo", GamePreferences.instance.players[1].getName());
		assertEquals(4, GamePreferences.instance.itemAmts[0]);
		// The continue slot is written with every save.
		assertEquals("dale_inn1", GamePreferences.instance.continueFile.level);
	}

	@Test
	public void olderSaveVersionsMoveTheStartOnUpdatedMaps() {
		// Every save is made at x 10: kulon gets +2 from a v1 save and +1 from v2, champa gets
		// only the v2 step, v3 changes nothing, and dale is never moved.
		assertEquals(12, loadSavedAs(LevelEnum.kulon, "v1"));  // both steps: +2
		assertEquals(11, loadSavedAs(LevelEnum.champa, "v1")); // only the v2 step: +1
		assertEquals(11, loadSavedAs(LevelEnum.kulon, "v2"));
		assertEquals(10, loadSavedAs(LevelEnum.kulon, "v3"));
		assertEquals(10, loadSavedAs(LevelEnum.dale, "v1"));
	}

	private static int loadSavedAs(LevelEnum level, String version) {
		newGameAt(level);
		GamePreferences.instance.save(2, 10, 5);
		// Slot 2 is stored under DAT3.
		String saved = GamePreferences.instance.savePrefs.getString("DAT3");
		// Overwrites the last two characters of the stored slot, where the version sits, with the
		// given version such as "v1".
		GamePreferences.instance.savePrefs.putString("DAT3", saved.substring(0, saved.length() - 2) + version);
		GamePreferences.instance.updateSaveFiles();
		GamePreferences.instance.load(2);
		return GamePreferences.instance.xStart;
	}
}
