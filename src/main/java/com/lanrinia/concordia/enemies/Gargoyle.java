/*
 * Gargoyle makes one weighted choice per turn and keeps no memory between turns: a burn on the
 * whole party, a single-target fire3, or a plain attack. The constructor passes name, sprite and
 * stats to Enemy and fills rewards, drops and affinity entries, giving initDrops two named items
 * after an empty first argument.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Gargoyle extends Enemy {

    public Gargoyle(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("gargoyle"), "monsters/gargoyle.png",
                760, 0, 335, 303, 98, 49, 295, 35, 35, false,
                31);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(1789, 1518);
        initDrops("",
                (Assets.instance.gameStrings).get("fire_tome"), (Assets.instance.gameStrings).get("cooling_gel"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        // Weights follow branch order: index 0 is burn_all at 0.3, index 1 is fire3 at 0.5, and
        // the else branch takes index 2 at 0.2.
        float[] odds = {0.3f, 0.5f, 0.2f};
        chance = chooseAction(odds);
        // Only fire3 and attack use this target; burn_all takes none.
        int aliveIndex = getRandomAlivePlayer();

        if(chance == 0)
            abilityAction(action, EnemyAction.burn_all);
        else if(chance == 1)
            abilityAction(action, EnemyAction.fire3, aliveIndex);
        else
            abilityAction(action, EnemyAction.attack, aliveIndex);

    }
}
