/*
 * Crystal enemy, with fixed stats, rewards, potion and black hole drops, and affinities that also
 * cover non-elemental damage. act mostly uses damage_200 on one player, sometimes defends itself
 * and otherwise attacks.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Crystal extends Enemy {
    public Crystal(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("crystal"), "monsters/crystal.png", 260, 0, 100, 100, 40, 32, 130, 6, 17, false, 16, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(280, 120);
        initDrops(Assets.instance.gameStrings.get("large_potion"), Assets.instance.gameStrings.get("large_potion"),
                Assets.instance.gameStrings.get("black_hole"));

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.6F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.0F);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 2.0F);

        statusAffinity.put(Status.blind, 0.0F);
        statusAffinity.put(Status.burn, 0.0F);
        statusAffinity.put(Status.poison, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Index 0 is damage_200 (0.6), 1 is defend (0.2) and 2 is attack (0.2).
        int chooseAction = chooseAction(new float[]{0.6F, 0.2F, 0.2F});
        int target = getRandomAlivePlayer();
        if (chooseAction == 0) {
            abilityAction(action, EnemyAction.damage_200, target);
        } else if (chooseAction == 1) {
            // defend is aimed at enemyIndex, this enemy's own slot, so the player target drawn
            // above goes unused on this branch.
            abilityAction(action, EnemyAction.defend, enemyIndex);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
