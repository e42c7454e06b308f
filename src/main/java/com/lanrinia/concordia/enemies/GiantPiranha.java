/*
 * Defines a battle enemy. The constructor gives it a name from the shared string table, a sprite
 * path, fixed constructor arguments, winnings, drops and affinity entries. Each turn, act picks
 * one of three abilities and records it on the given BattleTurnAction through abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class GiantPiranha extends Enemy {

    public GiantPiranha(int enemyIndex, EnemyEnum enemyEnum){
        // The sprite path and numbers are passed through unchanged. The trailing true is an extra
        // argument that GreenDragon also passes but the other enemies here leave off.
        super(Assets.instance.gameStrings.get("giant_piranha"), "monsters/giant_piranha.png", 940, 0, 358, 312,
                92, 47, 195, 32, 32, false, 31, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;

        this.initWinnings(2224, 1524);
        this.initDrops(Assets.instance.gameStrings.get("silver_necklace"), Assets.instance.gameStrings.get("silver_necklace"), "");

        this.elemAffinity.put(TempElemental.thunder_defense, 1.3f);
        this.elemAffinity.put(TempElemental.fire_defense, 0.3f);
        this.elemAffinity.put(TempElemental.ice_defense, 1.7f);
        this.elemAffinity.put(TempElemental.earth_defense, 0.7f);

        this.statusAffinity.put(Status.burn, 0.0f);
        this.statusAffinity.put(Status.shock, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.2/0.2/0.6 add up to 1.0. Index 0 is splash2, 1 is double_attack, and
        // anything else falls to a plain attack. The target is drawn before branching even though
        // splash2 takes none.
        int i = chooseAction(new float[]{0.2f, 0.2f, 0.6f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.splash2);
        else if (i == 1) abilityAction(turnAction, EnemyAction.double_attack, playerDamage);
        else abilityAction(turnAction, EnemyAction.attack, playerDamage);
    }


}
