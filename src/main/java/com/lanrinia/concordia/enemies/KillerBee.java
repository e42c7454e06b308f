/*
 * Defines a weak enemy that attacks one random living player each turn, either with a poison
 * attack or a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class KillerBee extends Enemy {


    public KillerBee(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("killer_bee"), "monsters/killer_bee.png", 44, 0, 34, 0, 4, 8, 100, 3, 6, false, 4, true);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(18, 6);
        // This form of initDrops takes two floats, here 0.08 each, after the two drop names; the
        // first name is empty.
        initDrops("", Assets.instance.gameStrings.get("remedy"), 0.08f, 0.08f, "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.5f);
        statusAffinity.put(Status.poison, 0.0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // The weights 0.4 and 0.6 map to the poison attack and the plain attack.
        int choice = chooseAction(new float[]{0.4f, 0.6f});
        // Both branches hit this same target.
        int target = getRandomAlivePlayer();
        // poison
        if (choice == 0) {
            abilityAction(action, EnemyAction.poison_attack, target);
        }
        // regular attack
        else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
