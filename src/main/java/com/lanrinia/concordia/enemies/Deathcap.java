/*
 * Deathcap enemy: the constructor sets stats, rewards, hover shoe drops and affinities for five
 * damage types and three statuses. Each turn, act weighs death_grip on one player, an untargeted
 * swan_song and a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Deathcap extends Enemy {
    public Deathcap(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("deathcap"), "monsters/deathcap.png", 680, 0, 298, 290, 78, 46, 182, 31, 30, false, 28);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(1330, 674);
        initDrops(Assets.instance.gameStrings.get("hover_shoes"), Assets.instance.gameStrings.get("hover_shoes"), "");

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.4F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.2F);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.2F);

        statusAffinity.put(Status.blind, 0.0F);
        statusAffinity.put(Status.poison, 0.0F);
        statusAffinity.put(Status.shock, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Weights: death_grip 0.2, swan_song 0.3, attack 0.5, summing to 1.0.
        int chooseAction = chooseAction(new float[]{0.2F, 0.3F, 0.5F});
        int target = getRandomAlivePlayer();
        if (chooseAction == 0) {
            abilityAction(action, EnemyAction.death_grip, target);
        } else if (chooseAction == 1) {
            // No target index is passed, and the player drawn above is not used on this branch.
            abilityAction(action, EnemyAction.swan_song);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
