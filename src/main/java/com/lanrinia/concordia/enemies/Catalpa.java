/*
 * Configures the catalpa enemy, passing fixed stats to Enemy with one elemental and two status
 * entries. Each turn it hits a random living player with either a double or a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Catalpa extends Enemy {
    public Catalpa(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("catalpa"), "monsters/catalpa.png", 152, 0, 90, 0,
                17, 9, 100, 4, 8, false, 7);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(68, 55);
        initDrops("", Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion"));

        // Fire is the only elemental entry set.
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);

        statusAffinity.put(Status.poison, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // 30% double_attack and 70% attack, both aimed at the same drawn player.
        float[] distribution = new float[] {0.3f, 0.7f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.double_attack, player);
        else abilityAction(turnAction, EnemyAction.attack, player);
    }
}
