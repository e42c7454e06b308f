/*
 * Defines a boss enemy whose turns alternate between a periodic rearrange and a weighted choice of
 * three attacks. A random period of 3 to 6 turns is fixed when the demon is built. On those turns
 * act triggers the rearrange ability and queues the UI position swap on the stage. On other turns
 * it uses an earthquake, three hits on random players, or a shock attack aimed at players who are
 * not already shocked.
 */
package com.lanrinia.concordia.enemies;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class HornedDemon extends Enemy {

    /**
     * Turns between rearranges, from 3 to 6; it is set only from the constructor, so it stays
     * fixed for the life of this instance.
     */
    private int frequency;
    /**
     * Counts act calls and is compared against frequency; it starts at 0, so the first act sees 1.
     */
    private int turn;
    private Random random;

    public HornedDemon(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("horned_demon"), "monsters/horned_demon.png", 22000, 0, 2480, 520, 140, 520, 280, 60, 40, true, 50);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(30000, 10000);
        initDrops(Assets.instance.gameStrings.get("ancient_fossil"), "", 1f, 0f, "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.2f);
        statusAffinity.put(Status.dead, 0.0f);
        turn = 0;
        random = new Random();
        setFrequency();
    }

    private void setFrequency() {
        // nextInt(4) yields 0 to 3, so frequency is 3 to 6 and never 0, which keeps the modulo in
        // act from dividing by zero.
        frequency = random.nextInt(4) + 3;
    }

    @Override
    public void act(final BattleTurnAction battleAction) {
        turn++;

        // With frequency 4 this is true on turns 4, 8, 12 and so on, because turn only grows.
        if (turn % frequency == 0) {
            abilityAction(battleAction, EnemyAction.rearrange);
            // have to use an action so the ui doesn't attempt to change before the demon is rearranged
            Action rearrangeUi = new Action() {
                @Override
                public boolean act(float v) {
                    battleAction.parentUi.swapPositions();
                    // Returning true marks the action as finished, so the stage runs the swap
                    // once.
                    return true;
                }
            };
            battleAction.parentUi.stage.addAction(Actions.delay(0.5f, rearrangeUi));
        } else {
            // The weights line up with the branches below in order: index 0 is the earthquake, 1
            // the triple attack and 2 the shock attack.
            int choose = chooseAction(new float[]{0.3f, 0.4f, 0.3f});
            // Drawn up front but used only by the plain-attack fallback; the other branches choose
            // their own targets.
            int target = getRandomAlivePlayer();
            // earthquake
            if (choose == 0) {
                abilityAction(battleAction, EnemyAction.earth_all3);
            }
            // three attacks on multiple people
            else if (choose == 1) {
                int[] targets = new int[3];
                for (int i = 0; i < 3; i++) {
                    // Each slot is drawn on its own, so the same player can be chosen more than
                    // once.
                    targets[i] = getRandomAlivePlayer();
                }
                abilityAction(battleAction, EnemyAction.three_attack, targets);
            }
            // shock attack
            else {
                // not for shocked people
                int count = 0;
                // The first pass only counts eligible players, so the target array can be sized
                // exactly.
                for (int i = 0; i < GamePreferences.instance.players.length; i++) {
                    if (GamePreferences.instance.players[i].isAliveAwakeSoft() && !(GamePreferences.instance.players[i].hasTempStatus(Status.shock))) {
                        count++;
                    }
                }
                // If no living, awake player is free of shock, the demon falls back to a plain
                // attack on the target drawn earlier.
                if (count == 0) {
                    abilityAction(battleAction, EnemyAction.attack, target);
                } else {
                    int[] targets = new int[count];
                    count = 0;
                    // The second pass stores player indices. With four players, player 1 shocked
                    // and player 3 not alive and awake, targets becomes {0, 2}.
                    for (int i = 0; i < GamePreferences.instance.players.length; i++) {
                        if (GamePreferences.instance.players[i].isAliveAwakeSoft() && !(GamePreferences.instance.players[i].hasTempStatus(Status.shock))) {
                            targets[count] = i;
                            count++;
                        }
                    }

                    target = getRandomPlayerFromList(targets);
                    abilityAction(battleAction, EnemyAction.shock_attack3, target);
                }
            }
        }
    }
}
