/*
 * Defines a boss enemy driven by two random countdowns. Each act call first ticks the execution
 * countdown and, when it runs out, executes a random living player and rerolls it; otherwise it
 * ticks the guillotine countdown the same way, hitting three random picks. Only when neither fires
 * does a weighted roll choose its action.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class Executioner extends Enemy {

    /**
     * Turns left before a forced execution, set in 3 to 7.
     */
    private int turnsToExecution;
    /**
     * Turns left before a forced guillotine, set in 4 to 8; it only counts down on turns where no
     * execution fired.
     */
    private int turnsToGuillotine;
    private Random random;

    //  Executioner - 9400 HP
    public Executioner(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("executioner"), "monsters/executioner.png", 9400, 0, 500, 260,
                80, 40, 160, 17, 26, true, 28);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(30000, 4900);
        initDrops(Assets.instance.gameStrings.get("gold_circlet"), "", 1f, 0f, "");

        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);
        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.2f);

        super.statusAffinity.put(Status.blind, 0f);
        super.statusAffinity.put(Status.dead, 0f);
        super.statusAffinity.put(Status.shock, 0f);

        random = new Random();

        setExectionFrequency();
        setGuillotineFrequency();
    }

    /**
     * nextFloat is in [0, 1), so the product is in [0, 4) and rounds to 0 through 4, giving 3
     * through 7, with the two end values half as likely as the middle ones; for example 0.6 gives
     * 2.4, rounds to 2 and sets 5.
     */
    private void setExectionFrequency() {

        // sets the frequency of execution to some integer value within [3,7] in order to randomize its usage
        turnsToExecution = Math.round(random.nextFloat() * 4f) + 3;
    }

    private void setGuillotineFrequency() {

        // sets the frequency of guillotine to some integer value within [4,8] in order to randomize its usage
        turnsToGuillotine = Math.round(random.nextFloat() * 4f) + 4;
    }

    @Override
    public void act(BattleTurnAction action) {

        // execution is the highest priority action
        turnsToExecution--;
        // Decremented before the test, so a countdown of 3 fires on the third act call after it
        // was set.
        if (turnsToExecution <= 0) {

            int randomAlivePlayer = super.getRandomAlivePlayer();

            super.abilityAction(action, EnemyAction.execution, randomAlivePlayer);

            setExectionFrequency();

            return;
        }

        // second highest priority action is guillotine
        turnsToGuillotine--;
        // Reached only when execution did not fire, so this countdown pauses on execution turns.
        if (turnsToGuillotine <= 0) {

            int[] randomAlivePlayers = new int[3];

            // Three independent draws; nothing here keeps one player from being picked more than
            // once.
            for (int i = 0; i < 3; i++) {

                randomAlivePlayers[i] = super.getRandomAlivePlayer();
            }

            super.abilityAction(action, EnemyAction.guillotine, randomAlivePlayers);

            setGuillotineFrequency();

            return;
        }

        // Guillotine and execution chosen by this roll do not reset either countdown, so a
        // scheduled one can still follow soon after.
        int choiceIndex = super.chooseAction(new float[] {
                0.6f, // sacrifice
                0.1f, // guillotine
                0.1f, // execution
                0.2f  // attack
        });

        int randomAlivePlayer = super.getRandomAlivePlayer();

        // sacrifice
        if (choiceIndex == 0) {

            super.abilityAction(action, EnemyAction.sacrifice, randomAlivePlayer);

        // guillotine
        } else if (choiceIndex == 1) {

            int[] randomAlivePlayers = new int[3];
            for (int i = 0; i < 3; i++) {

                randomAlivePlayers[i] = super.getRandomAlivePlayer();
            }

            super.abilityAction(action, EnemyAction.guillotine, randomAlivePlayers);

        // execution
        } else if (choiceIndex == 2) {

            super.abilityAction(action, EnemyAction.execution, randomAlivePlayer);

        // attack
        } else {

            super.abilityAction(action, EnemyAction.attack, randomAlivePlayer);
        }
    }

}
