/*
 * Defines an enemy with a trailing true constructor flag, three filled drop slots, four elemental
 * multipliers and two zero status entries, whose act turn picks one of four weighted moves, one of
 * which takes no target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class RazorWing extends Enemy {
  public RazorWing(int enemyIndex, EnemyEnum enemyEnum) {
    super(Assets.instance.gameStrings.get("razor_wing"), "monsters/razor_wing.png", 1560,
        0, 600, 455, 147, 71, 240, 65, 55, false, 45, true);
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    initWinnings(6745,4895);
    String maxDrop1 = Assets.instance.gameStrings.get("max_potion");
    // A second lookup of the same key, so two of the three drop slots hold the max potion name.
    String maxDrop2 = Assets.instance.gameStrings.get("max_potion");
    String panaceaDrop = Assets.instance.gameStrings.get("panacea");
    initDrops(maxDrop1, maxDrop2, panaceaDrop);

    elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.6f);
    elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
    elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.3f);
    // Earth is set to 0 while the other three elements range from 0.6 to 1.3.
    elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

    statusAffinity.put(Status.blind, 0f);
    statusAffinity.put(Status.shock, 0f);

  }

  @Override
  public void act(BattleTurnAction action) {
    // Weights 0.35, 0.2, 0.35 and 0.1 make sacrifice and fossilize the most frequent and the plain
    // attack the rarest.
    int moveIndex = chooseAction(new float[]{0.35f, 0.2f, 0.35f, 0.1f});
    int target = getRandomAlivePlayer();
    if (moveIndex == 0) {
      abilityAction(action, EnemyAction.sacrifice, target);
    } else if (moveIndex == 1) {
      // slice is passed no target, so the drawn target goes unused on this branch.
      abilityAction(action, EnemyAction.slice) ;
    } else if (moveIndex == 2) {
      abilityAction(action, EnemyAction.fossilize, target) ;
    } else {
      abilityAction(action, EnemyAction.attack, target);
    }
  }
}
