/*
 * Deathstalker enemy with high stats and rewards and lazarus item drops. act usually attacks one
 * player, and sometimes uses death on one player or death_all with no target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Deathstalker extends Enemy {
    public Deathstalker(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("deathstalker"), "monsters/deathstalker.png", 999, 0, 504, 418, 130, 62, 219, 49, 43, false, 40);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(3953, 3818);
        initDrops(Assets.instance.gameStrings.get("lazarus_seed"), Assets.instance.gameStrings.get("lazarus_flower"), "");

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.7F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.6F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.4F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.1F);

        statusAffinity.put(Status.burn, 0.0F);
        statusAffinity.put(Status.dead, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Index 0 is death_all (0.15), 1 is death (0.25) and 2 is attack (0.6), summing to 1.0.
        int act = chooseAction(new float[]{0.15F, 0.25F, 0.6F});
        int target = getRandomAlivePlayer();
        if (act == 0) {
            // Called without a target, so the player drawn above is ignored on this branch.
            abilityAction(action, EnemyAction.death_all);
        } else if (act == 1) {
            abilityAction(action, EnemyAction.death, target);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
