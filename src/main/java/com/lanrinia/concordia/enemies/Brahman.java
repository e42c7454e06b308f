/*
 * Configures the brahman enemy, which always opens with fire_all2 and then chooses randomly
 * between two physical moves. The counter field is the only state act keeps. It is zero only on
 * the first call, and every call increments it after the action is queued.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Brahman extends Enemy {
    /**
     * Counts calls to act. Only its zero value is tested, so later counts just keep act away from
     * the opening move.
     */
    int counter;

    public Brahman(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("brahman"), "monsters/brahman.png", 3000, 0, 280, 160, 42,
                20, 190, 10, 33, true, 19, true);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(8200, 1200);
        initDrops(Assets.instance.gameStrings.get("hover_shoes"), Assets.instance.gameStrings.get("hover_shoes"),
                Assets.instance.gameStrings.get("light_cloak"));

        counter = 0;

        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        if(counter == 0) abilityAction(turnAction, EnemyAction.fire_all2);
        else {
            // From the second turn on: 65% swipe with no target, or 35% double_attack on one
            // random living player.
            float[] distribution = new float[]{0.65f, 0.35f};

            int actionIndex = chooseAction(distribution);
            int player = getRandomAlivePlayer();

            if (actionIndex == 0) abilityAction(turnAction, EnemyAction.swipe);
            else abilityAction(turnAction, EnemyAction.double_attack, player);
        }

        counter++;
    }
}
