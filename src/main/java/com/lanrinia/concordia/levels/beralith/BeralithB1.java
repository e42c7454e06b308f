/*
 * Sets up the first floor below Beralith Castle and picks the next level when the party steps onto
 * an exit tile. The constructor passes the map and music to Level. It then records this floor as
 * the saved level, marks the team as being in a dungeon and attaches the NPC group. goToView turns
 * a tile position into a freshly built Level. For the stairs down, it picks one of five
 * second-floor maps by checking item flags.
 */
package com.lanrinia.concordia.levels.beralith;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class BeralithB1 extends Level
{
    private static final String tileMap = "beralith_b1.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.beralith;

    public BeralithB1(Concordia game, int startX, int startY, Move moveDir)
    {
        super(game, startX, startY, tileMap, musicFile, moveDir, true);

        // Updating Level
        GamePreferences.instance.level = LevelEnum.beralith_b1;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        this.addNpcs();
    }

    @Override
    public Level goToView(Vector2 startIndex)
    {
        // Positions are rounded to whole tiles before matching. The castle exit keeps the x
        // offset, so (23,27) leads to (25,26) on BeralithOutside and (24,27) leads to (26,26).
        int startX = Math.round(startIndex.x);
        int startY = Math.round(startIndex.y);

        // If in Front of Beralith Castle
        if (startX == 23 && startY == 27 || startX == 24 && startY == 27) return new BeralithOutside(game, (startX + 2), 26, Move.DOWN);
        // If in Front of Beralith Dungeon
        if (startX == 36 && startY == 25)
        {
            Move moveDir = Move.UP;
            // Flags are tested from index 216 down to 213, so the highest index equal to 1 decides
            // the map. For example, with 214 and 215 both set, BeralithB2D is built. Every variant
            // is entered at (29,18) facing up.
            if (GamePreferences.instance.obtainedItems[216] == 1) //TODO PROGRESS
                return new BeralithB2E(game, 29, 18, moveDir);
            if (GamePreferences.instance.obtainedItems[215] == 1) //TODO PROGRESS
                return new BeralithB2D(game, 29, 18, moveDir);
            if (GamePreferences.instance.obtainedItems[214] == 1) //TODO PROGRESS
                return new BeralithB2C(game, 29, 18, moveDir);
            if (GamePreferences.instance.obtainedItems[213] == 1) //TODO PROGRESS
                return new BeralithB2B(game, 29, 18, moveDir);
            // When none of the four flags equals 1, the party falls back to BeralithB2A.
            return new BeralithB2A(game, 29, 18, moveDir);
        }

        // Any other tile builds no new level.
        return null;
    }

    private void addNpcs()
    {
        // NPCs
        String charName = "chars/beralith_chars.pack";
        // Fills the inherited npcs field with a group from the shared Beralith character pack;
        // this method adds no NPCs itself.
        npcs = new NpcGroup(charName);
    }

    @Override
    public BattleMap getBattleMapFile(String terrain)
    {
        // The terrain argument is ignored, so every battle on this floor uses the same map.
        return BattleMap.beralith;
    }

    @Override
    public String getBattleIndex()
    {
        return "_beralith";
    }
}
