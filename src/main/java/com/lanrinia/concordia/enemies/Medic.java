/*
 * Defines the support enemy shown under the "cidem" string. The constructor sets its stats,
 * rewards, empty drops and zero dead and poison affinities, plus two private counters. Each turn,
 * act checks its current AP first. At zero AP it spends a limited stock of large tonics on itself
 * and then attacks. Otherwise it scans the battle's enemies to revive or heal, and only when
 * neither applies does it advance the inherited turnNumber and choose a buff, an attack or a
 * strong holy move. Its AP costs come from decreaseAp.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.utils.Status;

public class Medic extends Enemy {
    /** Enemy performs actions in a cycle based on its index. */
    private int cycle;
    /**
     * Number of large tonics left for zero-AP turns; it starts at 2 and only decreases.
     */
    private int largeTonics;

    public Medic(int enemyIndex, EnemyEnum enemyEnum) {
        super(
                Assets.instance.gameStrings.get("cidem"), "monsters/medic.png",
                2906, 888, 387, 334, 105, 269, 132, 35, 26, false, 30
        );
        this.enemyIndex = enemyIndex;
        this.enemyEnum = enemyEnum;
        // Example: enemyIndex 0 gives cycle 4, so holy2 comes on turnNumber 4, 8, 12. Index 1
        // gives 5, which spreads several medics onto different turns.
        cycle = enemyIndex+4;
        largeTonics = 2;
        initWinnings(20000, 5000);
        initDrops("", "", "");
        statusAffinity.put(Status.dead, 0.0f);
        statusAffinity.put(Status.poison, 0.0f);
    }

    @Override
    public void act(BattleTurnAction battleTurnAction) {
        // With no AP, the first two such turns use a large tonic on itself. After that it falls
        // back to plain attacks, which cost no AP.
        if (getCurrAp() == 0) {
            if (largeTonics > 0) {
                abilityAction(battleTurnAction, EnemyAction.large_tonic, enemyIndex);
                largeTonics--;
            } else {
                int target = getRandomAlivePlayer();
                abilityAction(battleTurnAction, EnemyAction.attack, target);
            }
        } else {
            Enemy[] enemies = battleTurnAction.getParentUiEnemies();
            // The healing threshold also grows with the index. Example: index 0 heals below 20% HP
            // and index 1 below 30%.
            float percentHealth = 0.2f + (float) enemyIndex / 10f;
            boolean actionPerformed = false;
            // Scans in array order, including itself, and acts on the first match only. A low-HP
            // enemy at a lower index is therefore healed before a dead enemy at a higher index is
            // revived.
            for (int i=0; i<enemies.length; i++) {
                Enemy enemy = enemies[i];
                if (!enemy.isAlive()) {
                    // The revive targets the dead enemy's position i in the array.
                    abilityAction(battleTurnAction, EnemyAction.revive, i);
                    decreaseAp(60);
                    actionPerformed = true; break;
                } else if (enemy.getCurrHp() < enemy.getHp()*percentHealth) {
                    abilityAction(battleTurnAction, EnemyAction.restore_all);
                    decreaseAp(45);
                    actionPerformed = true; break;
                }
            }

            if (!actionPerformed) {
                // Counts only the turns where no revive or heal happened, so support turns push
                // back both the opening harden and the holy2 timing.
                turnNumber++;
                // Harden is tried only on the first counted turn and only if current defence has
                // not risen above base defence. If it has, that turn falls through to the cycle
                // check.
                if (turnNumber == 1 && currDef <= def) {
                    abilityAction(battleTurnAction, EnemyAction.harden_all);
                    decreaseAp(38);
                } else if (turnNumber % cycle == 0) {
                    abilityAction(battleTurnAction, EnemyAction.holy2);
                    decreaseAp(110);
                } else {
                    // Guiding light 0.5 (costs 8 AP) and plain attack 0.5 (no AP cost).
                    float [] attackChances = {0.5f, 0.5f};
                    int action = chooseAction(attackChances);

                    int target = getRandomAlivePlayer();
                    if (action == 0) {
                        abilityAction(battleTurnAction, EnemyAction.guiding_light, target);
                        decreaseAp(8);
                    } else {
                        abilityAction(battleTurnAction, EnemyAction.attack, target);
                    }
                }
            }
        }
    }
}
