/*
 * Defines an enemy whose turn is a weighted roll among slice with no player index, a fire attack,
 * and a plain attack. The fire branch checks the global player list and uses burn_all when more
 * than one player could still be burned, otherwise fire2 on the random living target drawn at the
 * start of the turn.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

public class Fallen extends Enemy {

    //  fallen - 1070 HP
    public Fallen(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("fallen"), "monsters/fallen.png", 1070, 0, 452, 367,
                110, 55, 210, 41, 36, false, 35, true);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(3653, 2367);
        initDrops(Assets.instance.gameStrings.get("cooling_gel"), Assets.instance.gameStrings.get("fire_tome"),
                Assets.instance.gameStrings.get("cooling_gel"));

        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.4f);
        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 0f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.5f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

        super.statusAffinity.put(Status.burn, 0f);
        super.statusAffinity.put(Status.dead, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {

        int choiceIndex = super.chooseAction(new float[] {
                0.4f, // slice
                0.3f, // burn-all or fire2
                0.3f  // attack
        });

        int randomAlivePlayer = super.getRandomAlivePlayer();

        // slice
        if (choiceIndex == 0) {

            super.abilityAction(action, EnemyAction.slice);

        // burn-all or fire2
        } else if (choiceIndex == 1) {

            // Counted over every entry of GamePreferences.instance.players, not the battle action;
            // a player must be alive, not stone and not already burned to count.
            int burnableCount = 0;

            for (int i = 0; i < GamePreferences.instance.players.length; i++) {

                // count players that are alive, not stoned and not yet burned
                if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone()
                        && !GamePreferences.instance.players[i].hasTempStatus(Status.burn)) {

                    burnableCount++;
                }
            }

            // With two or more candidates the party-wide burn is used; with one or none, fire2
            // hits the single target, which was drawn without these checks and so may already be
            // burned or stone.
            if (burnableCount > 1) {

                super.abilityAction(action, EnemyAction.burn_all);

            } else {

                super.abilityAction(action, EnemyAction.fire2, randomAlivePlayer);
            }

        // attack
        } else {

            super.abilityAction(action, EnemyAction.attack, randomAlivePlayer);
        }
    }

}
