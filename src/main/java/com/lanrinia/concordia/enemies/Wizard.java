/*
 * Runs one enemy's battle turns from a limited stock of items and a turn counter. `act` first
 * spends large potions while health is under 30% of maximum. At zero AP it spends large tonics, or
 * else makes a plain attack on a random living player. Otherwise the counter picks `focus_all` on
 * the first turn, a random all-target elemental spell every cycle-th turn, a self focus the turn
 * before it, and plain attacks in between. Spells and focuses subtract AP, and the cycle length
 * follows the enemy index.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Wizard extends Enemy {

    private int cycle;
    private int largePotions;
    private int largeTonics;

    public Wizard(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("draziw"), "monsters/wizard.png", 2906, 888, 298, 456, 105, 216, 132, 29,
                32, false, 30);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        // Cycle length by index: index 0 gives 3, so spells land on turns 3, 6 and 9 and focuses
        // on turns 2, 5 and 8; copies with different indices use different cycles.
        this.cycle = index + 3;
        this.largePotions = 4;
        this.largeTonics = 2;
        this.initWinnings(20000, 5000);
        this.initDrops("", "", "");
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // Checked before the AP branch, so a low-health turn drinks a potion even at zero AP. It
        // returns before `turnNumber` advances, leaving the cycle where it was.
        if (largePotions > 0 && getCurrHp() < getHp()*0.3) {
            this.abilityAction(turnAction, EnemyAction.large_potion, this.enemyIndex);
            largePotions--;
            return;
        }
        // Zero-AP turns also return before `turnNumber++`, so recovering or attacking here does
        // not move the spell cycle.
        if (this.getCurrAp() == 0) {
            //use a large tonic if available
            if (largeTonics > 0) {
                this.abilityAction(turnAction, EnemyAction.large_tonic, this.enemyIndex);
                largeTonics--;
                return;
            }
            int target = getRandomAlivePlayer();
            this.abilityAction(turnAction, EnemyAction.attack, target);
            return;
        }
        turnNumber++;
        //always start off with a focus_all action
        if (turnNumber == 1 && currAbs <= abs) {
            this.abilityAction(turnAction, EnemyAction.focus_all);
            this.decreaseAp(44);
        }
        else if (turnNumber % cycle == 0) {
            // Equal weights give each of the four elemental spells a 25% chance; index 3 and
            // anything else fall to `earth_all2`.
            int type = this.chooseAction(new float[]{0.25f, 0.25f, 0.25f, 0.25f});
            if (type == 0)
                this.abilityAction(turnAction, EnemyAction.fire_all2);
            else if (type == 1)
                this.abilityAction(turnAction, EnemyAction.ice_all2);
            else if (type == 2)
                this.abilityAction(turnAction, EnemyAction.thunder_all2);
            else
                this.abilityAction(turnAction, EnemyAction.earth_all2);
            this.decreaseAp(32);
        }
        else if (turnNumber % cycle == cycle - 1) {
            this.abilityAction(turnAction, EnemyAction.focus, this.enemyIndex);
            this.decreaseAp(34);
        }
        else {
            int target = getRandomAlivePlayer();
            this.abilityAction(turnAction, EnemyAction.attack, target);
        }
    }
}
