/*
 * Defines a weak enemy with `fire_defense` affinity set to 2, `ice_defense` to 0.5, and zero
 * affinity for blind and poison. Each call to `act` makes one weighted random choice among three
 * single-target actions against one randomly drawn living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class WoodNymph extends Enemy {

    public WoodNymph(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("wood_nymph"), "monsters/wood_nymph.png", 180, 0, 141, 60, 12, 16, 110, 3, 12, false, 7);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        this.initWinnings(76, 66);
        this.initDrops("", "", Assets.instance.gameStrings.get("tonic"));
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 2f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.5f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        // Weights map to indices: 0 is `earth1` at 30%, 1 is `sleep_attack1` at 20%, and 2 is a
        // plain attack at 50%. The target is drawn once and passed to whichever branch runs.
        int type = this.chooseAction(new float[]{0.3f, 0.2f, 0.5f});
        int target = getRandomAlivePlayer();

        if (type == 0)
            this.abilityAction(turnAction, EnemyAction.earth1, target);
        else if (type == 1)
            this.abilityAction(turnAction, EnemyAction.sleep_attack1, target);
        else
            this.abilityAction(turnAction, EnemyAction.attack, target);
    }
}
