/*
 * Defines a battle enemy that fills its inherited fields, winnings, three drop slots and affinity
 * maps in the constructor. Each turn, act picks one of four abilities by weight and passes the
 * choice to abilityAction on the turn's BattleTurnAction. One choice targets this enemy by its own
 * index instead of a player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.Status;

public class GlassEel extends Enemy {

    public GlassEel(int enemyIndex, EnemyEnum enemyEnum){
        super(Assets.instance.gameStrings.get("glass_eel"), "monsters/glass_eel.png", 1040, 0, 408, 350,
                102, 54, 206, 44, 42, false, 35);
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;

        this.initWinnings(2766, 2376);
        // All three drop slots hold item names here, and the first and third are the same item.
        this.initDrops(Assets.instance.gameStrings.get("thunder_tome"), Assets.instance.gameStrings.get("black_hole"), Assets.instance.gameStrings.get("thunder_tome"));

        this.elemAffinity.put(TempElemental.thunder_defense, 0.8f);
        this.elemAffinity.put(TempElemental.fire_defense, 0.7f);
        this.elemAffinity.put(TempElemental.ice_defense, 0.7f);
        // earth_defense is set to 0.0, the only zero among this enemy's element entries.
        this.elemAffinity.put(TempElemental.earth_defense, 0.0f);

        this.statusAffinity.put(Status.blind, 0.0f);
        this.statusAffinity.put(Status.burn, 0.0f);
        this.statusAffinity.put(Status.poison, 0.0f);
        this.statusAffinity.put(Status.shock, 0.0f);
    }

    public void act(BattleTurnAction turnAction){
        // The weights 0.2/0.4/0.3/0.1 add up to 1.0 and map in order to thunder_all2 with no
        // target, thunder2 on the drawn player, raise_eva2, and a plain attack.
        int i = chooseAction(new float[]{0.2f, 0.4f, 0.3f, 0.1f});
        int playerDamage = getRandomAlivePlayer();

        if (i == 0) abilityAction(turnAction, EnemyAction.thunder_all2);
        else if (i == 1) abilityAction(turnAction, EnemyAction.thunder2, playerDamage);
        else if (i == 2) abilityAction(turnAction, EnemyAction.raise_eva2, this.enemyIndex);
        else abilityAction(turnAction, EnemyAction.attack, playerDamage);
    }
}
