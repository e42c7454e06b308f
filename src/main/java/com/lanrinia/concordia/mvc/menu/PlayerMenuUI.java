/*
 * Runs the in-game pause menu. One root group holds the background, title, gold and play-time
 * labels, plus whichever of seven submenu groups is active. Each goTo method records currMenu and
 * calls updateMenuTouchable, which detaches every submenu group, moves the four shared
 * PlayerStatsUi panels into the chosen submenu, attaches it, and for the main and system menus
 * points the input handler's cursor. render works only while Globals' currScreen is PLAYER_MENU;
 * it refreshes play time, grants play-time achievements, then acts and draws the stage. init must
 * build all submenus before any goTo call, since clearAllGroups touches every one of them.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.LevelChangeAction;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.OptionsPreferences;

/**
 * UI for in game player menu
 */
public class PlayerMenuUI implements Disposable {
    public static final String TAG = PlayerMenuUI.class.getName();

    /**
     * Root group; resize centres its SCREEN_WIDTH by SCREEN_HEIGHT layout in the camera viewport.
     */
    public Group group;
    public Stage stage; // Reference to stage for whole menu
    private Skin skin;

    public Concordia game;
    private Texture backgroundTexture;
    /**
     * Height of the title label, also passed to each PlayerStatsUi.
     */
    public final float TITLE_HEIGHT = 30;

    private Menu currMenu;
    private MainMenuUi mainMenu;
    private ItemMenuUi itemMenu;
    private EquipMenuUi equipMenu;
    private AbilityMenuUi abilityMenu;
    private StatusMenuUi statusMenu;
    private FormationMenuUi formationMenu;
    private SystemMenuUi systemMenu;

    private Image background;
    private Label title;
    private Label gold;
    private Label time;

    /**
     * Four stat panels shared by several submenus; a scene2d actor has one parent, so attaching a
     * panel to one submenu removes it from the previous one.
     */
    public PlayerStatsUi[] playerStatsUis;

    private LevelChangeAction levelChangeAction;

    public AbstractExternalInputHandler inputHandler;

    private LevelUI levelUI;

    public PlayerMenuUI(LevelUI levelUI, Stage stage, Concordia game) {
        this.levelUI = levelUI;
        this.inputHandler = levelUI.inputManager;
        this.stage = stage;
        this.skin = Constants.SKIN;
        this.game = game;
        init();
    }

    /**
     * General initialization
     */
    public void init() {
        // The background is added first, so it draws under every later actor.
        group = new Group();

        addMenuBg();

        addTime();

        initPlayerStats();

        // Screen width minus the 120 px button column, two 12 px margins and 6 more; for a
        // 640-wide screen this gives 490.
        float groupWidth = Constants.SCREEN_WIDTH - 120 - 12 - 12 - 6; // Two spaces for cap + 2 width for stats

        title = new Label("", skin, "blankLarge");
        // The y value reduces to SCREEN_HEIGHT - TITLE_HEIGHT, so the 30 px title touches the top
        // edge.
        title.setBounds(6, Constants.SCREEN_HEIGHT - 6 + 6 - TITLE_HEIGHT, groupWidth - 12, TITLE_HEIGHT);
        title.setAlignment(Align.center);
        group.addActor(title);

        // Submenus are created after the title and stats, and before goToMainMenu, which resets
        // itemMenu and detaches all seven groups.
        mainMenu = new MainMenuUi(this);
        itemMenu = new ItemMenuUi(groupWidth, this);
        equipMenu = new EquipMenuUi(groupWidth, this);
        abilityMenu = new AbilityMenuUi(groupWidth, this);
        statusMenu = new StatusMenuUi(groupWidth, this);
        formationMenu = new FormationMenuUi(this);
        systemMenu = new SystemMenuUi(groupWidth, this);

        // Sized to the current viewport; resize updates it afterwards.
        levelChangeAction = new LevelChangeAction(0.0f, 2.2f, 1, (int)stage.getCamera().viewportWidth, (int)stage.getCamera().viewportHeight);

        goToMainMenu();
    }

