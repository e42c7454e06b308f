/*
 * Defines an enemy that runs a random countdown to a party-wide death ability alongside a fixed
 * three-turn cycle. turnsToDeath is rolled in the constructor and rolled again each time it fires.
 * act decrements it first, and on zero it uses death_all2 and returns before the turn counter
 * moves. Other turns use doom2 on every third counted turn, and otherwise an 80/20 choice between
 * aether_all and a single attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class AetherElement extends Enemy
{
    private int turnsToDeath, turn;
    private Random random;

    public AetherElement(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("aether_element"), "monsters/aether_element.png", 24000,
              0, 3480, 900, 3000, 480,
              234, 68, 60, true, 50, true);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(100000, 10000);
        initDrops(Assets.instance.gameStrings.get("absorption_apple"), "", 1f, 0f, "");

        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.1f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.1f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.1f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0.1f);

        statusAffinity.put(Status.dead, 0f);
        turn = 0;
        random = new Random();
        getTurnsToDeath();
    }

    /**
     * Rolls a countdown of 4 to 7: nextFloat()*3 lies in [0,3), ceil gives 0 to 3, then 4 is
     * added. For example, 1.2 rounds up to 2, giving 6, so death_all2 fires on the sixth following
     * act call.
     */
    private void getTurnsToDeath()
    {
        float rand = random.nextFloat() * 3;
        turnsToDeath = (int)Math.ceil(rand) + 4;
    }

    @Override
    public void act(BattleTurnAction action)
    {
        int playerTarget;
        // The decrement comes before the check, so a countdown of 4 fires on the fourth call.
        turnsToDeath--;
        if(turnsToDeath == 0)
        {
            abilityAction(action, EnemyAction.death_all2);
            getTurnsToDeath();
            return;
        }

        // Not reached on death turns, so the doom2 cycle counts only the other turns.
        turn++;
        if(turn % 3 == 0)
            abilityAction(action, EnemyAction.doom2);
        else
        {
            float[] probs = {0.8f, 0.2f};
            int rand = chooseAction(probs);
            if(rand == 0)
                abilityAction(action, EnemyAction.aether_all);
            else
            {
                playerTarget = getRandomAlivePlayer();
                abilityAction(action, EnemyAction.attack, playerTarget);
            }
        }
    }
}
