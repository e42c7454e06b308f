/*
 * Lets the player pick one of four party members and then browse that member's abilities. Four
 * selection buttons in chooseGroup are laid over the parent's player stats panels. Clicking one
 * builds the ability lists, swaps chooseGroup out of group for abilityGroup, and moves the
 * controller cursor into that member's table. goToChooser reverses the swap and brings back the
 * inherited back button in place of the list's own. Navigation state is shared with PlayerMenuUI
 * through its inputHandler and group.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;

public class AbilityMenuUi extends AbstractMenuDetail implements Disposable {
    public static final String TAG = AbilityMenuUi.class.getName();

    private float parentWidth;
    protected Label desc;
    private Skin skin;
    protected AbilityListMenuUi playerAbilities;
    private PlayerMenuUI parentUi;

    /**
     * group shows either chooseGroup or abilityGroup; goToChooser and goToAbilityList move between
     * them.
     */
    public Group group;
    public Group chooseGroup;
    public Group abilityGroup;
    /**
     * List-level back button placed exactly over the inherited backButton. Its presses go to the
     * ability list's backHandler instead of leaving the menu.
     */
    public DirectionTextButton abilityBackButton;
    private DirectionButton p1Button;
    private DirectionButton p2Button;
    private DirectionButton p3Button;
    private DirectionButton p4Button;

    public AbilityMenuUi(float parentWidth, PlayerMenuUI parentUi) {
        super(parentUi);
        this.parentWidth = parentWidth;
        this.parentUi = parentUi;
        this.skin = Constants.SKIN;
        this.group = new Group();
        this.chooseGroup = new Group();
        this.abilityGroup = new Group();
        init();
    }

    /**
     * initBorders must run first, because initDirectionActors links the selector buttons it
     * creates.
     */
    public void init() {
        initBorders();
        float listWidth = parentWidth - 24f;
        playerAbilities = new AbilityListMenuUi(this, parentUi, skin, desc, listWidth, 90);
        abilityGroup.addActor(playerAbilities.group);

        abilityBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), Constants.SKIN, "buttonButton");
        abilityBackButton.setWidth(120);
        abilityBackButton.setHeight(36f);
        // Same spot as the inherited back button: 12 px from the right edge for its 120 width,
        // with its top 12 px below the screen top.
        abilityBackButton.setPosition(Constants.SCREEN_WIDTH - 132f, Constants.SCREEN_HEIGHT - 42f - 6f);
        abilityBackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                playerAbilities.backHandler();
            }
        });
        group.removeActor(backButton);
        group.addActor(abilityBackButton);

        initDirectionActors();
    }

    private void initDirectionActors() {
        // Chains the four selectors in order, p1 through p4, with backButton as the other
        // neighbour and as the last target of each.
        p1Button.setDirectionActors(null, backButton, p2Button, null, backButton);
        p2Button.setDirectionActors(p1Button, backButton, p3Button, null, backButton);
        p3Button.setDirectionActors(p2Button, backButton, p4Button, null, backButton);
        p4Button.setDirectionActors(p3Button, backButton, null, null, backButton);
    }

    private void initBorders() {
        p1Button = new DirectionButton(skin, "selectButton");
        // Each selector copies the size and position of the matching stats panel, so
        // playerStatsUis must hold at least four entries.
        p1Button.setWidth(parentUi.playerStatsUis[0].getStatsWidth());
        p1Button.setHeight(parentUi.playerStatsUis[0].getStatsHeight());
        p1Button.setPosition(parentUi.playerStatsUis[0].getBaseX(), parentUi.playerStatsUis[0].getBaseY());
        p1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p1button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                // The list is chosen by zero-based index (p1 gives 0), while setDirectionInput
                // gets the one-based number (p1 gives 1). Both numbers must change together if a
                // selector is added.
                playerAbilities.initAbilityGroups();
                playerAbilities.goToAbilityList(0);
                goToAbilityList();
                setDirectionInput(1);
            }
        });
        chooseGroup.addActor(p1Button);

        p2Button = new DirectionButton(skin, "selectButton");
        p2Button.setWidth(parentUi.playerStatsUis[1].getStatsWidth());
        p2Button.setHeight(parentUi.playerStatsUis[1].getStatsHeight());
        p2Button.setPosition(parentUi.playerStatsUis[1].getBaseX(), parentUi.playerStatsUis[1].getBaseY());
        p2Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p2button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                playerAbilities.initAbilityGroups();
                playerAbilities.goToAbilityList(1);
                goToAbilityList();
                setDirectionInput(2);
            }
        });
        chooseGroup.addActor(p2Button);

        p3Button = new DirectionButton(skin, "selectButton");
        p3Button.setWidth(parentUi.playerStatsUis[2].getStatsWidth());
        p3Button.setHeight(parentUi.playerStatsUis[2].getStatsHeight());
        p3Button.setPosition(parentUi.playerStatsUis[2].getBaseX(), parentUi.playerStatsUis[2].getBaseY());
        p3Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p3button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                playerAbilities.initAbilityGroups();
                playerAbilities.goToAbilityList(2);
                goToAbilityList();
                setDirectionInput(3);
            }
        });
        chooseGroup.addActor(p3Button);

        p4Button = new DirectionButton(skin, "selectButton");
        p4Button.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
        p4Button.setHeight(parentUi.playerStatsUis[3].getStatsHeight());
        p4Button.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());
        p4Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p4button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                playerAbilities.initAbilityGroups();
                playerAbilities.goToAbilityList(3);
                goToAbilityList();
                setDirectionInput(4);
            }
        });
        chooseGroup.addActor(p4Button);
    }

    /**
     * Moves controller focus into the chosen member's table, starting on its first row. It links
     * backButton's left to that table so the controller can reach the list from the back button.
     */
    private void setDirectionInput(int index) {
        DirectionTable abilitiesTable = playerAbilities.getAbilitiesTable(index);
        abilitiesTable.setCurrRow(0);

        backButton.setLeft(abilitiesTable);

        playerAbilities.setListButtonDirections(abilitiesTable);

        // After the group swap, the cursor is set on the table and re-added to the parent's group.
        parentUi.inputHandler.setCurrActorCursor(abilitiesTable);
        parentUi.inputHandler.addCursor(parentUi.group);
    }

    /**
     * Restores the selection view: it hides the list, shows the selectors, swaps the list's back
     * button for the inherited one and starts the cursor on p1. The link from backButton to p1 is
     * set again here.
     */
    public void goToChooser() {
        Gdx.app.log(TAG, "going to chooser");
        group.removeActor(abilityGroup);

        group.addActor(chooseGroup);
        group.removeActor(abilityBackButton);
        group.addActor(backButton);

        backButton.setDirectionActors(null, null, null, p1Button, backButton);

        parentUi.inputHandler.setCurrActor(p1Button);
        parentUi.inputHandler.addCursor(parentUi.group);
    }

    /**
     * Only swaps the groups; focus is set separately by setDirectionInput.
     */
    public void goToAbilityList() {
        group.removeActor(chooseGroup);
        group.addActor(abilityGroup);
    }

    @Override
    public void dispose() {
        super.dispose();
        group.clear();
        chooseGroup.clear();
        abilityGroup.clear();
        playerAbilities.dispose();
        skin = null;
        parentUi = null;
    }
}
