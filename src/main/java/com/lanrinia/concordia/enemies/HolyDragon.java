/*
 * Defines a battle enemy that puts five element entries and three status entries in the
 * constructor. Each turn, act flips evenly between holy2 and a plain attack, both aimed at one
 * random living player. It keeps no state across turns.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class HolyDragon extends Enemy {

    public HolyDragon(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("holy_dragon"), "monsters/holy_dragon.png", 1500, 0, 910, 459,
                139, 69, 231, 58, 51, false, 40);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        this.initWinnings(5949, 4215);
        // The first two drop slots name the same item. The third is empty.
        this.initDrops(Assets.instance.gameStrings.get("black_hole"), Assets.instance.gameStrings.get("black_hole"), "");

        this.elemAffinity.put(TempElemental.thunder_defense, 1.2f);
        this.elemAffinity.put(TempElemental.fire_defense, 0.8f);
        // ice_defense is 2.0 and non_elemental_defense is 0.0, the highest and lowest element
        // entries for this enemy.
        this.elemAffinity.put(TempElemental.ice_defense, 2.0f);
        this.elemAffinity.put(TempElemental.earth_defense, 0.7f);
        this.elemAffinity.put(TempElemental.non_elemental_defense, 0.0f);

        this.statusAffinity.put(Status.burn, 0.0f);
        this.statusAffinity.put(Status.dead, 0.0f);
        this.statusAffinity.put(Status.poison, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.5/0.5 give each ability an equal share. Both branches use the target drawn
        // on the next line.
        int i = chooseAction(new float[]{0.5f, 0.5f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.holy2, playerDamage);
        else abilityAction(turnAction, EnemyAction.attack, playerDamage);
    }

}
