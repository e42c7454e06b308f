/*
 * Tracks one combatant's temporary battle modifiers: a multiplier and remaining turn count per
 * stat and per elemental attack or defense slot, plus HP and AP regeneration counters. A
 * multiplier of 1 with 0 turns is neutral. setStat and setElemental either strengthen an effect in
 * the same direction or cancel an opposite effect back to neutral. Getters report neutral while
 * turns are 0, and nextTurn counts every timer down, resetting multipliers that expire. All arrays
 * are indexed by enum ordinal.
 */
package com.lanrinia.concordia.mvc.battle;

import java.util.ArrayList;

public class TempEffects {
    public enum TempStat {
        strength,
        magic,
        defense,
        absorption,
        accuracy,
        evasion,
        agility
    }
    public enum TempElemental {
        fire_attack,
        ice_attack,
        thunder_attack,
        earth_attack,
        non_elemental_attack,
        fire_defense,
        ice_defense,
        thunder_defense,
        earth_defense,
        non_elemental_defense
    }
    private float[] statValues;
    private int[] statTimes;
    private float[] elemValues;
    private int[] elemTimes;
    /**
     * Despite the name, these hold remaining turns; isRegen and isApRegen report whether they are
     * above 0.
     */
    private int isRegen;
    private int isApRegen;

    public TempEffects() {
        init();
    }

    public void init() {
        initStats();
        initElems();
        isRegen = 0;
        isApRegen = 0;
    }

    public void initStats() {
        // One slot per enum constant; 1.0 means unmodified.
        statValues = new float[TempStat.values().length];
        for (int i = 0; i < statValues.length; i++)
            statValues[i] = 1.0f;
        statTimes = new int[TempStat.values().length];
        for (int i = 0; i < statTimes.length; i++)
            statTimes[i] = 0;
    }

    public void initElems() {
        elemValues = new float[TempElemental.values().length];
        for (int i = 0; i < elemValues.length; i++)
            elemValues[i] = 1.0f;
        elemTimes = new int[TempElemental.values().length];
        for (int i = 0; i < elemTimes.length; i++)
            elemTimes[i] = 0;
    }

    /**
     * Always returns true. A multiplier of exactly 1 counts as a decrease. Applying a boost to a
     * lowered stat, or a decrease to a raised one, cancels both to neutral instead of stacking.
     * Same-direction calls keep the stronger value and the longer duration; e.g. 1.5 for 3 turns
     * then setStat(a, 2, 2) gives 2 for 3 turns, and a following setStat(a, 0.5, 4) resets it to 1
     * with 0 turns.
     */
    public boolean setStat(TempStat a, float multiplier, int times) {
        boolean inc = multiplier > 1f;
        int stat = a.ordinal();
        if ((!inc && statValues[stat] > 1.001) || (inc && statValues[stat] < 0.999)) {
            statValues[stat] = 1;
            statTimes[stat] = 0;
        }
        else if (inc) {
            // Boosts are capped at 3 and reductions floored at 0.25.
            statValues[stat] = Math.min(3f, Math.max(multiplier, statValues[stat]));
            statTimes[stat] = Math.max(times, statTimes[stat]);
        }
        else {
            statValues[stat] = Math.max(0.25f, Math.min(multiplier, statValues[stat]));
            statTimes[stat] = Math.max(times, statTimes[stat]);
        }

        return true;
    }

    public float getStatValue(TempStat a) {
        int stat = a.ordinal();
        if (statTimes[stat] == 0)
            return 1;
        return statValues[stat];
    }

    public boolean setElemental(TempElemental a, float multiplier, int times) {
        boolean inc = multiplier > 1f;
        int elem = a.ordinal();
        if ((!inc && elemValues[elem] > 1.001) || (inc && elemValues[elem] < 0.999)) {
            elemValues[elem] = 1;
            elemTimes[elem] = 0;
        }
        else if (inc) {
            // Unlike stats, elemental values have no cap or floor.
            elemValues[elem] = Math.max(multiplier, elemValues[elem]);
            elemTimes[elem] = Math.max(times, elemTimes[elem]);
        }
        else {
            elemValues[elem] = Math.min(multiplier, elemValues[elem]);
            elemTimes[elem] = Math.max(times, elemTimes[elem]);
        }

        return true;
    }

