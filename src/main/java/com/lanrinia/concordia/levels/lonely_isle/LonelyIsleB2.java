/*
 * Builds the dungeon's second basement floor. The constructor writes the level and location into
 * the shared save state. It then places treasures, darkness barriers and handles. goToView takes
 * the player's tile and either returns the Level to load next or queues automated tasks on
 * Globals, then returns null. Most barriers are gated by obtainedItems flags that the handles
 * name, and five of them are gated by their current direction instead. A stage Action, restarted
 * every 8 seconds, switches flipDarkness between DOWN and LEFT and calls goToView again after each
 * switch to LEFT.
 */
package com.lanrinia.concordia.levels.lonely_isle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Timer;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.DarknessNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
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

//~ B2 of Lonely Isle Dungeon
public class LonelyIsleB2 extends Level
{
    private static final String tileMap = "lonely_isle_b2.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.lonely_isle;
    /**
     * These five barriers are kept as fields so goToView can read their direction on rows 25 down
     * to 21, with one barrier per row in order.
     */
    private DarknessNpc darknessNpc1;
    private DarknessNpc darknessNpc2;
    private DarknessNpc darknessNpc3;
    private DarknessNpc darknessNpc4;
    private DarknessNpc darknessNpc5;
    /**
     * goToView only moves the player along while this barrier faces LEFT, the phase scheduleFlip
     * holds from 1.8 seconds until the next cycle.
     */
    private DarknessNpc flipDarkness;
    
