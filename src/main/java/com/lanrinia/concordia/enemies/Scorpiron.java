/*
 * Defines an enemy whose constructor fixes stats, rewards, two ring drops and affinity tables, and
 * whose act sends a double attack, a poisoning attack or a plain attack at one random living
 * player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class Scorpiron extends Enemy {

	public Scorpiron(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("scorpiron"), "monsters/scorpiron.png", 440, 0, 192, 170, 56, 20, 152, 12, 21, false, 19);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(337, 256);
		initDrops("", Assets.instance.gameStrings.get("gold_ring"), Assets.instance.gameStrings.get("copper_ring"));
		// Fire at 0.6 and ice at 1.3 are the lowest and highest element entries set here.
		elemAffinity.put(TempElemental.thunder_defense, 0.9f);
		elemAffinity.put(TempElemental.fire_defense, 0.6f);
		elemAffinity.put(TempElemental.ice_defense, 1.3f);
		elemAffinity.put(TempElemental.earth_defense, 1.2f);
		statusAffinity.put(Status.burn, 0f);
		statusAffinity.put(Status.poison, 0f);
	}

	@Override
	public void act(BattleTurnAction play) {
		// Index 0 leads to double_attack, 1 to poison_attack2 and any other index to a plain
		// attack; the target is drawn once for all three.
		int choice = chooseAction(new float[]{0.60f, 0.30f, 0.10f});
		int target = getRandomAlivePlayer();
		if (choice == 0) {
			abilityAction(play, EnemyAction.double_attack, target);
		} else if (choice == 1) {
			abilityAction(play, EnemyAction.poison_attack2, target);
		} else {
			abilityAction(play, EnemyAction.attack, target);
		}
	}

}
