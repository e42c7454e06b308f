/*
 * Defines a battle enemy with fixed stats, rewards, one drop and a single elemental entry, and a
 * three-way move choice each turn. No status entries are written. act draws a branch index and a
 * living player, and all three branches send that same player index with their EnemyAction to
 * abilityAction.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;

/*
Skullcap
 */
public class Skullcap extends Enemy {
    public Skullcap(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("skullcap"), "monsters/skullcap.png",
                104, 0, 68, 0, 10, 7, 100, 4, 7, false, 7);

        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(50, 38);
        // The middle drop slot is the only one given an item name.
        initDrops("", Assets.instance.gameStrings.get("remedy"), "");
        elemAffinity.put(TempElemental.fire_defense, 1.3f);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // Index 0 is poison_attack, 1 is blind_attack1 and 2 is attack, with 0.25+0.25+0.5 = 1.
        attackPattern = chooseAction(new float[]{0.25f, 0.25f, 0.5f});
        target = getRandomAlivePlayer();
        // Every branch here takes a target, so the index drawn above is always used.
        if (attackPattern == 0){ // Poison Attack
            abilityAction(action, EnemyAction.poison_attack, target);
        }
        else if (attackPattern == 1){ // Blind Attack
            abilityAction(action, EnemyAction.blind_attack1, target);
        }
        else{ // attack
            abilityAction(action, EnemyAction.attack, target);
        }
    }
}
