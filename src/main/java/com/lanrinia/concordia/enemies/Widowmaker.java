/*
 * Defines an enemy that strikes one random living player on each act call with death_grip, bite or
 * a plain attack. Its element entries put fire highest at 1.6, and blind, dead and poison get zero
 * status entries.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Widowmaker extends Enemy {

    public Widowmaker(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("widowmaker"), "monsters/widowmaker.png", 620, 0, 300,
                286, 86, 42, 190, 38, 32,
                false, 28);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(1208, 686);
        initDrops("",
                Assets.instance.gameStrings.get("prayer_robe"),
                "");


        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.6f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);

        //Status affinity
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Entries in branch order: 0.25 death_grip, 0.25 bite, 0.5 attack, so the plain attack
        // takes half of the 1.0 total.
        int index = chooseAction(new float[] {0.25f, 0.25f, 0.5f});
        // Every branch is single-target, so this one draw serves all three.
        int targetIndex = getRandomAlivePlayer();
        if (index == 0) {
            abilityAction(battleTurnAction, EnemyAction.death_grip, targetIndex);
        } else if (index == 1) {
            abilityAction(battleTurnAction, EnemyAction.bite, targetIndex);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
        }
    }
}
