/*
 * Gaia never strikes on its own initiative: each turn, act reads the actions the players have
 * queued for this round and answers only those aimed at the enemy side. It scans the four player
 * slots in GamePreferences and finds each action's target type, through Team for items or through
 * the player's class abilities for abilities. It then hits the marked players with decay, or
 * defends when none are marked. The turnsGuarded field carries state across turns by counting
 * consecutive rounds with no hostile action.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.mvc.battle.BattleAction;
import com.lanrinia.concordia.mvc.battle.BattleActionChoice;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

public class Gaia extends Enemy {

    private int turnsGuarded;

    public Gaia(int index, EnemyEnum enemyEnum){
        super((Assets.instance.gameStrings).get("gaia"), "monsters/gaia.png",
                999999, 0, 1680, 1340, 1400, 160,
                800, 40, 10, true,
                50, true);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(0, 0);
        initDrops("",
                "", 0f, 0f, "");
        elemAffinity.put(TempEffects.TempElemental.fire_defense, 2f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.3f);
        statusAffinity.put(Status.blind, 0f);
        statusAffinity.put(Status.dead, 0f);
        statusAffinity.put(Status.poison, 0f);
        turnsGuarded = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        // marks each awake player whose chosen action targets the enemy side
        int[] targeting = new int[4];

        // Exactly four player slots are read; a player who fails isAliveAwakeSoft, or has no
        // queued action, stays at 0.
        for(int i = 0; i < 4; i++){
            targeting[i] = 0;
            if(GamePreferences.instance.players[i].isAliveAwakeSoft()){
                BattleAction playerAction = action.parentUi.battleTurnAction.turnActions[i];
                if(playerAction != null){
                    BattleActionChoice choice = playerAction.getActionChoice();
                    // A plain attack always counts. Items and abilities count only when their
                    // target type is ENEMY or ALL_ENEMIES, and any other target type leaves the
                    // slot at 0.
                    if(choice == BattleActionChoice.attack)
                        targeting[i] = 1;
                    else if(choice == BattleActionChoice.item){
                        TargetType target = Team.instance.getItemFromString(playerAction.getActionName()).getItemTarget();
                        if(target == TargetType.ENEMY || target == TargetType.ALL_ENEMIES)
                            targeting[i] = 1;
                    } else if(choice == BattleActionChoice.ability){
                        TargetType target = Ability.getAbilityFromName(GamePreferences.instance.players[i].playerClass
                                .getAbilities(), playerAction.getActionName()).getTargetType();
                        if(target == TargetType.ENEMY || target == TargetType.ALL_ENEMIES)
                            targeting[i] = 1;
                    }
                }
            }
        }
        int total = 0;
        for(int i = 0; i < targeting.length; i++)
            total += targeting[i];

        if(total == 0){
            // nobody attacks: defend, and concede after the third peaceful turn in a row
            turnsGuarded++;
            // Over three quiet rounds in a row the count goes 1, 2, 3, and only the third
            // concedes. On the first two, Gaia defends with its own index as the target.
            if(turnsGuarded == 3)
                abilityAction(action, EnemyAction.concede, enemyIndex);
            else
                abilityAction(action, EnemyAction.defend, enemyIndex);
        }else {
            int[] targets = new int[total];
            // The marked slots are packed into a dense array in slot order, so targeting {1, 0, 1,
            // 0} gives total 2 and targets {0, 2}.
            for(int i = 0, count = 0; i < targeting.length; i ++){
                if(targeting[i] == 1){
                    targets[count] = i;
                    count++;
                }
            }
            abilityAction(action, EnemyAction.decay, targets);
            // Any hostile round resets the streak, so only three consecutive quiet rounds lead to
            // the concede.
            turnsGuarded = 0;
        }
    }
}
