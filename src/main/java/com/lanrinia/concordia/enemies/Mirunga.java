/*
 * Defines a small enemy. Its constructor sets stats, rewards, drops and elemental and status
 * entries, and its act method picks one move per turn. act draws a weighted index from
 * chooseAction. Index 0 becomes a splash with no target, and any other index becomes an attack on
 * a random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Mirunga extends Enemy {
    public Mirunga(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("mirunga"), "monsters/mirunga.png", 73, 0, 45,
                48, 6, 10, 100, 1, 3, false, 4, true);
        this.enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(28, 10);
        initDrops("", Assets.instance.gameStrings.get("lazarus_herb"), Assets.instance.gameStrings.get("lazarus_herb"));
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.5f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);
        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.shock, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        float[] probs = {0.3f, 0.7f};
        // Weight 0.3 goes to index 0 (splash) and 0.7 to index 1 (attack), summing to 1.0. The
        // random target is drawn only in the attack branch, since splash takes none.
        if (chooseAction(probs) == 0) {
            abilityAction(action, EnemyAction.splash);
        } else {
            int target = getRandomAlivePlayer();
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
