/*
 * Defines a minimal enemy whose act method has no branching and keeps no state: every call makes a
 * plain attack on the player returned by getRandomAlivePlayer. The constructor registers thunder
 * and fire element entries of 1.5, earth at 0 and a zero blind status entry.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class ViperMoth extends Enemy {

    public ViperMoth(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("viper_moth"), "monsters/viper_moth.png", 14, 0, 10,
                10, 1, 0, 90, 3, 3,
                false, 1, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(4, 1);
        initDrops("",
                Assets.instance.gameStrings.get("potion"),
                Assets.instance.gameStrings.get("potion"));

        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

        //Status affinity
        statusAffinity.put(Status.blind, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // act touches no AP or turn counter, so every call behaves the same way.
        int targetIndex = getRandomAlivePlayer();
        abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
    }
}
