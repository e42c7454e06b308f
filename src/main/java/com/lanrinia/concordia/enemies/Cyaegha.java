/*
 * Cyaegha enemy. Before it picks a move, act checks its own HP and AP on the battle UI's enemy
 * array and may spend the turn healing. Otherwise it advances a turn counter and periodically
 * raises its own stats. Then, on the same turn, it picks a weighted attack.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Status;

public class Cyaegha extends Enemy {
    /**
     * Counts only turns that were not spent healing, because the heal branch returns before the
     * increment.
     */
    private int turn;

    public Cyaegha(int index, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("cyaegha"), "monsters/cyaegha.png", 1040, 9, 134, 0, 19, 14, 120, 3, 8, true, 10);
        enemyIndex = index;
        this.enemyEnum = enemyEnum;
        initWinnings(1200, 400);
        initDrops(Assets.instance.gameStrings.get("warp_cube"), Assets.instance.gameStrings.get("warp_cube"),
                Assets.instance.gameStrings.get("black_hole"));

        elemAffinity.put(TempEffects.TempElemental.fire_defense, 1.4F);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 0.8F);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 0.7F);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 1.4F);

        statusAffinity.put(Status.poison, 0.0F);
        statusAffinity.put(Status.shock, 0.0F);
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction action) {
        int currEnemy = action.getCurrEnemy();
        // HP and AP are read from the UI's enemy entry at the current enemy index, and the heal is
        // aimed at that same index.
        Enemy currEnemySprite = action.getParentUiEnemies()[currEnemy];
        // Heals when HP is under 35% of max and at least 6 AP is left; with a max HP of 1000 the
        // threshold is 350, so 349 HP qualifies and 350 does not.
        if(currEnemySprite.getCurrHp() < currEnemySprite.getHp() * 0.35F && currEnemySprite.getCurrAp() >= 6) {
            // The 6 AP is taken here, before heal2 is queued.
            currEnemySprite.decreaseAp(6);
            abilityAction(action, EnemyAction.heal2, currEnemy);
            return;
        }

        turn++;
        // Fires on counted turns 4, 12, 20 and so on; there is no return, so a normal move still
        // follows on that turn.
        if (turn % 8 == 4) {
            abilityAction(action, EnemyAction.raise_abs_def_str, currEnemy);
        }
        // Index 0 is two_attack (0.4), 1 is attack (0.4) and 2 is blind_attack1 (0.2).
        int act = chooseAction(new float[]{0.4F, 0.4F, 0.2F});
        int target = getRandomAlivePlayer();
        if (act == 0) {
            // The two targets are drawn separately and may be the same player.
            int[] targets = new int[2];
            for(int i = 0; i < 2; i++) {
                targets[i] = getRandomAlivePlayer();
            }
            abilityAction(action, EnemyAction.two_attack, targets);
        } else if (act == 1) {
            abilityAction(action, EnemyAction.attack, target);
        } else {
            abilityAction(action, EnemyAction.blind_attack1, target);
        }
    }
}
