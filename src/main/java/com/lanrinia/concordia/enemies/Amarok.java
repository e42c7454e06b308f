/*
 * Defines a weak enemy that makes a plain attack every turn on the player index returned by
 * getRandomAlivePlayer. The constructor sets its stats, rewards, drop names, a raised fire
 * affinity and zero blind affinity.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Amarok extends Enemy
{
    public Amarok(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("amarok"), "monsters/amarok.png", 56, 0, 38,
              0, 5, 3, 100, 3, 5, false, 4);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(21, 7);
        initDrops("", Assets.instance.gameStrings.get("potion"),
                  Assets.instance.gameStrings.get("tonic"));
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.3f);
        statusAffinity.put(Status.blind, 0f);
    }

    @Override
    public void act(BattleTurnAction action)
    {
        // There is no branching or state, so every call produces the same kind of action and only
        // the target varies.
        int playerTarget = getRandomAlivePlayer();
        abilityAction(action, EnemyAction.attack, playerTarget);
    }
}
