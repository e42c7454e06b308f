/*
 * Defines an enemy with a trailing true constructor flag, a herb drop in two slots and two
 * elemental multipliers, whose act turn picks one of three single-target moves, mostly the plain
 * attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Reaper extends Enemy {
  public Reaper(int enemyIndex, EnemyEnum enemyEnum) {
    super(Assets.instance.gameStrings.get("reaper"), "monsters/reaper.png", 180,
        0, 168, 146, 37, 36, 132, 3, 14, false, 13, true);
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    initWinnings(194,96);
    String herb = Assets.instance.gameStrings.get("lazarus_herb");
    // The same herb string fills the second and third slots; the first is empty.
    initDrops("", herb, herb);

    elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.5f);
    // Thunder's 2f is the highest multiplier this enemy has.
    elemAffinity.put(TempEffects.TempElemental.thunder_defense, 2f);

    statusAffinity.put(Status.blind, 0f);
    statusAffinity.put(Status.dead, 0f);
    statusAffinity.put(Status.poison, 0f);
  }
  @Override
  public void act(BattleTurnAction action) {
    // Weights 0.15, 0.25 and 0.6 map to the reaper move, blind_attack1 and attack in that order.
    int moveIndex = chooseAction(new float[]{0.15f, 0.25f, 0.6f});
    int target = getRandomAlivePlayer();
    if (moveIndex == 0) {
      abilityAction(action, EnemyAction.reaper, target);
    } else if (moveIndex == 1) {
      abilityAction(action, EnemyAction.blind_attack1, target);
    } else { //move index 2 attack
      abilityAction(action, EnemyAction.attack, target);
    }
  }
}
