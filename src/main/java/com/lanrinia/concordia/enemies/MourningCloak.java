/*
 * Defines an enemy whose constructor sets stats, rewards, a single drop and elemental and status
 * entries, and whose act method picks one of three moves by weight. The curse attack and the plain
 * attack strike the one random living player drawn beforehand. The poison move is issued with no
 * target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class MourningCloak extends Enemy {
    public MourningCloak(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("mourning_cloak"), "monsters/mourning_cloak.png", 490, 0, 246,
                229, 62, 55, 176, 17, 21, false, 22);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(400, 389);
        // Only the first drop slot is filled; the other two are passed as empty strings.
        initDrops(Assets.instance.gameStrings.get("invisible_ink"), "", "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.5f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Curse attack and poison on all each get 0.3, and the remaining 0.4 goes to a plain
        // attack.
        float[] probs = {0.3f, 0.3f, 0.4f};
        int move = chooseAction(probs);
        int target = getRandomAlivePlayer();

        if (move == 0) {
            abilityAction(action, EnemyAction.curse_attack2, target);
        } else if (move == 1) {
            abilityAction(action, EnemyAction.poison_attack_all);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }

    }
}
