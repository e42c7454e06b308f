/*
 * Keeps the list of warp destinations the player has reached and turns a chosen destination into a
 * starting map with a spawn position and facing. addLocation filters each level against
 * warpableLevels, drops the older variant a newer level replaces, and may unlock an achievement.
 * loadVisited rebuilds the list from the comma-separated ordinals that toString writes, passing
 * each one through addLocation. The static warpToLevel maps a level, by name prefix, to a World or
 * DemonOverworld. On arrival it also moves the boat and airship coordinates in
 * GamePreferences.instance according to the key items Team.instance holds, and for destinations
 * with two entry points the non-arrival path reads exitTo from
 * GamePreferences.instance.warpHelper.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Gdx;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.levels.demon.DemonOverworld;

import java.util.ArrayList;

public class WarpHelper {
    /**
     * Log tag for the Gdx.app.log calls in loadVisited.
     */
    public static final String TAG = WarpHelper.class.getName();
    /**
     * Only levels in this array can enter visited, because addLocation checks membership against
     * it. It holds 37 entries, and the achievement threshold in addLocation is derived from that
     * length, so adding or removing an entry shifts the threshold. Several entries are pairs of
     * variants of one place, such as kari and kari_new, where adding the second removes the first
     * from visited.
     */
    public LevelEnum warpableLevels[] = {LevelEnum.sorost,
                LevelEnum.sorost_gate_east, LevelEnum.mutapa_f1, LevelEnum.dacia_e1, LevelEnum.dacia_e2, LevelEnum.viera, LevelEnum.sorost_gate_west1, LevelEnum.sorost_gate_west2,
                LevelEnum.champa, LevelEnum.sevanna, LevelEnum.bravella, LevelEnum.kulon, LevelEnum.mount_vespa_f1, LevelEnum.beralith_outside,
                LevelEnum.liralind_1, LevelEnum.liralind_4, LevelEnum.kari, LevelEnum.nim, LevelEnum.abrams_house_outside,
                LevelEnum.garamond, LevelEnum.niacia, LevelEnum.dale_destroyed_outside, LevelEnum.dale_restored, LevelEnum.rayand_gate, LevelEnum.rayand_port, LevelEnum.rayand_port_restored,
                LevelEnum.acharel_west_outside_a, LevelEnum.acharel_east,
                LevelEnum.demon_overworld, LevelEnum.demon_inn, LevelEnum.demon_castle_main_open, LevelEnum.demon_castle_main_closed, LevelEnum.kari_new,
                LevelEnum.arena_entrance_closed, LevelEnum.arena_entrance, LevelEnum.lonely_isle_b1, LevelEnum.cave_of_concord_entrance };

    /**
     * Entry point for destinations that can be reached from two sides. warpToLevel reads it
     * through GamePreferences.instance.warpHelper when not arriving and compares it with
     * acharel_east, dacia_e1 and liralind_1. Any other value, null included, selects the other
     * entry point. Nothing in this class assigns it.
     */
    public LevelEnum exitTo = null;

    /**
     * Destinations reached so far, in the order they were first added; addLocation appends a level
     * only when it is absent, and toString serialises this order.
     */
    public ArrayList <LevelEnum> visited = new ArrayList<LevelEnum>();

    /**
     * Starts with an empty visited list.
     */
    public WarpHelper() {}

    /**
     * Rebuilds the visited list from a saved string through loadVisited.
     */
    public WarpHelper(String visitedString) {
        loadVisited(visitedString);
    }

    /**
     * Replaces the visited list, then re-adds each saved number through addLocation with a null
     * Concordia. Levels not in warpableLevels are therefore dropped, an older variant is removed
     * when its newer one appears later in the string, duplicates collapse, and the achievement
     * check never runs. For example, "0,5,,7" adds fromInteger(0), fromInteger(5) and
     * fromInteger(7) in that order.
     */
    public void loadVisited(String visitedString) {
        Gdx.app.log(TAG, "loadVisited:" + visitedString);
        // The fresh list is made before the null/empty check, so null or "" leaves visited empty
        // rather than keeping the earlier entries.
        visited = new ArrayList <LevelEnum>();
        if (visitedString == null || visitedString.isEmpty()) { return; }
        String tokens [] = visitedString.split(",");
        for (String str : tokens) {
            // String.split drops trailing empty tokens but keeps empty tokens between doubled
            // commas, which this check skips.
            if (!str.isEmpty()) {
                // Integer.parseInt throws NumberFormatException on any token that is not a plain
                // integer, including one with surrounding spaces, and visited then holds only the
                // tokens read before it.
                int locationId = Integer.parseInt(str);
                Gdx.app.log(TAG, "loadVisited adding level " + LevelEnum.fromInteger(locationId));
                // If the result is not in warpableLevels (a null result included), addLocation
                // ignores it.
                addLocation(LevelEnum.fromInteger(locationId), null);
            }
        }
    }

    @Override
    public String toString() {
        // Writes each visited level's ordinal followed by a comma, so the saved numbers depend on
        // the declaration order of LevelEnum; reordering its constants changes what gets written.
        StringBuilder b = new StringBuilder();
        for (LevelEnum le : visited) {
            b.append(le.ordinal());
            b.append(",");
        }
        // An empty list yields "", which loadVisited reads back as no visits; without this return,
        // the substring below would get an end index of -1 and throw.
        if (b.length() == 0) { return ""; }
        // Cuts the trailing comma, so "3,9," becomes "3,9".
        return b.substring(0, b.length()-1);
    }

    /**
     * Chooses the map and spawn for a destination by testing prefixes of pressedLevel.name() in
     * the order written, so several constants share one branch; dale_destroyed_outside and
     * dale_restored, for example, both start with "dale". When isArrivingAtLevel is true, it also
     * writes boat and airship coordinates into GamePreferences.instance, each only if the key item
     * at the tested index of Team.instance.keyItemsList has an amount of exactly 1; otherwise
     * those coordinates stay unchanged. A null pressedLevel throws NullPointerException at name().
     */
    public static Level warpToLevel(Concordia concordia, LevelEnum pressedLevel, boolean isArrivingAtLevel) {

        if (pressedLevel.name().startsWith("dale")) {
            if (isArrivingAtLevel) {
                // Index 18 is tested before index 7, so when both are held only the 257,180 boat
                // pair applies; the same else-if order recurs in every later branch that tests
                // both indices.
                if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 273;
                    GamePreferences.instance.boatY = 183;
                }

                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 298;
                    GamePreferences.instance.airshipY = 190;
                }
            }
            // The spawn is returned whether or not isArrivingAtLevel is true; the flag only
            // controls the vehicle updates above.
            return new World(concordia, 298, 191, Move.UP);
        } else if (pressedLevel.name().startsWith("acharel_west")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 273;
                    GamePreferences.instance.boatY = 183;
                }

                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 264;
                    GamePreferences.instance.airshipY = 205;
                }
            }
            return new World(concordia, 264,205, Move.UP);
        } else if (pressedLevel.name().startsWith("acharel_east")) {
            if (isArrivingAtLevel) {
                // Within the acharel_east prefix, an exact match on acharel_east picks the 283,195
                // spawn, and any other name with that prefix takes the 264,205 spawn that
                // acharel_west also uses.
                if (pressedLevel.name().equals(LevelEnum.acharel_east.name())) {
                    if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                        GamePreferences.instance.boatX = 257;
                        GamePreferences.instance.boatY = 180;
                    } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                        GamePreferences.instance.boatX = 273;
                        GamePreferences.instance.boatY = 183;
                    }

                    if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                        GamePreferences.instance.airshipX = 283;
                        GamePreferences.instance.airshipY = 195;
                    }

                    return new World(concordia, 283,195, Move.UP);
                } else {
                    if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                        GamePreferences.instance.boatX = 257;
                        GamePreferences.instance.boatY = 180;
                    } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                        GamePreferences.instance.boatX = 273;
                        GamePreferences.instance.boatY = 183;
                    }

                    if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                        GamePreferences.instance.airshipX = 264;
                        GamePreferences.instance.airshipY = 205;
                    }

                    return new World(concordia, 264,205, Move.UP);
                }
            } else {
                // When not arriving, the entry point comes from the shared exitTo rather than from
                // pressedLevel: only acharel_east gives 283,195, and any other value, null
                // included, gives 264,205.
                if (GamePreferences.instance.warpHelper.exitTo == LevelEnum.acharel_east) {
                    return new World(concordia, 283,195, Move.UP);
                } else {
                    return new World(concordia, 264, 205, Move.UP);
                }
            }


        } else if (pressedLevel.name().startsWith("sorost_gate_west")) {
            if (isArrivingAtLevel) {
                // Branches from here through the sorost region test only index 7 for the boat,
                // unlike the dale and acharel branches, which also test index 18.
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 211;
                    GamePreferences.instance.airshipY = 59;
                }
            }
            return new World(concordia, 211,59, Move.DOWN);
        } else if (pressedLevel.name().startsWith("sorost_gate_east")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 230;
                    GamePreferences.instance.airshipY = 67;
                }
            }
            return new World(concordia, 230,67, Move.UP);
        } else if (pressedLevel.name().startsWith("sorost")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 216;
                    GamePreferences.instance.airshipY = 75;
                }
            }
            return new World(concordia,216,75, Move.UP);
        } else if (pressedLevel.name().startsWith("mutapa")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 246;
                    GamePreferences.instance.airshipY = 93;
                }
            }
            return new World(concordia,246,93, Move.UP);
        } else if (pressedLevel.name().startsWith("dacia")) {
            if (isArrivingAtLevel) {
                // dacia_e1 and dacia_e2 share this prefix: an exact match on dacia_e1 picks the
                // 254,70 spawn facing RIGHT, and every other dacia name gets the 286,72 spawn
                // facing LEFT.
                if (pressedLevel.name().equals(LevelEnum.dacia_e1.name())) {
                    if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                        GamePreferences.instance.boatX = 215;
                        GamePreferences.instance.boatY = 78;
                    }
                    if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                        GamePreferences.instance.airshipX = 254;
                        GamePreferences.instance.airshipY = 70;
                    }
                    return new World(concordia,254,70, Move.RIGHT);
                } else { // dacia_e2
                    if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                        GamePreferences.instance.boatX = 215;
                        GamePreferences.instance.boatY = 78;
                    }
                    if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                        GamePreferences.instance.airshipX = 286;
                        GamePreferences.instance.airshipY = 72;
                    }
                    return new World(concordia,286,72, Move.LEFT);
                }
            } else {
                // Without arrival, an exitTo of dacia_e1 selects the RIGHT-facing spawn, and any
                // other value selects the LEFT-facing one.
                if (GamePreferences.instance.warpHelper.exitTo == LevelEnum.dacia_e1) {
                    return new World(concordia, 254, 70, Move.RIGHT);
                } else {
                    return new World(concordia, 286, 72, Move.LEFT);
                }
            }
        } else if (pressedLevel.name().startsWith("viera")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 314;
                    GamePreferences.instance.airshipY = 69;
                }
            }
            return new World(concordia,314,69, Move.DOWN);
        } else if (pressedLevel.name().startsWith("champa")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 183;
                    GamePreferences.instance.airshipY = 59;
                }
            }
            return new World(concordia,183,59, Move.LEFT);
        } else if (pressedLevel.name().startsWith("sevanna")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 181;
                    GamePreferences.instance.airshipY = 84;
                }
            }
            return new World(concordia,181,84, Move.LEFT);
        } else if (pressedLevel.name().startsWith("bravella")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 99;
                    GamePreferences.instance.boatY = 108;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 113;
                    GamePreferences.instance.airshipY = 90;
                }
            }
            return new World(concordia,113,90, Move.UP);
        } else if (pressedLevel.name().startsWith("kulon")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 99;
                    GamePreferences.instance.boatY = 108;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 53;
                    GamePreferences.instance.airshipY = 115;
                }
            }
            return new World(concordia,53,115, Move.LEFT);
        } else if (pressedLevel.name().startsWith("mount_vespa")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 99;
                    GamePreferences.instance.boatY = 108;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 69;
                    GamePreferences.instance.airshipY = 141;
                }
            }
            return new World(concordia,69,141, Move.UP);
        } else if (pressedLevel.name().startsWith("beralith")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 99;
                    GamePreferences.instance.boatY = 108;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 105;
                    GamePreferences.instance.airshipY = 47;
                }
            }
            return new World(concordia,105,47, Move.DOWN);
        } else if (pressedLevel.name().startsWith("liralind")) {
            if (isArrivingAtLevel) {
                // An exact match on liralind_1 gives the 102,169 spawn; liralind_4 and any other
                // liralind name give 89,189.
                if (pressedLevel.name().equals(LevelEnum.liralind_1.name())) {
                    if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                        GamePreferences.instance.boatX = 102;
                        GamePreferences.instance.boatY = 165;
                    }
                    if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                        GamePreferences.instance.airshipX = 102;
                        GamePreferences.instance.airshipY = 169;
                    }
                    return new World(concordia,102,169, Move.UP);
                } else { // liralind_4
                    if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                        GamePreferences.instance.boatX = 102;
                        GamePreferences.instance.boatY = 165;
                    }
                    if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                        GamePreferences.instance.airshipX = 89;
                        GamePreferences.instance.airshipY = 189;
                    }
                    return new World(concordia,89,189, Move.UP);
                }
            } else {
                // As with dacia, only an exitTo of liralind_1 picks the 102,169 entry; anything
                // else, null included, picks 89,189.
                if (GamePreferences.instance.warpHelper.exitTo == LevelEnum.liralind_1) {
                    return new World(concordia, 102, 169, Move.UP);
                } else {
                    return new World(concordia, 89, 189, Move.UP);
                }
            }
        } else if (pressedLevel.name().startsWith("kari")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 102;
                    GamePreferences.instance.boatY = 165;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 78;
                    GamePreferences.instance.airshipY = 193;
                }
            }
            // kari and kari_new both start with "kari", so both return this same spawn.
            return new World(concordia,78,193, Move.LEFT);
        } else if (pressedLevel.name().startsWith("nim")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 102;
                    GamePreferences.instance.boatY = 165;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 145;
                    GamePreferences.instance.airshipY = 191;
                }
            }
            return new World(concordia,145,191, Move.LEFT);
        } else if (pressedLevel.name().startsWith("abrams")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 102;
                    GamePreferences.instance.boatY = 165;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 140;
                    GamePreferences.instance.airshipY = 217;
                }
            }
            return new World(concordia,140,217, Move.DOWN);
        } else if (pressedLevel.name().startsWith("garamond")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 102;
                    GamePreferences.instance.boatY = 165;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 146;
                    GamePreferences.instance.airshipY = 193;
                }
            }
            return new World(concordia,146,193, Move.UP);
        } else if (pressedLevel.name().startsWith("patmos")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 157;
                    GamePreferences.instance.boatY = 141;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 157;
                    GamePreferences.instance.airshipY = 151;
                }
            }
            return new World(concordia,157,151, Move.UP);
        } else if (pressedLevel.name().startsWith("niacia")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 273;
                    GamePreferences.instance.boatY = 183;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 201;
                    GamePreferences.instance.airshipY = 179;
                }
            }
            return new World(concordia, 195, 171, Move.LEFT);
        } else if (pressedLevel.name().startsWith("rayand_port")) {
            if (isArrivingAtLevel) {
                // Here index 7 alone sets the boat to 257,180, the pair that other branches use
                // for index 18.
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 257;
                    GamePreferences.instance.airshipY = 183;
                }
            }
            return new World(concordia, 257, 183, Move.DOWN);
        } else if (pressedLevel.name().startsWith("rayand")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 273;
                    GamePreferences.instance.boatY = 183;
                }

                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 252;
                    GamePreferences.instance.airshipY = 194;
                }
            }
            return new World(concordia, 252,194, Move.UP);
        } else if (pressedLevel.name().startsWith("demon_overworld")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 273;
                    GamePreferences.instance.boatY = 183;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 252;
                    GamePreferences.instance.airshipY = 194;
                }
            }
            return new DemonOverworld(concordia, 62, 78, Move.DOWN);
        } else if (pressedLevel.name().startsWith("demon_inn")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 273;
                    GamePreferences.instance.boatY = 183;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 252;
                    GamePreferences.instance.airshipY = 194;
                }
            }
            return new DemonOverworld(concordia, 49, 25, Move.DOWN);
        } else if (pressedLevel.name().startsWith("demon_castle")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(18).getAmount() == 1) {
                    GamePreferences.instance.boatX = 257;
                    GamePreferences.instance.boatY = 180;
                } else if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 273;
                    GamePreferences.instance.boatY = 183;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 252;
                    GamePreferences.instance.airshipY = 194;
                }
            }
            return new DemonOverworld(concordia, 60, 42, Move.UP);
        } else if (pressedLevel.name().startsWith("arena")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 99;
                    GamePreferences.instance.boatY = 108;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 35;
                    GamePreferences.instance.airshipY = 49;
                }
            }
            return new World(concordia, 35,49, Move.UP);
        } else if (pressedLevel.name().startsWith("cave_of_concord")) {
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(7).getAmount() == 1) {
                    GamePreferences.instance.boatX = 215;
                    GamePreferences.instance.boatY = 78;
                }
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 236;
                    GamePreferences.instance.airshipY = 108;
                }
            }
            return new World(concordia, 236,108, Move.UP);
        } else if (pressedLevel.name().startsWith("lonely")) {
            // Only the airship moves here; the boat coordinates keep their previous values.
            if (isArrivingAtLevel) {
                if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                    GamePreferences.instance.airshipX = 26;
                    GamePreferences.instance.airshipY = 214;
                }
            }
            return new World(concordia, 26, 214, Move.DOWN);
        } else {
            // Any name that matches none of the prefixes ends here, so a level added to
            // warpableLevels without a branch above makes warping to it throw.
            throw new RuntimeException("Level " + pressedLevel.name() + " is not a warpable level.");
        }
    }

    /**
     * Adds a level to visited if it is in warpableLevels and not already present, after first
     * removing the older variant it replaces. With a non-null concordia, it may unlock the
     * warp_cubed achievement both in OptionsPreferences and through concordia.playServices.
     */
    public void addLocation(LevelEnum level, Concordia concordia) {
        // Linear search with ==, which for enum constants compares identity; a null level matches
        // no entry and so returns early.
        boolean isWarpable = false;
        for (LevelEnum le : warpableLevels) {
            if (le == level) {
                isWarpable = true;
                break;
            }
        }

        // Levels outside warpableLevels are ignored with no message, so this method only ever adds
        // warpable levels to visited.
        if (!isWarpable) {
            return;
        } else {
            // A newer variant of a level replaces its older variant in the visited list.
            if (level == LevelEnum.dale_restored) {
                // Removal runs before the contains check, so adding dale_restored while
                // dale_destroyed_outside is present leaves one entry instead of two. Only the
                // newer variant removes anything: adding an older variant after its newer one
                // removes nothing.
                visited.remove(LevelEnum.dale_destroyed_outside);
            }

            if (level == LevelEnum.demon_castle_main_open) {
                visited.remove(LevelEnum.demon_castle_main_closed);
            }

            if (level == LevelEnum.sorost_gate_west2) {
                visited.remove(LevelEnum.sorost_gate_west1);
            }

            if (level == LevelEnum.arena_entrance) {
                visited.remove(LevelEnum.arena_entrance_closed);
            }

            if (level == LevelEnum.rayand_port_restored) {
                visited.remove(LevelEnum.rayand_port);
            }

            if (level == LevelEnum.kari_new) {
                visited.remove(LevelEnum.kari);
            }


            // A level already present is skipped, so re-adding it changes nothing and cannot
            // trigger the achievement check.
            if (!visited.contains(level)) {
                visited.add(level);

                // The null check keeps loadVisited, which passes null, from unlocking achievements
                // while it rebuilds the list.
                if (concordia != null) {
                    // The threshold is 37 - 6 = 31, the array length less the six replacement
                    // pairs above. The == test fires only on the add that brings the list to
                    // exactly 31. hasAchievement stops a repeat unlock: with 31 entries including
                    // kari, adding kari_new removes kari (30) and then adds (31), reaching the
                    // threshold again.
                    if (visited.size() == this.warpableLevels.length - 6 && !OptionsPreferences.instance.hasAchievement(AchievementsEnum.warp_cubed)) {
                        // The unlock is recorded in OptionsPreferences first and then reported to
                        // concordia.playServices.
                        OptionsPreferences.instance.unlockAchievement(AchievementsEnum.warp_cubed);
                        concordia.playServices.unlockAchievement(AchievementsEnum.warp_cubed);
                    }
                }
            }
        }
    }
}
