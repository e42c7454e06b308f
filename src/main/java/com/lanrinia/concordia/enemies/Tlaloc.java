/*
 * Defines an enemy that picks one of four actions per act call, with a counter gating its
 * all-target spells. turnsSinceAllMagic rises on every call. The two branches that would cast
 * thunder_all or splash2 use single-target curse_attack3 instead until the counter reaches 3, then
 * cast and reset it to 0. The other two branches launch multi-hit attacks, and each of their
 * target slots gets a separate random draw.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Tlaloc extends Enemy {

    /**
     * Calls since the last all-target spell. Starting from 0, the first act makes it 1, so the
     * earliest all-target spell is on the third call. After a reset, the next one is again at
     * least three calls away.
     */
    private int turnsSinceAllMagic;

    public Tlaloc(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("tlaloc"), "monsters/tlaloc.png", 4700, 0, 300, 200,
        66, 51, 200, 14, 20,
        true, 22);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(6200, 1800);
        initDrops(Assets.instance.gameStrings.get("dwarf's_horn"),
                Assets.instance.gameStrings.get("gold_sword"),
                Assets.instance.gameStrings.get("med_kit"));

        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.6f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.9f);

        //Status affinity
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);

        turnsSinceAllMagic = 0;
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Incremented before the choice, so the gate checks include the current call.
        turnsSinceAllMagic++;
        int index = chooseAction(new float[] {0.3f, 0.2f, 0.25f, 0.25f});
        // This target serves the curse_attack3 fallbacks; the multi-hit branches draw their own
        // targets.
        int targetIndex = getRandomAlivePlayer();
        if (index == 0) {
            // Each slot gets its own getRandomAlivePlayer call, so the array can hold repeats
            // whenever two calls return the same player.
            int[] targetIndices = new int[3];
            for (int i = 0; i < 3; i++) {
                targetIndices[i] = getRandomAlivePlayer();
            }
            abilityAction(battleTurnAction, EnemyAction.three_attack, targetIndices);
        } else if (index == 1) {
            int[] targetIndices = new int[2];
            for (int i = 0; i < 2; i++) {
                targetIndices[i] = getRandomAlivePlayer();
            }
            abilityAction(battleTurnAction, EnemyAction.two_attack, targetIndices);
        } else if (index == 2) {
            if (turnsSinceAllMagic < 3) {
                abilityAction(battleTurnAction, EnemyAction.curse_attack3, targetIndex);
            } else {
                abilityAction(battleTurnAction, EnemyAction.thunder_all);
                turnsSinceAllMagic = 0;
            }
        } else {
            if (turnsSinceAllMagic < 3) {
                abilityAction(battleTurnAction, EnemyAction.curse_attack3, targetIndex);
            } else {
                abilityAction(battleTurnAction, EnemyAction.splash2);
                turnsSinceAllMagic = 0;
            }
        }
    }
}
