/*
 * Builds a battle enemy with very large fixed stats, and runs a turn loop driven by two countdowns
 * alongside a random move choice. Each act call lowers both counters first. When one of them
 * reaches 0, a fixed self-buff or party debuff replaces the normal move and that counter is
 * re-rolled. Otherwise chooseAction picks among three moves. The setters keep the two counters
 * unequal, so both never reach 0 on the same turn and neither special move is skipped.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

/*
Slime Drawing
 */
public class SlimeDrawing extends Enemy {
    /**
     * This generator is created in the constructor and used only by the two countdown setters.
     */
    private Random random;
    /**
     * The value is the number of act calls left before raise_mag_def is used. Each re-roll gives 3
     * to 5.
     */
    private int turnsToBuff;
    /**
     * The value is the number of act calls left before dec_abs_def_all is used. Each re-roll gives
     * 3 to 5, or 4 to 6 after a clash with turnsToBuff.
     */
    private int turnsToDebuff;
    public SlimeDrawing(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("slime_drawing"),
                "monsters/slime_drawing.png", 90000, 0, 3880,
                2100, 9999, 574, 342, 180, 160,
                true, 50);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(200000, 10000);
        initDrops(Assets.instance.gameStrings.get("magic_apple"), "", 1f, 0f, "");
        elemAffinity.put(TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempElemental.earth_defense, 0.8f);
        elemAffinity.put(TempElemental.ice_defense, 0.8f);
        elemAffinity.put(TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempElemental.non_elemental_defense, 0.9f);
        statusAffinity.put(Status.blind, (float)0);
        statusAffinity.put(Status.dead, (float)0);
        statusAffinity.put(Status.poison, (float)0);
        statusAffinity.put(Status.shock, (float)0);
        random = new Random();
        // Both start at 0 so that the first setter's equality check compares 3..5 against 0, which
        // can never match.
        turnsToBuff = 0;
        turnsToDebuff = 0;
        // Order matters here: the buff roll comes first, and any clash is then settled by the
        // debuff roll. For example, buff 4 and debuff 4 become buff 4 and debuff 5.
        setTurnsToBuff();
        setTurnsToDebuff();
    }

    /**
     * On a clash this bumps turnsToDebuff, not turnsToBuff, so the buff keeps its rolled value and
     * the two counters become one apart.
     */
    private void setTurnsToBuff(){
        turnsToBuff = random.nextInt(3) + 3;
        if (turnsToBuff == turnsToDebuff){
            turnsToDebuff = turnsToDebuff + 1;
        }
    }

    /**
     * On a clash turnsToDebuff is raised by 1. For example, buff 3 and debuff 3 become buff 3 and
     * debuff 4.
     */
    private void setTurnsToDebuff(){
        turnsToDebuff = random.nextInt(3) + 3;
        if (turnsToBuff == turnsToDebuff){
            turnsToDebuff = turnsToDebuff + 1;
        }
    }

    @Override
    public void act(BattleTurnAction action) {
        // Both counters drop by one before either is tested. Because they always differ by the
        // same amount, at most one can reach 0 in a turn. Trace: buff 4 and debuff 5 mean turn 4
        // buffs and turn 5 debuffs.
        turnsToBuff--;
        turnsToDebuff--;
        int attackPattern;
        int target;
        if (turnsToBuff == 0){
            // The index passed is this enemy's own enemyIndex, so raise_mag_def targets its own
            // slot.
            abilityAction(action, EnemyAction.raise_mag_def, enemyIndex);
            setTurnsToBuff();
        }
        else if (turnsToDebuff == 0){
            abilityAction(action, EnemyAction.dec_abs_def_all);
            setTurnsToDebuff();
        }
        else{
            // Index 0 is laser, 1 is curse_attack_all and 2 is tri_attack, with 0.6+0.3+0.1 = 1.
            attackPattern = chooseAction(new float[]{0.6f, 0.3f, 0.1f});
            if (attackPattern == 0){ // Laser
                abilityAction(action, EnemyAction.laser);
            }
            else if (attackPattern == 1){ //Curse Attack
                abilityAction(action, EnemyAction.curse_attack_all);
            }
            else{ // attack
                // A player is drawn only on the tri_attack branch, the only one here that takes a
                // target.
                target = getRandomAlivePlayer();
                abilityAction(action, EnemyAction.tri_attack, target);
            }
        }
    }
}