    /**
     * Add the background for the in game menu
     */
    private void addMenuBg() {
        // init is public and may rerun, so any previous texture is disposed before it is replaced.
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
        backgroundTexture = new Texture(Gdx.files.internal("bgs/menu_bg.png"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background = new Image(backgroundTexture);

        group.addActor(background);
    }

    /**
     * Inits all the player statuses for the right side menu thing
     */
    private void initPlayerStats() {
        playerStatsUis = new PlayerStatsUi[4];
        float width = Constants.SCREEN_WIDTH - 120 - 12 - 12 - 6;
        // Panels are indexed 0 to 3, one per party slot index passed in.
        playerStatsUis[0] = new PlayerStatsUi(0, width, TITLE_HEIGHT);
        playerStatsUis[1] = new PlayerStatsUi(1, width, TITLE_HEIGHT);
        playerStatsUis[2] = new PlayerStatsUi(2, width, TITLE_HEIGHT);
        playerStatsUis[3] = new PlayerStatsUi(3, width, TITLE_HEIGHT);
    }

    /**
     * Changes group to main menu with resume, items, equip status, formation
     */
    public void goToMainMenu() {
        // Only the return to the main menu resets item buttons and list selection; the other goTo
        // methods just switch currMenu.
        itemMenu.resetButtons();
        ListUtils.resetSelected();
        currMenu = Menu.MAIN;
        updateMenuTouchable();
    }

    /**
     * Changes group to item menu with choosing and description of items
     */
    public void goToItemMenu() {
        currMenu = Menu.ITEMS;
        updateMenuTouchable();
    }

    /**
     * Show equip chooser menu and select menu
     */
    public void goToEquipMenu() {
        currMenu = Menu.EQUIP;
        updateMenuTouchable();
    }

    /**
     * Show ability menu person chooser immediately
     */
    public void goToAbilityMenu() {
        currMenu = Menu.ABILITY;
        updateMenuTouchable();
    }

    /**
     * Show status menu person chooser immediately
     */
    public void goToStatusMenu() {
        currMenu = Menu.STATUS;
        updateMenuTouchable();
    }

    /**
     * Show formation menu person chooser immediately
     */
    public void goToFormationMenu() {
        currMenu = Menu.FORMATION;
        updateMenuTouchable();
    }

    /**
     * GOes to system menu button list to quit, save etc.
     */
    public void goToSystemMenu() {
        currMenu = Menu.SYSTEM;
        updateMenuTouchable();
    }

    /**
     * Show loading screen
     */
    public void showLoadingScreen() {
        // Detaches every submenu, then removes, restarts and re-adds the action so that it plays
        // from the start on each call.
        clearAllGroups();
        levelChangeAction.removeAction();
        levelChangeAction.restart();
        levelChangeAction.addAction(stage);
    }

    /**
     * Required time and money display
     */
    private void addTime() {
        float groupWidth = Constants.SCREEN_WIDTH - 120 - 12 - 12;
        // Despite its name this is a height: SCREEN_HEIGHT - 318, a footer strip below the lowest
        // main-menu button, whose bottom is at SCREEN_HEIGHT - 300.
        float footerEl2Width =  Constants.SCREEN_HEIGHT - 294 - 12 - 12;

        // The amount is padded to six characters, so 250 becomes three spaces then 250, followed
        // by the abbreviation.
        gold = new Label(String.format(Assets.instance.gameStrings.getLocale(), "%6d" + Assets.instance.gameStrings.get("gold_abbrev"), GamePreferences.instance.getGold()), skin, "blank");
        // The width is measured from the initial text, so the label's right edge sits 6 px from
        // the screen edge and its height fills the footer strip.
        gold.setBounds(Constants.SCREEN_WIDTH - 6 - gold.getWidth(), 0, gold.getWidth(), footerEl2Width);
        gold.setAlignment(Align.right);
        group.addActor(gold);

        time = new Label("000:00", skin, "blank");
        // The "000:00" placeholder fixes the width; y centres the label vertically in the footer
        // strip, just right of the content area.
        time.setBounds(groupWidth + 6, (footerEl2Width - time.getHeight()) / 2, time.getWidth(), time.getHeight());
        group.addActor(time);
    }

    /**
     * Resize
     * @param width - new screen width
     * @param height - new screen height
     */
    public void resize(int width, int height) {
        // The size comes from the stage camera's viewport, not from the width and height
        // arguments.
        float menuHeight = stage.getCamera().viewportHeight;
        float menuWidth = stage.getCamera().viewportWidth;
        group.setSize(menuWidth, menuHeight);
        // Centres the fixed layout; a viewport 900 wide with SCREEN_WIDTH 800 gives x = 50.
        group.setPosition((menuWidth - Constants.SCREEN_WIDTH) / 2, (menuHeight - Constants.SCREEN_HEIGHT) / 2);

        background.setPosition((Constants.SCREEN_WIDTH - background.getWidth()) / 2, (Constants.SCREEN_HEIGHT - background.getHeight()) / 2);

        if(levelChangeAction != null) {
            levelChangeAction.resize((int) menuWidth, (int) menuHeight);
        }
    }

    public void render (float deltaTime) {
        // Only render while the player menu is the current screen
        if(Globals.getInstance().currScreen != CurrScreen.PLAYER_MENU) {
            return;
        }

        // The current millisecond time is stamped before getTime and getHours are read.
        GamePreferences.instance.currTime = TimeUtils.millis();
        time.setText(GamePreferences.instance.getTime());

        int hours = GamePreferences.instance.getHours();

        // The highest threshold is checked first and at most one unlock happens per frame. At 12
        // hours with nothing unlocked, elite comes first, experienced on the next frame and novice
        // on the one after. Each unlock is recorded in preferences and with play services.
        if(hours >= 10 && !OptionsPreferences.instance.hasAchievement(AchievementsEnum.elite_adventurer)) {
            OptionsPreferences.instance.unlockAchievement(AchievementsEnum.elite_adventurer);
            game.playServices.unlockAchievement(AchievementsEnum.elite_adventurer);
        } else if(hours >= 5 && !OptionsPreferences.instance.hasAchievement(AchievementsEnum.experienced_adventurer)) {
            OptionsPreferences.instance.unlockAchievement(AchievementsEnum.experienced_adventurer);
            game.playServices.unlockAchievement(AchievementsEnum.experienced_adventurer);
        } else if(hours >= 1 && !OptionsPreferences.instance.hasAchievement(AchievementsEnum.novice_adventurer)) {
            OptionsPreferences.instance.unlockAchievement(AchievementsEnum.novice_adventurer);
            game.playServices.unlockAchievement(AchievementsEnum.novice_adventurer);
        }


        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

        // Defensive case - log stage errors instead of crashing
        try {
            // dispose sets stage to null, so both calls are guarded.
            if(stage != null) {
                stage.act();
            }

            if(stage != null) {
                stage.draw();
            }

        } catch (Exception e) {
            // A failing act or draw is logged and the frame ends without rethrowing.
            Gdx.app.error(TAG, "Exception rendering stage: " + e.getMessage());
        }
    }

    /**
     * Switch between main menu, item menu, equip, ability, status, formation, etc.
     */
    private void updateMenuTouchable() {
        // Detaching everything first ensures only the chosen submenu group stays attached.
        clearAllGroups();


        if(currMenu == Menu.MAIN) {
            // Each insert goes to index 0, so the panels end up in the order 3, 2, 1, 0, all
            // behind the submenu's own actors.
            mainMenu.group.addActorAt(0, playerStatsUis[0].group);
            mainMenu.group.addActorAt(0, playerStatsUis[1].group);
            mainMenu.group.addActorAt(0, playerStatsUis[2].group);
            mainMenu.group.addActorAt(0, playerStatsUis[3].group);

            group.addActor(mainMenu.group);

            // The cursor is set here only for the main and system menus.
            inputHandler.setCurrActor(mainMenu.getResumeButton());
            inputHandler.addCursor(group);
        } else if (currMenu == Menu.EQUIP) {
            equipMenu.chooseGroup.addActorAt(0, playerStatsUis[0].group);
            equipMenu.chooseGroup.addActorAt(0, playerStatsUis[1].group);
            equipMenu.chooseGroup.addActorAt(0, playerStatsUis[2].group);
            equipMenu.chooseGroup.addActorAt(0, playerStatsUis[3].group);
            equipMenu.goToChooser();

            group.addActor(equipMenu.group);
        } else if(currMenu == Menu.FORMATION) {
            formationMenu.group.addActorAt(0, playerStatsUis[0].group);
            formationMenu.group.addActorAt(0, playerStatsUis[1].group);
            formationMenu.group.addActorAt(0, playerStatsUis[2].group);
            formationMenu.group.addActorAt(0, playerStatsUis[3].group);
            group.addActor(formationMenu.group);

            formationMenu.resetSelected();
            formationMenu.goToFormationMenu();
        } else if (currMenu == Menu.ITEMS) {
            // The item menu gets no stat panels; its lists are refreshed before being shown.
            itemMenu.updateLists(); // Make sure to update if there were any recent item changes
            itemMenu.group.setVisible(true);
            itemMenu.group.setTouchable(Touchable.enabled);
            itemMenu.setItemList();
            group.addActor(itemMenu.group);
            itemMenu.goToItemMenu();
        } else if(currMenu == Menu.ABILITY) {
            abilityMenu.chooseGroup.addActorAt(0, playerStatsUis[0].group);
            abilityMenu.chooseGroup.addActorAt(0, playerStatsUis[1].group);
            abilityMenu.chooseGroup.addActorAt(0, playerStatsUis[2].group);
            abilityMenu.chooseGroup.addActorAt(0, playerStatsUis[3].group);
            abilityMenu.goToChooser();

            group.addActor(abilityMenu.group);
        } else if(currMenu == Menu.STATUS) {
            Gdx.app.log(TAG, "going to status menu");
            statusMenu.chooseGroup.addActorAt(0, playerStatsUis[0].group);
            statusMenu.chooseGroup.addActorAt(0, playerStatsUis[1].group);
            statusMenu.chooseGroup.addActorAt(0, playerStatsUis[2].group);
            statusMenu.chooseGroup.addActorAt(0, playerStatsUis[3].group);
            statusMenu.goToChooser();

            group.addActor(statusMenu.group);
        } else if(currMenu == Menu.SYSTEM) {
            systemMenu.resetSystemMenu();

            group.addActor(systemMenu.group);

            inputHandler.setCurrActor(systemMenu.getSaveButton());
            inputHandler.addCursor(group);
        }
    }

    /**
     * Removes all possible groups to be viewed through player menu
     */
    private void clearAllGroups() {
        // removeActor on a group that is not a child just returns false, so removing all seven
        // every time is harmless.
        group.removeActor(mainMenu.group);
        group.removeActor(itemMenu.group);
        group.removeActor(equipMenu.group);
        group.removeActor(abilityMenu.group);
        group.removeActor(statusMenu.group);
        group.removeActor(formationMenu.group);
        group.removeActor(systemMenu.group);
    }

    /****************************************************
     * GETTERS
     ***************************************************/
    public DirectionTextButton getResumeButton() {
        return mainMenu.getResumeButton();
    }

    /**
     * Update gold display in main menu header
     */
    public void updateGold() {
        // render does not refresh gold, so this must be called after the gold amount changes.
        gold.setText(String.format(Assets.instance.gameStrings.getLocale(), "%6d%s", GamePreferences.instance.getGold(), Assets.instance.gameStrings.get("gold_abbrev")));
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    /****************************************************
     * DISPOSE
     ***************************************************/
    public void dispose() {
        // Detaches all actors, frees the background texture, disposes every submenu, the action
        // and the stat panels, then drops the shared references.
        group.clear();

        if(backgroundTexture != null) {
            backgroundTexture.dispose();
        }

        mainMenu.dispose();
        itemMenu.dispose();
        equipMenu.dispose();
        abilityMenu.dispose();
        statusMenu.dispose();
        formationMenu.dispose();
        systemMenu.dispose();
        levelChangeAction.dispose();


        if(playerStatsUis != null) {
            for(PlayerStatsUi stats : playerStatsUis) {
                stats.dispose();
            }
        }

        levelUI = null;
        inputHandler = null;
        skin = null;
        stage = null;
        game = null;
    }

    /**
     * One value per submenu; currMenu picks the branch taken in updateMenuTouchable.
     */
    private enum Menu {
        MAIN, ITEMS, EQUIP, ABILITY, STATUS, FORMATION, SYSTEM
    }

    /**
     * Let the input handler know the level is visible now
     */
    public void goBackToLevel() {
        // Called by the resume button after it has set currScreen to NONE.
        levelUI.goBackToLevel();
    }


    /* Getters */
    public int getCurrX() { return (int)levelUI.currTile.x; };
    /**
     * Both getters truncate the level's current tile coordinates to int.
     */
    public int getCurrY() { return (int)levelUI.currTile.y; };
}
