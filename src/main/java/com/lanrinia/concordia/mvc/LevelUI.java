/*
 * Builds and coordinates the in-level user interface on one scene2d Stage that every sub-screen
 * shares: the HUD overlay, conversation, player menu, shop, battle, map, arena, class swap and
 * battle tutorial. Each goTo method first calls clearStage to detach every sub-screen group, then
 * switches the InputManager handler and attaches one group, so only one sub-screen is on the stage
 * at a time. render draws each sub-screen and then advances two popup queues, resize recomputes
 * the camera viewport and passes it on, and dispose releases every owned resource. The constructor
 * ends in goBackToLevel, so a new instance starts on the level HUD.
 */
package com.lanrinia.concordia.mvc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.LevelChangeAction;
import com.lanrinia.concordia.actions.TheEndAction;
import com.lanrinia.concordia.actors.Popup;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.ControllerConnectPopup;
import com.lanrinia.concordia.input.InputManager;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.arena.ArenaEnemyUi;
import com.lanrinia.concordia.mvc.arena.ClassSwapUi;
import com.lanrinia.concordia.mvc.battle.BattleUi;
import com.lanrinia.concordia.mvc.menu.GuiOverlay;
import com.lanrinia.concordia.mvc.menu.PlayerMenuUI;
import com.lanrinia.concordia.mvc.menu.conversation.ShopUi;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LevelUI implements Disposable {
    public static final String TAG = LevelUI.class.getName();

    /**
     * Created in the constructor before init, because every sub-screen is built on it and its
     * camera viewport size sets the size of the popups, the fade actions and the poison image.
     */
    public Stage stage;

    // Tile selected
    public Vector2 currTile;

    // Targeted tile selected
    public Vector2 targetTile;

    /**
     * These sub-screens each get this instance and the shared stage in their constructors;
     * clearStage and dispose touch every one of them, so a new sub-screen must be added to both.
     */
    public ConversationUI convWindow;
    public PlayerMenuUI menuWindow;
    public BattleUi battleWindow;
    public ShopUi shopWindow;
    public GuiOverlay guiOverlay;
    public MapUi mapUi;
    public ArenaEnemyUi arenaEnemyUi;
    public ClassSwapUi classSwapUi;
    public BattleTutorialUi battleTutorialUi;
    public InputManager inputManager;

    /**
     * Full-viewport red image stretched from a one-pixel texture; resize keeps its bounds equal to
     * the camera viewport.
     */
    private Image poisonImage;
    /**
     * Owned here together with redTexture: initPoison disposes both before building new ones, and
     * dispose releases them at the end.
     */
    private Pixmap redPixmap;
    private Texture redTexture;
    /**
     * Screen fade started by screenFadeIn; clearStage removes it only when no team transition is
     * running.
     */
    private LevelChangeAction levelChangeAction;
    /**
     * Replaced by a new instance each time setEndAction runs, so it holds the most recent ending
     * animation.
     */
    private TheEndAction endAction;
    private ControllerConnectPopup controllerConnectPopup;

    private Popup.PopupFactory popupFactory;
    /**
     * Message popups, rendered in arrival order: render draws only the first live entry each
     * frame, so a later popup waits until earlier ones expire.
     */
    private List<Popup> popupList = new ArrayList<>();

    private Popup.PopupFactory currLevelPopupFactory;
    /**
     * Location-name popups queued by levelPopup; render advances them only on the level or
     * conversation screen.
     */
    protected List<Popup> currLevelPopupList = new ArrayList<>();

    public Concordia game;

    public LevelUI(Concordia game) {
        this.game = game;
        this.stage = new Stage();
        init();
    }

    private void init() {
        // Both popup factories share this font, so message and location popups use the same
        // typeface.
        BitmapFont outlineFont = Constants.SKIN.getFont("battle_title_font");
        // The nine-patch keeps 16-pixel borders on every side; scaling by 0.5 draws those borders
        // at 8 pixels.
        NinePatch bg = new NinePatch(Constants.SKIN.get("list_bg", TextureRegion.class), 16, 16, 16, 16);
        bg.scale(0.5f, 0.5f);
        // Message popups: centred text on the scaled list background, offset 100 from the left.
        popupFactory = new Popup.PopupFactory.Builder()
                .font(outlineFont)
                .background(bg)
                .left(100f)
                .fontAlignment(Align.center)
                .build();
        // A zero-border nine-patch stretches the whole gradient region, so the location popup has
        // no fixed corners; it sits a third of the screen height from the top, at the left edge,
        // 180 wide, with left-aligned text.
        NinePatch bg2 = new NinePatch(Constants.SKIN.get("name_gradient", TextureRegion.class), 0, 0, 0, 0);
        currLevelPopupFactory = new Popup.PopupFactory.Builder()
                .font(outlineFont)
                .background(bg2)
                .top(Constants.SCREEN_HEIGHT / 3f)
                .left(0f)
                .width(180f)
                .fontAlignment(Align.left)
                .build();

        // guiOverlay and convWindow are built first because the InputManager constructor takes
        // convWindow, and the overlay's action button listener can only be set once the
        // InputManager exists.
        guiOverlay = new GuiOverlay(this, stage);
        convWindow = new ConversationUI(this, stage);
        inputManager = new InputManager(this, convWindow);
        inputManager.setHideListener(stage);
        menuWindow = new PlayerMenuUI(this, stage, game);
        shopWindow = new ShopUi(this, stage);
        battleWindow = new BattleUi(this, stage);
        mapUi = new MapUi(this, stage);
        arenaEnemyUi = new ArenaEnemyUi(this, stage, game);
        classSwapUi = new ClassSwapUi(this, stage, game);
        battleTutorialUi = new BattleTutorialUi(this, stage, game);
        guiOverlay.setActionButtonListener(inputManager);
        // Sized to the rounded viewport at construction time; resize later passes it the new size.
        levelChangeAction = new LevelChangeAction(0f, 4f, 1f,
                Math.round(stage.getCamera().viewportWidth),
                Math.round(stage.getCamera().viewportHeight));
        // Built now so clearStage, resize and dispose have an instance; setEndAction replaces it
        // when the ending plays.
        endAction = new TheEndAction(2f, (int)stage.getCamera().viewportWidth,
                (int)stage.getCamera().viewportHeight, stage);

        // Clicking the controller popup runs hideDisconnected, which resumes the level screen as
        // well as hiding the popup.
        ClickListener disconnectedListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideDisconnected();
            }
        };
        controllerConnectPopup = new ControllerConnectPopup(stage, disconnectedListener);

        ClickListener exitListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideExit();
            }
        };

        // Must come last: goBackToLevel calls clearStage and setParentStage, which need the
        // sub-screens, levelChangeAction and controllerConnectPopup built above.
        initPoison();
        goBackToLevel();
    }

    /**
     * Disposing the previous pixmap and texture first means a repeated call releases the old
     * native memory before replacing the references.
     */
    private void initPoison() {
        if (redTexture != null)
            redTexture.dispose();
        if (redPixmap != null)
            redPixmap.dispose();
        // A single red RGBA pixel is enough, because the Image stretches it to whatever bounds it
        // is given.
        redPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        redPixmap.setColor(Color.RED);
        redPixmap.fillRectangle(0, 0, 1, 1);
        redTexture = new Texture(redPixmap);
        poisonImage = new Image(redTexture);
        poisonImage.setBounds(0f, 0f, Math.round(stage.getCamera().viewportWidth), Math.round(stage.getCamera().viewportHeight));
    }

    /**
     * Pauses the level screen before showing the popup; hideDisconnected resumes it in the same
     * order, so pause and resume always come in pairs from these two methods.
     */
    public void showDisconnected() {
        game.levelScreen.pause();
        if (controllerConnectPopup != null) {
            controllerConnectPopup.show();
        }
    }

    public void hideDisconnected() {
        game.levelScreen.resume();
        if (controllerConnectPopup != null) {
            controllerConnectPopup.hide();
        }
    }

    public void showExit() {

    }

    public void hideExit() {

    }

    /**
     * The popup is sized to the current viewport and appended at the end, so it shows only after
     * every popup queued before it has expired.
     */
    public void popup(Popup.PopupLength popupLength, String text) {
        popupList.add(popupFactory.create(text, popupLength, stage.getCamera().viewportWidth, stage.getCamera().viewportHeight));
    }

    /**
     * For three levels the name comes from GamePreferences.instance.level rather than the
     * argument: on the world map it is the region under currTile, and two levels use fixed string
     * keys. Other levels use the argument's warp string. A null or empty name queues nothing;
     * otherwise a LONG popup is appended to currLevelPopupList.
     */
    public void levelPopup(LevelEnum level) {
        String locationName;
        if (GamePreferences.instance.level == LevelEnum.world) {
            locationName = getWorldLevelLocation();
        } else if (GamePreferences.instance.level == LevelEnum.rayand_underground_entrance) {
            locationName = Assets.instance.gameStrings.get("rayand_castle");
        } else if (GamePreferences.instance.level == LevelEnum.acharel_intro_east) {
            locationName = Assets.instance.gameStrings.get("acharel_east");
        } else {
            locationName = level.toWarpString();
        }
        if (locationName != null && !locationName.isEmpty()) {
            currLevelPopupList.add(currLevelPopupFactory.create(locationName, Popup.PopupLength.LONG,
                    stage.getCamera().viewportWidth, stage.getCamera().viewportHeight));
        }
    }

    /**
     * Sub-screens render first, so the popups drawn afterwards appear over them.
     */
    public void render(float delta) {
        guiOverlay.render(delta);
        convWindow.render(delta);
        menuWindow.render(delta);
        shopWindow.render(delta);
        battleWindow.render(delta);
        mapUi.render(delta);
        arenaEnemyUi.render(delta);
        classSwapUi.render(delta);
        battleTutorialUi.render(delta);
        // An exception in either popup queue is logged and swallowed, so a broken popup cannot
        // stop the rest of the frame.
        try {
            if (stage != null) {
                Iterator<Popup> iter = popupList.iterator();
                // Only the head is shown: a finished popup is removed and disposed and the loop
                // moves to the next, while a live one ends the loop. With [A expired, B live, C],
                // A is dropped, B renders and C waits.
                while(iter.hasNext()) {
                    Popup popup = iter.next();
                    boolean isAlive = popup.render(delta, stage.getCamera());
                    if (!isAlive) {
                        iter.remove();
                        popup.dispose();
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "popupList error: " + e.getMessage());
        }
        try {
            // Location popups stay queued without rendering during a team transition or while
            // currScreen is anything other than NONE or CONVERSATION, such as ARENA, CLASS_SWAP or
            // TUTORIAL.
            if (stage != null && !Team.instance.isTransition &&
                    (Globals.getInstance().currScreen == CurrScreen.NONE ||
                            Globals.getInstance().currScreen == CurrScreen.CONVERSATION)) {
                Iterator<Popup> iter2 = currLevelPopupList.iterator();
                while(iter2.hasNext()) {
                    Popup currPopup = iter2.next();
                    // Same head-only rule as the message queue: a live popup ends the loop and an
                    // expired one is removed.
                    if (currPopup.render(delta, stage.getCamera())) {
                        break;
                    } else {
                        iter2.remove();
                    }
                }
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "currLevelPopupList error: " + e.getMessage());
        }
    }

    /**
     * Keeps one design dimension fixed and extends the other to fill the window. aspect is height
     * over width; for a 1920x1080 window it is 0.5625.
     */
    public void resize (int width, int height) {
        float aspect = (float) height / (float) width;
        // A window wider than the design ratio keeps SCREEN_HEIGHT and widens to SCREEN_HEIGHT /
        // aspect, never below SCREEN_WIDTH; at aspect 0.5625 the width is about 1.78 times the
        // height. A taller window keeps SCREEN_WIDTH and grows the height instead.
        if (Constants.SCREEN_RATIO > aspect) {
            stage.getCamera().viewportWidth = Math.round(Math.max(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT / aspect));
            stage.getCamera().viewportHeight = Constants.SCREEN_HEIGHT;
            // Centring the camera at half the viewport puts stage coordinate 0,0 at the
            // bottom-left corner.
            stage.getCamera().position.set(
                    Math.round((stage.getCamera().viewportWidth / 2f)),
                    Math.round((stage.getCamera().viewportHeight / 2f)), 0);
        } else {
            stage.getCamera().viewportWidth = Constants.SCREEN_WIDTH;
            stage.getCamera().viewportHeight = Math.round(Math.max(Constants.SCREEN_HEIGHT, aspect * Constants.SCREEN_WIDTH));
            stage.getCamera().position.set(
                    (int)(stage.getCamera().viewportWidth / 2f),
                    (int)(stage.getCamera().viewportHeight / 2f), 0);
        }

        // Odd sizes are reduced by one, so half of each dimension is a whole number and the
        // centred camera lands on whole pixels; a height of 641 becomes 640, centred at 320.
        if ((int)stage.getCamera().viewportHeight % 2 == 1) {
            stage.getCamera().viewportHeight--;
        }
        if ((int)stage.getCamera().viewportWidth % 2 == 1) {
           stage.getCamera().viewportWidth--;
        }

        // The camera is updated before the sub-screens resize, so they read the new viewport; it
        // is updated again at the end once all dependents have adjusted.
        stage.getCamera().update();
        convWindow.resize(width, height);
        menuWindow.resize(width, height);
        shopWindow.resize(width, height);
        guiOverlay.resize(width, height);
        mapUi.resize(width, height);
        battleWindow.resize(width, height);
        arenaEnemyUi.resize(width, height);
        classSwapUi.resize(width, height);
        battleTutorialUi.resize(width, height);
        // The poison image follows the new viewport so it still covers the whole screen.
        poisonImage.setBounds(0f, 0f, stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);

        if (levelChangeAction != null) {
            levelChangeAction.resize(Math.round(stage.getCamera().viewportWidth),
                    Math.round(stage.getCamera().viewportHeight));
        }

        if (endAction != null) {
            endAction.resize(Math.round(stage.getCamera().viewportWidth),
                    Math.round(stage.getCamera().viewportHeight));
        }

        controllerConnectPopup.resize();
        // Queued message popups are refitted to the new viewport; any error is logged so the
        // resize still completes.
        try {
            if (popupList != null) {
                for (Popup popup : popupList) {
                    popup.resize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
                }
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "Popup resize error: " + e.getMessage());
        }

        stage.getCamera().update();
    }

    /**
     * Advancing the stage runs actor actions, including the level-change fade and the ending
     * action attached to it.
     */
    public void update(float delta) {
        stage.act(delta);
    }

    /**
     * Removes every sub-screen group whether or not it is attached, so each goTo method can call
     * this without knowing which screen was showing.
     */
    public void clearStage() {
        stage.getRoot().removeActor(guiOverlay.group);
        stage.getRoot().removeActor(convWindow.group);
        stage.getRoot().removeActor(menuWindow.group);
        stage.getRoot().removeActor(shopWindow.group);
        stage.getRoot().removeActor(battleWindow.group);
        stage.getRoot().removeActor(mapUi.group);
        stage.getRoot().removeActor(arenaEnemyUi.group);
        stage.getRoot().removeActor(classSwapUi.group);
        stage.getRoot().removeActor(battleTutorialUi.group);

        // While a team transition is running, the fade started by screenFadeIn is kept so it
        // survives the switch between screens.
        if (!Team.instance.isTransition) {
            levelChangeAction.removeAction();
        }
    }

    /**
     * Sets LevelModel.showPoison when at least one player is both poisoned and alive; players
     * [poisoned but dead, healthy] give false.
     */
    public void goBackToLevel() {
        LevelModel.showPoison = false;
        for (int i = 0; i < GamePreferences.instance.players.length; i++) {
            if (GamePreferences.instance.players[i].isPoisoned() && GamePreferences.instance.players[i].isAlive())
                LevelModel.showPoison = true;
        }
        // Returning to the level clears queued team input and ends any transition, which lets
        // location popups render again.
        clearStage();
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.LEVEL);
        Team.instance.inputList.clear();
        Team.instance.isTransition = false;
        // While automation entries remain, the HUD overlay stays off the stage and held buttons
        // are not re-checked.
        if (Globals.getInstance().automationList.isEmpty()) {
            stage.addActor(guiOverlay.group);
            inputManager.checkHeldButtons();
        }
        // Returns the controller popup to the main stage, since goToBattle moves it to the battle
        // overlay stage.
        controllerConnectPopup.setParentStage(stage);
    }

    /**
     * Does nothing unless automation is active and entries remain. A leading INTERACT entry is
     * dropped before the next automation step is set, and then goBackToLevel shows the HUD if the
     * list has become empty.
     */
    public void goToNextAutomation() {
        if (Globals.getInstance().getAutomation() != LevelAutomation.NONE &&
                Globals.getInstance().automationList.size() > 0) {
            if (Globals.getInstance().automationList.get(0).overlayEnum == OverlayEnum.INTERACT) {
                Globals.getInstance().automationList.remove(0);
            }
            Globals.getInstance().setNextAutomation();
            goBackToLevel();
        }
    }

    /**
     * The location list is rebuilt and the current location marked before the group is attached,
     * and the cursor goes to the location table once the MAP handler is active.
     */
    public void goToMap() {
        clearStage();
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.MAP);
        mapUi.initLocationList();
        mapUi.updateLocation();
        stage.addActor(mapUi.group);
        inputManager.setCurrActorCursor(mapUi.getLocationListTable());
    }

    /**
     * Stores the current time in milliseconds and refreshes each player's stats and the gold
     * display before the menu is shown.
     */
    public void goToMenu() {
        GamePreferences.instance.currTime = TimeUtils.millis();
        for (int i = 0; i < menuWindow.playerStatsUis.length; i++) {
            menuWindow.playerStatsUis[i].update();
        }
        menuWindow.updateGold();
        // Unlike levelPopup, non-world levels use the enum's toString rather than its warp string
        // for the title.
        if (GamePreferences.instance.level == LevelEnum.world) {
            menuWindow.setTitle(getWorldLevelLocation());
        } else {
            menuWindow.setTitle(GamePreferences.instance.level.toString());
        }
        clearStage();
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.MENU);
        stage.addActor(menuWindow.group);
    }

    /**
     * Finds the battle-layer cell at the rounded currTile. With no battle layer or no cell there
     * it returns the generic world string.
     */
    private String getWorldLevelLocation() {
        String worldString = Assets.instance.gameStrings.get("world");
        TiledMapTileLayer.Cell currCell;
        if (game.levelScreen.levelModel.battleLayer != null) {
            currCell = game.levelScreen.levelModel.battleLayer.getCell(Math.round(currTile.x), Math.round(currTile.y));
        } else {
            currCell = null;
        }
        if (currCell == null) {
            return worldString;
        }
        // The tile id is compared as text against 1 to 42, each mapped to a string key; any other
        // id is returned as its decimal text, so tile 57 yields "57".
        String tileId = String.valueOf(currCell.getTile().getId());
        if (tileId.equals("1")) {
            return Assets.instance.gameStrings.get("dale_plains");
        } else if (tileId.equals("2")) {
            return Assets.instance.gameStrings.get("dale_forest");
        } else if (tileId.equals("3")) {
            return Assets.instance.gameStrings.get("sorost_fields");
        } else if (tileId.equals("4")) {
            return Assets.instance.gameStrings.get("sorost_shore");
        } else if (tileId.equals("5")) {
            return Assets.instance.gameStrings.get("central_ivant");
        } else if (tileId.equals("6")) {
            return Assets.instance.gameStrings.get("viera_plains");
        } else if (tileId.equals("7")) {
            return Assets.instance.gameStrings.get("viera_forest");
        } else if (tileId.equals("8")) {
            return Assets.instance.gameStrings.get("south_ivant");
        } else if (tileId.equals("9")) {
            return Assets.instance.gameStrings.get("champa_fields");
        } else if (tileId.equals("10")) {
            return Assets.instance.gameStrings.get("champa_forest");
        } else if (tileId.equals("11")) {
            return Assets.instance.gameStrings.get("south_concordia_sea");
        } else if (tileId.equals("12")) {
            return Assets.instance.gameStrings.get("north_concordia_sea");
        } else if (tileId.equals("13")) {
            return Assets.instance.gameStrings.get("great_concordia_ocean");
        } else if (tileId.equals("14")) {
            return Assets.instance.gameStrings.get("bravella_shore");
        } else if (tileId.equals("15")) {
            return Assets.instance.gameStrings.get("bravella_fields");
        } else if (tileId.equals("16")) {
            return Assets.instance.gameStrings.get("bravella_forest");
        } else if (tileId.equals("17")) {
            return Assets.instance.gameStrings.get("beralith_desert");
        } else if (tileId.equals("18")) {
            return Assets.instance.gameStrings.get("central_edalan");
        } else if (tileId.equals("19")) {
            return Assets.instance.gameStrings.get("north_edalan");
        } else if (tileId.equals("20")) {
            return Assets.instance.gameStrings.get("liralind_shore");
        } else if (tileId.equals("21")) {
            return Assets.instance.gameStrings.get("kari_fields");
        } else if (tileId.equals("22")) {
            return Assets.instance.gameStrings.get("kari_forest");
        } else if (tileId.equals("23")) {
            return Assets.instance.gameStrings.get("garamond_fields");
        } else if (tileId.equals("24")) {
            return Assets.instance.gameStrings.get("garamond_forest");
        } else if (tileId.equals("25")) {
            return Assets.instance.gameStrings.get("east_majistral");
        } else if (tileId.equals("26")) {
            return Assets.instance.gameStrings.get("rayand_plains");
        } else if (tileId.equals("27")) {
            return Assets.instance.gameStrings.get("rayand_shore");
        } else if (tileId.equals("28")) {
            return Assets.instance.gameStrings.get("niacia_shore");
        } else if (tileId.equals("29")) {
            return Assets.instance.gameStrings.get("niacia_forest");
        } else if (tileId.equals("30")) {
            return Assets.instance.gameStrings.get("kaffa_island");
        } else if (tileId.equals("31")) {
            return Assets.instance.gameStrings.get("patmos_shore");
        } else if (tileId.equals("32")) {
            return Assets.instance.gameStrings.get("patmos_island");
        } else if (tileId.equals("33")) {
            return Assets.instance.gameStrings.get("intro_island");
        } else if (tileId.equals("34")) {
            return Assets.instance.gameStrings.get("mile_island_shore");
        } else if (tileId.equals("35")) {
            return Assets.instance.gameStrings.get("mile_island");
        } else if (tileId.equals("36")) {
            return Assets.instance.gameStrings.get("north_grigal_plains");
        } else if (tileId.equals("37")) {
            return Assets.instance.gameStrings.get("north_grigal_forest");
        } else if (tileId.equals("38")) {
            return Assets.instance.gameStrings.get("lonely_isle");
        } else if (tileId.equals("39")) {
            return Assets.instance.gameStrings.get("north_ivant");
        } else if (tileId.equals("40")) {
            return Assets.instance.gameStrings.get("west_edalan");
        } else if (tileId.equals("41")) {
            return Assets.instance.gameStrings.get("arena_plains");
        } else if (tileId.equals("42")) {
            return Assets.instance.gameStrings.get("cave_of_concord_fields");
        }
        return tileId;
    }

    /**
     * Also returns the controller popup to the main stage, in case the previous screen was battle.
     */
    public void goToConversation() {
        clearStage();
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.CONVERSATION);
        stage.addActor(convWindow.group);
        controllerConnectPopup.setParentStage(stage);
    }

    /**
     * Leaves the stage and the current groups as they are and only passes the ids to the input
     * manager.
     */
    public void goToGlobalConversation(int conversationId, int lineId) {
        inputManager.setGlobalConversation(conversationId, lineId);
    }

    public void goToShop() {
        clearStage();
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.SHOP);
        // The cast requires the current level to be a ShopLevel; any other level throws
        // ClassCastException.
        shopWindow.setShop((ShopLevel)game.levelScreen.levelModel.currLevel);
        stage.addActor(shopWindow.group);
    }

    public void goToBattle() {
        clearStage();
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.BATTLE);
        stage.addActor(battleWindow.group);
        // The controller popup moves to the battle window's own overlay stage so it shows during
        // battle.
        controllerConnectPopup.setParentStage(battleWindow.overlayStage);
    }

    /**
     * The arena is reset to its enemy list before being attached. Setting currScreen to ARENA also
     * holds back location popups in render.
     */
    public void goToArenaUi() {
        clearStage();
        arenaEnemyUi.goToEnemyList();
        stage.addActor(arenaEnemyUi.group);
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.ARENA);
        Globals.getInstance().currScreen = CurrScreen.ARENA;
    }

    /**
     * Same sequence as the arena: reset to the main view, attach, switch input, and set currScreen
     * to CLASS_SWAP.
     */
    public void goToClassSwapUi() {
        clearStage();
        classSwapUi.goToMainUi();
        stage.addActor(classSwapUi.group);
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.CLASS_SWAP);
        Globals.getInstance().currScreen = CurrScreen.CLASS_SWAP;
    }

    /**
     * Input targets the root of the tutorial's own stage and the cursor is removed, unlike the
     * other screens, which use the main stage.
     */
    public void goToTutorialUi() {
        clearStage();
        battleTutorialUi.goToTutorialUi();
        stage.addActor(battleTutorialUi.group);
        inputManager.setCurrHandler(InputManager.InputHandlerEnum.TUTORIAL);
        inputManager.setCurrActor(battleTutorialUi.stage.getRoot());
        inputManager.removeCursor();
        Globals.getInstance().currScreen = CurrScreen.TUTORIAL;
    }

    /**
     * The transition flag is set first, so clearStage keeps the fade and location popups wait.
     * Removing the action before restarting it keeps it from being attached twice. goBackToLevel
     * clears the flag.
     */
    public void screenFadeIn() {
        Team.instance.isTransition = true;
        levelChangeAction.removeAction();
        levelChangeAction.restart();
        levelChangeAction.addAction(stage);
    }

    /**
     * The previous ending action is disposed, and a RuntimeException from disposing twice is only
     * logged. The new one uses the rounded current viewport, and both the action and its fade
     * image go on the stage.
     */
    public void setEndAction() {
        if (endAction != null) {
            try {
                endAction.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "endAction already disposed");
            }
        }
        endAction = new TheEndAction(2f, Math.round(stage.getCamera().viewportWidth),
                Math.round(stage.getCamera().viewportHeight), stage);
        stage.addAction(endAction);
        stage.addActor(endAction.fadeImage);
    }

    /**
     * Detaches the action and its fade image and disposes it but keeps the reference, so a later
     * setEndAction or dispose disposes it again and logs the resulting RuntimeException.
     */
    public void removeEndAction() {
        if (endAction != null) {
            stage.getRoot().removeAction(endAction);
            if (endAction.fadeImage != null) {
                stage.getRoot().removeActor(endAction.fadeImage);
            }
            try {
                endAction.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "endAction already disposed");
            }
        }
    }

    /**
     * The stage is cleared first. Each resource is then disposed in its own try block, so one
     * failure or double dispose does not stop the rest.
     */
    @Override
    public void dispose() {
        stage.clear();
        try {
            if (guiOverlay != null) {
                guiOverlay.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "guiOverlay already disposed");
        }
        try {
            if (convWindow != null) {
                convWindow.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "convWindow already disposed");
        }
        try {
            if (menuWindow != null) {
                menuWindow.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "menuWindow already disposed");
        }
        try {
            if (shopWindow != null) {
                shopWindow.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "shopWindow already disposed");
        }
        try {
            if (battleWindow != null) {
                battleWindow.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "battleWindow already disposed");
        }
        try {
            if (mapUi != null) {
                mapUi.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "mapUi already disposed");
        }
        try {
            if (arenaEnemyUi != null) {
                arenaEnemyUi.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "arenaEnemyUi already disposed");
        }
        try {
            if (classSwapUi != null) {
                classSwapUi.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "classSwapUi already disposed");
        }
        try {
            if (battleTutorialUi != null) {
                battleTutorialUi.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "battleTutorialUi already disposed");
        }
        try {
            if (levelChangeAction != null) {
                levelChangeAction.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "levelChangeAction already disposed");
        }
        try {
            if (inputManager != null) {
                inputManager.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "inputManager already disposed");
        }
        try {
            stage.dispose();
        } catch (Exception e) {
            Gdx.app.log(TAG, "stage already disposed");
        }

        // Popups are removed through the iterator before being disposed, so both lists end empty.
        try {
            Iterator<Popup> iter = popupList.iterator();
            while(iter.hasNext()) {
                Popup popup = iter.next();
                iter.remove();
                popup.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "Exception clearing popupList");
        }
        try {
            Iterator<Popup> iter2 = currLevelPopupList.iterator();
            while(iter2.hasNext()) {
                Popup popup = iter2.next();
                iter2.remove();
                popup.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "Exception clearing currLevelPopupList");
        }
        try {
            if (popupFactory != null) {
                popupFactory.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "Exception disposing popupFactory");
        }
        try {
            if (currLevelPopupFactory != null) {
                currLevelPopupFactory.dispose();
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, "Exception disposing currLevelPopupFactory");
        }

        if (endAction != null) {
            try {
                endAction.dispose();
            } catch (Exception e) {
                Gdx.app.log(TAG, "endAction already disposed");
            }
        }

        if (redTexture != null) {
            try {
                redTexture.dispose();
            } catch (Exception e) {
                Gdx.app.log(TAG, "redTexture already disposed");
            }
        }

        if (redPixmap != null) {
            try {
                redPixmap.dispose();
            } catch (Exception e) {
                Gdx.app.log(TAG, "redPixmap already disposed");
            }
        }

        if (controllerConnectPopup != null) {
            try {
                controllerConnectPopup.dispose();
            } catch (Exception e) {
                Gdx.app.log(TAG, "controllerConnectPopup already disposed");
            }
        }

        // Dropping the game reference means any later call that reaches game.levelScreen fails;
        // the instance must not be used after dispose.
        game = null;
    }
}
