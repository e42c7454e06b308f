/*
 * Runs the overworld and level exploration screen: it loads a tiled map for the current level,
 * moves the party one 32-pixel tile at a time, and draws map layers, NPCs, the player and a
 * transition overlay each frame. The screen calls update then render every frame; update sends
 * control to the moving or standing handler, which in turn starts steps, triggers views, battles,
 * poison damage and scripted automation steps taken from the shared Globals list. Level changes go
 * through startLevelTransition, whose stage actions later call goToNewLevel, which reloads the map
 * and saves the continue point. The static step counters hideDistance and nextDistance are shared
 * by every instance.
 */
package com.lanrinia.concordia.mvc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.LevelChangeAction;
import com.lanrinia.concordia.actions.ScreenShakeAction;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.camera.GameCamera;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.map.MapLayers;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.lanrinia.concordia.utils.TravelType;

import java.util.Random;

/**
 * Handle the game objects. Represents map and camera on screen
 *
 */
public class LevelModel implements Disposable {

    public final static String TAG = LevelModel.class.getCanonicalName();

    private LevelUI levelUi;

    private Concordia game;

    public TiledMapTileLayer battleLayer;
    public TiledMapTileLayer obstaclesLayer;
    public TiledMapTileLayer viewsLayer;
    /**
     * Steps left before the hide effect ends; hide() adds to it and decNextDistance counts it
     * down, and while it is above zero it is spent instead of nextDistance.
     */
    public static int hideDistance;
    /**
     * Steps left before a random battle; resetBattleDistance sets it and decNextDistance lowers it
     * by one per counted step, with a battle starting when it reaches zero.
     */
    public static int nextDistance;
    /**
     * Layer indexes passed straight to the map renderer: baseLayers are drawn under the
     * characters, overLayers over them; overLayers always has one slot, which holds -1 when the
     * level has no overlay layer.
     */
    private int[] overLayers, baseLayers;

    private GameCamera playerCamera, tileCamera; //2 cameras, one keep char still, one moves in-game

    public Level currLevel;
    private Random random;
    /**
     * True only for the frame in which a step has just finished, so startMoving can chain the next
     * step without snapping the camera; notMovingHandler clears it.
     */
    private boolean wasMoving;
    /**
     * Sequence of levelChangeAction followed by the finishing action; rebuilt by
     * initTransitionActions before each transition.
     */
    private Action levelTransitionAction;
    private Stage transitionStage;
    private LevelChangeAction levelChangeAction;

    private TiledMap tiledMap;
    private TiledMapRenderer tiledMapRenderer;
    private TmxMapLoader.Parameters params;

    public static boolean showPoison;
    public ScreenShakeAction shakeAction;

    /**
     * The map loader parameters are set up before init() runs, because initMap uses them to load
     * the first map.
     */
    public LevelModel (Concordia game, LevelUI levelUi) {
        this.game = game;
        this.levelUi = levelUi;

        transitionStage = new Stage();
        random = new Random();

        // hideDistance is static, so a new model also wipes any hide steps left from an earlier
        // instance.
        hideDistance = 0;
        wasMoving = false;

        params = new TmxMapLoader.Parameters();
        // Nearest filtering keeps the pixel-art tile textures sharp when the camera scales them.
        params.textureMinFilter = Texture.TextureFilter.Nearest;
        params.textureMagFilter = Texture.TextureFilter.Nearest;

        init();
    }

    /**
     * Cameras are created before setCurrLevel because initMap positions tileCamera and initLevel
     * hands it to Team.initPositions. The transition actions are built here so levelChangeAction
     * already exists when resize first runs.
     */
    public void init(){
        tileCamera = new GameCamera();
        playerCamera = new GameCamera();

        // True here means the finishing action shows the level popup after the first transition,
        // as if the party had come from outside a level.
        initTransitionActions(true);

        setCurrLevel(Level.getLevel(game, GamePreferences.instance.level,
                    GamePreferences.instance.xStart, GamePreferences.instance.yStart,
                    GamePreferences.instance.direction));

        // Draws a fresh battle step count for the level that was just loaded; resetBattleDistance
        // reads the stored level, which setCurrLevel left unchanged.
        resetBattleDistance(random.nextFloat());
    }

    /**
     * Swaps in a level: loads its conversations, rebuilds the map and camera, then starts music
     * and party positions. initMap must come before initLevel, since initLevel reads the start
     * tile and the camera that initMap has just set.
     */
    public void setCurrLevel(Level level) {
        currLevel = level;
        Gdx.app.log(TAG, "level name = " + GamePreferences.instance.level.name());
        levelUi.convWindow.getLevelConversations(GamePreferences.instance.level.name());

        initMap();
        initLevel();

        // Drops only the head of the shared automation list after the level change; the rest of
        // the list stays queued for the new level.
        if (Globals.getInstance().automationList.size() > 0) {
            Gdx.app.log(TAG, "automation>0:" + Globals.getInstance().automationList.toString());
            Globals.getInstance().automationList.remove(0);
        }
        else {
            Gdx.app.log(TAG, "no_automation");
        }
    }

