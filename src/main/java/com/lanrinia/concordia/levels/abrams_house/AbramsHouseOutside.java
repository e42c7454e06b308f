/*
 * Outdoor area of the house group. goToView sends tile (25, 11) to the world map at (140, 215) and
 * tile (0, 1) to AbramsHouseMainSara. The door at (25, 17) picks a room from saved progress. When
 * obtainedItems[205] is nonzero and key item 14 is not 1, it instead queues automated moves and
 * stays on this map.
 */
package com.lanrinia.concordia.levels.abrams_house;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class AbramsHouseOutside extends Level {

	private static final String tileMap = "abrams_house_outside.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.abrams_house;

    public AbramsHouseOutside(Concordia game, int x, int y, Move initialDirection) {
        super(game, x, y, tileMap, musicFile, initialDirection, false);
        GamePreferences.instance.level = LevelEnum.abrams_house_outside;
        Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
    }

    @Override
    public Level goToView(Vector2 loc) { 
        int x = Math.round(loc.x);
        int y = Math.round(loc.y);

        if (x == 0 && y == 1) {
            return new AbramsHouseMainSara(game, 29, 16, Move.UP); 
        } else if (x == 25 && y == 11) {
            // The world entry lands at (140, 215), two rows from the stored airship tile (140,
            // 217).
            return new World(game, 140, 215, Move.DOWN); 
        } else if (x == 25 && y == 17) {
            // Order matters: an obtainedItems[205] value of 0 always means AbramsHouseMain,
            // regardless of key item 14. Only a nonzero value lets the key item check choose
            // AbramsHouseMainSara.
            if (GamePreferences.instance.obtainedItems[205] == 0) { // go in house
                return new AbramsHouseMain(game, 26, 13, Move.UP); 
            } else if (Team.instance.keyItemsList.get(14).getAmount() == 1) {
                return new AbramsHouseMainSara(game, 26, 13, Move.UP); 
            } else { // queue automated moves instead of changing level
                // This branch returns null after queuing, so every call that reaches it with these
                // values adds two more GOTO tasks. The airship position (140, 217) matches the one
                // AbramsHouseMain stores.
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                GamePreferences.instance.airshipX = 140;
                GamePreferences.instance.airshipY = 217;
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
            }
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/small_town_chars.pack");   
    }

    @Override
    public BattleMap getBattleMapFile(String destination) {
        return null;
    }
}
