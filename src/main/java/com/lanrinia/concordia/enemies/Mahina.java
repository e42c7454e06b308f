/*
 * Defines the Mahina enemy. Its Enemy constructor call passes one more trailing true than most
 * enemies here. It sets rewards, a single named drop in the third slot, four element affinities
 * and a 0.0 burn affinity. Each turn, act picks one of three single-target moves by weight and
 * aims it at one random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Mahina extends Enemy {
    public Mahina(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("mahina"), "monsters/mahina.png",
                455, 0, 202, 208, 57, 45, 165, 16, 21, false, 22, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(416, 294);
        initDrops("", "", Assets.instance.gameStrings.get("potion_spray"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.4f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.2f);
        statusAffinity.put(Status.burn, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Skewer 0.2, magic attack 0.4 and plain attack 0.4, summing to 1; the same target drawn
        // below serves every branch.
        float[] attackChances = {0.2f, 0.4f, 0.4f};
        int action = chooseAction(attackChances);

        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.skewer, target);
        } else if (action == 1) {
            abilityAction(battleTurnAction, EnemyAction.magic_attack, target);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, target);
        }
    }
}
