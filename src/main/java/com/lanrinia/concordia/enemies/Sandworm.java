/*
 * Defines an enemy with four turn options: an earth spell on every player, two single attacks, a
 * double attack or a plain attack. Stats, rewards, drops and affinities are fixed in the
 * constructor, and act relies only on the inherited target helpers and abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class Sandworm extends Enemy {

	public Sandworm(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("sand_worm"), "monsters/sandworm.png", 510, 0, 200, 188, 46, 35, 140, 8, 23, false, 19);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(350, 260);
		initDrops("", Assets.instance.gameStrings.get("earth_tome"), Assets.instance.gameStrings.get("large_potion"));
		elemAffinity.put(TempElemental.thunder_defense, 0.2f);
		elemAffinity.put(TempElemental.fire_defense, 1.2f);
		elemAffinity.put(TempElemental.ice_defense, 0.9f);
		elemAffinity.put(TempElemental.earth_defense, 0.4f);
		statusAffinity.put(Status.burn, 0f);
		statusAffinity.put(Status.dead, 0f);
		statusAffinity.put(Status.shock, 0f);
	}

	@Override
	public void act(BattleTurnAction play) {
		// The array has four weights, and index 3 falls through to the final else branch for a
		// plain attack.
		int choice = chooseAction(new float[]{0.40f, 0.40f, 0.20f, 0.1f});
		int target = getRandomAlivePlayer();
		if (choice == 0) {
			abilityAction(play, EnemyAction.earth_all);
		} else if (choice == 1) {
			// Each of the two targets comes from its own getRandomAlivePlayer call, so nothing
			// here keeps the same index from appearing twice.
			int[] targets = new int[2];
			for (int i = 0 ; i < 2 ; i++) {
				targets[i] = getRandomAlivePlayer();
			}
			abilityAction(play, EnemyAction.two_attack, targets);
		} else if (choice == 2) {
			abilityAction(play, EnemyAction.double_attack, target);
		} else {
			abilityAction(play, EnemyAction.attack, target);
		}
	}

}
