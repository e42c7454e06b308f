/*
 * Sets up one dungeon room and turns each tile the player moves onto into that room's scripted
 * response. The constructor passes the map, music and start position to Level, records this room
 * in GamePreferences and the team location, then fills the npc group with a switch and two
 * treasures. goToView checks each destination in turn. The switch tile sets flag 213 and queues an
 * interact task, and tile (16,16) builds the next room, chosen from flags 213 to 216. Many other
 * tiles start a forced slide by queuing direction tasks on the shared Globals automation list, but
 * only while that list is empty. Each slide begins with animStart, which marks the front team
 * member as sliding and turns automation on before the directions are added.
 */
package com.lanrinia.concordia.levels.beralith;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class BeralithB2Room1 extends Level {
    /**
     * Map file passed to the Level constructor; the tile coordinates tested in goToView and the
     * npc positions in addNpcs are positions on this map.
     */
    private static final String tileMap = "beralith_b2_room1.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.beralith;

    /**
     * startX, startY and curMove are passed straight through to Level together with the fixed map
     * and music.
     */
    public BeralithB2Room1(Concordia game, int startX, int startY, Move curMove) {
        super(game, startX, startY, tileMap, musicFile, curMove, true);

        // Building this object is enough to change the recorded level and team location, even
        // before the player enters the room.
        GamePreferences.instance.level = LevelEnum.beralith_b2_room1;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        // Runs last, after the shared state is updated; goToView reads npcs, so the group has to
        // exist before any destination is handled.
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 destination) {
        // The destination arrives as floats and is rounded to tile indices, e.g. (42.6, 38.2)
        // becomes (43, 38), the switch tile, and (15.5, 16.4) becomes (16, 16), the exit tile.
        int destX = Math.round(destination.x);
        int destY = Math.round(destination.y);

        // Check if need to flip the switch
        if (destX == 43 && destY == 38 && GamePreferences.instance.obtainedItems[213] == 0) {
            // Runs only on the switch tile (43,38) while flag 213 is still 0. addNpcs adds the
            // switch first, at this same tile and with flag 213, so index 0 reaches it as long as
            // the group keeps insertion order and that call stays first.
            npcs.getNpcs().get(0).facePlayer(Move.DOWN, destX, destY);
            // Setting the flag makes this branch unreachable afterwards. It also changes the room
            // built at (16,16): with only 213 set, the exit leads to BeralithB2B instead of
            // BeralithB2A.
            GamePreferences.instance.obtainedItems[213] = 1;
            // Unlike the slide branches, the list is not cleared here, so the INTERACT task is
            // appended after any tasks still waiting.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            // Returning null keeps the player in this room; every branch except the (16,16) exit
            // does the same.
            return null;
        }

        // Transition to another room
        if (destX == 16 && destY == 16) {
            // All five possible targets use the same entry tile (36,22) and LEFT facing; only the
            // room class differs.
            Move move = Move.LEFT;
            // The flags are tested from 216 down to 213, so the highest set flag wins. With 213
            // and 214 both 1 and 215 and 216 at 0, the player lands in BeralithB2C; with none set,
            // BeralithB2A is built.
            if (GamePreferences.instance.obtainedItems[216] == 1) return new BeralithB2E(game, 36, 22, move);
            if (GamePreferences.instance.obtainedItems[215] == 1) return new BeralithB2D(game, 36, 22, move);
            if (GamePreferences.instance.obtainedItems[214] == 1) return new BeralithB2C(game, 36, 22, move);
            if (GamePreferences.instance.obtainedItems[213] == 1) return new BeralithB2B(game, 36, 22, move);
            return new BeralithB2A(game, 36, 22, move);
        }

        // Script animations
        if (Globals.getInstance().automationList.size() == 0) {
            // The whole chain sits under the empty-list check, so a tile reached while tasks are
            // still queued adds nothing. The first matching tile wins and returns, so at most one
            // sequence is queued per call.
            if (destX == 23 && destY == 15) {
                // animStart must come before the tasks are added, because it clears the list and
                // anything queued earlier would be lost.
                animStart();
                for (int i = 0; i < 18; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if ((destX == 18 && destY == 18) ||
                    (destX == 19 && destY == 18) ||
                    (destX == 20 && destY == 18) ||
                    (destX == 21 && destY == 17) ||
                    (destX == 22 && destY == 17)) {
                // These five start tiles share one DOWN task; covering another tile only needs one
                // more coordinate pair in the condition.
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 23 && destY == 16) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if ((destX == 18 && destY == 19) ||
                    (destX == 19 && destY == 19) ||
                    (destX == 20 && destY == 19)) {
                // On row 19, x 18 to 20 get two DOWN tasks here, while x 21 and 22 get three in
                // the next branch.
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if ((destX == 21 && destY == 19) ||
                    (destX == 22 && destY == 19)) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 23 && destY == 19) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 24 && destY == 20) {
                // (24,20) queues one UP and then the same 39 RIGHT tasks that (24,21) queues by
                // itself.
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                for (int i = 0; i < 39; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 24 && destY == 21) {
                animStart();
                for (int i = 0; i < 39; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if ((destX == 18 && destY == 23) ||
                    (destX == 22 && destY == 23)) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 19 && destY == 23) {
                // Up 12, left 1, down 12: the UP and DOWN task counts are equal, so the only net
                // change across the queued tasks is one LEFT.
                animStart();
                for (int i = 0; i < 12; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 12; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 20 && destY == 23) {
                animStart();
                for (int i = 0; i < 20; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 21 && destY == 23) {
                animStart();
                for (int i = 0; i < 9; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 23 && destY == 22) {
                animStart();
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 20 && destY >= 36 && destY <= 43) {
                // One formula covers column x=20 from y=36 to 43: the UP count is 43 - destY. For
                // example, destY 40 gives 3 UP before the four RIGHT tasks, and destY 43 gives 0,
                // so that loop body never runs.
                animStart();
                int steps = 43 - destY;
                for (int i = 0; i < steps; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 18 && destY == 44) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 19 && destY == 35) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 12; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 18 && destY == 35) {
                animStart();
                for (int i = 0; i < 12; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 23 && destY == 43) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 24 && destY == 41) {
                animStart();
                for (int i = 0; i < 19; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 25 && destY == 41) {
                animStart();
                for (int i = 0; i < 16; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 26 && destY == 41) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 27 && destY == 41) {
                animStart();
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 28 && destY == 42) {
                animStart();
                for (int i = 0; i < 13; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                for (int i = 0; i < 14; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 28 && destY == 43) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 24 && destY == 24) {
                // (24,24), (24,23) and (24,22) share the same tail of LEFT, 10 UP, LEFT, 10 DOWN,
                // preceded by two, one and zero DOWN tasks; the prefix shrinks by one for each row
                // up.
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 24 && destY == 23) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 24 && destY == 22) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 10; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if ((destX == 25 && destY == 21) ||
                    (destX == 26 && destY == 21) ||
                    (destX == 27 && destY == 21)) {
                animStart();
                // steps = 63 - destX gives 38 RIGHT for x 25 and 36 for x 27. The literal 39 used
                // for (24,21), and the literals 22 down to 18 for x 41 to 45 on the same row,
                // follow the same 63 - destX rule.
                int steps = 63 - destX;
                for (int i = 0; i < steps; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 25 && destY == 25) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 26 && destY == 25) {
                animStart();
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 27 && destY == 25) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if ((destX == 28 && destY == 22) ||
                    (destX == 28 && destY == 23) ||
                    (destX == 28 && destY == 24)) {
                animStart();
                // upTiles = 41 - destY: y 22 gives 19 UP and y 24 gives 17, each followed by the
                // same 32 RIGHT.
                int upTiles = 41 - destY;
                for (int i = 0; i < upTiles; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                for (int i = 0; i < 32; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 40 && destY == 15) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 40 && destY == 16) {
                animStart();
                // Along column x=40, rows 15 to 20 each have their own fixed sequence;
                // neighbouring rows are not derived from one another, so each must be edited
                // separately.
                for (int i = 0; i < 18; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 40 && destY == 17) {
                animStart();
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 40 && destY == 18) {
                animStart();
                for (int i = 0; i < 16; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 40 && destY == 19) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 40 && destY == 20) {
                animStart();
                for (int i = 0; i < 16; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                for (int i = 0; i < 39; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 41 && destY == 21) {
                animStart();
                // Literal counts here: 22 at x 41, dropping by one per column to 18 at x 45, then
                // 17 at (46,20). All equal 63 - destX, so a new tile on this run would need 63 -
                // destX RIGHT tasks to match them.
                for (int i = 0; i < 22; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 42 && destY == 21) {
                animStart();
                for (int i = 0; i < 21; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 43 && destY == 21) {
                animStart();
                for (int i = 0; i < 20; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 44 && destY == 21) {
                animStart();
                for (int i = 0; i < 19; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 45 && destY == 21) {
                animStart();
                for (int i = 0; i < 18; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 46 && destY == 20) {
                animStart();
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 46 && destY == 19) {
                animStart();
                // (46,19) and (46,18) share 16 RIGHT and 17 LEFT and differ only in having two
                // DOWN tasks or one between them.
                for (int i = 0; i < 16; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 46 && destY == 18) {
                animStart();
                for (int i = 0; i < 16; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if ((destX == 46 && destY == 17) ||
                    (destX == 46 && destY == 16)) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 46 && destY == 15) {
                animStart();
                for (int i = 0; i < 18; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                for (int i = 0; i < 19; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 64 && destY == 16) {
                animStart();
                // LEFT counts of 19, 18 and 17 for x 64, 63 and 62 equal destX - 45. (62,18) and
                // (62,19) below add one and two DOWN tasks before the same 17 LEFT.
                for (int i = 0; i < 19; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 63 && destY == 16) {
                animStart();
                for (int i = 0; i < 18; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 62 && destY == 17) {
                animStart();
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 62 && destY == 18) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 62 && destY == 19) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if ((destX == 62 && destY == 20) ||
                    (destX == 62 && destY == 21)) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if ((destX == 63 && destY == 22) ||
                    (destX == 64 && destY == 22)) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if (destX == 46 && destY == 27) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 40 && destY == 27) {
                animStart();
                for (int i = 0; i < 11; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 6; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                for (int i = 0; i < 34; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if ((destX == 41 && destY == 41) ||
                    (destX == 42 && destY == 41) ||
                    (destX == 43 && destY == 41) ||
                    (destX == 44 && destY == 41) ||
                    (destX == 45 && destY == 41)) {
                animStart();
                // steps = 60 - destX: x 41 gives 19 RIGHT tasks and x 45 gives 15.
                int steps = 60 - destX;
                for (int i = 0; i < steps; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if ((destX == 60 && destY == 44) ||
                    (destX == 61 && destY == 44) ||
                    (destX == 62 && destY == 44) ||
                    (destX == 63 && destY == 44) ||
                    (destX == 64 && destY == 44)) {
                // Any x from 60 to 64 on row 44 queues the same eight UP tasks; the column does
                // not change the count.
                animStart();
                for (int i = 0; i < 8; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 59 && destY == 41) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            } else if (destX == 59 && destY == 42) {
                animStart();
                for (int i = 0; i < 18; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                for (int i = 0; i < 14; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 59 && destY == 43) {
                animStart();
                for (int i = 0; i < 32; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if (destX == 60 && destY == 40) {
                animStart();
                for (int i = 0; i < 12; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                for (int i = 0; i < 13; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 61 && destY == 40) {
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 62 && destY == 40) {
                animStart();
                for (int i = 0; i < 13; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                for (int i = 0; i < 17; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            } else if ((destX == 63 && destY == 40) ||
                    (destX == 64 && destY == 40)) {
                animStart();
                for (int i = 0; i < 19; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            } else if ((destX == 60 && destY == 51) ||
                    (destX == 61 && destY == 51) ||
                    (destX == 62 && destY == 51) ||
                    (destX == 63 && destY == 51) ||
                    (destX == 64 && destY == 51)) {
                // Row 51 from x 60 to 64 likewise shares one UP task regardless of column.
                animStart();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
                return null;
            } else if (destX == 59 && destY == 52) {
                animStart();
                // (59,52) is the last tile tested; a destination not matched by any branch falls
                // through to the final return with nothing queued.
                for (int i = 0; i < 41; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                for (int i = 0; i < 9; i ++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
                return null;
            }
        }

        // Reached for every tile without a script, and for scripted tiles whenever the automation
        // list is not empty.
        return null;
    }

    /**
     * Shared start of every slide branch. Inside goToView the list is already empty when this
     * runs, because the chain is guarded by size() == 0, so the clear removes nothing there.
     * isSliding is set only on Team.instance.front(); other team members are not touched.
     */
    private void animStart() {
        Team.instance.front().isSliding = true;
        // Clearing before turning automation on means the new mode starts with only the tasks the
        // caller adds after this returns.
        Globals.getInstance().automationList.clear();
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
    }

    private void addNpcs() {
        // Creates a new group from the beralith character pack, replacing whatever npcs held
        // before.
        npcs = new NpcGroup("chars/beralith_chars.pack");
        // The switch tile (43,38) and flag number 213 here must stay in step with the coordinates
        // and obtainedItems index tested at the top of goToView, or interacting with it will not
        // trigger the scripted branch.
        npcs.addSwitch(4, 43, 38, 213);

        // Two treasures, each added with three int arguments; the first is at (65,52), near the
        // (59,52) slide start, and the second at (64,19), near the x=62 to 64 slides.
        npcs.addTreasure(65,52, 48);
        npcs.addTreasure(64,19, 49);
    }

    @Override
    public BattleMap getBattleMapFile(String bossType) {
        return BattleMap.beralith;
    }

    @Override
    public String getBattleIndex() {
        return "_beralith";
    }
}
