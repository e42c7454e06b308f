/*
 * Defines an enemy whose constructor fills all three drop slots and sets elemental and status
 * entries, and whose act method picks one of three moves by weight. Pestilence and the plain
 * attack hit the single random living player drawn each turn. poison_all is issued with no target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Pestis extends Enemy {
    public Pestis(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("pestis"), "monsters/pestis.png", 540, 0, 260, 240,
                68, 49, 182, 21, 28, false, 25, true);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(500, 504);
        initDrops(Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("large_tonic"), Assets.instance.gameStrings.get("remedy"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.6f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Pestilence and plain attack each get 0.4, and poison on all gets the remaining 0.2.
        int choice = chooseAction(new float[]{0.4f, 0.2f, 0.4f});
        int target = getRandomAlivePlayer();

        if (choice == 0) {
            abilityAction(action, EnemyAction.pestilence, target);
        } else if (choice == 1) {
            abilityAction(action, EnemyAction.poison_all);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
