/*
 * Defines a stateful enemy whose act turn runs in a fixed priority order: self-heal while low,
 * then heal the first weak ally, then a plain attack when AP is zero, then a periodic rain_arrows,
 * otherwise a weighted choice of two attacks. The potion count and the cycle length are held per
 * instance and survive between turns, and each special move lowers AP by a fixed amount.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Ranger extends Enemy{
  /**
   * Length of the rain_arrows period, enemyIndex + 3: index 0 fires on turns 3, 6, 9; index 2 on
   * turns 5, 10.
   */
  private int cycle;
  /**
   * Uses shared by the self-heal and ally-heal paths; once it reaches 0 both paths are skipped.
   */
  private int largePotions;

  public Ranger(int enemyIndex, EnemyEnum enemyEnum){
    super(Assets.instance.gameStrings.get("regnar"),"monsters/ranger.png",
        3794,
        343,
        434,
        176,
        237,
        121,
        177,
        38,
        34,
        false, 30
        );
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    this.cycle = enemyIndex + 3;
    this.largePotions = 5;

    initWinnings(20000,5000);
    initDrops("","","");

    statusAffinity.put(Status.dead, 0f);
    statusAffinity.put(Status.poison, 0f);
    statusAffinity.put(Status.shock, 0f);
  }

  @Override
  public void act(BattleTurnAction action){
    //check large potion
    int target;
    //if own hp less than 30%
    if(largePotions>0&&this.getCurrHp()<this.getHp()*0.3){
      abilityAction(action, EnemyAction.large_potion2, this.enemyIndex);
      largePotions--;
      return;
    }else if(largePotions>0){
      Enemy[] enemies = action.getParentUiEnemies();
      // Example: enemyIndex 0 gives 0.2 and enemyIndex 3 gives 0.5, so an ally with getHp() 1000
      // is healed below 200 or 500.
      float healThreshold = (enemyIndex/10f) + 0.2f;
      // The first qualifying enemy in array order gets the potion, and only one heal happens per
      // turn.
      for(Enemy enemy : enemies){
        if(enemy.isAlive()&&enemy.getCurrHp()<enemy.getHp()*healThreshold){
          abilityAction(action, EnemyAction.large_potion2, enemy.enemyIndex);
          largePotions--;
          return;
        }
      }
    }

    //out of ap: plain attack only
    if(this.getCurrAp()==0){
      target = getRandomAlivePlayer();
      abilityAction(action, EnemyAction.attack, target);
      return;
    }

    turnNumber++;
    if(turnNumber%cycle==0){
      abilityAction(action, EnemyAction.rain_arrows);
      decreaseAp(30);
      return;
    }
    // Equal weights; blind_attack2 costs 8 AP and poison_arrow costs 24.
    int moveIndex = chooseAction(new float[]{0.5f, 0.5f});
    target =  getRandomAlivePlayer();
    if (moveIndex == 0) {
      abilityAction(action, EnemyAction.blind_attack2,target);
      decreaseAp(8);
    } else {//move index 1 poison attack
      abilityAction(action, EnemyAction.poison_arrow,target);
      decreaseAp(24);
    }
  }
}
