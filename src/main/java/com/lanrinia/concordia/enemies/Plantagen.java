/*
 * Defines an enemy with a fire multiplier, three zero status entries and a remedy in two drop
 * slots, whose act turn picks one of four single-target moves with equal weight against a player
 * from getRandomAlivePlayer.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Plantagen extends Enemy{
  public Plantagen(int enemyIndex, EnemyEnum enemyEnum){
    super(Assets.instance.gameStrings.get("plantagen"),"monsters/plantagen.png",
        167,
        0,
        86,
        0,
        10,
        5,
        100,
        4,
        32,
        false, 28
        );
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    initWinnings(64,56);
    String remedy = Assets.instance.gameStrings.get("remedy");
    // The same looked-up string fills the second and third slots, so both can yield a remedy.
    initDrops("", remedy, remedy);

    // Fire is the only element given an explicit multiplier here.
    elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.8f);

    statusAffinity.put(Status.blind, 0f);
    statusAffinity.put(Status.poison, 0f);
    statusAffinity.put(Status.shock, 0f);
  }

  @Override
  public void act(BattleTurnAction action) {
    // Equal weights of 0.25 give every branch the same chance; index 3 falls to the final else.
    int moveIndex = chooseAction(new float[]{0.25f,0.25f,0.25f,0.25f});
    int target =  getRandomAlivePlayer();
    if(moveIndex==0){
      abilityAction(action, EnemyAction.double_attack, target);
    }else if(moveIndex==1){
      abilityAction(action, EnemyAction.poison_attack2, target);
    }else if(moveIndex==2){
      abilityAction(action,EnemyAction.sleep_attack2, target);
    }else{
      abilityAction(action,EnemyAction.blind_attack2, target);
    }

  }
}
