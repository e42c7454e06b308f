/*
 * Defines an enemy that each turn rolls among three weighted actions: water3 on a random living
 * player, pinch with no player index, or a plain attack on that same player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class EmperorCrab extends Enemy {

    //  Emperor Crab - 900 HP
    public EmperorCrab(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("emperor_crab"), "monsters/emperor_crab.png", 900, 0, 375, 324,
                100, 51, 197, 33, 30, false, 31);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(2130, 1600);
        initDrops("", Assets.instance.gameStrings.get("max_potion"), Assets.instance.gameStrings.get("large_potion"));

        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.4f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.1f);

        super.statusAffinity.put(Status.burn, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {

        // Weights 0.4, 0.15 and 0.45 total 1.0 and map by position to the branches below; any
        // index other than 0 or 1 ends in the plain attack.
        int choiceIndex = super.chooseAction(new float[] {
                0.4f, // water3
                0.15f, // pinch
                0.45f  // attack
        });

        // One target per turn, shared by water3 and the attack.
        int randomAlivePlayer = super.getRandomAlivePlayer();

        // water3
        if (choiceIndex == 0) {

            super.abilityAction(action, EnemyAction.water3, randomAlivePlayer);

        // pinch
        } else if (choiceIndex == 1) {

            // pinch is the only action here requested without a player index.
            super.abilityAction(action, EnemyAction.pinch);

        // attack
        } else {

            super.abilityAction(action, EnemyAction.attack, randomAlivePlayer);
        }
    }

}