    /**
     * Frees the previous renderer and map, loads the new TMX file from the tiles folder, and looks
     * up layer indexes by level. It also reads the map size in tiles and centres the tile camera
     * on the level start.
     */
    public void initMap(){
        Gdx.app.log(TAG, "loading map " + currLevel.tileMap);

        // Each dispose has its own try block, so a failure on the renderer still lets the old map
        // be freed and the new one load.
        if (tiledMapRenderer != null) {
            try {
                ((OrthogonalTiledMapRenderer)tiledMapRenderer).dispose();
            }
            catch (RuntimeException e) {
                Gdx.app.log(TAG, "tiledMapRenderer already disposed");
            }
        }
        if (tiledMap != null) {
            try {
                tiledMap.dispose();
            }
            catch (RuntimeException e) {
                Gdx.app.log(TAG, "tiledMap already disposed");
            }
        }

        tiledMap = new TmxMapLoader().load("tiles/" + currLevel.tileMap, params);
        tiledMapRenderer = new OrthogonalTiledMapRenderer(tiledMap);

        LevelEnum level = GamePreferences.instance.level;
        this.baseLayers = MapLayers.getBaseLayers(level);

        this.overLayers = new int[1];
        this.overLayers[0] = MapLayers.getOverlayLayerIndex(level);


        int obstaclesIndex = MapLayers.getObstaclesLayerIndex(level);
        int viewsIndex = MapLayers.getViewsLayerIndex(level);

        this.obstaclesLayer = (TiledMapTileLayer) tiledMap.getLayers().get(obstaclesIndex);
        this.viewsLayer = (TiledMapTileLayer) tiledMap.getLayers().get(viewsIndex);

        // When the level has no battles, battleLayer keeps whatever the previous map set.
        if (currLevel.hasBattles) {
            int battleLayer = MapLayers.getBattleLayerIndex(level);

            if (battleLayer != -1) {
                this.battleLayer = (TiledMapTileLayer) tiledMap.getLayers().get(battleLayer);
            }
            else {
                this.battleLayer = null;
            }
        }

        MapProperties mapProperties = tiledMap.getProperties();
        // TMX width and height are counted in tiles, not pixels.
        currLevel.mapWidth = mapProperties.get("width", Integer.class);
        currLevel.mapHeight = mapProperties.get("height", Integer.class);

        //reset camera
        tileCamera.instance.up.set(0, 1, 0);
        // Converts the start tile to pixels at a tile's centre, with a higher vertical offset:
        // start tile (10, 5) gives camera position (round(10.5*32), round(5.75*32)) = (336, 184).
        tileCamera.instance.position.set(new Vector3(
                Math.round((currLevel.xStart + .5) * 32),
                Math.round((currLevel.yStart + .75) * 32), 0));
        tileCamera.instance.update();

        Team.instance.isMoving = false;
        Team.instance.currDirection = currLevel.directionStart;
        // Turns the front party member's sprite to face the level's start direction.
        Team.instance.front().setDirectionAnim();
    }

    /**
     * Chooses background music, where on the world map the airship or boat track replaces the
     * level's track. It then resets the party to the start tile and applies any view on that tile.
     */
    private void initLevel() {
        if (GamePreferences.instance.level == LevelEnum.world) {
            if (GamePreferences.instance.currTravelType == TravelType.airship) {
                MusicManager.instance.playBackgroundMusic(MusicFileEnum.airship, false);
            }
            else if (GamePreferences.instance.currTravelType == TravelType.boat) {
                MusicManager.instance.playBackgroundMusic(MusicFileEnum.boat, false);
            }
            else{
                MusicManager.instance.playBackgroundMusic(currLevel.musicFile, false);
            }
        }
        else {
            MusicManager.instance.playBackgroundMusic(currLevel.musicFile, false);
        }

        Team.instance.isMoving = false;
        // currTile and targetTile are new vectors, so later changes to either one do not touch the
        // level's start values.
        levelUi.currTile = new Vector2(currLevel.xStart, currLevel.yStart);
        levelUi.targetTile = new Vector2(currLevel.xStart, currLevel.yStart);
        Team.instance.initPositions(tileCamera);

        // The Level returned here is discarded, so standing on a view tile at level start runs its
        // effect but never starts a level change.
        currLevel.goToView(levelUi.currTile);
    }

    public void backToMenu() {
        game.setScreen(game.titleMenuScreen);
    }

