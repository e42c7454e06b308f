/*
 * Routes input while the player is walking a level. Direction presses collect in Team's shared
 * input list and are removed on release. Menu and map presses switch screens, and interact presses
 * start conversations. On the world level, an interact press also runs checkTravel, which picks
 * one of four boat or airship transitions. Each transition sets Team's isTransition and isMoving
 * flags and fades the background music out. It then queues a stage Action that finishes the mode
 * switch, restarts music and clears both flags. While isTransition is set, handleKeyDown drops
 * every press.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.TravelType;

import java.util.Random;

/**
 * Handles InputManager updates for Level ui.
 */
public class LevelInputHandler extends AbstractInputHandler implements Disposable {
    public static final String TAG = LevelInputHandler.class.getName();

    private LevelUI levelUi;
    private InputManager inputManager;
    /**
     * Seconds each travel transition lasts. The airship actions use it to interpolate a 16 pixel
     * vertical slide. The boat handlers use it as both the fade length and the delay before their
     * finishing action.
     */
    private final float transitionDuration = .8f;
    /**
     * Supplies the value passed to LevelModel.resetBattleDistance after landing the airship,
     * leaving the boat or boarding the boat; boarding the airship does not use it.
     */
    private Random random;

    public LevelInputHandler(LevelUI levelUi, InputManager inputManager) {
        this.levelUi = levelUi;
        this.inputManager = inputManager;
        random = new Random();
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay) {
        Gdx.app.log(TAG, "LevelInputHandler handleKeyDown");
        // The -1,-1 pair is the "no tile" marker that makes the interact branch call the
        // argument-less checkConversation.
        return handleKeyDown(overlay, -1, -1);
    }

    @Override
    public boolean handleKeyDown(OverlayEnum overlay, int tileX, int tileY) {
        Gdx.app.log(TAG, "LevelInputHandler handleKeyDown at " + tileX + ";" + tileY);

        // Ignores all presses, including menu and map, until a running transition action clears
        // the flag.
        if(Team.instance.isTransition) return false;

        if (overlay == OverlayEnum.LEFT || overlay == OverlayEnum.RIGHT || overlay == OverlayEnum.DOWN || overlay == OverlayEnum.UP) {
            // The contains check keeps each direction in the list at most once, so a repeated
            // key-down cannot leave a copy behind after the single removal done on key-up.
            if (!Team.instance.inputList.contains(overlay)) {
                Team.instance.inputList.add(overlay);
            }
        } else if (overlay == OverlayEnum.MENU) {
            // Menu and interact are refused while the team is moving, so the screen cannot change
            // and no conversation can start mid-step.
            if (Team.instance.isMoving)
                return false;
            Globals.getInstance().currScreen = CurrScreen.PLAYER_MENU;
            levelUi.goToMenu();
        } else if (overlay == OverlayEnum.INTERACT) {
            if (Team.instance.isMoving)
                return false;

            if (tileX == -1 && tileY == -1) {
                inputManager.checkConversation();
            } else {
                inputManager.checkConversation(tileX, tileY);
            }

            // Travel checks run only on the world level and only after the conversation check.
            if (GamePreferences.instance.level.name().equals(LevelEnum.world.name()))
                checkTravel();

        } else if (overlay == OverlayEnum.MAP) {
            if(GamePreferences.instance.level == LevelEnum.world) {
                Globals.getInstance().currScreen = CurrScreen.MAP;
                levelUi.goToMap();
            }
        }

        // Returns false in every branch, including presses that were acted on.
        return false;
    }

