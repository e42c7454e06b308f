/*
 * Enumerates every game level and maps each one to localized display text through the shared
 * Assets.instance.gameStrings table. Declaration order matters: ordinals drive fromInteger, the
 * natural sort order used before building tables, and the cutoff that keeps every level up to and
 * including world out of warp lists. toString gives each level a place name. toWarpString names
 * only warp destinations and returns an empty string for the rest, and both table builders drop
 * any row whose label comes out empty. Each built row gets a TableClickListener holding its
 * position among the visible rows, and level rows are named with the level's ordinal, which
 * fromInteger can turn back into the level.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.inventory.TableClickListener;
import com.lanrinia.concordia.mvc.MapUi;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Constants are grouped by locale, but the code depends only on their order. Inserting, removing
 * or moving a constant shifts the ordinal of every later one. That changes what fromInteger
 * returns for a stored number, the order of rows in both table builders and the ordinal strings
 * written as row names. Many constants are variants of one place, such as the _restored, _defeated
 * or numbered rooms, and share a display string with the base level.
 */
public enum LevelEnum {

    /*=====================================
     * DALE (and dungeons associated to this locale)
     *=====================================*/
    dale, dale_inn1, dale_inn2, dale_shop, dale_west1, dale_west2, dale_east_a, dale_east_b, dale_home,

    /**
     * These intro levels, like the Dale levels above them and world itself, have ordinals no
     * greater than world's, so both warp-table builders drop them whatever toWarpString returns.
     * dale, for example, has a warp name in toWarpString but fails the ordinal test before that
     * name is ever read.
     */
    acharel_intro_east,
    acharel_intro_top,
    rayand_intro,
    rayand_intro_flashback,
    ship_intro,

    /*=====================================
     * SOROST (and dungeons associated to this locale)
     *=====================================*/
    world,
    /**
     * From sorost onward every constant has an ordinal above world's, which is the first condition
     * a level must meet to get a warp-table row.
     */
    sorost, sorost_north1, sorost_north2, sorost_north3, sorost_outpost, sorost_pub, sorost_shack,
    sorost_shop, sorost_alley, sorost_inn, sorost_castle, sorost_castle_bedroom, sorost_castle_dining,
    sorost_castle_hall, sorost_castle_king, sorost_castle_library, sorost_castle_main, sorost_gate_east,

    /*=====================================
     * MUTAPA (and dungeons associated to this locale)
     *=====================================*/
    mutapa_boss, mutapa_f1, mutapa_f2, mutapa_samuel, mutapa_no_samuel,

    /*=====================================
     * DACIA (and dungeons associated to this locale)
     *=====================================*/
    dacia_b1, dacia_b2, dacia_b2a, dacia_b2b, dacia_b2c, dacia_boss,
    /**
     * All dacia_b*, dacia_c* and dacia_t* levels display the same dacia_forest string. Only
     * dacia_e1, dacia_e2 and dacia_boss get their own names, and of these only the two e levels
     * are warp destinations.
     */
    dacia_c1, dacia_c2, dacia_c3, dacia_c4,
    dacia_e1, dacia_e2, dacia_t1, dacia_t2,

    /*=====================================
     * VIERA (and dungeons associated to this locale)
     *=====================================*/
    viera, viera_room, viera_room_back, viera_inn,
    /**
     * viera_west_a and viera_west_b both display the viera_west string, so two rooms show one
     * name.
     */
    viera_shop, viera_west_a, viera_west_b,

    /*=====================================
     * SOROST CASTLE PLAIN (and dungeons associated to this locale)
     *=====================================*/
    sorost_castle_king2, sorost_gate_west1, sorost_gate_west2,

    /*=====================================
     * CHAMPA (and dungeons associated to this locale)
     *=====================================*/
    champa, champa_inn, champa_shop, champa_pub, champa_pub_back, champa_bait,

    /*=====================================
     * SEVANNA (and dungeons associated to this locale)
     *=====================================*/
    sevanna, sevanna_r1, sevanna_r2, sevanna_r3, sevanna_r4, sevanna_r5, sevanna_r6,
    /**
     * The nine numbered Sevanna rooms and sevanna_room all display the sevanna_room string.
     * sevanna_b2_defeated uses the same string as sevanna_b2, so these variants carry identical
     * labels.
     */
    sevanna_r7, sevanna_r8, sevanna_r9, sevanna_b1, sevanna_b2, sevanna_b2_defeated,
    sevanna_boss, sevanna_room, sevanna_inn,

    /*=====================================
     * BRAVELLA (and dungeons associated to this locale)
     *=====================================*/
    bravella, bravella_inn, bravella_west, bravella_courtyard, bravella_palace,

    /*=====================================
     * KULON (and dungeons associated to this locale)
     *=====================================*/

    kulon, kulon_inside, mount_vespa_f1, mount_vespa_f2, mount_vespa_f3,
    /**
     * The boss and no-boss versions of the fifth floor share the mount_vespa_f5 name. Only
     * mount_vespa_f1 is a warp destination, and its warp label is the general mount_vespa string
     * rather than the floor name toString uses.
     */
    mount_vespa_f4, mount_vespa_f5_boss, mount_vespa_f5_noboss,
    mount_vespa_f5_treasure,

    /*=====================================
     * BERALITH CAVES (and dungeons associated to this locale)
     *=====================================*/
    beralith_outside, beralith_b1, beralith_b2_a, beralith_b2_b, beralith_b2_c, beralith_b2_d, beralith_b2_e,
    /**
     * The five beralith_b2 letter variants share the beralith_b2 name, while the four b2 rooms
     * each have their own. beralith_outside is the only warp entry for the caves.
     */
    beralith_b2_room1, beralith_b2_room2, beralith_b2_room3, beralith_b2_room4, beralith_b3, beralith_boss,

    /*=====================================
     * LIRALIND (and dungeons associated to this locale)
     *=====================================*/
    liralind_1, liralind_2, liralind_2_treasure, liralind_3, liralind_4,

    /*=====================================
     * KARI (and dungeons associated to this locale)
     *=====================================*/
    kari, kari_inn, kari_shop, kari_new, kari_room_front, kari_room_back, kari_underground, kari_underground_b2,

