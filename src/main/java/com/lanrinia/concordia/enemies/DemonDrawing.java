/*
 * Defines an enemy whose turns follow a fixed cycle: a counter advanced on each act call makes it
 * cast doom on turns 1, 4, 7 and so on, and on the other turns a weighted roll picks a curse-blind
 * attack or a tri attack on a random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;

public class DemonDrawing extends Enemy {

    /**
     * Counts act calls since construction; it starts at 0 so the first call makes it 1.
     */
    private int turn;

    //  Demon Drawing - 1790 HP
    public DemonDrawing(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("demon_drawing"), "monsters/demon_drawing.png", 1790, 0, 1060, 486,
                148, 76, 240, 56, 53, false, 45);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(4732, 7107);
        initDrops("", Assets.instance.gameStrings.get("platinum_ring"), Assets.instance.gameStrings.get("platinum_shield"));

        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {

        // Incremented before the test, so turn 1 gives 1 % 3 == 1 and doom opens the fight.
        turn++;

        // cast doom on first turn, and every third after
        if (turn % 3 == 1) {

            super.abilityAction(action, EnemyAction.doom);

        } else {

            int choiceIndex = super.chooseAction(new float[] {
                    0.4f, // curse blind attack
                    0.6f  // tri attack
            });

            int randomAlivePlayer = super.getRandomAlivePlayer();

            if (choiceIndex == 0) {

                super.abilityAction(action, EnemyAction.curse_blind_attack, randomAlivePlayer);

            } else {

                super.abilityAction(action, EnemyAction.tri_attack, randomAlivePlayer);
            }
        }
    }

}
