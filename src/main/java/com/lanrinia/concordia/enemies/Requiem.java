/*
 * Defines a heavy enemy with a true flag in the tenth position, a trailing true flag, a single
 * prayer book drop and five elemental multipliers, whose act turn follows its own counter: every
 * fifth turn uses ink, and other turns choose by weight between a party-wide splash3 and a
 * single-target bite2.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Requiem extends Enemy{
  /**
   * A per-instance counter kept apart from the inherited turnNumber and advanced on every act
   * call.
   */
  private int turn;
  public Requiem(int enemyIndex, EnemyEnum enemyEnum){
    super(Assets.instance.gameStrings.get("requiem"),"monsters/requiem.png", 52000
        , 0
        , 3360
        , 1090
        , 240
        , 280
        , 400
        , 100
        , 90
        , true
        , 50
        , true
        );
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    initWinnings(100000,10000);
    String prayerbook = Assets.instance.gameStrings.get("prayer_book");
    // Uses the five-argument initDrops overload, with two float values between the first and
    // second drop names.
    initDrops(prayerbook,"",1f,0f,"");

    elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.4f);
    elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.2f);
    elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
    elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.7f);
    // non_elemental_defense gets 1.8, while the four named elements are all below 1.
    elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.8f);

    statusAffinity.put(Status.burn, 0f);
    statusAffinity.put(Status.dead, 0f);
    statusAffinity.put(Status.poison, 0f);

    turn = 0;
  }
  @Override
  public void act(BattleTurnAction action) {
    // Incrementing before the test makes the first ink land on turn 5, then 10, 15 and so on.
    turn ++;
    if (turn%5==0) {
      abilityAction(action, EnemyAction.ink);
      return;
    }
    // Index 0 (weight 0.6) is splash3 with no target; a target is drawn only for bite2.
    int choice = chooseAction(new float[]{0.6f, 0.4f});
    if(choice==0){
      abilityAction(action,EnemyAction.splash3);
    }else{
      int target = this.getRandomAlivePlayer();
      abilityAction(action,EnemyAction.bite2,target);
    }
  }
}
