/*
 * Defines an enemy with no turn state that picks one of four attacks each call by weight:
 * three_attack 0.25, double_attack 0.35, holy_all 0.25 and dec_abs_def_attack 0.15. The
 * constructor sets stats, rewards, empty drops, three elemental affinities, and zero affinity for
 * burn, dead, poison and shock.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Balem extends Enemy
{
    public Balem(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("balem"), "monsters/balem.png", 8000,
              0, 900, 400, 110, 60, 220, 40, 40, true, 40);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(21560, 4010);
        initDrops("", "", "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.1f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action)
    {
        float[] probs = {0.25f, 0.35f, 0.25f, 0.15f};
        int rand = chooseAction(probs);

        // Drawn on every call but used only by double_attack and dec_abs_def_attack; three_attack
        // draws its own targets, and holy_all is called without one.
        int playerTarget = getRandomAlivePlayer();
        if(rand == 0)
        {
            // Three separate draws, so the same player can be hit more than once.
            int[] targets = new int[3];
            for(int i = 0; i < 3; i++)
                targets[i] = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.three_attack, targets);
        }
        else if(rand == 1)
            abilityAction(action, EnemyAction.double_attack, playerTarget);
        else if(rand == 2)
            abilityAction(action, EnemyAction.holy_all);
        else
            abilityAction(action, EnemyAction.dec_abs_def_attack, playerTarget);
    }
}
