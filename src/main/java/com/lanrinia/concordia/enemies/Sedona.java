/*
 * Defines a battle enemy with fixed stats, rewards, one drop and a few affinities, and a three-way
 * move choice each turn. After the thirteen-argument Enemy constructor runs, the constructor sets
 * enemyIndex and enemyEnum and fills its maps. act draws a branch index and a living player, and
 * sends the matching single-target EnemyAction to abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Sedona
 */
public class Sedona extends Enemy {
    public Sedona(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("sedona"), "monsters/sedona.png",
                248, 0, 116, 78, 18, 6, 118, 1, 11, false, 10);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(92, 76);
        // Only the middle of the three drop slots names an item, and the other two are empty
        // strings.
        initDrops("", Assets.instance.gameStrings.get("cooling_gel"), "");
        elemAffinity.put(TempElemental.fire_defense, 1.2f);
        elemAffinity.put(TempElemental.earth_defense, 0.0f);
        statusAffinity.put(Status.poison, (float)0);
        statusAffinity.put(Status.shock, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // Index 0 is earth1, 1 is earth2 and 2 is attack, with 0.3+0.3+0.4 = 1.
        attackPattern = chooseAction(new float[] {0.3f, 0.3f, 0.4f});
        target = getRandomAlivePlayer();
        // All three branches pass the same target index drawn once above, so each move aims at one
        // player.
        if (attackPattern == 0){ // earth1
            abilityAction(action, EnemyAction.earth1, target);
        }
        else if (attackPattern == 1){ // earth2
            abilityAction(action, EnemyAction.earth2, target);
        }
        else{ // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
