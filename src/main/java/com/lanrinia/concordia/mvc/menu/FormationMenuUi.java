/*
 * Lets the player toggle each of four party members between formations by clicking buttons laid
 * over the parent's player stats panels. A click stores the 1-based player number in selected.
 * changeFormation then calls switchFormation on that player in GamePreferences, refreshes that
 * player's panel, applies the all-back check, resets selected to 0 and plays the switch sound.
 * goToFormationMenu hands this group to the parent's input handler, with p1Button as the starting
 * actor.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;

public class FormationMenuUi extends AbstractMenuDetail implements Disposable {

    public final static String TAG = "com.lanrinia.concordia.mvc.menu.FormationMenuUi";
    private Skin skin;

    // parents
    private PlayerMenuUI parentUi;

    // ui elements
    public Group group;
    private DirectionButton p1Button;
    private DirectionButton p2Button;
    private DirectionButton p3Button;
    private DirectionButton p4Button;

    /**
     * 0 means no selection. Click handlers set 1 to 4 just before changeFormation, which subtracts
     * 1 to index players and playerStatsUis; for example p3Button sets 3, which reads index 2.
     */
    public int selected;


    /**
     * The parent's playerStatsUis must hold at least four entries, because initBorders reads
     * indices 0 to 3.
     */
    public FormationMenuUi(PlayerMenuUI parent) {
        super(parent);
        parentUi = parent;
        skin = Constants.SKIN;
        group = new Group();
        selected = 0;

        init();
    }

    /**
     * The buttons must exist before initInputDirections links them. backButton is added last, so
     * it follows the four player buttons in the group's child order.
     */
    public void init() {
        initBorders();
        initInputDirections();
        group.addActor(backButton);
    }

    private void initInputDirections() {
        // Same chain as the equip page: neighbours p1 to p4 in the first and third slots, null at
        // both ends, and backButton in the second and fifth slots. backButton links only to
        // p1Button, in its fourth slot.
        p1Button.setDirectionActors(null, backButton, p2Button, null, backButton);
        p2Button.setDirectionActors(p1Button, backButton, p3Button, null, backButton);
        p3Button.setDirectionActors(p2Button, backButton, p4Button, null, backButton);
        p4Button.setDirectionActors(p3Button, backButton, null, null, backButton);
        backButton.setDirectionActors(null, null, null, p1Button, backButton);
    }

    private void initBorders() {
        // Each button covers the stats panel with its own index, and its handler stores that index
        // plus one in selected.
        p1Button = new DirectionButton(skin, "selectButton");
        p1Button.setWidth(parentUi.playerStatsUis[0].getStatsWidth());
        p1Button.setHeight(parentUi.playerStatsUis[0].getStatsHeight());
        p1Button.setPosition(parentUi.playerStatsUis[0].getBaseX(), parentUi.playerStatsUis[0].getBaseY());
        p1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG,  "p1button clicked!");
                MusicManager.instance.playButtonSound();
                selected = 1;
                changeFormation();
            }
        });
        group.addActor(p1Button);
        p2Button = new DirectionButton(skin, "selectButton");
        p2Button.setWidth(parentUi.playerStatsUis[1].getStatsWidth());
        p2Button.setHeight(parentUi.playerStatsUis[1].getStatsHeight());
        p2Button.setPosition(parentUi.playerStatsUis[1].getBaseX(), parentUi.playerStatsUis[1].getBaseY());
        p2Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG,  "p2button clicked!");
                MusicManager.instance.playButtonSound();
                selected = 2;
                changeFormation();
            }
        });
        group.addActor(p2Button);
        p3Button = new DirectionButton(skin, "selectButton");
        p3Button.setWidth(parentUi.playerStatsUis[2].getStatsWidth());
        p3Button.setHeight(parentUi.playerStatsUis[2].getStatsHeight());
        p3Button.setPosition(parentUi.playerStatsUis[2].getBaseX(), parentUi.playerStatsUis[2].getBaseY());
        p3Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG,  "p3button clicked!");
                MusicManager.instance.playButtonSound();
                selected = 3;
                changeFormation();
            }
        });
        group.addActor(p3Button);
        p4Button = new DirectionButton(skin, "selectButton");
        p4Button.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
        p4Button.setHeight(parentUi.playerStatsUis[3].getStatsHeight());
        p4Button.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());
        p4Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG,  "p4button clicked!");
                MusicManager.instance.playButtonSound();
                selected = 4;
                changeFormation();
            }
        });
        group.addActor(p4Button);
    }

    /**
     * Synchronized on this instance, so two calls cannot interleave their reads and writes of
     * selected. The all-back check must run after the switch, because it counts the new state. For
     * example, if players 1, 2 and 4 are already back and player 3 then reports not front, the
     * count reaches 4. Every player then gets switchFormation again, and every panel is redrawn.
     */
    private synchronized void changeFormation() {
        GamePreferences.instance.players[selected-1].switchFormation();
        parentUi.playerStatsUis[selected-1].update();
        checkAllBackFormation();
        resetSelected();
        MusicManager.instance.playSound(SoundFileEnum.switch_hand);
    }
    
    public void resetSelected() {
    	selected = 0;
    }
    
    /**
     * Counts players 0 to 3 whose isFront is false. The bound is fixed at 4, so GamePreferences
     * must hold at least four players. Only a count of exactly 4 triggers the switch of all four.
     */
    private void checkAllBackFormation() {
    	int backCount = 0;
    	for (int p = 0; p < 4; p++) {
    		if (!GamePreferences.instance.players[p].isFront()) {
    			backCount++;
    		}
    	}
    	
    	if (backCount == 4) {
    		for (int p = 0; p < 4; p++) {
    			GamePreferences.instance.players[p].switchFormation();
    			parentUi.playerStatsUis[p].update();
    		}
    	}
    }

    public void goToFormationMenu() {
        // The cursor starts on p1Button each time the page opens, whatever was focused before.
        parentUi.inputHandler.setCurrActor(p1Button);
        parentUi.inputHandler.addCursor(group);
    }

    /**
     * parentUi is nulled here, so changeFormation must not run after dispose: it reads
     * parentUi.playerStatsUis.
     */
    @Override
    public void dispose() {
        super.dispose();
        group.clear();
        skin = null;
        parentUi = null;
    }
}
