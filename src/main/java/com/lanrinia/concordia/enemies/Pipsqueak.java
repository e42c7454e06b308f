/*
 * Defines an enemy whose constructor fixes its stats, rewards, one drop, elemental multipliers and
 * a zero poison entry, and whose act turn picks one of four moves by weight and passes it to
 * abilityAction with its targets.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Pipsqueak extends Enemy {

  public Pipsqueak(int index, EnemyEnum enemyEnum) {
    super(Assets.instance.gameStrings.get("pipsqueak"), "monsters/pipsqueak.png", 920,
        0,
        400,
        285,
        70,
        45,
        200,
        36,
        34,
        false, 28
        );
    this.enemyIndex = index;
    this.enemyEnum = enemyEnum;

    initWinnings(1806,870);
    String potion = Assets.instance.gameStrings.get("curative_elixir");
    initDrops(potion, "", "");

    elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
    elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.7f);
    elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.9f);
    elemAffinity.put(TempEffects.TempElemental.earth_defense, .4f);

    statusAffinity.put(Status.poison, 0f);

  }

  @Override
  public void act(BattleTurnAction action) {
    // The four weights sum to 1, and each returned index 0 to 3 selects the matching branch below.
    int moveIndex = chooseAction(new float[]{0.2f,0.3f,0.3f,0.2f});
    // Branch 2 ignores this target and draws its own pair.
    int target =  getRandomAlivePlayer();
    if(moveIndex==0){
      abilityAction(action, EnemyAction.plague, target);
    }else if(moveIndex==1){
      abilityAction(action, EnemyAction.poison_attack2, target);
    }else if(moveIndex==2){
      // Each slot gets a separate getRandomAlivePlayer call, and nothing here stops both slots
      // naming the same player.
      int[] target2 = new int[2];
      for(int i = 0;i<2;i++){
        target2[i] =  getRandomAlivePlayer();
      }
      abilityAction(action, EnemyAction.two_attack, target2);
    }else{ //move index 3 attack
      abilityAction(action, EnemyAction.attack, target);
    }
  }
}
