/*
 * Defines the mecha wolf enemy, a low-stat foe with small rewards, one drop name in the middle
 * slot, a thunder affinity entry and zero poison affinity. Each turn, act picks absorb or a plain
 * attack by weight, both aimed at the same random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class MechaWolf extends Enemy {
    public MechaWolf(int enemyIndex, EnemyEnum enemyEnum) {
        super(
                Assets.instance.gameStrings.get("mecha_wolf"), "monsters/mecha_wolf.png",
                94, 0, 49, 50, 7, 4, 100, 3, 7, false, 4
        );
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(26, 12);
        initDrops(
                "",
                Assets.instance.gameStrings.get("remedy"),
                ""
        );
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.6f);
        statusAffinity.put(Status.poison, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Absorb 0.25 and plain attack 0.75.
        float [] attackChances = {0.25f, 0.75f};
        int action = chooseAction(attackChances);

        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.absorb, target);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, target);
        }
    }
}
