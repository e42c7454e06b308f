/*
 * Fireball keeps no memory between turns: one weighted roll per turn picks fire2, fire1 or a plain
 * attack, each aimed at one random living player. The constructor passes name, sprite and stats to
 * Enemy through the longer constructor that ends in an extra boolean, then fills rewards, drops
 * and affinities.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Fireball extends Enemy {

    public Fireball(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("fireball"), "monsters/fireball.png",
                1222, 0, 480, 380, 112, 56, 211, 48, 42, false,
                35, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(4057, 2492);
        initDrops((Assets.instance.gameStrings).get("large_potion"),
                (Assets.instance.gameStrings).get("large_tonic"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.8f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        // Index 0 maps to fire2 and index 1 to fire1, each with weight 0.4; the else branch covers
        // index 2 at 0.2.
        float[] odds = {0.4f, 0.4f, 0.2f};
        chance = chooseAction(odds);
        int aliveIndex = getRandomAlivePlayer();

        if(chance == 0)
            abilityAction(action, EnemyAction.fire2, aliveIndex);
        else if(chance == 1)
            abilityAction(action, EnemyAction.fire1, aliveIndex);
        else
            abilityAction(action, EnemyAction.attack, aliveIndex);
    }
}