    /**
     * Re-centres the tile camera on the current tile with the same offsets initMap uses, then
     * resizes the player camera and the front party member. It also fits the transition stage
     * camera to the screen's aspect ratio so the transition covers the whole window.
     */
    public void resize(int width, int height) {
        //camera used for the tiles on the map
        tileCamera.resize(width, height);
        //reset camera
        tileCamera.instance.up.set(0, 1, 0);
        tileCamera.instance.position.set(new Vector3(
                Math.round((levelUi.currTile.x +.5) * 32),
                Math.round((levelUi.currTile.y +.75) * 32), 0));
        tileCamera.instance.update();
        //camera used for the player
        playerCamera.resize(width, height);
        Team.instance.front().resize(width, height);
        playerCamera.instance.update();

        //resize transition stage to cover the screen
        float screenRatio = (float)height/(float)width;
        float d; //actual number used for both height and width
        // When the window is wider than the reference ratio, the stage keeps the reference height
        // and widens to height divided by ratio; otherwise it keeps the reference width and grows
        // taller. Either way the result is never smaller than the reference size, and the camera
        // is centred on the new viewport.
        if (Constants.SCREEN_RATIO > screenRatio) {
            d = Constants.SCREEN_HEIGHT/screenRatio;
            d = Math.max(Constants.SCREEN_WIDTH, d);
            int dSize = Math.round(d);
            transitionStage.getCamera().viewportWidth = dSize;
            transitionStage.getCamera().viewportHeight = Constants.SCREEN_HEIGHT;
            transitionStage.getCamera().position.set(dSize/2, Constants.SCREEN_HEIGHT/2.0f, 0);
        }
        else {
            d = screenRatio * Constants.SCREEN_WIDTH;
            d = Math.max(Constants.SCREEN_HEIGHT, d);
            int dSize = Math.round(d);
            transitionStage.getCamera().viewportWidth = Constants.SCREEN_WIDTH;
            transitionStage.getCamera().viewportHeight = dSize;
            transitionStage.getCamera().position.set(Constants.SCREEN_WIDTH/2, dSize/2, 0);
        }

        //don't allow camera size to be an odd number
        if ((int)transitionStage.getCamera().viewportHeight % 2 == 1) {
            transitionStage.getCamera().viewportHeight -= 1;
        }
        if ((int)transitionStage.getCamera().viewportWidth % 2 == 1) {
            transitionStage.getCamera().viewportWidth -= 1;
        }

        transitionStage.getCamera().update();

        // Gives levelChangeAction the trimmed stage size so the transition graphics match the
        // viewport.
        if (levelChangeAction != null) {
            levelChangeAction.resize(Math.round(transitionStage.getCamera().viewportWidth),
                    Math.round(transitionStage.getCamera().viewportHeight));
        }
    }

    /**
     * Drawing order sets the layering: base tiles, then NPCs drawn before the player, the player,
     * then NPCs drawn after the player, the overlay tile layer, the level overlay, and last the
     * transition stage over everything.
     */
    public void render() {
        // The shake offsets the cameras before drawing; the block at the end of the method resets
        // them and renders them again, so the offset only affects this frame's drawing.
        if (shakeAction != null && !shakeAction.isDone()) {
            shakeAction.update();
        }

        playerCamera.render();

        tileCamera.instance.up.set(0, 1, 0); //ensure we are viewing orthographically
        //keep the camera position on whole pixels
        tileCamera.instance.position.set(Math.round(tileCamera.instance.position.x), Math.round(tileCamera.instance.position.y), 0);
        tileCamera.instance.update();

        tiledMapRenderer.setView(tileCamera.instance);

        tiledMapRenderer.render(baseLayers);

        // currTile.y is passed on both NPC passes, so the level can split its NPCs by row into
        // those drawn under the player and those drawn over.
        currLevel.renderNpcs(tileCamera.instance, levelUi.currTile.y, true);

        // The player is drawn with the fixed player camera at the rounded tile, while the map
        // scrolls under it with tileCamera.
        Assets.instance.renderPlayer(playerCamera.instance, Math.round(levelUi.currTile.x),Math.round(levelUi.currTile.y));

        currLevel.renderNpcs(tileCamera.instance, levelUi.currTile.y, false);

        // -1 marks a level with no overlay layer, so nothing is drawn in that case.
        if (this.overLayers[0] != -1)
            tiledMapRenderer.render(overLayers);

        currLevel.renderOverlay(playerCamera.instance, tileCamera.instance);

        transitionStage.draw();

        if (shakeAction != null && !shakeAction.isDone()) {
            shakeAction.resetCameras();
            tileCamera.render();
            playerCamera.render();
        }
    }

    /**
     * Shakes both cameras together so the map and the player move as one.
     */
    public void setScreenShake() {
        shakeAction = new ScreenShakeAction(new GameCamera[] {tileCamera, playerCamera});
    }

    /**
     * Delays under 0.1 seconds end the shake at once; longer ones use a libGDX Timer task. It
     * assumes setScreenShake has already created shakeAction.
     */
    public void removeScreenShake(float delay) {
        if (delay < .1) {
            shakeAction.finishShake();
        }
        else {
            Timer.schedule(new Timer.Task(){
                @Override
                public void run() {
                    shakeAction.finishShake();
                }
            }, delay);
        }
    }

    /**
     * Only one handler runs per frame, chosen by the party's moving flag. Camera updates and the
     * transition stage run every frame, including during a transition when input is ignored.
     */
    public void update(float delta) {
        if (Team.instance.isMoving) {
            isMovingHandler(delta);
        }
        else {
            notMovingHandler(delta);
        }

        updateCameras(delta);

        transitionStage.act(delta);
    }

