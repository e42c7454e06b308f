/*
 * Defines an ice enemy that makes one attack per act call, chosen among ice_all on the whole
 * party, single-target ice1 and a plain attack. The constructor sets ice to 0.0 and thunder to 2.0
 * in elemAffinity, plus zero burn and poison entries.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class WaterDemon extends Enemy {

    public WaterDemon(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("water_demon"), "monsters/water_demon.png", 300, 0, 149,
                98, 23, 38, 130, 5, 14,
                false, 13);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(179, 87);
        initDrops(Assets.instance.gameStrings.get("tonic"),
                Assets.instance.gameStrings.get("tonic"),
                Assets.instance.gameStrings.get("ice_tome"));

        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.0f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 2.0f);

        //Status affinity
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Entries in branch order: 0.25 ice_all, 0.3 ice1, 0.45 attack; together they sum to 1.
        int index = chooseAction(new float[] { 0.25f, 0.3f, 0.45f });
        // Drawn up front for ice1 and attack; ice_all is called without it.
        int targetIndex = getRandomAlivePlayer();
        if (index == 0) {
            abilityAction(battleTurnAction, EnemyAction.ice_all);
        } else if (index == 1) {
            abilityAction(battleTurnAction, EnemyAction.ice1, targetIndex);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
        }
    }
}
