/*
 * Lists the game's achievements and maps each one to display text and an icon name. Titles and
 * descriptions come from Assets.instance.gameStrings, keyed by the constant's name, with
 * descriptions adding a _desc suffix. Two descriptions are instead formatted with live progress
 * counts read from Team, GamePreferences and OptionsPreferences. Icon names switch to a disabled
 * variant until OptionsPreferences reports the achievement as earned.
 */
package com.lanrinia.concordia.utils;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;

/** Enum that represents all achievements in the game */
public enum AchievementsEnum {
    /**
     * GlobalSaveAttributes sizes its achievements array from the number of these constants, so
     * adding or removing one changes the length of that saved array.
     */
    do_we_still_get_to_fight,
    novice_adventurer,
    experienced_adventurer,
    elite_adventurer,
    its_over_9000,
    completist,
    monster_hunter,
    let_there_be_light,
    mirror_mirror,
    who_needs_strength,
    i_love_potions,
    mastered,
    arena_get_started,
    arena_be_done_now,
    waste_of_money,
    warp_cubed,
    accessorize,
    leave_no_stone_untouched;

    /**
     * Gets the achievement's unique title.
     * @param ae The achievement.
     * @return The title.
     */
    public static String getTitle(final AchievementsEnum ae) {
        // Each of the 18 constants has its own branch that uses its exact name as the string key,
        // so a new constant needs a matching branch here and a matching entry in gameStrings.
        if (ae == do_we_still_get_to_fight) {
            return Assets.instance.gameStrings.get("do_we_still_get_to_fight");
        } else if (ae == novice_adventurer) {
            return Assets.instance.gameStrings.get("novice_adventurer");
        } else if (ae == experienced_adventurer) {
            return Assets.instance.gameStrings.get("experienced_adventurer");
        } else if (ae == elite_adventurer) {
            return Assets.instance.gameStrings.get("elite_adventurer");
        } else if (ae == its_over_9000) {
            return Assets.instance.gameStrings.get("its_over_9000");
        } else if (ae == completist) {
            return Assets.instance.gameStrings.get("completist");
        } else if (ae == monster_hunter) {
            return Assets.instance.gameStrings.get("monster_hunter");
        } else if (ae == let_there_be_light) {
            return Assets.instance.gameStrings.get("let_there_be_light");
        } else if (ae == mirror_mirror) {
            return Assets.instance.gameStrings.get("mirror_mirror");
        } else if (ae == who_needs_strength) {
            return Assets.instance.gameStrings.get("who_needs_strength");
        } else if (ae == i_love_potions) {
            return Assets.instance.gameStrings.get("i_love_potions");
        } else if (ae == mastered) {
            return Assets.instance.gameStrings.get("mastered");
        } else if (ae == arena_get_started) {
            return Assets.instance.gameStrings.get("arena_get_started");
        } else if (ae == arena_be_done_now) {
            return Assets.instance.gameStrings.get("arena_be_done_now");
        } else if (ae == waste_of_money) {
            return Assets.instance.gameStrings.get("waste_of_money");
        } else if (ae == warp_cubed) {
            return Assets.instance.gameStrings.get("warp_cubed");
        } else if (ae == accessorize) {
            return Assets.instance.gameStrings.get("accessorize");
        } else if (ae == leave_no_stone_untouched) {
            return Assets.instance.gameStrings.get("leave_no_stone_untouched");
        } else {
            // Every constant is handled above, so only a null argument reaches this throw, and the
            // message then reads "null not recognized".
            throw new RuntimeException("AchievementEnum getTitle, " + ae + " not recognized");
        }
    }

