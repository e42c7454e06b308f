/*
 * Provides the E variant of the second Beralith floor. It records itself as the current level and
 * location, then answers goToView queries for each tile reached. Exit tiles build and return the
 * next Level. Central tiles, matched only while the global automation list is empty, start a
 * slide: animStart sets the sliding flag, clears the list and enables ALL automation, and then one
 * or four moves are added. These run in strict order, because queuing before animStart would lose
 * the tasks to its clear.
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

public class BeralithB2E extends Level
{
    private static final String tileMap = "beralith_b2_e.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.beralith;

    public BeralithB2E(Concordia game, int startX, int startY, Move moveDir)
    {
        super(game, startX, startY, tileMap, musicFile, moveDir, true);

        // Updating Level
        GamePreferences.instance.level = LevelEnum.beralith_b2_e;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        this.addNpcs();
    }

    @Override
    public Level goToView(Vector2 startIndex)
    {
        // Coordinates are rounded before use. Arrival spots lie off their floors' trigger tiles;
        // BeralithB2Room2, for example, is entered at (34,22) facing left.
        int startX = Math.round(startIndex.x);
        int startY = Math.round(startIndex.y);

        // If Entering Beralith Dungeon
        if (startX == 29 && startY == 17) return new BeralithB1(game, 36, 26, Move.UP);
        // If Entering B2Room1
        if ((startX == 37 && startY == 21) || (startX == 37 && startY == 22)) return new BeralithB2Room1(game, 17, 16, Move.RIGHT);
        // If Entering B2Room2
        if ((startX == 21 && startY == 21) || (startX == 21 && startY == 22)) return new BeralithB2Room2(game, 34, 22, Move.LEFT);
        // If Entering B2Room3
        if ((startX == 37 && startY == 39) || (startX == 37 && startY == 40)) return new BeralithB2Room3(game, 17, 16, Move.RIGHT);
        // If Entering B2Room4
        if ((startX == 21 && startY == 39) || (startX == 21 && startY == 40)) return new BeralithB2Room4(game, 43, 20, Move.LEFT);
        // If Entering BeralithB3
        if (startX == 29 && startY == 53) return new BeralithB3(game, 23, 45, Move.UP);

        // Central Animated Tiles
        if (Globals.getInstance().automationList.size() == 0)
        {
            // Clockwise
            if((startX == 23 && startY == 21) || (startX == 32 && startY == 21) || (startX == 23 && startY == 39) ||
                    (startX == 32 && startY == 39))
            {
                // Starting Animations
                animStart();
                // An empty queue is required to get here, so triggers during a slide are ignored.
                // (23,21), (32,21), (23,39) and (32,39) add four RIGHT moves each.
                for (int i = 0; i < 4; i += 1)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                // Null keeps this level; the effect is the queue and the sliding flag.
                return null;
            }
            // Counter Clock-wise
            else if ((startX == 35 && startY == 22) || (startX == 35 && startY == 40) || (startX == 26 && startY == 22) ||
                    (startX == 26 && startY == 40))
            {
                // Starting Animations
                animStart();
                // (35,22), (35,40), (26,22) and (26,40) add four LEFT moves each.
                for (int i = 0; i < 4; i += 1)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            }
            // External Left to Right
            else if ((startX == 26 && startY == 21) || (startX == 35 && startY == 21) || (startX == 26 && startY == 39) ||
                    (startX == 35 && startY == 39))
            {
                // Starting Animations
                animStart();
                // A single RIGHT move is added for the outer tiles on rows 21 and 39.
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
                return null;
            }
            // External Right to Left
            else if ((startX == 32 && startY == 22) || (startX == 32 && startY == 40) || (startX == 23 && startY == 22) ||
                    (startX == 23 && startY == 40))
            {
                // Starting Animations
                animStart();
                // (32,22), (32,40), (23,22) and (23,40) add a single LEFT move.
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
                return null;
            }
        }

        // Non-trigger tiles, and any tile reached with moves still queued, change nothing.
        return null;
    }

    private void addNpcs()
    {
        // NPCs
        String charName = "chars/beralith_chars.pack";
        // The npcs field gets a group from the Beralith character pack.
        npcs = new NpcGroup(charName);
    }

    @Override
    public BattleMap getBattleMapFile(String terrain)
    {
        // The terrain argument has no effect on the chosen map.
        return BattleMap.beralith;
    }

    @Override
    public String getBattleIndex()
    {
        return "_beralith";
    }

    // Starting Animations
    private void animStart()
    {
        // The sliding flag is set on the front member of the team.
        Team.instance.front().isSliding = true;
        // This clear empties the list, so tasks must be queued after this call.
        Globals.getInstance().automationList.clear();
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
    }
}
