/*
 * Defines the knight enemy. The constructor passes its localized name, sprite path and fixed stat
 * numbers to Enemy, then sets its rewards, drop names and per-element and per-status affinity
 * entries. Each turn, act makes one weighted random choice among three moves and hands it, with
 * the turn's BattleTurnAction, to abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Knight extends Enemy  {
    public Knight(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("knight"), "monsters/knight.png", 630, 0, 298, 224,
                76, 39, 172, 20, 26, false, 25);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(545, 532);
        initDrops(
                "",
                Assets.instance.gameStrings.get("diamond_plate"),
                Assets.instance.gameStrings.get("bronze_armor")
        );
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.5f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1.3f);
        // Burn, poison and shock each get a 0.0 status affinity.
        statusAffinity.put(Status.burn, 0.0f);
        statusAffinity.put(Status.poison, 0.0f);
        statusAffinity.put(Status.shock, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // Weights match the branches below by index: 0.25 raises the party's defence, 0.25 raises
        // strength and 0.5 is a single-target attack, for a total of 1.
        float[] attackChances = {0.25f, 0.25f, 0.5f};
        int action = chooseAction(attackChances);

        // A random living player is drawn every turn, but only the attack branch passes it on; the
        // two raises take no target.
        int target = getRandomAlivePlayer();
        if (action == 0) {
            abilityAction(battleTurnAction, EnemyAction.raise_all_def);
        } else if (action == 1) {
            abilityAction(battleTurnAction, EnemyAction.raise_all_str);
        } else {
            abilityAction(battleTurnAction, EnemyAction.attack, target);
        }
    }
}
