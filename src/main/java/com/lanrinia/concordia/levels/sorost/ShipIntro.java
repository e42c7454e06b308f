/*
 * Sets up the ship level: the constructor loads its tile map and music through Level, records the
 * level in GamePreferences, clears the team location, sets key item 0 to one and places four NPCs.
 * automateHandler queues GOTO tasks with the pair (0, 1), and goToView handles that same pair by
 * scheduling the front team member to vanish and returning the cutscene level. A null from
 * goToView or getBattleMapFile means no level change and no battle map here.
 */
package com.lanrinia.concordia.levels.sorost;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.cutscene.DaciaDemonCustscene;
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

public class ShipIntro extends Level {
    private final static String tileMap = "ship_intro.tmx";
    private final static MusicFileEnum musicFile = MusicFileEnum.ocean_waves;

    public ShipIntro(Concordia game, int x, int y, Move move) {
        super(game, x, y, tileMap, musicFile, move, false);
        GamePreferences.instance.level = LevelEnum.ship_intro;
        Team.instance.currLocation = Constants.Location.NONE;
        // Key item 0 is set to an amount of one on every construction, so entering the level again
        // leaves it at one rather than adding to it.
        Team.instance.keyItemsList.get(0).setAmount(1);
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 tilePositionsCoords) {
        // Rounding turns the float tile position into ints, so a position of 0.4, 1.2 becomes (0,
        // 1) and matches the branch below.
        int x = Math.round(tilePositionsCoords.x);
        int y = Math.round(tilePositionsCoords.y);

        if (x == 0 && y == 1) {
            // Hide the front team member after a short delay
            Action action = new Action() {
                @Override
                public boolean act(float delta) {
                    Team.instance.front().setAlpha(0);
                    return true;
                }
            };
            // The delayed action runs on the level UI stage, so the alpha change happens 1.1
            // seconds later, after this method has already returned the cutscene level; act
            // returns true, so the action finishes after running once.
            game.levelScreen.levelUi.stage.addAction(Actions.delay(1.1f, action));

            return new DaciaDemonCustscene(game, 29, 38, Move.UP);
        }
        return null;
    }

    @Override
    public boolean automateHandler(LevelUI levelUi, int automation) {
        levelUi.inputManager.forceNextConversation();

        // Automation is switched to ALL before the tasks are queued, and the (0, 1) pair is the
        // only one goToView in this level handles.
        Globals.getInstance().setAutomation(LevelAutomation.ALL);
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/sorost_chars.pack");

        // Spike
        npcs.addNpc(2, 18, 22, Move.UP);

        // Mina
        npcs.addNpc(4, 18, 28);

        // Dad Luc
        npcs.addNpc(5, 21, 24, Move.RIGHT);

        // Dacia
        npcs.addNpc(30, 16, 33);
    }
}
