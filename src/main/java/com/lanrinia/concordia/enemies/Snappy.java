/*
 * Defines a battle enemy with fixed stats, rewards, drops and affinities, and a two-way move
 * choice each turn. act asks chooseAction for index 0 or 1. It draws a living player only when the
 * single-target attack is chosen, then passes the EnemyAction to abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Snappy
 */
public class Snappy extends Enemy {
    public Snappy(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("snappy"), "monsters/snappy.png",
                134, 0, 110, 0, 14, 8, 110, 3, 8, false, 7);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(68, 70);
        // The first and third drop slots name the same item, and the middle slot is empty.
        initDrops(Assets.instance.gameStrings.get("potion"), "",
                Assets.instance.gameStrings.get("potion"));
        elemAffinity.put(TempElemental.fire_defense, 1.5f);
        statusAffinity.put(Status.blind, (float)0);
        statusAffinity.put(Status.shock, (float)0);
    }

    @Override
    public void act(BattleTurnAction action) {
        int attackPattern;
        int target;
        // Index 0 is slice and 1 is attack, with 0.25+0.75 = 1.
        attackPattern = chooseAction(new float[]{0.25f, 0.75f});
        if (attackPattern == 0){ // slice
            // slice takes no player index, so getRandomAlivePlayer is not called on this path.
            abilityAction(action, EnemyAction.slice);
        }
        else{ // attack
            // The target is drawn only here, where abilityAction actually receives it.
            target = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
