/*
 * Defines a boss-scale enemy that keeps its own turn counter to force a fixed move on a four-turn
 * cycle and picks weighted moves on other turns. The counter starts at 0 in the constructor. It is
 * incremented at the top of each act call, before any other logic, so the first call sees turn 1.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Obscura extends Enemy {
    /**
     * Counts this enemy's own act calls, separately from the inherited turnNumber.
     */
    private int turn;

    public Obscura(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("obscura"), "monsters/obscura.png", 54000, 0, 3250, 1400,
                160, 190, 290, 65, 58, true, 50);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(100000, 10000);
        initDrops(Assets.instance.gameStrings.get("ap_apple"), "", 1.0f, 0.0f, "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0.7f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        this.turn++;
        int choice, target;

        // Turns 1, 5, 9 and so on always use mind_wipe and return before any random draw, so no
        // weight or target is drawn on those turns.
        if (turn % 4 == 1) {
            abilityAction(action, EnemyAction.mind_wipe);
            return;
        }

        choice = chooseAction(new float[]{0.3f, 0.4f, 0.3f});
        target = getRandomAlivePlayer();

        // Drain is used only when wounded. At full HP (currHp equal to hp) index 0 falls back to
        // thunder_all2, which raises thunder_all2's weight from 0.3 to 0.6.
        if (choice == 0) {
            if (currHp < hp) {
                abilityAction(action, EnemyAction.drain2, target);
            } else {
                abilityAction(action, EnemyAction.thunder_all2);
            }
        } else if (choice == 2) {
            abilityAction(action, EnemyAction.thunder_all2);
        } else {
            // Index 1, weight 0.4, is the most likely draw and hits the single random target with
            // skewer2.
            abilityAction(action, EnemyAction.skewer2, target);
        }
    }
}
