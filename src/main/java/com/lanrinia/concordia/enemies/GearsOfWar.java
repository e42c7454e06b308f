/*
 * GearsOfWar runs a five-turn cycle tracked by a private turn counter that starts at zero and
 * rises on every act call. The first turn of each cycle uses blinding_light. The other four turns
 * pick with equal weight between a double attack and a plain attack on a random living player. The
 * constructor sets name, sprite, stats, rewards, drops and affinities.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class GearsOfWar extends Enemy {

    private int turn;

    public GearsOfWar(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("gears_of_war"), "monsters/gears_of_war.png",
                680, 0, 77, 0, 10, 4, 160, 16, 7, true,
                7);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(700, 90);
        initDrops("", (Assets.instance.gameStrings).get("remedy"), (Assets.instance.gameStrings).get("potion"));
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        turn++;
        // Turn 1 gives 1 % 5 == 1, as do turns 6 and 11, so blinding_light falls on turns 1, 6, 11
        // and onward, while turns 2 to 5 of each cycle roll.
        if(turn % 5 == 1){
            abilityAction(action, EnemyAction.blinding_light);
        }else {
            int chance;
            float[] odds = {0.5f, 0.5f};
            chance = chooseAction(odds);
            int aliveIndex = getRandomAlivePlayer();
            if(chance == 0)
                abilityAction(action, EnemyAction.double_attack, aliveIndex);
            else
                abilityAction(action, EnemyAction.attack, aliveIndex);
        }

    }
}