    /**
     * Any cell on the views layer at the current tile blocks all travel changes. From the airship,
     * landing needs an empty obstacles cell or one whose tile id is 5, and is refused on the
     * boat's tile. From the boat, disembarking needs an empty obstacles cell and is refused on the
     * airship's tile. On foot, standing on the stored boat or airship tile boards it. The boat is
     * checked first, so it wins if both share a tile.
     */
    private void checkTravel() {
        // Rounds the float tile position to grid indices, for example 12.49 becomes 12 and 12.5
        // becomes 13.
        int tileX = Math.round(levelUi.currTile.x);
        int tileY = Math.round(levelUi.currTile.y);

        // views layer
        if (levelUi.game.levelScreen.levelModel.viewsLayer.getCell(tileX, tileY) != null)
            return;

        // obstacles layer
        TiledMapTileLayer.Cell obstacleCell = levelUi.game.levelScreen.levelModel.obstaclesLayer.getCell(tileX, tileY);

        // check if on airship
        if (GamePreferences.instance.currTravelType == TravelType.airship) {

            // if landing on the boat
            if (tileX == GamePreferences.instance.boatX && tileY == GamePreferences.instance.boatY) return;

            // The null test comes first, so getTile() is only called on a cell that exists.
            if (obstacleCell == null || obstacleCell.getTile().getId() == 5) {
                Team.instance.prevPos.set(Team.instance.targetPos);
                airshipExitHandler(tileX, tileY);
            }

            // check if on boat
        } else if (GamePreferences.instance.currTravelType == TravelType.boat) {

            // if landing on the airship
            if (tileX == GamePreferences.instance.airshipX && tileY == GamePreferences.instance.airshipY) return;

            // disembark
            if (obstacleCell == null) {
                Team.instance.prevPos.set(Team.instance.targetPos);
                boatExitHandler(tileX, tileY);
            }
        }
        // check if on a boat or airship tile
        else if (GamePreferences.instance.currTravelType == TravelType.walk) {

            // embark
            if (GamePreferences.instance.boatX == tileX && GamePreferences.instance.boatY == tileY) {
                Team.instance.prevPos.set(Team.instance.targetPos);
                boatEnterHandler();
            } else if (GamePreferences.instance.airshipX == tileX && GamePreferences.instance.airshipY == tileY) {
                Team.instance.prevPos.set(Team.instance.targetPos);
                airshipEnterHandler();
            }
        }
    }

    /**
     * Stores the landing tile as the airship's parked position and hides the leader. It then shows
     * the airship 16 pixels above its drawn height and lowers it over transitionDuration. When the
     * action completes, travel switches to walking, NPCs are re-added, the leader reappears and
     * the level music resumes.
     */
    private void airshipExitHandler(int airshipX, int airshipY) {
        // lock controls and show airship
        Team.instance.isTransition = true;
        Team.instance.isMoving = true;

        Team.instance.front().setAlpha(0);
        GamePreferences.instance.airshipX = airshipX;
        GamePreferences.instance.airshipY = airshipY;

        MusicManager.instance.fadeBackgroundOut(levelUi.stage);

        // show airship
        final AbstractNpc airship = ((World) levelUi.game.levelScreen.levelModel.currLevel).showAirshipForTransition();
        // Raises the airship so that the action can slide it back down. origY and targetY are
        // captured when the Action below is built, which happens after this shift.
        airship.yChar += 16;

        Action a = new Action() {
            float time = 0;
            float origY = airship.yChar;
            float targetY = airship.yChar - 16;

            @Override
            public boolean act(float delta) {
                time += delta;

                if (time < transitionDuration) {
                    // Linear interpolation. With time 0.4 and a duration of 0.8 the fraction is
                    // 0.5, so yChar becomes origY - 8. The int cast truncates toward zero.
                    airship.yChar = (int) (origY + time / transitionDuration * (targetY - origY));
                } else {
                    // Snaps to the exact target, because the last frame's time usually overshoots
                    // the duration.
                    airship.yChar = (int) targetY;
                    GamePreferences.instance.currTravelType = TravelType.walk;
                    ((World) levelUi.game.levelScreen.levelModel.currLevel).addNpcs();
                    Team.instance.front().setAlpha(1);
                    Team.instance.front().setDirectionAnim();

                    LevelModel.resetBattleDistance(random.nextFloat());

                    Team.instance.isTransition = false;
                    Team.instance.isMoving = false;

                    MusicManager.instance.playBackgroundMusic(levelUi.game.levelScreen.levelModel.currLevel.musicFile, true);

                    // Returning true lets the stage drop the finished action. Returning false
                    // keeps it running on each later frame.
                    return true;
                }
                return false;
            }
        };

        levelUi.stage.addAction(a);
    }

    /**
     * Boarding leaves airshipX/Y unchanged because the team already stands on that tile. The
     * airship rises 16 pixels from its current height before travel switches to airship mode and
     * the airship music starts.
     */
    private void airshipEnterHandler() {
        Team.instance.isTransition = true;
        Team.instance.isMoving = true;

        Team.instance.front().setAlpha(0);

        // Stores RIGHT as the saved facing direction in GamePreferences before boarding.
        GamePreferences.instance.direction = Move.RIGHT;
        MusicManager.instance.fadeBackgroundOut(levelUi.stage);

        // show airship
        final AbstractNpc airship = ((World) levelUi.game.levelScreen.levelModel.currLevel).showAirshipForTransition();

        Action a = new Action() {
            float time = 0;
            float origY = airship.yChar;
            float targetY = airship.yChar + 16;

            @Override
            public boolean act(float delta) {
                time += delta;

                if (time < transitionDuration) {
                    airship.yChar = (int) (origY + time / transitionDuration * (targetY - origY));
                } else {
                    airship.yChar = (int) targetY;
                    GamePreferences.instance.currTravelType = TravelType.airship;
                    ((World) levelUi.game.levelScreen.levelModel.currLevel).addNpcs();
                    Team.instance.front().setAlpha(1);
                    Team.instance.front().setDirectionAnim();

                    Team.instance.isTransition = false;
                    Team.instance.isMoving = false;

                    MusicManager.instance.playBackgroundMusic(MusicFileEnum.airship, true);

                    return true;
                }
                return false;
            }
        };

        levelUi.stage.addAction(a);
    }