    /*=====================================
     * NIM (and dungeons associated to this locale)
     *=====================================*/
    nim, nim_gate, nim_trinkets, nim_inn_east, nim_inn_north_f1, nim_inn_north_f2, nim_shop, nim_west,
    /**
     * nim_warehouse displays the nim_alley2 string, so in text it looks like the second alley.
     */
    nim_alley1, nim_alley2, nim_warehouse,

    /*=====================================
     * ABRAM HOUSE (and dungeons associated to this locale)
     *=====================================*/
    abrams_house_main, abrams_house_main_sara, abrams_house_outside, abrams_house_east,
    /**
     * abrams_house_main_sara shows the same name as abrams_house_main. Only abrams_house_outside
     * is a warp target, under a different key from its toString name.
     */
    abrams_house_west_hall, abrams_house_back,

    /*=====================================
     * GARAMOND (and dungeons associated to this locale)
     *=====================================*/
    garamond, garamond_barracks, garamond_infirmary, garamond_king, garamond_king_caught, garamond_king_secret,
    /**
     * garamond's toString key is garamond_outside while its warp key is garamond, so the same
     * level can read differently in a map list and elsewhere. garamond_prison_main and
     * garamond_hall_boss borrow the main and hall_main names.
     */
    garamond_main, garamond_prison_main, garamond_prison_cells, garamond_prison_hallway, garamond_prison_puzzle,
    garamond_prison_infirmary, garamond_hall_boss, garamond_hall_main,

    /*=====================================
     * NIACIA (and dungeons associated to this locale)
     *=====================================*/
    niacia, niacia_inn, niacia_room, niacia_underground1, niacia_underground2,

    /*=====================================
     * RAYAND CASTLE (and dungeons associated to this locale)
     *=====================================*/
    rayand_underground_entrance, rayand_storage_main, rayand_storage1, rayand_storage2,
    /**
     * rayand_gate is the single warp entry for the castle grounds and uses the plain rayand
     * string. rayand_port and rayand_port_restored are both separate warp entries with the same
     * label.
     */
    rayand_gate, rayand_gate_path, rayand_inside_main, rayand_outside_main, rayand_king,
    rayand_tower_left, rayand_tower_left2, rayand_bedroom_left, rayand_tower_right,
    rayand_tower_right2, rayand_bedroom_right, rayand_shop, rayand_port, rayand_port_restored,

    /*=====================================
     * ACHAREL (and dungeons associated to this locale)
     *=====================================*/
    acharel_west_outside_a, acharel_west_inside, acharel_west_outside_b,
    acharel_east, acharel_east_inside,

    /*=====================================
     * DEMON KINGDOM
     *=====================================*/
    demon_overworld,
    demon_inn,
    /**
     * The open and closed main halls share one display name and one warp name. Their ordinals sort
     * next to each other, so when both are passed to createWarpTable their rows appear adjacent
     * with identical text.
     */
    demon_castle_main_open, demon_castle_main_closed, demon_castle_main_back,
    demon_castle_f2_inside, demon_castle_f2_outside,
    demon_castle_f3_inside, demon_castle_f3_outside,
    demon_castle_f4_inside, demon_castle_f4_outside,
    demon_castle_f5_inside, demon_castle_f5_outside,
    demon_castle_f6_inside, demon_castle_f6_outside,
    demon_castle_f7_boss,

    /*=====================================
     * DALE-RESTORED
     *=====================================*/
    dale_destroyed_outside, dale_destroyed_rebel,
    /**
     * dale_destroyed_outside and dale_restored both warp under the dale string, so a list holding
     * both shows two rows labelled alike. They can only be told apart by their ordinal row names.
     */
    dale_underground_passage1, dale_underground_passage2,
    dale_restored, dale_shop_restored, dale_inn1_restored, dale_inn2_restored,
    dale_west1_restored, dale_west2_restored, dale_east_a_restored,
    dale_east_b_restored, dale_home_restored,

    /*=====================================
     * ARENA-ENTRANCE
     *=====================================*/
    arena_entrance_closed, arena_entrance, arena_inside,

    /*=====================================
     * LONELY-ISLE
     *=====================================*/
    lonely_isle_b1, lonely_isle_b2, lonely_isle_boss,

    /*=====================================
     * CAVE OF CONCORD
     *=====================================*/
    cave_of_concord_entrance,

    /*=====================================
     * CUTSCENE
     *=====================================*/
    dacia_demon_custscene,
    /**
     * All six cutscene constants display the ending_cutscene string in toString and have no warp
     * name, so the builders always skip them.
     */
    mount_vespa_demon_cutscene,
    beralith_demon_cutscene,
    acharel_demon_cutscene,
    demon_overworld_demon_cutscene,
    ending_cutscene,

    /*=====================================
     * MISC
     *=====================================*/
    kari_underground_b2_saved
    ;

    /**
     * The fully qualified class name, used as the log tag by every Gdx.app.log call in this enum.
     */
    public static final String TAG = LevelEnum.class.getName();

    /**
     * Inverse of ordinal(): maps a stored number back to the level declared at that position. For
     * example 0 gives dale, the first constant. The result is only stable while the declaration
     * order stays unchanged.
     */
    public static LevelEnum fromInteger(int n) {
        // Only the upper bound is tested. A negative n passes this check and then fails at the
        // array index with ArrayIndexOutOfBoundsException instead of this message.
        if(n >= values().length) {
            throw new RuntimeException("ordinal " + n + " not within LevelEnum bounds; length=" + values().length);
        }
        // values() returns a fresh copy of the constants array on each call, so this method and
        // the bound check above each allocate one.
        return LevelEnum.values()[n];
    }

