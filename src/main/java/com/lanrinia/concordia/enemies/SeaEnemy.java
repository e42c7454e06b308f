/*
 * Sets up one battle enemy from fixed numbers and picks its move each turn. The constructor passes
 * its stats to Enemy, records the caller's slot and enum, and then fills in rewards, drops, and
 * the elemental and status maps. Each call to act draws a pattern index from chooseAction and a
 * player index from getRandomAlivePlayer. It then hands the BattleTurnAction to abilityAction with
 * the matching EnemyAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Sea Enemy
 */
public class SeaEnemy extends Enemy {
    public SeaEnemy(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("sea_enemy"), "monsters/sea_enemy.png",
                298, 0, 156, 95, 54, 4, 128, 3, 13, false, 13);

        // These inherited fields can only be set after super returns, because the super call must
        // come first in a Java constructor.
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(199, 108);
        initDrops(Assets.instance.gameStrings.get("potion"),
                Assets.instance.gameStrings.get("potion"), "");
        // Only three elemental keys and four status keys are written here, and every other key is
        // left as this constructor found it.
        elemAffinity.put(TempElemental.ice_defense, 0.8f);
        elemAffinity.put(TempElemental.thunder_defense, 1.5f);
        elemAffinity.put(TempElemental.fire_defense, 0.5f);
        statusAffinity.put(Status.blind, (float)0);
        statusAffinity.put(Status.burn, (float)0);
        statusAffinity.put(Status.poison, (float)0);
        statusAffinity.put(Status.shock, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // chooseAction gets one value per branch, in the order the branches test its result: 0 is
        // splash2, 1 is nullify, 2 is absorb and 3 is attack. The values sum to
        // 0.25+0.15+0.35+0.25 = 1.
        attackPattern = chooseAction(new float[] {0.25f, 0.15f, 0.35f, 0.25f});
        target = getRandomAlivePlayer();
        // splash2 and nullify are passed no index, while absorb and attack both receive the same
        // player drawn just above.
        if (attackPattern == 0){ // splash2
            abilityAction(action, EnemyAction.splash2);
        }
        else if (attackPattern == 1){ // nullify
            abilityAction(action, EnemyAction.nullify);
        }
        else if (attackPattern == 2) { // absorb
            abilityAction(action, EnemyAction.absorb, target);
        }
        else{ // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
