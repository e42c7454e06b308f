/*
 * Defines a boss enemy whose turn logic depends on its accuracy and on a turn counter. The
 * constructor sets stats, rewards, drops and elemental and status affinities, and act then picks
 * one ability per call and hands it to abilityAction with a target. While getCurrAcc() equals acc,
 * it only pinpoints a random player and the counter does not move. Otherwise the counter drives a
 * fixed schedule, and a coin flip fills the turns in between.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Abyssinian extends Enemy
{
    /**
     * Counts only turns taken while current accuracy differs from acc, so the schedule below
     * pauses during pinpoint-only turns.
     */
    private int turn;

    public Abyssinian(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("abyssinian"), "monsters/abyssinian.png", 34000, 0, 1900,
              410, 156, 110, 400, 80, 400, true, 50);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(40000, 10000);
        initDrops(Assets.instance.gameStrings.get("accuracy_apple"), "", 1f, 0f, "");

        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 2f);

        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);

        turn = 0;
    }


    @Override
    public void act(BattleTurnAction action)
    {
        int playerTarget, targets[];

        // Checked before the counter advances, so a matching accuracy skips the whole schedule for
        // that call.
        if(getCurrAcc() == acc)
        {
            playerTarget = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.pinpoint, playerTarget);
        }
        else
        {
            turn++;
            // Turn 1 always raises defense. The %5 test comes before %6, so turn 30 dodges rather
            // than raising defense: turns 5, 10 and 15 dodge, and 6, 12, 18 and 24 raise defense.
            if(turn == 1)
                abilityAction(action, EnemyAction.raise_def2, enemyIndex);
            else if(turn % 5 == 0)
                abilityAction(action, EnemyAction.dodge, enemyIndex);
            else if(turn % 6 == 0)
                abilityAction(action, EnemyAction.raise_def2, enemyIndex);
            else
            {
                float probs[] = {0.5f, 0.5f};
                int randomInt = chooseAction(probs);
                // Index 0 from the even split pinpoints one player, and any other index falls
                // through to the four-hit attack.
                if(randomInt == 0)
                {
                    playerTarget = getRandomAlivePlayer();
                    abilityAction(action, EnemyAction.pinpoint, playerTarget);
                }
                else
                {
                    // Each of the four slots draws its own target, so the same player can be
                    // picked more than once.
                    targets = new int[4];
                    for(int i = 0; i < 4; i++)
                    {
                        targets[i] = getRandomAlivePlayer();
                    }
                    abilityAction(action, EnemyAction.four_attack, targets);
                }
            }
        }
    }
}
