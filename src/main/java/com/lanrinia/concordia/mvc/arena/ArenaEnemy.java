/*
 * Bundles one enemy type with its location, cost, battle map, description text and an array of
 * other enemy types listed as required. All fields are public, and the constructor stores each
 * argument as given, so the caller's array is shared rather than copied.
 */
package com.lanrinia.concordia.mvc.arena;

import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.mvc.battle.BattleMap;

public class ArenaEnemy {
    public EnemyEnum enemyEnum;
    public String location;
    public int cost;
    public BattleMap encounterMap;
    public String description;
    public EnemyEnum[] requiredEnemies;

    public ArenaEnemy(EnemyEnum enemyEnum, String location, int cost, BattleMap encounterMap, String description, EnemyEnum[] requiredEnemies) {
        this.enemyEnum = enemyEnum;
        this.location = location;
        this.cost = cost;
        this.encounterMap = encounterMap;
        this.description = description;
        this.requiredEnemies = requiredEnemies;
    }
}
