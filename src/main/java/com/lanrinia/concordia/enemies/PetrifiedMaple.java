/*
 * Defines an enemy whose constructor sets stats, rewards, two drops and elemental and status
 * entries, and whose act method picks one of three moves by weight. Unlike enemies with area
 * moves, every move here hits a single random living player drawn once per turn.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class PetrifiedMaple extends Enemy {
    public PetrifiedMaple(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("petrified_maple"), "monsters/petrified_maple.png", 260, 0, 114,
                120, 37, 19, 144, 5, 15, false, 13);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(224, 94);
        initDrops("", Assets.instance.gameStrings.get("tonic"), Assets.instance.gameStrings.get("panacea"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.8f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.5f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Weights 0.25, 0.4 and 0.35 map in order to stone_attack, earth2 and a plain attack, so
        // earth2 is the most likely and the three sum to 1.0.
        float[] probs = {0.25f, 0.4f, 0.35f};
        int choice = chooseAction(probs);
        // Every branch uses this one target, so drawing it before the branch is never wasted.
        int target = getRandomAlivePlayer();

        if (choice == 0) {
            abilityAction(action, EnemyAction.stone_attack, target);
        } else if (choice == 1) {
            abilityAction(action, EnemyAction.earth2, target);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
