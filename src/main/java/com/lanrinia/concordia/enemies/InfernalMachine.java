/*
 * Defines an enemy that mostly hits one player with a recoil attack and sometimes self-destructs.
 * A counter forces a self-destruct on the fifth turn after the last one. The forced and the chosen
 * self-destruct share the counter, and both reset it to 0.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class InfernalMachine extends Enemy {

    /**
     * Turns since the last self-destruct; it starts at 0, so the first forced one comes on the
     * fifth act call if none is chosen before.
     */
    private int selfDestructTurn;

    public InfernalMachine(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("infernal_machine"), "monsters/infernal_machine.png", 1000000, 0, 4620, 0, 99999, 99999, 999, 9999, 9999, true, 50, true);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(50000, 10000);
        initDrops(Assets.instance.gameStrings.get("armored_boots"), "", 1f, 0f, "");
        // All five elemental defense multipliers are 0.
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0f);
        statusAffinity.put(Status.blind, 0.0f);
        statusAffinity.put(Status.burn, 0.0f);
        statusAffinity.put(Status.dead, 0.0f);
        statusAffinity.put(Status.poison, 0.0f);

        selfDestructTurn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        selfDestructTurn++;
        // make sure the enemy self destructs at least every 5 turns
        if (selfDestructTurn >= 5) {
            abilityAction(action, EnemyAction.self_destruct);
            selfDestructTurn = 0;
        }

        // The weights 0.8 and 0.2 map to recoil and self-destruct. This choice still runs on a
        // turn that already made a forced self-destruct.
        int choose = chooseAction(new float[]{0.8f, 0.2f});
        // attack
        if (choose == 0) {
            int target = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.recoil, target);
        }
        // self destruct
        else {
            abilityAction(action, EnemyAction.self_destruct);
            // Resetting here restarts the five-turn count. For example, a chosen self-destruct on
            // turn 3 moves the next forced one to turn 8.
            selfDestructTurn = 0;
        }
    }
}
