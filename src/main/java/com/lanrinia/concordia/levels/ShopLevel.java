/*
 * Abstract level base that adds five public int arrays grouped by item category. Neither
 * constructor assigns them, so they stay null until set from outside. Both constructors forward
 * the same seven arguments to Level.
 */
package com.lanrinia.concordia.levels;

import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Move;

public abstract class ShopLevel extends Level {

    public static final String TAG = ShopLevel.class.getCanonicalName();

    public int[] items;
    public int[] weapons;
    public int[] armor;
    public int[] accessories;
    public int[] headgear;

    public ShopLevel(Concordia game, int x, int y, String map, MusicFileEnum musicFile, Move initialDirection, boolean hasBattles) {
        super(game, x, y, map, musicFile, initialDirection, hasBattles);
    }

    public ShopLevel(Concordia game, int x, int y, String map, MusicFileEnum musicFile, Move initialDirection, boolean hasBattles, boolean initialInteract) {
        super(game, x, y, map, musicFile, initialDirection, hasBattles);
    }

}
