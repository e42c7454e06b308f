/*
 * Defines a thunder enemy whose act method issues exactly one spell per call: either an all-target
 * thunder_all_weak or a single-target thunder1. The constructor fixes stats, winnings, drops and
 * affinity entries; thunder and earth both get 0.0, while fire gets the highest element entry,
 * 1.2.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class ThunderElement extends Enemy {

    public ThunderElement(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("thunder_element"), "monsters/thunder_element.png", 210, 0, 102, 110,
        14, 19, 122, 5, 12,
        false, 10, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(70, 90);
        initDrops(Assets.instance.gameStrings.get("holy_water"),
                Assets.instance.gameStrings.get("holy_water"),
                Assets.instance.gameStrings.get("thunder_tome"));

        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.0f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

        //Status affinity
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // The array has one entry per branch, in branch order: index 0 (0.3) is thunder_all_weak
        // and index 1 (0.7) is thunder1.
        int index = chooseAction(new float[] {0.3f, 0.7f});
        if (index == 0) {
            abilityAction(battleTurnAction, EnemyAction.thunder_all_weak);
        } else {
            // A target is drawn only here, since thunder_all_weak is called without one.
            int targetIndex = getRandomAlivePlayer();
            abilityAction(battleTurnAction, EnemyAction.thunder1, targetIndex);
        }
    }
}
