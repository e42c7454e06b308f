/*
 * Defines an enemy whose act method picks among four moves using weights passed inline to
 * chooseAction. The two fixed-damage moves and the plain attack hit one random living player drawn
 * each turn. steal_gold is issued without a target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Muninn extends Enemy {
    public Muninn(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("muninn"), "monsters/muninn.png", 1620, 0, 599, 456, 134, 73, 229, 48, 50, false,
                40, true);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(6430, 4354);
        initDrops("", Assets.instance.gameStrings.get("max_potion_spray"), Assets.instance.gameStrings.get("large_potion"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.5f);
        // Earth is given 0f, while thunder, fire and ice are all given values below 1.
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Weights run from most to least likely: damage_4000 at 0.4, damage_3000 at 0.3,
        // steal_gold at 0.2 and a plain attack at 0.1, summing to 1.0.
        int choice = chooseAction(new float[]{0.4f, 0.3f, 0.2f, 0.1f});
        int target = getRandomAlivePlayer();

        if (choice == 0) {
            abilityAction(action, EnemyAction.damage_4000, target);
        } else if (choice == 1) {
            abilityAction(action, EnemyAction.damage_3000, target);
        } else if (choice == 2) {
            abilityAction(action, EnemyAction.steal_gold);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
