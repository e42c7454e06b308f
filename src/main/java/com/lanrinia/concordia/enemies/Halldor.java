/*
 * Defines a battle enemy with a single earth_defense affinity entry and three status entries. Each
 * turn, act splits evenly among sacrifice, earth_all2 and double_attack, and rarely falls back to
 * a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class Halldor extends Enemy {

    public Halldor(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("halldor"), "monsters/halldor.png", 820, 0, 350, 250,
                90, 44, 198, 34, 34, false, 28);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        this.initWinnings(1415, 782);
        // Only the first drop slot names an item. The other two are empty.
        this.initDrops(Assets.instance.gameStrings.get("earth_tome"), "", "");

        // earth_defense is the only element put into elemAffinity for this enemy.
        this.elemAffinity.put(TempElemental.earth_defense, 0.4f);

        this.statusAffinity.put(Status.blind, 0.0f);
        this.statusAffinity.put(Status.burn, 0.0f);
        this.statusAffinity.put(Status.shock, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.3/0.3/0.3/0.1 add up to 1.0. Each of the first three branches is chosen
        // three times as often as the plain attack.
        int i = chooseAction(new float[]{0.3f, 0.3f, 0.3f, 0.1f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0){
            // sacrifice is aimed at the same random living player as the attack branches.
            abilityAction(turnAction, EnemyAction.sacrifice, playerDamage);
        }
        else if (i == 1){
            abilityAction(turnAction, EnemyAction.earth_all2);
        }
        else if (i == 2){
            abilityAction(turnAction, EnemyAction.double_attack, playerDamage);
        }
        else{
            abilityAction(turnAction, EnemyAction.attack, playerDamage);
        }
    }

}
