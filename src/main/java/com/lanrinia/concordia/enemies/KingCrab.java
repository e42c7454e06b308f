/*
 * Defines an enemy that each turn chooses by weight among a pierce attack on one player, an area
 * splash ability and a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class KingCrab extends Enemy {

    public KingCrab(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("king_crab"), "monsters/king_crab.png", 464, 0, 210, 199, 57, 30, 166, 15, 22, false, 22);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(360, 280);
        // All three drop slots are filled, each with a different item.
        initDrops(Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion_spray"), Assets.instance.gameStrings.get("tent"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.4f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.4f);
        // Burn and shock affinities are set to 0, alongside its four elemental multipliers.
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // The weights 0.3, 0.5 and 0.2 map in order to pierce, splash and attack, so splash is the
        // most frequent.
        int choice = chooseAction(new float[]{0.3f, 0.5f, 0.2f});
        // Pierce and attack share this target; splash ignores it.
        int target = getRandomAlivePlayer();
        // pierce attack
        if (choice == 0) {
            abilityAction(action, EnemyAction.pierce, target);
        }
        // splash 2 ability
        else if (choice == 1) {
            abilityAction(action, EnemyAction.splash2);
        }
        // regular attack
        else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
