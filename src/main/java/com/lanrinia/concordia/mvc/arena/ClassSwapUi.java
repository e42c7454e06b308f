/*
 * Screen for changing the class of one of four party members. It has two views: a main view with a
 * stats panel and an overlaid select button per player, and a swap view with a NewPlayerChooser
 * and swap and back buttons. init builds every actor, but only the background and title join the
 * group, so goToMainUi must be called to show the main view. Clicking a player button stores its
 * index in currPlayer and opens the swap view. Swap applies the chosen class and name, returns
 * that player's equipment to the team inventory, saves, and returns to the main view. render draws
 * only while Globals marks CLASS_SWAP as the current screen.
 */
package com.lanrinia.concordia.mvc.arena;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.mainmenu.NewPlayerChooser;
import com.lanrinia.concordia.mvc.menu.PlayerStatsUi;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;

public class ClassSwapUi implements Disposable{
    public final static String TAG = ClassSwapUi.class.getName();

    //config
    private final float TITLE_HEIGHT = 30;
    private int width;
    private int height;

    // Actors
    public Group group;
    public Stage stage;
    private Skin skin;
    public PlayerStatsUi[] playerStatsUis;
    private Label title;
    private NewPlayerChooser newPlayerChooser;

    //logic
    private LevelUI levelUI;
    /**
     * Index into GamePreferences players. It is -1 until a player button is clicked, and the swap
     * button only enters the group after one has set it.
     */
    private int currPlayer;

    //background
    private Texture backgroundTexture;
    private Image background;

    //buttons
    private DirectionButton p1Button;
    private DirectionButton p2Button;
    private DirectionButton p3Button;
    private DirectionButton p4Button;
    private DirectionTextButton exitButton;
    private DirectionTextButton swapButton;
    private DirectionTextButton backButton;

    public Concordia game;

    public ClassSwapUi(LevelUI levelUI, Stage stage, Concordia game){
        this.levelUI = levelUI;
        this.stage = stage;
        this.game = game;
        init();
    }

    public void init() {
        skin = Constants.SKIN;
        group = new Group();
        currPlayer = -1;

        // Order matters: initBorders sizes each button from playerStatsUis, so the panels must
        // exist first, and setDirectionActors links buttons that initBorders and initButtons
        // create.
        addMenuBg();
        initPlayerStats();
        initBorders();
        initButtons();
        setDirectionActors();

        // Leaves 150 pixels on the right of the content: 120 for the right-hand buttons, 12 of
        // margin on each side and 6 more. width and height also size the chooser in goToSwapUi.
        width = Constants.SCREEN_WIDTH - 120 - 12 - 12 - 6;
        height = (int) (Constants.SCREEN_HEIGHT - TITLE_HEIGHT - 12 - 12);

        title = new Label("", skin, "blankLarge");
        // -6 + 6 cancels, so the title's top edge sits at the top of the screen.
        title.setBounds(12,
                Constants.SCREEN_HEIGHT - 6 + 6 - TITLE_HEIGHT,
                width, TITLE_HEIGHT);
        title.setAlignment(Align.center);

        group.addActor(title);
    }

