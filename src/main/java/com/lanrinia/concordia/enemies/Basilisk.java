/*
 * Configures the basilisk enemy and chooses its move each turn. The constructor passes fixed stats
 * and a sprite path to Enemy, records the slot index and enum, sets winnings and drops, and fills
 * the elemental and status affinity maps. act then draws one weighted action, aims it at a random
 * living player and queues it on the given turn action.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Basilisk extends Enemy {
    public Basilisk(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("basilisk"), "monsters/basilisk.png", 1260, 0, 1190, 350, 108,
                56, 212, 42, 37, false, 35);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(3365, 2628);
        initDrops(Assets.instance.gameStrings.get("panacea"), Assets.instance.gameStrings.get("demon_swatter"), Assets.instance.gameStrings.get("panacea"));

        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);

        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // The weights sum to 1. Index 0 (30%) gives stone_attack3, and any other index falls
        // through to a plain attack.
        float[] distribution = new float[] {0.3f, 0.7f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.stone_attack3, player);
        else abilityAction(turnAction, EnemyAction.attack, player);
    }
}
