/*
 * Defines a high-HP boss with two modes. While its own current HP is 9998 or more it rolls among
 * holy_all, flare2, a defense-lowering attack and a double attack; once currHp falls below 9998
 * each turn instead uses fatal_blast2 and then subtracts 9998 from its own HP.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Fafnir extends Enemy {

    //  Fafnir - 70000 HP
    public Fafnir(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("fafnir"), "monsters/fafnir.png", 70000, 0, 3240, 820,
                350, 380, 360, 60, 52, true, 50);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(140000, 10000);
        initDrops(Assets.instance.gameStrings.get("hp_apple"), "", 1f, 0f, "");

        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 0.7f);

        super.statusAffinity.put(Status.blind, 0f);
        super.statusAffinity.put(Status.dead, 0f);
        super.statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {

        // fatal blast once HP drops below 9998
        if (super.currHp < 9998) {

            // The test reads this instance's currHp directly, not an entry of the battle's enemy
            // array.
            super.abilityAction(action, EnemyAction.fatal_blast2);

            // Called after the blast; since this branch only runs with currHp under 9998, the
            // amount is more than the HP left, e.g. 5000 HP against 9998.
            super.decreaseHp(9998);

        // do one of four possible attacks
        } else {

            // Weights 0.3, 0.3, 0.2 and 0.2 map by position to the branches; only the two
            // single-target branches draw a random living player.
            int choiceIndex = super.chooseAction(new float[] {
                    0.3f, // holy-all
                    0.3f, // flare2
                    0.2f, // dec-abs-def-attack
                    0.2f  // double-attack
            });

            // holy all
            if (choiceIndex == 0) {

                super.abilityAction(action, EnemyAction.holy_all);

            // flare2
            } else if (choiceIndex == 1) {

                super.abilityAction(action, EnemyAction.flare2);

            // dec-abs-def-attack
            } else if (choiceIndex == 2) {

                int randomAlivePlayer = super.getRandomAlivePlayer();
                super.abilityAction(action, EnemyAction.dec_abs_def_attack, randomAlivePlayer);

            // double-attack
            } else {

                int randomAlivePlayer = super.getRandomAlivePlayer();
                super.abilityAction(action, EnemyAction.double_attack, randomAlivePlayer);
            }
        }
    }

}
