/*
 * Defines a battle enemy with large winnings and no drops. Its constructor sets the four listed
 * elements to 0.0 and non_elemental_defense to 2.0, and puts four status entries. Each turn, act
 * mostly chooses undo, which takes no target, and otherwise attacks a random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class GrabBag extends Enemy {

    public GrabBag(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("grab_bag"), "monsters/grab_bag.png", 1000, 0, 1300, 80,
                80, 200, 240, 60, 88, false, 40);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        this.initWinnings(120000, 24000);
        // All three drop slots are empty strings.
        this.initDrops("", "", "");

        // The four named elements all get 0.0. Only non_elemental_defense gets a nonzero value,
        // 2.0.
        this.elemAffinity.put(TempElemental.thunder_defense, 0.0f);
        this.elemAffinity.put(TempElemental.fire_defense, 0.0f);
        this.elemAffinity.put(TempElemental.ice_defense, 0.0f);
        this.elemAffinity.put(TempElemental.earth_defense, 0.0f);
        this.elemAffinity.put(TempElemental.non_elemental_defense, 2.0f);

        this.statusAffinity.put(Status.burn, 0.0f);
        this.statusAffinity.put(Status.dead, 0.0f);
        this.statusAffinity.put(Status.poison, 0.0f);
        this.statusAffinity.put(Status.shock, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.8/0.2 add up to 1.0, so undo is chosen about four times in five. The drawn
        // target is used only by the attack branch.
        int i = chooseAction(new float[]{0.8f, 0.2f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.undo);
        else abilityAction(turnAction, EnemyAction.attack, playerDamage);
    }

}
