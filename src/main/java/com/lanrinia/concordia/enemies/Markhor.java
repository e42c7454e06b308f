/*
 * Defines the markhor enemy. The constructor sets its name, sprite, stats, rewards, two named
 * drops around a middle empty slot, four element affinities and zero burn and dead affinities.
 * Each turn, act splits evenly between a target-less party fire move and an attack on one random
 * living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Markhor extends Enemy {
    public Markhor(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("markhor"), "monsters/markhor.png",
                668, 0, 292, 264, 82, 40, 183, 27, 29, false, 28);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(1307, 666);
        initDrops(
                Assets.instance.gameStrings.get("earth_tome"),
                "",
                Assets.instance.gameStrings.get("large_potion")
        );
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.7f);
        statusAffinity.put(Status.burn, 0.0f);
        statusAffinity.put(Status.dead, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        float[] attackChances = {0.5f, 0.5f};
        // An even split: index 0 casts fire_all2, any other index attacks the player drawn below.
        int action = chooseAction(attackChances);

        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.fire_all2);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, target);
        }
    }
}
