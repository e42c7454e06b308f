/*
 * Defines an enemy that each turn drains, slows or strikes one random living player, with its
 * stats, rewards, single tonic drop and affinity tables set in the constructor. Its super call
 * passes a trailing true flag, as Sardonyx and Scanner also do, unlike SandHand or Sandworm.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class SapBeetle extends Enemy {

	public SapBeetle(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("sap_beetle"), "monsters/sap_beetle.png", 240, 0, 156, 156, 35, 16, 147, 8, 17, false, 16, true);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(272, 126);
		initDrops("", "", Assets.instance.gameStrings.get("tonic"));
		elemAffinity.put(TempElemental.thunder_defense, 0.4f);
		elemAffinity.put(TempElemental.fire_defense, 1.1f);
		elemAffinity.put(TempElemental.ice_defense, 1.6f);
		elemAffinity.put(TempElemental.earth_defense, 0f);
		statusAffinity.put(Status.blind, 0f);
	}

	@Override
	public void act(BattleTurnAction play) {
		// Index 0 picks absorb, 1 sap_speed and any other index a plain attack on the same target.
		int choice = chooseAction(new float[]{0.30f, 0.20f, 0.50f});
		int target = getRandomAlivePlayer();
		if (choice == 0) {
			abilityAction(play, EnemyAction.absorb, target);
		} else if (choice == 1) {
			abilityAction(play, EnemyAction.sap_speed, target);
		} else {
			abilityAction(play, EnemyAction.attack, target);
		}
	}

}
