/*
 * Defines an enemy that each turn hits one random living player with a poison attack, a shock
 * attack or a plain attack, after its constructor fixes stats, rewards, drops and affinity tables.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class Scorpion extends Enemy {

	public Scorpion(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("scorpion"), "monsters/scorpion.png", 315, 0, 178, 139, 42, 47, 138, 4, 15, false, 13);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(336, 110);
		initDrops("", Assets.instance.gameStrings.get("remedy"), Assets.instance.gameStrings.get("curative_ring"));
		elemAffinity.put(TempElemental.thunder_defense, 0.8f);
		elemAffinity.put(TempElemental.fire_defense, 0.5f);
		elemAffinity.put(TempElemental.ice_defense, 1.5f);
		elemAffinity.put(TempElemental.earth_defense, 1.2f);
		// Both status entries are written after super returns, into the inherited statusAffinity
		// map.
		statusAffinity.put(Status.burn, 0f);
		statusAffinity.put(Status.poison, 0f);
	}

	@Override
	public void act(BattleTurnAction play) {
		// Index 0 selects poison_attack2 at the highest weight, 1 shock_attack and any other index
		// a plain attack.
		int choice = chooseAction(new float[]{0.50f, 0.20f, 0.30f});
		int target = getRandomAlivePlayer();
		if (choice == 0) {
			abilityAction(play, EnemyAction.poison_attack2, target);
		} else if (choice == 1) {
			abilityAction(play, EnemyAction.shock_attack, target);
		} else {
			abilityAction(play, EnemyAction.attack, target);
		}
	}

}
