/*
 * Faunus is a battle enemy whose act method follows a fixed turn cycle. A private turn counter,
 * zeroed in the constructor and raised once per act call, picks the move: an opening move on the
 * first turn, a status move every fourth turn, and weighted physical attacks on the other turns.
 * The constructor hands the base Enemy a name string from Assets.instance.gameStrings, a sprite
 * path and stats, then fills the inherited winnings, drops and affinity tables.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Faunus extends Enemy {

    private int turn;

    public Faunus(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("faunus"),
                "monsters/faunus.png", 29999, 0, 2800,
                500, 150, 140, 224, 45, 48, true,
                50);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(50000, 10000);
        initDrops((Assets.instance.gameStrings).get("evasion_apple"), "", 1f, 0f, "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0.8f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        // The counter is raised before any check, so the first call sees 1, and turns 2, 3, 5, 6,
        // 7 and so on reach the last branch.
        turn++;
        int chance;
        int aliveIndex;
        if(turn == 1){
            abilityAction(action, EnemyAction.unequip_all);
        }else if(turn % 4 == 0){
            float[] odds = {0.5f, 0.5f};
            chance = chooseAction(odds);
            if(chance == 0){
                abilityAction(action, EnemyAction.poison_burn_all);
            }else {
                abilityAction(action, EnemyAction.dream);
            }
        }else {
            float[] odds = {0.8f, 0.2f};
            chance = chooseAction(odds);
            if(chance == 0){
                // Each slot gets its own random-alive-player draw, and nothing here keeps the
                // three targets distinct.
                int[] targets = new int[3];
                for(int i = 0; i < 3; i++)
                    targets[i] = getRandomAlivePlayer();
                abilityAction(action, EnemyAction.three_attack, targets);
            }else {
                aliveIndex = getRandomAlivePlayer();
                abilityAction(action, EnemyAction.attack, aliveIndex);
            }
        }
    }
}
