/*
 * Defines a battle enemy whose act mixes two turn counters with weighted random choice. A curse is
 * forced on some turns and a fire attack on others, and the rest are drawn by weight. Both
 * counters are fields kept across calls, so the order of act calls decides the pattern.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class Holt extends Enemy {
    /**
     * Counts turns since fire_all last ran. It goes up by one at the start of every act and is
     * reset to 0 only where fire_all is chosen.
     */
    private int turnsSinceFire;
    /**
     * Counts turns since curse_all last ran. It is reset to 0 wherever curse_all is chosen.
     */
    private int turnsSinceCurse;

    public Holt(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("holt"), "monsters/holt.png", 2100, 0, 185, 110,
                30, 12, 150, 2, 14, true, 13);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;

        this.initWinnings(4200, 700);
        this.initDrops("", Assets.instance.gameStrings.get("potion_spray"), Assets.instance.gameStrings.get("potion_spray"));

        this.elemAffinity.put(TempElemental.ice_defense, 1.2f);
        this.elemAffinity.put(TempElemental.thunder_defense, 1.4f);
        this.elemAffinity.put(TempElemental.earth_defense, 0.6f);
        this.elemAffinity.put(TempElemental.fire_defense, 0.8f);
        this.elemAffinity.put(TempElemental.non_elemental_defense, 1.1f);

        this.statusAffinity.put(Status.dead, 0.0f);
        this.statusAffinity.put(Status.poison, 0.0f);
        this.statusAffinity.put(Status.shock, 0.0f);

        // With both counters starting at 0, the first act raises turnsSinceFire to 1, which forces
        // curse_all on turn one.
        this.turnsSinceFire = 0;
        this.turnsSinceCurse = 0;
    }

    public void act(BattleTurnAction turnAction){
        // Both counters are raised before any check, so the tests below see this turn already
        // counted.
        turnsSinceFire++;
        turnsSinceCurse++;
        // The curse check comes first and wins over a due fire. turnsSinceFire == 1 also holds on
        // the turn right after fire_all reset it to 0. Traced from the start with no random
        // curses: turn 1 curses, turn 7 has turnsSinceFire 7 > 6 and fires, and turn 8 sees 1
        // again and curses.
        if (turnsSinceFire == 1 || turnsSinceCurse > 6){
            abilityAction(turnAction, EnemyAction.curse_all);
            turnsSinceCurse = 0;
        }
        else if (turnsSinceFire > 6){
            abilityAction(turnAction, EnemyAction.fire_all);
            turnsSinceFire = 0;
        }
        else{

            int i = chooseAction(new float[]{0.15f, 0.2f, 0.3f, 0.35f});
            int playerDamage = getRandomAlivePlayer();

            if (i == 0) {
                abilityAction(turnAction, EnemyAction.curse_all);
                turnsSinceCurse = 0;
            }
            else if (i == 1){
                // Branch 1 becomes fire_all once at least three turns have passed since the last
                // fire, and is a double_attack before that.
                if (turnsSinceFire < 3) {
                    abilityAction(turnAction, EnemyAction.double_attack, playerDamage);
                }
                else{
                    abilityAction(turnAction, EnemyAction.fire_all);
                    turnsSinceFire = 0;
                }
            }
            else if (i == 2) abilityAction(turnAction, EnemyAction.double_attack, playerDamage);
            else{
                abilityAction(turnAction, EnemyAction.attack, playerDamage);
            }

        }
    }

}
