/*
 * Defines a battle enemy that sets its winnings, two named drops plus an empty third slot, and
 * affinity entries in the constructor. Each turn, act picks gold_damage, poison_attack2 or a plain
 * attack by weight, always on one random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class GoldSpider extends Enemy {

    public GoldSpider(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("gold_spider"), "monsters/gold_spider.png", 784, 0, 330, 297,
                92, 46, 192, 32, 23, false, 28);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        // Winnings are set right after the inherited index and enum fields, before drops and
        // affinities.
        this.initWinnings(1535, 752);
        this.initDrops(Assets.instance.gameStrings.get("gold_ring"), Assets.instance.gameStrings.get("gold_ring"), "");

        // There is no thunder_defense entry, unlike most enemies here. Only fire, ice and earth
        // are put into elemAffinity.
        this.elemAffinity.put(TempElemental.fire_defense, 1.6f);
        this.elemAffinity.put(TempElemental.ice_defense, 0.6f);
        this.elemAffinity.put(TempElemental.earth_defense, 0.6f);

        this.statusAffinity.put(Status.burn, 0.0f);
        this.statusAffinity.put(Status.poison, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.1/0.6/0.3 add up to 1.0, so poison_attack2 is the most frequent choice.
        // Every branch uses the same drawn target.
        int i = chooseAction(new float[]{0.1f, 0.6f, 0.3f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.gold_damage, playerDamage);
        else if (i == 1) abilityAction(turnAction, EnemyAction.poison_attack2, playerDamage);
        else abilityAction(turnAction, EnemyAction.attack, playerDamage);

    }

}