    /**
     * Moves the camera along the current step. When the accumulated progress reaches one, the step
     * is complete, and the handler runs tile events in order: world wrap-around, popping a
     * finished direction task, view tiles, battle steps, poison, and then whether to keep walking.
     */
    private void isMovingHandler(float delta) {
        Team.instance.front().animationStateTime += delta;
        Team.instance.updateCameraPosition(delta, tileCamera);

        if (Team.instance.camMoveSpeed >= 1) {
            // Removes whole units and keeps the rest, e.g. 1.3 becomes 0.3, so the leftover
            // progress carries into the next step.
            while (Team.instance.camMoveSpeed >= 1) {
                Team.instance.camMoveSpeed -= 1;
            }
            Team.instance.isMoving = false;
            // Lets startMoving chain a next step this frame without snapping the camera first.
            wasMoving = true;

            if (GamePreferences.instance.level == LevelEnum.world) {
                checkEdgeOfWorld();
            }

            if (Globals.getInstance().getAutomation() != LevelAutomation.NONE
                    && Globals.getInstance().automationList.size() > 0
                    && Globals.getInstance().automationList.get(0).overlayEnum.isDirection()) {
                Gdx.app.log(TAG, "popping automation overlayEnum off list");
                Globals.getInstance().automationList.remove(0);
            }

            //if the character is on a special tile, we need to stop and run that event
            if (viewsLayer.getCell(Math.round(levelUi.currTile.x), Math.round(levelUi.currTile.y)) != null &&
                GamePreferences.instance.currTravelType != TravelType.airship) {
                lockToTile();

                goToView();
                return;
            }

            // Steps count toward a battle only on levels with battles and not by airship. On the
            // world map, standing on the stored airship or boat tile does not count either.
            if (currLevel.hasBattles && GamePreferences.instance.currTravelType != TravelType.airship &&
                   (GamePreferences.instance.level != LevelEnum.world ||
                   (levelUi.currTile.x != GamePreferences.instance.airshipX || levelUi.currTile.y != GamePreferences.instance.airshipY) &&
                   (levelUi.currTile.x != GamePreferences.instance.boatX || levelUi.currTile.y != GamePreferences.instance.boatY))) {

                decNextDistance();

                if (nextDistance == 0) {
                    lockToTile();
                    // The camera is snapped to the tile before the battle starts, and the return
                    // skips poison and the rest of the movement logic for this step.
                    goToBattle();

                    return;
                }
            }

            //deal with poison
            if (Globals.getInstance().getAutomation() == LevelAutomation.NONE) {
                for (int i = 0; i < GamePreferences.instance.players.length; i++) {
                    if (GamePreferences.instance.players[i].isPoisoned()) {
                        GamePreferences.instance.players[i].decreaseHp(GamePreferences.instance.players[i].getLevel()/2);

                        if (!GamePreferences.instance.players[i].isAlive()) {
                            Globals.getInstance().automationList.clear();
                            Globals.getInstance().setAutomation(LevelAutomation.CONVERSATION);
                            Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, -1, -1));
                            levelUi.goToGlobalConversation(0, 2);
                        }
                    }
                }
            }

