/*
 * Defines an enemy that supports its allies before it attacks and spends AP on each support move.
 * act checks conditions in a fixed order and stops at the first that holds: empty AP, then low own
 * HP, then a dead or afflicted ally. Only after those does it use a plain attack or a double-fist
 * attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Monk extends Enemy {
    public Monk(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("knom"), "monsters/monk.png", 3652, 343, 418,
                202, 132, 107, 146, 45, 34, false, 30);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(20000, 5000);
        initDrops("", "", "");
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int target;
        // Faith targets the Monk itself and costs no AP, so it is the move left once AP is exactly
        // zero.
        if (super.getCurrAp() == 0) {
            abilityAction(action, EnemyAction.faith, super.enemyIndex);
            return;
        }
        // With hp 3652 the threshold is 1095.6, so regenerate fires at 1095 current HP or below,
        // and it costs 16 AP.
        if (super.getCurrHp() < 0.3 * (double) super.getHp()) {
            abilityAction(action, EnemyAction.regenerate, super.enemyIndex);
            super.decreaseAp(16);
            return;
        }
        // Allies are checked in list order and the first match wins, so an afflicted ally earlier
        // in the list is treated before a dead one later on.
        for (Enemy enemy : action.getParentUiEnemies()) {
            if (!enemy.isAlive()) {
                abilityAction(action, EnemyAction.revive, enemy.enemyIndex);
                super.decreaseAp(44);
                return;
            }
            if (enemy.hasStatus(Status.sleep) || enemy.hasStatus(Status.stone) || enemy.hasStatus(Status.curse) || enemy.hasStatus(Status.burn) || enemy.hasStatus(Status.poison)) {
                abilityAction(action, EnemyAction.remedy, enemy.enemyIndex);
                super.decreaseAp(32);
                return;
            }
        }
        // turnNumber advances only on attack turns, so support turns do not shift the alternation.
        // Starting from 0, the first attack turn makes it 1 (plain attack) and the next makes it 2
        // (double fist, 20 AP).
        super.turnNumber++;
        if (super.turnNumber % 2 == 0) {
            target = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.double_fist, target);
            super.decreaseAp(20);
        } else {
            target = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
