/*
 * Defines an earth-leaning enemy built in the constructor from fixed stats, rewards, drops and
 * affinity entries. Each turn it picks grounder, earth3 or a plain attack from weights 0.35, 0.4
 * and 0.25. All three options aim at one random living player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Spike extends Enemy{

	public Spike(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("spike"), "monsters/spike.png", 560, 0, 250, 234, 70, 35, 170, 19, 25, false, 25);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(467,516);
		// Only the second drop slot is filled, and the other two slots are passed as empty
		// strings.
		initDrops("", Assets.instance.gameStrings.get("panacea"),"");
		
		
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .9f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .5f);
		
		
		statusAffinity.put(Status.blind, .0f);
		statusAffinity.put(Status.dead, .0f);
		statusAffinity.put(Status.shock, .0f);
		
	}
	
	
	@Override
	public void act(BattleTurnAction battleTurnAction) {
		int actionIndex = chooseAction(new float[]{0.35f,0.4f,0.25f});
		// The target is chosen before the branch, so index 0, index 1 and the fallback all strike
		// the same player.
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.grounder, player);
		}else if(actionIndex == 1){
			abilityAction(battleTurnAction, EnemyAction.earth3, player);
		}else{
			abilityAction(battleTurnAction, EnemyAction.attack, player);
		}
	}
	
}
