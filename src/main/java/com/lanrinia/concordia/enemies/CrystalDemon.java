/*
 * CrystalDemon enemy: the constructor sets stats, rewards, potion spray drops and affinities. act
 * draws one of four weighted moves; two of them take no target, and the other two hit a random
 * living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class CrystalDemon extends Enemy {
    public CrystalDemon(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("crystal_demon"), "monsters/crystal_demon.png", 380, 0, 204, 157, 44, 40, 134, 10, 15, false, 16, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(314, 198);
        initDrops(Assets.instance.gameStrings.get("potion_spray"), Assets.instance.gameStrings.get("potion_spray"), "");

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.9F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.0F);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 2.0F);

        statusAffinity.put(Status.blind, 0.0F);
        statusAffinity.put(Status.burn, 0.0F);
        statusAffinity.put(Status.poison, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Four weights: crystalize 0.3, swipe 0.2, stone_attack 0.2 and attack 0.3, summing to
        // 1.0.
        int doAction = chooseAction(new float[]{0.3F, 0.2F, 0.2F, 0.3F});
        int target = getRandomAlivePlayer();
        if (doAction == 0) {
            // crystalize and swipe are called without a target index, unlike stone_attack and
            // attack below.
            abilityAction(action, EnemyAction.crystalize);
        } else if (doAction == 1) {
            abilityAction(action, EnemyAction.swipe);
        } else if (doAction == 2) {
            abilityAction(action, EnemyAction.stone_attack, target);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
