/*
 * Builds one enemy type from fixed stats, three potion drop slots and affinity tables, then on
 * each turn picks an earth spell, a fire spell or a double attack against one random living
 * player. The battle code supplies the BattleTurnAction that act passes on to abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class SandHand extends Enemy {

	public SandHand(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("sand_hand"), "monsters/sand_hand.png", 245, 0, 120, 160, 39, 43, 130, 4, 12, false, 13);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(238, 114);
		// All three drop slots hold the same potion string, so whichever slot is used yields a
		// potion.
		initDrops(Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion"));
		elemAffinity.put(TempElemental.thunder_defense, 0.6f);
		elemAffinity.put(TempElemental.fire_defense, 1.6f);
		elemAffinity.put(TempElemental.ice_defense, 0.8f);
		elemAffinity.put(TempElemental.earth_defense, 0f);
		statusAffinity.put(Status.blind, 0f);
		statusAffinity.put(Status.burn, 0f);
		statusAffinity.put(Status.poison, 0f);
	}

	@Override
	public void act(BattleTurnAction play) {
		// Index 0 maps to earth1, 1 to fire1 and any other index to double_attack; the target is
		// drawn once before the branch and shared by all three.
		int choice = chooseAction(new float[]{0.30f, 0.20f, 0.50f});
		int target = getRandomAlivePlayer();
		if (choice == 0) {
			abilityAction(play, EnemyAction.earth1, target);
		} else if (choice == 1) {
			abilityAction(play, EnemyAction.fire1, target);
		} else {
			abilityAction(play, EnemyAction.double_attack, target);
		}
	}

}
