package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class DarkArches extends Enemy {
    public DarkArches(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("dark_arches"), "monsters/dark_arches.png", 260, 0, 156, 118, 31, 18, 120, 5, 16, false, 16, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(162, 82);
        initDrops("", "", Assets.instance.gameStrings.get("remedy"));

        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2F);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.4F);

        // Zero affinities for dead and poison sit beside weaknesses only to fire and thunder.
        statusAffinity.put(Status.dead, 0.0F);
        statusAffinity.put(Status.poison, 0.0F);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Weights 0.3/0.3/0.4 map to dark_attack, blind_attack2 and attack, all aimed at one
        // randomly chosen living player.
        int chooseAction = chooseAction(new float[]{0.3F, 0.3F, 0.4F});
        int target = getRandomAlivePlayer();
        if (chooseAction == 0) {
            abilityAction(action, EnemyAction.dark_attack, target);
        } else if (chooseAction == 1) {
            abilityAction(action, EnemyAction.blind_attack2, target);
        } else {
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
