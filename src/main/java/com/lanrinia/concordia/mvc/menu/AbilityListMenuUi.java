/*
 * Builds and drives the in-menu ability screen: a scrollable ability list for each of the four
 * party members, a name, face and description header, and a target view where the chosen ability
 * is applied to one player or to all of them. The constructor works out the layout and calls init,
 * which builds the lists, buttons, target buttons and cursor links, then shows player 0. State is
 * shared through currIndex and the static ListUtils.selected row. A row click shows the
 * description and perhaps the Use button, Use opens the target view through goToUseGroup, and a
 * target click spends AP and then either stays for another use or returns through goBackToList.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actions.MenuPlayerAnimation;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.AbstractPlayer;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.Status;
import com.lanrinia.concordia.utils.WarpHelper;

public class AbilityListMenuUi implements Disposable {
    public static final String TAG = AbilityListMenuUi.class.getName();

    /**
     * Owner of backButton and abilityBackButton, which this class removes, re-adds and re-links as
     * the view changes.
     */
    private AbilityMenuUi menuUi;
    /**
     * Supplies the stage, inputHandler, the four playerStatsUis panels, the title bar and the
     * navigation back to the level or main menu.
     */
    private PlayerMenuUI parentUi;
    private Skin skin;
    /**
     * Replaced by a fresh label in init, so the label passed to the constructor is never shown.
     */
    private Label desc;
    private float windowWidth;
    private final int descHeight;
    /**
     * One list per party slot, built once in initAbilityGroups; currAbilityGroup points at
     * whichever one is on screen and is null until a list is first chosen.
     */
    private ListGroup p1AbilityGroup, p2AbilityGroup, p3AbilityGroup, p4AbilityGroup, currAbilityGroup;
    private int currIndex; // index of the player whose abilities are currently shown
    /**
     * Root actor for everything this screen shows; callers add it to their own stage.
     */
    public Group group;

    private Image face;
    private Texture faceTexture;

    private Label name;

    private DirectionTextButton nextButton, prevButton;
    private DirectionButton p1Button, p2Button, p3Button, p4Button, allButton;
    private DirectionTextButton useButton, useBackButton;

    /**
     * One animation per party slot, played over that slot's stats panel when an ability lands on
     * it; rebuilt with the ability's animation type in goToUseGroup.
     */
    private MenuPlayerAnimation[] playerAnimations;

    /**
     * dimX and dimY are the 12 px margins, height is the list area left after the margins and the
     * description strip, and faceDim is the side of the square portrait.
     */
    private final float dimX, dimY, height, faceDim;
    private final int scrollPad;
    private final float buttonPad;

    public AbilityListMenuUi(AbilityMenuUi hmu, PlayerMenuUI npmui, Skin s, Label d, float w, int h) {
        scrollPad = 10;
        buttonPad = 4;

        menuUi = hmu;
        parentUi = npmui;
        skin = s;
        desc = d;
        windowWidth = w;
        descHeight = h;

        currAbilityGroup = null;
        currIndex = 0;

        playerAnimations = new MenuPlayerAnimation[4];

        dimX = 12;
        dimY = 12;
        // The 24 subtracted is the two 12 px margins; the description strip sits above the list,
        // starting at dimY + height.
        height = Constants.SCREEN_HEIGHT - 24 - descHeight;
        // The portrait shares the description strip with the name label, so it gets the strip
        // height minus one line of the monoBlank style.
        faceDim = (float) descHeight - new Label("0", skin, "monoBlank").getHeight();

        // init reads every field set above, so it must come last.
        init();
    }

    public void init() {
        group = new Group();

        desc = new Label("", skin, "blank");
        // Width leaves room for the portrait, both margins and the 90 px Use column; the right
        // edge works out to windowWidth - 88, which is 14 px left of the Use button at windowWidth
        // - 74.
        desc.setSize(windowWidth - faceDim - (dimX * 2) - 90 - buttonPad * 2, descHeight);
        desc.setPosition(dimX + faceDim + scrollPad + 6 + 6, dimY  + height);
        desc.setAlignment(Align.topLeft);
        desc.setWrap(true);
        group.addActor(desc);

        // The twelve-character placeholder sizes the label for a name of that length in the
        // monospace style before the real name is set.
        name = new Label("000000000000", skin, "monoBlank");
        // The name sits at the bottom of the header strip, and setPlayer puts the portrait
        // directly above it.
        name.setBounds(dimX, dimY + height, name.getWidth(), name.getHeight());
        group.addActor(name);

        // The order matters: initBorders sizes the target buttons from the parent's stats panels,
        // and initDirectionActors links actors that the calls before it create.
        initAbilityGroups();
        initButtons();
        initUseGroup();
        initBorders();
        initDirectionActors();

        // Shows player 0's name and face; no list is attached until goToAbilityList is called.
        setPlayer();
    }

    /**
     * Creates the ability list groups for all four players up front.
     */
    public void initAbilityGroups() {
        // The list on screen is about to be replaced, so it is detached first to avoid leaving a
        // stale actor in group.
        if(currAbilityGroup != null) {
            group.removeActor(currAbilityGroup.getGroup());
        }

        AbstractPlayer temp = GamePreferences.instance.players[0].playerClass;
        if(p1AbilityGroup != null) {
            // The old list may already have been released by dispose(), so a RuntimeException from
            // a second release is logged and ignored.
            try {
                p1AbilityGroup.dispose();
            } catch(RuntimeException e) {
                Gdx.app.log(TAG, "p1AbilityGroup was already disposed");
            }
        }
        // The table is built from this player's abilities along with level, AP and the half-AP
        // flag, and fills the list area minus a 26 px header strip for the column labels.
        p1AbilityGroup = new ListGroup(ListUtils
                .createAbilityTable(temp.getAbilities(), skin,
                        dimX, dimY, windowWidth - scrollPad * 2, height - 26,
                        GamePreferences.instance.players[0].getLevel(),
                        GamePreferences.instance.players[0].getAp(),
                        GamePreferences.instance.players[0].hasHalfAp()),
                "abilityGroup", scrollPad);
        // Column headings: the name column starts 7 px inside the left margin and the AP column 18
        // px in from the list's right edge.
        p1AbilityGroup.addLabels(new String[] { Assets.instance.gameStrings.get("name"), Assets.instance.gameStrings.get("ap")},
                new float[] {dimX + 5 + 2, windowWidth - scrollPad * 2 - 18});
        p1AbilityGroup.getTable().setActionActor(useButton);
        // A click anywhere in the list refreshes the Use button and the description for the
        // selected row; the player is looked up by currIndex at click time, not fixed when the
        // listener is made.
        p1AbilityGroup.getGroup().addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Does nothing for an empty table or when no row is selected (selected == -1).
                if (p1AbilityGroup.getTable().getChildren().size != 0 && ListUtils.selected != -1) {
                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(ListUtils.selected);
                    addUseButtons(a.canUse(currIndex));
                    desc.setText(a.getDescription());
                }
            }
        });
        // Lets the list scroll to follow the keyboard cursor as it moves through the rows.
        ListUtils.addCursorScrolledListener(p1AbilityGroup.getScrollPane(), parentUi.inputHandler);

        // Players 2 to 4 get the same setup as player 1, each with its own listener.
        temp = GamePreferences.instance.players[1].playerClass;
        if(p2AbilityGroup != null) {
            try {
                p2AbilityGroup.dispose();
            } catch(RuntimeException e) {
                Gdx.app.log(TAG, "p2AbilityGroup was already disposed");
            }
        }
        p2AbilityGroup = new ListGroup(ListUtils
                .createAbilityTable(temp.getAbilities(), skin,
                        dimX, dimY, windowWidth - scrollPad * 2, height - 26,
                        GamePreferences.instance.players[1].getLevel(),
                        GamePreferences.instance.players[1].getAp(),
                        GamePreferences.instance.players[1].hasHalfAp()),
                "abilityGroup", scrollPad);
        p2AbilityGroup.addLabels(new String[] { Assets.instance.gameStrings.get("name"), Assets.instance.gameStrings.get("ap")},
                new float[] {dimX + 5 + 2, windowWidth - scrollPad * 2 - 18});
        p2AbilityGroup.getTable().setActionActor(useButton);
        p2AbilityGroup.getGroup().addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (p2AbilityGroup.getTable().getChildren().size != 0 && ListUtils.selected != -1) {
                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(ListUtils.selected);
                    addUseButtons(a.canUse(currIndex));
                    desc.setText(a.getDescription());
                }
            }
        });
        ListUtils.addCursorScrolledListener(p2AbilityGroup.getScrollPane(), parentUi.inputHandler);

        temp = GamePreferences.instance.players[2].playerClass;
        if(p3AbilityGroup != null) {
            try {
                p3AbilityGroup.dispose();
            } catch(RuntimeException e) {
                Gdx.app.log(TAG, "p3AbilityGroup was already disposed");
            }
        }
        p3AbilityGroup = new ListGroup(ListUtils
                .createAbilityTable(temp.getAbilities(), skin,
                        dimX, dimY, windowWidth - scrollPad * 2, height - 26,
                        GamePreferences.instance.players[2].getLevel(),
                        GamePreferences.instance.players[2].getAp(),
                        GamePreferences.instance.players[2].hasHalfAp()),
                "abilityGroup", scrollPad);
        p3AbilityGroup.addLabels(new String[] { Assets.instance.gameStrings.get("name"), Assets.instance.gameStrings.get("ap")},
                new float[] {dimX + 5 + 2, windowWidth - scrollPad * 2 - 18});
        p3AbilityGroup.getTable().setActionActor(useButton);
        p3AbilityGroup.getGroup().addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (p3AbilityGroup.getTable().getChildren().size != 0 && ListUtils.selected != -1) {
                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(ListUtils.selected);
                    addUseButtons(a.canUse(currIndex));
                    desc.setText(a.getDescription());
                }
            }
        });
        ListUtils.addCursorScrolledListener(p3AbilityGroup.getScrollPane(), parentUi.inputHandler);

        temp = GamePreferences.instance.players[3].playerClass;
        if(p4AbilityGroup != null) {
            try {
                p4AbilityGroup.dispose();
            } catch(RuntimeException e) {
                Gdx.app.log(TAG, "p4AbilityGroup was already disposed");
            }
        }
        p4AbilityGroup = new ListGroup(ListUtils
                .createAbilityTable(temp.getAbilities(), skin,
                        dimX, dimY, windowWidth - scrollPad * 2, height - 26,
                        GamePreferences.instance.players[3].getLevel(),
                        GamePreferences.instance.players[3].getAp(),
                        GamePreferences.instance.players[3].hasHalfAp()),
                "abilityGroup", scrollPad);
        p4AbilityGroup.addLabels(new String[] { Assets.instance.gameStrings.get("name"), Assets.instance.gameStrings.get("ap")},
                new float[] {dimX + 5 + 2, windowWidth - scrollPad * 2 - 18});

        p4AbilityGroup.getTable().setActionActor(useButton);
        p4AbilityGroup.getGroup().addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (p4AbilityGroup.getTable().getChildren().size != 0 && ListUtils.selected != -1) {
                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(ListUtils.selected);
                    addUseButtons(a.canUse(currIndex));
                    desc.setText(a.getDescription());
                }
            }
        });
        ListUtils.addCursorScrolledListener(p4AbilityGroup.getScrollPane(), parentUi.inputHandler);
    }

    /**
     * Takes a 1-based player number, unlike currIndex; any value outside 1 to 4 returns null.
     */
    public DirectionTable getAbilitiesTable(int i) {
        if(i == 1) {
            return p1AbilityGroup.getTable();
        } else if (i == 2) {
            return p2AbilityGroup.getTable();
        } else if (i == 3) {
            return p3AbilityGroup.getTable();
        } else if (i == 4) {
            return p4AbilityGroup.getTable();
        }

        return null;
    }

    private void initButtons() {
        // Next, Previous and Back share one 120x36 column at SCREEN_WIDTH - 132; their y offsets
        // of 48, 90 and 132 below the top leave a 6 px gap between buttons.
        nextButton = new DirectionTextButton(Assets.instance.gameStrings.get("next"), skin, "buttonButton");
        nextButton.setWidth(120);
        nextButton.setHeight(36);
        nextButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 84 - 6);
        nextButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Next Button Pressed");
                MusicManager.instance.playButtonSound();
                // Clears the old list's selection and scroll position so it starts at the top the
                // next time it is shown.
                unselectAbility();
                currAbilityGroup.setScrollY(0);
                currAbilityGroup.getTable().setCurrRow(0);
                // Wraps forward, so player 4 (index 3) moves to player 1 (index 0).
                goToAbilityList((currIndex + 1) % 4);
                setPlayer();
            }
        });
        group.addActor(nextButton);

        prevButton = new DirectionTextButton(Assets.instance.gameStrings.get("previous"), skin, "buttonButton");
        prevButton.setWidth(120);
        prevButton.setHeight(36);
        prevButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 126 - 6);
        prevButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Previous Button Pressed");
                MusicManager.instance.playButtonSound();
                unselectAbility();
                currAbilityGroup.setScrollY(0);
                currAbilityGroup.getTable().setCurrRow(0);
                // Adding 3 instead of subtracting 1 keeps the modulo non-negative: from index 0,
                // (0 + 3) % 4 = 3 is the last player.
                goToAbilityList((currIndex + 3) % 4);
                setPlayer();
            }
        });
        group.addActor(prevButton);

        useButton = new DirectionTextButton(Assets.instance.gameStrings.get("use"), skin, "buttonButton");
        // Placed in the 90 px column to the right of the description, at windowWidth - 74, level
        // with the header strip; it is added to group only by addUseButtons.
        useButton.setBounds(dimX + windowWidth - 90 + buttonPad, dimY + height + buttonPad * 2,
                82, 74);
        useButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Requires a selected row that exists in the current table.
                if (currAbilityGroup.getTable().getChildren().size > ListUtils.selected && ListUtils.selected != -1) {
                    MusicManager.instance.playButtonSound();
                    // Each row's actor name holds the ability's index in the player's ability list
                    // as text, so the row order can differ from the ability order.
                    int index = Integer.parseInt(currAbilityGroup.getRow(ListUtils.selected).getName());

                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(index);

                    // The exit ability is matched by its localized name and skips target selection
                    // entirely.
                    if (a.getName().equals(Assets.instance.gameStrings.get("exit"))) {
                    	Gdx.app.log(TAG, "Exit ability used");
                        GamePreferences.instance.players[currIndex].decreaseAp(a.getCost(), false);

                        // The destination level is worked out before the menus are closed, and the
                        // transition only starts after control is handed back to the level screen.
                        Level nextLevel = WarpHelper.warpToLevel(parentUi.game, GamePreferences.instance.level, false);

                        goBackToList(false);
                        parentUi.goToMainMenu();
                        Globals.getInstance().currScreen = CurrScreen.NONE;
                        parentUi.goBackToLevel();
                        parentUi.game.levelScreen.levelModel.startLevelTransition(nextLevel, false);
					} else {
                        // The displayed cost is halved with integer division for a player with
                        // half AP, so a cost of 7 is shown as 3.
                        int cost = a.getCost();

                        if (GamePreferences.instance.players[currIndex].hasHalfAp()) {
                            cost /= 2;
                        }
                    
                        // The hide ability gets a title that also states LevelModel.hideDistance.
                        if (a.getName().equals(Assets.instance.gameStrings.get("hide"))) {
                            parentUi.setTitle(Assets.instance.gameStrings.format("ability_steps_without_battles", LevelModel.hideDistance, cost, GamePreferences.instance.players[currIndex].getAp()));
                        } else {
                            parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_ability_on", a.getName(), cost, GamePreferences.instance.players[currIndex].getAp()));
                        }
                        
                        goToUseGroup(MenuPlayerAnimation.MenuAnimType.menu_heal);
                        // Abilities that target all players start the cursor on the single all
                        // button; any other ability starts it on player 1's button.
                        if (GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(ListUtils.selected).getTargetType() == TargetType.ALL_PLAYERS) {
                            parentUi.inputHandler.setCurrActor(allButton);
                        } else {
                            parentUi.inputHandler.setCurrActor(p1Button);
                        }
                        parentUi.inputHandler.addCursor(parentUi.group);
                    }
                }
            }
        });
    }

    private void initUseGroup() {
        // Back in target view, placed at the top of the button column; the listener drops the
        // selection and returns to the list without delay.
        useBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
        useBackButton.setWidth(120);
        useBackButton.setHeight(36);
        useBackButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 42 - 6);
        useBackButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                unselectAbility();
                goBackToList(false);
            }
        });
    }

    /**
     * Restores the ability list view after leaving the target selection.
     */
    private void removeAbilityGroupInfo() {
        // The four stats panels are the target view's content and are taken off before the list
        // comes back.
        group.removeActor(parentUi.playerStatsUis[0].group);
        group.removeActor(parentUi.playerStatsUis[1].group);
        group.removeActor(parentUi.playerStatsUis[2].group);
        group.removeActor(parentUi.playerStatsUis[3].group);

        group.addActor(nextButton);
        group.addActor(prevButton);

        // The list is chosen again from currIndex, so the list shown always matches the player
        // whose name is shown.
        if (currIndex == 0) {
            currAbilityGroup = p1AbilityGroup;
        } else if (currIndex == 1) {
            currAbilityGroup = p2AbilityGroup;
        } else if (currIndex == 2) {
            currAbilityGroup = p3AbilityGroup;
        } else if (currIndex == 3) {
            currAbilityGroup = p4AbilityGroup;
        }

        group.addActor(currAbilityGroup.getGroup());
        group.removeActor(useBackButton);

        // Removing before adding keeps backButton from being added twice and hides
        // abilityBackButton.
        menuUi.group.removeActor(menuUi.backButton);
        menuUi.group.removeActor(menuUi.abilityBackButton);
        menuUi.group.addActor(menuUi.backButton);

        // Gives the cursor back to the list table.
        parentUi.inputHandler.setCurrActorCursor(currAbilityGroup.getTable());
        parentUi.inputHandler.addCursor(parentUi.group);
        group.addActor(desc);

        parentUi.setTitle("");

        setPlayer();
    }

    /**
     * Leaves target view: clears the cursor, removes every target button and the Use buttons, and
     * links the back button to the list; with animate true the rest waits 0.5 s.
     */
    private void goBackToList(boolean animate) {
        parentUi.inputHandler.setCurrActor(null);
        group.removeActor(p1Button);
        group.removeActor(p2Button);
        group.removeActor(p3Button);
        group.removeActor(p4Button);
        group.removeActor(allButton);
        group.removeActor(useBackButton);
        group.removeActor(useButton);
        menuUi.group.removeActor(menuUi.backButton);
        menuUi.group.removeActor(menuUi.abilityBackButton);
        menuUi.backButton.setLeft(currAbilityGroup.getTable());
        currAbilityGroup.getTable().setRight(menuUi.backButton);

        if (animate) {
            // The action returns true so it runs once and is then removed from group.
            Action a = new Action() {

                @Override
                public boolean act(float v) {
                    removeAbilityGroupInfo();
                    parentUi.inputHandler.setCurrActorCursor(currAbilityGroup.getTable());
                    return true;
                }
            };
            // The delay lets the animation on the target panel play before the list covers it.
            group.addAction(Actions.delay(0.5f, a));
        } else {
            removeAbilityGroupInfo();
        }
    }
    
    private void initBorders() {
        // Each target button is laid exactly over the matching stats panel, so clicking a panel
        // selects that player.
        p1Button = new DirectionButton(skin, "selectButton");
        p1Button.setWidth(parentUi.playerStatsUis[0].getStatsWidth());
        p1Button.setHeight(parentUi.playerStatsUis[0].getStatsHeight());
        p1Button.setPosition(parentUi.playerStatsUis[0].getBaseX(), parentUi.playerStatsUis[0].getBaseY());
        p1Button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (        currAbilityGroup.getTable()
                                .getChildren().size > ListUtils.selected
                        && ListUtils.selected != -1) {
                    Gdx.app.log(TAG, "p1button clicked!");
                    int index = Integer.parseInt(currAbilityGroup.getRow(ListUtils.selected).getName());

                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(index);

                    // The current player uses the ability on player 1; a false result plays the
                    // cannot-use sound and spends nothing.
                    if (a.useAbilityOnPlayer(GamePreferences.instance.players[currIndex],
                            GamePreferences.instance.players[0], new Label("", skin), false)) {
                        MusicManager.instance.playSound(a.getSound(SoundFileEnum.item_use));
                        playerAnimations[0].restart();
                        group.addActor(playerAnimations[0]);
                        int cost = a.getCost();
                        // AP is spent before the panels refresh, so the caster's panel shows the
                        // new total.
                        GamePreferences.instance.players[currIndex].decreaseAp(cost, false);

                        parentUi.playerStatsUis[0].update();
                        parentUi.playerStatsUis[currIndex].update();

                        if (GamePreferences.instance.players[currIndex].hasHalfAp()) {
                            cost /= 2;
                        }

                        // With enough AP left for the shown cost the target view stays open for
                        // another use; otherwise it returns to the list after the animation delay.
                        if (GamePreferences.instance.players[currIndex].getAp() >= cost) {
                            parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_ability_on", a.getName(), cost, GamePreferences.instance.players[currIndex].getAp()));
                            goToUseGroup(a.getItemAnimType());
                        } else {
                            goBackToList(true);
                        }
                    } else {
                        MusicManager.instance.playSound(SoundFileEnum.item_cant);
                    }
                }
            }
        });

        p2Button = new DirectionButton(skin, "selectButton");
        p2Button.setWidth(parentUi.playerStatsUis[1].getStatsWidth());
        p2Button.setHeight(parentUi.playerStatsUis[1].getStatsHeight());
        p2Button.setPosition(parentUi.playerStatsUis[1].getBaseX(), parentUi.playerStatsUis[1].getBaseY());
        p2Button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (        currAbilityGroup.getTable()
                                .getChildren().size > ListUtils.selected
                        && ListUtils.selected != -1) {
                    Gdx.app.log(TAG, "p2button clicked!");
                    int index = Integer.parseInt(currAbilityGroup.getRow(ListUtils.selected).getName());

                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(index);

                    if (a.useAbilityOnPlayer(GamePreferences.instance.players[currIndex],
                            GamePreferences.instance.players[1], new Label("", skin), false)) {
                        MusicManager.instance.playSound(a.getSound(SoundFileEnum.item_use));
                        playerAnimations[1].restart();
                        group.addActor(playerAnimations[1]);
                        int cost = a.getCost();
                        GamePreferences.instance.players[currIndex].decreaseAp(cost, false);

                        parentUi.playerStatsUis[1].update();
                        parentUi.playerStatsUis[currIndex].update();

                        if (GamePreferences.instance.players[currIndex].hasHalfAp()) {
                            cost /= 2;
                        }

                        if (GamePreferences.instance.players[currIndex].getAp() >= cost) {
                            parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_ability_on", a.getName(), cost, GamePreferences.instance.players[currIndex].getAp()));
                            goToUseGroup(a.getItemAnimType());
                        } else {
                            goBackToList(true);
                        }
                    } else {
                        MusicManager.instance.playSound(SoundFileEnum.item_cant);
                    }
                }
            }
        });

        p3Button = new DirectionButton(skin, "selectButton");
        p3Button.setWidth(parentUi.playerStatsUis[2].getStatsWidth());
        p3Button.setHeight(parentUi.playerStatsUis[2].getStatsHeight());
        p3Button.setPosition(parentUi.playerStatsUis[2].getBaseX(), parentUi.playerStatsUis[2].getBaseY());
        p3Button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (        currAbilityGroup.getTable()
                                .getChildren().size > ListUtils.selected
                        && ListUtils.selected != -1) {
                    Gdx.app.log(TAG, "p3button clicked!");
                    int index = Integer.parseInt(currAbilityGroup.getRow(ListUtils.selected).getName());

                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(index);

                    if (a.useAbilityOnPlayer(GamePreferences.instance.players[currIndex],
                            GamePreferences.instance.players[2], new Label("", skin), false)) {
                        MusicManager.instance.playSound(a.getSound(SoundFileEnum.item_use));
                        playerAnimations[2].restart();
                        group.addActor(playerAnimations[2]);
                        int cost = a.getCost();
                        GamePreferences.instance.players[currIndex].decreaseAp(cost, false);

                        parentUi.playerStatsUis[2].update();
                        parentUi.playerStatsUis[currIndex].update();

                        if (GamePreferences.instance.players[currIndex].hasHalfAp()) {
                            cost /= 2;
                        }

                        if (GamePreferences.instance.players[currIndex].getAp() >= cost) {
                            parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_ability_on", a.getName(), cost, GamePreferences.instance.players[currIndex].getAp()));
                            goToUseGroup(a.getItemAnimType());
                        } else {
                            goBackToList(true);
                        }
                    } else {
                        MusicManager.instance.playSound(SoundFileEnum.item_cant);
                    }
                }
            }
        });

        p4Button = new DirectionButton(skin, "selectButton");
        p4Button.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
        p4Button.setHeight(parentUi.playerStatsUis[3].getStatsHeight());
        p4Button.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());
        p4Button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (        currAbilityGroup.getTable()
                                .getChildren().size > ListUtils.selected
                        && ListUtils.selected != -1) {
                    Gdx.app.log(TAG, "p4button clicked!");
                    int index = Integer.parseInt(currAbilityGroup.getRow(ListUtils.selected).getName());

                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(index);

                    if (a.useAbilityOnPlayer(GamePreferences.instance.players[currIndex],
                            GamePreferences.instance.players[3], new Label("", skin), false)) {
                        MusicManager.instance.playSound(a.getSound(SoundFileEnum.item_use));
                        playerAnimations[3].restart();
                        group.addActor(playerAnimations[3]);
                        int cost = a.getCost();
                        GamePreferences.instance.players[currIndex].decreaseAp(cost, false);

                        parentUi.playerStatsUis[3].update();
                        parentUi.playerStatsUis[currIndex].update();

                        if (GamePreferences.instance.players[currIndex].hasHalfAp()) {
                            cost /= 2;
                        }

                        if (GamePreferences.instance.players[currIndex].getAp() >= cost) {
                            parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_ability_on", a.getName(), cost, GamePreferences.instance.players[currIndex].getAp()));
                            goToUseGroup(a.getItemAnimType());
                        } else {
                            goBackToList(true);
                        }
                    } else {
                        MusicManager.instance.playSound(SoundFileEnum.item_cant);
                    }
                }
            }
        });
        
        // One button covers all four panels, from player 4's base y up to the top of player 1's
        // panel; with base y values of 300 and 30 and a panel height of 90, it is 300 - 30 + 90 =
        // 360 tall.
        float allHeight = parentUi.playerStatsUis[0].getBaseY() - parentUi.playerStatsUis[3].getBaseY() + parentUi.playerStatsUis[0].getStatsHeight();
        allButton = new DirectionButton(skin, "selectButton");
        allButton.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
        allButton.setHeight(allHeight);
        allButton.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());
        allButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (        currAbilityGroup.getTable()
                                .getChildren().size > ListUtils.selected
                        && ListUtils.selected != -1) {
                    Gdx.app.log(TAG, "allbutton clicked!");
                    int index = Integer.parseInt(currAbilityGroup.getRow(ListUtils.selected).getName());

                    Ability a = GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(index);

                    boolean success = false;
                    // Tries every player; any single success counts as a use, and the cost is
                    // spent once no matter how many targets it hits.
                    for (int pIndex = 0; pIndex < 4; pIndex++) {
                        if (a.useAbilityOnPlayer(GamePreferences.instance.players[currIndex],
                                            GamePreferences.instance.players[pIndex], new Label("", skin), false)) {
                            parentUi.playerStatsUis[pIndex].update();
                            playerAnimations[pIndex].restart();
                            group.addActor(playerAnimations[pIndex]);
                            success = true;
                        }
                    }
                    
                    if (success) {
                        MusicManager.instance.playSound(a.getSound(SoundFileEnum.item_use));
                        int cost = a.getCost();
                        GamePreferences.instance.players[currIndex].decreaseAp(cost, false);

                        parentUi.playerStatsUis[currIndex].update();

                        if (GamePreferences.instance.players[currIndex].hasHalfAp()) {
                            cost /= 2;
                        }

                        if (GamePreferences.instance.players[currIndex].getAp() >= cost) {
                            if (a.getName().equals(Assets.instance.gameStrings.get("hide"))) {
                                parentUi.setTitle(Assets.instance.gameStrings.format("ability_steps_without_battles", LevelModel.hideDistance, cost, GamePreferences.instance.players[currIndex].getAp()));
                            } else {
                                parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_ability_on", a.getName(), cost, GamePreferences.instance.players[currIndex].getAp()));
                            }
                            goToUseGroup(a.getItemAnimType());
                        } else {
                            goBackToList(true);
                        }
                    } else {
                        MusicManager.instance.playSound(SoundFileEnum.item_cant);
                    }
                }
            }
        });

        float p1X = p1Button.getX();
        // A player who is not in the front row has the animation moved right by half a panel
        // height, here as in goToUseGroup.
        if (!GamePreferences.instance.players[0].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[0].isFront()");
            p1X += (0.5 * parentUi.playerStatsUis[0].getStatsHeight());
        }
        playerAnimations[0] = new MenuPlayerAnimation(p1X, p1Button.getY(), MenuPlayerAnimation.MenuAnimType.menu_heal);
        float p2X = p2Button.getX();
        if (!GamePreferences.instance.players[1].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[1].isFront()");
            p2X += (0.5 * parentUi.playerStatsUis[1].getStatsHeight());
        }
        playerAnimations[1] = new MenuPlayerAnimation(p2X, p2Button.getY(), MenuPlayerAnimation.MenuAnimType.menu_heal);
        float p3X = p3Button.getX();
        if (!GamePreferences.instance.players[2].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[2].isFront()");
            p3X += (0.5 * parentUi.playerStatsUis[2].getStatsHeight());
        }
        playerAnimations[2] = new MenuPlayerAnimation(p3X, p3Button.getY(), MenuPlayerAnimation.MenuAnimType.menu_heal);

        float p4X = p4Button.getX();
        if (!GamePreferences.instance.players[3].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[3].isFront()");
            p4X += (0.5 * parentUi.playerStatsUis[3].getStatsHeight());
        }
        playerAnimations[3] = new MenuPlayerAnimation(p4X, p4Button.getY(), MenuPlayerAnimation.MenuAnimType.menu_heal);
    }

    private void initDirectionActors() {
        // Links each actor to its cursor neighbours: player buttons chain 1 to 4 and lead to
        // useBackButton, and the list buttons lead back to the menu's back button.
        p1Button.setDirectionActors(null, useBackButton, p2Button, null, useBackButton);
        p2Button.setDirectionActors(p1Button, useBackButton, p3Button, null, useBackButton);
        p3Button.setDirectionActors(p2Button, useBackButton, p4Button, null, useBackButton);
        p4Button.setDirectionActors(p3Button, useBackButton, null, null, useBackButton);
        allButton.setDirectionActors(null, useBackButton, null, null, useBackButton);

        prevButton.setDirectionActors(nextButton, null, null, null, menuUi.backButton);
        nextButton.setDirectionActors(menuUi.backButton, null, prevButton, null, menuUi.backButton);
        useButton.setDirectionActors(null, menuUi.backButton, null, null, menuUi.backButton);
    }

    /**
     * Shows the name and portrait for currIndex; it can be called again and again because the old
     * portrait is removed and its texture released first.
     */
    public void setPlayer() {
        name.setText(GamePreferences.instance.players[currIndex].getName());
        group.addActor(name);

        if (face != null) group.removeActor(face);
        // This class owns faceTexture, so the old one is released before it is replaced, and only
        // after its Image has left the group.
        if (faceTexture != null) faceTexture.dispose();
        faceTexture = Constants.getFaceTexture(GamePreferences.instance.players[currIndex].toString());
        faceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        face = new Image(faceTexture);
        face.setBounds(dimX, dimY + height + name.getHeight(), faceDim, faceDim);
        group.addActor(face);
    }

    /**
     * Clears any selection and the Use button first, then checks the index, which must be 0 to 3,
     * and swaps the shown list.
     */
    public void goToAbilityList(int index) {
        backHandler();
        Gdx.app.log(TAG, "going to ability list for player " + (index + 1));
        
        if(index < 0 || index > 3) {
            throw new IndexOutOfBoundsException("Player index must be from 0 to 3. Index given was " + index);
        }

        currIndex = index;
        removeActors();

        group.addActor(prevButton);
        group.addActor(nextButton);

        if(index == 0) {
            currAbilityGroup = p1AbilityGroup;
        } else if(index == 1) {
            currAbilityGroup = p2AbilityGroup;
        } else if(index == 2) {
            currAbilityGroup = p3AbilityGroup;
        } else if(index == 3) {
            currAbilityGroup = p4AbilityGroup;
        }

        // Links the back button, the list and the Next and Previous buttons so the cursor can move
        // between them.
        menuUi.backButton.setDirectionActors(null, null, nextButton, currAbilityGroup.getTable(), menuUi.backButton);
        currAbilityGroup.getTable().setDirectionActors(null, menuUi.backButton, null, null, menuUi.backButton);
        nextButton.setLeft(currAbilityGroup.getTable());
        prevButton.setLeft(currAbilityGroup.getTable());
        setPlayer();

        // The list gets the stage's focus before it is shown.
        currAbilityGroup.setListFocus(parentUi.stage);
        group.addActor(currAbilityGroup.getGroup());
    }

    private void unselectAbility() {
        if(currAbilityGroup != null) currAbilityGroup.unselectRow();
    }

    private void removeActors() {
        group.removeActor(prevButton);
        group.removeActor(nextButton);

        if(currAbilityGroup != null) {
            group.removeActor(currAbilityGroup.getGroup());
        }
    }

    private void addUseButtons(boolean canUse) {
        // The Use button appears only if the ability allows it and the current player is alive and
        // has neither the stone nor the mute status; otherwise the cursor links skip it.
        if(canUse && GamePreferences.instance.players[currIndex].isAlive() && !GamePreferences.instance.players[currIndex].hasTempStatus(Status.stone) && !GamePreferences.instance.players[currIndex].hasTempStatus(Status.mute)) {
            // Narrows the description by 90 px to make room for the Use button again after
            // backHandler widened it.
            desc.setSize(windowWidth - faceDim - (dimX * 2) - 90 - buttonPad * 2, descHeight);

            group.addActor(useButton);
            useButton.setDirectionActors(null, menuUi.backButton, currAbilityGroup.getTable(), currAbilityGroup.getTable(), menuUi.backButton);
            menuUi.backButton.setLeft(useButton);
            currAbilityGroup.getTable().setDirectionActors(null, useButton, null, null, menuUi.backButton);
        } else {
            group.removeActor(useButton);
            menuUi.backButton.setLeft(currAbilityGroup.getTable());
            currAbilityGroup.getTable().setDirectionActors(null, menuUi.backButton, null, null, menuUi.backButton);
        }
    }

    /**
     * Resets to the plain list: no row selected, an empty description, and no Use button.
     */
    public void backHandler() {
        unselectAbility();
        ListUtils.resetSelected();

        desc.setText("");
        // Without the Use button the description takes back the 90 px column.
        desc.setSize(windowWidth - faceDim - (dimX * 2) - buttonPad * 2, descHeight);
        group.removeActor(useButton);
    }

    /**
     * Points Next and Previous left to the given table for cursor movement.
     */
    public void setListButtonDirections(DirectionTable t) {
        nextButton.setLeft(t);
        prevButton.setLeft(t);
    }

    private void goToUseGroup(MenuPlayerAnimation.MenuAnimType type) {
        group.removeActor(useButton);
        group.removeActor(nextButton);
        group.removeActor(prevButton);

        group.removeActor(desc);
        group.removeActor(face);
        group.removeActor(name);

        // All four lists are removed, since which one is on screen is not checked here.
        group.removeActor(p1AbilityGroup.getGroup());
        group.removeActor(p2AbilityGroup.getGroup());
        group.removeActor(p3AbilityGroup.getGroup());
        group.removeActor(p4AbilityGroup.getGroup());

        group.addActor(parentUi.playerStatsUis[0].group);
        group.addActor(parentUi.playerStatsUis[1].group);
        group.addActor(parentUi.playerStatsUis[2].group);
        group.addActor(parentUi.playerStatsUis[3].group);

        // New animations are built with this ability's type, replacing the ones from initBorders;
        // the x offset matches the one used there.
        float p1X = p1Button.getX();
        if (!GamePreferences.instance.players[0].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[0].isFront()");
            p1X += 0.5 * parentUi.playerStatsUis[0].getStatsHeight();
        }
        playerAnimations[0] = new MenuPlayerAnimation(p1X, p1Button.getY(), type);
        float p2X = p2Button.getX();
        if (!GamePreferences.instance.players[1].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[1].isFront()");
            p2X += 0.5 * parentUi.playerStatsUis[1].getStatsHeight();
        }
        playerAnimations[1] = new MenuPlayerAnimation(p2X, p2Button.getY(), type);
        float p3X = p3Button.getX();
        if (!GamePreferences.instance.players[2].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[2].isFront()");
            p3X += 0.5 * parentUi.playerStatsUis[2].getStatsHeight();
        }
        playerAnimations[2] = new MenuPlayerAnimation(p3X, p3Button.getY(), type);

        float p4X = p4Button.getX();
        if (!GamePreferences.instance.players[3].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[3].isFront()");
            p4X += 0.5 * parentUi.playerStatsUis[3].getStatsHeight();

        }
        playerAnimations[3] = new MenuPlayerAnimation(p4X, p4Button.getY(), type);

        // Reads the ability by ListUtils.selected as the row index; this view shows either the
        // single all button or the four player buttons.
        if (GamePreferences.instance.players[currIndex].playerClass.getAbilities().get(ListUtils.selected).getTargetType() == TargetType.ALL_PLAYERS) {
            group.addActor(allButton);
            useBackButton.setDirectionActors(null, null, null, allButton, useBackButton);
        } else {
            group.addActor(p1Button);
            group.addActor(p2Button);
            group.addActor(p3Button);
            group.addActor(p4Button);
            useBackButton.setDirectionActors(null, null, null, p1Button, useBackButton);
        }

        // The menu's own back buttons are hidden while useBackButton is shown in this view.
        menuUi.group.removeActor(menuUi.backButton);
        menuUi.group.removeActor(menuUi.abilityBackButton);

        group.addActor(useBackButton);
    }

    @Override
    public void dispose() {
        // Detaches every child before the lists and textures they use are released.
        group.clear();

        if(faceTexture != null) {
            faceTexture.dispose();
        }

        currAbilityGroup = null;

        if(p1AbilityGroup != null) {
            p1AbilityGroup.dispose();
        }

        if(p2AbilityGroup != null) {
            p2AbilityGroup.dispose();
        }

        if(p3AbilityGroup != null) {
            p3AbilityGroup.dispose();
        }

        if(p4AbilityGroup != null) {
            p4AbilityGroup.dispose();
        }

        // All four animations are made in initBorders, so each slot is filled once init has run.
        if(playerAnimations != null) {
            for(int i = 0; i < playerAnimations.length; i++) {
                playerAnimations[i].dispose();
            }
        }

        // Drops the skin and parent references; the skin itself is not released here.
        skin = null;

        parentUi = null;
    }
}
