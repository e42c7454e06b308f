/*
 * Garuda carries no state and chooses each turn between fire2 and a plain attack on one random
 * living player. Its constructor uses the longer Enemy constructor that ends in an extra boolean
 * for name, sprite and stats, then sets rewards, drops and affinities.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Garuda extends Enemy {

    public Garuda(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("garuda"), "monsters/garuda.png",
                280, 0, 152, 140, 33, 38, 136, 4, 17, false,
                13, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(231, 102);
        initDrops("",
                (Assets.instance.gameStrings).get("large_potion"), (Assets.instance.gameStrings).get("potion"));
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.dead, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        // Index 0 leads to fire2 with weight 0.35; any other result falls to the attack branch,
        // weighted 0.65.
        float[] odds = {0.35f, 0.65f};
        chance = chooseAction(odds);
        int aliveIndex = getRandomAlivePlayer();

        if(chance == 0)
            abilityAction(action, EnemyAction.fire2, aliveIndex);
        else
            abilityAction(action, EnemyAction.attack, aliveIndex);

    }
}
