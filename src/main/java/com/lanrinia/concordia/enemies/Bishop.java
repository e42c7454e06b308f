/*
 * Configures the bishop enemy and picks one of four moves per turn. The constructor passes fixed
 * stats to Enemy and fills drops and affinities. act maps the index from chooseAction onto a
 * branch, and only the branches that aim at players use randomly drawn living targets.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Bishop extends Enemy {
    public Bishop(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("bishop"), "monsters/bishop.png", 598, 0, 260, 400, 74,
                44, 184, 22, 27, false, 25);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(540, 550);
        initDrops(Assets.instance.gameStrings.get("large_potion"), Assets.instance.gameStrings.get("potion_spray"), "");

        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);

        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // Weights of 15/25/50/10 line up with heal_all, two_attack, guiding_light_all and attack,
        // with the final else catching index 3.
        float[] distribution = new float[] {0.15f, 0.25f, 0.5f, 0.1f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.heal_all);
        else if(actionIndex == 1) {
            // The two targets are drawn independently, so nothing here stops both slots from
            // naming the same player.
            int[] targets = new int[2];
            for(int i = 0; i < 2; i++) {
                targets[i] = getRandomAlivePlayer();
            }

            abilityAction(turnAction, EnemyAction.two_attack, targets);
        }
        else if(actionIndex == 2) abilityAction(turnAction, EnemyAction.guiding_light_all);
        else abilityAction(turnAction, EnemyAction.attack, player);
    }
}
