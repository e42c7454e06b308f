/*
 * Defines a boss enemy that mixes a periodic party-wide strength drop with actions chosen per act
 * call. A countdown, re-rolled by getTurnsToDecrease, makes decrease_str_all fire every few calls
 * and take the place of everything else that turn. Otherwise it chooses among a party poison,
 * flutter and muteAttack. Both the poison branch and muteAttack read player state from
 * GamePreferences.instance.players and switch to another action when the effect is already present
 * or too few players can take it.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class Vespa extends Enemy {

    /**
     * Used only for the countdown roll; action choice goes through chooseAction.
     */
    private Random random;
    /**
     * Countdown to the next decrease_str_all. act decrements it first and fires when it reaches 1.
     */
    private int turnsToDecrease;

    public Vespa(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("vespa"), "monsters/vespa.png", 20000, 0,
                1880, 680, 320, 190, 260, 76, 78,
                true, 50, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(30000, 10000);
        initDrops(Assets.instance.gameStrings.get("cat_ears"),
                "",
                1.0f, 0.0f, "");

        //Elem affinity
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.1f);

        //Status affinity
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);

        random = new Random();
        getTurnsToDecrease();
    }

    /**
     * nextFloat is in [0, 1), so ceil(x * 3) is 1, 2 or 3, and only 0 if the draw is exactly 0.
     * That gives 4 to 6 in practice. A roll of 5 counts down 4, 3, 2, 1, so the fourth call casts.
     */
    private void getTurnsToDecrease() {
        turnsToDecrease = (int)Math.ceil(random.nextFloat() * 3.0f) + 3;
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {

        // This handles the pacing of the decrease str all
        turnsToDecrease--;
        // The strength drop uses the whole turn and re-rolls the countdown before returning.
        if (turnsToDecrease == 1) {
            abilityAction(battleTurnAction, EnemyAction.decrease_str_all);
            getTurnsToDecrease();
            return;
        }
        int index = chooseAction(new float[]{0.4f, 0.4f, 0.2f});
        if (index == 0) {
            // Counts party slots 0 to 3 that pass isAliveAwakeSoft, are not already poisoned and
            // lack poison resistance. poison_all2 is cast only when at least two qualify;
            // otherwise the turn becomes muteAttack.
            int poisonTargetNum = 0;
            for (int i = 0; i < 4; i++) {
                if (GamePreferences.instance.players[i].isAliveAwakeSoft() && !GamePreferences.instance.players[i].hasTempStatus(Status.poison) &&
                        !GamePreferences.instance.players[i].hasStatusResistance(Status.poison)) {
                    poisonTargetNum++;
                }
            }
            if (poisonTargetNum > 1) {
                abilityAction(battleTurnAction, EnemyAction.poison_all2);
            } else {
                muteAttack(battleTurnAction);
            }
        }
        else if (index == 1) {
            abilityAction(battleTurnAction, EnemyAction.flutter);
        }
        else {
            muteAttack(battleTurnAction);
        }
    }

    /**
     * Targets one random living player. If that player already has temporary mute, double_attack
     * is used instead of mute_attack3, so mute is not applied again.
     */
    private void muteAttack(BattleTurnAction battleTurnAction) {
        int targetIndex = getRandomAlivePlayer();
        if (GamePreferences.instance.players[targetIndex].hasTempStatus(Status.mute)) {
            abilityAction(battleTurnAction, EnemyAction.double_attack, targetIndex);
        } else {
            abilityAction(battleTurnAction, EnemyAction.mute_attack3, targetIndex);
        }
    }
}
