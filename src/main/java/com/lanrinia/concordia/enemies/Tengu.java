/*
 * Defines an enemy that picks among pierce, double_attack and a plain attack with weights 0.4, 0.4
 * and 0.2. Every option is aimed at one random living player. Its constructor sets four elemental
 * entries, one status entry, and the same item in two drop slots.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Tengu extends Enemy{

	public Tengu(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("tengu"), "monsters/tengu.png", 1180, 0, 428, 341, 107, 53, 205, 46, 40, false, 35);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(3146,2414);
		initDrops(Assets.instance.gameStrings.get("large_potion_spray"),Assets.instance.gameStrings.get("large_potion_spray"),"");
		
		
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, .6f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.3f);
		// Earth is set to zero, the lowest of the four entries here, while ice is the highest at
		// 1.3.
		elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
		
		
		statusAffinity.put(Status.shock, .0f);
		
		
	}

	@Override
	public void act(BattleTurnAction battleTurnAction) {
		int actionIndex = chooseAction(new float[]{0.4f,0.4f,0.2f});
		// The one target drawn here serves all three branches, so the chosen action only decides
		// how that player is hit.
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.pierce, player);
		}else if(actionIndex == 1){
			abilityAction(battleTurnAction, EnemyAction.double_attack, player);
		}else{
			abilityAction(battleTurnAction, EnemyAction.attack, player);
		}
	}

}
