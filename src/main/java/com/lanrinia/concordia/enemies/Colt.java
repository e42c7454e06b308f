/*
 * Colt enemy: the constructor sets stats, rewards, tonic drops and affinities for three elements
 * and one status. act chooses between a double attack and a normal attack, both on the same random
 * living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Colt extends Enemy {
    public Colt(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("colt"), "monsters/colt.png", 200, 0, 105, 0, 11, 24, 116, 5, 13, false, 10);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(82, 72);
        // The first drop slot is left empty; only the second and third name an item.
        initDrops("", Assets.instance.gameStrings.get("tonic"), Assets.instance.gameStrings.get("tonic"));

        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8F);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.5F);

        statusAffinity.put(Status.shock, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Two weights: 0.6 for double_attack at index 0 and 0.4 for attack; any index other than 0
        // goes to attack.
        int attack = chooseAction(new float[]{0.6F, 0.4F});
        int target = getRandomAlivePlayer();
        if (attack == 0) {
            abilityAction(action, EnemyAction.double_attack, target);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
