/*
 * Holds one step of an automation run: an overlay input and optional x/y coordinates.
 */
package com.lanrinia.concordia.utils;

import com.lanrinia.concordia.input.OverlayEnum;

public class AutomatedTask {
    /**
     * Marks an absent coordinate; hasEmptyCoordinates needs both x and y at -1, so a task built
     * with explicit (-1, -1) also reads as empty.
     */
    private final static int INT_NONE = -1;

    public int x;
    public int y;
    public OverlayEnum overlayEnum;

    public AutomatedTask(final OverlayEnum overlayEnum) {
        this(overlayEnum, INT_NONE, INT_NONE);
    }

    public AutomatedTask(final OverlayEnum overlayEnum, final int x, final int y) {
        this.overlayEnum = overlayEnum;
        this.x = x;
        this.y = y;
    }

    public boolean hasEmptyCoordinates() {
        return x == INT_NONE && y == INT_NONE;
    }
}
