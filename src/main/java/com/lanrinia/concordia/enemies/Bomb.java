/*
 * Configures the bomb enemy, which mostly casts fire. The constructor passes fixed stats to Enemy,
 * plus one extra trailing boolean argument, and sets drops and affinities. act maps a weighted
 * index onto fire2, explosion, fire1 or a plain attack, and aims every move except explosion at
 * one random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Bomb extends Enemy {
    public Bomb(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("bomb"), "monsters/bomb.png", 340, 0, 150, 142, 38,
                34, 133, 6, 16, false, 16, true);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(260, 130);
        initDrops(Assets.instance.gameStrings.get("cooling_gel"), Assets.instance.gameStrings.get("cooling_gel"),
                Assets.instance.gameStrings.get("fire_tome"));

        // Sets four elemental multipliers. Fire is set to 0, while ice gets the largest value.
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.8f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);

        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // Weights of 35/25/25/15 follow the branch order. Explosion is queued without a player
        // argument.
        float[] distribution = new float[] {0.35f, 0.25f, 0.25f, 0.15f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.fire2, player);
        else if(actionIndex == 1) abilityAction(turnAction, EnemyAction.explosion);
        else if(actionIndex == 2) abilityAction(turnAction, EnemyAction.fire1, player);
        else abilityAction(turnAction, EnemyAction.attack, player);
    }
}
