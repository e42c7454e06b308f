/*
 * Defines a small enemy with one extra trailing constructor flag, a remedy drop and zero entries
 * for three statuses, whose act turn chooses between a double attack and a plain attack on one
 * player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Piranha extends Enemy {

  public Piranha(int index, EnemyEnum enemyEnum) {
    super(Assets.instance.gameStrings.get("piranha"), "monsters/piranha.png", 38,
        0,
        28,
        0,
        4,
        5,
        100,
        5,
        7,
        false, 4, true
        );

    this.enemyIndex = index;
    this.enemyEnum = enemyEnum;

    initWinnings(20,7);
    String remedy = Assets.instance.gameStrings.get("remedy");
    // The remedy name sits in the second of the three drop slots; the other two are empty strings.
    initDrops( "", remedy, "");

    elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.5f);
    elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);

    statusAffinity.put(Status.blind, 0f);
    statusAffinity.put(Status.burn, 0f);
    statusAffinity.put(Status.poison, 0f);

  }

  @Override
  public void act(BattleTurnAction action) {
    // The second weight is three times the first, so the plain attack is chosen about three turns
    // in four.
    int moveIndex = chooseAction(new float[]{0.25f, 0.75f});
    int target =  getRandomAlivePlayer();
    if (moveIndex == 0) {
      abilityAction(action, EnemyAction.double_attack, target);
    } else {//move index 1 attack
        abilityAction(action, EnemyAction.attack, target);
     }

  }
}
