/*
 * Defines a small enemy with one decision per turn: it heals itself with heal1 when under 30% of
 * its maximum HP and holding at least 6 AP, and otherwise attacks a random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Drone extends Enemy {

    //  Drone - 100 HP
    public Drone(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("drone"), "monsters/drone.png", 100, 6, 54, 0,
                8, 4, 100, 2, 6, false, 4, true);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(34, 20);
        initDrops("", Assets.instance.gameStrings.get("remedy"), Assets.instance.gameStrings.get("potion"));

        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 2f);
        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

        super.statusAffinity.put(Status.blind, 0f);
        super.statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {

        int currEnemyIndex = action.getCurrEnemy();
        // The HP and AP checked are those of the enemy at the current index in the battle's enemy
        // array, which the heal also targets.
        Enemy e = action.getParentUiEnemies()[currEnemyIndex];

        // heal if below 30% HP
        if ((e.getCurrHp() < (e.getHp() * 0.3f)) && (e.getCurrAp() >= 6)) {

            // The 6 AP are paid before heal1 is requested; with 100 maximum HP the heal needs
            // current HP of 29 or less, since the test is currHp < 30.0.
            e.decreaseAp(6);

            super.abilityAction(action, EnemyAction.heal1, currEnemyIndex);

        } else {

            int randomAlivePlayer = super.getRandomAlivePlayer();

            super.abilityAction(action, EnemyAction.attack, randomAlivePlayer);
        }
    }

}
