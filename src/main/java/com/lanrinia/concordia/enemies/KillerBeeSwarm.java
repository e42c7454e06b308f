/*
 * Defines an enemy that each turn either uses an area shock ability or makes a plain attack on one
 * random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class KillerBeeSwarm extends Enemy {

    public KillerBeeSwarm(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("killer_bee_swarm"), "monsters/killer_bee_swarm.png", 220, 0, 220, 100, 21, 6, 132, 6, 15, false, 13, true);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(164, 84);
        initDrops("", Assets.instance.gameStrings.get("large_potion"), Assets.instance.gameStrings.get("potion"));
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.5f);
        // Blind and poison affinities are both 0, while the single KillerBee sets only poison.
        statusAffinity.put(Status.blind, 0.0f);
        statusAffinity.put(Status.poison, 0.0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // The weights 0.35 and 0.65 map to the area shock and the plain attack, so roughly two
        // turns in three are plain attacks.
        int choice = chooseAction(new float[]{0.35f, 0.65f});
        // Only the plain attack uses it; the shock branch takes no target.
        int target = getRandomAlivePlayer();
        // shock
        if (choice == 0) {
            abilityAction(action, EnemyAction.shock_all);
        }
        // regular attack
        else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