    /**
     * Gets the achievement's description.
     * @param ae The achievement.
     * @return The description.
     */
    public static String getDescription(final AchievementsEnum ae) {
        // Same branch-per-constant layout as getTitle, using the name plus _desc, except
        // accessorize and leave_no_stone_untouched, which format in progress numbers.
        if (ae == do_we_still_get_to_fight) {
            return Assets.instance.gameStrings.get("do_we_still_get_to_fight_desc");
        } else if (ae == novice_adventurer) {
            return Assets.instance.gameStrings.get("novice_adventurer_desc");
        } else if (ae == experienced_adventurer) {
            return Assets.instance.gameStrings.get("experienced_adventurer_desc");
        } else if (ae == elite_adventurer) {
            return Assets.instance.gameStrings.get("elite_adventurer_desc");
        } else if (ae == its_over_9000) {
            return Assets.instance.gameStrings.get("its_over_9000_desc");
        } else if (ae == completist) {
            return Assets.instance.gameStrings.get("completist_desc");
        } else if (ae == monster_hunter) {
            return Assets.instance.gameStrings.get("monster_hunter_desc");
        } else if (ae == let_there_be_light) {
            return Assets.instance.gameStrings.get("let_there_be_light_desc");
        } else if (ae == mirror_mirror) {
            return Assets.instance.gameStrings.get("mirror_mirror_desc");
        } else if (ae == who_needs_strength) {
            return Assets.instance.gameStrings.get("who_needs_strength_desc");
        } else if (ae == i_love_potions) {
            return Assets.instance.gameStrings.get("i_love_potions_desc");
        } else if (ae == mastered) {
            return Assets.instance.gameStrings.get("mastered_desc");
        } else if (ae == arena_get_started) {
            return Assets.instance.gameStrings.get("arena_get_started_desc");
        } else if (ae == arena_be_done_now) {
            return Assets.instance.gameStrings.get("arena_be_done_now_desc");
        } else if (ae == waste_of_money) {
            return Assets.instance.gameStrings.get("waste_of_money_desc");
        } else if (ae == warp_cubed) {
            return Assets.instance.gameStrings.get("warp_cubed_desc");
        } else if (ae == accessorize) {
            // For example, an accessory list of 12 entries gives 10 as the total shown in the
            // description.
            int maxAccessories = Team.instance.accessoriesList.size() - 2; // size - no accessory - none

            int owned = 0;

            // Each list index adds at most one to owned: once if its amount is above zero,
            // otherwise once if any player has that index equipped.
            for (int i = 0; i < Team.instance.accessoriesList.size(); i++) {
                // First see if we have an amount for this
                if (Team.instance.accessoriesList.get(i).getAmount() <= 0) {
                    // If not, we only will get credit if equipped
                    for (int j = 0; j < GamePreferences.instance.players.length; j++) {
                        // A player's accessory is compared as an index into accessoriesList, so
                        // the list order must match the stored player values.
                        if (i == GamePreferences.instance.players[j].getAccessory()) {
                            owned++;
                            // Stops after the first matching player, so an entry equipped by
                            // players 0 and 2 still counts once.
                            break;
                        }
                    }
                } else {
                    owned++;
                }
            }

            // The owned count goes in as the first format argument and the total as the second,
            // both passed as strings.
            return Assets.instance.gameStrings.format("accessorize_desc", String.valueOf(owned), String.valueOf(maxAccessories));
        } else if (ae == leave_no_stone_untouched) {
            // Passes placesChecked and the fixed number 1000 as the two format arguments.
            return Assets.instance.gameStrings.format("leave_no_stone_untouched_desc", OptionsPreferences.instance.globalSaveAttributes.placesChecked, 1000);
        } else {
            // As in getTitle, only a null argument reaches this throw.
            throw new RuntimeException("AchievementEnum getDescription, " + ae + " not recognized");
        }
    }

    /**
     * Gets the Skin icon name for this achievement.
     * @param ae The achievement.
     * @return The icon's name.
     */
    public static String getIconName(final AchievementsEnum ae) {
        // For example, mastered yields "mastered" once earned and "mastered_disabled" before, and
        // that name must exist in the Skin.
        String iconName = ae.name();

        if (!OptionsPreferences.instance.hasAchievement(ae)) {
            iconName += "_disabled";
        }

        return iconName;
    }
}