    public LonelyIsleB2(Concordia concordia, int tileX, int tileY, Move currDir)
    {
        super(concordia, tileX, tileY, tileMap, musicFile, currDir, true);
        GamePreferences.instance.level = LevelEnum.lonely_isle_b2;
        Team.instance.currLocation = Constants.Location.DUNGEON;
        // addNpcs ends with scheduleFlip, which reaches game.levelScreen.levelUi.stage, so that UI
        // must already exist when a level is constructed.
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currTile)
    {
        // Tile coordinates arrive as floats and are rounded to the nearest tile, so 53.6 becomes
        // 54 and matches the (54, y) branches.
        int x = Math.round(currTile.x);
        int y = Math.round(currTile.y);
        if (x == 0 && y == 1)
        {
            // Tile (0,1) loads a fresh instance of this same floor, with the player at (74,39)
            // facing down.
            return new LonelyIsleB2(game, 74, 39, Move.DOWN);
        }        
        else if (x == 0 && y == 2)
        { // Scripted interaction
            // This is the only branch that clears the queue first, so the single INTERACT task is
            // all that runs; every other branch appends to whatever is queued.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.ALL);
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        }
        // Push the player back while the path is still blocked
        else if ((x == 14 && y == 47) || (x == 15 && y == 47))
        {
            // Flag 233 is the one the handle built with 233 is given, so this push-back applies
            // only while that flag is still 0. The INTERACT is queued ahead of the DOWN step.
            if (GamePreferences.instance.obtainedItems[233] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
        }
        else if ((x == 14 && y == 54) || (x == 15 && y == 54))
        {
            if (GamePreferences.instance.obtainedItems[234] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
        }
        else if ((x == 53 && y == 25) || (x == 54 && y == 25))
        {
            // Rows 25, 24, 23, 22 and 21 check darknessNpc1 to darknessNpc5 in that order. Facing
            // DOWN, each one queues an interaction and an UP step on columns 53 or 54.
            if (darknessNpc1.getCurrDirection() == Move.DOWN)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
        }
        else if ((x == 53 && y == 24) || (x == 54 && y == 24))
        {
            if (darknessNpc2.getCurrDirection() == Move.DOWN)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
        }
        else if ((x == 53 && y == 23) || (x == 54 && y == 23))
        {
            if (darknessNpc3.getCurrDirection() == Move.DOWN)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
        }
        else if ((x == 53 && y == 22) || (x == 54 && y == 22))
        {
            if (darknessNpc4.getCurrDirection() == Move.DOWN)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
        }
        else if ((x == 53 && y == 21) || (x == 54 && y == 21))
        {
            if (darknessNpc5.getCurrDirection() == Move.DOWN)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
        }
        else if ((x == 54 && y == 43) || (x == 55 && y == 43))
        {
            if (GamePreferences.instance.obtainedItems[235] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
        }
        else if ((x == 54 && y == 49) || (x == 55 && y == 49))
        {
            if (GamePreferences.instance.obtainedItems[270] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
        }
        else if ((x == 54 && y == 55) || (x == 55 && y == 55))
        {
            if (GamePreferences.instance.obtainedItems[271] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
        }
        else if ((x == 53 && y == 42) || (x == 54 && y == 42)
                || (x == 55 && y == 42) || (x == 56 && y == 42)) 
        {
            // The four branches from here on ring the tiles 53..56 by 38..41 and all test flag
            // 232, which addNpcs computes. Each pushes the player away from the side they stand
            // on. For example, at (57,40) with 232 equal to 0, INTERACT and then LEFT are queued.
            if (GamePreferences.instance.obtainedItems[232] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.DOWN));
            }
        }
        else if ((x == 57 && y == 41) || (x == 57 && y == 40)
                || (x == 57 && y == 39) || (x == 57 && y == 38))
        {
            if (GamePreferences.instance.obtainedItems[232] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
            }
        }
        else if ((x == 53 && y == 37) || (x == 54 && y == 37)
                || (x == 55 && y == 37) || (x == 56 && y == 37)) 
        {
            if (GamePreferences.instance.obtainedItems[232] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            }
        }
        else if ((x == 52 && y == 41) || (x == 52 && y == 40)
                || (x == 52 && y == 39) || (x == 52 && y == 38))
        {
            if (GamePreferences.instance.obtainedItems[232] == 0)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            }
        }
        else if (x == 54 && y == 39)
        {
            // The ring's centre tile, reached only once 232 lets the player through, leads up to
            // LonelyIsleB1.
            return new LonelyIsleB1(game, 30, 12, Move.DOWN);
        }
        else if (x == 54 && y == 64)
        {
            // The boss room sends the player back here at (54,63) from its tile (29,15).
            return new LonelyIsleBoss(game, 29, 16, Move.UP);
        }
        // Tiles covered by the flipping darkness
        else if (x > 73
                && (y == 43 || y == 44 || y == 46
                || y == 48 || y == 49 || y == 51
                || y == 53 || y == 55 || y == 57
                || y == 59 || y == 60)
                )
        {
            // This covers every column right of 73 on the listed rows. Two GOTO tasks are queued,
            // with arguments (0,1) and then (0,2).
            if (flipDarkness.getCurrDirection() == Move.LEFT)
            {
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));
            }
        }
        
        // Null keeps the player on this floor, so every branch that only queues tasks falls
        // through to here.
        return null;
    }

