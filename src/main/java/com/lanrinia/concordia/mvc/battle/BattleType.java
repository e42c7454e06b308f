/*
 * Lists each class and weapon pairing; the name is the atlas region prefix used by
 * BattlePlayerAnims.
 */
package com.lanrinia.concordia.mvc.battle;

public enum BattleType {
    blacksmith_hammer,
    blacksmith_fist,
    medic_hammer,
    medic_fist,
    medic_staff,
    monk_fist,
    ranger_bow,
    ranger_fist,
    redmage_fist,
    redmage_staff,
    redmage_sword,
    thief_knife,
    thief_fist,
    warrior_fist,
    warrior_sword,
    wizard_knife,
    wizard_fist,
    wizard_staff;

    /**
     * Exact, case-sensitive match on the constant name; a null or unknown string throws
     * RuntimeException rather than returning null.
     */
    public static BattleType getBattleType(String optionString) {
        for (BattleType option : BattleType.values()) {
            if (option.name().equals(optionString)) {
                return option;
            }
        }
        throw new RuntimeException("getBattleType() " + optionString + " not recognized");
    }
}
