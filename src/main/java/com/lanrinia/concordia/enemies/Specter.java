/*
 * Defines a high-stat enemy whose act method follows a fixed turn schedule before it makes any
 * random choice. Two counters persist between calls: one counts every turn, the other counts turns
 * since the last evasion. A forced evasion is checked first, then a dream on every fourth turn.
 * Only when neither applies does a chooseAction call pick between unholy_all and evasion.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Specter extends Enemy{

	/**
	 * Counts every call to act, starting from zero, and decides which turns bring a dream.
	 */
	private int turn;
	/**
	 * Counts turns since this enemy last used evasion, whether that evasion was forced or picked
	 * at random.
	 */
	private int turnsWithoutEvasion;

	public Specter(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("specter"), "monsters/specter.png", 44000, 0, 3050, 860, 200, 1460, 376, 300, 300, true, 50, true);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(100000,10000);
		initDrops(Assets.instance.gameStrings.get("holy_cross"), "", 1f, 0f, "");
		
		
		elemAffinity.put(TempEffects.TempElemental.fire_defense, .0f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .0f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .0f);
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, .0f);
		elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, .4f);
		
		statusAffinity.put(Status.blind, .0f);
		statusAffinity.put(Status.burn, .0f);
		statusAffinity.put(Status.dead, .0f);
		statusAffinity.put(Status.poison, .0f);
		statusAffinity.put(Status.shock, .0f);
		
		setTempStat(TempEffects.TempStat.absorption, 3f, 100);
		
		turn = 0;
		turnsWithoutEvasion = 0;
	}

	@Override
	public void act(BattleTurnAction battleTurnAction) {
		turn++;
		turnsWithoutEvasion++;
		// This check runs before the dream rule and returns early, so it wins when both land on
		// the same turn. With no random evasion, forced evasions fall on turns 6 and 12, and turn
		// 12 therefore skips its dream.
		if(turnsWithoutEvasion==6){
			abilityAction(battleTurnAction, EnemyAction.evasion, enemyIndex);
			turnsWithoutEvasion = 0;
			return;
		}
		if(turn%4==0){
			abilityAction(battleTurnAction, EnemyAction.dream);
			return;
		}
		// Index 0 maps to unholy_all and any other index maps to evasion on itself. Evasion also
		// resets the counter, which restarts the six-turn clock.
		int actionIndex = chooseAction(new float[]{0.8f,0.2f});
		if(actionIndex==0){
			abilityAction(battleTurnAction, EnemyAction.unholy_all);
		}else{
			abilityAction(battleTurnAction, EnemyAction.evasion, enemyIndex);
			turnsWithoutEvasion = 0;
		}
	}

}
