/*
 * Defines an enemy whose act method picks exactly one ability per call, checking a limited potion
 * stock first, then its AP, then a turn counter. While potions remain, it drinks one itself below
 * 30% of max HP, or else gives one to the first living ally under an index-dependent HP threshold.
 * When AP is exactly zero it falls back to a plain attack. Otherwise turnNumber drives a fixed
 * opener, a periodic tri_attack and a random pick between two AP-costing skills.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Thief extends Enemy {

    /**
     * Period of tri_attack, set to enemyIndex + 2 in the constructor. Index 0 gives 2, so
     * tri_attack lands on turns 2, 4, 6 and so on, because turn 1 always takes the persuade branch
     * first.
     */
    private int cycle;
    /**
     * Remaining large_potion2 uses; once this reaches 0 the whole potion block is skipped.
     */
    private int largePotions;

    public Thief(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("feiht"), "monsters/thief.png", 3972, 376, 519, 202,
                132, 107, 149, 48, 52,
                false, 30);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        cycle = enemyIndex + 2;
        largePotions = 5;
        initWinnings(20000, 5000);
        initDrops("", "", "");

        // Status affinities
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Potion turns return before turnNumber++ and before any decreaseAp, so they cost no AP
        // and do not advance the tri_attack cycle.
        if (largePotions > 0) {
            if ((double)getCurrHp() < getHp() * 0.30) {
                abilityAction(battleTurnAction, EnemyAction.large_potion2, enemyIndex);
                largePotions--;
                return;
            }
            // Need targets of opportunity
            Enemy[] allies = battleTurnAction.getParentUiEnemies();

            // The bigger the enemyIndex, the bigger the threshold;
            float threshold = 0.2f + enemyIndex / 10.0f;

            for (Enemy ally : allies) {
                if (ally.isAlive() && ally.getCurrHp() < ally.getHp() * threshold) {
                    abilityAction(battleTurnAction, EnemyAction.large_potion2, ally.enemyIndex);
                    largePotions--;
                    return;
                }
            }
        }

        // This check runs before turnNumber++, so zero-AP turns advance neither the opener nor the
        // cycle.
        if (getCurrAp() == 0) {
            int targetIndex = getRandomAlivePlayer();
            abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
            return;
        }

        turnNumber++;
        if (turnNumber == 1) {
            abilityAction(battleTurnAction, EnemyAction.persuade);
            decreaseAp(12);
        } else if (turnNumber % cycle == 0) {
            int targetIndex = getRandomAlivePlayer();
            abilityAction(battleTurnAction, EnemyAction.tri_attack, targetIndex);
            decreaseAp(20);
        } else {
            int index = chooseAction(new float[] {0.5f, 0.5f});
            int targetIndex = getRandomAlivePlayer();
            if (index == 0) {
                abilityAction(battleTurnAction, EnemyAction.assassinate, targetIndex);
                decreaseAp(18);
            } else {
                abilityAction(battleTurnAction, EnemyAction.double_blade, targetIndex);
                decreaseAp(52);
            }
        }
    }
}
