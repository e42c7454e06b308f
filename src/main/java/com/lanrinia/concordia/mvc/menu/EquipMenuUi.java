/*
 * Builds the equip page of the player menu. Four selection buttons sit over the parent's four
 * player stats panels, and an EquipDetailMenuUi shows the chosen player. The root group holds
 * either chooseGroup plus backButton or playerGroup, and goToChooser and goToList swap between
 * them. Clicking player button i plays the button sound, clears the parent title, loads stats for
 * index i into the detail view and switches to the list.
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
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;

public class EquipMenuUi extends AbstractMenuDetail implements Disposable {

    /**
     * Log tag passed to every Gdx.app.log call in this class.
     */
    public final static String TAG = "com.lanrinia.concordia.mvc.menu.EquipMenuUi";
    private Skin skin;

    // parents
    private PlayerMenuUI parentUi;

    // fields

    private float parentWidth;

    // ui elements
    public Group group;
    /**
     * chooseGroup holds the four player buttons and playerGroup holds the detail view's group;
     * goToChooser and goToList keep at most one of them attached to group.
     */
    public Group chooseGroup;
    public Group playerGroup;
    protected EquipDetailMenuUi playerDetail;
    private DirectionButton p1Button;
    private DirectionButton p2Button;
    private DirectionButton p3Button;
    private DirectionButton p4Button;

    protected Label desc;

    /**
     * width is passed on to EquipDetailMenuUi. The parent's playerStatsUis must already hold at
     * least four entries, because initBorders reads indices 0 to 3.
     */
    public EquipMenuUi(float width, PlayerMenuUI parent) {
        super(parent);
        parentWidth = width;
        parentUi = parent;
        skin = Constants.SKIN;
        group = new Group();
        chooseGroup = new Group();
        playerGroup = new Group();

        init();
    }

    /**
     * The order matters: initBorders creates the buttons before initDirectionActors links them,
     * and linking first would store nulls. The detail view is built last and only added to
     * playerGroup, so it is not shown until goToList.
     */
    public void init() {
        initBorders();
        initDirectionActors();
        playerDetail = new EquipDetailMenuUi(parentUi, desc, parentWidth, 90f);
        playerGroup.addActor(playerDetail.group);
    }

    private void initDirectionActors() {
        // The player buttons form a chain p1 to p4: each names the previous button in the first
        // slot and the next in the third, with null at both ends of the chain, and backButton in
        // the second and fifth slots. backButton (inherited) names only p1Button, in its fourth
        // slot.
        p1Button.setDirectionActors(null, backButton, p2Button, null, backButton);
        p2Button.setDirectionActors(p1Button, backButton, p3Button, null, backButton);
        p3Button.setDirectionActors(p2Button, backButton, p4Button, null, backButton);
        p4Button.setDirectionActors(p3Button, backButton, null, null, backButton);
        backButton.setDirectionActors(null, null, null, p1Button, backButton);
    }

    private void initBorders() {
        // Each button copies the size and position of the stats panel with the same index, so it
        // exactly covers that panel. Its click passes the same index to updateStats, e.g. p3Button
        // covers playerStatsUis[2] and loads stats for 2.
        p1Button = new DirectionButton(skin, "selectButton");
        p1Button.setWidth(parentUi.playerStatsUis[0].getStatsWidth());
        p1Button.setHeight(parentUi.playerStatsUis[0].getStatsHeight());
        p1Button.setPosition(parentUi.playerStatsUis[0].getBaseX(), parentUi.playerStatsUis[0].getBaseY());
        p1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG,  "p1button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                // Stats are loaded before goToList, so the detail view already holds the chosen
                // player's data when it is attached and goToEquipDetails runs.
                playerDetail.updateStats(0);
                goToList();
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
                Gdx.app.log(TAG,  "p2button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                playerDetail.updateStats(1);
                goToList();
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
                Gdx.app.log(TAG,  "p3button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                playerDetail.updateStats(2);
                goToList();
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
                Gdx.app.log(TAG,  "p4button clicked!");
                MusicManager.instance.playButtonSound();
                parentUi.setTitle("");
                playerDetail.updateStats(3);
                goToList();
            }
        });
        chooseGroup.addActor(p4Button);
    }

    /**
     * Group.addActor first detaches an actor from its current parent, so repeated calls do not
     * duplicate chooseGroup or backButton. The cursor starts on p1Button and is bound to the whole
     * root group.
     */
    public void goToChooser() {
        Gdx.app.log(TAG, "going to chooser");
        group.removeActor(playerGroup);
        group.addActor(chooseGroup);
        group.addActor(backButton);
        parentUi.inputHandler.setCurrActor(p1Button);
        parentUi.inputHandler.addCursor(group);
    }

    /**
     * backButton is not removed here, so it stays attached to group while the detail list is
     * shown.
     */
    public void goToList() {
        group.removeActor(chooseGroup);
        group.addActor(playerGroup);
        playerDetail.goToEquipDetails();


    }

    /**
     * The groups are cleared before the detail view is disposed. parentUi is nulled afterwards, so
     * a click handler that ran after dispose would throw a NullPointerException at
     * parentUi.setTitle.
     */
    @Override
    public void dispose() {
        super.dispose();
        group.clear();
        chooseGroup.clear();
        playerGroup.clear();
        playerDetail.dispose();

        skin = null;
        parentUi = null;
    }
}