            //handle automation logic
            if (Globals.getInstance().getAutomation() != LevelAutomation.NONE) {
                if (Globals.getInstance().getAutomation() == LevelAutomation.ALL
                        && Globals.getInstance().automationList.size() > 0) {
                    OverlayEnum overlayEnum = OverlayEnum.getOverlayEnum(Team.instance.currDirection);
                    if (Globals.getInstance().automationList.get(0).overlayEnum != overlayEnum) {
                        //change direction if we need to.
                        lockToTile();
                    }
                }
                else if (Globals.getInstance().automationList.isEmpty()) {
                    lockToTile();
                }
            }
            else { //handle normal gameplay
                //handles the case when we stop moving && change direction at the same time
                //(also if we bang into a wall)
                if (Team.instance.inputList.size() > 0) {
                    OverlayEnum overlayEnum = OverlayEnum.getOverlayEnum(Team.instance.currDirection);

                    if (Team.instance.inputList.get(0) != overlayEnum) {
                        //change direction if we need to.
                        lockToTile();
                    }
                    else {
                        Vector2 target = new Vector2(levelUi.currTile);

                        if (Team.instance.currDirection == Move.LEFT) {
                            target.x -= 1;
                        } else if (Team.instance.currDirection == Move.RIGHT) {
                            target.x += 1;
                        } else if (Team.instance.currDirection == Move.UP) {
                            target.y += 1;
                        } else if (Team.instance.currDirection == Move.DOWN) {
                            target.y -= 1;
                        }

                        // getCurrCell returns a non-null cell only when the tile blocks the
                        // current way of travel.
                        if (getCurrCell(target) != null) {
                            lockToTile();
                        }
                    }
                }
                else if (Team.instance.inputList.isEmpty()) {
                    lockToTile();
                }
            }
        }
    }

    /**
     * Snaps the camera to the party's target position, rounded to whole pixels, ending any
     * half-finished slide.
     */
    private void lockToTile() {
        tileCamera.instance.up.set(0, 1, 0); //ensure we are viewing orthographically
        tileCamera.instance.position.set(Math.round(Team.instance.targetPos.x), Math.round(Team.instance.targetPos.y), 0);
        tileCamera.instance.update();
    }

    /**
     * Handles a standing party. A queued GOTOLEVEL task triggers a view, either on the current
     * tile or on the task's coordinates, unless a transition is already running. Input is then
     * read, and if no step started, the party is stopped and snapped to its tile.
     */
    private void notMovingHandler(float delta) {
        if (Globals.getInstance().getAutomation() != LevelAutomation.NONE && Globals.getInstance().automationList.size() > 0
                && Globals.getInstance().getAutomation() == LevelAutomation.GOTOLEVEL
                && !Team.instance.isTransition) {
            AutomatedTask automatedTask = Globals.getInstance().automationList.get(0);

            Gdx.app.debug(TAG, "goToView");

            lockToTile();

            if (automatedTask.hasEmptyCoordinates()) {
                goToView();
            }
            else {
                Gdx.app.debug(TAG, "coords: " + automatedTask.x + ";" + automatedTask.y);
                goToView(automatedTask.x, automatedTask.y);
            }
        }

        handleInput(delta, levelUi.currTile);

        if (!Team.instance.isMoving) {
            Team.instance.setStop();
            lockToTile();
        }

        // Clearing here means wasMoving only survives the one frame after a step ends.
        wasMoving = false;
    }

    /**
     * Wraps the party around the world map edges: a tile column below 13 jumps to 347, above 347
     * jumps to 13, and rows wrap between 13 and 227. For example, at x = 12 the tile becomes 347
     * and the target and previous pixel x become round(347.5*32) = 11120, so the camera lands
     * there with no slide. Only one axis wraps per call.
     */
    private void checkEdgeOfWorld() {
        if (levelUi.currTile.x < 13) {
            levelUi.currTile.x = 347;

            Team.instance.targetPos.x = Math.round((347 + .5) * 32);
            Team.instance.prevPos.x = Math.round((347 + .5) * 32);
            Team.instance.updateCameraPosition(0, tileCamera);
        }
        else if (levelUi.currTile.x > 347) {
            levelUi.currTile.x = 13;

            Team.instance.targetPos.x = Math.round((13 + .5) * 32);
            Team.instance.prevPos.x = Math.round((13 + .5) * 32);
            Team.instance.updateCameraPosition(0, tileCamera);
        }
        else if (levelUi.currTile.y < 13) {
            levelUi.currTile.y = 227;

            Team.instance.targetPos.y = Math.round((227 + .75) * 32);
            Team.instance.prevPos.y = Math.round((227 + .75) * 32);
            Team.instance.updateCameraPosition(0, tileCamera);
        }
        else if (levelUi.currTile.y > 227) {
            levelUi.currTile.y = 13;

            Team.instance.targetPos.y = Math.round((13 + .75) * 32);
            Team.instance.prevPos.y = Math.round((13 + .75) * 32);
            Team.instance.updateCameraPosition(0, tileCamera);
        }
    }

    /**
     * Picks the battle: the battle layer tile under the party selects it by tile id, otherwise the
     * level chooses. Until the first key item has been obtained, tile ids 1 and 2 are swapped for
     * the two intro battles.
     */
    public void goToBattle(){
        TiledMapTileLayer.Cell cell = null;
        if (battleLayer != null)
            cell = battleLayer.getCell(Math.round(levelUi.currTile.x),Math.round(levelUi.currTile.y));

        String battleName;
        if (cell != null) {  //the battle tile id selects the battle
            Gdx.app.log(TAG, "Tile Props: " + cell.getTile().getProperties());
            battleName = String.valueOf(cell.getTile().getId());

            if (Team.instance.keyItemsList.get(0).getAmount() == 0 && battleName.equals("1")) {
                battleName = "_world_intro_plains";
            } else if (Team.instance.keyItemsList.get(0).getAmount() == 0 && battleName.equals("2")) {
                battleName = "_world_intro_forest";
            }
        }
        else {
            battleName = currLevel.getBattleIndex();
        }

        // The same battle name is used to look up the battle map file.
        levelUi.battleWindow.startBattle(battleName, currLevel.getBattleMapFile(battleName), false, false);
    }

    private void goToView() {
        goToView(Math.round(levelUi.currTile.x), Math.round(levelUi.currTile.y));
    }

    /**
     * Asks the current level what the tile at (x, y) leads to. A non-null Level starts a
     * transition, and otherwise the GUI overlay is removed while automation tasks are queued.
     */
    private void goToView(int x, int y) {
        //no views while travelling by airship
        if (GamePreferences.instance.currTravelType == TravelType.airship) return;

        // Both flags are read before currLevel.goToView runs, so they describe the level being
        // left even if that call changes the stored level. The ordinal test below can then pass
        // only when the stored level is no longer world.
        boolean isWorld = (GamePreferences.instance.level == LevelEnum.world);
        boolean isDemonOverworld = (GamePreferences.instance.level == LevelEnum.demon_overworld);

        Level newLevel = currLevel.goToView(new Vector2(x, y));

        if (newLevel != null) {
            // Clears the popup list so popups from the old level don't carry over.
            levelUi.currLevelPopupList.clear();

            if (isWorld && GamePreferences.instance.level.ordinal() > LevelEnum.world.ordinal()) {
                GamePreferences.instance.warpHelper.addLocation(GamePreferences.instance.level, game);
            }

            if (isWorld || isDemonOverworld) {
                // When leaving either overworld, that overworld becomes the warp helper's exit
                // destination.
                GamePreferences.instance.warpHelper.exitTo = GamePreferences.instance.level;
            }

            startLevelTransition(newLevel, (isWorld || isDemonOverworld));
        }
        else if (Globals.getInstance().automationList.size() > 0) {
            levelUi.stage.getRoot().removeActor(levelUi.guiOverlay.group);
        }
    }

    /**
     * Starts a level change: it blocks movement with isTransition, clears the UI and queued input,
     * rebuilds the transition actions and queues them on the transition stage. After one second
     * goToNewLevel swaps the level behind the transition graphics, and the sequence's finishing
     * action restores control.
     */
    public void startLevelTransition(final Level newLevel, final boolean wasOutsideLevel) {
        Team.instance.isTransition = true;
        levelUi.clearStage();
        Team.instance.inputList.clear();
        transitionStage.clear();
        initTransitionActions(wasOutsideLevel);

        // The world map gets a longer transition delay (3.0 s against 1.8 s) and shows the map
        // button; other levels hide it.
        if (GamePreferences.instance.level == LevelEnum.world) {
            levelUi.guiOverlay.addMapButton();
            this.levelChangeAction.setDelay(3.0f);
        }
        else {
            levelUi.guiOverlay.hideMapButton();
            this.levelChangeAction.setDelay(1.8f);
        }

        this.levelChangeAction.restart();

        // Runs once and returns true, so the stage drops it after a single call.
        Action goToNewLevelAction = new Action() {
            @Override
            public boolean act(float delta) {
                goToNewLevel(newLevel);
                levelUi.removeEndAction();

                return true;
            }
        };

        transitionStage.addAction(levelTransitionAction);
        transitionStage.addAction(Actions.delay(1.0f, goToNewLevelAction));
        transitionStage.addActor(this.levelChangeAction.group);
    }

    /**
     * Replaces levelChangeAction, disposing the old one first, and builds the sequence whose final
     * step clears the stage, restores the GUI overlay and popup when no automation is queued, and
     * lifts the isTransition block.
     */
    private void initTransitionActions(final boolean wasOutsideLevel) {
        if (this.levelChangeAction != null) {
            this.levelChangeAction.dispose();
        }

        // The action is built with the stage camera's current size; resize later gives it the
        // exact size.
        this.levelChangeAction = new LevelChangeAction(1.0f, 1.8f, 1f,
                Math.round(transitionStage.getCamera().viewportWidth), Math.round(transitionStage.getCamera().viewportHeight));

        Action finishAction = new Action() {
            @Override
            public boolean act(float delta) {
                transitionStage.getRoot().removeAction(levelChangeAction);
                transitionStage.clear();

                //only attach overlay if we're not automating
                if (Globals.getInstance().automationList.isEmpty()) {
                    levelUi.stage.addActor(levelUi.guiOverlay.group);

                    if (wasOutsideLevel || GamePreferences.instance.level == LevelEnum.world || GamePreferences.instance.level == LevelEnum.demon_overworld) {
                        levelUi.levelPopup(GamePreferences.instance.level);
                    }
                }

                Team.instance.inputList.clear();
                Team.instance.isTransition = false;
                // Re-checks buttons still held after the transition, so a direction kept pressed
                // resumes walking.
                levelUi.inputManager.checkHeldButtons();

                return true;
            }
        };

        this.levelTransitionAction = Actions.sequence(this.levelChangeAction, finishAction);
    }

    /**
     * The battle step count is reset before setCurrLevel, so resetBattleDistance still reads the
     * stored level at that moment. The continue point is saved afterwards with the new level's
     * start tile.
     */
    private void goToNewLevel(Level level) {
        //reset the danger
        resetBattleDistance(random.nextFloat());

        setCurrLevel(level);

        GamePreferences.instance.saveContinue(Math.round(levelUi.currTile.x), Math.round(levelUi.currTile.y));
    }

    /**
     * Starts the next action while standing. Under ALL automation it obeys the head task: a
     * direction walks, INTERACT switches to CONVERSATION and presses the interact key, GOTO
     * switches to GOTOLEVEL, which notMovingHandler handles on the next frame, and TRANSITION ends
     * automation. An empty list ends automation and restores the GUI overlay. Without automation
     * it walks by the first queued input when no other screen is open.
     */
    private void handleInput(float delta, Vector2 currPos) {
        if (Globals.getInstance().getAutomation() != LevelAutomation.NONE) {
            if (Globals.getInstance().getAutomation() == LevelAutomation.ALL &&
                    Globals.getInstance().automationList.size() > 0) {
                AutomatedTask automatedTask = Globals.getInstance().automationList.get(0);

                if (automatedTask.overlayEnum.isDirection()) {
                    levelUi.targetTile = Team.instance.getTarget(levelUi.currTile);
                    // currPos is levelUi.currTile itself, so startMoving advances the current tile
                    // at the start of a step, not the end.
                    startMoving(automatedTask.overlayEnum, getTargetCell(), currPos, delta);
                }
                else if (automatedTask.overlayEnum == OverlayEnum.INTERACT) {
                    lockToTile();

                    Globals.getInstance().setAutomation(LevelAutomation.CONVERSATION);
                    levelUi.inputManager.buttonDown(OptionsPreferences.keyInteract);
                }
                else if (automatedTask.overlayEnum == OverlayEnum.GOTO) {
                    lockToTile();

                    Globals.getInstance().setAutomation(LevelAutomation.GOTOLEVEL);
                }
                else if (automatedTask.overlayEnum == OverlayEnum.TRANSITION) {
                    lockToTile();
                    Globals.getInstance().automationList.clear();
                    Globals.getInstance().setAutomation(LevelAutomation.NONE);
                }
            }
            else if (Globals.getInstance().automationList.isEmpty()) {
                lockToTile();
                Globals.getInstance().setAutomation(LevelAutomation.NONE);
                Team.instance.front().isSliding = false;
                levelUi.stage.addActor(levelUi.guiOverlay.group);
            }
        }
        else if (Globals.getInstance().currScreen == CurrScreen.NONE &&
                Team.instance.inputList.size() > 0) {
            OverlayEnum overlayEnum = Team.instance.inputList.get(0);

            levelUi.targetTile = Team.instance.getTarget(levelUi.currTile);
            startMoving(overlayEnum, getTargetCell(), currPos, delta);
        }
    }

    /**
     * Returns the obstacle cell at targetTile, or null when the move is allowed. Off the world map
     * any obstacle cell blocks. On the world map, walking is blocked only by tile ids 2 and 4, the
     * boat only by 2 and 5, and the airship by nothing.
     */
    private TiledMapTileLayer.Cell getTargetCell() {
        //get which cell we are trying to move to
        TiledMapTileLayer.Cell cell = obstaclesLayer.getCell(Math.round(levelUi.targetTile.x), Math.round(levelUi.targetTile.y));

        if (GamePreferences.instance.level.equals(LevelEnum.world)) {
            if (cell != null) {
                int cellId = cell.getTile().getId();

                //check if move is allowed based on travel type
                if ((GamePreferences.instance.currTravelType == TravelType.walk
                        && cellId != 2 && cellId != 4) ||
                    (GamePreferences.instance.currTravelType == TravelType.boat
                           && cellId != 2 && cellId != 5) ||
                        GamePreferences.instance.currTravelType == TravelType.airship) {
                    cell = null;
                }
            }
        }

        return cell;
    }

    /**
     * Same passability rule as getTargetCell, but for a given tile, so isMovingHandler can test
     * the tile ahead before chaining another step.
     */
    private TiledMapTileLayer.Cell getCurrCell(Vector2 tryPos) {
        //get which cell we are trying to move to
        TiledMapTileLayer.Cell cell = obstaclesLayer.getCell(Math.round(tryPos.x), Math.round(tryPos.y));

        if (GamePreferences.instance.level.equals(LevelEnum.world)) {
            if (cell != null) {
                int cellId = cell.getTile().getId();

                //check if move is allowed based on travel type
                if ((GamePreferences.instance.currTravelType == TravelType.walk
                        && cellId != 2 && cellId != 4) ||
                        (GamePreferences.instance.currTravelType == TravelType.boat
                                && cellId != 2 && cellId != 5) ||
                        GamePreferences.instance.currTravelType == TravelType.airship) {
                    cell = null;
                }
            }
        }

        return cell;
    }

    /**
     * Faces the party in the requested direction even when blocked, so pressing toward a wall
     * turns the sprite without moving. A free move shifts targetPos by one 32-pixel tile,
     * remembers the old target in prevPos, and moves the given tile vector by one.
     */
    private void startMoving(OverlayEnum overlayEnum, TiledMapTileLayer.Cell cell, Vector2 target, float delta) {
        if (Team.instance.isTransition) return;

        //handles the case when we stop moving for a sec && change direction at the same time
        if (wasMoving) {
            if (OverlayEnum.getOverlayEnum(Team.instance.currDirection) != overlayEnum) {
                //change direction if we need to.
                lockToTile();
            }
        }
        else {
            lockToTile();
        }

        Team.instance.isMoving = true;

        if (overlayEnum == OverlayEnum.LEFT) {
            Team.instance.currDirection = Move.LEFT;
            Team.instance.front().setDirectionAnim();

            if (cell != null) {
                Team.instance.isMoving = false;
                Team.instance.setStop();
                lockToTile();
                return;
            }

            Team.instance.prevPos.set(Team.instance.targetPos);
            Team.instance.targetPos.x -= 32;
            target.x -= 1;
        }
        else if (overlayEnum == OverlayEnum.RIGHT) {
            Team.instance.currDirection = Move.RIGHT;
            Team.instance.front().setDirectionAnim();

            if (cell != null) {
                Team.instance.isMoving = false;
                Team.instance.setStop();
                lockToTile();
                return;
            }

            Team.instance.prevPos.set(Team.instance.targetPos);
            Team.instance.targetPos.x += 32;
            target.x += 1;
        }
        else if (overlayEnum == OverlayEnum.UP) {
            Team.instance.currDirection = Move.UP;
            Team.instance.front().setDirectionAnim();

            if (cell != null) {
                Team.instance.isMoving = false;
                Team.instance.setStop();
                lockToTile();
                return;
            }

            Team.instance.prevPos.set(Team.instance.targetPos);
            Team.instance.targetPos.y += 32;
            target.y += 1;
        }
        else if (overlayEnum == OverlayEnum.DOWN) {
            Team.instance.currDirection = Move.DOWN;
            Team.instance.front().setDirectionAnim();

            if (cell != null) {
                Team.instance.isMoving = false;
                Team.instance.setStop();
                lockToTile();
                return;
            }

            Team.instance.prevPos.set(Team.instance.targetPos);
            Team.instance.targetPos.y -= 32;
            target.y -= 1;
        }
        else{
            // Directions other than the four moves leave isMoving true without setting a new
            // target.
            return;
        }

        //when already moving, apply this frame's time to the new step right away
        if (wasMoving) {
            Team.instance.front().animationStateTime += delta;
            Team.instance.updateCameraPosition(delta, tileCamera);
        }
    }

    /**
     * Advances both cameras, then rounds the tile camera to whole pixels, as render does.
     */
    private void updateCameras(float delta) {
        tileCamera.update(delta);
        tileCamera.instance.up.set(0, 1, 0); //ensure we are viewing orthographically
        //keep the camera position on whole pixels
        tileCamera.instance.position.set(Math.round(tileCamera.instance.position.x), Math.round(tileCamera.instance.position.y), 0);
        tileCamera.instance.update();

        playerCamera.update(delta);
    }

    /**
     * Adds 10 steps to the hide counter and returns the new total, e.g. from 3 it becomes 13.
     */
    public static int hide() {
        hideDistance += 10;
        return hideDistance;
    }

    /**
     * Each counted step spends a hide step first, and the step that brings hideDistance to zero
     * queues a global conversation with an interact task. Only steps taken with no hide left
     * reduce nextDistance.
     */
    public void decNextDistance() {
        //don't count steps while automation is running
        if (Globals.getInstance().getAutomation() != LevelAutomation.NONE) return;

        if (hideDistance > 0) {
            hideDistance--;
            Gdx.app.debug(TAG, "hideDistance:" + hideDistance);

            if (hideDistance == 0) {
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.CONVERSATION);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, -1, -1));
                levelUi.goToGlobalConversation(0, 1);
            }
        }
        else {
            nextDistance--;
        }
    }

    /**
     * Sets nextDistance to the level's minimum plus a random extra from 0 up to about (max minus
     * min). The range is chosen by travel type and by level name or prefix, and rand should lie in
     * [0, 1].
     */
    public static void resetBattleDistance(float rand) {
        int voronoiMin, voronoiMax;

        if (GamePreferences.instance.currTravelType == TravelType.boat) {
            voronoiMin = 20;
            voronoiMax = 60;
        }
        else if (GamePreferences.instance.level == LevelEnum.acharel_intro_east) {
            voronoiMin = 18;
            voronoiMax = 38;
        }
        else if (GamePreferences.instance.level == LevelEnum.mutapa_f1 || GamePreferences.instance.level == LevelEnum.mutapa_f2) {
            voronoiMin = 15;
            voronoiMax = 45;
        }
        else if (GamePreferences.instance.level.name().startsWith("dacia")) {
            voronoiMin = 10;
            voronoiMax = 15;
        }
        else if (GamePreferences.instance.level.name().startsWith("sevanna_r")) {
            voronoiMin = 10;
            voronoiMax = 12;
        }
        else if (GamePreferences.instance.level == LevelEnum.sevanna) {
            voronoiMin = 14;
            voronoiMax = 36;
        }
        else if (GamePreferences.instance.level.name().startsWith("mount_vespa")) {
            voronoiMin = 12;
            voronoiMax = 37;
        }
        else if (GamePreferences.instance.level.name().startsWith("beralith")) {
            voronoiMin = 13;
            voronoiMax = 40;
        }
        else if (GamePreferences.instance.level == LevelEnum.demon_overworld) {
            voronoiMin = 13;
            voronoiMax = 30;
        }
        else if (GamePreferences.instance.level.name().startsWith("demon_castle")) {
            voronoiMin = 10;
            voronoiMax = 32;
        }
        else if (GamePreferences.instance.level.name().startsWith("kari_underground")) {
            voronoiMin = 5;
            voronoiMax = 14;
        }
        else if (GamePreferences.instance.level.name().startsWith("lonely_isle")) {
            voronoiMin = 14;
            voronoiMax = 36;
        }
        else if (GamePreferences.instance.level == LevelEnum.world) {
            voronoiMin = 16;
            voronoiMax = 40;
        }
        else {
            voronoiMin = 10;
            voronoiMax = 34;
        }

        //radius of a circle whose half area equals the distance range
        float max = (float) Math.sqrt((voronoiMax - voronoiMin) * 2 / Math.PI);

        // dVoronoi is the height h of a circular segment of radius max, and result is that
        // segment's area, r*r*acos((r-h)/r) minus (r-h)*sqrt(2rh-h*h), truncated to an int. With
        // the default range, rand 0 gives 0 (nextDistance 10), rand 0.5 gives about 16.0 - 6.6 =
        // 9.4, so 9 (nextDistance 19), and rand 1 gives about half the circle, close to 24. Random
        // values spread unevenly, with more weight toward the middle of the range.
        float dVoronoi = max * rand;
        int result;

        double d0 =  Math.pow(max, 2) * Math.acos((max - dVoronoi)/max);
        double d1 = 2 * max * dVoronoi;
        double d2 = Math.pow(dVoronoi, 2);

        result = (int) (d0 - (max - dVoronoi) * (Math.sqrt(d1 - d2)));

        nextDistance = voronoiMin + result;
    }

    /**
     * Override from Disposable. Dispose game resources.
     */
    @Override
    public void dispose() {
        // Each resource is freed in its own try block, so one that fails or was already freed does
        // not stop the rest.
        currLevel.dispose();

        try {
            ((OrthogonalTiledMapRenderer)tiledMapRenderer).dispose();
        }
        catch (RuntimeException e) {
            Gdx.app.log(TAG, "tiledMapRenderer already disposed");
        }
        try {
            tiledMap.dispose();
        }
        catch (RuntimeException e) {
            Gdx.app.log(TAG, "tiledMap already disposed");
        }

        try {
            this.levelChangeAction.dispose();
        }
        catch (RuntimeException e) {
            Gdx.app.log(TAG, "transitionStage already disposed");
        }

        try {
            transitionStage.dispose();
        }
        catch (RuntimeException e) {
            Gdx.app.log(TAG, "transitionStage already disposed");
        }

        // Dropping the game and UI references means the model can't be used again after dispose.
        game = null;
        levelUi = null;
    }
}