    private void addMenuBg() {
        if (backgroundTexture != null) backgroundTexture.dispose();
        backgroundTexture = new Texture(Gdx.files.internal("bgs/menu_bg.png"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background = new Image(backgroundTexture);
        group.addActor(background);
    }

    private void setDirectionActors(){
        // Each call passes five links. The player buttons chain p1 to p4 through their first and
        // third slots, with null at both ends, and all four point to exitButton in the second and
        // last slots.
        exitButton.setDirectionActors(null, null, null, p1Button, exitButton);
        backButton.setDirectionActors(null, null, swapButton, null, backButton);
        swapButton.setDirectionActors(backButton, null, null, null, backButton);

        p1Button.setDirectionActors(null, exitButton, p2Button, null, exitButton);
        p2Button.setDirectionActors(p1Button, exitButton, p3Button, null, exitButton);
        p3Button.setDirectionActors(p2Button, exitButton, p4Button, null, exitButton);
        p4Button.setDirectionActors(p3Button, exitButton, null, null, exitButton);
    }

    private void initButtons() {
        exitButton = new DirectionTextButton(Assets.instance.gameStrings.get("exit"), skin, "buttonButton");
        exitButton.setWidth(120);
        exitButton.setHeight(36);
        // x = SCREEN_WIDTH - 132 leaves a 12-pixel right margin for the 120-wide button. Its top
        // edge lands at SCREEN_HEIGHT - 12.
        exitButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 42 - 6);
        exitButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                // Leaving resets the current screen to NONE, returns to the level, forces the next
                // conversation, and drops any queued level automation.
                Globals.getInstance().currScreen = CurrScreen.NONE;
                MusicManager.instance.playButtonSound();
                levelUI.goBackToLevel();
                levelUI.inputManager.forceNextConversation();
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.NONE);
            }
        });

        swapButton = new DirectionTextButton(Assets.instance.gameStrings.get("swap"), skin, "buttonButton");
        swapButton.setWidth(120);
        swapButton.setHeight(36);
        swapButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 84 - 6);
        swapButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                MusicManager.instance.playButtonSound();
                // Maps the chooser's selection to Constants.CLASSES by ordinal, so both enums must
                // list the classes in the same order.
                int selectedClass = newPlayerChooser.getClassOrder().ordinal();
                GamePreferences.instance.players[currPlayer].changeClass(Constants.CLASSES.values()[selectedClass]);
                GamePreferences.instance.players[currPlayer].setName(newPlayerChooser.getPlayerName());

                // return all equipped items to the team inventory
                int removed_item = GamePreferences.instance.players[currPlayer].getWeapon();
                if (removed_item != -1) {
                    Team.instance.weaponsList.get(removed_item).incAmount(1);
                    GamePreferences.instance.players[currPlayer].setWeapon(-1);
                }
                removed_item = GamePreferences.instance.players[currPlayer].getArmor();
                if (removed_item != -1) {
                    Team.instance.armorList.get(removed_item).incAmount(1);
                    GamePreferences.instance.players[currPlayer].setArmor(-1);
                }
                removed_item = GamePreferences.instance.players[currPlayer].getHeadgear();
                if (removed_item != -1) {
                    Team.instance.headgearList.get(removed_item).incAmount(1);
                    GamePreferences.instance.players[currPlayer].setHeadgear(-1);
                }
                removed_item = GamePreferences.instance.players[currPlayer].getAccessory();
                if (removed_item != -1) {
                    Team.instance.accessoriesList.get(removed_item).incAmount(1);
                    GamePreferences.instance.players[currPlayer].setAccessory(-1);
                }

                GamePreferences.instance.players[currPlayer].increaseHp(0);
                GamePreferences.instance.players[currPlayer].increaseAp(0);

                // Saves with the level's current tile coordinates truncated to int.
                GamePreferences.instance.saveContinue((int)levelUI.currTile.x, (int)levelUI.currTile.y);
                // Rebuilds the main view, which refreshes the stats panels so the new class shows.
                goToMainUi();
            }
        });

        backButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
        backButton.setWidth(120);
        backButton.setHeight(36);
        // Same spot as exitButton. The two are never in the group together, since goToSwapUi
        // removes exit and goToMainUi removes back.
        backButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 42 - 6);
        backButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                MusicManager.instance.playButtonSound();
                goToMainUi();
            }
        });
    }

    private void initBorders() {
        // Each select button takes the size and position of its player's stats panel, so it covers
        // the panel and catches clicks on it.
        p1Button = new DirectionButton(skin, "selectButton");
        p1Button.setWidth(playerStatsUis[0].getStatsWidth());
        p1Button.setHeight(playerStatsUis[0].getStatsHeight());
        p1Button.setPosition(playerStatsUis[0].getBaseX(), playerStatsUis[0].getBaseY());
        p1Button.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                Gdx.app.log(TAG, "p1button clicked!");
                MusicManager.instance.playButtonSound();
                title.setText("");
                currPlayer = 0;
                goToSwapUi();
            }
        });

        p2Button = new DirectionButton(skin, "selectButton");
        p2Button.setWidth(playerStatsUis[1].getStatsWidth());
        p2Button.setHeight(playerStatsUis[1].getStatsHeight());
        p2Button.setPosition(playerStatsUis[1].getBaseX(), playerStatsUis[1].getBaseY());
        p2Button.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                Gdx.app.log(TAG, "p2button clicked!");
                MusicManager.instance.playButtonSound();
                title.setText("");
                currPlayer = 1;
                goToSwapUi();
            }
        });

        p3Button = new DirectionButton(skin, "selectButton");
        p3Button.setWidth(playerStatsUis[2].getStatsWidth());
        p3Button.setHeight(playerStatsUis[2].getStatsHeight());
        p3Button.setPosition(playerStatsUis[2].getBaseX(), playerStatsUis[2].getBaseY());
        p3Button.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                Gdx.app.log(TAG, "p3button clicked!");
                MusicManager.instance.playButtonSound();
                title.setText("");
                currPlayer = 2;
                goToSwapUi();
            }
        });

        p4Button = new DirectionButton(skin, "selectButton");
        p4Button.setWidth(playerStatsUis[3].getStatsWidth());
        p4Button.setHeight(playerStatsUis[3].getStatsHeight());
        p4Button.setPosition(playerStatsUis[3].getBaseX(), playerStatsUis[3].getBaseY());
        p4Button.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                Gdx.app.log(TAG, "p4button clicked!");
                MusicManager.instance.playButtonSound();
                title.setText("");
                currPlayer = 3;
                goToSwapUi();
            }
        });
    }

    private void initPlayerStats() {
        playerStatsUis = new PlayerStatsUi[4];
        float statsWidth = Constants.SCREEN_WIDTH - 120 - 12 - 12 - 6;
        // Four panels, indexes 0 to 3, each as wide as the title area and given the title height.
        playerStatsUis[0] = new PlayerStatsUi(0, statsWidth, TITLE_HEIGHT);
        playerStatsUis[1] = new PlayerStatsUi(1, statsWidth, TITLE_HEIGHT);
        playerStatsUis[2] = new PlayerStatsUi(2, statsWidth, TITLE_HEIGHT);
        playerStatsUis[3] = new PlayerStatsUi(3, statsWidth, TITLE_HEIGHT);
    }

    public void goToMainUi() {
        // Updates the panels before showing them, so changes from a swap appear.
        for (int i = 0; i < playerStatsUis.length; i++) {
            playerStatsUis[i].update();
        }
        group.removeActor(swapButton);
        group.removeActor(backButton);
        // On the first call no chooser exists yet.
        if (newPlayerChooser != null) group.removeActor(newPlayerChooser.group);

        group.addActor(exitButton);
        for (int i = 0; i < playerStatsUis.length; i++) {
            group.addActor(playerStatsUis[i].group);
        }
        // Adding the buttons after the panel groups draws them on top, and scene2d hit-tests later
        // children first, so clicks reach the buttons.
        group.addActor(p1Button);
        group.addActor(p2Button);
        group.addActor(p3Button);
        group.addActor(p4Button);
        title.setText(Assets.instance.gameStrings.get("choose_change_classes"));
        levelUI.inputManager.setCurrActorCursor(p1Button);
    }

    private void goToSwapUi() {
        title.setText(Assets.instance.gameStrings.get("choose_class_change"));
        group.removeActor(exitButton);
        group.removeActor(swapButton);
        group.removeActor(p1Button);
        group.removeActor(p2Button);
        group.removeActor(p3Button);
        group.removeActor(p4Button);
        for (int i = 0; i < playerStatsUis.length; i++) {
            group.removeActor(playerStatsUis[i].group);
        }

        // Disposes the chooser left from the previous visit before building a new one. A
        // RuntimeException here is logged and ignored.
        if (newPlayerChooser != null) {
            try {
                newPlayerChooser.dispose();
            } catch (RuntimeException e) {
                Gdx.app.log(TAG, "newPlayerChooser was already disposed");
            }
        }
        Constants.CLASSES currClass = Constants.getPlayerClass(GamePreferences.instance.players[currPlayer].playerClass.getClassName());
        // The chooser opens on the player's current class, sized two thirds of width by half of
        // height.
        newPlayerChooser = new NewPlayerChooser(currClass.ordinal(), width * 2 / 3f, height / 2f, null, levelUI.inputManager);
        // 12 + width/6 centres the two-thirds-wide chooser within the content area: one sixth of
        // the width on each side, after the 12-pixel margin.
        newPlayerChooser.group.setPosition(12 + width / 6f, height / 2f);

        title.setText(Assets.instance.gameStrings.get("previous_class") + Constants.getClassName(currClass));
        group.addActor(swapButton);
        group.addActor(newPlayerChooser.group);
        group.addActor(backButton);
        // Links the chooser to the swap and back buttons, and points both buttons' left link back
        // at the chooser's right button so navigation can return.
        newPlayerChooser.addDirectionActors(null, swapButton, null, null, backButton);
        backButton.setLeft(newPlayerChooser.getRightButton());
        swapButton.setLeft(newPlayerChooser.getRightButton());
        // Puts the input cursor on the chooser's left button first.
        levelUI.inputManager.setCurrActor(newPlayerChooser.getLeftButton());
        levelUI.inputManager.addCursor(newPlayerChooser.group);
    }

    /**
     * The width and height arguments are not used; sizing comes from the stage camera's viewport.
     */
    public void resize (int width, int height) {
        //resizing
        float viewportHeight = stage.getCamera().viewportHeight;
        float viewportWidth = stage.getCamera().viewportWidth;
        group.setSize(Constants.SCREEN_WIDTH, viewportHeight);
        // Centres the SCREEN_WIDTH by SCREEN_HEIGHT layout in the viewport. For example, a
        // viewport 100 wider than SCREEN_WIDTH gives the group x = 50.
        group.setPosition((viewportWidth - Constants.SCREEN_WIDTH) / 2.f, (viewportHeight - Constants.SCREEN_HEIGHT) / 2.f);
        // Offsets the background by the opposite amount, so it stays at the viewport's corner
        // while the rest is centred. In the example above, the background gets x = -50 inside the
        // group, which puts it at 0 on screen.
        background.setPosition((Constants.SCREEN_WIDTH - viewportWidth) / 2.f,
                (Constants.SCREEN_HEIGHT - viewportHeight) / 2.f);
    }

    public void render (float delta) {
        // Does nothing on other screens, so this UI can stay alive while another screen is
        // current.
        if (Globals.getInstance().currScreen != CurrScreen.CLASS_SWAP) return;

        // clear the screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Acts and draws the whole stage, not only this group.
        stage.act();
        stage.draw();
    }

    @Override
    public void dispose() {
        // Removes every actor before freeing the background texture, the chooser and the panels,
        // then drops references to shared objects. The instance is not usable afterwards.
        group.clear();
        if (backgroundTexture != null) backgroundTexture.dispose();
        if (newPlayerChooser != null) newPlayerChooser.dispose();
        if (playerStatsUis != null) {
            for (PlayerStatsUi playerStatsUi : playerStatsUis) {
                playerStatsUi.dispose();
            }
        }
        levelUI = null;
        stage = null;
        skin = null;
        game = null;
    }
}
