/*
 * Maps the game's supported languages to their language codes and resolves codes back to a
 * GameLocale.
 */
package com.lanrinia.concordia.utils;

import java.util.Locale;

public enum GameLocale {
    USA("en"),
    RUSSIA("ru");

    private String value;

    GameLocale(String value) {
        this.value = value;
    }

    public String getValue() { return value; }

    /**
     * A null or unmatched code falls back to USA, and matching ignores case, so "RU" gives RUSSIA
     * and "de" gives USA.
     */
    public static GameLocale getNameFromValue(String value) {
        if (value == null) {
            return USA;
        }

        for (GameLocale locale : GameLocale.values()) {
            if (value.equalsIgnoreCase(locale.value)) {
                return locale;
            }
        }
        return USA;
    }

    /**
     * Builds a Locale with language ru and an empty country.
     */
    public static Locale russianLocaleFactory() {
        return new Locale(GameLocale.RUSSIA.getValue(), "");
    }
}
