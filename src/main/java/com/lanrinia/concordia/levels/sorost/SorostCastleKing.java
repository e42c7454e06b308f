/*
 * Throne-room level that the castle's other rooms lead into. The constructor records the level and
 * places three NPCs. goToView maps the tile the team steps on to a result. While key item 1 has
 * amount 0, reaching row 34 queues a walk to column 23 and an interaction on the shared Globals
 * automation list. Otherwise the door tiles return the hall, bedroom, library or dining level, and
 * every other tile returns null.
 */
package com.lanrinia.concordia.levels.sorost;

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

public class SorostCastleKing extends Level {
    private static final String tileMap = "sorost_castle_king.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.sorost_castle;
    private int automate;

    public SorostCastleKing(final Concordia game, int x, int y, final Move currDirection) {
        super(game, x, y, tileMap, musicFile, currDirection, false);
        // Both writes go to global singletons, so the level constructed most recently decides the
        // saved level and the team location.
        GamePreferences.instance.level = LevelEnum.sorost_castle_king;
        Team.instance.currLocation = Constants.Location.NONE;
        automate = 0;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tile2) {
        // Tile coordinates arrive as floats and are rounded, so 22.6 becomes 23; every check below
        // compares exact integers.
        int x = Math.round(tile2.x);
        int y = Math.round(tile2.y);

        // walk to king
        if (y == 34 && Team.instance.keyItemsList.get(1).getAmount() == 0) {
            // Returns without queuing anything while a full automation is already running, so
            // touching row 34 again mid-walk does not append a second copy of the path.
            if (Globals.getInstance().getAutomation() == LevelAutomation.ALL) return null;

            // Switching to ALL before filling the list is what the guard above reads on later
            // calls.
            Globals.getInstance().setAutomation(LevelAutomation.ALL);

            // walk to x position
            if (x > 23) {
                for (int i = 0; i < x - 23; i++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.LEFT));
            } else if (x < 23) {
                for (int i = 0; i < 23 - x; i++)
                    Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.RIGHT));
            }
            // walk to 1st position
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
            // After the horizontal steps and a single UP step, an interaction is queued with the
            // extra arguments 0 and 1.
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));

            // Null keeps the team in this level; the queued tasks do the moving.
            return null;
        }

        // hall
        if (x == 22 && y == 15 ||
            x == 23 && y == 15 ||
            x == 24 && y == 15) {
            // Any of the three hall door tiles, columns 22 to 24 on row 15, enters the hall at
            // (20, 32) facing down.
            return new SorostCastleHall(game, 20, 32, Move.DOWN);
        }
        // bedroom
        else if (x == 30 && y == 33) {
            return new SorostCastleBedroom(game, 17, 17, Move.UP);
        }
        // library
        else if (x == 16 && y == 33) {
            return new SorostCastleLibrary(game, 29, 15, Move.UP);
        }
        // dining
        else if (x == 30 && y == 15) {
            return new SorostCastleDining(game, 20, 32, Move.DOWN);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_castle_chars.pack");
        // Sprites come from the castle pack; only the first NPC gets an offset, set to 4.
        npcs.addNpc(7, 23, 37).offset = 4;
        npcs.addNpc(10, 19, 32);
        npcs.addNpc(10, 27, 32);
    }

    @Override
    public BattleMap getBattleMapFile(String name) {
        // No battle map is supplied for any name.
        return null;
    }
}
