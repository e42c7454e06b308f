/*
 * Builds the boss room. Its two NPCs are placed only while flag 83 is 0, and its four darkness
 * barriers are always placed. goToView returns the player to LonelyIsleB2 from tile (29,15). On
 * rows 19, 22, 26 and 29 it sets flags 272 to 275 and calls setDarkness on the barrier at list
 * index 2 to 5. While flag 83 is 0, automateHandler runs a three-tick script: an interaction, then
 * an achievement and a forced conversation, then fading out the two NPCs.
 */
package com.lanrinia.concordia.levels.lonely_isle;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.DarknessNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class LonelyIsleBoss extends Level
{
    private static final String tileMap = "lonely_isle_boss.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.lonely_isle;

    public LonelyIsleBoss(Concordia concordia, int tileX, int tileY, Move currDir)
    {
        super(concordia, tileX, tileY, tileMap, musicFile, currDir, false);
        GamePreferences.instance.level = LevelEnum.lonely_isle_boss;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currTile)
    {  
        int x = Math.round(currTile.x);
        int y = Math.round(currTile.y);
        // Only y is tested for the flag rows, so any column on that row triggers.
        if (x == 29 && y == 15)
        {
            return new LonelyIsleB2(game, 54, 63, Move.DOWN);
        }
        else if (y == 19 && GamePreferences.instance.obtainedItems[272] == 0)
        { 
            // The flag is set before setDarkness, so each row fires only once per save, even
            // across reloads.
            GamePreferences.instance.obtainedItems[272] = 1;
            ((DarknessNpc) npcs.getNpcs().get(2)).setDarkness();
        }
        else if (y == 22 && GamePreferences.instance.obtainedItems[273] == 0)
        {
            GamePreferences.instance.obtainedItems[273] = 1;
            ((DarknessNpc) npcs.getNpcs().get(3)).setDarkness();
        }
        else if (y == 26 && GamePreferences.instance.obtainedItems[274] == 0)
        {
            GamePreferences.instance.obtainedItems[274] = 1;
            ((DarknessNpc) npcs.getNpcs().get(4)).setDarkness();
        }
        else if (y == 29 && GamePreferences.instance.obtainedItems[275] == 0)
        {
            GamePreferences.instance.obtainedItems[275] = 1;
            ((DarknessNpc) npcs.getNpcs().get(5)).setDarkness();
        }
        // Null keeps the player in the room.
        return null;
    }
    
    private void addNpcs()
    {
        npcs = new NpcGroup("chars/dungeon_chars.pack");
        // Flag 83 at 0 both adds these two NPCs and enables the script in automateHandler.
        if (GamePreferences.instance.obtainedItems[83] == 0)
        {
            npcs.addNpc(12, 29, 33);
            npcs.addNpc(13, 30, 33);
        }
        npcs.addDarknessNpc(11, 20, 37, 3, new int[]{272});
        npcs.addDarknessNpc(11, 23, 37, 4, new int[]{273});
        npcs.addDarknessNpc(11, 27, 37, 3, new int[]{274});
        npcs.addDarknessNpc(11, 30, 37, 20, new int[]{275});
    }
    
    @Override
    public BattleMap getBattleMapFile(String map)
    {
        return BattleMap.lonely_isle;
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int tickCount)
    {   
        // Once flag 83 is 1, no tick does anything.
        if (GamePreferences.instance.obtainedItems[83] == 1) return false;
        
        // Ticks are handled in order 1, 2 and 3, and true is returned only on tick 3.
        if (tickCount == 1) 
        {
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        }
        else if (tickCount == 2)
        { // Achievement, then force the next conversation
            // The achievement is recorded both in local options and through playServices.
            OptionsPreferences.instance.unlockAchievement(AchievementsEnum.let_there_be_light);
            game.playServices.unlockAchievement(AchievementsEnum.let_there_be_light);
            levelUi.inputManager.forceNextConversation();
        }
        else if (tickCount == 3)
        { // Fade out the two npcs
            // Indexes 0 and 1 are the two NPCs added first in addNpcs.
            npcs.getNpcs().get(0).setFade(1f, 0f, 0.7f);
            npcs.getNpcs().get(1).setFade(1f, 0f, 0.7f);
            return true;
        }
        return false;
    }
}
