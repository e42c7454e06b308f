/*
 * Defines a battle enemy whose constructor fixes its stats, rewards, drops and affinities, and
 * whose act method chooses among three moves each turn. act takes an index from chooseAction and a
 * random living player, and passes the matching EnemyAction to abilityAction, which writes into
 * the given BattleTurnAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Sea Force
 */
public class SeaForce extends Enemy {
    public SeaForce(int enemyIndex, EnemyEnum enemyEnum){
        // This call passes fourteen arguments, one boolean more than the thirteen-argument form
        // used by some other enemies, so a different Enemy constructor overload is selected.
        super(Assets.instance.gameStrings.get("sea_force"), "monsters/sea_force.png",
                352, 0, 174, 176, 39, 36, 138, 16, 22, false, 19, true);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(328, 213);
        initDrops(Assets.instance.gameStrings.get("tonic"),
                Assets.instance.gameStrings.get("large_tonic"), "");
        elemAffinity.put(TempElemental.thunder_defense, 1.9f);
        elemAffinity.put(TempElemental.fire_defense, 0.7f);
        elemAffinity.put(TempElemental.ice_defense, 0.5f);
        elemAffinity.put(TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.burn, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // Branch order is 0 charge, 1 ice2, 2 attack, and 0.5+0.4+0.1 = 1. Any result that does
        // not match 0 or 1 falls through to the plain attack.
        attackPattern = chooseAction(new float[] {0.5f, 0.4f, 0.1f});
        target = getRandomAlivePlayer();
        // charge is issued with no player index, while ice2 and attack both aim at the player
        // drawn on the line above.
        if (attackPattern == 0){ // charge
            abilityAction(action, EnemyAction.charge);
        }
        else if (attackPattern == 1){ // ice2
            abilityAction(action, EnemyAction.ice2, target);
        }
        else{ // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