    private void addNpcs()
    {
        // The NpcGroup is rebuilt on every construction, so each list index captured below counts
        // from zero.
        npcs = new NpcGroup("chars/dungeon_chars.pack");
        // Item 232 is set only if items 224+ match the classes in the party
        int[] classOwned = new int[Constants.CLASSES.values().length];
        // classOwned has one slot per CLASSES constant and is indexed by ordinal.
        for (int i = 0; i < Constants.CLASSES.values().length; i++)
        {
            classOwned[i] = 0;
        }
        for (int i = 0; i < GamePreferences.instance.players.length; i++)
        {
            // Each party member's class name is looked up with Enum.valueOf, which throws
            // IllegalArgumentException if the name matches no constant. Two members of the same
            // class just set the same slot to 1.
            classOwned[Constants.CLASSES.valueOf(GamePreferences.instance.players[i].playerClass.getClassName()).ordinal()] = 1;
        }
        // Flag 232 starts at 1 and drops to 0 at the first slot where flag 224+i differs from
        // classOwned[i]. For example, with classes at ordinals 0 and 2 in the party, flags 224 and
        // 226 must be 1 and 225 must be 0. The flag is recomputed each time the floor loads.
        GamePreferences.instance.obtainedItems[232] = 1;
        for (int i = 0; i < classOwned.length; i++)
        {
            if (GamePreferences.instance.obtainedItems[i + 224] != classOwned[i])
            {
                GamePreferences.instance.obtainedItems[232] = 0;
                break;
            }
        }
        // Treasures
        npcs.addTreasure(33, 55, 80);
        npcs.addTreasure(20, 18, 81);
        npcs.addTreasure(73, 14, 82);
        npcs.addTreasure(62, 64, 85);
        // These four barriers share flag 232 with the ring checks in goToView.
        npcs.addDarknessNpc(0, 0, 52, 80, new int[] {232});
        npcs.addDarknessNpc(0, 0, 92, 37, new int[] {232});
        npcs.addDarknessNpc(0, 43, 92, 43, new int[] {232});
        npcs.addDarknessNpc(58, 0, 33, 80, new int[] {232});
        
        // NpcGroup ids are static in order
        npcs.addDarknessNpc(11, 48, 8, 7, new int[] {233});
        // Size minus one, read straight after an add, is that barrier's index in the list. Each
        // capture must stay directly after its own addDarknessNpc call.
        int bombs1 = npcs.getNpcs().size() - 1;
        npcs.addDarknessNpc(11, 55, 8, 7, new int[] {234});
        int bombs2 = npcs.getNpcs().size() - 1;
        npcs.addDarknessNpc(31, 53, 4, 6, new int[] {235});
        int bombs3 = npcs.getNpcs().size() - 1;
        npcs.addDarknessNpc(50, 44, 10, 6, new int[] {235});
        int bombs4 = npcs.getNpcs().size() - 1;
        // Each handle gets a flag id and a list of barrier indices, plus two Move arrays and an
        // int array. Every call here keeps those three arrays the same length as the index list,
        // as in the two-target handle 235 below.
        npcs.addHandle(28, 42, 59, 233, new int[] {bombs1}, new Move[] {Move.DOWN}, new Move[] {Move.DOWN}, new int[1]);
        npcs.addHandle(28, 29, 56, 234, new int[] {bombs2}, new Move[] {Move.DOWN}, new Move[] {Move.DOWN}, new int[1]);
        npcs.addHandle(28, 17, 65, 235, new int[] {bombs3, bombs4}, new Move[] {Move.DOWN, Move.DOWN}, new Move[] {Move.DOWN, Move.DOWN}, new int[2]);
        // Each of these five barriers lists exactly the flags of the handles whose target list
        // includes it. For example, pShoe1 carries 237 and 269, and those are the only handles
        // naming pShoe1. Keep both sides in step when editing.
        darknessNpc1 = npcs.addDarknessNpc(51, 24, 5, 1, new int[] {237, 269});
        int pShoe1 = npcs.getNpcs().size() - 1;
        darknessNpc2 = npcs.addDarknessNpc(51, 23, 5, 1, new int[] {236, 238, 239, 240});
        int pShoe2 = npcs.getNpcs().size() - 1;
        darknessNpc3 = npcs.addDarknessNpc(51, 22, 5, 1, new int[] {240, 269});
        int pShoe3 = npcs.getNpcs().size() - 1;
        darknessNpc4 = npcs.addDarknessNpc(51, 21, 5, 1, new int[] {237, 238});
        int pShoe4 = npcs.getNpcs().size() - 1;
        darknessNpc5 = npcs.addDarknessNpc(51, 20, 5, 1, new int[] {237, 239, 240});
        int pShoe5 = npcs.getNpcs().size() - 1;
        npcs.addDarknessNpc(50, 50, 10, 6, new int[] {270});
        int bracers1 = npcs.getNpcs().size() - 1;
        npcs.addHandle(28, 58, 27, 236, new int[] {pShoe2}, new Move[] {Move.DOWN}, new Move[] {Move.DOWN}, new int[1]);
        npcs.addHandle(28, 59, 27, 237, new int[] {pShoe1, pShoe4, pShoe5}, new Move[] {Move.DOWN, Move.DOWN, Move.DOWN}, new Move[] {Move.DOWN, Move.DOWN, Move.DOWN}, new int[3]);
        npcs.addHandle(28, 60, 27, 238, new int[] {pShoe2, pShoe4}, new Move[] {Move.DOWN, Move.DOWN}, new Move[] {Move.DOWN, Move.DOWN}, new int[2]);
        npcs.addHandle(28, 61, 27, 239, new int[] {pShoe2, pShoe5}, new Move[] {Move.DOWN, Move.DOWN}, new Move[] {Move.DOWN, Move.DOWN}, new int[2]);
        npcs.addHandle(28, 62, 27, 240, new int[] {pShoe2, pShoe3, pShoe5}, new Move[] {Move.DOWN, Move.DOWN, Move.DOWN}, new Move[] {Move.DOWN, Move.DOWN, Move.DOWN}, new int[3]);
        npcs.addHandle(28, 63, 27, 269, new int[] {pShoe1, pShoe3}, new Move[] {Move.DOWN, Move.DOWN}, new Move[] {Move.DOWN, Move.DOWN}, new int[2]);
        npcs.addHandle(28, 43, 17, 270, new int[] {bracers1}, new Move[] {Move.DOWN}, new Move[] {Move.DOWN}, new int[1]);
        // Darkness that flips on a timer
        GamePreferences.instance.obtainedItems[276] = 1;
        flipDarkness = npcs.addDarknessNpc(74, 41, 4, 22, new int[] {276});
        npcs.addDarknessNpc(50, 56, 10, 6, new int[] {271});
        int bracers2 = npcs.getNpcs().size() - 1;
        npcs.addHandle(28, 75, 65, 271, new int[] {bracers2}, new Move[] {Move.DOWN}, new Move[] {Move.DOWN}, new int[1]);
        
        // The flip cycle can only start after flipDarkness exists, because the Action sets its
        // direction.
        scheduleFlip();
    }
    
