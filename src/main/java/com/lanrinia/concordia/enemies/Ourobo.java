/*
 * Defines a boss-scale enemy with its own turn counter that forces its swallow-or-sting branch
 * every seventh turn and otherwise picks a move by weight. Each act call increments the counter,
 * draws a random living target and draws a weighted choice. It then either counts how many of four
 * party members pass isAliveAwakeSoft to decide between swallow and sting, or uses needle or
 * earthquake with no target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

public class Ourobo extends Enemy {
    private int turn;

    public Ourobo(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("ourobo"), "monsters/ourobo.png", 40000, 0, 2900, 400,
                180, 200, 300, 20, 46, true, 50);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(50000, 10000);
        initDrops(Assets.instance.gameStrings.get("strength_apple"), "", 1.0f, 0.0f, "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.7f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        this.turn++;
        int target = getRandomAlivePlayer();
        int choice = chooseAction(new float[]{0.4f, 0.3f, 0.3f});

        // Turns 1, 8, 15 and so on take this branch regardless of the draw. On other turns it
        // needs choice 0, weight 0.4.
        if (turn % 7 == 1 || choice == 0) {
            int[] alive = new int[4];
            int numAlive = 0;
            // Reads exactly four entries of GamePreferences.instance.players, so the party array
            // must hold at least four.
            for (int i = 0; i < 4; i++) {
                if (GamePreferences.instance.players[i].isAliveAwakeSoft()) {
                    alive[i] = 1;
                    numAlive++;
                } else {
                    alive[i] = 0;
                }
            }
            // Swallow needs more than two members alive and awake. With two or fewer, the
            // originally drawn target gets sting instead, unchanged.
            if (numAlive > 2) {
                // Steps the target forward with wrap-around until it passes isAliveAwakeSoft; for
                // example, target 3 with alive {1,1,1,0} becomes 0. The loop ends because numAlive
                // above 2 guarantees some entry is 1, and it relies on target starting in 0 to 3.
                while (alive[target] == 0) {
                    target++;
                    target %= 4;
                }
                abilityAction(action, EnemyAction.swallow, target);
            } else {
                abilityAction(action, EnemyAction.sting, target);
            }
        } else if (choice == 1) {
            abilityAction(action, EnemyAction.needle);
        } else {
            abilityAction(action, EnemyAction.earthquake);
        }
    }
}
