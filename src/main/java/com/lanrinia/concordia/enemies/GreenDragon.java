/*
 * Defines a battle enemy that passes the same extra trailing true to the Enemy constructor as
 * GiantPiranha. It puts entries for five element keys, including non_elemental_defense, and two
 * statuses. Each turn, act picks poison_attack2, flare or a plain attack by weight.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class GreenDragon extends Enemy {

    public GreenDragon(int enemyIndex, EnemyEnum enemyEnum){
        // The trailing true is a fourteenth argument that most enemies here leave off.
        super(Assets.instance.gameStrings.get("green_dragon"), "monsters/green_dragon.png", 1740, 0, 1020, 402,
                155, 77, 232, 61, 53, false, 45, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;

        this.initWinnings(6647, 5204);
        // The first drop slot is empty. The other two name different items.
        this.initDrops("", Assets.instance.gameStrings.get("gold_ring"), Assets.instance.gameStrings.get("max_potion"));

        this.elemAffinity.put(TempElemental.thunder_defense, 1.2f);
        this.elemAffinity.put(TempElemental.fire_defense, 1.4f);
        this.elemAffinity.put(TempElemental.ice_defense, 0.7f);
        // earth_defense is 0.0, while fire and non_elemental both get 1.4.
        this.elemAffinity.put(TempElemental.earth_defense, 0.0f);
        this.elemAffinity.put(TempElemental.non_elemental_defense, 1.4f);

        this.statusAffinity.put(Status.burn, 0.0f);
        this.statusAffinity.put(Status.poison, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.5/0.3/0.2 add up to 1.0. flare is called without a target index, so the
        // drawn player is only used by poison_attack2 and attack.
        int i = chooseAction(new float[]{0.5f, 0.3f, 0.2f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.poison_attack2, playerDamage);
        else if (i == 1) abilityAction(turnAction, EnemyAction.flare);
        else abilityAction(turnAction, EnemyAction.attack, playerDamage);
    }

}
