/*
 * Builds the Dale town level and routes the player out of it. The constructor passes the tile map
 * and music to Level, records Dale as the current level in GamePreferences, clears the team's
 * location and places the NPCs. goToView rounds the player's tile and either returns a new Level
 * for a doorway or returns null to stay. Tile (0,1) queues the scripted intro and builds
 * npcAnimationAction, which automateHandler adds to and removes from the stage for ids 1 and 2.
 * Tile (0,2) ends that automation.
 */
package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.NpcAnimationAction;
import com.lanrinia.concordia.asset.Assets;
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

public class Dale extends Level {
    /**
     * Atlas for the intro sprite animation, loaded on demand in setAutomation; regular NPCs use
     * the separate dale_chars pack instead.
     */
    private static final String npcAtlasFile = "chars/dale_intro.pack";
    private static final String tileMap = "dale.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.dale;

    /**
     * Assigned only in setAutomation, so automation ids 1 and 2 depend on tile (0,1) having been
     * reached first in this Level instance.
     */
    private NpcAnimationAction npcAnimationAction;

    public Dale(Concordia game, int posX, int posY, Move direction) {
        super(game, posX, posY, tileMap, musicFile, direction, false);
        GamePreferences.instance.level = LevelEnum.dale;
        Team.instance.currLocation = Constants.Location.NONE;
        addNpcs();
    }

    @Override
    public Level goToView(Vector2 currTile) {
        // Rounding turns the float tile position into exact integers so the equality checks match,
        // e.g. 28.6 becomes 29.
        final int tileX = Math.round(currTile.x);
        final int tileY = Math.round(currTile.y);

        // Show Level Info and Start Aileen Stuff
        if (tileX == 0 && tileY == 1) {
            // Stays in Dale (falls through to null) after queueing the intro script and preparing
            // its animation.
            setAutomation();
        }
        // Manual Level Info
        else if (tileX == 0 && tileY == 2) {
            // Empties the queue and switches automation off before handing control back to the
            // level UI and showing the level popup, so no queued task is left.
            Globals.getInstance().automationList.clear();
            Globals.getInstance().setAutomation(LevelAutomation.NONE);
            game.levelScreen.levelUi.goBackToLevel();
            game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
        }
        else if (tileX == 23 && tileY == 19) {
            // Stays in Dale, the same result as any unmatched tile.
            return null;
        }
        // Inn
        else if (tileX == 29 && tileY == 17) {
            return new DaleInn1(game, 24, 10, Move.UP);
        }
        // Shop
        else if (tileX == 35 && tileY == 26) {
            return new DaleShop(game, 17, 12, Move.UP);
        }
        // West
        else if (tileX == 19 && tileY == 21) {
            return new DaleWest1(game, 19, 10, Move.UP);
        }
        // East
        else if (tileX == 38 && tileY == 16) {
            return new DaleEastA(game, 17, 10, Move.UP);
        }
        else if (tileX == 43 && tileY == 16) {
            return new DaleEastB(game, 17, 10, Move.UP);
        }
        // World
        else if (tileX == 33 && tileY == 13) {
            // Leaving for the World places the player at (298,191) facing down;
            // DaleDestroyedOutside uses the same exit tile and spawn.
            return new World(game, 298, 191, Move.DOWN);
        }
        else if (tileX == 51 && tileY == 31) {
            return new DaleHome(game, 17, 10, Move.UP);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dale_chars.pack");
        npcs.addNpc(1, 26, 28);
        npcs.addNpc(2, 21, 20);
        npcs.addNpc(10, 48, 25, Move.RIGHT);
        npcs.addAnimatedNpc(18, 19, 21, 17, Move.LEFT);
    }

    /* AUTOMATION IDS
    1 - Start to see Aileen
     */
    @Override
    public boolean automateHandler(final LevelUI parentUi, int automationId) {
        // Id 1 turns the front team member to face down and starts the intro animation on the
        // stage.
        if (automationId == 1) {
            Team.instance.currDirection = Move.DOWN;
            Team.instance.front().setDirectionAnim();
            parentUi.stage.addAction(npcAnimationAction);
            return true;
        }
        else if (automationId == 2) {
            // Detaches the running animation before reinit so it is not acting while its
            // parameters change; with an 800x480 viewport the four integers passed are 384, 168, 0
            // and -272.
            parentUi.stage.getRoot().removeAction(npcAnimationAction);

            final Stage stage = game.levelScreen.levelUi.stage;
            npcAnimationAction.reinit(Move.DOWN,
                    (int) ((stage.getCamera().viewportWidth / 2f) - 16f),
                    (int) ((stage.getCamera().viewportHeight / 2f) - 72f),
                    0,
                    (int) ((stage.getCamera().viewportHeight / -2f) - 32f));
            parentUi.stage.addAction(npcAnimationAction);

            // remove the animation after a delay
            Action hideAction = new Action() {
                @Override
                public boolean act(float delta) {
                    parentUi.stage.getRoot().removeAction(npcAnimationAction);

                    return true;
                }
            };

            // hideAction runs only after a 1.2 second delay, letting the reinitialised animation
            // play until then.
            game.levelScreen.levelUi.stage.addAction(Actions.delay(1.2f, hideAction));
            return true;
        }
        // Ids other than 1 and 2 are not handled by this level.
        return false;
    }

    private void setAutomation() {
        // Resets the queue, then enables full automation and queues four UP steps, an INTERACT
        // with id 1 and a GOTO whose arguments 0, 2 match the goToView branch that clears
        // automation.
        Globals.getInstance().automationList.clear();
        Globals.getInstance().setAutomation(LevelAutomation.ALL);

        for (int i = 0; i < 4; i++) {
            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
        }

        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
        Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 2));

        // Load sprite
        if (!Assets.instance.assetManager.contains(npcAtlasFile, TextureAtlas.class)) {
            Assets.instance.assetManager.load(npcAtlasFile, TextureAtlas.class);
            Assets.instance.assetManager.finishLoading();
        }

        final Stage stage = game.levelScreen.levelUi.stage;
        // The x start is half the viewport width minus 16 and the last integer is half the height
        // plus 8; with a 480 high viewport that is 248.
        npcAnimationAction = new NpcAnimationAction(game.levelScreen.levelUi.stage, npcAtlasFile,
                Move.UP, 1f,
                ((stage.getCamera().viewportWidth / 2f) - 16f), -64f,
                0, (int) ((stage.getCamera().viewportHeight / 2f) + 8f));
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public BattleMap getBattleMapFile(String mapFile) {
        // Dale supplies no battle map for any mapFile.
        return null;
    }
}
