/*
 * Defines an enemy that uses one of four area spells each turn: fire, ice, earth or thunder, each
 * with equal weight. None of them take a target.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class KillerBark extends Enemy {

    public KillerBark(int index, EnemyEnum enemy) {
        super(Assets.instance.gameStrings.get("killer_bark"), "monsters/killer_bark.png", 962, 0, 390, 343, 106, 52, 202, 40, 38, false, 31);
        enemyIndex = index;
        enemyEnum = enemy;
        initWinnings(2271, 1666);
        // Each of the three drop slots names a different item.
        initDrops(Assets.instance.gameStrings.get("thunder_tome"), Assets.instance.gameStrings.get("ice_tome"), Assets.instance.gameStrings.get("large_tonic"));
        // Of its four elemental multipliers, thunder at 0.4 is the lowest and fire at 1.9 the
        // highest.
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.4f);
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.9f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.7f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.poison, 0f);
    }

    @Override
    public void act(BattleTurnAction action) {
        // Four equal weights, one per branch, in the order fire, ice, earth, thunder; the final
        // else catches index 3.
        int choose = chooseAction(new float[]{0.25f, 0.25f, 0.25f, 0.25f});
        // Drawn every turn but never used, because every branch is an area ability.
        int target = getRandomAlivePlayer();
        // fire aoe
        if (choose == 0) {
            abilityAction(action, EnemyAction.fire_all2);
        }
        // ice aoe
        else if (choose == 1) {
            abilityAction(action, EnemyAction.ice_all2);
        }
        // earth aoe
        else if (choose == 2) {
            abilityAction(action, EnemyAction.earth_all2);
        }
        // thunder aoe
        else {
            abilityAction(action, EnemyAction.thunder_all2);
        }
    }
}
