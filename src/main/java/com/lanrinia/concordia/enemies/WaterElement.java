/*
 * Defines a water enemy that issues one of four actions per act call: two party-wide spells
 * (splash2, ice_all) or two single-target ones (water2, plain attack). The constructor pairs an
 * elemAffinity map, where thunder is highest at 2.0 and earth lowest at 0.4, with zero blind and
 * burn entries.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class WaterElement extends Enemy {

    public WaterElement(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("water_element"), "monsters/water_element.png", 920, 0, 332,
                336, 110, 60, 200, 36, 35,
                false, 31, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(2173, 1438);
        initDrops(Assets.instance.gameStrings.get("max_tonic"),
                Assets.instance.gameStrings.get("max_tonic"),
                "");

        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 2.0f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.4f);

        //Status affinity
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Entries in branch order: 0.2 splash2, 0.2 ice_all, 0.5 water2, 0.1 attack. Water2 holds
        // the largest share, half of the 1.0 total.
        int index = chooseAction(new float[] { 0.2f, 0.2f, 0.5f, 0.1f });
        // Only the water2 and attack branches pass this target; the two party-wide spells take
        // none.
        int targetIndex = getRandomAlivePlayer();
        if (index == 0) {
            abilityAction(battleTurnAction, EnemyAction.splash2);
        } else if (index == 1) {
            abilityAction(battleTurnAction, EnemyAction.ice_all);
        } else if (index == 2) {
            abilityAction(battleTurnAction, EnemyAction.water2, targetIndex);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
        }
    }
}
