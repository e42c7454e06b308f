/*
 * Defines a thunder-themed enemy whose turn is a single weighted roll over four actions:
 * thunder_all on the party, thunder2 or shock_attack2 on one player, or a plain attack. The target
 * is a random living player drawn once per turn; thunder_all does not use it.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class ElectricEel extends Enemy {

    //  Electric Eel - 480 HP
    public ElectricEel(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("electric_eel"), "monsters/electric_eel.png", 480, 0, 220, 217,
                61, 49, 180, 18, 23, false, 22);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(426, 320);
        initDrops(Assets.instance.gameStrings.get("copper_ring"), Assets.instance.gameStrings.get("copper_ring"), "");

        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0f);
        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.9f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

        super.statusAffinity.put(Status.burn, 0f);
        super.statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {

        // Index order matches the branches: 0 is thunder_all with weight 0.4, 1 thunder2 with 0.3,
        // 2 shock_attack2 with 0.2, and any other index falls to the plain attack with 0.1; the
        // weights total 1.0.
        int choiceIndex = super.chooseAction(new float[] {
                0.4f, // thunder-all
                0.3f, // thunder2
                0.2f, // shock-attack2
                0.1f  // attack
        });

        // Drawn even when thunder_all wins, so each turn makes exactly one target draw whatever
        // the branch.
        int randomAlivePlayer = super.getRandomAlivePlayer();

        // thunder-all
        if (choiceIndex == 0) {

            super.abilityAction(action, EnemyAction.thunder_all);

        // thunder2
        } else if (choiceIndex == 1) {

            super.abilityAction(action, EnemyAction.thunder2, randomAlivePlayer);

        // shock-attack2
        } else if (choiceIndex == 2) {

            super.abilityAction(action, EnemyAction.shock_attack2, randomAlivePlayer);

        // attack
        } else {

            super.abilityAction(action, EnemyAction.attack, randomAlivePlayer);
        }
    }

}
