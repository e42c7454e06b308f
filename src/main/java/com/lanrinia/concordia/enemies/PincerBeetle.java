/*
 * Defines an enemy whose act method always issues a plain attack on one random living player. The
 * constructor sets stats, rewards, drops and three elemental entries, and adds no status entries.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;

public class PincerBeetle extends Enemy {
    public PincerBeetle(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("pincer_beetle"), "monsters/pincer_beetle.png", 19, 0, 13,
                7, 0, 0, 95, 2, 3, false, 1, true);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(5, 2);
        // The first drop slot is empty and the other two both name potion.
        initDrops("", Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // No weighted draw is made; the attack goes to whichever living player
        // getRandomAlivePlayer returns.
        int target = getRandomAlivePlayer();
        abilityAction(action, EnemyAction.attack, target);
    }
}
