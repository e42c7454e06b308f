/*
 * Defines an enemy with one fire multiplier, a single drop and zero entries for four statuses,
 * whose act turn chooses among four single-target moves with equal weight.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Plantoxin extends Enemy {
  public Plantoxin(int enemyIndex, EnemyEnum enemyEnum){
    super(Assets.instance.gameStrings.get("plantoxin"),"monsters/plantoxin.png", 710,
        0,
        312,
        292,
        88,
        45,
        189,
        35,
        32,
        false, 28
        );
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    initWinnings(1388,712);
    String lazFlower = Assets.instance.gameStrings.get("lazarus_flower");
    initDrops(lazFlower, "", "");

    elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);

    statusAffinity.put(Status.blind, 0f);
    // Unlike the other zeroed statuses here, dead is included too.
    statusAffinity.put(Status.dead, 0f);
    statusAffinity.put(Status.poison, 0f);
    statusAffinity.put(Status.shock, 0f);
  }

  @Override
  public void act(BattleTurnAction action) {
    // Four equal weights; any index other than 0, 1 or 2 reaches the stone_attack2 branch.
    int moveIndex = chooseAction(new float[]{0.25f,0.25f,0.25f,0.25f});
    int target =  getRandomAlivePlayer();
    if(moveIndex==0){
      abilityAction(action, EnemyAction.burn_attack, target);
    }else if(moveIndex==1){
      abilityAction(action, EnemyAction.curse_attack3, target);
    }else if(moveIndex==2){
      abilityAction(action,EnemyAction.shock_attack2, target);
    }else{
      abilityAction(action,EnemyAction.stone_attack2, target);
    }

  }
}
