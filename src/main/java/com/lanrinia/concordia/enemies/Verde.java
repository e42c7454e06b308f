/*
 * Defines an enemy that picks one of three actions on each act call: three_spikes over three drawn
 * targets, or earth2 or a plain attack on one target. The constructor sets stats, winnings and
 * drops, element entries ranging from earth at 0.2 to ice at 1.6, and zero entries for blind and
 * dead.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Verde extends Enemy {

    public Verde(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("verde"), "monsters/verde.png", 445, 0, 210,
                220, 62, 32, 171, 11, 24,
                false, 22);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(349, 285);
        initDrops(Assets.instance.gameStrings.get("earth_tome"),
                "",
                Assets.instance.gameStrings.get("earth_tome"));

        // Elem affinity
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.6f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.2f);

        // Status affinity
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Entries map to branches in order: 0.3 three_spikes, 0.3 earth2, 0.4 attack; together
        // they sum to 1.
        int index = chooseAction(new float[] { 0.3f, 0.3f, 0.4f });

        int targetIndex = getRandomAlivePlayer();

        if (index == 0) {
            // Each of the three slots comes from its own draw, so repeats are possible when draws
            // coincide. This path uses these draws rather than targetIndex.
            int[] targetIndices = new int[3];
            for (int i = 0; i < 3; i++) {
                targetIndices[i] = getRandomAlivePlayer();
            }

            abilityAction(battleTurnAction, EnemyAction.three_spikes, targetIndices);
        }
        else if (index == 1) {
            abilityAction(battleTurnAction, EnemyAction.earth2, targetIndex);
        }
        else {
            abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
        }
    }
}
