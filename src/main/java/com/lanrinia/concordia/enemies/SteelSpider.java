/*
 * Defines a weak early enemy with one elemental entry and one status entry. Each turn it makes a
 * two-way pick with equal weights between a poison attack and a plain attack on a random living
 * player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class SteelSpider extends Enemy{

	public SteelSpider(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("steel_spider"), "monsters/steel_spider.png", 90, 0, 45, 0, 7, 2, 100, 4, 8, false, 4);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(24,12);
		initDrops("", Assets.instance.gameStrings.get("remedy"), Assets.instance.gameStrings.get("remedy"));
		
		
		// Thunder is the only element given an entry here, at 1.8, so every other element keeps
		// its base-class value.
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.8f);
		
		statusAffinity.put(Status.poison, .0f);
	}
	

	@Override
	public void act(BattleTurnAction battleTurnAction) {
		// Index 0 poisons, and any other index attacks, both against the player drawn on the next
		// line.
		int actionIndex = chooseAction(new float[]{0.5f,0.5f});
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.poison_attack, player);
		}else{
			abilityAction(battleTurnAction, EnemyAction.attack, player);
		}
	}

}
