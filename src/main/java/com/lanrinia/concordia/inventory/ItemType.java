/*
 * Seven lowercase item category constants, one of them being none.
 */
package com.lanrinia.concordia.inventory;

public enum ItemType {
    item,
    weapon,
    armor,
    headgear,
    accessory,
    keyitem,
    none
}
