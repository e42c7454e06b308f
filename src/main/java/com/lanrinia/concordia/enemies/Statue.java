/*
 * Defines an enemy whose behaviour depends on a turn counter kept between calls. Its first turn is
 * limited to sleep or mute. From the second turn on, it adds earth2 and a plain attack to a
 * four-way pick. Every option aims at one living player drawn at the start of the turn.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Statue extends Enemy{

	/**
	 * Counts calls to act and is set to zero in the constructor, so the first act sees the value
	 * 1.
	 */
	private int turn;

	public Statue(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("statue"), "monsters/statue.png", 460, 0, 186, 188, 54, 28, 148, 10, 16, false, 19);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(348,272);
		initDrops("","", Assets.instance.gameStrings.get("earth_tome"));
		
		
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, .5f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.2f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .9f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .6f);
		
		
		statusAffinity.put(Status.blind, .0f);
		statusAffinity.put(Status.burn, .0f);
		statusAffinity.put(Status.poison, .0f);
		
		turn = 0;
	}


	@Override
	public void act(BattleTurnAction battleTurnAction) {
		turn++;
		int player = getRandomAlivePlayer();
		// On turn 1 only status attacks are possible, through a 0.5 and 0.5 split between
		// sleep_attack2 and mute_attack2.
		if(turn == 1){
			int actionIndex = chooseAction(new float[]{0.5f,0.5f});
			if(actionIndex == 0){
				abilityAction(battleTurnAction, EnemyAction.sleep_attack2, player);
			}else{
				abilityAction(battleTurnAction, EnemyAction.mute_attack2, player);
			}
		}else{
			
			// The weights give earth2 0.4 and each of the other three options 0.2. Index 3 or
			// higher falls through to the plain attack.
			int actionIndex = chooseAction(new float[]{0.4f,0.2f,0.2f,0.2f});
			if(actionIndex == 0){
				abilityAction(battleTurnAction, EnemyAction.earth2, player);
			}else if(actionIndex == 1){
				abilityAction(battleTurnAction, EnemyAction.sleep_attack2, player);
			}else if(actionIndex == 2){
				abilityAction(battleTurnAction, EnemyAction.mute_attack2, player);
			}else{
				abilityAction(battleTurnAction, EnemyAction.attack, player);
			}
		}
		
	}

}
