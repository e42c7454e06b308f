/*
 * Drives the battle-menu overlay: the right-hand command buttons, a title label, the list of
 * remaining enemies, item and ability pick lists, an enemy scan panel, and the winnings and
 * level-up windows, all children of overlayGroup. A turn runs from command clicks that set
 * battleUi.currAction and swap the command buttons out. For item or ability, a ListGroup appears
 * whose row clicks reveal listUseButton, and listUseListener records the chosen action and passes
 * its target type to battleUi.setTarget. actionBackButton unwinds to the command buttons;
 * listBackButton returns from targeting to the list. After a win, showWinnings totals the rewards
 * and each stage click steps getNextLevelUp through battleUi.currPlayer until endBattle, with the
 * static ListUtils.selected row index shared by both lists.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.AbstractPlayer;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.inventory.AbstractItem;
import com.lanrinia.concordia.inventory.Item;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.mvc.menu.system.EnemyScanGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.ArrayList;

public class BattleOverlay implements Disposable {
    public static final String TAG = BattleOverlay.class.getName();
	
	/**
	 * Owning battle screen; read for its stages, input manager, current player and current action,
	 * and nulled in dispose.
	 */
	private BattleUi battleUi;
    private Skin skin;
    
	// stage elements
    public Group overlayGroup;
    /**
     * Background for the enemy name list in the bottom-left corner, LABEL_WIDTH by STATS_HEIGHT.
     */
    public Image enemiesListBg;
    public Image titleWindow;
    /**
     * Created once but only added to overlayGroup while an enemy scan is shown; its bounds also
     * place the item and ability lists.
     */
    public Image scanGroupWindow;
    
    private Table enemiesList;
    private Label titleText;
    
    protected EnemyScanGroup enemyScanGroup;
    private ListGroup itemList;
    private ListGroup abilityList;
    
    // layout sizes
    public final float B_WIDTH = 80;
    public final float LABEL_HEIGHT = 12;
    private final float LABEL_WIDTH = 120;
    public final float TITLE_HEIGHT = 30;
    public final float STATS_HEIGHT = 50;
    
    public WinningsWindow winningsWindow;
    public LevelUpWindow levelUpWindow;
    
    // buttons
    public DirectionTextButton listBackButton;
    private DirectionTextButton listUseButton;
    private DirectionTextButton actionBackButton;
    private DirectionTextButton backButton;
    private DirectionTextButton attackButton;
    private DirectionTextButton itemButton;
    private DirectionTextButton abilityButton;
    private DirectionTextButton guardButton;
    private DirectionTextButton fleeButton;
    
    // misc
    private int totalExperience;
    
    // listeners
    public ClickListener levelUpListener;
    public ClickListener showWinningsListener;

    // Constructors //////////////////////////////////////////////////////////////////////////////
	
	public BattleOverlay( BattleUi battleUi ) {
		this.battleUi = battleUi;
		skin = Constants.SKIN;
		
		overlayGroup = new Group();
		
		// Order matters: the lists read scanGroupWindow bounds set in initWindows, and
		// initLevelUpScreen reads battleUi.levelUI, so battleUi must already be assigned.
		init();
	}
	
	// Initializations ///////////////////////////////////////////////////////////////////////////

    public void init() {
    	initWindows();
		initItemList();
    	initButtons();
		initLabels();

		initWinScreen();
		initLevelUpScreen();
    	initLevelUpListeners();
    	
    	// Keyboard navigation is wired last, once every command button exists.
    	initDirectionActors();
    }

    public DirectionTextButton getAttackButton() {
        return attackButton;
    }

    public DirectionTextButton getItemButton() {
        return itemButton;
    }
    
    public DirectionTextButton getAbilityButton() {
        return abilityButton;
    }

    public DirectionTextButton getBackButton() {
        return backButton;
    }

    private void initWindows() {
		enemiesListBg = new Image( skin, "battle_stats_bg" );
		enemiesListBg.setBounds( 0, 0, LABEL_WIDTH, STATS_HEIGHT );
		enemiesListBg.setTouchable( Touchable.disabled );
		overlayGroup.addActor( enemiesListBg );
		
		titleWindow = new Image( skin, "battle_stats_bg" );
		// Spans from a 6 px margin to B_WIDTH plus 12 px short of the button column, 6 px below
		// the top edge.
		titleWindow.setBounds( 6, Constants.SCREEN_HEIGHT - 6 - TITLE_HEIGHT, Constants.SCREEN_WIDTH - B_WIDTH - 18, TITLE_HEIGHT );
		titleWindow.setTouchable( Touchable.disabled );
		overlayGroup.addActor( titleWindow );
		
		// Shared panel size: for a screen 360 high the height is 360 - 50 - 30 - 12 - 20 = 248;
		// the same formula is repeated for the winnings and level-up windows.
		float listWidth = Constants.SCREEN_WIDTH - 104 - 160;
    	float listHeight = Constants.SCREEN_HEIGHT - STATS_HEIGHT - TITLE_HEIGHT - LABEL_HEIGHT - 20;
		scanGroupWindow = new Image( skin, "battle_stats_bg" );
		scanGroupWindow.setBounds( 6, STATS_HEIGHT + 6, 
									listWidth, listHeight );
		scanGroupWindow.setTouchable( Touchable.disabled );
    }
    
    private void initWinScreen() {
		float listWidth = Constants.SCREEN_WIDTH - 104 - 160;
    	float listHeight = Constants.SCREEN_HEIGHT - STATS_HEIGHT - TITLE_HEIGHT - LABEL_HEIGHT - 20;
    	winningsWindow = new WinningsWindow( listWidth, listHeight );
    	// Offset 4 px further in than scanGroupWindow, so the window sits inside the same panel
    	// area.
    	winningsWindow.group.setPosition( 10, STATS_HEIGHT + 10 );
    }
    
    private void initLevelUpScreen() {
		float listWidth = Constants.SCREEN_WIDTH - 104 - 160;
    	float listHeight = Constants.SCREEN_HEIGHT - STATS_HEIGHT - TITLE_HEIGHT - LABEL_HEIGHT - 20;
    	levelUpWindow = new LevelUpWindow( listWidth, listHeight, battleUi.levelUI.game );
    	levelUpWindow.group.setPosition( 10, STATS_HEIGHT + 16 );
    }

    private void initLabels() {
		titleText = new Label( "", skin, "battleTitle" );
		// Inset 5 px from the title window's left edge and 4 px narrower, so wrapped text stays
		// inside its background.
		titleText.setBounds( 11, Constants.SCREEN_HEIGHT - TITLE_HEIGHT - 3, Constants.SCREEN_WIDTH - B_WIDTH - 18 - 4, 24 );
		titleText.setAlignment( Align.left );
		titleText.setWrap( true );
		overlayGroup.addActor( titleText );
    }

    /**
     * Rebuilds the item list from the team inventory; called on each item-button click, after
     * using an item and when backing out of targeting, so item counts stay current.
     */
    public void initItemList() {
		// remove old list
		if ( itemList != null ) {
			overlayGroup.removeActor( itemList.getGroup() );
		}
		
		// collect the items usable in battle
		ArrayList<AbstractItem> list = new ArrayList<AbstractItem>();
		for ( int i=0; i<Team.instance.itemsList.size(); i++ ) {
			// The cast assumes every entry in itemsList is an Item; the list index i is kept in
			// the row name so the filtered rows still map back to itemsList.
			Item item = (Item) Team.instance.itemsList.get( i );
			if ( item.isForBattle() ) {
				list.add ( item );
			}
		}
		
		// The old list may already have been disposed elsewhere, so a RuntimeException here is
		// logged rather than allowed to abort the rebuild.
		if ( itemList != null ) {
			try {
				itemList.dispose();
			} catch ( RuntimeException r ) {
				Gdx.app.log( TAG, "itemList was already disposed" );
			}
		}
		itemList = new ListGroup( ListUtils.createItemTable( list, skin, 
				scanGroupWindow.getX() + 10, 
				scanGroupWindow.getY() + 10, 
				scanGroupWindow.getWidth() - 20 - 20, 
				scanGroupWindow.getHeight() - 20 - 20, null, false ), "itemList", 10 );
		// add labels
		itemList.addLabels(	new String[] { Assets.instance.gameStrings.get( "item" ), Assets.instance.gameStrings.get( "own" ) }, 
				new float[] { scanGroupWindow.getX() + 10 + 5 + 49, 
								scanGroupWindow.getWidth() - 20 - 20 - 32 } );
		// When called from init, listUseButton and actionBackButton are not yet created, so these
		// receive null; every item-button click rebuilds the list once they exist.
		itemList.getTable().setActionActor( listUseButton );
		itemList.getTable().setBack( actionBackButton );
    	
    	// add use listener
    	itemList.getGroup().addListener( new ClickListener() {
    		// draw action buttons on popup item list
    		@Override
    		public void clicked( InputEvent event, float x, float y ) {
    			// ListUtils.selected is a static index shared with the ability list, so it is
    			// checked against this table's row count before use; -1 means no row selected.
    			if ( itemList.getTable().getChildren().size <= ListUtils.selected ) return;
    			if ( ListUtils.selected != -1) {
    				// The row name holds the index into Team.instance.itemsList, not the row
    				// position, because non-battle items were filtered out.
    				int itemIndex = Integer.parseInt( itemList.getRow( ListUtils.selected ).getName() );
    				AbstractItem item = Team.instance.itemsList.get( itemIndex );
    				updateTitle( item.getDescription() );
        			// The use button appears only after a row is picked; the navigation links let
        			// the cursor move between the table, use and back buttons.
        			overlayGroup.addActor( listUseButton );
        			itemList.getTable().setRight( listUseButton );
        			actionBackButton.setDown( listUseButton );
        			listUseButton.setDirectionActors( actionBackButton, null, null, itemList.getTable(), actionBackButton );
    			}
    		}
    	});
		// Lets the scroll pane follow the keyboard cursor through rows.
		ListUtils.addCursorScrolledListener( itemList.getScrollPane(), battleUi.levelUI.inputManager );
    }
    
    private void initButtons() {
		// Fits six 36 px buttons and seven gaps, capped at 10 px: for a screen 360 high, (360 - 50
		// - 216 - 24) / 7 = 10; for 300 high the gap shrinks to about 1.43.
		float spaceBetween = Math.min( (Constants.SCREEN_HEIGHT - STATS_HEIGHT - 216 - 24) / 7, 10 );
		float startX = Constants.SCREEN_WIDTH - B_WIDTH - 6;
		
		fleeButton = new DirectionTextButton( Assets.instance.gameStrings.get( "flee" ), skin, "buttonButton" );
		// Slot 0 at the bottom; slot k sits at spaceBetween + k*(36 + spaceBetween), so with a 10
		// px gap flee, guard, item, ability, attack and back land at y 10, 56, 102, 148, 194 and
		// 240.
		fleeButton.setBounds( startX, spaceBetween, B_WIDTH, 36 );
		fleeButton.addListener( battleUi.fleeListener() );
		
		guardButton = new DirectionTextButton( Assets.instance.gameStrings.get( "guard" ), skin, "buttonButton" );
		guardButton.setBounds( startX, spaceBetween + 1*(36+spaceBetween), B_WIDTH, 36 );
		guardButton.addListener( battleUi.guardListener() );
		
		itemButton = new DirectionTextButton( Assets.instance.gameStrings.get( "item" ), skin, "buttonButton" );
		itemButton.setBounds( startX, spaceBetween + 2*(36+spaceBetween), B_WIDTH, 36 );
		itemButton.addListener( new ClickListener() {
			@Override
			public void clicked( InputEvent event, float x, float y ) {
				MusicManager.instance.playButtonSound();
				// currAction is set before the list is built so the back buttons and
				// listUseListener later know which list is open.
				battleUi.currAction = BattleActionChoice.item;
				
				// initialize lists
				initItemList();
				hideButtons();
				
				// show item list
				overlayGroup.addActor( itemList.getGroup() );
				itemList.setListFocus( battleUi.overlayStage );
				overlayGroup.addActor( actionBackButton );
				itemList.getTable().setRight( actionBackButton );
				itemList.getTable().setBack( actionBackButton );
				actionBackButton.setLeft( itemList.getTable() );
				// Moves the keyboard cursor into the list so rows can be picked straight away.
				battleUi.levelUI.inputManager.setCurrActorCursor( itemList.getTable() );
			}
		});
		
		abilityButton = new DirectionTextButton( Assets.instance.gameStrings.get( "ability" ), skin, "buttonButton" );
		abilityButton.setBounds( startX, spaceBetween + 3*(36+spaceBetween), B_WIDTH, 36 );
		abilityButton.addListener( new ClickListener() {
			@Override
			public void clicked( InputEvent event, float x, float y ) {
				MusicManager.instance.playButtonSound();
				battleUi.currAction = BattleActionChoice.ability;
				
				// initialize lists
				initAbilityList();
				hideButtons();
				
				// show ability list
				overlayGroup.addActor( abilityList.getGroup() );
				abilityList.setListFocus( battleUi.overlayStage );
				overlayGroup.addActor( actionBackButton );
				abilityList.getTable().setRight( actionBackButton );
				abilityList.getTable().setBack( actionBackButton );
				actionBackButton.setLeft( abilityList.getTable() );
				battleUi.levelUI.inputManager.setCurrActorCursor( abilityList.getTable() );
			}
		});
		
		attackButton = new DirectionTextButton( Assets.instance.gameStrings.get( "attack" ), skin, "buttonButton" );
		attackButton.setBounds( startX, spaceBetween + 4*(36+spaceBetween), B_WIDTH, 36 );
    	attackButton.addListener( new ClickListener() {
    		@Override
    		public void clicked( InputEvent event, float x, float y ) {
    			MusicManager.instance.playButtonSound();
    			battleUi.currAction = BattleActionChoice.attack;
				// Attack has no named action, so any name left from an earlier choice is cleared.
				battleUi.currActionName = "";
				updateTitle( Assets.instance.gameStrings.get( "who_attack" ) );
    			battleUi.showEnemyButtons();
    			hideButtons();
    			overlayGroup.addActor( actionBackButton );
    			// Enemy target buttons get actionBackButton as their way out.
    			battleUi.setEnemyButtonDirections( actionBackButton );
    		}
    	});
		
		backButton = new DirectionTextButton( Assets.instance.gameStrings.get( "back" ), skin, "buttonButton" );
		backButton.setBounds( startX, spaceBetween + 5*(36+spaceBetween), B_WIDTH, 36 );
    	backButton.addListener( battleUi.backListener() );
    	
    	listUseButton = new DirectionTextButton( Assets.instance.gameStrings.get( "use" ), skin, "buttonButton" );
    	// Shares slot 4 with attackButton, and the two back buttons share slot 5 with backButton;
    	// they only appear after hideButtons has removed the command buttons.
    	listUseButton.setBounds( startX, spaceBetween + 4*(36+spaceBetween), B_WIDTH, 36 );
    	listUseButton.addListener( new ClickListener() {
    		@Override
    		public void clicked( InputEvent event, float x, float y ) {
    			listUseListener();
    		}
    	});
    	listBackButton = new DirectionTextButton( Assets.instance.gameStrings.get( "back" ), skin, "buttonButton" );
    	listBackButton.setBounds( startX, spaceBetween + 5*(36+spaceBetween), B_WIDTH, 36 );
    	listBackButton.addListener( new ClickListener() {
    		@Override
    		public void clicked( InputEvent event, float x, float y ) {
    			MusicManager.instance.playButtonSound();
    			battleUi.hideEnemyButtons();
    			battleUi.hidePlayerButtons();
    			if ( battleUi.currAction  == BattleActionChoice.item ) {
    				// give the item back and show the item list again
    				GamePreferences.instance.players[ battleUi.currPlayer ].releaseItem( false );
    				initItemList();
    				itemList.unselectRow();
    				overlayGroup.addActor( itemList.getGroup() );
    				updateTitle( Assets.instance.gameStrings.get( "which_item_use" ) );
    				battleUi.levelUI.inputManager.setCurrActorCursor( itemList.getTable() );
    				itemList.getTable().setRight( actionBackButton );
    			} else if ( battleUi.currAction  == BattleActionChoice.ability ) {
    				abilityList.unselectRow();
    				overlayGroup.addActor( abilityList.getGroup() );
    				updateTitle( Assets.instance.gameStrings.get( "which_ability_use" ) );
    				battleUi.levelUI.inputManager.setCurrActorCursor( abilityList.getTable() );
    				abilityList.getTable().setRight( actionBackButton );
    			}
    			// Returning to the list swaps back to actionBackButton, whose handler closes the
    			// list entirely.
    			overlayGroup.removeActor( listBackButton );
    			overlayGroup.addActor( actionBackButton );
    		}
    	});
    	actionBackButton = new DirectionTextButton( Assets.instance.gameStrings.get( "back" ), skin, "buttonButton" );
    	actionBackButton.setBounds( startX, spaceBetween + 5*(36+spaceBetween), B_WIDTH, 36 );
    	actionBackButton.addListener( new ClickListener() {
    		@Override
    		public void clicked( InputEvent event, float x, float y ) {
    			MusicManager.instance.playButtonSound();
    			overlayGroup.removeActor( listBackButton );
    			overlayGroup.removeActor( listUseButton );
    			overlayGroup.removeActor( actionBackButton );
    			battleUi.hideEnemyButtons();
    			battleUi.hidePlayerButtons();
    			// Clears the shared row selection so the next list opened starts with nothing
    			// picked.
    			ListUtils.resetSelected();
    			
    			if ( battleUi.currAction == BattleActionChoice.item ) {
    				overlayGroup.removeActor( itemList.getGroup() );
    				battleUi.levelUI.inputManager.setCurrActor( itemButton );
    			} else if ( battleUi.currAction == BattleActionChoice.ability ) {
    				overlayGroup.removeActor( abilityList.getGroup() );
    				battleUi.levelUI.inputManager.setCurrActor( abilityButton );
    			} else {
    				battleUi.levelUI.inputManager.setCurrActor( attackButton );
    			}
    			
    			battleUi.currAction = null;
    			battleUi.currActionName = "";
				// Restores the per-turn prompt with the current player's name before the command
				// buttons come back.
				updateTitle( Assets.instance.gameStrings.format( "choose_action", GamePreferences.instance.players[ battleUi.currPlayer ].getName() ) );
    			battleUi.levelUI.inputManager.addCursor( overlayGroup );
    			showButtons();
    		}
    	});
    }
    
    // get ability list for current player
	public void initAbilityList() {
		// remove old list
		if ( abilityList != null ) {
			overlayGroup.removeActor( abilityList.getGroup() );
		}
		
		// Abilities come from the current player's class; level, AP and the half-AP flag are
		// passed so the table can show costs for this player.
		AbstractPlayer p = GamePreferences.instance.players[ battleUi.currPlayer ].playerClass;
		
		if ( abilityList != null ) {
			try {
				abilityList.dispose();
			} catch ( RuntimeException r ) {
				Gdx.app.log( TAG, "abilityList was already disposed" );
			}
		}
		abilityList = new ListGroup( ListUtils.createBattleAbilityTable( p.getAbilities(), skin,
				scanGroupWindow.getX() + 10, 
				scanGroupWindow.getY() + 10, 
				scanGroupWindow.getWidth() - 20 - 20, 
				scanGroupWindow.getHeight() - 20 - 20,
				GamePreferences.instance.players[ battleUi.currPlayer ].getLevel(),
				GamePreferences.instance.players[ battleUi.currPlayer ].getAp(),
				GamePreferences.instance.players[ battleUi.currPlayer ].hasHalfAp() ), "abilityGroup", 10 );
		// add labels
		abilityList.addLabels(	new String[] { Assets.instance.gameStrings.get( "name" ), Assets.instance.gameStrings.get( "ap" ) }, 
				new float[] { scanGroupWindow.getX() + 10 + 2, 
								scanGroupWindow.getWidth() - 20 - 20 - 18 } );
		abilityList.getTable().setActionActor( listUseButton );
		abilityList.getTable().setBack( actionBackButton );
    	
    	// add use listener
		abilityList.getGroup().addListener( new ClickListener() {
			// draw action buttons on popup ability list
			@Override
			public void clicked( InputEvent event, float x, float y ) {
				if ( abilityList.getTable().getChildren().size <= ListUtils.selected ) return;
				if ( ListUtils.selected != -1 ) {
	    			// As with items, the row name gives the index into the full ability list
	    			// rather than the row position.
	    			int abilityIndex = Integer.parseInt( abilityList.getRow( ListUtils.selected ).getName() );
	    			Ability a = GamePreferences.instance.players[ battleUi.currPlayer ].playerClass.getAbilities().get( abilityIndex );
	    			updateTitle( a.getDescription() );
	    			int apCost = a.getCost();
	    			if ( GamePreferences.instance.players[ battleUi.currPlayer ].hasHalfAp() ) {
	    				// Integer halving rounds down, so a cost of 7 becomes 3.
	    				apCost /= 2;
	    			}
	    			// Without enough AP, or while muted, the use button is withdrawn and right or
	    			// down navigation leads only to the back button.
	    			if ( GamePreferences.instance.players[ battleUi.currPlayer ].getAp() < apCost || GamePreferences.instance.players[ battleUi.currPlayer ].hasTempStatus( Status.mute ) ) {
	    				overlayGroup.removeActor( listUseButton );
	        			abilityList.getTable().setRight( actionBackButton );
	        			actionBackButton.setDown( null );
	    			} else {
	    				overlayGroup.addActor( listUseButton );
	        			abilityList.getTable().setRight( listUseButton );
	        			actionBackButton.setDown( listUseButton );
	        			listUseButton.setDirectionActors( actionBackButton, null, null, abilityList.getTable(), actionBackButton );
	    			}
	    		}
			}
		});
		ListUtils.addCursorScrolledListener( abilityList.getScrollPane(), battleUi.levelUI.inputManager );
	}
    
    /**
     * Shows the scan panel for one enemy and makes the next click anywhere on the battle stage
     * close it and end the turn.
     */
    public void initEnemyScanGroup( Enemy e ) {
    	// Only one scan group is kept; the previous one is detached and disposed before a new one
    	// is built.
    	if ( enemyScanGroup != null ) {
    		overlayGroup.removeActor( enemyScanGroup.group );
			try {
				enemyScanGroup.dispose();
			} catch ( RuntimeException r ) {
				Gdx.app.log( TAG, "enemyScanGroup was already disposed" );
			}
    	}
    	enemyScanGroup = new EnemyScanGroup( e, (int)(scanGroupWindow.getWidth() - 20 - 20), (int)(scanGroupWindow.getHeight() - 20) , true, false );
    	enemyScanGroup.group.setPosition( scanGroupWindow.getX() + 10, scanGroupWindow.getY() + 10 + 6 );
    	
    	overlayGroup.addActor( scanGroupWindow );
    	overlayGroup.addActor( enemyScanGroup.group );
    	
    	ClickListener scanListener = new ClickListener() {
    		@Override
    		public void clicked( InputEvent event, float x, float y ) {
    			// The listener removes itself so it fires once; cancelTouchFocus stops the same
    			// touch from reaching other actors.
    			battleUi.stage.removeListener( this );
    			battleUi.stage.cancelTouchFocus();
    			battleUi.levelUI.inputManager.setCurrActor( null );
    			overlayGroup.removeActor( scanGroupWindow );
    			overlayGroup.removeActor( enemyScanGroup.group );
    			// The false argument is passed through to battleUi.finishCurrentTurn.
    			battleUi.finishCurrentTurn( false );
    		}
    	};
    	battleUi.stage.addListener( scanListener );
		// Cursor goes to the stage root and is hidden, since the scan panel has no focusable
		// controls.
		battleUi.levelUI.inputManager.setCurrActor( battleUi.stage.getRoot() );
		battleUi.levelUI.inputManager.removeCursor();
    }
    
    public void updateTitle( String title ) {
    	titleText.setText( title );
    }
    
    public boolean hasTitle() {
    	// An empty title text counts as no title.
    	return !titleText.textEquals( "" );
    }
    
    public void hideLists() {
    	if ( itemList != null ) {
    		overlayGroup.removeActor( itemList.getGroup() );
    	}
    	if ( abilityList != null ) {
    		overlayGroup.removeActor( abilityList.getGroup() );
    	}
    }
    
    /**
     * Removes all command and list buttons; removing an actor that is not a child is harmless, so
     * callers need not know which ones are shown.
     */
    public void hideButtons() {
		overlayGroup.removeActor( listBackButton );
		overlayGroup.removeActor( listUseButton );
		overlayGroup.removeActor( actionBackButton );
		overlayGroup.removeActor( backButton );
		overlayGroup.removeActor( attackButton );
		overlayGroup.removeActor( abilityButton );
		overlayGroup.removeActor( itemButton );
		overlayGroup.removeActor( guardButton );
		overlayGroup.removeActor( fleeButton );
    }
    
    public void showButtons() {
    	// Each button is inserted at index 0, behind anything already in overlayGroup, so open
    	// windows and lists draw over the buttons.
    	overlayGroup.addActorAt( 0, backButton );
		overlayGroup.addActorAt( 0, attackButton );
		overlayGroup.addActorAt( 0, abilityButton );
		overlayGroup.addActorAt( 0, itemButton );
		overlayGroup.addActorAt( 0, guardButton );
		// Flee is offered only in battles that are neither boss fights nor player battles.
		if ( !battleUi.isBoss && !battleUi.isPlayerBattle ) {
			overlayGroup.addActorAt( 0, fleeButton );
		}
    }
    
    /**
     * Turns the selected list row into the current action and starts target selection; valid only
     * while currAction is item or ability.
     */
    public void listUseListener() {
    	MusicManager.instance.playButtonSound();
    	overlayGroup.removeActor( listUseButton );
    	overlayGroup.removeActor( actionBackButton );
    	
    	TargetType targetType;
    	if ( battleUi.currAction == BattleActionChoice.item ) {
    		overlayGroup.removeActor( itemList.getGroup() );
    		// The row index is read before initItemList rebuilds the list.
    		int itemIndex = Integer.parseInt( itemList.getRow( ListUtils.selected ).getName() );
            Item item = (Item) Team.instance.itemsList.get( itemIndex );
            // Takes the item from the inventory now; listBackButton gives it back with releaseItem
            // if targeting is cancelled.
            GamePreferences.instance.players[ battleUi.currPlayer ].takeItem( item.getIndex() );
            initItemList();
        	battleUi.currActionName = item.getName();
        	targetType = item.getItemTarget();
    	} else if ( battleUi.currAction == BattleActionChoice.ability ) {
    		overlayGroup.removeActor( abilityList.getGroup() );
    		
    		int index = Integer.parseInt( abilityList.getRow( ListUtils.selected ).getName() );
    		Ability a = GamePreferences.instance.players[ battleUi.currPlayer ].playerClass.getAbilities().get( index );
    		
        	battleUi.currActionName = a.getName();
        	targetType = a.getTargetType();
    	} else {
    		// Attack and other choices never show the use button, so reaching here is treated as
    		// an error.
    		throw ( new RuntimeException( "BattleActionChoice " + battleUi.currAction.name() + " not allowed here" ) );
    	}
    	
    	battleUi.setTarget( targetType );
    }
    
    public void initLevelUpListeners() {
		showWinningsListener = new ClickListener() {
			@Override
			public void clicked( InputEvent event, float x, float y ) {
				// One-shot: the listener removes itself before showing the winnings.
				battleUi.stage.removeListener( this );
				showWinnings( battleUi.enemies );
			}
		};
		
		levelUpListener = new ClickListener() {
			@Override
			public void clicked( InputEvent event, float x, float y ) {
				// Each click removes the listener and both windows; getNextLevelUp re-adds it if
				// another player levels up, otherwise the battle ends.
				battleUi.stage.removeListener( this );
				overlayGroup.removeActor( winningsWindow.group );
				overlayGroup.removeActor( levelUpWindow.group );
				getNextLevelUp();
			}
		};
    }
    
    private void initDirectionActors() {
    	// The first argument is the button above and the third the one below, matching the
    	// stacking in initButtons; every button's last argument is backButton.
    	backButton.setDirectionActors( null, null, attackButton, null, backButton );
    	attackButton.setDirectionActors( backButton, null, abilityButton, null, backButton );
    	abilityButton.setDirectionActors( attackButton, null, itemButton, null, backButton );
    	itemButton.setDirectionActors( abilityButton, null, guardButton, null, backButton );
    	guardButton.setDirectionActors( itemButton, null, fleeButton, null, backButton );
    	fleeButton.setDirectionActors( guardButton, null, null, null, backButton );
    }
    
    public void setAutoDirectionActors() {
    	// Places the auto button above backButton in cursor navigation.
    	backButton.setUp( battleUi.getAutoButton() );
    	battleUi.getAutoButton().setDirectionActors( null, null, backButton, null, null );
    }
    
    public void updateEnemiesList( Enemy[] enemies ) {
		Gdx.app.log( TAG, "updateEnemiesList" );
    	
    	// The old table is detached and cleared before a fresh one replaces it.
    	if ( enemiesList != null ) {
    		overlayGroup.removeActor( enemiesList );
    		enemiesList.clear();
    	}
    	enemiesList = new Table();
    	enemiesList.setBounds( enemiesListBg.getX() + 1, enemiesListBg.getY() + 1, enemiesListBg.getWidth() - 1, enemiesListBg.getHeight() - 3 );
    	enemiesList.align( Align.top );

    	for ( int i=0; i<enemies.length; i++ ) {
        	// Defeated and petrified enemies are left out, so the list shows only those still
        	// fighting.
        	if ( !enemies[i].isAlive() || enemies[i].hasStatus( Status.stone ) ) continue;
    		// Rows are fixed at 11 px under a top-aligned table, so names stack from the top of
    		// the 50 px background.
    		enemiesList.row().pad( 0 ).height( 11 );
    		Label l = new Label( enemies[ i ].getName(), skin, "battleStatsSmall" );
    		enemiesList.add( l );
    	}
    	overlayGroup.addActor( enemiesList );
    }
    
    private void getNextLevelUp() {
		Gdx.app.log( TAG, "getNextLevelUp" );
		
		boolean levelUp = false;
		int startLevel = 0;
		// Scans players from battleUi.currPlayer, which showWinnings resets to 0, and stops at the
		// first one whose experience gain returns true; dead or petrified players get no
		// experience.
		while ( battleUi.currPlayer < 4 && !levelUp ) {
			if ( GamePreferences.instance.players[ battleUi.currPlayer ].isAlive() && !GamePreferences.instance.players[ battleUi.currPlayer ].isStone() ) {
				startLevel = GamePreferences.instance.players[ battleUi.currPlayer ].getLevel();
				levelUp = GamePreferences.instance.players[ battleUi.currPlayer ].increaseExperience( totalExperience );
			} else {
				levelUp = false;
			}
			// Advanced on every pass, so the player who levelled is currPlayer - 1: starting at 0,
			// if player 1 levels the loop exits with currPlayer 2, and the next click resumes at
			// player 2.
			battleUi.currPlayer++;
		}

		if ( levelUp ) {
			goToLevelUpScreen( startLevel, battleUi.currPlayer - 1 );
			battleUi.stage.addListener( levelUpListener );
		} else {
			Gdx.app.log( TAG, "ending battle..." );
			battleUi.endBattle();
		}
    }
    
    public void showWinnings( Enemy[] enemies ) {
		// totalExperience is reset because the level-up chain reads it after this call.
		totalExperience = 0;
		ArrayList<String> itemsList = new ArrayList<String>();
		int avLevel = 0;
		for ( int i=0; i<4; i++ ) {
			avLevel += GamePreferences.instance.players[ i ].getLevel();
		}
		// Integer average of the four party levels, rounded down: levels 10, 11, 11, 12 give 44 /
		// 4 = 11.
		avLevel /= 4;
		int gold = 0;
		for ( int i=0; i<enemies.length; i++ ) {
			// Each enemy's experience scales by 5% per level its encounter level plus 2 exceeds
			// the party average, never below half: encounter 9 against average 11 gives 1.0, and
			// encounter 1 against average 20 gives 0.15, raised to 0.5.
			float multiplier = Math.max( 0.5f, 1 + (enemies[ i ].getEncounterLevel() + 2 - avLevel)*0.05f );
			// Truncation happens per enemy as the running total is cast back to int.
			totalExperience = (int)(totalExperience + enemies[ i ].getExperience() * multiplier);
			gold += enemies[ i ].getGold();
			String drop = enemies[ i ].getDroppedItem();
			if ( drop != null ) {
				// Drops go straight into the team inventory; itemsList only collects their names
				// for display.
				Team.instance.getAbstractItemFromString( drop ).incAmount( 1 );
				itemsList.add( drop );
			}
		}
		
		boolean halfNeeded = false;
		for ( int i=0; i<GamePreferences.instance.players.length; i++ ) {
			if ( GamePreferences.instance.players[ i ].getAccessory() == 37 ) {
				halfNeeded = true;
				break;
			}
		}
		// Doubling and the 1.4 factor are exclusive for gold; the compound assignment truncates
		// back to int, so 7 gold becomes 9.
		if ( halfNeeded ) {
			gold *= 2;
		} else if ( Team.instance.keyItemsList.get( 18 ).getAmount() == 1 ) {
			gold *= 1.4;
		}
		if ( Team.instance.keyItemsList.get( 18 ).getAmount() == 1 ) {
			// This factor applies to experience whether or not the gold was doubled, for example
			// 100 becomes 140.
			totalExperience *= 1.4;
		}
		
		GamePreferences.instance.increaseGold( gold );
		// Resets the player cursor so getNextLevelUp starts with the first party member.
		battleUi.currPlayer = 0;
		winningsWindow.updateWinnings( gold, totalExperience, itemsList.toArray( new String[ itemsList.size() ] ) );
		overlayGroup.addActor( winningsWindow.group );
		// The first click after the winnings window begins the level-up chain.
		battleUi.stage.addListener( levelUpListener );
    }

    private void goToLevelUpScreen( int startLevel, int index ) {
		Gdx.app.log( TAG, "goToLevelUpScreen" );
		updateTitle( Assets.instance.gameStrings.format( "battle_level_up", GamePreferences.instance.players[ index ].getName(), GamePreferences.instance.players[ index ].getLevel() ) );
		levelUpWindow.updateLabels( startLevel, GamePreferences.instance.players[ index ].getLevel(), index );
		overlayGroup.addActor( levelUpWindow.group );
		// Steps the group's actors once with zero elapsed time after the window is added.
		overlayGroup.act( 0 );
    }
    
    public void addCursor() {
    	battleUi.levelUI.inputManager.setCurrActor( attackButton );
    }
    
    // Lifecycle /////////////////////////////////////////////////////////////////////////////////

    public void resize( float width, float height ) {
    	Gdx.app.log( TAG, "BattleOverlay_resize" );
		// Centres the fixed SCREEN_WIDTH by SCREEN_HEIGHT layout: a window 800 wide with
		// SCREEN_WIDTH 600 shifts everything 100 px right.
		overlayGroup.setPosition( (width - Constants.SCREEN_WIDTH)/2, (height - Constants.SCREEN_HEIGHT)/2 );
		winningsWindow.resize();
		
		if ( enemiesListBg != null ) {
			enemiesListBg.setBounds( 0, 0, LABEL_WIDTH, STATS_HEIGHT );
    	}
    	if ( enemiesList != null ) {
    		// Here the table takes the background's exact bounds, whereas updateEnemiesList insets
    		// it by 1 px and 3 px.
    		enemiesList.setBounds( enemiesListBg.getX(), enemiesListBg.getY(), enemiesListBg.getWidth(), enemiesListBg.getHeight() );
    	}
    }

    @Override
    public void dispose() {
    	battleUi = null;
    	skin = null;
    	if ( overlayGroup != null ) {
    		// Children are detached before the sub-groups and windows are disposed.
    		overlayGroup.clear();
    		overlayGroup = null;
    	}
    	
		titleWindow = null;
		enemiesListBg = null;
		scanGroupWindow = null;
		
		if ( itemList != null ) itemList.dispose();
		if ( abilityList != null ) abilityList.dispose();
		if ( enemyScanGroup != null ) enemyScanGroup.dispose();
		if ( levelUpWindow != null ) levelUpWindow.dispose();
		if ( winningsWindow != null ) winningsWindow.dispose();
		
		showWinningsListener = null;
		levelUpListener = null;
    }
}
