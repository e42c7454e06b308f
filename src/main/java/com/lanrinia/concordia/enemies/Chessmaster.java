/*
 * Chessmaster enemy. The constructor sets its stats, winnings, drops and element and status
 * affinity entries. Each turn, act picks a weighted move against a random living player. The
 * castle move can happen at most once per instance: it flips hasSwitched and tells the battle UI
 * to swap party positions half a second later on the stage.
 */
package com.lanrinia.concordia.enemies;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Chessmaster extends Enemy {
    /**
     * Starts false and is set true by the first castle; from then on, choice index 1 falls through
     * to the pierce branch instead.
     */
    private boolean hasSwitched;

    public Chessmaster(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("chessmaster"), "monsters/chessmaster.png", 663, 0, 292, 264, 79, 40, 183, 27, 59, false, 25, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(600, 583);
        initDrops(Assets.instance.gameStrings.get("tent"), Assets.instance.gameStrings.get("tent"),
                Assets.instance.gameStrings.get("potion"));
        hasSwitched = false;

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.6F);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.0F);

        statusAffinity.put(Status.blind, 0.0F);
    }

    @Override
    public void act(final BattleTurnAction battleAction) {
        // The weights map by index to disable (0.3), castle (0.5) and pierce (0.2), and sum to
        // 1.0; once castle is spent, pierce takes both index 1 and index 2.
        int action = chooseAction(new float[]{0.3F, 0.5F, 0.2F});
        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleAction, EnemyAction.disable, target);
        } else if (action == 1 && !hasSwitched) {
            hasSwitched = true;
            abilityAction(battleAction, EnemyAction.castle);

            // Returning true tells scene2d the action has finished, so swapPositions runs a single
            // time rather than every frame.
            Action swapAction = new Action() {
                @Override
                public boolean act(float delta) {
                    battleAction.parentUi.swapPositions();
                    return true;
                }
            };
            // Actions.delay holds the swap for 0.5 seconds of stage time, so the castle ability is
            // queued before the positions change.
            battleAction.parentUi.stage.addAction(Actions.delay(0.5F, swapAction));
        } else {
            abilityAction(battleAction, EnemyAction.pierce, target);
        }
    }
}
