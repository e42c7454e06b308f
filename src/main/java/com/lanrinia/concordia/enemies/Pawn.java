/*
 * Defines an enemy whose act method chooses by weight between a double attack, a defend move on
 * itself and a plain attack. The defend branch issues the defend action and also calls setTempStat
 * directly, so both are applied together in this class. The two attack branches use the random
 * living target drawn each turn.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Pawn extends Enemy {
    public Pawn(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("pawn"), "monsters/pawn.png", 580, 0, 280,
                210, 72, 36, 166, 10, 10, false, 25);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(460, 440);
        initDrops(Assets.instance.gameStrings.get("tonic"), Assets.instance.gameStrings.get("invisible_ink"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.4f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Double attack gets 0.6; defend and plain attack get 0.2 each.
        int choice = chooseAction(new float[]{0.6f, 0.2f, 0.2f});
        int target = getRandomAlivePlayer();
        if (choice == 0) {
            abilityAction(action, EnemyAction.double_attack, target);
        } else if (choice == 1) {
            abilityAction(action, EnemyAction.defend, super.enemyIndex);
            // Passes the defense stat with 1.8f and 1 to the inherited setTempStat, right after
            // the defend action aimed at this enemy's own index.
            setTempStat(TempEffects.TempStat.defense, 1.8f, 1);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
