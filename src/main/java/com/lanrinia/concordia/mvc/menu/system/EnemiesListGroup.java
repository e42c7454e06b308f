/*
 * Builds the enemy list screen of the system menu. It shows a scrollable list of enemies and a
 * Back button. A View button appears only once the selected row's enemy has been defeated at least
 * once. Clicking View swaps the list for an EnemyScanGroup with its own Back button, and that
 * button swaps the list back in. Every screen change works by removing and adding children of the
 * single public `group` instead of rebuilding them. The constructor calls init(), which builds the
 * list before the buttons.
 */
package com.lanrinia.concordia.mvc.menu.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.menu.PlayerMenuUI;
import com.lanrinia.concordia.mvc.menu.SystemMenuUi;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;

/**
 * Constructs and displays the list of enemies
 * the user has encountered
 */
public class EnemiesListGroup implements Disposable {

	public static final String TAG = EnemiesListGroup.class.getName();
    
    /**
     * Padding handed to ListGroup for its scroll pane; fixed at 10 by the constructor.
     */
    private final int scrollPad;
    
    private PlayerMenuUI parentUi;
    private SystemMenuUi systemMenuUi;
    
    private ListGroup enemiesListGroup;
    
    /**
     * Root actor for every child of this screen; dispose() clears it and sets it to null.
     */
    public Group group;
    private EnemyScanGroup enemyScanGroup;
    
    private int width;
    private int height;
    
    private Skin skin;

    /**
     * Initialized in init() method
     */
    private DirectionTextButton backButton;
    /**
     * Not added to `group` in initButtons; only the list's click listener adds it, after a
     * defeated enemy is selected.
     */
    private DirectionTextButton viewButton;
    /**
     * Uses the same bounds as backButton; the two are never in `group` at the same time, so they
     * share one screen spot.
     */
    private DirectionTextButton viewBackButton;
    
    public EnemiesListGroup(PlayerMenuUI parentUi, SystemMenuUi systemMenuUi, int width, int height) {
        this.scrollPad = 10;
        this.parentUi = parentUi;
        this.systemMenuUi = systemMenuUi;
    	this.width = width;
    	this.height = height;
    	this.skin = Constants.SKIN;
    	
    	this.group = new Group();
    	init();
    }
    
    public void init() {
    	// Because the list is built first, the null checks in updateEnemiesList skip all button
    	// wiring on this first call. The buttons are linked to the list table only when
    	// updateEnemiesList runs again.
    	updateEnemiesList();
    	initButtons();
    }
    
