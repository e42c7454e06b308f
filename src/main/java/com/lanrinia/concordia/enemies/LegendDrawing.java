/*
 * Defines the legend drawing enemy, whose turns depend on a private turn counter. The constructor
 * sets its name, sprite, stats, rewards and three drop names and resets the counter. On its second
 * turn act always raises its own defence. On every other turn it picks by weight among two
 * target-less fire moves and a two-hit attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;

public class LegendDrawing extends Enemy {
    /**
     * Counts calls to act. It starts at 0 and is incremented before any decision, so the first
     * turn sees 1.
     */
    private int turn;
    public LegendDrawing(int enemyIndex, EnemyEnum enemyEnum) {
        super(
                Assets.instance.gameStrings.get("legend_drawing"),
                "monsters/legend_drawing.png",
                1980, 0, 1120, 498, 140, 76, 248, 62, 46,
                false, 45
        );
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(5012, 7874);
        initDrops(
                Assets.instance.gameStrings.get("lazarus_flower"),
                Assets.instance.gameStrings.get("dragon_skin"),
                Assets.instance.gameStrings.get("invisible_ink")
        );
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        turn++;
        // Only turn 2 is fixed, and the enemy's own enemyIndex is the target. Turn 1 and turns 3
        // onward all take the random path.
        if (turn == 2) {
            abilityAction(battleTurnAction, EnemyAction.raise_def2, enemyIndex);
        } else {
            // Flare 0.3, fire_all2 0.3 and the two-hit attack 0.4.
            float[] attackChances = {0.3f, 0.3f, 0.4f};
            int action = chooseAction(attackChances);

            int target = getRandomAlivePlayer();
            if (action == 0) {
                abilityAction(battleTurnAction, EnemyAction.flare);
            } else if (action == 1) {
                abilityAction(battleTurnAction, EnemyAction.fire_all2);
            } else {
                // Each hit draws its own random living player, so both hits can land on the same
                // player.
                int[] targets = new int[2];
                for (int i=0; i<2; i++) {
                    targets[i] = getRandomAlivePlayer();
                }
                abilityAction(battleTurnAction, EnemyAction.two_attack, targets);
            }
        }
    }
}
