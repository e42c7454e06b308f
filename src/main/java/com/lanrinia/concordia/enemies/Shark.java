/*
 * Defines a battle enemy with fixed stats, rewards, drops and elemental and status entries, and a
 * three-way move choice each turn. The constructor calls the fourteen-argument Enemy constructor
 * and then sets inherited fields. act draws a branch index and a random living player. It then
 * passes the chosen EnemyAction to abilityAction, which fills in the BattleTurnAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Shark
 */
public class Shark extends Enemy {
    public Shark(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("shark"), "monsters/shark.png",
                380, 0, 200, 140, 43, 32, 150, 10, 21, false, 19, true);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(354, 218);
        // The first drop slot is an empty string, and the other two slots name items looked up in
        // gameStrings.
        initDrops("", Assets.instance.gameStrings.get("lazarus_herb"),
                Assets.instance.gameStrings.get("remedy"));
        elemAffinity.put(TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempElemental.fire_defense, 0.2f);
        elemAffinity.put(TempElemental.ice_defense, 0.4f);
        elemAffinity.put(TempElemental.earth_defense, 0.3f);
        statusAffinity.put(Status.blind, (float)0);
        statusAffinity.put(Status.burn, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // Index 0 is fin, 1 is absorb and 2 is attack, with 0.4+0.3+0.3 = 1.
        attackPattern = chooseAction(new float[] {0.4f, 0.3f, 0.3f});
        target = getRandomAlivePlayer();
        // fin is issued with no player index, while absorb and attack share the target drawn
        // above.
        if (attackPattern == 0){ // Fin
            abilityAction(action, EnemyAction.fin);
        }
        else if (attackPattern == 1){ // Absorb
            abilityAction(action, EnemyAction.absorb, target);
        }
        else{ // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
