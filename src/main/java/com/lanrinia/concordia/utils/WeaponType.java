/*
 * Names six weapon kinds as enum constants.
 */
package com.lanrinia.concordia.utils;

public enum WeaponType {
    bow, fist, hammer, knife, staff, sword
}
