/*
 * Defines a heavy-hitting enemy with equal 0.8 entries for all four named elements and five status
 * entries. Each turn a three-way pick chooses among a three-target hit, a two-target hit and
 * sweep. The target lists are drawn fresh inside the branches.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class TWrecks extends Enemy{

	public TWrecks(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("t-wrecks"), "monsters/t_wrecks.png", 1488, 0, 982, 476, 139, 69, 231, 58, 51, false, 45);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(6389,5350);
		initDrops(Assets.instance.gameStrings.get("platinum_ring"), Assets.instance.gameStrings.get("platinum_shield"), Assets.instance.gameStrings.get("platinum_shield"));
		
		
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, .8f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, .8f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .8f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .8f);
		
		
		statusAffinity.put(Status.blind, .0f);
		statusAffinity.put(Status.burn, .0f);
		statusAffinity.put(Status.dead, .0f);
		statusAffinity.put(Status.poison, .0f);
		statusAffinity.put(Status.shock, .0f);
		
	}

	@Override
	public void act(BattleTurnAction battleTurnAction) {
		// With weights 0.2, 0.5 and 0.3, two_attack is the most likely choice. None of the three
		// branches reads the single player drawn on the next line.
		int actionIndex = chooseAction(new float[]{0.2f,0.5f,0.3f});
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			// Three independent draws from living players fill this array, so with only one player
			// alive every slot holds the same index.
			int[] players = new int[3];
			for(int i = 0; i < 3; i++){
				int selection = getRandomAlivePlayer();
				players[i] = selection;
			}
			abilityAction(battleTurnAction, EnemyAction.three_attack, players);
		}else if(actionIndex == 1){
			int[] players = new int[2];
			for(int i = 0; i < 2; i++){
				int selection = getRandomAlivePlayer();
				players[i] = selection;
			}
			abilityAction(battleTurnAction, EnemyAction.two_attack, players);
		}else{
			// Sweep receives no target, so its targets are decided inside abilityAction.
			abilityAction(battleTurnAction, EnemyAction.sweep);
		}
		
	}

}
