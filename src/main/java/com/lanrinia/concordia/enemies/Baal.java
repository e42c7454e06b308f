/*
 * Defines a boss enemy that combines a random nullify countdown, a self-heal at low HP and
 * weighted multi-hit attacks. setFrequency seeds turnsToNullify in the constructor and again after
 * each nullify, and act decrements it first and returns once it fires. On other turns the heal
 * check runs before the weighted branches, so it overrides whatever chooseAction returned.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class Baal extends Enemy
{
    private int turnsToNullify;
    private Random random;

    public Baal(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("baal"), "monsters/baal.png", 9999, 6, 1200, 440,
              130, 80, 224, 45, 48, true, 35, true);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(26900, 5230);
        initDrops("", "", "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.2f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);

        random = new Random();
        setFrequency();
    }

    /**
     * nextFloat()*3 lies in [0,3), and rounding gives 0 to 3, so the countdown runs 5 to 8; for
     * example, 1.4 rounds to 1, giving 6.
     */
    private void setFrequency()
    {
        float rand = random.nextFloat() * 3;
        turnsToNullify = Math.round(rand) + 5;
    }

    @Override
    public void act(BattleTurnAction action)
    {
        turnsToNullify--;
        if(turnsToNullify <= 0)
        {
            abilityAction(action, EnemyAction.nullify_and_debuff);
            setFrequency();
            return;
        }
        float[] probs = {0.43f, 0.34f, 0.23f};
        // Drawn every turn, even when the heal below ends up taking the turn.
        int rand = chooseAction(probs);

        // Finds itself in the battle's enemy array by the current enemy index, and passes that
        // same index as the heal target.
        int partyTarget = action.getCurrEnemy();
        Enemy self = action.getParentUiEnemies()[partyTarget];

        // Heals when HP is under 35 percent of max and at least 6 AP remain; with a max of 10000
        // that means below 3500. The AP check keeps decreaseAp from taking more AP than is there.
        if(self.getCurrHp() < (self.getHp() * 0.35f) && self.getCurrAp() >= 6)
        {
            // AP is paid here, before the heal is queued.
            self.decreaseAp(6);
            abilityAction(action, EnemyAction.heal_full, partyTarget);
        }
        else if(rand == 0)
            abilityAction(action, EnemyAction.unholy_all);
        else
        {
            // Rand 1 and 2 build arrays of four or three targets, each drawn separately, so a
            // player may be picked more than once.
            int[] targets;
            if(rand == 1)
            {
                targets = new int[4];
                for(int i = 0; i < 4; i++)
                    targets[i] = getRandomAlivePlayer();
                abilityAction(action, EnemyAction.four_attack, targets);
            }
            else
            {
                targets = new int[3];
                for(int i = 0; i < 3; i++)
                    targets[i] = getRandomAlivePlayer();
                abilityAction(action, EnemyAction.three_attack, targets);
            }
        }
    }
}