    /**
     * Unlike the airship handlers, this one switches to walking, stores the boat's new tile and
     * re-adds NPCs right away, before any animation. The leader then fades in over
     * transitionDuration, and the delayed action only restores facing, flags, battle distance and
     * music.
     */
    private void boatExitHandler(int boatX, int boatY) {
        Team.instance.isTransition = true;
        Team.instance.isMoving = true;

        // Kept in a final local so the delayed anonymous Action can read the direction after it
        // has been overwritten with DOWN.
        final Move currDirection = Team.instance.currDirection; // save this to restore after fade completes

        GamePreferences.instance.currTravelType = TravelType.walk;
        GamePreferences.instance.boatX = boatX;
        GamePreferences.instance.boatY = boatY;

        ((World) levelUi.game.levelScreen.levelModel.currLevel).addNpcs();
        Team.instance.currDirection = Move.DOWN; // make sure facing down in case disembark on side of boat
        Team.instance.front().setDirectionAnim();

        MusicManager.instance.fadeBackgroundOut(levelUi.stage);

        Team.instance.front().setFade(0, 1, transitionDuration);

        Action a = new Action() {
            @Override
            public boolean act(float delta) {

                // act returns true on its first call, so this body runs exactly once, when the
                // delay has elapsed.
                Team.instance.currDirection = currDirection;
                Team.instance.front().setDirectionAnim();

                Team.instance.isTransition = false;
                Team.instance.isMoving = false;

                LevelModel.resetBattleDistance(random.nextFloat());

                MusicManager.instance.playBackgroundMusic(levelUi.game.levelScreen.levelModel.currLevel.musicFile, true);

                return true;
            }
        };
        // Actions.delay holds back a's first act call until transitionDuration seconds have
        // passed, which lines it up with the end of the fade.
        levelUi.stage.addAction(Actions.delay(transitionDuration, a));
    }

    /**
     * The leader turns UP and fades from 1 to 0. Only after the delay does travel become boat,
     * NPCs get re-added and the boat music start, so during the fade the team still counts as
     * walking.
     */
    private void boatEnterHandler() {
        Team.instance.isTransition = true;
        Team.instance.isMoving = true;

        // set direction of characters
        Team.instance.currDirection = Move.UP;
        Team.instance.front().setDirectionAnim();

        MusicManager.instance.fadeBackgroundOut(levelUi.stage);

        Team.instance.front().setFade(1, 0, transitionDuration);

        Action a = new Action() {
            @Override
            public boolean act(float delta) {

                Team.instance.isTransition = false;
                Team.instance.isMoving = false;

                GamePreferences.instance.currTravelType = TravelType.boat;
                ((World) levelUi.game.levelScreen.levelModel.currLevel).addNpcs();

                Team.instance.currDirection = Move.RIGHT; // make sure facing right in case embark on side of boat
                Team.instance.front().setDirectionAnim();
                // Restores full alpha, which the fade left at 0.
                Team.instance.front().setAlpha(1);

                LevelModel.resetBattleDistance(random.nextFloat());

                MusicManager.instance.playBackgroundMusic(MusicFileEnum.boat, true);

                return true;
            }
        };
        levelUi.stage.addAction(Actions.delay(transitionDuration, a));
    }

    @Override
    public boolean canMove() {
        return false;
    }

    @Override
    public boolean handleKeyUp(OverlayEnum overlay) {
        // Direction releases return true, which makes this the only method in the file that
        // reports a key as handled.
        if (overlay == OverlayEnum.DOWN || overlay == OverlayEnum.UP || overlay == OverlayEnum.LEFT || overlay == OverlayEnum.RIGHT) {
            Team.instance.inputList.remove(overlay);
            return true;
        }
        return false;
    }

    @Override
    public boolean canInteract() {
        return false;
    }

    @Override
    public void dispose() {
    }
}
