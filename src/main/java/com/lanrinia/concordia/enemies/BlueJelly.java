/*
 * Configures the blue jelly enemy, whose turns are all ice attacks. The constructor passes fixed
 * stats to Enemy and sets drops, four elemental multipliers and three status entries. act draws
 * one weighted index and queues either an all-target or a single-target ice ability.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class BlueJelly extends Enemy {
    public BlueJelly(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("blue_jelly"), "monsters/blue_jelly.png", 559, 0, 253, 233, 274,
                35, 174, 19, 25, false, 22);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(425, 437);
        initDrops(Assets.instance.gameStrings.get("ice_tome"), Assets.instance.gameStrings.get("ice_tome"), Assets.instance.gameStrings.get("cooling_gel"));

        // The multipliers range from 0 for ice up to 2 for thunder. This constructor sets no entry
        // for any other element.
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.2f);

        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // 30% ice_all2 with no target, 30% ice2 and 40% ice1, with both single-target moves aimed
        // at one random living player.
        float[] distribution = new float[] {0.3f, 0.3f, 0.4f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.ice_all2);
        else if(actionIndex == 1) abilityAction(turnAction, EnemyAction.ice2, player);
        else abilityAction(turnAction, EnemyAction.ice1, player);
    }
}
