/*
 * Defines an enemy with a trailing true constructor flag, four elemental multipliers and a shock
 * entry of zero, whose act turn favours a move aimed at the whole party over a single-target
 * attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Pteradon extends Enemy {

  public Pteradon(int index, EnemyEnum enemyEnum) {
    super(Assets.instance.gameStrings.get("pteradon"),"monsters/pteradon.png", 685,
        0,
        325,
        280,
        90,
        44,
        198,
        34,
        34,
        false, 28, true
        );
    this.enemyIndex = index;
    this.enemyEnum = enemyEnum;

    initWinnings(1336,740);
    String maxSpray = Assets.instance.gameStrings.get("max_potion_spray");
    initDrops("", maxSpray, "");

    elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.1f);
    elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.6f);
    elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.5f);
    // Earth gets a multiplier of 0, the lowest of the four entries.
    elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);

    statusAffinity.put(Status.shock, 0f);
  }

  @Override
  public void act(BattleTurnAction action) {
    // Index 0 (weight 0.6) picks earth_all2 and index 1 (weight 0.4) the plain attack.
    int moveIndex = chooseAction(new float[]{0.6f, 0.4f});
    int target =  getRandomAlivePlayer();
    if (moveIndex == 0) {
      // No target is passed, so the target drawn above is used only by the attack branch.
      abilityAction(action, EnemyAction.earth_all2);
    } else {//move index 1 attack
      abilityAction(action, EnemyAction.attack, target);
    }
  }
}
