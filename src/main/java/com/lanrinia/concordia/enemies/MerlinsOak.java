/*
 * Defines the Merlin's oak enemy, a low-stat caster with small rewards, two drop names, a thunder
 * affinity entry and zero blind and poison affinities. Each turn, act picks one of four first-tier
 * elemental spells with equal odds and aims it at one random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class MerlinsOak extends Enemy {
    public MerlinsOak(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("merlin's_oak"), "monsters/merlins_oak.png",
                130, 0, 72, 46, 7, 12, 100, 4, 9, false, 7);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(55, 42);
        initDrops("", Assets.instance.gameStrings.get("remedy"), Assets.instance.gameStrings.get("potion"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.4f);
        statusAffinity.put(Status.blind, 0.0f);
        statusAffinity.put(Status.poison, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Equal weights: 0 fire, 1 ice, 2 thunder and 3 earth. Any index past 2 casts earth.
        float[] attackChances = {0.25f, 0.25f, 0.25f, 0.25f};
        int action = chooseAction(attackChances);

        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.fire1, target);
        } else if(action == 1) {
            abilityAction(battleTurnAction, EnemyAction.ice1, target);
        } else if(action == 2) {
            abilityAction(battleTurnAction, EnemyAction.thunder1, target);
        } else {
            abilityAction(battleTurnAction, EnemyAction.earth1, target);
        }
    }
}
