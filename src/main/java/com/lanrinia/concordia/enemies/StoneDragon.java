/*
 * Defines an enemy that mixes single-target status attacks with multi-hit attacks. Each turn a
 * four-way pick with weights 0.15, 0.25, 0.2 and 0.4 chooses stone_mute_attack, shock_attack2,
 * three_attack or two_attack. The multi-hit options build their own target arrays instead of using
 * the single drawn player.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class StoneDragon extends Enemy{

	public StoneDragon(int enemyIndex, EnemyEnum enemyEnum) {
		// This call uses the constructor overload that takes a trailing boolean, like Specter and
		// Swordfish.
		super(Assets.instance.gameStrings.get("stone_dragon"), "monsters/stone_dragon.png", 1920, 0, 620, 518, 157, 78, 244, 68, 58, false, 50, true);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(6926,8123);
		initDrops(Assets.instance.gameStrings.get("earth_pendant"),Assets.instance.gameStrings.get("earth_pendant"),"");
		
		
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, .4f);
		elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.3f);
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .6f);
		elemAffinity.put(TempEffects.TempElemental.earth_defense, .8f);
		elemAffinity.put(TempEffects.TempElemental.non_elemental_defense, 1.3f);
		
		
		statusAffinity.put(Status.burn, .0f);
		statusAffinity.put(Status.shock, .0f);
		
	}

	@Override
	public void act(BattleTurnAction battleTurnAction) {
		int actionIndex = chooseAction(new float[]{0.15f,0.25f,0.2f,0.4f});
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.stone_mute_attack, player);
		}else if(actionIndex == 1){
			abilityAction(battleTurnAction, EnemyAction.shock_attack2, player);
		}else if(actionIndex == 2){
			// Each slot comes from its own getRandomAlivePlayer call, and nothing here stops the
			// same player index from filling more than one slot.
			int[] players = new int[3];
			for(int i = 0; i < 3; i++){
				int selection = getRandomAlivePlayer();
				players[i] = selection;
			}
			abilityAction(battleTurnAction, EnemyAction.three_attack, players);
		}else{
			// The most likely branch at 0.4 fills two slots the same way and leaves the single
			// drawn player unused.
			int[] players = new int[2];
			for(int i = 0; i < 2; i++){
				int selection = getRandomAlivePlayer();
				players[i] = selection;
			}
			abilityAction(battleTurnAction, EnemyAction.two_attack, players);
		}
		
	}

}
