/*
 * Darkness enemy with very large stats, a single dark tome drop and mixed affinities. Every fourth
 * turn, act strikes one row of the party, switching between front and back rows each time. If that
 * row has no eligible player, it sweeps instead. On the other turns it either buffs itself, uses
 * sleep stone on everyone, or uses an all-target aether.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

public class Darkness extends Enemy {
    /**
     * Chooses which row the next fourth-turn strike checks; it starts on the front row and flips
     * after every strike.
     */
    private boolean hittingFront;
    /**
     * Counts every call to act; turn 4, 8, 12 and so on trigger the row strike.
     */
    private int turn;

    public Darkness(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("darkness"), "monsters/darkness.png", 75000, 0, 4240, 1400, 300, 920, 500, 80, 20, true, 50);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(140000, 10000);
        initDrops(Assets.instance.gameStrings.get("dark_tome"), "", 1.0F, 0.0F, "");

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.9F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.9F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8F);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.2F);

        statusAffinity.put(Status.blind, 0.0F);
        statusAffinity.put(Status.burn, 0.0F);
        statusAffinity.put(Status.dead, 0.0F);

        hittingFront = true;
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        turn++;
        if (turn % 4 == 0) {
            // players works as a flag per party index: 1 marks a player in the chosen row who
            // passes isAliveAwakeSoft, and 0 marks everyone else.
            int[] players = new int[4];
            int numTargets = 0;
            if (hittingFront) {
                for (int i = 0; i < GamePreferences.instance.players.length; i++) {
                    players[i] = 0;
                    if (GamePreferences.instance.players[i].isAliveAwakeSoft() && GamePreferences.instance.players[i].isFront()) {
                        players[i] = 1;
                        numTargets++;
                    }
                }
            } else {
                for (int i = 0; i < GamePreferences.instance.players.length; i++) {
                    players[i] = 0;
                    if (GamePreferences.instance.players[i].isAliveAwakeSoft() && !GamePreferences.instance.players[i].isFront()) {
                        players[i] = 1;
                        numTargets++;
                    }
                }
            }

            // Flipped before the target check, so even a turn that falls back to sweep moves the
            // next strike to the other row.
            hittingFront = !hittingFront;
            // With no eligible player in the chosen row, sweep is used with no target list.
            if (numTargets == 0) {
                abilityAction(action, EnemyAction.sweep);
            } else {
                // Flags are turned into indexes in ascending order: if players 0 and 2 are front
                // and eligible, targets becomes {0, 2}.
                int[] targets = new int[numTargets];
                int counter = 0;
                for (int i = 0; i < players.length; i++) {
                    if (players[i] == 1) {
                        targets[counter] = i;
                        counter++;
                    }
                }
                abilityAction(action, EnemyAction.darkness, targets);
            }
        } else {
            // Index 0 (weight 0.3) leads to the buff or sleep choice, and index 1 (0.7) leads to
            // aether_all2.
            int chooseAction = chooseAction(new float[]{0.3F, 0.7F});
            if (chooseAction == 0) {
                // Sleep stone is used only when both getter results exceed their fields; if either
                // comparison fails, the self buff is used.
                if (getCurrAbs() > currAbs && getCurrDef() > currDef) {
                    // All Sleep Stone
                    abilityAction(action, EnemyAction.sleep_stone_all);
                } else {
                    // Self Raise Def/Abs
                    abilityAction(action, EnemyAction.raise_abs_def, enemyIndex);
                }
            } else {
                // All Aether
                abilityAction(action, EnemyAction.aether_all2);
            }
        }
    }
}
