/*
 * Defines a boss enemy that starts with temporary defense and absorption boosts and uses
 * nullify_and_debuff on a random countdown. The constructor rolls the first countdown through
 * setFrequency. act decrements it, and when it reaches zero it fires the nullify, rolls again and
 * returns. Other turns pick stomp or sacrifice at 60/40.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class Asterion extends Enemy
{
    private int turnsToNullify;
    private Random random;

    public Asterion(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("asterion"), "monsters/asterion.png", 58000, 0,
              3600, 680, 300, 600, 340, 38, 55, true, 50);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(100000, 10000);
        initDrops(Assets.instance.gameStrings.get("red_shield"), "", 1f, 0f, "");

        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.4f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.3f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0.3f);

        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);

        // Applied at construction, so the boosts are in place before the first act call.
        setTempStat(TempEffects.TempStat.defense, 3f, 100);
        setTempStat(TempEffects.TempStat.absorption, 3f, 100);

        random = new Random();
        setFrequency();
    }

    /**
     * nextFloat()*4 lies in [0,4), and Math.round gives 0 to 4, so the countdown runs 4 to 8. For
     * example, 2.6 rounds to 3, giving 7.
     */
    private void setFrequency()
    {
        float rand = random.nextFloat() * 4;
        turnsToNullify = Math.round(rand) + 4;
    }

    @Override
    public void act(BattleTurnAction action)
    {
        turnsToNullify--;
        // Uses <= rather than ==, so a countdown already at or below zero still triggers the
        // nullify.
        if(turnsToNullify <= 0)
        {
            abilityAction(action, EnemyAction.nullify_and_debuff);
            setFrequency();
            return;
        }

        float[] probs = {0.6f, 0.4f};
        int rand = chooseAction(probs);
        // Drawn even when stomp is chosen, since stomp is called without a target.
        int playerTarget = getRandomAlivePlayer();

        if(rand == 0)
            abilityAction(action, EnemyAction.stomp);
        else if(rand == 1)
            abilityAction(action, EnemyAction.sacrifice, playerTarget);
    }
}
