/*
 * Defines an enemy that uses one of three ice abilities each turn, chosen by weight: an area ice
 * spell, a single-target ice2 or a single-target ice1. Its constructor sets the ice and earth
 * defense multipliers to 0 and thunder to 1.8, and it zeroes the blind, burn and poison
 * affinities.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class IceElement extends Enemy {

    public IceElement(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("ice_element"), "monsters/ice_element.png", 780, 0, 332, 327, 92, 45, 192, 32, 33, false, 31, true);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(1839, 1420);
        // The first drop slot is an empty string, so only the second and third slots name items.
        initDrops("", Assets.instance.gameStrings.get("max_potion"), Assets.instance.gameStrings.get("ice_tome"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.8f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.0f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.0f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // The weights map in order to the branches: 0.4 for the area ice, 0.4 for ice2 and 0.2 for
        // ice1.
        int choose = chooseAction(new float[]{0.4f, 0.4f, 0.2f});
        // Drawn every turn, though the area branch does not use it.
        int target = getRandomAlivePlayer();
        // ice 2 aoe
        if (choose == 0) {
            abilityAction(action, EnemyAction.ice_all2);
        }
        // ice 2 single
        else if (choose == 1) {
            abilityAction(action, EnemyAction.ice2, target);
        }
        // ice 1 single
        else {
            abilityAction(action, EnemyAction.ice1, target);
        }
    }
}
