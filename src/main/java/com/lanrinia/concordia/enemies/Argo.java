/*
 * Defines an enemy with no turn state. Each turn it picks holy, double_attack or attack, with
 * weights 0.4, 0.35 and 0.25, against one random player. Its constructor sets stats, rewards, the
 * same spray item in two drop slots, four elemental affinities and zero affinity for the dead
 * status.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Argo extends Enemy
{
    public Argo(int index, EnemyEnum enemyEnum)
    {
        super(Assets.instance.gameStrings.get("argo"), "monsters/argo.png", 1180,
              0, 456, 400, 122, 60, 216, 52, 44, false, 40);
        enemyIndex  = index;
        this.enemyEnum = enemyEnum;
        initWinnings(4676, 3546);
        initDrops(Assets.instance.gameStrings.get("large_potion_spray"),
                  Assets.instance.gameStrings.get("large_potion_spray"), "");
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);
        statusAffinity.put(Status.dead, 0f);
    }

    @Override
    public void act(BattleTurnAction action)
    {
        float[] probs = {0.4f, 0.35f, 0.25f};
        int rand = chooseAction(probs);
        // One target serves whichever branch is chosen, so all three abilities land on a single
        // player.
        int playerTarget = getRandomAlivePlayer();

        if(rand == 0)
            abilityAction(action, EnemyAction.holy, playerTarget);
        else if(rand == 1)
            abilityAction(action, EnemyAction.double_attack, playerTarget);
        else
            abilityAction(action, EnemyAction.attack, playerTarget);
    }
}