    /**
     * Linear scan over all constants that compares the argument with each constant's declared
     * name, ignoring case, and returns the first match. For example "Sorost_Pub" resolves to
     * sorost_pub. The localized toString text is not accepted here; only the identifier spelling
     * works.
     */
    public static LevelEnum fromName(String name) {
        for(LevelEnum level : values()) {
            // The argument is the receiver of equalsIgnoreCase, so a null name throws
            // NullPointerException on the first iteration rather than reaching the exception
            // below.
            if(name.equalsIgnoreCase(level.name())) {
                return level;
            }
        }
        // An unrecognized name ends in IndexOutOfBoundsException rather than null, so callers that
        // want a fallback must catch it.
        throw new IndexOutOfBoundsException("level " + name + " not a recognized LevelEnum name");
    }

    /**
     * Overrides the enum default, so string concatenation, logging and list printing show the
     * localized place name instead of the constant identifier. It works by comparing this against
     * each constant in turn and looking up a fixed key in Assets.instance.gameStrings on every
     * call, so that table must be loaded before any level is printed. Each declared constant has a
     * branch below, and several map to a shared key.
     */
    @Override
    public String toString() {
        // Identity comparison is enough because enum constants are singletons. The order of these
        // checks does not affect the result, since each constant appears in one branch only.
        if(this == dale) { return Assets.instance.gameStrings.get("dale"); }
        if(this == dale_inn1) { return Assets.instance.gameStrings.get("dale_inn_f1"); }
        if(this == dale_inn2) { return Assets.instance.gameStrings.get("dale_inn_f2"); }
        if(this == dale_shop) { return Assets.instance.gameStrings.get("dale_shop"); }
        if(this == dale_west1) { return Assets.instance.gameStrings.get("dale_west1"); }
        if(this == dale_west2) { return Assets.instance.gameStrings.get("dale_west2"); }
        if(this == dale_east_a) { return Assets.instance.gameStrings.get("dale_east_a"); }
        if(this == dale_east_b) { return Assets.instance.gameStrings.get("dale_east_b"); }
        if(this == dale_home) { return Assets.instance.gameStrings.get("dale_home"); }

        if(this == world) { return Assets.instance.gameStrings.get("world"); }

        if(this == acharel_intro_east) { return Assets.instance.gameStrings.get("acharel_east"); }
        if(this == acharel_intro_top) { return Assets.instance.gameStrings.get("acharel_top"); }
        if(this == rayand_intro) { return Assets.instance.gameStrings.get("rayand_king"); }
        // The flashback level deliberately borrows the question_marks string, so its displayed
        // name is a placeholder text rather than a location name.
        if(this == rayand_intro_flashback) { return Assets.instance.gameStrings.get("question_marks"); }
        if(this == ship_intro) { return Assets.instance.gameStrings.get("ship_intro"); }

        if(this == sorost) { return Assets.instance.gameStrings.get("sorost"); }
        if(this == sorost_north1) { return Assets.instance.gameStrings.get("sorost_north1"); }
        if(this == sorost_north2) { return Assets.instance.gameStrings.get("sorost_north2"); }
        if(this == sorost_north3) { return Assets.instance.gameStrings.get("sorost_north3"); }
        if(this == sorost_outpost) { return Assets.instance.gameStrings.get("sorost_outpost"); }
        if(this == sorost_pub) { return Assets.instance.gameStrings.get("sorost_pub"); }
        if(this == sorost_shack) { return Assets.instance.gameStrings.get("sorost_shack"); }
        if(this == sorost_shop) { return Assets.instance.gameStrings.get("sorost_shop"); }
        if(this == sorost_alley) { return Assets.instance.gameStrings.get("sorost_alley"); }
        if(this == sorost_inn) { return Assets.instance.gameStrings.get("sorost_inn"); }
        if(this == sorost_castle) { return Assets.instance.gameStrings.get("sorost_castle"); }
        if(this == sorost_castle_bedroom) { return Assets.instance.gameStrings.get("sorost_castle_bedroom"); }
        if(this == sorost_castle_dining) { return Assets.instance.gameStrings.get("sorost_castle_dining"); }
        if(this == sorost_castle_hall) { return Assets.instance.gameStrings.get("sorost_castle_hall"); }
        if(this == sorost_castle_king) { return Assets.instance.gameStrings.get("sorost_castle_king"); }
        if(this == sorost_castle_library) { return Assets.instance.gameStrings.get("sorost_castle_library"); }
        if(this == sorost_castle_main) { return Assets.instance.gameStrings.get("sorost_castle_main"); }
        if(this == sorost_gate_east) { return Assets.instance.gameStrings.get("sorost_gate_east"); }

        if(this == mutapa_f1) { return Assets.instance.gameStrings.get("mutapa_f1"); }
        if(this == mutapa_f2) { return Assets.instance.gameStrings.get("mutapa_f2"); }
        if(this == mutapa_boss) { return Assets.instance.gameStrings.get("mutapa_boss"); }
        if(this == mutapa_samuel) { return Assets.instance.gameStrings.get("mutapa_samuel"); }
        // mutapa_no_samuel shows the same name as mutapa_samuel, so the two story states of the
        // room read alike.
        if(this == mutapa_no_samuel) { return Assets.instance.gameStrings.get("mutapa_samuel"); }

        // The second king's-room level and both west gates reuse the names of their earlier
        // counterparts.
        if(this == sorost_castle_king2) { return Assets.instance.gameStrings.get("sorost_castle_king"); }
        if(this == sorost_gate_west1) { return Assets.instance.gameStrings.get("sorost_gate_west"); }
        if(this == sorost_gate_west2) { return Assets.instance.gameStrings.get("sorost_gate_west"); }

        if(this == dacia_b1) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_b2) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_b2a) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_b2b) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_b2c) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_boss) { return Assets.instance.gameStrings.get("dacia_boss"); }
        if(this == dacia_c1) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_c2) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_c3) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_c4) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_e1) { return Assets.instance.gameStrings.get("dacia_west"); }
        if(this == dacia_e2) { return Assets.instance.gameStrings.get("dacia_east"); }
        if(this == dacia_t1) { return Assets.instance.gameStrings.get("dacia_forest"); }
        if(this == dacia_t2) { return Assets.instance.gameStrings.get("dacia_forest"); }

        if(this == viera) { return Assets.instance.gameStrings.get("viera"); }
        if(this == viera_room) { return Assets.instance.gameStrings.get("viera_room"); }
        if(this == viera_room_back) { return Assets.instance.gameStrings.get("viera_room_back"); }
        if(this == viera_inn) { return Assets.instance.gameStrings.get("viera_inn"); }
        if(this == viera_shop) { return Assets.instance.gameStrings.get("viera_shop"); }
        if(this == viera_west_a) { return Assets.instance.gameStrings.get("viera_west"); }
        if(this == viera_west_b) { return Assets.instance.gameStrings.get("viera_west"); }

        if(this == champa) { return Assets.instance.gameStrings.get("champa"); }
        if(this == champa_inn) { return Assets.instance.gameStrings.get("champa_inn"); }
        if(this == champa_shop) { return Assets.instance.gameStrings.get("champa_shop"); }
        if(this == champa_pub) { return Assets.instance.gameStrings.get("champa_pub"); }
        if(this == champa_pub_back) { return Assets.instance.gameStrings.get("champa_pub_back"); }
        if(this == champa_bait) { return Assets.instance.gameStrings.get("champa_bait"); }

        if(this == sevanna) { return Assets.instance.gameStrings.get("sevanna"); }
        if(this == sevanna_r1) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r2) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r3) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r4) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r5) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r6) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r7) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r8) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_r9) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_b1) { return Assets.instance.gameStrings.get("sevanna_b1"); }
        if(this == sevanna_b2) { return Assets.instance.gameStrings.get("sevanna_b2"); }
        if(this == sevanna_b2_defeated) { return Assets.instance.gameStrings.get("sevanna_b2"); }
        if(this == sevanna_boss) { return Assets.instance.gameStrings.get("sevanna_boss"); }
        if(this == sevanna_room) { return Assets.instance.gameStrings.get("sevanna_room"); }
        if(this == sevanna_inn) { return Assets.instance.gameStrings.get("sevanna_inn"); }

        if(this == bravella) { return Assets.instance.gameStrings.get("bravella"); }
        if(this == bravella_inn) { return Assets.instance.gameStrings.get("bravella_inn"); }
        if(this == bravella_west) { return Assets.instance.gameStrings.get("bravella_west"); }
        if(this == bravella_courtyard) { return Assets.instance.gameStrings.get("bravella_courtyard"); }
        if(this == bravella_palace) { return Assets.instance.gameStrings.get("bravella_palace"); }


        if(this == kulon) { return Assets.instance.gameStrings.get("kulon"); }
        if(this == kulon_inside) { return Assets.instance.gameStrings.get("kulon_inside"); }
        if(this == mount_vespa_f1) { return Assets.instance.gameStrings.get("mount_vespa_f1"); }
        if(this == mount_vespa_f2) { return Assets.instance.gameStrings.get("mount_vespa_f2"); }
        if(this == mount_vespa_f3) { return Assets.instance.gameStrings.get("mount_vespa_f3"); }
        if(this == mount_vespa_f4) { return Assets.instance.gameStrings.get("mount_vespa_f4"); }
        if(this == mount_vespa_f5_boss) { return Assets.instance.gameStrings.get("mount_vespa_f5"); }
        if(this == mount_vespa_f5_noboss) { return Assets.instance.gameStrings.get("mount_vespa_f5"); }
        if(this == mount_vespa_f5_treasure) { return Assets.instance.gameStrings.get("mount_vespa_treasure"); }

        if(this == beralith_outside) { return Assets.instance.gameStrings.get("beralith"); }
        if(this == beralith_b1) { return Assets.instance.gameStrings.get("beralith_b1"); }
        if(this == beralith_b2_a) { return Assets.instance.gameStrings.get("beralith_b2"); }
        if(this == beralith_b2_b) { return Assets.instance.gameStrings.get("beralith_b2"); }
        if(this == beralith_b2_c) { return Assets.instance.gameStrings.get("beralith_b2"); }
        if(this == beralith_b2_d) { return Assets.instance.gameStrings.get("beralith_b2"); }
        if(this == beralith_b2_e) { return Assets.instance.gameStrings.get("beralith_b2"); }
        if(this == beralith_b2_room1) { return Assets.instance.gameStrings.get("beralith_b2_room1"); }
        if(this == beralith_b2_room2) { return Assets.instance.gameStrings.get("beralith_b2_room2"); }
        if(this == beralith_b2_room3) { return Assets.instance.gameStrings.get("beralith_b2_room3"); }
        if(this == beralith_b2_room4) { return Assets.instance.gameStrings.get("beralith_b2_room4"); }
        if(this == beralith_b3) { return Assets.instance.gameStrings.get("beralith_b3"); }
        if(this == beralith_boss) { return Assets.instance.gameStrings.get("beralith_boss"); }

        // The outermost Liralind levels use direction keys, south for liralind_1 and north for
        // liralind_4, while the middle ones keep numbered keys. liralind_2_treasure borrows
        // liralind_2's name.
        if(this == liralind_1) { return Assets.instance.gameStrings.get("liralind_south"); }
        if(this == liralind_2) { return Assets.instance.gameStrings.get("liralind_2"); }
        if(this == liralind_2_treasure) { return Assets.instance.gameStrings.get("liralind_2"); }
        if(this == liralind_3) { return Assets.instance.gameStrings.get("liralind_3"); }
        if(this == liralind_4) { return Assets.instance.gameStrings.get("liralind_north"); }

        if(this == kari) { return Assets.instance.gameStrings.get("kari"); }
        if(this == kari_inn) { return Assets.instance.gameStrings.get("kari_inn"); }
        if(this == kari_shop) { return Assets.instance.gameStrings.get("kari_shop"); }

        if(this == nim) { return Assets.instance.gameStrings.get("nim"); }
        if(this == nim_gate) { return Assets.instance.gameStrings.get("nim_gate"); }
        if(this == nim_trinkets) { return Assets.instance.gameStrings.get("nim_trinkets"); }
        if(this == nim_inn_east) { return Assets.instance.gameStrings.get("nim_inn_east"); }
        if(this == nim_inn_north_f1) { return Assets.instance.gameStrings.get("nim_inn_north_f1"); }
        if(this == nim_inn_north_f2) { return Assets.instance.gameStrings.get("nim_inn_north_f2"); }
        if(this == nim_shop) { return Assets.instance.gameStrings.get("nim_shop"); }
        if(this == nim_west) { return Assets.instance.gameStrings.get("nim_west"); }
        if(this == nim_alley1) { return Assets.instance.gameStrings.get("nim_alley1"); }
        if(this == nim_alley2) { return Assets.instance.gameStrings.get("nim_alley2"); }
        if(this == nim_warehouse) { return Assets.instance.gameStrings.get("nim_alley2"); }

        if(this == abrams_house_main) { return Assets.instance.gameStrings.get("abrams_house_main"); }
        if(this == abrams_house_main_sara) { return Assets.instance.gameStrings.get("abrams_house_main"); }
        if(this == abrams_house_outside) { return Assets.instance.gameStrings.get("abrams_house_outside"); }
        if(this == abrams_house_east) { return Assets.instance.gameStrings.get("abrams_house_east"); }
        if(this == abrams_house_west_hall) { return Assets.instance.gameStrings.get("abrams_house_west_hall"); }
        if(this == abrams_house_back) { return Assets.instance.gameStrings.get("abrams_house_back"); }

        if(this == garamond) { return Assets.instance.gameStrings.get("garamond_outside"); }
        if(this == garamond_barracks) { return Assets.instance.gameStrings.get("garamond_barracks"); }
        if(this == garamond_infirmary) { return Assets.instance.gameStrings.get("garamond_infirmary"); }
        if(this == garamond_king) { return Assets.instance.gameStrings.get("garamond_king"); }
        if(this == garamond_king_caught) { return Assets.instance.gameStrings.get("garamond_king"); }
        if(this == garamond_king_secret) { return Assets.instance.gameStrings.get("garamond_king_secret"); }
        if(this == garamond_main) { return Assets.instance.gameStrings.get("garamond_main"); }
        if(this == garamond_prison_main) { return Assets.instance.gameStrings.get("garamond_main"); }
        if(this == garamond_prison_cells) { return Assets.instance.gameStrings.get("garamond_prison_cells"); }
        if(this == garamond_prison_hallway) { return Assets.instance.gameStrings.get("garamond_prison_hallway"); }
        if(this == garamond_prison_puzzle) { return Assets.instance.gameStrings.get("garamond_prison_puzzle"); }
        if(this == garamond_prison_infirmary) { return Assets.instance.gameStrings.get("garamond_prison_infirmary"); }
        if(this == garamond_hall_boss) { return Assets.instance.gameStrings.get("garamond_hall_main"); }
        if(this == garamond_hall_main) { return Assets.instance.gameStrings.get("garamond_hall_main"); }

        if(this == niacia) { return Assets.instance.gameStrings.get("niacia"); }
        if(this == niacia_inn) { return Assets.instance.gameStrings.get("niacia_inn"); }
        if(this == niacia_room) { return Assets.instance.gameStrings.get("niacia_room"); }
        if(this == niacia_underground1) { return Assets.instance.gameStrings.get("niacia_underground"); }
        if(this == niacia_underground2) { return Assets.instance.gameStrings.get("niacia_underground"); }

        if(this == dale_destroyed_outside) { return Assets.instance.gameStrings.get("dale_destroyed_outside"); }
        if(this == dale_destroyed_rebel) { return Assets.instance.gameStrings.get("dale_destroyed_rebel"); }
        if(this == dale_underground_passage1) { return Assets.instance.gameStrings.get("dale_underground_passage"); }
        if(this == dale_underground_passage2) { return Assets.instance.gameStrings.get("dale_underground_passage"); }

        if(this == rayand_underground_entrance) { return Assets.instance.gameStrings.get("rayand_underground_entrance"); }
        if(this == rayand_storage_main) { return Assets.instance.gameStrings.get("rayand_storage_main"); }
        if(this == rayand_storage1) { return Assets.instance.gameStrings.get("rayand_storage1"); }
        if(this == rayand_storage2) { return Assets.instance.gameStrings.get("rayand_storage2"); }
        if(this == rayand_gate) { return Assets.instance.gameStrings.get("rayand_gate"); }
        if(this == rayand_gate_path) { return Assets.instance.gameStrings.get("rayand_gate_path"); }
        if(this == rayand_inside_main) { return Assets.instance.gameStrings.get("rayand_inside_main"); }
        if(this == rayand_outside_main) { return Assets.instance.gameStrings.get("rayand_outside_main"); }
        if(this == rayand_king) { return Assets.instance.gameStrings.get("rayand_king"); }
        if(this == rayand_tower_left) { return Assets.instance.gameStrings.get("rayand_tower_left"); }
        if(this == rayand_tower_left2) { return Assets.instance.gameStrings.get("rayand_tower_left2"); }
        if(this == rayand_bedroom_left) { return Assets.instance.gameStrings.get("rayand_bedroom_left"); }
        if(this == rayand_tower_right) { return Assets.instance.gameStrings.get("rayand_tower_right"); }
        if(this == rayand_tower_right2) { return Assets.instance.gameStrings.get("rayand_tower_right2"); }
        if(this == rayand_bedroom_right) { return Assets.instance.gameStrings.get("rayand_bedroom_right"); }
        if(this == rayand_shop) { return Assets.instance.gameStrings.get("rayand_shop"); }
        if(this == rayand_port) { return Assets.instance.gameStrings.get("rayand_port"); }
        if(this == rayand_port_restored) { return Assets.instance.gameStrings.get("rayand_port"); }

        if(this == acharel_west_outside_a) { return Assets.instance.gameStrings.get("acharel_west_outside_a"); }
        if(this == acharel_west_inside) { return Assets.instance.gameStrings.get("acharel_west_inside"); }
        if(this == acharel_west_outside_b) { return Assets.instance.gameStrings.get("acharel_west_outside_b"); }
        if(this == acharel_east) { return Assets.instance.gameStrings.get("acharel_east"); }
        if(this == acharel_east_inside) { return Assets.instance.gameStrings.get("acharel_east_inside"); }

        if(this == demon_overworld) { return Assets.instance.gameStrings.get("demon_overworld"); }
        if(this == demon_inn) { return Assets.instance.gameStrings.get("demon_inn"); }
        if(this == demon_castle_main_open) { return Assets.instance.gameStrings.get("demon_castle_main"); }
        if(this == demon_castle_main_closed) { return Assets.instance.gameStrings.get("demon_castle_main"); }
        if(this == demon_castle_main_back) { return Assets.instance.gameStrings.get("demon_castle_main_back"); }
        if(this == demon_castle_f2_inside) { return Assets.instance.gameStrings.get("demon_castle_f2_inside"); }
        if(this == demon_castle_f2_outside) { return Assets.instance.gameStrings.get("demon_castle_f2_outside"); }
        if(this == demon_castle_f3_inside) { return Assets.instance.gameStrings.get("demon_castle_f3_inside"); }
        if(this == demon_castle_f3_outside) { return Assets.instance.gameStrings.get("demon_castle_f3_outside"); }
        if(this == demon_castle_f4_inside) { return Assets.instance.gameStrings.get("demon_castle_f4_inside"); }
        if(this == demon_castle_f4_outside) { return Assets.instance.gameStrings.get("demon_castle_f4_outside"); }
        if(this == demon_castle_f5_inside) { return Assets.instance.gameStrings.get("demon_castle_f5_inside"); }
        if(this == demon_castle_f5_outside) { return Assets.instance.gameStrings.get("demon_castle_f5_outside"); }
        if(this == demon_castle_f6_inside) { return Assets.instance.gameStrings.get("demon_castle_f6_inside"); }
        if(this == demon_castle_f6_outside) { return Assets.instance.gameStrings.get("demon_castle_f6_outside"); }
        if(this == demon_castle_f7_boss) { return Assets.instance.gameStrings.get("demon_castle_boss"); }

        // Each restored Dale level maps to the same key as its original, for example
        // dale_inn1_restored to dale_inn_f1, so both story states display identically.
        if(this == dale_restored) { return Assets.instance.gameStrings.get("dale"); }
        if(this == dale_shop_restored) { return Assets.instance.gameStrings.get("dale_shop"); }
        if(this == dale_inn1_restored) { return Assets.instance.gameStrings.get("dale_inn_f1"); }
        if(this == dale_inn2_restored) { return Assets.instance.gameStrings.get("dale_inn_f2"); }
        if(this == dale_west1_restored) { return Assets.instance.gameStrings.get("dale_west1"); }
        if(this == dale_west2_restored) { return Assets.instance.gameStrings.get("dale_west2"); }
        if(this == dale_east_a_restored) { return Assets.instance.gameStrings.get("dale_east_a"); }
        if(this == dale_east_b_restored) { return Assets.instance.gameStrings.get("dale_east_b"); }
        if(this == dale_home_restored) { return Assets.instance.gameStrings.get("dale_home"); }

        // kari_new reads as plain kari, and kari_underground maps to a key ending in b1 even
        // though the constant has no floor suffix.
        if(this == kari_new) { return Assets.instance.gameStrings.get("kari"); }
        if(this == kari_room_front) { return Assets.instance.gameStrings.get("kari_room_front"); }
        if(this == kari_room_back) { return Assets.instance.gameStrings.get("kari_room_back"); }
        if(this == kari_underground) { return Assets.instance.gameStrings.get("kari_underground_b1"); }
        if(this == kari_underground_b2) { return Assets.instance.gameStrings.get("kari_underground_b2"); }

        if(this == arena_entrance) { return Assets.instance.gameStrings.get("arena_entrance"); }
        if(this == arena_entrance_closed) { return Assets.instance.gameStrings.get("arena_entrance"); }
        if(this == arena_inside) { return Assets.instance.gameStrings.get("arena_inside"); }

        if(this == lonely_isle_b1) { return Assets.instance.gameStrings.get("lonely_isle_b1"); }
        if(this == lonely_isle_b2) { return Assets.instance.gameStrings.get("lonely_isle_b2"); }
        if(this == lonely_isle_boss) { return Assets.instance.gameStrings.get("lonely_isle_boss"); }

        if(this == cave_of_concord_entrance) { return Assets.instance.gameStrings.get("cave_of_concord_entrance"); }

        // Every cutscene constant, including those named after other places, resolves to the
        // ending_cutscene string.
        if(this == dacia_demon_custscene) { return Assets.instance.gameStrings.get("ending_cutscene"); }
        if(this == mount_vespa_demon_cutscene) { return Assets.instance.gameStrings.get("ending_cutscene"); }
        if(this == beralith_demon_cutscene) { return Assets.instance.gameStrings.get("ending_cutscene"); }
        if(this == acharel_demon_cutscene) { return Assets.instance.gameStrings.get("ending_cutscene"); }
        if(this == demon_overworld_demon_cutscene) { return Assets.instance.gameStrings.get("ending_cutscene"); }
        if(this == ending_cutscene) { return Assets.instance.gameStrings.get("ending_cutscene"); }

        if(this == kari_underground_b2_saved) { return Assets.instance.gameStrings.get("kari_underground_b2"); }

        // Reached only by a constant that has no branch above, so a newly added level displays as
        // an empty string until it gets one.
        return "";
    }

    /**
     * Unlike toString(), this only names places that can be warped to.
     * @return the warp name, or an empty string
     */
    public String toWarpString() {
        // Logs the ordinal and identifier on every call. Both table builders call this once per
        // candidate level, so each shown or skipped row leaves one log line.
        Gdx.app.log(TAG, "toWarpString: " + this.ordinal() + "::" + this.name());
        // The switch lists only warp destinations, and the keys often differ from the toString
        // keys, for example mutapa_f1 reads mutapa_mines here. Any constant not listed falls
        // through to the empty string, which the builders treat as not warpable.
        switch (this) {
            case dale: return Assets.instance.gameStrings.get("dale");
            case sorost: return Assets.instance.gameStrings.get("sorost");
            case sorost_gate_east: return Assets.instance.gameStrings.get("sorost_gate_east");
            case mutapa_f1: return Assets.instance.gameStrings.get("mutapa_mines");
            case dacia_e1: return Assets.instance.gameStrings.get("dacia_west");
            case dacia_e2: return Assets.instance.gameStrings.get("dacia_east");
            case viera: return Assets.instance.gameStrings.get("viera");
            case sorost_gate_west1: return Assets.instance.gameStrings.get("sorost_gate_west");
            case sorost_gate_west2: return Assets.instance.gameStrings.get("sorost_gate_west");
            case champa: return Assets.instance.gameStrings.get("champa");
            case sevanna: return Assets.instance.gameStrings.get("sevanna");
            case bravella: return Assets.instance.gameStrings.get("bravella");
            case kulon: return Assets.instance.gameStrings.get("kulon");
            case mount_vespa_f1: return Assets.instance.gameStrings.get("mount_vespa");
            case beralith_outside: return Assets.instance.gameStrings.get("beralith");
            case liralind_1: return Assets.instance.gameStrings.get("liralind_south");
            case liralind_4: return Assets.instance.gameStrings.get("liralind_north");
            case kari: return Assets.instance.gameStrings.get("kari");
            case nim: return Assets.instance.gameStrings.get("nim");
            case abrams_house_outside: return Assets.instance.gameStrings.get("abram_saras_house");
            case garamond: return Assets.instance.gameStrings.get("garamond");
            case niacia: return Assets.instance.gameStrings.get("niacia");
            // The destroyed and restored Dale exteriors both warp under the dale string, matching
            // the original dale entry.
            case dale_destroyed_outside: return Assets.instance.gameStrings.get("dale");
            case rayand_gate: return Assets.instance.gameStrings.get("rayand");
            case acharel_west_outside_a: return Assets.instance.gameStrings.get("acharel_west");
            case acharel_east: return Assets.instance.gameStrings.get("acharel_east");
            case demon_overworld: return Assets.instance.gameStrings.get("demon_overworld");
            case demon_inn: return Assets.instance.gameStrings.get("demon_inn");
            // Both demon castle hall states carry the demon_castle label. createMiniWarpTable
            // never shows them because their names start with demon, so they appear only in
            // createWarpTable.
            case demon_castle_main_closed: return Assets.instance.gameStrings.get("demon_castle");
            case demon_castle_main_open: return Assets.instance.gameStrings.get("demon_castle");
            case dale_restored: return Assets.instance.gameStrings.get("dale");
            case rayand_port: return Assets.instance.gameStrings.get("rayand_port");
            case rayand_port_restored: return Assets.instance.gameStrings.get("rayand_port");
            case lonely_isle_b1: return Assets.instance.gameStrings.get("lonely_isle");
            case kari_new: return Assets.instance.gameStrings.get("kari");
            case arena_entrance: return Assets.instance.gameStrings.get("arena");
            case arena_entrance_closed: return Assets.instance.gameStrings.get("arena");
            case cave_of_concord_entrance: return Assets.instance.gameStrings.get("cave_of_concord");
        }
        // An empty result is the signal, used by both builders, that the level must not get a row.
        return "";
    }

    /**
     * Builds a scrollable list of warp destinations as a DirectionTable placed at x, y with the
     * given size. Each accepted level becomes one row: an inner Table with a list_cell background
     * and a centred label. The row is registered with a TableClickListener holding its visible
     * index and named with the level's ordinal. Levels at or before world, and those with no warp
     * name, get no row. Duplicates in the list are not removed and produce duplicate rows.
     */
    public static DirectionTable createWarpTable(float width, float height, float x, float y, ArrayList<LevelEnum> levels) {

        // ArrayList.toString calls each element's toString, which is overridden above, so this
        // logs localized place names rather than constant identifiers and reads the string table
        // for each element.
        Gdx.app.log(TAG, "createWarpTable: " + levels.toString());

        // Sorts the caller's list in place into declaration order, because enums compare by
        // ordinal. The caller's list is reordered as a side effect, and rows always follow enum
        // order whatever order was passed in.
        Collections.sort(levels);

        DirectionTable table = new DirectionTable();
        table.setTouchable(Touchable.enabled);
        // Fixes the outer table's position and size up front. The row widths below are derived
        // from the same width argument so the rows fit inside it.
        table.setBounds(x, y, width, height);

        // Counts only rows actually added. Skipped levels do not advance it, so listener indices
        // stay contiguous from 0. For example, with sorost, sorost_pub and viera, sorost_pub has
        // no warp name and is skipped, sorost gets 0 and viera gets 1.
        int counter = 0;

        // create the rows of the table
        for(int i=0; i<levels.size(); i++) {

            // Strict greater-than, so world itself is excluded along with everything declared
            // before it.
            if(levels.get(i).ordinal() > world.ordinal()) {

                // The label text comes straight from toWarpString, so a non-warp level produces an
                // empty label that the next check rejects.
                Label label = new Label(levels.get(i).toWarpString(), Constants.SKIN, "monoBlank");

                // Skipping here, before any row is built or the counter advances, keeps a non-warp
                // level from leaving a blank row or a gap in the indices.
                if(label.getText().length() == 0) {
                    Gdx.app.log(TAG, "no_name_skipping");
                    continue;
                }

                Table rowTable = new Table();
                rowTable.setTouchable(Touchable.enabled);
                // Row geometry is derived from the outer width. With width 300 the row is 288
                // wide, and its single column is 276 wide with 6 of padding on each side, which
                // adds back to 288. The height is a fixed 32.
                rowTable.setSize(width - 12f, 32f);
                rowTable.columnDefaults(0).center().width(width - 24f).pad(6f);
                rowTable.pad(6f).row();
                // The skin must be set first, because setBackground with a name looks the drawable
                // up in the table's skin.
                rowTable.setSkin(Constants.SKIN);
                rowTable.setBackground("list_cell");
                // Starts a new row in the outer table before each add, so every destination sits
                // on its own line rather than side by side.
                table.row();

                label.setSize(width - 24f, 32f);
                // The label is sized to the column width, and centring it puts the text in the
                // middle of the 276-wide cell in the example above.
                label.setAlignment(Align.center);

                // The listener gets this row's visible index, not the level's ordinal or its
                // position in the input list.
                rowTable.addListener(new TableClickListener(rowTable, counter));
                rowTable.add(label);
                // Stores the ordinal as a decimal string, which fromInteger can map back to the
                // level after parsing. Row names change if constants are reordered.
                rowTable.setName(String.valueOf(levels.get(i).ordinal()));
                table.add(rowTable);
                counter++;
            }
        }

        // Packs the rows against the top of the outer bounds instead of centring them vertically
        // when they do not fill the height.
        table.align(Align.top);
        
        return table;
    }

    /**
     * Compact variant of createWarpTable. Rows for the free-text names list come first, then warp
     * rows for levels, all in the smaller battleStatsSmall style with wrapping labels and a taller
     * row height sized for two lines. A single counter runs across both loops, so level rows get
     * indices after the name rows. Level rows also exclude any constant whose identifier starts
     * with demon. Like createWarpTable, it sorts the caller's levels list in place.
     */
    public static DirectionTable createMiniWarpTable(float width, float height, float x, float y, ArrayList<LevelEnum> levels, ArrayList<String> names) {

        // Logs with the same message text as createWarpTable, and like it prints localized names
        // through the overridden toString.
        Gdx.app.log(TAG, "createWarpTable: " + levels.toString());

        Collections.sort(levels);

        DirectionTable table = new DirectionTable();
        table.setTouchable(Touchable.enabled);
        table.setBounds(x, y, width, height);

        // row height fits two lines of text
        Label twoLabels = new Label("TWO\nROWS", Constants.SKIN, "battleStatsSmall");
        // The measuring label is never added to the table. Its height right after construction,
        // for two lines in this style, becomes the height of every row in both loops.
        float rowHeight = twoLabels.getHeight();

        // Shared by both loops. With names ["current location", ""] and levels [viera], the empty
        // name is skipped, the first name gets 0 and viera gets 1.
        int counter = 0;

        // rows for the given names come first
        for(int i=0; i<names.size(); i++) {

            // Names are used as given, without a lookup, so callers pass text that is already
            // localized.
            Label label = new Label(names.get(i), Constants.SKIN, "battleStatsSmall");

            // An empty entry in names is skipped without advancing the counter, the same rule the
            // level loop applies to empty warp names.
            if(label.getText().length() == 0) {
                Gdx.app.log(TAG, "no_name_skipping");
                continue;
            }

            // Special entries are recognized by matching, ignoring case, against localized
            // strings, and are tinted with MapUi colours. The else-if chain means at most one
            // colour is applied, in this order: current location, next location, then the two
            // vessel names. Any other name keeps the style's default colour.
            if(label.getText().toString().equalsIgnoreCase(Assets.instance.gameStrings.get("current_location"))) {
                label.setColor(MapUi.CURR_COLOR);
            }
            else if(label.getText().toString().equalsIgnoreCase(Assets.instance.gameStrings.get("next_location"))) {
                label.setColor(MapUi.NEXT_COLOR);
            }
            else if(label.getText().toString().equalsIgnoreCase(Assets.instance.gameStrings.get("dauntless"))) {
                label.setColor(MapUi.BOAT_COLOR);
            }
            else if(label.getText().toString().equalsIgnoreCase(Assets.instance.gameStrings.get("hyperion"))) {
                label.setColor(MapUi.AIRSHIP_COLOR);
            }

            Table rowTable = new Table();
            rowTable.setTouchable(Touchable.enabled);
            // Same width arithmetic as createWarpTable, but the height is the measured two-line
            // height instead of a fixed 32.
            rowTable.setSize(width - 12f, rowHeight);
            rowTable.columnDefaults(0).center().width(width - 24f).pad(6f);
            rowTable.pad(6f).row();
            rowTable.setSkin(Constants.SKIN);
            rowTable.setBackground("list_cell");
            table.row();

            label.setSize(width - 24f, rowHeight);
            label.setAlignment(Align.center);
            // Wrapping lets a long name break onto a second line inside the fixed column width.
            // The row height was measured to hold two lines.
            label.setWrap(true);

            rowTable.addListener(new TableClickListener(rowTable, counter));
            // Forcing the cell height to rowHeight keeps every row the same height whether the
            // text wraps or not.
            rowTable.add(label).height(rowHeight);
            rowTable.setName(label.getName());
            table.add(rowTable);
            counter++;
        }

        // create the rows of the table
        for(int i=0; i<levels.size(); i++) {

            // Besides the ordinal cutoff, any level whose identifier starts with demon is left
            // out. That covers demon_overworld, demon_inn and all demon_castle entries, even
            // though toWarpString names several of them.
            if(levels.get(i).ordinal() > world.ordinal() && !levels.get(i).name().startsWith("demon")) {

                // Same label source as in createWarpTable, only in the smaller style.
                Label label = new Label(levels.get(i).toWarpString(), Constants.SKIN, "battleStatsSmall");

                if(label.getText().length() == 0) {
                    Gdx.app.log(TAG, "no_name_skipping");
                    continue;
                }

                Table rowTable = new Table();
                rowTable.setTouchable(Touchable.enabled);
                rowTable.setSize(width - 12f, rowHeight);
                rowTable.columnDefaults(0).center().width(width - 24f).pad(6f);
                rowTable.pad(6f).row();
                rowTable.setSkin(Constants.SKIN);
                rowTable.setBackground("list_cell");
                table.row();

                label.setSize(width - 24f, rowHeight);
                label.setAlignment(Align.center);
                label.setWrap(true);

                // The counter continues from the name rows, so the first level row's index equals
                // the number of non-empty names added above.
                rowTable.addListener(new TableClickListener(rowTable, counter));
                rowTable.add(label).height(rowHeight);
                // Level rows are named with the ordinal as in createWarpTable, so a name can be
                // resolved with fromInteger after parsing.
                rowTable.setName(String.valueOf(levels.get(i).ordinal()));
                table.add(rowTable);
                counter++;
            }
        }

        // Rows stack from the top of the bounds, as in createWarpTable.
        table.align(Align.top);

        return table;
    }
}
