/*
 * Defines a mid-level enemy. It sets `thunder_defense` and `earth_defense` affinity to 0.5 and
 * fire and ice to 1.4, and gives zero affinity to blind, dead and shock. Each call to `act` picks
 * one of three actions by weight: `stomp`, which takes no target, or a shock attack or plain
 * attack on one random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class WoolyBully extends Enemy {

    public WoolyBully(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("wooly_bully"), "monsters/wooly_bully.png", 800, 0, 386, 274, 84, 39, 185, 31, 29, false, 28);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        this.initWinnings(1571, 756);
        this.initDrops(Assets.instance.gameStrings.get("earth_tome"), Assets.instance.gameStrings.get("earth_tome"), Assets.instance.gameStrings.get("remedy"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.5f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // Index 0 is `stomp` at 30%, index 1 is `shock_attack2` at 30%, and any other value is a
        // plain attack at 40%.
        int type = this.chooseAction(new float[]{0.3f, 0.3f, 0.4f});
        // A target is drawn on every turn, but only the two single-target branches pass it;
        // `stomp` is called without one.
        int target = getRandomAlivePlayer();

        if (type == 0)
            this.abilityAction(turnAction, EnemyAction.stomp);
        else if (type == 1)
            this.abilityAction(turnAction, EnemyAction.shock_attack2, target);
        else
            this.abilityAction(turnAction, EnemyAction.attack, target);
    }
}
