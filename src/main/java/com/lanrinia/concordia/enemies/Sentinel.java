/*
 * Builds a battle enemy with large fixed stats, rewards, drops and affinities, and chooses among
 * four moves each turn. The constructor uses the fourteen-argument Enemy constructor and then
 * fills inherited fields and maps. act gets a branch index from chooseAction and hands the
 * matching EnemyAction to abilityAction. The last branch is the only one that sends an array of
 * player indices instead of a single one.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

/*
Sentinel
 */
public class Sentinel extends Enemy {
    public Sentinel(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("sentinel"), "monsters/sentinel.png",
                2000, 0, 1670, 500, 165, 68, 349, 60, 56, false,
                50, true);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        initWinnings(6344, 8355);
        initDrops("", Assets.instance.gameStrings.get("tonic_spray"),
                Assets.instance.gameStrings.get("thunder_tome"));
        elemAffinity.put(TempElemental.thunder_defense, 1.6f);
        elemAffinity.put(TempElemental.fire_defense, 1.1f);
        elemAffinity.put(TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempElemental.earth_defense, 0f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action){
        int attackPattern;
        int target;
        // targets two heroes
        int[] targets = new int[2];
        // Index 0 is laser, 1 is solar_flare, 2 is death_ray and 3 is two_attack, with
        // 0.2+0.25+0.25+0.3 = 1.
        attackPattern = chooseAction(new float[] {0.2f, 0.25f, 0.25f, 0.3f});
        target = getRandomAlivePlayer();
        // laser, solar_flare and death_ray are passed no index, so the single target drawn above
        // is never handed to abilityAction in this method.
        if (attackPattern == 0){ // laser
            abilityAction(action, EnemyAction.laser);
        }
        else if (attackPattern == 1){ // solar_flare
            abilityAction(action, EnemyAction.solar_flare);
        }
        else if (attackPattern == 2){ // death_ray
            abilityAction(action, EnemyAction.death_ray);
        }
        else{ // two_attack
            // Each slot is filled by its own getRandomAlivePlayer call, and nothing here forces
            // the two entries to differ.
            for (int i=0; i < 2; i++){
                int player = getRandomAlivePlayer();
                targets[i] = player;
            }
            // This uses the abilityAction form that takes an int array.
            abilityAction(action, EnemyAction.two_attack, targets);
        }
    }
}
