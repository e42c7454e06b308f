/*
 * Defines a battle enemy whose constructor fixes its stats, rewards, single drop and elemental and
 * status affinity tables, and whose act picks one of three abilities each turn. The battle code
 * calls act with the current turn action, which is handed straight to abilityAction with the
 * chosen ability.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class SanPedro extends Enemy {

	public SanPedro(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("san_pedro"), "monsters/san_pedro.png", 1380, 0, 1013, 440, 118, 100, 228, 54, 80, false, 40);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(5440, 4730);
		initDrops(Assets.instance.gameStrings.get("platinum_ring"), "", "");
		elemAffinity.put(TempElemental.thunder_defense, 1.5f);
		elemAffinity.put(TempElemental.fire_defense, 1.1f);
		elemAffinity.put(TempElemental.ice_defense, 0.7f);
		elemAffinity.put(TempElemental.earth_defense, 0.3f);
		statusAffinity.put(Status.burn, 0f);
		statusAffinity.put(Status.dead, 0f);
		statusAffinity.put(Status.poison, 0f);
		statusAffinity.put(Status.shock, 0f);
	}

	@Override
	public void act(BattleTurnAction play) {
		// chooseAction returns an index into this weight array; index 0 leads to undo, 1 to
		// shock_attack2 and any other index to blind_attack2.
		int choice = chooseAction(new float[]{0.30f, 0.35f, 0.35f});
		int target = getRandomAlivePlayer();
		if (choice == 0) {
			abilityAction(play, EnemyAction.undo);
		} else if (choice == 1) {
			abilityAction(play, EnemyAction.shock_attack2, target);
		} else {
			abilityAction(play, EnemyAction.blind_attack2, target);
		}
	}

}
