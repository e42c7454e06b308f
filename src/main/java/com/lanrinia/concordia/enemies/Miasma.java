/*
 * Defines the Miasma enemy, a high-stat foe with large rewards and a turn-driven pattern. The
 * constructor uses the five-argument initDrops form and sets four element affinities and zero
 * blind and dead affinities. act opens with a party-wide stone, sleep and death move. Every third
 * turn it picks by weight among three party-wide status moves; all other turns it swipes.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Miasma extends Enemy {
    /**
     * Counts calls to act. It starts at 0 and is incremented before the checks, so the first turn
     * sees 1.
     */
    private int turn;

    public Miasma(int enemyIndex, EnemyEnum enemyEnum) {
        super(
                Assets.instance.gameStrings.get("miasma"), "monsters/miasma.png",
                32000, 0, 3120, 300, 145, 225, 308, 52, 52, true, 50
        );
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(40000, 10000);
        initDrops(
                Assets.instance.gameStrings.get("agility_apple"),
                "",
                1.0f,
                0.0f,
                ""
        );
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8f);
        statusAffinity.put(Status.blind, 0.0f);
        statusAffinity.put(Status.dead, 0.0f);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        turn++;

        if (turn == 1) {
            abilityAction(battleTurnAction, EnemyAction.stone_sleep_death_all);
        } else if (turn % 3 == 0) {
            int action = chooseAction(new float[]{0.3f, 0.35f, 0.35f});
            if (action == 0) {
                abilityAction(battleTurnAction, EnemyAction.stone_sleep_death_all);
            } else if (action == 1){
                abilityAction(battleTurnAction, EnemyAction.poison_burn_shock_all);
            } else {
                abilityAction(battleTurnAction, EnemyAction.curse_all2);
            }
        } else {
            // Turns 2, 4, 5, 7 and 8, for example, all swipe, so two of every three turns after
            // the opener are swipes.
            abilityAction(battleTurnAction, EnemyAction.swipe);
        }
    }
}
