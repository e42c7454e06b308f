/*
 * Defines a heavy battle enemy with high constructor numbers and winnings. It puts entries for all
 * four elements and three statuses. Each turn, act picks damage_5000 on a random living player,
 * earth_all2 with no target, or a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class Golem extends Enemy {

    public Golem(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("golem"), "monsters/golem.png", 2400, 0, 1420, 600,
                177, 72, 247, 66, 53, false, 50);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;

        this.initWinnings(6427, 7317);
        // The middle drop slot is empty. The first and third slots name different items.
        this.initDrops(Assets.instance.gameStrings.get("earth_tome"), "", Assets.instance.gameStrings.get("goggles"));

        this.elemAffinity.put(TempElemental.thunder_defense, 0.5f);
        this.elemAffinity.put(TempElemental.fire_defense, 1.3f);
        this.elemAffinity.put(TempElemental.ice_defense, 0.9f);
        this.elemAffinity.put(TempElemental.earth_defense, 0.3f);

        // Status.dead is among the statusAffinity entries, alongside poison and shock.
        this.statusAffinity.put(Status.dead, 0.0f);
        this.statusAffinity.put(Status.poison, 0.0f);
        this.statusAffinity.put(Status.shock, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.2/0.3/0.5 add up to 1.0. Index 0 is damage_5000, 1 is earth_all2 and 2 is
        // a plain attack.
        int i = chooseAction(new float[]{0.2f, 0.3f, 0.5f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.damage_5000, playerDamage);
        else if (i == 1) abilityAction(turnAction, EnemyAction.earth_all2);
        else abilityAction(turnAction, EnemyAction.attack, playerDamage);
    }

}
