/*
 * Configures the calibos enemy, which picks a curse, earth or plain attack each turn. The
 * constructor sets fixed stats, drops, four elemental multipliers and two status entries. act
 * turns a weighted index into one queued ability, and curse_all takes no target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Calibos extends Enemy {
    public Calibos(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("calibos"), "monsters/calibos.png", 740, 0, 305, 271, 76,
                43, 178, 29, 27, false, 28);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(1453, 686);
        initDrops("", Assets.instance.gameStrings.get("tonic_spray"), Assets.instance.gameStrings.get("remedy"));

        // Thunder gets the lowest multiplier of the four and fire the highest.
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.6f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.9f);

        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // 25% curse_attack3, 25% curse_all, 40% earth3 and 10% attack. The single-target moves all
        // use the one random living player drawn below.
        float[] distribution = new float[] {0.25f, 0.25f, 0.4f, 0.1f};

        int actionIndex = chooseAction(distribution);
        int player = getRandomAlivePlayer();

        if(actionIndex == 0) abilityAction(turnAction, EnemyAction.curse_attack3, player);
        else if(actionIndex == 1) abilityAction(turnAction, EnemyAction.curse_all);
        else if(actionIndex == 2) abilityAction(turnAction, EnemyAction.earth3, player);
        else abilityAction(turnAction, EnemyAction.attack, player);
    }
}
