/*
 * Builds a battle enemy with fixed stats, rewards, drops and affinities, and picks one of three
 * moves each turn. The constructor calls the fourteen-argument Enemy constructor and then fills
 * inherited fields and maps. In act, chooseAction decides the branch and getRandomAlivePlayer
 * supplies the index that only the final branch uses. abilityAction then records the move in the
 * BattleTurnAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Sea Lion
 */

public class SeaLion extends Enemy {
    public SeaLion(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("sea_lion"), "monsters/sea_lion.png",
                430, 0, 214, 200, 59, 37, 170, 13, 18, false, 22, true);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(352, 276);
        // The first drop slot gets an empty string rather than a looked-up item name, while the
        // other two slots are filled from gameStrings.
        initDrops("", Assets.instance.gameStrings.get("ice_tome"),
                Assets.instance.gameStrings.get("lazarus_herb"));
        elemAffinity.put(TempElemental.thunder_defense, 1.4f);
        elemAffinity.put(TempElemental.fire_defense, 0.8f);
        elemAffinity.put(TempElemental.ice_defense, 0.4f);
        elemAffinity.put(TempElemental.earth_defense, 0.4f);
        statusAffinity.put(Status.burn, (float)0);
    }

    @Override
    public void act(BattleTurnAction action) {
        int attackPattern;
        int target;
        // Index 0 is splash2, 1 is swipe and 2 is attack, and 0.25+0.25+0.5 = 1, so the plain
        // attack carries half of the total.
        attackPattern = chooseAction(new float[]{0.25f, 0.25f, 0.5f});
        target = getRandomAlivePlayer();
        // splash2 and swipe both call the abilityAction form that takes no player index.
        if (attackPattern == 0) { // splash2
            abilityAction(action, EnemyAction.splash2);
        }
        else if (attackPattern == 1) { // swipe
            abilityAction(action, EnemyAction.swipe);
        }
        else { // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
