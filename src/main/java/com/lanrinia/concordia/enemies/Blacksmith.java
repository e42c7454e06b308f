/*
 * Runs a scripted boss whose turns combine a potion reserve, fixed opening moves and a repeating
 * cycle. act checks its cases in order: it heals with a large potion when low and makes a plain
 * attack when AP is empty. Otherwise it advances turnNumber and picks shield, forge, hammer_throw,
 * anvil_smash or a random break, paying for each with decreaseAp.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Blacksmith extends Enemy {
    private int cycle;
    private int largePotions;

    public Blacksmith(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("htimskcalb"), "monsters/blacksmith.png", 4860, 242, 466, 163, 262,
                67, 159, 24, 20, false, 30);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;
        // Offsetting the cycle by the slot index makes each blacksmith repeat at a different
        // period: slot 0 repeats every 4 turns and slot 1 every 5.
        cycle = enemyIndex + 4;
        largePotions = 3;

        initWinnings(20000, 5000);
        initDrops("", "", "");

        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // Below 30% of max HP (for example 299 of 1000) it spends one of its three potions.
        // Returning early leaves turnNumber unchanged, so the script resumes where it stopped.
        if(largePotions > 0 && (getCurrHp() < 0.3 * getHp())) {
            abilityAction(turnAction, EnemyAction.large_potion, enemyIndex);
            largePotions--;
            return;
        }

        // With no AP left, only the free attack remains, and this path also leaves turnNumber
        // unchanged.
        if(getCurrAp() == 0) {
            int player = getRandomAlivePlayer();
            abilityAction(turnAction, EnemyAction.attack, player);
            return;
        }

        turnNumber++;
        if(turnNumber == 1 && currDef <= def) {
            abilityAction(turnAction, EnemyAction.shield, enemyIndex);
            decreaseAp(5);
        }
        else if(turnNumber == 2 && currStr <= str) {
            abilityAction(turnAction, EnemyAction.forge, enemyIndex);
            decreaseAp(10);
        }
        else if(turnNumber % cycle == 0) {
            abilityAction(turnAction, EnemyAction.hammer_throw);
            decreaseAp(36);
        }
        else if((turnNumber - cycle) % cycle == 1) {
            int player = getRandomAlivePlayer();
            abilityAction(turnAction, EnemyAction.anvil_smash, player);
            decreaseAp(42);
        }
        else {
            float[] distribution = new float[] {0.20f, 0.20f, 0.20f, 0.20f, 0.20f};

            int actionIndex = chooseAction(distribution);
            int player = getRandomAlivePlayer();

            if(actionIndex == 0) {
                abilityAction(turnAction, EnemyAction.armor_break, player);
                decreaseAp(18);
            }
            else if(actionIndex == 1) {
                abilityAction(turnAction, EnemyAction.head_break, player);
                decreaseAp(18);
            }
            else if(actionIndex == 2) {
                abilityAction(turnAction, EnemyAction.weapon_break, player);
                decreaseAp(18);
            }
            else if(actionIndex == 3) {
                abilityAction(turnAction, EnemyAction.mind_break, player);
                decreaseAp(18);
            }
            else abilityAction(turnAction, EnemyAction.attack, player);
        }
    }
}
