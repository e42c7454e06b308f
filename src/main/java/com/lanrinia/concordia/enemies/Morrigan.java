/*
 * Defines an enemy whose constructor sets its stats, rewards, drops and per-element and per-status
 * entries, and whose act method picks one of three moves each turn by weight. A random living
 * target is drawn every turn but only the double attack uses it. The sleep-all and nightmare moves
 * are issued without a target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Morrigan extends Enemy {
    public Morrigan(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("morrigan"), "monsters/morrigan.png", 2222, 0, 668,
                545, 170, 82, 260, 70, 59, false, 50);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(6495, 8661);
        initDrops(Assets.instance.gameStrings.get("queen's_tiara"), Assets.instance.gameStrings.get("queen's_tiara"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.1f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Weights 0.2, 0.3 and 0.5 map in order to sleep attack on all, nightmare and double
        // attack, and sum to 1.0.
        float[] probs = {0.2f, 0.3f, 0.5f};
        int choice = chooseAction(probs);
        int target = getRandomAlivePlayer();

        if (choice == 0) {
            abilityAction(action, EnemyAction.sleep_attack_all);
        } else if (choice == 1) {
            abilityAction(action, EnemyAction.nightmare);
        } else {
            abilityAction(action, EnemyAction.double_attack, target);
        }
    }
}