    //~ Every 8 seconds, flip state of dark tile
    private void scheduleFlip()
    {
        // state -1 means not started, 0 means waiting to show, 1 means shown (DOWN) and 2 means
        // hidden (LEFT). Each change happens at most once per Action.
        Action flipAction = new Action()
        {
            private float currTime = 0f;
            private int state = -1;
            
            @Override
            public boolean act(float delta)
            {
                if (state == -1)
                { // Setup
                    // The next cycle is timed from this Action's first act call, so a new Action
                    // is added about every 8 seconds for as long as the timer keeps firing.
                    Timer.schedule(new Timer.Task() { 
                        @Override
                        public void run() {
                            scheduleFlip();
                        }
                    }, 8f);
                    state = 0;
                }
                
                // Time comes from the stage's frame deltas, so a slow frame can push one step past
                // 1.8 seconds.
                currTime += delta;
                if (currTime < 1.8)
                { // Set to visible 
                    // State becomes 0 in the setup block of the same call, so the barrier turns
                    // DOWN on the very first frame.
                    if (state == 0)
                    {   
                        flipDarkness.setCurrDirection(Move.DOWN, true);
                        state = 1;
                    }
                }
                else if (currTime < 8f)
                { // Invisible for the rest of the cycle
                    if (state == 1)
                    {
                        flipDarkness.setCurrDirection(Move.LEFT, true);
                        state = 2;
                        // This re-check catches a player already standing on a covered tile, who
                        // would otherwise get no push until they moved.
                        goToView(game.levelScreen.levelUi.currTile); // re-check the tile the player stands on
                    }
                } 
                
                // true removes the action from the stage once it has nothing more to do.
                return state == 2 || currTime >= 8f;
            }
        };
        // The stage calls act with each frame's delta until act returns true, which happens right
        // after the LEFT switch. LEFT then holds until the next Action sets DOWN.
        game.levelScreen.levelUi.stage.addAction(flipAction);
    }
    
    @Override
    public BattleMap getBattleMapFile(String map)
    {
        // The same battle map is used whatever name is passed.
        return BattleMap.lonely_isle;
    }
    
    @Override
    public String getBattleIndex()
    {
        return "_lonely_isle";
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int tickCount)
    {
        // There is no scripted automation on this floor.
        return false;
    }
}
