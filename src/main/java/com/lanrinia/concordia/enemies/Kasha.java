/*
 * Defines an enemy that each turn chooses by weight among doom, a heighten senses ability cast on
 * itself, and a plain attack on a random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Kasha extends Enemy {

    public Kasha(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("kasha"), "monsters/kasha.png", 880, 0, 366, 300, 100, 47, 193, 30, 37, false, 31);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(2075, 1564);
        initDrops(Assets.instance.gameStrings.get("lazarus_flower"), Assets.instance.gameStrings.get("lazarus_flower"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // The weights 0.2, 0.3 and 0.5 map in order to doom, heighten senses and attack, so the
        // plain attack is the most frequent.
        int choose = chooseAction(new float[]{0.2f, 0.3f, 0.5f});
        // Only the attack branch uses this target.
        int target = getRandomAlivePlayer();
        // doom
        if (choose == 0) {
            // Doom is called with no target argument.
            abilityAction(action, EnemyAction.doom);
        }
        // heighten senses
        else if (choose == 1) {
            // Passes this enemy's own enemyIndex as the target, so the ability is aimed at the
            // demon's own slot rather than at a player index.
            abilityAction(action, EnemyAction.heighten_senses, enemyIndex);
        }
        // regular attack
        else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
