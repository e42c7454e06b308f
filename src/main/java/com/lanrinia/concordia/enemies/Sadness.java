/*
 * Defines an enemy with the four elements at 0.8, non-elemental at 1.5 and four zero status
 * entries, whose act turn picks one of four weighted moves, one of which strikes three chosen
 * targets.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Sadness extends Enemy {
  public Sadness(int enemyIndex, EnemyEnum enemyEnum) {
    super(Assets.instance.gameStrings.get("sadness"), "monsters/sadness.png", 1560,
        0, 908, 480, 126, 76, 226, 45, 46, false, 50);
    this.enemyIndex = enemyIndex;
    this.enemyEnum = enemyEnum;

    initWinnings(6194,4478);
    String cSpray = Assets.instance.gameStrings.get("curative_spray");
    // The curative spray name fills the first two drop slots; the third is empty.
    initDrops(cSpray, cSpray, "");

    elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.8f);
    elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8f);
    elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.8f);
    elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8f);
    elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.5f);

    statusAffinity.put(Status.blind, 0f);
    statusAffinity.put(Status.burn, 0f);
    statusAffinity.put(Status.dead, 0f);
    statusAffinity.put(Status.poison, 0f);
  }

  @Override
  public void act(BattleTurnAction action) {
    // Weights 0.25, 0.25, 0.4 and 0.1 make three_attack the most likely move and the plain attack
    // the least.
    int moveIndex = chooseAction(new float[]{0.25f, 0.25f, 0.4f, 0.10f});
    // Branch 2 draws its own three targets and ignores this one.
    int target = getRandomAlivePlayer();
    if (moveIndex == 0) {
      abilityAction(action, EnemyAction.curse_blind_attack, target);
    } else if (moveIndex == 1) {
      abilityAction(action, EnemyAction.mute_shock_attack, target);
    } else if (moveIndex == 2) {
      // Each of the three slots comes from a separate getRandomAlivePlayer call, so one player can
      // fill several slots.
      int[] target3 = new int[3];
      for(int i = 0;i<3;i++){
        target3[i] = getRandomAlivePlayer();
      }
      abilityAction(action, EnemyAction.three_attack, target3);
    } else { //move index 3 attack
      abilityAction(action, EnemyAction.attack, target);
    }
  }
}
