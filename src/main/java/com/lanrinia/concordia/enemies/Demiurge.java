/*
 * Defines one enemy's stats, rewards, elemental and status affinities, and its turn logic. Each
 * turn act heals it with heal2 when it is under a quarter of its maximum HP and has 6 AP to pay;
 * otherwise a weighted roll picks holy_all on the party or a plain attack on a random living
 * player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Demiurge extends Enemy {

    //  Demiurge - 760 HP
    public Demiurge(int enemyIndex, EnemyEnum enemyEnum) {

        super(Assets.instance.gameStrings.get("demiurge"), "monsters/demiurge.png", 760, 6, 344, 297,
                94, 46, 294, 38, 36, false, 31);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(1788, 1470);
        initDrops(Assets.instance.gameStrings.get("large_potion_spray"), "", "");

        super.elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.9f);
        super.elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.3f);
        super.elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.1f);
        super.elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.6f);

        super.statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {

        // Weights follow the branch order, so index 0 is holy_all and any other index is the
        // attack; the roll and the target are both taken every turn, even when the heal branch
        // wins.
        int choiceIndex = super.chooseAction(new float[] {
                0.4f, // holy-all
                0.6f  // attack
        });

        int targetIndex = super.getRandomAlivePlayer();

        int currEnemyIndex = action.getCurrEnemy();
        // HP and AP are read from the entry at the current enemy index in the battle's enemy
        // array, which is also the heal's target.
        Enemy e = action.getParentUiEnemies()[currEnemyIndex];

        // heal if below 25% HP
        if ((e.getCurrHp() < (e.getHp() * 0.25f)) && (e.getCurrAp() >= 6)) {

            // The 6 AP are paid before the heal is requested, only after the check above saw at
            // least 6; with a maximum of 760 HP the heal needs current HP under 190.
            e.decreaseAp(6);

            super.abilityAction(action, EnemyAction.heal2, currEnemyIndex);

        // holy-all
        } else if (choiceIndex == 0) {

            super.abilityAction(action, EnemyAction.holy_all);

        } else {

            super.abilityAction(action, EnemyAction.attack, targetIndex);
        }
    }

}
