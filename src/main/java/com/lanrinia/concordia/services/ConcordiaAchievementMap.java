package com.lanrinia.concordia.services;

import com.lanrinia.concordia.utils.AchievementsEnum;

/**
 * The achievement map both launchers hand to the game: each achievement's identifier is its
 * constant's name, and an unknown identifier maps to null.
 */
public class ConcordiaAchievementMap implements AchievementMap {

    @Override
    public AchievementsEnum getAchievementEnum(String achievementString) {
        for (AchievementsEnum ae : AchievementsEnum.values()) {
            if (ae.name().equals(achievementString)) {
                return ae;
            }
        }
        return null;
    }

    @Override
    public String getAchievementString(AchievementsEnum enumVal) {
        return enumVal.name();
    }
}
