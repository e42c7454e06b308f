package com.lanrinia.concordia.actions.battle;

/**
 * Used to determine which actors should animate after battle turn actions are performed.
 */
public enum TargetType {
  /**
   * The player-side values drive pose changes; the enemy-side values drive enemy shakes.
   */
  ALL_ENEMIES, ALL_PLAYERS, ENEMY, PLAYER, SELF;
}
