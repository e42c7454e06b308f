package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;

/**
 * Options that will be persisted to the player's disk.
 * If you update/change any methods, you must make sure that saves from the previous version of the game
 * will either be converted or ignored.
 */
public class GlobalSaveAttributes {
    public int[] achievements;
    public int[] beaten;
    public String uuid;
    public int placesChecked;

    public GlobalSaveAttributes() {
        // Array lengths come from the enums' sizes, so adding constants changes the shape of new
        // saves.
        achievements = new int [AchievementsEnum.values().length];
        beaten = new int [Constants.CLASSES.values().length];
        uuid = "";
        placesChecked = 0;
    }

    /**
     * Save format: JSON, then Base64, then every character shifted up by 3 (so 'A' becomes 'D'),
     * then a "v3" suffix. deserialize reverses these steps in the opposite order.
     */
    public String serialize() {
        String serialize = new Json().toJson(this);
        char [] charArray = Base64Coder.encodeString(serialize).toCharArray();

        // Shift every character by 3
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char)(charArray[i] + 3);
        }

        return new String(charArray) + "v3";
    }

    public static GlobalSaveAttributes deserialize(final String input) {
        // Drops the last two characters as the version suffix; input shorter than two characters
        // throws StringIndexOutOfBoundsException.
        String substring = input.substring(0, input.length() - 2);
        char[] charArray = substring.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char)(charArray[i] - 3);
        }

        String reversed = new String(charArray);
        GlobalSaveAttributes globalOptions = null;
        Json json = new Json();

        try {
            globalOptions = json.fromJson(GlobalSaveAttributes.class, Base64Coder.decodeString(reversed));
        } catch (SerializationException e) {
            Gdx.app.log("SaveFile", "SerializationException occurred when deserializing the save file: " + e.getMessage());

            globalOptions = new GlobalSaveAttributes();
        }

        return globalOptions;
    }
}
