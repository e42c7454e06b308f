package com.lanrinia.concordia.utils;

/**
 * Current automation phase. Globals.setNextAutomation picks it from the overlay type of the next
 * queued task.
 */
public enum LevelAutomation {
    NONE, // Empty | done with automation list
    CONVERSATION, // INTERACT (Convo)
    ALL, // MOVEMENT (left, right, up, down)
    DIALOG,
    GOTOLEVEL
}
