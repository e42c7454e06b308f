/*
 * Declares an empty BattleController class that has no fields or methods.
 */
package com.lanrinia.concordia.mvc;

public class BattleController {
}
