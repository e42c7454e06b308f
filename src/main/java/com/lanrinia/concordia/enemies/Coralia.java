/*
 * Coralia enemy: the constructor sets its stats, rewards, tonic drops and affinities, including
 * three status entries. Each turn, act weighs an AP-absorbing move on one player, a two-hit attack
 * and a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Coralia extends Enemy {
    public Coralia(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("coralia"), "monsters/coralia.png", 446, 0, 232, 234, 60, 43, 182, 14, 19, false, 22, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(410, 345);
        initDrops(Assets.instance.gameStrings.get("tonic"), Assets.instance.gameStrings.get("large_tonic"), "");

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.3F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.1F);

        statusAffinity.put(Status.blind, 0.0F);
        statusAffinity.put(Status.burn, 0.0F);
        statusAffinity.put(Status.dead, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Weights are 0.2 for ap_absorb, 0.6 for two_attack and 0.2 for attack, summing to 1.0.
        int doAction = chooseAction(new float[]{0.2F, 0.6F, 0.2F});
        int target = getRandomAlivePlayer();
        if (doAction == 0) {
            // Only the single target drawn above is passed here.
            abilityAction(action, EnemyAction.ap_absorb, target);
        } else if (doAction == 1) {
            // Each slot is filled by its own getRandomAlivePlayer call, so both hits may land on
            // the same player.
            int[] targets = new int[2];
            for(int i = 0; i < 2; i++) {
                targets[i] = getRandomAlivePlayer();
            }
            abilityAction(action, EnemyAction.two_attack, targets);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
