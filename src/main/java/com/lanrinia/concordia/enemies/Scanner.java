/*
 * Defines an enemy whose turn is always a plain attack; act only varies who is hit, sometimes
 * preferring a living player who is not on the battle front.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

public class Scanner extends Enemy {

	public Scanner(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("scanner"), "monsters/scanner.png", 82, 0, 51, 0, 6, 6, 100, 3, 6, false, 4, true);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(30, 16);
		initDrops("", Assets.instance.gameStrings.get("remedy"), Assets.instance.gameStrings.get("remedy"));
		elemAffinity.put(TempElemental.thunder_defense, 2f);
		statusAffinity.put(Status.blind, 0f);
		statusAffinity.put(Status.poison, 0f);
	}

	@Override
	public void act(BattleTurnAction play) {
		// Index 0 tries a living player not on the battle front; otherwise, or when every living
		// player is on the front, the random living target drawn below is kept.
		int choice = chooseAction(new float[]{0.40f, 0.60f});
		int target = getRandomAlivePlayer();
		if (choice == 0) {
			int totalDut = 0;
			// Counting first sizes targets exactly, so the second loop fills every slot; for
			// example players 1 and 3 living off the front give targets {1, 3}.
			for (int i = 0 ; i < 4 ; i++) {
				if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isBattleFront()) {
					totalDut += 1;
				}
			}
			if (totalDut > 0) {
				int[] targets = new int[totalDut];
				int n = 0;
				for (int i = 0 ; i < 4 ; i++) {
					if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isBattleFront()) {
						targets[n] = i;
						n += 1;
					}
				}
				target = getRandomPlayerFromList(targets);
			}
		}
		abilityAction(play, EnemyAction.attack, target);
	}

}
