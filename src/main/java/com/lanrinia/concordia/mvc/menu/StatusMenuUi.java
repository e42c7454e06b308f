/*
 * Builds the status submenu of the player menu as two swappable groups under one root group. The
 * first is a chooser with four selection buttons laid over the parent's four player stat panels,
 * and the second is a detail view for the chosen player. Clicking a player button plays a sound,
 * clears the parent title, loads that player's stats into the detail view by index 0-3 and
 * switches to it through goToStatus, while goToChooser switches back. Each switch rewires the back
 * button's navigation neighbours and moves the input cursor, because the navigation graph differs
 * between the two views. Construction reads parentUi.playerStatsUis[0] to [3], so that array must
 * already hold four entries.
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
import com.lanrinia.concordia.utils.Constants;

public class StatusMenuUi extends AbstractMenuDetail implements Disposable {
	public static final String TAG = StatusMenuUi.class.getName();
	
	/**
	 * Button n sits over parentUi.playerStatsUis[n-1] and loads player index n-1 into the detail
	 * view.
	 */
	private DirectionButton p1Button;
	private DirectionButton p2Button;
	private DirectionButton p3Button;
	private DirectionButton p4Button;
	
	private StatusDetailMenuUi playerStatus;
	/**
	 * Width of the parent menu; the detail view is built 24 units narrower.
	 */
	private float parentWidth;

	private PlayerMenuUI parentUi;
	
	private Skin skin;
	
	/**
	 * Holds the back button and, once goToChooser or goToStatus has run, exactly one of
	 * chooseGroup or statusGroup; the constructor adds neither.
	 */
	public Group group;
	public Group chooseGroup; // choosing player
	public Group statusGroup; // viewing chosen player status

	public StatusMenuUi(float parentWidth, PlayerMenuUI parentUi) {
		super(parentUi);
		this.parentWidth = parentWidth;
		this.parentUi = parentUi;
		
		skin = Constants.SKIN;
		
		group = new Group();
		chooseGroup = new Group();
		statusGroup = new Group();
		init();	
	}
	
	/**
	 * Inits the status menu
	 */
	public void init() {
		// backButton is inherited and used directly here, so it must already exist when the
		// superclass constructor returns.
		group.addActor(backButton);
		// Must precede initDirectionActors, which links the p1-p4 fields and would otherwise wire
		// nulls.
		initBorders();
		initDirectionActors();
		
		// For example, a parent width of 640 gives a detail width of 616.
		float detailWidth = parentWidth - 24;
		playerStatus = new StatusDetailMenuUi(parentUi, parentWidth, skin, detailWidth);
		
		statusGroup.addActor(playerStatus.group);
	}

	/**
	 * Initializes directions for actors in this class
	 */
	private void initDirectionActors() {
		// The player buttons form a chain in which each links to its previous and next neighbour.
		// p1 has null where a predecessor would go and p4 has null where a successor would go, and
		// every button links to backButton in its other slots.
		p1Button.setDirectionActors(null, backButton, p2Button, null, backButton);
		p2Button.setDirectionActors(p1Button, backButton, p3Button, null, backButton);
		p3Button.setDirectionActors(p2Button, backButton, p4Button, null, backButton);
		p4Button.setDirectionActors(p3Button, backButton, null, null, backButton);
		// From the back button, navigation only leads into the chooser at p1.
		backButton.setDirectionActors(null, null, null, p1Button, backButton);
	}

	/**
	 * Initializes actors used for player borders
	 */
	private void initBorders() {
		p1Button = new DirectionButton(skin, "selectButton");	
		// The button copies panel 0's size and position so that it acts as a selectable border
		// around that panel.
		p1Button.setWidth(parentUi.playerStatsUis[0].getStatsWidth());
		p1Button.setHeight(parentUi.playerStatsUis[0].getStatsHeight());
		p1Button.setPosition(parentUi.playerStatsUis[0].getBaseX(), parentUi.playerStatsUis[0].getBaseY());
		p1Button.addListener( new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "p1button clicked!");
				MusicManager.instance.playButtonSound();
				parentUi.setTitle("");
				// Stats are loaded before the view switch, so the detail view is current when it
				// appears.
				playerStatus.updateStats(0);
				
				goToStatus();
			}
		});
		
		chooseGroup.addActor(p1Button);
		
		p2Button = new DirectionButton(skin, "selectButton");
		p2Button.setWidth(parentUi.playerStatsUis[1].getStatsWidth());
		p2Button.setHeight(parentUi.playerStatsUis[1].getStatsHeight());
		p2Button.setPosition(parentUi.playerStatsUis[1].getBaseX(), parentUi.playerStatsUis[1].getBaseY());
		p2Button.addListener( new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "p2button clicked!");
				MusicManager.instance.playButtonSound();
				parentUi.setTitle("");
				playerStatus.updateStats(1);
				
				goToStatus();
			}
		});
		chooseGroup.addActor(p2Button);
		
		p3Button = new DirectionButton(skin, "selectButton");
		p3Button.setWidth(parentUi.playerStatsUis[2].getStatsWidth());
		p3Button.setHeight(parentUi.playerStatsUis[2].getStatsHeight());
		p3Button.setPosition(parentUi.playerStatsUis[2].getBaseX(), parentUi.playerStatsUis[2].getBaseY());
		p3Button.addListener( new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "p3button clicked!");
				MusicManager.instance.playButtonSound();
				parentUi.setTitle("");
				playerStatus.updateStats(2);
				
				goToStatus();
			}
		});
		chooseGroup.addActor(p3Button);
		
		p4Button = new DirectionButton(skin, "selectButton");
		p4Button.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
		p4Button.setHeight(parentUi.playerStatsUis[3].getStatsHeight());
		p4Button.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());
		p4Button.addListener( new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "p4button clicked!");
				MusicManager.instance.playButtonSound();
				parentUi.setTitle("");
				playerStatus.updateStats(3);
				
				goToStatus();
			}
		});
		chooseGroup.addActor(p4Button);
	}
	
	/**
	 * Goes to the chooser to choose a player
	 */
	public void goToChooser() {
		Gdx.app.log(TAG, "going to chooser");
		// Removing an actor that is not a child does nothing, so this also works on the first
		// call, when neither view is attached.
		group.removeActor(statusGroup);
		group.addActor(chooseGroup);
		// Restores the chooser-side link, because goToStatus overwrites the back button's links.
		backButton.setDirectionActors(null, null, null, p1Button, backButton);
		
		parentUi.inputHandler.setCurrActor(p1Button);
		parentUi.inputHandler.addCursor(parentUi.group);
	}
	
	/**
	 * Goes to the status to view a player
	 */
	public void goToStatus() {
		group.removeActor(chooseGroup);
		group.addActor(statusGroup);
		
		// Points the detail view's controls back at the back button and gives the back button a
		// link to the detail view's next button, replacing its link to p1.
		playerStatus.setDirectionActors(backButton);
		backButton.setDirectionActors(null, null, playerStatus.getNextButton(), null, backButton);
		
		parentUi.inputHandler.setCurrActor(backButton);
		parentUi.inputHandler.addCursor(parentUi.group);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		// The shared skin is only dereferenced here and never disposed; the detail view frees its
		// own resources.
		group.clear();
		chooseGroup.clear();
		statusGroup.clear();
		
		playerStatus.dispose();
		
		skin = null;
		
		parentUi = null;
	}
}
