/*
 * Names the eleven sprite poses; each ordinal plus one is a region number in the character atlas.
 */
package com.lanrinia.concordia.mvc.battle;

public enum BattleFrame{
    stand, ready, fight1, fight2, fight3, win, stone, dead, hit, walk, sleep
}
