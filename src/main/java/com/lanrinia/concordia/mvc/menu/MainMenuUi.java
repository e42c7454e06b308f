/*
 * Builds the main pause-menu column: seven skinned text buttons of 120 by 36, stacked down the
 * right edge of the screen inside one Group. Each button click plays the button sound, then sets
 * or clears the parent's title, then asks PlayerMenuUI to switch to a submenu or return to the
 * level. The constructor creates the group before init runs, because initButtons adds every button
 * to it. init builds all the buttons first and only then links their directional neighbours.
 * PlayerMenuUI attaches this group to its own and points its input handler at the resume button.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Globals;

/**
 * Main menu display - chooses between resume, items, equip, abilities, status, formation, and system
 */
public class MainMenuUi implements Disposable {
    public static final String TAG = MainMenuUi.class.getName();

    /**
     * Public container for the buttons. PlayerMenuUI also inserts the four player stat groups at
     * index 0 of this group, so those panels are drawn beneath the buttons.
     */
    public Group group;
    private Skin skin;

    /**
     * Owning menu, called by every click handler; cleared in dispose.
     */
    private PlayerMenuUI parentUi;

    private DirectionTextButton resumeButton;
    private DirectionTextButton itemsButton;
    private DirectionTextButton equipButton;
    private DirectionTextButton abilityButton;
    private DirectionTextButton statusButton;
    private DirectionTextButton formationButton;
    private DirectionTextButton systemButton;

    public MainMenuUi(PlayerMenuUI parentUi) {
        this.parentUi = parentUi;
        skin = Constants.SKIN;

        // The group must exist before init, since every button is added to it as it is built.
        group = new Group();
        init();
    }

    /**
     * Initialize the main menu
     */
    public void init() {
        // Must run first, because the neighbour wiring below passes these button fields, which are
        // null until initButtons assigns them.
        initButtons();

        // Set up menu directional movement
        resumeButton.setDirectionActors(null, null, itemsButton, null, resumeButton);
        // Going by the positions set in initButtons, the first argument is the button placed above
        // and the third the one placed below; the top and bottom entries pass null for their
        // missing side. Every button passes resumeButton as the last argument.
        itemsButton.setDirectionActors(resumeButton, null, equipButton, null, resumeButton);
        equipButton.setDirectionActors(itemsButton, null, abilityButton, null, resumeButton);
        abilityButton.setDirectionActors(equipButton, null, statusButton, null, resumeButton);
        statusButton.setDirectionActors(abilityButton, null, formationButton, null, resumeButton);
        formationButton.setDirectionActors(statusButton, null, systemButton, null, resumeButton);
        systemButton.setDirectionActors(formationButton, null, null, null, resumeButton);
    }

    /**
     * Initialize option buttons
     */
    private void initButtons() {
        resumeButton = new DirectionTextButton(Assets.instance.gameStrings.get("resume"), skin, "buttonButton");
        resumeButton.setWidth(120);
        resumeButton.setHeight(36);
        // x = SCREEN_WIDTH - 132 leaves a 12 px margin right of the 120 px button. Each later
        // button sits 42 lower (36 height plus a 6 gap): resume spans SCREEN_HEIGHT - 48 to
        // SCREEN_HEIGHT - 12, and items spans SCREEN_HEIGHT - 90 to SCREEN_HEIGHT - 54.
        resumeButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 42 - 6);
        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Leaving PLAYER_MENU here makes PlayerMenuUI.render return early from the next
                // frame on.
                Globals.getInstance().currScreen = CurrScreen.NONE;
                MusicManager.instance.playButtonSound();
                parentUi.setTitle(""); // Clear out title

                parentUi.goBackToLevel();
            }
        });

        group.addActor(resumeButton);

        itemsButton = new DirectionTextButton(Assets.instance.gameStrings.get("items"), skin, "buttonButton");
        itemsButton.setWidth(120);
        itemsButton.setHeight(36);
        itemsButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 84 - 6);
        itemsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                // Items and resume clear the title; the other submenu buttons set a prompt string
                // instead.
                parentUi.setTitle(""); // Clear out title

                parentUi.goToItemMenu();
            }
        });

        group.addActor(itemsButton);

        equipButton = new DirectionTextButton(Assets.instance.gameStrings.get("equip"), skin, "buttonButton");
        equipButton.setWidth(120);
        equipButton.setHeight(36);
        equipButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 126 - 6);
        equipButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                parentUi.setTitle(Assets.instance.gameStrings.get("menu_equip_question"));

                parentUi.goToEquipMenu();
            }
        });

        group.addActor(equipButton);

        abilityButton = new DirectionTextButton(Assets.instance.gameStrings.get("abilities"), skin, "buttonButton");
        abilityButton.setWidth(120);
        abilityButton.setHeight(36);
        abilityButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 168 - 6);
        abilityButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                parentUi.setTitle(Assets.instance.gameStrings.get("menu_ability_question"));

                parentUi.goToAbilityMenu();
            }
        });

        group.addActor(abilityButton);

        statusButton = new DirectionTextButton(Assets.instance.gameStrings.get("status"), skin, "buttonButton");
        statusButton.setWidth(120);
        statusButton.setHeight(36);
        statusButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 210 - 6);
        statusButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                parentUi.setTitle(Assets.instance.gameStrings.get("menu_status_question"));

                parentUi.goToStatusMenu();
            }
        });

        group.addActor(statusButton);

        formationButton = new DirectionTextButton(Assets.instance.gameStrings.get("formation"), skin, "buttonButton");
        formationButton.setWidth(120);
        formationButton.setHeight(36);
        formationButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 252 - 6);
        formationButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();

                parentUi.setTitle(Assets.instance.gameStrings.get("menu_formation"));
                parentUi.goToFormationMenu();
            }
        });

        group.addActor(formationButton);

        systemButton = new DirectionTextButton(Assets.instance.gameStrings.get("system"), skin, "buttonButton");
        systemButton.setWidth(120);
        systemButton.setHeight(36);
        // Lowest button: its bottom edge is at SCREEN_HEIGHT - 300, which PlayerMenuUI's footer
        // strip stays beneath.
        systemButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 294 - 6);
        systemButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                parentUi.setTitle(Assets.instance.gameStrings.get("system_menu"));

                parentUi.goToSystemMenu();
            }
        });

        group.addActor(systemButton);
    }

    /****************************************************
     * GETTERS
     ***************************************************/
    public DirectionTextButton getResumeButton() {
        // Used by PlayerMenuUI to place the input cursor on this button when the main menu opens.
        return resumeButton;
    }

    /****************************************************
     * DISPOSE
     ***************************************************/
    public void dispose() {
        // Removes every button and any stat panels still parented here. The skin is the shared
        // Constants.SKIN, so only the reference is dropped, not disposed.
        group.clear();

        skin = null;
        parentUi = null;
    }
}
