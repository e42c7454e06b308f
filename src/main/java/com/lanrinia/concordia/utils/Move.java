package com.lanrinia.concordia.utils;

/**
 * A facing or step direction. STOP is the "back" move of menu navigation and DEAD the fallen
 * sprite. Saves store the ordinal, so the order of the constants must stay as it is.
 */
public enum Move {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    STOP,
    DEAD;

    /**
     * The inverse of ordinal().
     */
    public static Move fromInteger(int n) {
        return values()[n];
    }
}
