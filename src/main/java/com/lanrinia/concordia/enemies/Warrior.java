/*
 * Defines a boss enemy whose act method runs priority checks in order. Zero AP forces a plain
 * attack, and HP under 30% of max triggers mend2 on itself. Only after both checks does turnNumber
 * advance to pick an opener, a periodic swipe or a random skill. Each skill subtracts its own AP
 * cost, while plain attacks cost none.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Warrior extends Enemy {

    /**
     * Set to enemyIndex + 3; index 0 gives swipe on turns 3, 6, 9.
     */
    private int cycle;

    public Warrior(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("riorraw"), "monsters/warrior.png", 4505, 275, 587, 201,
                223, 107, 145, 30, 26,
                false, 30);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        cycle = enemyIndex + 3;
        initWinnings(20000, 5000);
        initDrops("", "", "");


        // Status affinities
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        if (getCurrAp() == 0) {
            int targetIndex = getRandomAlivePlayer();
            abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
            return;
        }
        // Checked on every call, so while HP stays under 30% and AP is non-zero, it keeps mending
        // for 42 AP and turnNumber does not advance.
        if ((double)getCurrHp() < getHp() * 0.30) {
            abilityAction(battleTurnAction, EnemyAction.mend2, enemyIndex);
            decreaseAp(42);
            return;
        }
        turnNumber++;
        // battle_cry opens only when currStr is not above str. Otherwise turn 1 falls through, and
        // because 1 % cycle is non-zero for any cycle above 1, it reaches the random pick.
        if (turnNumber == 1 && currStr <= str) {
            abilityAction(battleTurnAction, EnemyAction.battle_cry);
            decreaseAp(10);
        } else if (turnNumber % cycle == 0) {
            abilityAction(battleTurnAction, EnemyAction.swipe);
            decreaseAp(10);
        } else {
            // Branch pairing: 0.2 crusher costing 140 AP, 0.4 drain costing 8 AP, 0.4 plain attack
            // costing nothing.
            int index = chooseAction(new float[]{0.2f, 0.4f, 0.4f});
            int targetIndex = getRandomAlivePlayer();
            if (index == 0) {
                abilityAction(battleTurnAction, EnemyAction.crusher, targetIndex);
                decreaseAp(140);
            } else if (index == 1) {
                abilityAction(battleTurnAction, EnemyAction.drain, targetIndex);
                decreaseAp(8);
            } else {
                abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
            }
        }
    }
}
