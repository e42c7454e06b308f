/*
 * Defines a weak enemy that makes a plain attack on one random living player every turn. Its
 * constructor sets stats and rewards, two drop names with two explicit float arguments, a fire
 * value of 2f, a thunder value of 0.5f and a poison status entry of 0f.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class PeakRock extends Enemy {
    public PeakRock(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("peak_rock"), "monsters/peak_rock.png", 44, 0, 20,
                18, 4, 3, 95, 2, 3, false, 4);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(6, 3);
        initDrops("", Assets.instance.gameStrings.get("potion"), 0.0f, 0.1f, Assets.instance.gameStrings.get("potion"));
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 2f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // No weighted draw is made, so every turn takes the same path.
        int target = getRandomAlivePlayer();
        abilityAction(action, EnemyAction.attack, target);
    }
}
