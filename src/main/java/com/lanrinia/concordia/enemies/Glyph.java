/*
 * Defines a low-value battle enemy whose constructor sets winnings, drops and affinities. Each
 * turn, act draws one of four weighted branches and hands the matching ability to abilityAction.
 * One branch swaps the random living target for a back-row player before attacking.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class Glyph extends Enemy {

    public Glyph(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("glyph"), "monsters/glyph.png", 210, 0, 160, 130,
                90, 10, 128, 6, 12, false, 16);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;

        this.initWinnings(257, 128);
        // The middle drop slot is an empty string. The first and third slots name the same item.
        this.initDrops(Assets.instance.gameStrings.get("panacea"), "", Assets.instance.gameStrings.get("panacea"));

        this.elemAffinity.put(TempElemental.thunder_defense, 0.4f);
        this.elemAffinity.put(TempElemental.fire_defense, 1.3f);
        this.elemAffinity.put(TempElemental.ice_defense, 1.1f);
        this.elemAffinity.put(TempElemental.earth_defense, 0.3f);

        this.statusAffinity.put(Status.poison, 0.0f);
        this.statusAffinity.put(Status.shock, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.4/0.15/0.2/0.25 add up to 1.0. Branch 0 is double_attack, 1 is
        // stone_attack, 2 is a back-row attack and 3 is a plain attack.
        int i = chooseAction(new float[]{0.4f, 0.15f, 0.2f, 0.25f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.double_attack, playerDamage);
        else if (i == 1) abilityAction(turnAction, EnemyAction.stone_attack, playerDamage);
        else if (i == 2){
            // Only the 0.2 branch overwrites the target. Branches 0, 1 and 3 keep the player drawn
            // by getRandomAlivePlayer, so the same attack ability is reached through two targeting
            // rules.
            playerDamage = getRandomBackRowPlayer();
            abilityAction(turnAction, EnemyAction.attack, playerDamage);
        }

        else abilityAction(turnAction, EnemyAction.attack, playerDamage);
    }


}
