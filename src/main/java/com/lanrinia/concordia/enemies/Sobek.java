/*
 * Defines a battle enemy with fixed stats, rewards, drops and affinities, and an even two-way move
 * choice each turn. The constructor calls the thirteen-argument Enemy constructor and then sets
 * inherited fields and maps. act draws a branch index and one living player, and both branches
 * pass that same index to abilityAction with their EnemyAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Sobek
 */
public class Sobek extends Enemy {
    public Sobek(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("sobek"), "monsters/sobek.png",
                310, 0, 161, 110, 32, 10, 126, 5, 12,
                false, 13);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(178, 94);
        // The first two drop slots name the same item, and the third is empty.
        initDrops(Assets.instance.gameStrings.get("large_potion"),
                Assets.instance.gameStrings.get("large_potion"), "");
        elemAffinity.put(TempElemental.ice_defense, 0.9f);
        elemAffinity.put(TempElemental.thunder_defense, 1.5f);
        elemAffinity.put(TempElemental.fire_defense, 0.5f);
        statusAffinity.put(Status.burn, (float)0);
        statusAffinity.put(Status.shock, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // Index 0 is double_attack and 1 is attack, each given 0.5.
        attackPattern = chooseAction(new float[] {0.5f, 0.5f});
        target = getRandomAlivePlayer();
        // Both branches aim at the single target drawn above, so double_attack hits one player,
        // not two.
        if (attackPattern == 0){ // double_attack
            abilityAction(action, EnemyAction.double_attack, target);
        }
        else{ // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
