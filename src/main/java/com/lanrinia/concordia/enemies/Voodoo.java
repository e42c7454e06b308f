/*
 * Defines an enemy that acts on one random living player per act call, choosing evenly between
 * sleep_attack1 and a plain attack. Its only element entry is ice at 1.3, and it sets no status
 * entries.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;

public class Voodoo extends Enemy {

    public Voodoo(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("voodoo"), "monsters/voodoo.png", 89, 0, 78, 0,
                8, 7, 100, 340, 8,
                false, 7);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(60, 44);
        initDrops("",
                Assets.instance.gameStrings.get("remedy"),
                "");

        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.3f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        int index = chooseAction(new float[] {0.5f, 0.5f});
        // The target is drawn before branching because both branches hit exactly one player.
        int targetIndex = getRandomAlivePlayer();
        if (index == 0) {
            abilityAction(battleTurnAction, EnemyAction.sleep_attack1, targetIndex);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, targetIndex);
        }
    }
}
