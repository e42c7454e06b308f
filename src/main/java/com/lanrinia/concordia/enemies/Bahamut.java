/*
 * Defines a boss enemy whose choice of single-target attack depends on how much HP it has left. A
 * turn counter makes every fifth call use flare, and other calls draw a weighted branch and one
 * random player. Two branches compare currHp with a third and two thirds of hp to choose between
 * hp_left_attack and level_attack. The last branch always uses double_attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Bahamut extends Enemy
{
    private int turn;

    public Bahamut(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("bahamut"), "monsters/bahamut.png", 19999, 0,
              1440, 400, 155, 100, 250, 48, 44, true, 45, true);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(200000, 9915);
        initDrops(Assets.instance.gameStrings.get("ribbon"), "", 1f, 0f,
                  Assets.instance.gameStrings.get("ribbon"));
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0.8f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);

        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action)
    {
        int playerTarget;
        turn++;
        // Turn is incremented before the test, so flare lands on calls 5, 10, 15 and so on.
        if(turn % 5 == 0)
            abilityAction(action, EnemyAction.flare);
        else
        {
            float probs[] = {0.3f, 0.3f, 0.4f};
            int randomInt = chooseAction(probs);
            playerTarget = getRandomAlivePlayer();
            // Below a third of max, both branches give hp_left_attack, and above two thirds both
            // give level_attack. In between, branch 0 gives level_attack and branch 1 gives
            // hp_left_attack. For example, with hp 300, a currHp of 150 falls in the middle band.
            if(randomInt == 0)
            {
                if(currHp < hp / 3)
                    abilityAction(action, EnemyAction.hp_left_attack, playerTarget);
                else
                    abilityAction(action, EnemyAction.level_attack, playerTarget);
            }
            else if(randomInt == 1)
            {
                if(currHp > hp * 2 / 3)
                    abilityAction(action, EnemyAction.level_attack, playerTarget);
                else
                    abilityAction(action, EnemyAction.hp_left_attack, playerTarget);
            }
            else
            {
                abilityAction(action, EnemyAction.double_attack, playerTarget);
            }
        }
    }
}
