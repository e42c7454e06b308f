/*
 * Ghoul keeps no state between turns and picks one of four moves per turn from a weighted table:
 * soul_suck, a party-wide blind, a double attack, or a plain attack. The constructor hands name,
 * sprite and stats to Enemy through the longer constructor that ends in an extra boolean, then
 * fills rewards, drops and affinities.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Ghoul extends Enemy {

    public Ghoul(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("ghoul"), "monsters/ghoul.png",
                930, 0, 394, 321, 98, 53, 199, 39, 37, false,
                31, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(2195, 1554);
        initDrops("", (Assets.instance.gameStrings).get("curative_spray"), "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        // Half the weight goes to index 0, soul_suck. Indices 1 to 3 map in order to blind_all,
        // double_attack and the final else attack.
        float[] odds = {0.5f, 0.2f, 0.15f, 0.15f};
        chance = chooseAction(odds);
        int aliveIndex = getRandomAlivePlayer();

        if(chance == 0)
            abilityAction(action, EnemyAction.soul_suck, aliveIndex);
        else if(chance == 1)
            abilityAction(action, EnemyAction.blind_all);
        else if(chance == 2)
            abilityAction(action, EnemyAction.double_attack, aliveIndex);
        else
            abilityAction(action, EnemyAction.attack, aliveIndex);

    }
}
