/*
 * Configures the broccoli drawing enemy, which sets no elemental or status affinities here and
 * picks one of four moves per turn against a single random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;

public class BroccoliDrawing extends Enemy {
    /**
     * The constructor forwards fixed stats to Enemy and records the slot index and enum before
     * setting winnings and drops.
     */
    public BroccoliDrawing(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("broccoli_drawing"), "monsters/broccoli_drawing.png", 1760, 0, 1024, 460, 132,
                73, 226, 52, 49, false, 45);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(4468, 6991);
        initDrops("", Assets.instance.gameStrings.get("strength_apple"), Assets.instance.gameStrings.get("invisible_ink"));
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // Weights of 30/20/20/30 map to double_attack, poison_attack3, curse_attack3 and attack,
        // with the final else taking index 3.
        float[] distribution = new float[] {0.3f, 0.2f, 0.2f, 0.3f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.double_attack, player);
        else if(actionIndex == 1) abilityAction(turnAction, EnemyAction.poison_attack3, player);
        else if(actionIndex == 2) abilityAction(turnAction, EnemyAction.curse_attack3, player);
        else abilityAction(turnAction, EnemyAction.attack, player);
    }
}
