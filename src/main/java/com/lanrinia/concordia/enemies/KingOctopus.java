/*
 * Defines an enemy that each turn either uses an area blind attack or makes a plain attack on one
 * random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class KingOctopus extends Enemy {

    public KingOctopus(int index, EnemyEnum enemy) {
        // The call ends with an extra true argument, as it does in IceElement, KillerBee,
        // KillerBeeSwarm and InfernalMachine.
        super(Assets.instance.gameStrings.get("king_octopus"), "monsters/king_octopus.png", 510, 0, 234, 204, 58, 35, 168, 12, 20, false, 22, true);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(354, 290);
        // All three drop slots name the same item.
        initDrops(Assets.instance.gameStrings.get("remedy"), Assets.instance.gameStrings.get("remedy"), Assets.instance.gameStrings.get("remedy"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.4f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // The weights 0.4 and 0.6 map to the area blind attack and the plain attack.
        int choice = chooseAction(new float[]{0.4f, 0.6f});
        // Only the plain attack uses it.
        int target = getRandomAlivePlayer();
        // blind aoe
        if (choice == 0) {
            abilityAction(action, EnemyAction.blind_attack_all);
        }
        // regular attack
        else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
