/*
 * Defines a support enemy whose act turn goes in a fixed order: plain attack when AP is zero,
 * restore_all when any live ally is below a threshold, harden_all on turn 1, barrier on turn 2,
 * aether_all every cycle-th turn, else a plain attack. turnNumber advances only on turns that get
 * past the AP and heal checks, and each special move lowers AP by its own fixed amount.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Redmage extends Enemy {
  /**
   * Set to enemyIndex + 3, so with index 0 aether_all lands on turns 3, 6, 9.
   */
  private int cycle;

  public Redmage(int enemyIndex, EnemyEnum enemyEnum){
    super(Assets.instance.gameStrings.get("egam_der"),"monsters/redmage.png",
        3723,
        623,
        460,
        304,
        145,
        148,
        145,
        30,
        26,
        false, 30
        );
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    cycle = enemyIndex + 3;

    initWinnings(20000,5000);
    initDrops("","","");

    statusAffinity.put(Status.dead, 0f);
    statusAffinity.put(Status.shock, 0f);
  }

  @Override
  public void act(BattleTurnAction action){
    if(this.getCurrAp()==0){
      int target = getRandomAlivePlayer();
      abilityAction(action, EnemyAction.attack, target);
      return;
    }
    Enemy[] enemies = action.getParentUiEnemies();
    // Same formula as the healing threshold elsewhere: index 0 gives 0.2, so restore_all triggers
    // when any live enemy is under a fifth of its getHp().
    float healThreshold = (enemyIndex/10f) + 0.2f;
    for(Enemy enemy : enemies){
      if(enemy.isAlive()&&enemy.getCurrHp()<enemy.getHp()*healThreshold){
        abilityAction(action, EnemyAction.restore_all);
        decreaseAp(28);
        return;
      }
    }
    turnNumber++;
    // If the turn-1 or turn-2 condition fails, the turn falls through; since cycle is at least 3,
    // turns 1 and 2 then end in the plain attack.
    if(turnNumber==1&&this.currDef <= this.def){ //first turn
      abilityAction(action, EnemyAction.harden_all);
      decreaseAp(38);
    }else if(turnNumber==2&&this.getElementalAffinity(TempEffects.TempElemental.fire_defense)>0.98&&this.getElementalAffinity(TempEffects.TempElemental.fire_defense)<1.02){
      abilityAction(action, EnemyAction.barrier);
      decreaseAp(54);
    }else if(turnNumber%cycle==0){//every cycle-th turn do aether all
      abilityAction(action, EnemyAction.aether_all);
      decreaseAp(30);
    }else{
      int target = getRandomAlivePlayer();
      abilityAction(action, EnemyAction.attack, target);
    }
  }



}
