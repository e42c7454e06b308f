/*
 * Fenrir opens every battle with one fixed ability, then picks with equal weight between two
 * attacks each turn. It counts its act calls in a private turn field that starts at zero. The
 * constructor hands the base Enemy its name, sprite and stats, then sets rewards, drops and
 * affinity entries.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Fenrir extends Enemy {

    private int turn;

    public Fenrir(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("fenrir"), "monsters/fenrir.png",
                620, 0, 300, 238, 69, 47, 185, 21, 26, false,
                22);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(420, 440);
        initDrops("", (Assets.instance.gameStrings).get("fenrir's_pelt"), "");
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.9f);
        elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.4f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        int chance;
        float[] odds = {0.5f, 0.5f};
        // The roll and the random target are taken on every call, turn one included, even though
        // the first turn uses neither.
        chance = chooseAction(odds);
        int aliveIndex = getRandomAlivePlayer();
        turn++;
        // The counter goes up just before this test, so only the first call to act gets ratio.
        if(turn == 1){
            abilityAction(action, EnemyAction.ratio);
        } else if(chance == 0)
            abilityAction(action, EnemyAction.slice);
        else
            abilityAction(action, EnemyAction.dec_str_attack, aliveIndex);
    }
}
