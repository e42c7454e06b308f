/*
 * Defines the mammoth enemy. Its gold reward depends on the party's makeup, read from
 * GamePreferences when the enemy is built. A private turn counter makes every fourth turn,
 * starting with the first, a target-less swipe. The other turns choose between attacking a random
 * living player and raising its own defence, depending on its current temporary defence stat.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

public class Mammoth extends Enemy {
    /**
     * Counts calls to act, starting at 0, and is incremented before the decision.
     */
    private int turn;

    public Mammoth(int enemyIndex, EnemyEnum enemyEnum) {
        super(
                Assets.instance.gameStrings.get("mammoth"),
                "monsters/mammoth.png",
                180, 0, 40, 10, 6, 4, 110, 2, 4, true, 4
        );
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;

        // if there's a medic in the party, the winnings are lower
        int gold = 600;
        // Stops at the first player whose class name is exactly "medic". Example: a party of four
        // with a medic in slot 2 gives 300 gold. The second value passed to initWinnings is 60
        // either way.
        for (int i=0; i<GamePreferences.instance.players.length; i++) {
            if (GamePreferences.instance.players[i].playerClass.getClassName().equals("medic")) {
                gold = 300;
                break;
            }
        }
        initWinnings(gold, 60);
        initDrops(
                Assets.instance.gameStrings.get("lazarus_herb"),
                Assets.instance.gameStrings.get("lazarus_herb"),
                Assets.instance.gameStrings.get("lazarus_herb")
        );

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 2.0f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.2f);
        // Dead and stone get 0.0 status affinity.
        statusAffinity.put(Status.dead, 0.0f);
        statusAffinity.put(Status.stone, 0.0f);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        turn++;

        // Turn mod 4 equals 1 on turns 1, 5, 9 and so on, so the battle opens with a swipe.
        if (turn % 4 == 1) {
            abilityAction(battleTurnAction, EnemyAction.swipe);
        } else {
            int player = getRandomAlivePlayer();
            // Index 0 leads to the defence check below; any other index gives a plain attack.
            int action = chooseAction(new float[]{0.25f, 0.85f});
            if (action == 0) {
                // While the temporary defence stat is above 1.0, branch 0 attacks instead of
                // raising defence again. At 1.0 or below it raises its own absolute defence,
                // targeting itself through enemyIndex.
                if (getTempStatValue(TempEffects.TempStat.defense) > 1.0f) {
                    abilityAction(battleTurnAction, EnemyAction.attack, player);
                } else {
                    abilityAction(battleTurnAction, EnemyAction.raise_abs_def, enemyIndex);
                }
            } else {
                abilityAction(battleTurnAction, EnemyAction.attack, player);
            }
        }
    }
}
