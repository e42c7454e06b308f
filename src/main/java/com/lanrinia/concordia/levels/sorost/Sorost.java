/*
 * Sets up the town level and routes the player out of it by tile position. goToView matches
 * rounded tile coordinates either to two automation steps, (0, 1) and (0, 2), or to doors and
 * edges that return a new Level with its entry position and facing; any other tile returns null.
 * automateHandler forces the next conversation and queues one INTERACT task whose second number
 * depends on which of key items 7, 6 and 5 has an amount of one. The GamePreferences level set in
 * the constructor is also what the (0, 2) step passes to the level popup.
 */
package com.lanrinia.concordia.levels.sorost;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class Sorost extends Level {
    private final static String tileMap = "sorost.tmx";
    private final static MusicFileEnum musicFile = MusicFileEnum.sorost;

    /**
     * Unlike ShipIntro, this constructor does not change any key item, so the automation choices
     * below depend on amounts set elsewhere.
     */
    public Sorost(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.sorost;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tilePositionsCoords) {
        int x = Math.round(tilePositionsCoords.x);
        int y = Math.round(tilePositionsCoords.y);

        // The (0, 1) step clears leftover tasks, then queues an INTERACT on (0, 1) followed by a
        // GOTO on (0, 2), which is the pair handled by the next branch; it returns null so the
        // player stays in this level.
        if (x == 0 && y == 1) {
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
            return null;
        } else if (x == 0 && y == 2) {
            // end the automation and hand control back to the player
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.NONE);
            // With the list empty and automation set to NONE, nothing queued remains before the UI
            // goes back to the level.
            game.levelScreen.levelUi.goBackToLevel();
            // The popup gets GamePreferences.instance.level, which the constructor set to
            // LevelEnum.sorost unless a level constructed since then has overwritten it.
            game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
            return null;
        } else
         if ((x == 24 && y == 16) || (x == 25 && y == 16))
            return new World(game, 216, 75, Move.DOWN);
        else if (x == 39 && y == 21)
            return new SorostShop(game, 24, 18, Move.UP);
        else if (x == 30 && y == 21)
            return new SorostInn(game, 23, 15, Move.UP);
        else if (x == 20 && y == 44)
            return new SorostOutpost(game, 21, 17, Move.UP);
        else if (x == 35 && y == 44)
            return new SorostNorth1(game, 24, 15, Move.UP);
        else if (x == 53 && y == 44)
            return new SorostNorth2(game, 23, 16, Move.UP);
        else if (x == 89 && y == 52)
            return new SorostShack(game, 20, 16, Move.UP);
        else if (x == 75 && y == 44)
            return new SorostNorth3(game, 36, 15, Move.UP);
        else if ((x == 95 && y == 41) || (x == 95 && y == 42) || (x == 95 && y == 43) )
            return new SorostCastle(game, 18, 40, Move.RIGHT);
        else if ((x == 95 && y == 18) || (x == 95 && y == 19) || (x == 95 && y == 20) )
            return new SorostCastle(game, 18, 18, Move.RIGHT);
        else if (x == 80 && y == 35 )
            return new SorostAlley(game, 19, 16, Move.UP);
        else if (x == 53 && y == 32)
            return new SorostPub(game, 20, 15, Move.UP);


        // Exits that span several tiles list each tile: (24, 16) and (25, 16) both lead to World
        // at (216, 75), and each of the two castle gates covers three tiles at x 95. A tile in
        // none of these lists, such as (24, 17), falls through to null.
        return null;
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int automation) {
        // Automation 1 picks INTERACT (0, 2) to (0, 5) and automation 2 picks (0, 6) to (0, 9),
        // the same four-way choice shifted by four; any other value queues nothing and just
        // returns false.
        if (automation == 1) {
            levelUi.inputManager.forceNextConversation();
            // Unlike the goToView steps, the list is not cleared here, so the new task is appended
            // after any still queued.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            // Key items are checked from 7 down to 5 and only the first with an amount of exactly
            // one counts: if items 5 and 7 are both one, the task is (0, 5); if none is one,
            // including amounts of 2 or more, the default (0, 2) is used.
            if (Team.instance.keyItemsList.get(7).getAmount() == 1)
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
            else if (Team.instance.keyItemsList.get(6).getAmount() == 1)
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
            else if (Team.instance.keyItemsList.get(5).getAmount() == 1)
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
            else
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
        }

        else if (automation == 2) {
            levelUi.inputManager.forceNextConversation();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            // Same item order as for automation 1: item 6 alone at one gives (0, 8), and no item
            // at one gives (0, 6).
            if (Team.instance.keyItemsList.get(7).getAmount() == 1)
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 9));
            else if (Team.instance.keyItemsList.get(6).getAmount() == 1)
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 8));
            else if (Team.instance.keyItemsList.get(5).getAmount() == 1)
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 7));
            else
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 6));
        }

        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }

    private void addNpcs() {
        // Every NPC here comes from one sprite pack; all seven addAnimatedNpc calls pass the same
        // leading pair 27, 28, and the two beggars share index 11, differing only in their
        // position.
        npcs = new NpcGroup("chars/sorost_chars.pack");

        // Guard
        npcs.addNpc(9, 18, 61, Move.LEFT);

        // white wizard
        npcs.addNpc(2, 30, 64);

        // stranger
        npcs.addNpc(6, 51, 65);

        // farmer
        npcs.addNpc(7, 83, 61, Move.UP);

        // armor salesman
        npcs.addNpc(12, 21, 29, Move.RIGHT);

        // beggar
        npcs.addNpc(11, 92, 44);

        // beggar
        npcs.addNpc(11, 92, 20);

        // citizen
        npcs.addNpc(10, 35, 53);

        // trainer
        npcs.addNpc(13, 80, 30, Move.UP);

        // dad
        npcs.addNpc(5, 73, 63);

        // guard
        npcs.addNpc(25, 88, 63, Move.UP);

        // guard
        npcs.addNpc(26, 90, 63, Move.UP);

        // man
        npcs.addAnimatedNpc(27, 28,68, 47, Move.LEFT);

        // woman
        npcs.addAnimatedNpc(27, 28,41, 50, Move.UP);

        // woman
        npcs.addAnimatedNpc(27, 28,42, 50, Move.UP);

        // Info lady
        npcs.addAnimatedNpc(27, 28,41, 56, Move.RIGHT);

        // elf
        npcs.addAnimatedNpc(27, 28,92, 64, Move.UP);

        // woman
        npcs.addAnimatedNpc(27, 28,66, 63, Move.UP);

        // elf
        npcs.addAnimatedNpc(27, 28,34, 63, Move.LEFT);

        // Temple npc - elf
        npcs.addNpc(29, 35, 20, Move.DOWN);
    }
}