    public void setRegen(int times) {
        isRegen = Math.max(isRegen, times);
    }

    public boolean isRegen() {
        return isRegen > 0;
    }

    public void setApRegen(int times) {
        isApRegen = Math.max(isApRegen, times);
    }

    public boolean isApRegen() {
        return isApRegen > 0;
    }

    public float getElemMultiplier(TempElemental e) {
        int elem = e.ordinal();
        // Attack kinds return the stored multiplier; the five defense kinds go through the defense
        // mapping.
        if (e != TempElemental.fire_defense && e != TempElemental.thunder_defense &&
                e != TempElemental.earth_defense && e != TempElemental.ice_defense &&
                e != TempElemental.non_elemental_defense) {
            return getElemAttackMultiplier(elem);
        }
        return getElemDefenseMultiplier(elem);
    }

    /**
     * Maps the stored value: 0 and 1 are returned as they are, values below 2 are mirrored around
     * 1 (1.5 gives 0.5, 0.5 gives 1.5), values from 2 to 3 map to 0 down to -1 (2.5 gives -0.5),
     * and anything above 3 gives 1.
     */
    private float getElemDefenseMultiplier(int elem) {
        if (elemTimes[elem] == 0)
            return 1;
        if (elemValues[elem] == 0 || elemValues[elem] == 1)
            return elemValues[elem];
        else if (elemValues[elem] < 2f)
            return 2f - elemValues[elem];
        else if (elemValues[elem] <= 3f)
            return 0f - (elemValues[elem] - 2f);
        else
            return 1f;
    }

    private float getElemAttackMultiplier(int elem) {
        if (elemTimes[elem] == 0)
            return 1;
        return elemValues[elem];
    }

    /**
     * These four checks read values only, with a 0.001 tolerance, and ignore the turn counters.
     */
    public boolean hasPosStat() {
        for (float f : statValues) {
            if (f > 1.001) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNegStat() {
        for (float f : statValues) {
            if (f < 0.999) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPosElem() {
        for (float f : elemValues) {
            if (f > 1.001) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNegElem() {
        for (float f : elemValues) {
            if (f < 0.999) {
                return true;
            }
        }
        return false;
    }

    /**
     * Names are built from the enum constant name plus a suffix, e.g. a boosted fire_attack gives
     * "fire_attack_up". Only entries with turns left are included, in enum order.
     */
    public ArrayList<String> getElemValueIconNames() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < elemValues.length; i++) {
            if (elemValues[i] < 0.999f && elemTimes[i] > 0) {
                names.add(TempElemental.values()[i].name() + "_down");
            }
            else if (elemValues[i] > 1.001f && elemTimes[i] > 0) {
                names.add(TempElemental.values()[i].name() + "_up");
            }
        }
        return names;
    }

    public ArrayList<String> getStatValueIconNames() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < statValues.length; i++) {
            if (statValues[i] < 0.999 && statTimes[i] > 0) {
                names.add(TempStat.values()[i].name() + "_down");
            }
            else if (statValues[i] > 1.001 && statTimes[i] > 0) {
                names.add(TempStat.values()[i].name() + "_up");
            }
        }
        return names;
    }

    public void removeAllTempEffects() {
        // Resets everything to the same neutral state as construction.
        init();
    }

    public void nextTurn() {
        for (int i = 0; i < elemTimes.length; i++) {
            if (elemTimes[i] > 0) {
                // Counters already at 0 are left alone; a value is reset to exactly 1 on the turn
                // its counter reaches 0.
                --elemTimes[i];
                if (elemTimes[i] == 0) {
                    elemValues[i] = 1f;
                }
            }
        }
        for (int i = 0; i < statTimes.length; i++) {
            if (statTimes[i] > 0) {
                --statTimes[i];
                if (statTimes[i] == 0)
                    statValues[i] = 1f;
            }
        }
        if (isRegen > 0)
            --isRegen;
        if (isApRegen > 0)
            --isApRegen;
    }
}
