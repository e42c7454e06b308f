/*
 * Defines a fish enemy whose turn is a choice, weighted 0.6 and 0.4, between skewer and a plain
 * attack on one random living player. Its constructor fills all three drop slots and sets two
 * elemental entries and one status entry.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Swordfish extends Enemy{

	public Swordfish(int enemyIndex, EnemyEnum enemyEnum) {
		// This call passes a trailing true, which selects the same longer constructor overload
		// that StoneDragon uses.
		super(Assets.instance.gameStrings.get("swordfish"), "monsters/swordfish.png", 200, 0, 160, 132, 26, 30, 137, 3, 17, false, 13, true);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(182,100);
		initDrops(Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("potion"), Assets.instance.gameStrings.get("longsword"));
		
		
		elemAffinity.put(TempEffects.TempElemental.ice_defense, .8f);
		elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
		
		statusAffinity.put(Status.shock, .0f);
		
	}
	@Override
	public void act(BattleTurnAction battleTurnAction) {
		// Index 0 maps to skewer and any other index to attack, both aimed at the player drawn
		// next.
		int actionIndex = chooseAction(new float[]{0.6f,0.4f});
		int player = getRandomAlivePlayer();
		if(actionIndex == 0){
			abilityAction(battleTurnAction, EnemyAction.skewer, player);
		}else{
			abilityAction(battleTurnAction, EnemyAction.attack, player);
		}
	}
	
}
