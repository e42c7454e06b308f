/*
 * FlareDragon rolls once per turn over a four-entry weighted table and keeps no state between
 * turns. The roll chooses between two party-wide fire abilities, a single-target fire3 and a plain
 * attack. The constructor sets name, sprite and stats through Enemy and fills the rewards, drops
 * and affinity tables, passing an empty first argument to initDrops.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class FlareDragon extends Enemy {

    public FlareDragon(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("flare_dragon"), "monsters/flare_dragon.png",
                1300, 0, 514, 367, 118, 59, 209, 43, 37, false,
                35);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(4473, 2761);
        initDrops("",
                (Assets.instance.gameStrings).get("dragon_scale"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0.9f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        // Index order matches the branches: 0 is fire_all2, 1 is fire_all, 2 is fire3, and any
        // other value is attack; 0.2 + 0.35 + 0.3 + 0.15 sums to 1.
        float[] odds = {0.2f, 0.35f, 0.3f, 0.15f};
        chance = chooseAction(odds);
        // Only the last two branches use this target; the party-wide abilities ignore it.
        int aliveIndex = getRandomAlivePlayer();

        if(chance == 0)
            abilityAction(action, EnemyAction.fire_all2);
        else if(chance == 1)
            abilityAction(action, EnemyAction.fire_all);
        else if(chance == 2)
            abilityAction(action, EnemyAction.fire3, aliveIndex);
        else
            abilityAction(action, EnemyAction.attack, aliveIndex);
    }
}
