/*
 * Configures the bones enemy, which heals itself when low and otherwise guards or attacks. act
 * reads its own entry from turnAction's enemy array at the current enemy index. Below 40% HP it
 * spends AP on heal1; otherwise it draws raise_def on itself (30%) or a plain attack (70%).
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Bones extends Enemy {
    public Bones(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("bones"), "monsters/bones.png", 216, 12, 122, 0, 20,
                13, 120, 3, 10, false, 10, true);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(120, 75);
        initDrops("", "", "");

        elemAffinity.put(TempEffects.TempElemental.fire_defense, 2f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);

        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        int index = turnAction.getCurrEnemy();
        Enemy currEnemy = turnAction.getParentUiEnemies()[index];

        // Both checks must pass. With 100 max HP and 39 current HP but only 5 AP, it skips the
        // heal and falls through to the weighted choice.
        if((currEnemy.getCurrHp() < (currEnemy.getHp() * 0.4f)) && currEnemy.getCurrAp() >= 6) {
            // AP is taken before the heal is queued, and the return keeps the turn to a single
            // action.
            currEnemy.decreaseAp(6);
            abilityAction(turnAction, EnemyAction.heal1, index);
            return;
        }

        float[] distribution = new float[] {0.3f, 0.7f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.raise_def, index);
        else abilityAction(turnAction, EnemyAction.attack, player);
    }
}
