/*
 * Defines an enemy that opens every fight with `death_all` on its first `act` call. Later turns
 * pick a weighted action: a strength-lowering attack or a plain attack on a random living player,
 * or the untargeted `wreck`. A private call counter set to zero in the constructor decides the
 * opening.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;

public class WreckingBallDrawing extends Enemy {

    private int turn;

    public WreckingBallDrawing(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("wrecking_ball_drawing"), "monsters/wrecking_ball_drawing.png", 1700, 0, 1020, 480, 160, 70, 232, 50, 44, false, 45, true);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        this.initWinnings(6756, 4560);
        this.initDrops(Assets.instance.gameStrings.get("panacea"), "", Assets.instance.gameStrings.get("invisible_ink"));
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // `turn` starts at 0, so the first call makes it 1 and takes the opening branch; it counts
        // every later call and is never reset.
        turn++;
        if (turn == 1) {
            this.abilityAction(turnAction, EnemyAction.death_all);
            return;
        }
        // Index 0 is `dec_str_attack` at 25% and index 2 is `wreck` at 30%; index 1 falls to the
        // `else` and attacks, at 45%.
        int type = this.chooseAction(new float[]{0.25f, 0.45f, 0.3f});
        int target = getRandomAlivePlayer();

        if (type == 0)
            this.abilityAction(turnAction, EnemyAction.dec_str_attack, target);
        else if (type == 2)
            this.abilityAction(turnAction, EnemyAction.wreck);
        else
            this.abilityAction(turnAction, EnemyAction.attack, target);
    }
}