    public void updateEnemiesList() {
        // The old list is taken off the stage and disposed before a new one is built. A
        // RuntimeException from a repeat dispose is logged and swallowed so the rebuild still goes
        // ahead.
        if (this.enemiesListGroup != null) {
        	this.group.removeActor(enemiesListGroup.getGroup());
        	try {
            	this.enemiesListGroup.dispose();
        	} catch (RuntimeException e) {
        		Gdx.app.log(TAG, "enemiesListGroup was already disposed");
        	}
        }
    	// The table is laid out from the screen size. For width 720 it starts at x = 120 and is
    	// 480 wide, with 12 px taken off the height.
    	this.enemiesListGroup = new ListGroup(
    			ListUtils.createEnemyListTable(this.skin, width/6.0F, 12, width*2/3.0F, height-12), 
    			"enemiesList", 
    			this.scrollPad);
    	this.enemiesListGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// if no row is currently selected 
            	if (ListUtils.selected == -1) {
            		return;
            	}

            	// The selected row index is used directly as an index into enemyDefeatedAmts.
            	// goToEnemyStats uses the same index into EnemyEnum.values(), so rows must follow
            	// enum order.
            	if (GamePreferences.instance.enemyDefeatedAmts[ListUtils.selected] > 0) {
            		// With View shown, moving right from the table or down from Back reaches View.
            		// Otherwise moving right from the table goes to Back.
            		group.addActor(viewButton);
            		backButton.setDown(viewButton);
            		enemiesListGroup.getTable().setRight(viewButton);
            	} else {
            		group.removeActor(viewButton);
            		backButton.setDown(null);
            		enemiesListGroup.getTable().setRight(backButton);
            	}
            }
        });
    	ListUtils.addCursorScrolledListener(this.enemiesListGroup.getScrollPane(), this.parentUi.inputHandler);
    	this.group.addActor(this.enemiesListGroup.getGroup());
        this.enemiesListGroup.setListFocus(this.parentUi.stage);
        
        if (this.backButton != null) {
        	// Links Back and the list table to each other for cursor navigation. This runs only
        	// when the buttons already exist, that is, on a rebuild after construction.
        	this.backButton.setDirectionActors(null, null, null, this.enemiesListGroup.getTable(), backButton);
        	this.enemiesListGroup.getTable().setDirectionActors(null, this.backButton, null, null, this.backButton);
        }
        
        if (this.viewBackButton != null) {
            this.viewBackButton.setDirectionActors(null, null, null, null, viewBackButton);
        }
        
        if (this.viewButton != null) {
        	this.viewButton.setDirectionActors(this.backButton, null, null, this.enemiesListGroup.getTable(), this.backButton);
        	// Makes viewButton the table's action actor; this is set only on rebuilds, as with the
        	// links above.
        	this.enemiesListGroup.getTable().setActionActor(viewButton);
        }
    }
    
    private void initButtons() {
        backButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), this.skin, "buttonButton");
        backButton.setWidth(120.0F);
        backButton.setHeight(36.0F);
        // A 120 px button at SCREEN_WIDTH-132 leaves a 12 px right margin. The View button below
        // sits 42 px lower, directly under Back.
        backButton.setPosition(Constants.SCREEN_WIDTH-132.0F,
                Constants.SCREEN_HEIGHT-42.0F-6.0F);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	MusicManager.instance.playButtonSound();
            	// Clears the row selection and drops View so the list starts clean next time. It
            	// then returns the cursor to the system menu's back button.
            	enemiesListGroup.unselectRow(); 
            	group.removeActor(viewButton);
                
                systemMenuUi.resetSystemMenu();
                parentUi.inputHandler.setCurrActor(systemMenuUi.getBackButton());
                parentUi.inputHandler.addCursor(parentUi.group);
            }
        });
        this.group.addActor(backButton);
        
        viewBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), this.skin, "buttonButton");
        viewBackButton.setWidth(120.0F);
        viewBackButton.setHeight(36.0F);
        viewBackButton.setPosition(Constants.SCREEN_WIDTH-132.0F,
                Constants.SCREEN_HEIGHT-42.0F-6.0F);
        viewBackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	MusicManager.instance.playButtonSound();
            	enemiesListGroup.unselectRow(); 
            	goBackToEnemyList();
            }
        });
        
        viewButton = new DirectionTextButton(Assets.instance.gameStrings.get("view"), this.skin, "buttonButton");
        viewButton.setWidth(120.0F);
        viewButton.setHeight(36.0F);
        viewButton.setPosition(Constants.SCREEN_WIDTH-132.0F,
                Constants.SCREEN_HEIGHT-84.0F-6.0F);
        viewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	MusicManager.instance.playButtonSound();
            	goToEnemyStats();
            }
        });
    }
    
    /**
     * Goes back to the enemy list after a 
     * particular enemy has been viewed
     */
    private void goBackToEnemyList() {
    	parentUi.setTitle("");
    	// Reached only from viewBackButton, which is added only by goToEnemyStats, so
    	// enemyScanGroup is already set here.
    	group.removeActor(enemyScanGroup.group); 
    	group.removeActor(viewBackButton);
    	group.removeActor(viewButton);
    	group.addActor(backButton);
    	// View was just removed, so Back's down link and the table's right link are pointed away
    	// from it.
    	backButton.setDown(null);
    	enemiesListGroup.getTable().setRight(backButton);
    	parentUi.setTitle(Assets.instance.gameStrings.get("enemy_list"));
    	group.addActor(enemiesListGroup.getGroup());
        
        parentUi.inputHandler.setCurrActor(backButton);
        parentUi.inputHandler.addCursor(parentUi.group);
    }
    
    private void goToEnemyStats() {
    	group.removeActor(enemiesListGroup.getGroup());
    	group.removeActor(backButton);
    	group.removeActor(viewButton);
    	group.addActor(viewBackButton);
    	// grab the desired enemy
    	Enemy enemy = EnemyEnum.getEnemyClass(EnemyEnum.values()[ListUtils.selected], 0);
    	boolean isArena = EnemyEnum.isArenaEnemyEnum(enemy.getEnemyEnum());
    	// The previous scan group is disposed first. Its isBattle is false, so this also disposes
    	// the Enemy it was built from.
    	if (this.enemyScanGroup != null) {
    		try {
    			this.enemyScanGroup.dispose();
    		} catch (RuntimeException e) {
    			Gdx.app.log(TAG, "enemyScanGroup already disposed");
    		}
    	}
    	// isBattle false selects the 12-row menu layout with rewards shown.
    	enemyScanGroup = new EnemyScanGroup(enemy, width, height, false, isArena);
    	parentUi.setTitle("");
    	group.addActor(enemyScanGroup.group);
    	
    	parentUi.inputHandler.setCurrActor(viewBackButton);
        parentUi.inputHandler.addCursor(parentUi.group);
    }
    
    public void resetList() {
        this.enemiesListGroup.resetScrollPane();
    }
    
    public DirectionTable getListGroupTable() {
    	return this.enemiesListGroup.getTable();
    }
    
    
	@Override
	public void dispose() {
		// After this the object cannot be reused: group and the list are null, and the button
		// listeners still refer to them.
		group.clear();
		group = null;
		
		this.skin = null;
		
		this.parentUi = null;
		if (this.enemyScanGroup != null) {
			this.enemyScanGroup.dispose();
		}
		if (this.enemiesListGroup != null) {
			this.enemiesListGroup.dispose();
		}
		this.enemiesListGroup = null;
		this.systemMenuUi = null;
	}
}
