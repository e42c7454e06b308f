/*
 * Defines an enemy whose turn is a three-way pick with weights 0.4, 0.4 and 0.2. The first two
 * options hit a random living player with a curse attack or a double attack. The last option
 * attacks a player drawn from the back row instead.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class StalkerToad extends Enemy{

	public StalkerToad(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("stalker_toad"), "monsters/stalker_toad.png", 959, 0, 386, 343, 106, 52, 202, 40, 38, false, 35);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(2551,2293);
		initDrops(Assets.instance.gameStrings.get("cursed_mask"),"","");
		
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.2f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.1f);
		// Ice and earth get the lowest entries of the four elements set here, at 0.4 and 0.2.
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .4f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .2f);
		
		
		statusAffinity.put(Status.blind, .0f);
		statusAffinity.put(Status.burn, .0f);
		statusAffinity.put(Status.dead, .0f);
	}


	@Override
	public void act(BattleTurnAction battleTurnAction) {
		int actionIndex = chooseAction(new float[]{0.4f,0.4f,0.2f});
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.curse_attack2, player);
		}else if(actionIndex == 1){
			abilityAction(battleTurnAction, EnemyAction.double_attack, player);
		}else{
			// This branch targets through getRandomBackRowPlayer, so the player drawn above goes
			// unused on this path.
			int backPlayer = getRandomBackRowPlayer();
			abilityAction(battleTurnAction, EnemyAction.attack, backPlayer);
		}
	}

}
