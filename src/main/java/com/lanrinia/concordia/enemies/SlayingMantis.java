/*
 * Builds a battle enemy with fixed stats, rewards, drops and affinities, and picks between two
 * moves each turn. The constructor calls the thirteen-argument Enemy constructor and then fills
 * inherited fields and maps. act asks chooseAction for index 0 or 1. It draws a living player only
 * when the single-target attack is chosen, and passes the move to abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Slaying Mantis
 */

public class SlayingMantis extends Enemy {
    public SlayingMantis(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("slaying_mantis"), "monsters/slaying_mantis.png",
                165, 0, 112, 80, 15, 14, 110, 4, 10, false, 7);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(66, 63);
        initDrops(Assets.instance.gameStrings.get("warp_cube"),
                Assets.instance.gameStrings.get("warp_cube"), "");
        elemAffinity.put(TempElemental.ice_defense, 1.3f);
        statusAffinity.put(Status.dead, (float)0);
        statusAffinity.put(Status.poison, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // Index 0 is slice and 1 is attack, with 0.25+0.75 = 1.
        attackPattern = chooseAction(new float[]{0.25f, 0.75f});
        if (attackPattern == 0){ // Slice
            // slice is passed no player index, so no target is drawn on this path.
            abilityAction(action, EnemyAction.slice);
        }
        else{ // attack
            // getRandomAlivePlayer is called only on this branch, where the index is actually
            // passed on.
            target = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
