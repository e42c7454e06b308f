/*
 * Defines an enemy that each turn makes an even choice between curse_attack1 and a plain attack on
 * one random player. The constructor sets stats, rewards, empty drops, fire and thunder
 * affinities, and zero affinity for blind, burn, dead and poison.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Banshee extends Enemy
{
    public Banshee(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("banshee"), "monsters/banshee.png", 228,
              0, 128, 0, 22, 8, 129, 5, 12, false, 10);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(128, 80);
        initDrops( "", "", "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action)
    {
        float[] probs = {0.5f, 0.5f};
        // Index 0 selects the curse, and any other index falls through to the plain attack.
        int rand = chooseAction(probs);
        int playerTarget = getRandomAlivePlayer();

        if(rand == 0)
            abilityAction(action, EnemyAction.curse_attack1, playerTarget);
        else
            abilityAction(action, EnemyAction.attack, playerTarget);
    }
}
