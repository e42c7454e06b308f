/*
 * Defines a small enemy that sets its stats, rewards, drops and elemental and status affinity
 * entries in the constructor. Each turn it acts through one chooseAction call with weights 0.4,
 * 0.4 and 0.2. Index 0 poisons, index 1 mutes, and any other index makes a plain attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Sphinxar extends Enemy{

	public Sphinxar(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("sphinxar"), "monsters/sphinxar.png", 420, 0, 205, 190, 50, 34, 155, 16, 18, false, 16);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(331,265);
		initDrops(Assets.instance.gameStrings.get("merlin's_voice"), "", Assets.instance.gameStrings.get("merlin's_voice"));
		
		
		// Only these four elements get entries here, so any other key keeps whatever the base
		// class holds.
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.1f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, .7f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.3f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .5f);
		
		
		statusAffinity.put(Status.blind, .0f);
		statusAffinity.put(Status.burn, .0f);
		statusAffinity.put(Status.dead, .0f);
		
	}


	@Override
	public void act(BattleTurnAction battleTurnAction) {
		int actionIndex = chooseAction(new float[]{0.4f,0.4f,0.2f});
		// The target is drawn once before branching, so whichever action is picked lands on the
		// same player.
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.poison_attack2, player);
		}else if(actionIndex == 1){
			abilityAction(battleTurnAction, EnemyAction.mute_attack2, player);
		}else{
			abilityAction(battleTurnAction, EnemyAction.attack, player);
		}
	}

}
