/*
 * FireElement picks between two fire abilities on one random living player each turn and carries
 * no state between turns. Its constructor passes name, sprite and stats to Enemy through the
 * longer constructor that ends in an extra boolean. It then sets rewards, drops and element and
 * status affinity entries.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class FireElement extends Enemy {

    public FireElement(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("fire_element"), "monsters/fire_element.png",
                412, 0, 187, 154, 40, 45,
                138, 10, 18, false,
                16, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(326, 210);
        initDrops((Assets.instance.gameStrings).get("fire_tome"),
                (Assets.instance.gameStrings).get("fire_tome"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        // Both weights are 0.5 and line up with the branches below by index, so a result of 0 from
        // chooseAction leads to fire2 and anything else leads to fire1.
        float[] odds = {0.5f, 0.5f};
        chance = chooseAction(odds);
        int aliveIndex =  getRandomAlivePlayer();

        if(chance == 0)
            abilityAction(action, EnemyAction.fire2, aliveIndex);
        else
            abilityAction(action, EnemyAction.fire1, aliveIndex);
    }
}
