/*
 * Builds a battle enemy with fixed stats, rewards, one drop and affinities, and chooses one of
 * three moves each turn. The constructor uses the thirteen-argument Enemy constructor and then
 * fills inherited fields and maps. act picks a branch from chooseAction and passes the matching
 * EnemyAction to abilityAction. The target is a random living player in one branch and the enemy's
 * own index in another.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Skeleton
 */
public class Skeleton extends Enemy {
    public Skeleton(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("skeleton"), "monsters/skeleton.png",
                200, 0, 160, 0, 19, 30, 126, 2, 11,
                false, 10);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(138, 88);
        // Only the third drop slot names an item, and the first two are empty strings.
        initDrops("", "", Assets.instance.gameStrings.get("holy_water"));
        elemAffinity.put(TempElemental.fire_defense, 2f);
        elemAffinity.put(TempElemental.thunder_defense, 0f);
        elemAffinity.put(TempElemental.ice_defense, 0.4f);
        statusAffinity.put(Status.dead, (float)0);
        statusAffinity.put(Status.poison, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // Index 0 is swipe, 1 is raise_def and 2 is attack, with 0.3+0.2+0.5 = 1.
        attackPattern = chooseAction(new float[] {0.3f, 0.2f, 0.5f});
        target = getRandomAlivePlayer();
        if (attackPattern == 0){ // Swipe
            abilityAction(action, EnemyAction.swipe);
        }
        else if (attackPattern == 1){ // Raise Def
            // The index passed here is this enemy's own enemyIndex rather than the drawn player,
            // so raise_def is aimed at the enemy's own slot.
            abilityAction(action, EnemyAction.raise_def, enemyIndex);
        }
        else{ // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
