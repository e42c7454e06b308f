/*
 * Immutable record of ten integer stats, filled once by the constructor and read through public
 * final fields.
 */
package com.lanrinia.concordia.inventory;

public class LevelStat {

    public static final String TAG = LevelStat.class.getCanonicalName();

    public final int maxHp;
    public final int maxAp;
    public final int maxXp;
    public final int attack;
    public final int magic;
    public final int defense;
    public final int absorption;
    public final int evasion;
    public final int accuracy;
    public final int agility;

    /**
     * Arguments go to the fields in declaration order. All ten are ints, so swapping two still
     * compiles, and callers must keep this order.
     */
    public LevelStat(int maxHp, int maxAp, int maxXp, int attack, int magic, int defense, int absorption, int evasion, int accuracy, int agility) {
        this.maxHp = maxHp;
        this.maxAp = maxAp;
        this.maxXp = maxXp;
        this.attack = attack;
        this.magic = magic;
        this.defense = defense;
        this.absorption = absorption;
        this.evasion = evasion;
        this.accuracy = accuracy;
        this.agility = agility;
    }
}
