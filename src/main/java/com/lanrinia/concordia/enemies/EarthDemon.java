/*
 * Defines an enemy that picks one of four actions each turn from a weighted roll: earth_all2 on
 * the party, a single-target earth3, shock_attack2, or a plain attack. A random living player is
 * drawn every turn and used by the three single-target branches; the party-wide branch ignores it.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class EarthDemon extends Enemy {

    //  Earth Demon - 700 HP
    public EarthDemon(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("earth_demon"), "monsters/earth_demon.png", 700, 0, 315, 273,
                85, 42, 186, 25, 22, false, 28);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(1378, 715);
        initDrops(Assets.instance.gameStrings.get("earth_tome"), "", "");

        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.7f);
        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.8f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

        super.statusAffinity.put(Status.blind, 0f);
        super.statusAffinity.put(Status.burn, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {

        // Weights are listed in the same order as the branches below and add up to 1.0 (0.2 + 0.25
        // + 0.25 + 0.3), so reordering one list without the other changes which action each weight
        // belongs to.
        int choiceIndex = super.chooseAction(new float[] {
                0.2f, // earth-all2
                0.25f, // earth3
                0.25f, // shock-attack2
                0.3f  // attack
        });

        // Drawn before branching so the three single-target actions share one pick.
        int randomAlivePlayer = super.getRandomAlivePlayer();

        // earth-all2
        if (choiceIndex == 0) {

            super.abilityAction(action, EnemyAction.earth_all2);

        // earth3
        } else if (choiceIndex == 1) {

            super.abilityAction(action, EnemyAction.earth3, randomAlivePlayer);

        // shock-attack2
        } else if (choiceIndex == 2) {

            super.abilityAction(action, EnemyAction.shock_attack2, randomAlivePlayer);

        // attack
        } else {

            super.abilityAction(action, EnemyAction.attack, randomAlivePlayer);
        }
    }

}
