/*
 * Maps a level kind to tile-layer indices: LevelEnum.world gets one set of constants, and every
 * other value gets the town set.
 */
package com.lanrinia.concordia.mvc.map;

import com.lanrinia.concordia.utils.LevelEnum;

public class MapLayers {
    public static final String TAG = MapLayers.class.getName();

    private MapLayers() {}

    /**
     * Returns the shared static array itself, so a caller writing into it changes the result of
     * every later call. A null level throws NullPointerException.
     */
    public static int[] getBaseLayers(LevelEnum le) {
        if (le.equals(LevelEnum.world))
            return WorldMapLayers.baseLayers;
        else
            return TownMapLayers.baseLayers;
    }

    public static int getOverlayLayerIndex(LevelEnum le) {
        if (le.equals(LevelEnum.world))
            return WorldMapLayers.overLayerIndex;
        else
            return TownMapLayers.overLayerIndex;
    }

    public static int getObstaclesLayerIndex(LevelEnum le) {
        if (le.equals(LevelEnum.world))
            return WorldMapLayers.obstaclesLayerIndex;
        else
            return TownMapLayers.obstaclesLayerIndex;
    }

    public static int getViewsLayerIndex(LevelEnum le) {
        if (le.equals(LevelEnum.world))
            return WorldMapLayers.viewsLayerIndex;
        else
            return TownMapLayers.viewsLayerIndex;
    }

    /**
     * Town levels yield -1 here, as the world does from getOverlayLayerIndex, so callers must
     * check for -1 before using the result as a layer index.
     */
    public static int getBattleLayerIndex(LevelEnum le) {
        if (le.equals(LevelEnum.world))
            return WorldMapLayers.battleLayerIndex;
        else
            return TownMapLayers.battleLayerIndex;
    }

    /**
     * Both sets share base layer 0 and views layer 3. Obstacles move from 2 in towns to 1 in the
     * world.
     */
    private static class TownMapLayers {
        public static final int[] baseLayers = { 0 };
        public static final int overLayerIndex = 1;
        public static final int obstaclesLayerIndex = 2;
        public static final int viewsLayerIndex = 3;
        public static final int battleLayerIndex = -1;
    }

    private static class WorldMapLayers {
        public static final int[] baseLayers = { 0 };
        public static final int overLayerIndex = -1;
        public static final int obstaclesLayerIndex = 1;
        public static final int viewsLayerIndex = 3;
        public static final int battleLayerIndex = 2;
    }
}
