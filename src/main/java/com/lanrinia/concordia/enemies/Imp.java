/*
 * Defines an enemy whose turn starts with an undo ability and then either steals gold, mutes a
 * player or makes a double attack. A flag limits gold theft to once per instance. Once the flag is
 * set, every later turn takes the undo branch, whatever the weighted choice was.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Imp extends Enemy {

    /**
     * Set after the first theft and never cleared, so it holds for the rest of this instance's
     * life.
     */
    private boolean hasStolenGold;

    public Imp(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("imp"), "monsters/imp.png", 1212, 0, 562, 400, 122, 60, 216, 49, 44, false, 35);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(4828, 2708);
        initDrops(Assets.instance.gameStrings.get("bunny_ears"), Assets.instance.gameStrings.get("bunny_ears"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.6f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.4f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.5f);
        statusAffinity.put(Status.burn, 0.0f);
        statusAffinity.put(Status.dead, 0.0f);
        statusAffinity.put(Status.shock, 0.0f);
        hasStolenGold = false;
    }

    @Override
    public void act(BattleTurnAction action) {
        // Runs at the start of every turn, before the weighted choice, whichever branch follows.
        abilityAction(action, EnemyAction.undo);
        // The weights 0.5, 0.2 and 0.3 map to steal, mute and double attack. The choice is still
        // drawn after a theft but is then ignored.
        int choose = chooseAction(new float[]{0.5f, 0.2f, 0.3f});
        int target = getRandomAlivePlayer();
        // gold is only stolen once
        if (hasStolenGold) {
            abilityAction(action, EnemyAction.undo);
        } else if (choose == 0) {
            abilityAction(action, EnemyAction.steal_gold);
            hasStolenGold = true;
        }
        // mute on a player
        else if (choose == 1) {
            abilityAction(action, EnemyAction.mute3, target);
        }
        // double attack
        else {
            abilityAction(action, EnemyAction.double_attack, target);
        }
    }
}
