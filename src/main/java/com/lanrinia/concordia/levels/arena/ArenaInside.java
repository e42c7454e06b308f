/*
 * Defines the arena interior, a ShopLevel with small-town NPCs run by queued automation. Stepping
 * onto row 42 turns the two NPCs there to face each other and queues an interaction followed by
 * two downward moves; row 16 leads back to ArenaEntrance. automateHandler reacts to numbered
 * steps. Steps 1 to 3 each replace the shop's five stock arrays and advance the conversation. Step
 * 4 checks whether any party member can still act, then either restores the whole party or awards
 * achievements before queuing a follow-up interaction.
 */
package com.lanrinia.concordia.levels.arena;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class ArenaInside extends ShopLevel {
    private static final String tileMap = "arena_inside.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public ArenaInside(Concordia game, int tileX, int tileY, Move direction) {
        super(game, tileX, tileY, tileMap, musicFile, direction, false);

        GamePreferences.instance.level = LevelEnum.arena_inside;
        Team.instance.currLocation = Constants.Location.NONE;

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile) {
        int tileX = Math.round(tile.x);
        int tileY = Math.round(tile.y);

        // This branch does not return, so after queuing tasks it falls through to the door check;
        // since 42 is not 16, the player stays in this level and gets null.
        if (tileY == 42) {
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            // Indices 0 and 1 are the NPCs added first in addNpcs, at columns 37 and 41, so
            // turning them right and left makes them face each other; the order of the addNpc
            // calls must stay the same.
            npcs.getNpcs().get(0).setCurrDirection(Move.RIGHT);
            npcs.getNpcs().get(1).setCurrDirection(Move.LEFT);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
        }

        // Door
        if (tileY == 16) {
            // This undoes ArenaEntrance's +12 shift, so column 32 here returns to column 20
            // outside, on row 20 facing down.
            tileX -= 12;
            return new ArenaEntrance(game, tileX, 20, Move.DOWN);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/small_town_chars.pack");
        npcs.addNpc(5, 37, 42);
        npcs.addNpc(5, 41, 42);
        // Only the third NPC, at (39,36), gets its offset set to 0.
        npcs.addNpc(21, 39, 36).offset = 0;
    }

    @Override
    public boolean automateHandler(LevelUI levelUI, int step) {
        if (step == 1) {
            // Each step assigns all five arrays, including empty ones, so no stock from an earlier
            // step carries over.
            items = new int[] { 31, 32, 33, 34, 35, 36, 37, 38, 39 };
            weapons = new int[0];
            armor = new int[0];
            headgear = new int[0];
            accessories = new int[0];

            levelUI.inputManager.forceNextConversation();
        } else if (step == 2) {
            items = new int[0];
            weapons = new int[] { 9, 19, 20, 21, 31, 41, 51, 61 };
            armor = new int[] { 9, 11, 19, 28, 38, 40, 41, 43, 50 };
            headgear = new int[] { 9, 12, 17, 20, 24, 25, 26, 27 };
            accessories = new int[0];

            levelUI.inputManager.forceNextConversation();
        } else if (step == 3) {
            items = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27 };
            weapons = new int[] { 7, 8, 17, 18, 29, 30, 39, 40, 49, 50, 59, 60 };
            armor = new int[] { 7, 8, 10, 17, 18, 26, 27, 36, 37, 39, 42, 48, 49 };
            headgear = new int[] { 7, 8, 23 };
            accessories = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

            levelUI.inputManager.forceNextConversation();
        } else if (step == 4) {
            MusicManager.instance.playBackgroundMusic(musicFile, false);
            // allDown stays true only if every player is dead or turned to stone; the first player
            // who is alive and not stone ends the loop.
            boolean allDown = true;
            for (int i = 0; i < GamePreferences.instance.players.length; i++) {
                if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone()) {
                    allDown = false;
                    break;
                }
            }
            if (allDown) {
                // The loop indexes players 0 to 3 directly, so the players array must hold at
                // least four entries.
                for (int i = 0; i < 4; i++) {
                    GamePreferences.instance.players[i].revive();
                    GamePreferences.instance.players[i].removeAllStatuses();
                    // Each revived player has all statuses removed and then gains their full
                    // maximum HP and AP.
                    GamePreferences.instance.players[i]
                            .increaseHp(GamePreferences.instance.players[i].getMaxHp());
                    GamePreferences.instance.players[i]
                            .increaseAp(GamePreferences.instance.players[i].getMaxAp());
                }
                levelUI.inputManager.forceNextConversation();
                // Clearing the queue first means only this follow-up interaction runs next; it
                // uses 3 after a wipe and 2 otherwise.
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
            } else {
                // Achievement check.
                if (!OptionsPreferences.instance.hasAchievement(AchievementsEnum.arena_get_started)) {
                    OptionsPreferences.instance.unlockAchievement(AchievementsEnum.arena_get_started);
                    game.playServices.unlockAchievement(AchievementsEnum.arena_get_started);
                } else if (GamePreferences.instance.enemyDefeatedAmts[EnemyEnum.gaia.ordinal()] == 1) {
                    if (!OptionsPreferences.instance.hasAchievement(AchievementsEnum.arena_be_done_now)) {
                        OptionsPreferences.instance.unlockAchievement(AchievementsEnum.arena_be_done_now);
                        game.playServices.unlockAchievement(AchievementsEnum.arena_be_done_now);
                    }
                }
                levelUI.inputManager.forceNextConversation();
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
            }
        }
        // Every branch, and any other step number, returns false.
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String prevLayer) {
        return null;
    }
}
