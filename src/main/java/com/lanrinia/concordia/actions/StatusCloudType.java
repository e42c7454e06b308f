/*
 * Kinds of status cloud; each ordinal selects both an animation and a sprite-sheet row in
 * StatusCloudAnimation.
 */
package com.lanrinia.concordia.actions;

public enum StatusCloudType {
    general,
    elem_buff,
    elem_debuff,
    stat_buff,
    stat_debuff
}
