/*
 * Declares two-way conversion between AchievementsEnum values and their string identifiers.
 */
package com.lanrinia.concordia.services;

import com.lanrinia.concordia.utils.AchievementsEnum;

public interface AchievementMap {
    AchievementsEnum getAchievementEnum(String achievementString);
    String getAchievementString(AchievementsEnum enumVal);
}
