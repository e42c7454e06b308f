/*
 * Defines a boss enemy with a four-step action cycle kept in abilityIndex and a full heal whenever
 * it is under half its maximum HP. The heal does not end the turn: the cycle step still runs
 * afterwards, so a low-HP turn calls abilityAction twice.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Divinos extends Enemy {

    /**
     * Cycle position, advanced before use so the order runs 1, 2, 3, 0: attack, attack, give-up
     * question, fatal blast, then repeats.
     */
    private int abilityIndex;

    //  Divinos - 20000 HP
    public Divinos(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("divinos"), "monsters/divinos.png", 20000, 0, 360, 220,
                99999, 99999, 400, 900, 1, false, 1);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(0, 0);
        initDrops("", "", "");

        super.statusAffinity.put(Status.burn, 0f);
        super.statusAffinity.put(Status.curse, 0f);
        super.statusAffinity.put(Status.mute, 0f);
        super.statusAffinity.put(Status.poison, 0f);
        super.statusAffinity.put(Status.shock, 0f);

        abilityIndex = 0;
    }

    @Override
    public void act(BattleTurnAction action) {

        int currEnemyIndex = action.getCurrEnemy();
        Enemy e = action.getParentUiEnemies()[currEnemyIndex];

        // heal fully if below 50% HP
        if (e.getCurrHp() < e.getHp() * 0.5f) {

            // No else follows this branch, so the heal is added on top of this turn's cycle step;
            // for a maximum of 20000 HP it triggers below 10000.
            super.abilityAction(action, EnemyAction.heal_full, currEnemyIndex);
        }

        abilityIndex = (abilityIndex + 1) % 4;

        // give-up question
        if (abilityIndex == 3) {

            super.abilityAction(action, EnemyAction.give_up_question);

        // fatal blast
        } else if (abilityIndex == 0) {

            super.abilityAction(action, EnemyAction.fatal_blast);

        } else {

            int randomAlivePlayer = super.getRandomAlivePlayer();
            super.abilityAction(action, EnemyAction.attack, randomAlivePlayer);
        }
    }

}
