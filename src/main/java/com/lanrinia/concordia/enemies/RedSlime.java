/*
 * Defines an enemy with fire set to 0 and ice to 2, four zero status entries and two drops, whose
 * act turn chooses among a single-target fire move, a targetless fire_all and a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class RedSlime extends Enemy{

  public RedSlime(int index, EnemyEnum enemyEnum){
    super(Assets.instance.gameStrings.get("red_slime"),"monsters/red_slime.png", 188,
        0,
        162,
        77,
        155,
        4,
        125,
        2,
        9,
        false, 10
        );

    this.enemyIndex = index;
    this.enemyEnum = enemyEnum;

    initWinnings(105, 68);
    String potion = Assets.instance.gameStrings.get("potion");
    String fireTome = Assets.instance.gameStrings.get("fire_tome");
    // The first drop slot is empty; potion and fire tome take the second and third.
    initDrops("",potion,fireTome);

    // Fire gets 0 and ice gets 2, the two extremes among this file's multipliers.
    elemAffinity.put(TempEffects.TempElemental.fire_defense, 0f);
    elemAffinity.put(TempEffects.TempElemental.ice_defense, 2f);
    statusAffinity.put(Status.blind, 0f);
    statusAffinity.put(Status.burn, 0f);
    statusAffinity.put(Status.poison, 0f);
    statusAffinity.put(Status.shock, 0f);

  }

  @Override
  public void act(BattleTurnAction action) {
    // Weights 0.3, 0.2 and 0.5 cover fire2, fire_all and attack.
    int moveIndex = chooseAction(new float[]{0.3f, 0.2f, 0.5f});
    int target = getRandomAlivePlayer();
    if (moveIndex == 0) {
      abilityAction(action, EnemyAction.fire2, target);
    } else if (moveIndex == 1) {
      // No target is passed here, so the drawn target is used only by branches 0 and 2.
      abilityAction(action, EnemyAction.fire_all) ;
    } else {
      abilityAction(action, EnemyAction.attack, target);
    }
  }
}
