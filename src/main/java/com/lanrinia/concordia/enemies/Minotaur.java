/*
 * Defines the minotaur enemy. The constructor sets its name, sprite, stats, rewards, the same drop
 * name in two slots, four element affinities and zero blind, dead and shock affinities. Each turn,
 * act makes one weighted choice among a critical hit, a target-less stomp and a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Minotaur extends Enemy {
    public Minotaur(int enemyIndex, EnemyEnum enemyEnum) {
        super(
                Assets.instance.gameStrings.get("minotaur"), "monsters/minotaur.png",
                520, 0, 290, 218, 66, 42, 180, 16, 23, false, 22
        );
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(413, 400);
        initDrops(
                Assets.instance.gameStrings.get("lazarus_seed"),
                Assets.instance.gameStrings.get("lazarus_seed"),
                ""
        );
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.3f);
        statusAffinity.put(Status.blind, 0.0f);
        statusAffinity.put(Status.dead, 0.0f);
        statusAffinity.put(Status.shock, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Critical 0.4, stomp 0.35 and plain attack 0.25.
        float[] attackChances = {0.4f, 0.35f, 0.25f};
        int action = chooseAction(attackChances);

        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.critical, target);
        } else if (action == 1) {
            // Stomp is the only branch called without the target drawn above.
            abilityAction(battleTurnAction, EnemyAction.stomp);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, target);
        }
    }
}
