/*
 * Defines a weak enemy with a single move: each turn it makes a plain attack on a randomly chosen
 * living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;

public class HornedMauler extends Enemy {

    public HornedMauler(int index, EnemyEnum enemy) {
        // Fixed stats go to Enemy first; then come winnings, three drops that all name the same
        // item, and four elemental multipliers, with no status affinities set.
        super(Assets.instance.gameStrings.get("horned_mauler"), "monsters/horned_mauler.png", 35, 0, 20, 4, 2, 1, 90, 1, 2, false, 1);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(7, 2);
        initDrops(Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.2f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // A fresh target is drawn on every call, so consecutive attacks can land on different
        // players.
        int target = getRandomAlivePlayer();
        abilityAction(action, EnemyAction.attack, target);
    }
}
