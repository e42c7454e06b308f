/*
 * Sets up a prison shop map that sells items 28, 29 and 30. goToView serves two purposes: some
 * tiles are ordinary exits, and others only queue automation and return null. addNpcs places two
 * NPC groups depending on obtainedItems[204] and [205]. automateHandler handles events 1 to 3,
 * which remove those NPCs again and grant key item 13. All of this is gated on obtainedItems[203]
 * being 1, and flag 268 makes the save at the west doors happen once.
 */
package com.lanrinia.concordia.levels.garamond;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class GaramondPrisonCells extends ShopLevel {
    private static final String tileMap = "garamond_prison_cells.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.garamond_prison;

    public GaramondPrisonCells(Concordia game, int mapX, int mapY, Move direction) {
        super(game, mapX, mapY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.garamond_prison_cells;
        // This is the same no-warp rule used by the hallway, prison main and secret maps.
        if (Team.instance.keyItemsList.get(12).getAmount() == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
            Team.instance.currLocation = Constants.Location.DUNGEON_NO_WARP;
        } else {
            Team.instance.currLocation = Constants.Location.NONE;
        }
        // The equipment arrays are empty, so only these three items are offered.
        items     = new int[] { 28, 29, 30 };
        weapons   = new int[]{ };
        armor     = new int[]{ };
        headgear  = new int[]{ };
        accessories  = new int[]{ };
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currLayerView) {
        int currX = Math.round(currLayerView.x);
        int currY = Math.round(currLayerView.y);

        // A GOTO to (0, 1) queued while this map is loaded reaches this branch. When flag 203 is
        // set, it replaces the queue with one INTERACT task; it never changes the map.
        if (currX == 0 && currY == 1) { // Automation trigger, check for king
            if (GamePreferences.instance.obtainedItems[203] == 1) {
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            }
            return null;
        }
        else if (currX == 0 && currY == 2) { // Exit to west cells
            return new GaramondPrisonPuzzle(game, 44, 15, Move.LEFT);
        }
        else if (currX == 10 && currY == 24) { // Exit to west CLOSED cells
            // This branch runs once. Flag 268 is set first, so the next time the door is used it
            // falls through to the ordinary exit. The save targets the puzzle map at (44, 15);
            // then GOTO (0, 2) takes the west exit below and GOTO (0, 1) follows.
            if ((GamePreferences.instance.obtainedItems[203] == 1) && (Team.instance.keyItemsList.get(12).getAmount() == 0) &&
               GamePreferences.instance.obtainedItems[268] == 0) {
                GamePreferences.instance.obtainedItems[268] = 1;
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                GamePreferences.instance.level = LevelEnum.garamond_prison_puzzle;
                GamePreferences.instance.saveContinue(44, 15);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
                return null;
            } else {
                // The ordinary exit from y 24 lands at (44, 16), while the one-time save above
                // stores (44, 15).
                return new GaramondPrisonPuzzle(game, 44, 16, Move.LEFT);
            }
        }
        else if (currX == 10 && currY == 23) { // Exit to west CLOSED cells
            // This copies the y 24 branch, and the ordinary exit here lands at (44, 15).
            if ((GamePreferences.instance.obtainedItems[203] == 1) && (Team.instance.keyItemsList.get(12).getAmount() == 0) &&
               GamePreferences.instance.obtainedItems[268] == 0) {
                GamePreferences.instance.obtainedItems[268] = 1;
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                GamePreferences.instance.level = LevelEnum.garamond_prison_puzzle;
                GamePreferences.instance.saveContinue(44, 15);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
                return null;
            } else {
                return new GaramondPrisonPuzzle(game, 44, 15, Move.LEFT);
            }
        }
        else if (currX == 29 && currY == 12) { // Key guard fight, leave right way
            // On the right-hand path, flag 205 is set at once, so this trigger fires only once.
            // The lead member is also turned to face up before the INTERACT task is queued.
            if (GamePreferences.instance.obtainedItems[203] == 1 &&
                GamePreferences.instance.obtainedItems[205] == 0 && Team.instance.keyItemsList.get(13).getAmount() == 0) {
                GamePreferences.instance.obtainedItems[205] = 1;
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Team.instance.currDirection = Move.UP;
                Team.instance.front().setDirectionAnim();
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            }
            return null;
        }
        else if (currX == 16 && currY == 21) { // Key guard fight, leave left way
            // The left-hand path does not set flag 205, so this tile queues INTERACT and a DOWN
            // step again every time it is entered while the condition holds.
            if (GamePreferences.instance.obtainedItems[203] == 1 &&
                GamePreferences.instance.obtainedItems[205] == 0 && Team.instance.keyItemsList.get(13).getAmount() == 0) {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
            return null;
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/garamond_chars.pack");
        // This pair shows while flag 204 is 0, which GaramondKingCaught leaves in place. They are
        // added first, so they take list indices 0 and 1.
        if (GamePreferences.instance.obtainedItems[204] == 0 && GamePreferences.instance.obtainedItems[203] == 1) { // Extra guards after king conversation
            npcs.addNpc(8, 12, 13).offset = 0;
            npcs.addNpc(9, 12, 14).offset = 0;
        }
        // The three NPCs at x 29 follow the pair. With the pair present the list is [pair, pair,
        // arg 10, 8, 9]; without it, the arg 10 NPC sits at index 0.
        if (GamePreferences.instance.obtainedItems[205] == 0 && GamePreferences.instance.obtainedItems[203] == 1) {
            npcs.addNpc( 10, 29, 14);
            npcs.addNpc(8, 29, 13).offset = 0;
            npcs.addNpc(9, 29, 14).offset = 0;
        }
    }

    @Override
    public BattleMap getBattleMapFile(String mapBackground) {
        return BattleMap.garamond;
    }

    @Override
    public boolean automateHandler(LevelUI levelUI, int eventNumber) {
        // Every event is ignored until flag 203 is 1.
        if (GamePreferences.instance.obtainedItems[203] == 0) return false; // not up for auto here
        if (eventNumber == 1) { // King conversation, finish by leaving right way
            // Setting flag 204 keeps addNpcs from recreating the pair the next time the map loads.
            GamePreferences.instance.obtainedItems[204] = 1;
            MusicManager.instance.playSound(SoundFileEnum.door_open);
            // Calling remove(0) twice deletes the first two entries, because the second entry
            // shifts into index 0 after the first is removed.
            npcs.getNpcs().remove(0);
            npcs.getNpcs().remove(0);
            levelUI.inputManager.forceNextConversation();
            return false;
        } else if (eventNumber == 2) { // Khoronar interaction convo START - automatically leave right way
            MusicManager.instance.playSound(SoundFileEnum.door_open);
            // This assumes the pair is already gone, leaving the list as [arg 10, 8, 9]. Removing
            // index 1 twice deletes the 8 and the 9 at x 29 and leaves the arg 10 NPC at index 0.
            npcs.getNpcs().remove(1);
            npcs.getNpcs().remove(1);
            return true;
        } else if (eventNumber == 3) { // After Khoronar guard key battle, get the key
            // Index 0 is then the arg 10 NPC, which fades out. Setting key item 13 to 1 also
            // switches off both key-path triggers, since each of them requires it to be 0.
            npcs.getNpcs().get(0).setFade(1.0f, 0.0f, 0.7f);
            Team.instance.keyItemsList.get(13).setAmount(1);
            return true;
        }
        return false;
    }

    @Override
    public String getBattleIndex() { return "_garamond"; }
}
