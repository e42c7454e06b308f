/*
 * Empty class with no fields or methods in this package.
 */
package com.lanrinia.concordia.mvc.battle;

public class PlayerBattleUi {
}
