/*
 * Defines the mercury rust enemy. The constructor sets its name, sprite, stats, equal gold and
 * second reward values, the same drop name in two slots, four element affinities and zero poison
 * and shock affinities. Each turn, act makes one weighted choice among two party-wide status moves
 * and two attacks on a random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class MercuryRust extends Enemy {
    public MercuryRust(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("mercury_rust"), "monsters/mercury_rust.png",
                510, 0, 260, 230, 65, 52, 178, 18, 24, false, 22);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(408, 408);
        initDrops(
                Assets.instance.gameStrings.get("curative_elixir"),
                Assets.instance.gameStrings.get("curative_elixir"),
                ""
        );
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);
        statusAffinity.put(Status.poison, 0.0f);
        statusAffinity.put(Status.shock, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Shock_all 0.25, mute_all 0.25, double attack 0.4 and plain attack 0.1. Indexes 0 and 1
        // hit the whole party with no target argument.
        float[] attackChances = {0.25f, 0.25f, 0.4f, 0.1f};
        int action = chooseAction(attackChances);

        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.shock_all);
        } else if (action == 1) {
            abilityAction(battleTurnAction, EnemyAction.mute_all);
        } else if (action == 2) {
            // The double attack gets a single target, the same player the plain attack would use.
            abilityAction(battleTurnAction, EnemyAction.double_attack, target);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, target);
        }
    }
}
