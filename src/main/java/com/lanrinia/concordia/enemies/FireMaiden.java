/*
 * FireMaiden keeps no memory between turns and chooses one of four moves each turn from a weighted
 * table: a fire attack on the whole party, two single-target fire attacks, or a plain attack. The
 * constructor supplies name, sprite and stats to Enemy and sets rewards, drops and affinities.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class FireMaiden extends Enemy {

    public FireMaiden(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("fire_maiden"), "monsters/fire_maiden.png",
                960, 0, 352, 338, 94, 51, 198, 33, 36, false,
                31);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(2568, 1402);
        initDrops((Assets.instance.gameStrings).get("fire_robe"),
                (Assets.instance.gameStrings).get("chain_mail"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.6f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.3f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        // Weights go in branch order: index 0 is fire_all, 1 is fire2 and 2 is fire1, and the
        // final else takes index 3 or any other value; the four weights sum to 1.
        float[] odds = {0.3f, 0.4f, 0.2f, 0.1f};
        chance = chooseAction(odds);
        // The target is drawn even when fire_all, which takes no target, is chosen.
        int aliveIndex = getRandomAlivePlayer();

        if(chance == 0)
            abilityAction(action, EnemyAction.fire_all);
        else if(chance == 1)
            abilityAction(action, EnemyAction.fire2, aliveIndex);
        else if(chance == 2)
            abilityAction(action, EnemyAction.fire1, aliveIndex);
        else
            abilityAction(action, EnemyAction.attack, aliveIndex);
    }
}
