/*
 * Chomper enemy with fixed stats, rewards, a herb drop and element and status affinities. On each
 * turn, act draws a weighted choice between acid on one player, a two-hit attack and a plain
 * attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Chomper extends Enemy {
    public Chomper(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("chomper"), "monsters/chomper.png", 660, 0, 340, 270, 80, 40, 192, 32, 31, false, 28);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(1289, 760);
        // Only the first two drop slots name an item; the third is an empty string.
        initDrops(Assets.instance.gameStrings.get("lazarus_herb"), Assets.instance.gameStrings.get("lazarus_herb"), "");

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.8F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.2F);

        statusAffinity.put(Status.blind, 0.0F);
        statusAffinity.put(Status.shock, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Index 0 is acid (0.5), 1 is two_attack (0.2) and 2 is attack (0.3).
        int act = chooseAction(new float[]{0.5F, 0.2F, 0.3F});
        int target = getRandomAlivePlayer();
        if (act == 0) {
            abilityAction(action, EnemyAction.acid, target);
        } else if (act == 1) {
            // Both targets are drawn independently by separate getRandomAlivePlayer calls, so
            // nothing here stops the same player from being chosen for both hits.
            int[] targets = new int[2];
            for(int i = 0; i < 2; i++) {
                targets[i] = getRandomAlivePlayer();
            }
            abilityAction(action, EnemyAction.two_attack, targets);
        } else {
            // Reached for index 2, or any other value chooseAction returns.
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
