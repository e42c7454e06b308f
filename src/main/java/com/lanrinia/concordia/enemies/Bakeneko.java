/*
 * Defines a weak enemy that each turn uses blind_attack1 on one random player with weight 0.35, or
 * a plain attack otherwise. The constructor sets stats, rewards, remedy drops, thunder and ice
 * affinities, and zero affinity for blind, poison and shock.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Bakeneko extends Enemy
{
    public Bakeneko(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("bakeneko"), "monsters/bakeneko.png", 62,
              0, 41, 0, 5, 7, 100, 4, 6, false, 4);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(24, 16);
        initDrops( "", Assets.instance.gameStrings.get("remedy"),
                  Assets.instance.gameStrings.get("remedy"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action)
    {
        float[] probs = {0.35f, 0.65f};
        int rand = chooseAction(probs);
        // The target is drawn once and shared by both branches.
        int playerTarget = getRandomAlivePlayer();

        if(rand == 0)
            abilityAction(action, EnemyAction.blind_attack1, playerTarget);
        else
            abilityAction(action, EnemyAction.attack, playerTarget);
    }
}
