/*
 * Lists the five kinds of command a BattleAction can carry.
 */
package com.lanrinia.concordia.mvc.battle;

public enum BattleActionChoice {
    attack,
    ability,
    item,
    guard,
    flee
}
