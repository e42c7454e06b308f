/*
 * Defines the knight drawing enemy. The constructor sets its name, sprite, stat numbers, rewards
 * and drop names, and adds no affinity entries. Each turn, act makes one weighted choice among
 * four moves, three of which aim at one random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;

public class KnightDrawing extends Enemy {
    public KnightDrawing(int enemyIndex, EnemyEnum enemyEnum) {
        super(
                Assets.instance.gameStrings.get("knight_drawing"),
                "monsters/knight_drawing.png",
                1620, 0, 1040, 476, 154, 68, 238, 58, 50,
                false, 45
        );
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(4618, 6430);
        initDrops(
                Assets.instance.gameStrings.get("durendal"),
                "",
                Assets.instance.gameStrings.get("invisible_ink")
        );
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Index 0 is the defence-lowering attack (0.3), 1 is pierce (0.2), 2 is charge (0.35) and
        // 3 is a plain attack (0.15); any index above 2 lands in the final else.
        float[] attackChances = {0.3f, 0.2f, 0.35f, 0.15f};
        int action = chooseAction(attackChances);

        int player = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.dec_abs_def_attack, player);
        } else if (action == 1) {
            abilityAction(battleTurnAction, EnemyAction.pierce, player);
        } else if (action == 2) {
            // Charge is the only move here called without a player target.
            abilityAction(battleTurnAction, EnemyAction.charge);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, player);
        }
    }
}
