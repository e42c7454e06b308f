/*
 * Defines an enemy that each turn chooses among blinding_light, lure and a plain attack, with
 * weights 0.25, 0.25 and 0.5. The constructor sets stats, rewards, potion drops, thunder and fire
 * affinities, and zero affinity for blind, burn and poison.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class AnglerFrog extends Enemy
{
    public AnglerFrog(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("angler_frog"), "monsters/angler_frog.png", 276,
              0, 140, 103, 28, 15, 130, 5, 15, false, 13);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(185, 86);
        initDrops("", Assets.instance.gameStrings.get("potion"),
                  Assets.instance.gameStrings.get("large_potion"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.7f);

        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action)
    {
        // The index returned by chooseAction selects the branch below; indexes 0 and 1 pick the
        // two abilities, and any other index gives the plain attack.
        float[] probs = {0.25f, 0.25f, 0.5f};
        int rand = chooseAction(probs);

        // Drawn before the branch even though blinding_light is called without a target.
        int playerTarget = getRandomAlivePlayer();
        if(rand == 0)
            abilityAction(action, EnemyAction.blinding_light);
        else if(rand == 1)
            abilityAction(action, EnemyAction.lure, playerTarget);
        else
            abilityAction(action, EnemyAction.attack, playerTarget);
    }
}
