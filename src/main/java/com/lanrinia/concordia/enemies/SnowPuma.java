/*
 * Builds a battle enemy with small fixed stats, rewards, drops and a few affinities, and has it do
 * a single-target attack every turn. act skips chooseAction entirely: it draws a random living
 * player and passes that index with EnemyAction.attack to abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Snow Puma
 */
public class SnowPuma extends Enemy {
    public SnowPuma(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("snow_puma"), "monsters/snow_puma.png",
                32, 0, 24, 22, 3, 1, 95, 2, 4,
                false, 1);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(9, 3);
        // The first drop slot is empty, and the second and third both name the same item.
        initDrops("", Assets.instance.gameStrings.get("potion"),
                Assets.instance.gameStrings.get("potion"));
        elemAffinity.put(TempElemental.thunder_defense, 2f);
        elemAffinity.put(TempElemental.fire_defense, 0.5f);
        statusAffinity.put(Status.blind, (float)0);
    }

    @Override
    public void act(BattleTurnAction action){
        int target;
        // With no move table, each turn's only random element is which living player is picked
        // here.
        target = getRandomAlivePlayer();
        abilityAction(action, EnemyAction.attack, target);
    }
}
