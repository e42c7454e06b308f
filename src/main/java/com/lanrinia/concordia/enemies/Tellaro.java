/*
 * Defines an enemy that acts through a three-way pick with weights 0.4, 0.4 and 0.2. The options
 * are blind_attack2 on one living player, eight_slaps across two drawn players, and a plain attack
 * on the first drawn player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Tellaro extends Enemy{

	public Tellaro(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("tellaro"), "monsters/tellaro.png", 360, 0, 180, 120, 46, 44, 142, 14, 19, false, 19);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(344,206);
		initDrops(Assets.instance.gameStrings.get("invisible_ink"), Assets.instance.gameStrings.get("invisible_ink"), "");
		
		
		// Thunder gets the highest entry here at 1.7, while fire, ice and earth sit between 0.7
		// and 0.8.
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.7f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, .7f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .8f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .8f);
		
		
		statusAffinity.put(Status.blind, .0f);
		statusAffinity.put(Status.burn, .0f);
	}
	

	@Override
	public void act(BattleTurnAction battleTurnAction) {
		int actionIndex = chooseAction(new float[]{0.4f,0.4f,0.2f});
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.blind_attack2, player);
		}else if(actionIndex == 1){
			// The two targets for eight_slaps are drawn independently, so both slots may hold the
			// same player.
			int[] players = new int[2];
			for(int i = 0; i < 2; i++){
				int selection = getRandomAlivePlayer();
				players[i] = selection;
			}
			abilityAction(battleTurnAction, EnemyAction.eight_slaps, players);
		}else{
			abilityAction(battleTurnAction, EnemyAction.attack, player);
		}
	}

}
