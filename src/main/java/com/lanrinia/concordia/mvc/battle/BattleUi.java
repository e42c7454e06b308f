/*
 * Runs a turn-based battle screen: it loads the encounter groups and a tiled background, lays out
 * four party slots and up to four enemies, and alternates between a planning phase and a fighting
 * phase. startBattle plays a transition and then startBattleAction resets state and opens
 * planning, where each living, awake player chooses an action through the overlay and
 * finishPlanningTurn moves currPlayer forward. After the last player, startRound builds an
 * agility-sorted turnOrder and nextTurn runs one entry at a time; each turn ends in
 * finishCurrentTurn, which advances currTurnIndex and calls nextTurn again, usually after a Timer
 * delay. When the order runs out, finishRound applies end-of-round damage and healing and
 * startNewRound returns to planning, until a win, loss, flee or exception path reaches endBattle
 * or gameOver. Most methods share currPlayer, currAction, currActionName,
 * battleTurnAction.turnActions, enemies and the GamePreferences player array, so they must run in
 * this order.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lanrinia.concordia.actions.GameOverAction;
import com.lanrinia.concordia.actions.StatusCloudAnimation;
import com.lanrinia.concordia.actions.StatusCloudType;
import com.lanrinia.concordia.actions.battle.BattleTransitionAction;
import com.lanrinia.concordia.actions.battle.EffectAnimation;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.camera.GameCamera;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.enemies.EncounterArea;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattlePlayerAnims.BattleAnimationEnum;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.lanrinia.concordia.utils.Status;
import com.lanrinia.concordia.utils.WeaponType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Owns every battle actor, map, timer and overlay stage it creates, and releases them all in
 * dispose.
 */
public class BattleUi implements Disposable {
	public static final String TAG = BattleUi.class.getName();

	/**
	 * Stage shared with the level screen; player sprites and effect animations are drawn with its
	 * batch in render.
	 */
	public Stage stage;
	public LevelUI levelUI;
	/**
	 * Renderer for the current background map; it is replaced, and the old one disposed, each time
	 * updateBackground loads a map.
	 */
	private TiledMapRenderer tiledBackground;
	private TiledMap tiledMap;
	/**
	 * Map size in pixels, the tile count times 32, used to centre tileCamera.
	 */
	private int mapWidth, mapHeight;
	private Random random = new Random();
	private XmlReader.Element encountersXml;

	/**
	 * Loader settings with nearest-neighbour filtering so map tiles are not smoothed when scaled.
	 */
	private TmxMapLoader.Parameters params;
	/**
	 * Action picked in the overlay for the player who is planning; target buttons read it when
	 * clicked to build that player's BattleAction.
	 */
	BattleActionChoice currAction;
	/**
	 * Name of the chosen item or ability; showPlayerButtons matches it against localized strings
	 * to decide who can be targeted.
	 */
	String currActionName;
	/**
	 * currPlayer is the party slot, 0 to 3, that is planning or acting, and reaches 4 briefly when
	 * planning ends; currEnemy is the index of the enemy whose turn is running.
	 */
	public int currEnemy, currPlayer;
	/**
	 * Position in turnOrder of the turn now being played; it equals turnOrder.length once the
	 * round is over.
	 */
	private int currTurnIndex;

	public Stage overlayStage;
	public Group group;
	private GameCamera tileCamera;
	private Skin skin;
	private BattleTransitionAction battleTransitionAction;
	private GameOverAction gameOverAction;
	private GameOverListener gameOverListener;

	/**
	 * Each of these arrays has one entry per party slot, indexed like
	 * GamePreferences.instance.players.
	 */
	public BattlePlayerAnims[] playerAnims;
	public PlayerBattleStatsUi[] playerBattleStatsUis;
	public StatusCloudAnimation[] statusClouds;
	public BattleTurnAction battleTurnAction;
	private BattleOverlay battleOverlay;
	/**
	 * Encounter areas keyed by each XML group's name attribute; a repeated name replaces the
	 * earlier entry.
	 */
	private Map<String, EncounterArea> encounterAreaMap;

	/**
	 * Each entry is a player slot 0 to 3, or an enemy index plus 4, sorted by descending speed
	 * value in setTurnList.
	 */
	private int[] turnOrder;
	private Timer endActionTimer;
	/**
	 * Set by flee and consumed by the next nextTurn call, which ends the battle instead of playing
	 * another turn.
	 */
	private boolean successfulFlee;
	/**
	 * isAuto mirrors the auto button toggle; isFighting is true from startRound until
	 * showPlanningUi starts the next planning phase.
	 */
	private boolean isAuto;
	private boolean isFighting;
	private DirectionButton[] enemyButtons;
	private DirectionButton[] playerSelectButtons;

	public Enemy[] enemies;
	public ProgressBar[] enemyHps;
	public Table[] enemyStatusIcons;

	public boolean isBoss;
	public boolean isAutomatedBattle;
	public boolean isPlayerBattle;

	private DirectionTextButton autoButton;

	/**
	 * The overlay stage is created here and disposed in dispose; init needs stage's camera to be
	 * ready because it sizes actions and the layout from its viewport.
	 */
	public BattleUi(LevelUI screen, Stage stage) {
		levelUI = screen;
		this.stage = stage;
		this.overlayStage = new Stage();

		skin = Constants.SKIN;

		init();
	}

	/**
	 * Order matters here: battleOverlay must exist before initStats and initAutoButton read its
	 * background and buttons, the player select buttons must exist before resize calls
	 * updatePlayers, and a default map is loaded so render and resize always have a map and its
	 * size.
	 */
	private void init() {
		group = new Group();

		playerAnims = new BattlePlayerAnims[4];
		statusClouds = new StatusCloudAnimation[4];

		endActionTimer = new Timer();
		successfulFlee = false;
		isAuto = false;
		isFighting = false;

		params = new TmxMapLoader.Parameters();
		params.textureMinFilter = TextureFilter.Nearest;
		params.textureMagFilter = TextureFilter.Nearest;
		tileCamera = new GameCamera();
		
		// The transition is sized to the shared stage viewport; resize keeps it in step with the
		// window later.
		battleTransitionAction = new BattleTransitionAction(.5f, Math.round(stage.getCamera().viewportWidth), Math.round(stage.getCamera().viewportHeight));
		battleOverlay = new BattleOverlay(this);
		battleTurnAction = new BattleTurnAction(this, battleOverlay);

		initStats();
		initLoseScreen();
		initEncounterAreas();
		initPlayerButtons();
		initAutoButton();
		
		updateBackground(BattleMap.plains_a);
		resize(Math.round(stage.getCamera().viewportWidth), Math.round(stage.getCamera().viewportHeight));
	}

	/**
	 * Lays the four stat panels in a row to the right of the enemy list background, leaving 110
	 * pixels unused and a 3-pixel gap between panels.
	 */
	private void initStats() {
		playerBattleStatsUis = new PlayerBattleStatsUi[4];

		float width = Constants.SCREEN_WIDTH - battleOverlay.enemiesListBg.getWidth();
		float spaceWidth = 3;
		// With 400 pixels left beside the list, for example, each panel is (400 - 110) / 4 = 72.5
		// wide and panel i starts 6 + 75.5 * i pixels right of the list.
		float elemWidth = (width - 80 - 30) / 4;
		float height = 50;

		for (int i=0; i < 4; i++) {
			playerBattleStatsUis[i] = new PlayerBattleStatsUi((elemWidth), height, i);
			playerBattleStatsUis[i].group.setPosition(battleOverlay.enemiesListBg.getWidth() + 6 + ((spaceWidth+elemWidth)*i), 0);
			battleOverlay.overlayGroup.addActor(playerBattleStatsUis[i].group);
		}
	}

	private void initLoseScreen() {
		gameOverListener = new GameOverListener(this);
		gameOverAction = new GameOverAction(2f, Math.round(stage.getCamera().viewportWidth), Math.round(stage.getCamera().viewportHeight));
	}

	/**
	 * Parses the internal encounters file once and turns each group element into an EncounterArea;
	 * a parse failure is only logged.
	 */
	private void initEncounterAreas() {
		XmlReader reader = new XmlReader();
		try {
			encountersXml = reader.parse(Gdx.files.internal("data/encounters.xml"));
		} catch (Exception e) {
			Gdx.app.log(TAG,"error reading encounter XML file");
		}
		encounterAreaMap = new HashMap<String, EncounterArea>();
		
		Array<Element> groups = encountersXml.getChildrenByName("group");
		for (int i=0; i < groups.size; i++) {
			Element currGroup = groups.get(i);
			encounterAreaMap.put(currGroup.getAttribute("name"), new EncounterArea(currGroup));
		}
	}

	/**
	 * Creates the four player target buttons once; on any later call it only removes them from the
	 * group.
	 */
	private void initPlayerButtons() {
		if (playerSelectButtons != null) {
			hidePlayerButtons();
		} else {
			playerSelectButtons = new DirectionButton[4];
			
			for (int i = 0; i < playerSelectButtons.length; i++) {
				playerSelectButtons[i] = new DirectionButton( skin, "selectButton" );
				final int index = i;
				
				// Clicking a player button records the planned action with that slot as target,
				// sends input focus back to the overlay button the action came from, and ends this
				// player's planning.
				playerSelectButtons[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						battleTurnAction.turnActions[currPlayer] = new BattleAction(currAction, currActionName, index, currPlayer);
						
						if (currAction == BattleActionChoice.item) {
							levelUI.inputManager.setCurrActor(battleOverlay.getItemButton());
						} else if (currAction == BattleActionChoice.ability) {
							levelUI.inputManager.setCurrActor(battleOverlay.getAbilityButton());
						} else {
							levelUI.inputManager.setCurrActor(battleOverlay.getAttackButton());
						}
						endUse();
					}
				});
			}
		}
	}
	
	/**
	 * The auto button sits in the top-right corner with a 6-pixel margin, 80 by 30.
	 */
	private void initAutoButton() {
		autoButton = new DirectionTextButton(Assets.instance.gameStrings.get("auto") , skin, "buttonButton" );
		autoButton.setBounds( Constants.SCREEN_WIDTH - 6f - 80f, Constants.SCREEN_HEIGHT - 6f - 30f,
				80, 30 );
		battleOverlay.setAutoDirectionActors();
		
		autoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,float y) {
            	MusicManager.instance.playButtonSound();
            	
            	// Turning auto on restyles the button as a stop button and drops its down
            	// neighbour; if planning is under way the round starts at once, otherwise
            	// showPlanningUi checks isAuto at the start of the next round.
            	isAuto = !isAuto;
            	Gdx.app.log(TAG, "autoButton pressed: " + isAuto );
            	if (isAuto) {
            		autoButton.setStyle(skin.get("autoButton",TextButtonStyle.class));
            		autoButton.setText(Assets.instance.gameStrings.get("stop"));
            		autoButton.setDown(null);
            		
            		if (!isFighting) {
            			startAutoBattle();
            		}
            	} else {
            		autoButton.setStyle(skin.get("buttonButton",TextButtonStyle.class));
            		autoButton.setText(Assets.instance.gameStrings.get("auto"));
            		autoButton.setDown(battleOverlay.getBackButton());
            	}
            }
		});
	}

	public DirectionTextButton getAutoButton() {
		return autoButton;
	}

	/**
	 * Fills in attacks for the players who have not planned yet and starts the round: target
	 * buttons, lists and the scan window are removed, and each remaining living, awake player
	 * attacks the first targetable enemy from index 0.
	 */
	private void startAutoBattle() {
		for (int i=0; i < enemyButtons.length; i++) {
			group.removeActor(enemyButtons[i]);
		}
		for (int i=0; i < playerSelectButtons.length; i++) {
			group.removeActor(playerSelectButtons[i]);
		}
		
		battleOverlay.hideButtons();
		battleOverlay.overlayGroup.removeActor(battleOverlay.scanGroupWindow);
		battleOverlay.hideLists();
		
		// The loop starts at currPlayer, so choices already made by earlier players this round are
		// kept.
		for (int i=currPlayer; i< 4; i++) {
			playerAnims[i].hideShadow();
			playerBattleStatsUis[i].resetColorPlayerState();
			
			if (GamePreferences.instance.players[i].isAliveAwakeSoft()) {
				battleTurnAction.turnActions[i] = new BattleAction(BattleActionChoice.attack, "", getNextAvailableEnemy(0), i);
				
				playerAnims[i].currFrame = BattleFrame.ready;
		    	playerAnims[i].isReady = true;
			}
		}
		
		currAction = null;
		currPlayer = 0;
		
		battleOverlay.updateTitle("");
		startRound();
	}

	/**
	 * Plays the encounter sound, removes the level GUI and runs the transition on the level root,
	 * then calls startBattleAction one second later through a stage action.
	 */
	public void startBattle(String encounterName, BattleMap battleMap, boolean isBoss, boolean isAutomatedBattle) {
		Gdx.app.log(TAG, "startBattle");
		
		MusicManager.instance.playSound(SoundFileEnum.encounter);
		Team.instance.isTransition = true;
		levelUI.guiOverlay.clearInput();
		levelUI.stage.getRoot().removeActor(levelUI.guiOverlay.group);
		
		// start the battle after a short delay
		Action delayedAction = new Action() {
			@Override
			public boolean act(float delta) {
				// Returning true makes the action finish after this one call, so the battle starts
				// once.
				startBattleAction(encounterName, battleMap, isBoss, isAutomatedBattle);
				return true;
			}
		};
		levelUI.stage.addAction(Actions.delay(1f, delayedAction));
		
		battleTransitionAction.addAction(levelUI.stage.getRoot());		
	}
	
	/**
	 * Builds the battle state for an encounter; the name "_players" marks a battle against the
	 * party, which cannot be fled.
	 */
	private void startBattleAction(String encounterName, BattleMap battleMap, boolean isBoss, boolean isAutomatedBattle) {
		Gdx.app.log(TAG, "startBattleAction");
		levelUI.goToBattle();
		overlayStage.addActor(battleOverlay.overlayGroup);
		this.isBoss = isBoss;
		this.isAutomatedBattle = isAutomatedBattle;
		isPlayerBattle = encounterName.equals("_players");
		battleTurnAction.setBossEnemyTextLocation(isBoss);
		
		isAuto = false;
		isFighting = false;
		currPlayer = 0;
		
		// Enemies are rebuilt before updateStats because updateStats reads enemyButtons, which
		// updateEnemies creates.
		updateBackground(battleMap);
		updatePlayers();
		for (int i=0; i < playerBattleStatsUis.length; i++) {
			playerBattleStatsUis[i].updateFace();
		}
		updateEnemies(getBattleEnemies(encounterName));
		getPlayerAnims();
		updateStats();
		updateEnemyStatusIcons();

		setBasePlayersStances();
		battleOverlay.overlayGroup.addActor(autoButton);
		autoButton.setDown(battleOverlay.getBackButton());

		showPlanningUi();

		Globals.getInstance().currScreen = CurrScreen.BATTLE;
		// The transition continues on the overlay root so the reveal plays over the battle screen.
		battleTransitionAction.replaceGroup(overlayStage.getRoot());
		Team.instance.isTransition = false;
		MusicManager.instance.playBattleMusic(isBoss || isPlayerBattle);
	}

	/**
	 * Sets each slot's opening frame with precedence dead, then stone, then asleep, otherwise
	 * standing.
	 */
	private void setBasePlayersStances() {
		for (int i=0; i < 4; i++) {
			if (!GamePreferences.instance.players[i].isAlive()) {
				playerAnims[i].currFrame = BattleFrame.dead;
			} else if (GamePreferences.instance.players[i].isStone()) {
				playerAnims[i].currFrame = BattleFrame.stone;
			} else if (GamePreferences.instance.players[i].hasTempStatus(Status.sleep)) {
				playerAnims[i].currFrame = BattleFrame.sleep;
			} else {
				playerAnims[i].currFrame = BattleFrame.stand;
			}
			playerAnims[i].setCurrAnimation(BattleAnimationEnum.all);
		}
	}

	/**
	 * Looks up the enemy list for an encounter name; an unknown name is logged and the group named
	 * "0" is used instead.
	 */
	private String[] getBattleEnemies(String encounterName) {
		Gdx.app.log(TAG,"getBattleEnemies");
		
		if (encounterAreaMap.containsKey(encounterName)) {
			return encounterAreaMap.get(encounterName).getEnemies();
		}
		Gdx.app.error(TAG,"encounterName " + encounterName + " not found in map.");
		return encounterAreaMap.get("0").getEnemies();
	}

	/**
	 * Swaps in a new background map, disposing the previous renderer and map first; a
	 * RuntimeException from a dispose is logged and the load continues.
	 */
	private void updateBackground(BattleMap battleMap) {
		String tileFile = BattleMap.getMapFile(battleMap);
		Gdx.app.log(TAG,"loading map " + tileFile);
		if (tiledBackground != null) {
			try {
				((OrthogonalTiledMapRenderer) tiledBackground).dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG,"tiledMapRenderer already disposed");
			}
		}
		if (tiledMap != null) {
			try {
				tiledMap.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG,"tiledMap already disposed");
			}
		}
		tiledMap = new TmxMapLoader().load(tileFile, params);
		tiledBackground = new OrthogonalTiledMapRenderer(tiledMap);
		
		MapProperties p = tiledMap.getProperties();
	    // A 20 by 15 tile map, for example, gives 640 by 480 pixels and the camera is centred at
	    // 320, 240.
	    mapWidth = p.get("width",Integer.class) * 32;
	    mapHeight = p.get("height",Integer.class) * 32;
	    
	    Gdx.app.log(TAG,"updateBackground: tilecamera:"+mapWidth+","+mapHeight+" :: "+stage.getCamera().viewportWidth + ","+stage.getCamera().viewportHeight);
		tileCamera.instance.position.set(new Vector3(Math.round(mapWidth/2), Math.round(mapHeight/2), 0));
		tileCamera.instance.update();
	}

	/**
	 * Rebuilds every slot's animation and repositions its overlay widgets; resize and
	 * startNewRound call it so the layout follows the window and formation changes.
	 */
	protected void updatePlayers() {
		Gdx.app.log(TAG,"updatePlayers");
		for (int i=0; i < playerAnims.length; i++) {
			updatePlayerAnims(i);
			updatePlayerOverlays(i);
		}
	}

	/**
	 * Moves living, non-stone players to the row given by isFront and drags their target button,
	 * damage text and status cloud along.
	 */
	public void swapPositions() {
		for (int i=0; i < 4;i++) {
			if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone()) {
				playerAnims[i].swapCurrPos(GamePreferences.instance.players[i].isFront());
				
				updatePlayerOverlays(i);
			}
		}
	}

	/**
	 * Recreates one slot's BattlePlayerAnims at its layout position, keeping the shadow state of
	 * the previous instance.
	 */
	private void updatePlayerAnims(int ind) {
		
		// Four 64-pixel rows, 256 in all, share the height left under the title and above the
		// enemy list; the remainder is split into five gaps, so a remainder of 120 gives 24-pixel
		// gaps and rows 88 pixels apart.
		float paddingY = (((Constants.SCREEN_HEIGHT - battleOverlay.enemiesListBg.getHeight()) - 30 - 256) / 5);
		// The sprite x is measured from the centre of the stage viewport so the party stays
		// right-aligned inside the SCREEN_WIDTH area when the window is wider.
		float startX = ((Constants.SCREEN_WIDTH + stage.getCamera().viewportWidth)/2) - 104 - 20 - 64;
		float startY = (( Constants.SCREEN_HEIGHT + stage.getCamera().viewportHeight)/2) - 30 - paddingY - 64;
		
		WeaponType weaponType = GamePreferences.instance.players[ind].getWeaponType();
    	// The animation set is chosen by class name and weapon type joined with an underscore.
    	String battleTypeName = GamePreferences.instance.players[ind].playerClass.getClassName() + "_" + weaponType.name();
    	Gdx.app.log(TAG,"battleTypeName="+battleTypeName);
		
    	boolean showShadow = false;
    	if (playerAnims[ind] != null) {
    		showShadow = playerAnims[ind].shadowIsVisible();
    		
    		try {
    			playerAnims[ind].dispose();
    		} catch (RuntimeException e) {
    			Gdx.app.log(TAG,"playerAnims["+ind+"] was already disposed");
    		}
    	}
    	
    	// Front-row players stand 32 pixels further left, toward the enemies.
    	if (GamePreferences.instance.players[ind].isFront()) {
    		startX -= 32;
    	}
		playerAnims[ind] = new BattlePlayerAnims(stage, BattleType.getBattleType(battleTypeName), startX, startY - (paddingY + 64)*ind);
		if (showShadow) {
			playerAnims[ind].showShadow();
		}
	}
	
	/**
	 * Places a slot's damage text, target button and status cloud in SCREEN coordinates, with the
	 * same row layout as updatePlayerAnims but without the viewport centring.
	 */
	private void updatePlayerOverlays(int ind) {
		float paddingY = (((Constants.SCREEN_HEIGHT - battleOverlay.enemiesListBg.getHeight()) - 30 - 256) / 5);
		float startX = Constants.SCREEN_WIDTH - 104 - 20 - 64;
		float startY = Constants.SCREEN_HEIGHT - 30 - paddingY - 64;
		
		if (GamePreferences.instance.players[ind].isFront()) {
    		startX -= 32;
    	}
		
		float buttonHeight = ((startY) - (paddingY + 64)*ind);
		
		// A throwaway four-digit label supplies the text height, so the damage text sits two label
		// heights below the sprite's top plus 4 pixels.
		Label tmpLabel = new Label("0000",skin, "battleMonoBlank");
		float labelHeight = tmpLabel.getHeight();
		battleTurnAction.playerText[ind].setPosition(startX - 6, buttonHeight + 64 - (labelHeight * 2) + 4);
		
		// The 60 by 60 button sits 2 pixels inside the 64-pixel sprite cell.
		playerSelectButtons[ind].setBounds(startX + 2, buttonHeight + 2, 60, 60);
		updateStatusCloud(ind);
	}
	
	/**
	 * Creates the slot's status cloud on first use and repositions it at the target button's
	 * top-right corner after that; the cloud is always removed first and re-added only if the
	 * player has something to show.
	 */
	private void updateStatusCloud(int ind) {
		if (statusClouds[ind] != null) {
			group.removeActor(statusClouds[ind]);
			statusClouds[ind].update(playerSelectButtons[ind].getX() + playerSelectButtons[ind].getWidth(), playerSelectButtons[ind].getY() + playerSelectButtons[ind].getHeight());
		} else {
			statusClouds[ind] = new StatusCloudAnimation(playerSelectButtons[ind].getX() + playerSelectButtons[ind].getWidth(), playerSelectButtons[ind].getY() + playerSelectButtons[ind].getHeight());
		}
		
		if (GamePreferences.instance.players[ind].isEaten()) {
			playerAnims[ind].setCurrAnimation(BattleAnimationEnum.swallowed);	
		} else {
			playerAnims[ind].setCurrAnimation(BattleAnimationEnum.all);	
		}
		
		// Stone outranks sleep and sleep outranks death here; only a living player who is neither
		// gets a cloud and a ready or standing frame.
		if (GamePreferences.instance.players[ind].isStone()) {
			playerAnims[ind].currFrame = BattleFrame.stone;
		} else if (GamePreferences.instance.players[ind].hasTempStatus(Status.sleep)) {
			playerAnims[ind].currFrame = BattleFrame.sleep;
		} else if (!GamePreferences.instance.players[ind].isAlive()) {
			playerAnims[ind].currFrame = BattleFrame.dead;
		} else {
			// One cloud is shown, picked in this order: any status, lowered stats, lowered
			// affinities, raised stats, raised affinities.
			if (GamePreferences.instance.players[ind].getStatuses().size() > 0) {
				statusClouds[ind].setAnimationType(StatusCloudType.general);
				this.group.addActor(statusClouds[ind]);
			} else if (GamePreferences.instance.players[ind].hasNegativeStats()) {
				statusClouds[ind].setAnimationType(StatusCloudType.stat_debuff);
				this.group.addActor(statusClouds[ind]);
			} else if (GamePreferences.instance.players[ind].hasNegativeAffinities()) {
				statusClouds[ind].setAnimationType(StatusCloudType.elem_debuff);
				this.group.addActor(statusClouds[ind]);
			} else if (GamePreferences.instance.players[ind].hasPositiveStats()) {
				statusClouds[ind].setAnimationType(StatusCloudType.stat_buff);
				this.group.addActor(statusClouds[ind]);
			} else if (GamePreferences.instance.players[ind].hasPositiveAffinities()) {
				statusClouds[ind].setAnimationType(StatusCloudType.elem_buff);
				this.group.addActor(statusClouds[ind]);
			}
			// A player who has already planned this round keeps the ready pose.
			if (playerAnims[ind].isReady) {
				playerAnims[ind].currFrame = BattleFrame.ready;
			} else {
				playerAnims[ind].currFrame = BattleFrame.stand;
			}
		}
	}

	/**
	 * Replaces the enemy actors with the ones named by the encounter, disposing the old enemies
	 * and removing their widgets first.
	 */
	private void updateEnemies(String[] encounterEnemies) {
		Gdx.app.log(TAG,"updateEnemies");
		
		// remove old actors from group
		if (enemies != null) {
			for (int i=0; i < enemies.length; i++) {
				group.removeActor(enemies[i].enemyImage);
				group.removeActor(enemies[i].shadowImage);
				enemies[i].dispose();
			}
		}
		
		if (enemyStatusIcons != null) {
			for (int i=0; i < enemyStatusIcons.length; i++) {
				if (enemyStatusIcons[i] != null) {
					group.removeActor(enemyStatusIcons[i]);
					enemyStatusIcons[i].clear();
				}
			}
		}
		
		if (enemyHps != null) {
			for (int i=0; i < enemyHps.length; i++) {
				if (enemyHps[i] != null) {
					group.removeActor(enemyHps[i]);
					enemyHps[i].clear();
				}
			}
		}
		
		enemies = new Enemy[encounterEnemies.length];
		enemyHps = new ProgressBar[encounterEnemies.length];
		enemyStatusIcons = new Table[encounterEnemies.length];
		for (int i=0; i < enemies.length; i++) {
			enemies[i] = EnemyEnum.getEnemyClass(encounterEnemies[i], i);

			if (enemies[i].isAlive()) {
				// progress bar for HP
				enemyHps[i] = new ProgressBar( 0, enemies[i].getHp(), 1, false, skin, "hp_small");
				enemyHps[i].setValue(enemies[i].getHp());
				
				// group to show status icons
				enemyStatusIcons[i] = ListUtils.createEnemyStatusTable(15, enemies[i], 5);
			}
			
		}
		
		// Old buttons are removed while enemyButtons still holds them, before the array is
		// replaced.
		hideEnemyButtons();
		enemyButtons = new DirectionButton[enemies.length];
		
		// Enemies form a 2 by 2 grid: indices 0 and 1 at x 16, 2 and 3 at x 114, even indices in
		// the upper row 4 pixels above enemyStartY and odd ones 94 pixels below it; with
		// enemyStartY 100, enemy 1 sits at (16, 6) and enemy 2 at (114, 104).
		float enemyStartY = (Constants.SCREEN_HEIGHT + battleOverlay.enemiesListBg.getHeight() - 30) / 2;
		float enemySize = 90;
		// A boss is drawn at 180 pixels and 90 pixels lower, filling the space of a whole column.
		if (isBoss) {
			enemyStartY -= 90;
			enemySize = 180;
		}
		
		for (int i=0; i < enemies.length; i++) {
			float x = 16;
			if (i >= 2) {
				x = 114;
			}
			float y = enemyStartY;
			if (i % 2 == 0) {
				y += 4;
			} else {
				y = y - 90 - 4;
			}
			enemies[i].shadowImage.setBounds(x,y,enemySize,enemySize);
			group.addActor(enemies[i].shadowImage);
			enemies[i].enemyImage.setBounds(x,y,enemySize,enemySize);
			group.addActor(enemies[i].enemyImage);
			
			// status icons
			enemyStatusIcons[i].setPosition(x, i%2==0 ? y + (enemySize) + 2 : y - enemyStatusIcons[i].getHeight() - 8 );
			group.addActor(enemyStatusIcons[i]);
			
			// HP bar
			int padding = 16;
			if (isBoss) {
				padding += 16;
			}
			enemyHps[i].setPosition(x+padding / 2, y - 2);
			enemyHps[i].setSize(enemySize - padding,3);
			group.addActor(enemyHps[i]);
			
			// select button
			enemyButtons[i] = new DirectionButton( skin, "selectButton" );
			enemyButtons[i].setBounds(x, y, enemySize - 3, enemySize - 3);
			final int index = i;
			// Same flow as the player target buttons, with the enemy index as target.
			enemyButtons[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					battleTurnAction.turnActions[currPlayer] = new BattleAction(currAction, currActionName, index, currPlayer);
					if (currAction == BattleActionChoice.item) {
						levelUI.inputManager.setCurrActor(battleOverlay.getItemButton());
					} else if (currAction == BattleActionChoice.ability) {
						levelUI.inputManager.setCurrActor(battleOverlay.getAbilityButton());
					} else {
						levelUI.inputManager.setCurrActor(battleOverlay.getAttackButton());
					}
					endUse();
				}
			});
			
			// add enemy stance animation
			enemies[i].addStanceAnimation();
		}
		
		battleOverlay.updateEnemiesList(enemies);
	}

	/**
	 * Reapplies each slot's battle type from its current class and weapon, matching the name
	 * format used in updatePlayerAnims.
	 */
	private void getPlayerAnims() {
		Gdx.app.log(TAG,"getPlayerAnims");
		for (int i=0; i < playerAnims.length; i++) {
			WeaponType weaponType = GamePreferences.instance.players[i].getWeaponType();
			BattleType battleType = BattleType.getBattleType(GamePreferences.instance.players[i].playerClass.getClassName() + "_" + weaponType.name());
			playerAnims[i].setBattleType(battleType);
		}
	}

	/**
	 * Syncs visuals with stats: defeated enemies are hidden and lose their icons, HP bar and
	 * button, living ones get their current HP on the bar, and every player slot refreshes its
	 * cloud, animation and stat panel.
	 */
	private void updateStats() {
		Gdx.app.log(TAG,"updateStats");
		// enemies
		for (int i=0; i < enemies.length; i++) {
			if (!enemies[i].isAlive()) {
				enemies[i].enemyImage.setVisible(false);
				enemies[i].shadowImage.setVisible(false);
				
				group.removeActor(enemyStatusIcons[i]);
				group.removeActor(enemyHps[i]);
				group.removeActor(enemyButtons[i]);
			} else {
				enemyHps[i].setValue(enemies[i].getCurrHp());
			}
		}

		// players
		for (int i=0; i< 4; i++) {
			updateStatusCloud(i);
			playerAnims[i].restart();
		}
		
		for (int i=0; i < playerBattleStatsUis.length; i++) {
			playerBattleStatsUis[i].updateStats(true);
		}
	}
	
	/**
	 * Rebuilds the status table of each living enemy so added or removed statuses show, using the
	 * grid layout at x 20 or 110 and a fixed 90-pixel row.
	 */
	private void updateEnemyStatusIcons() {
		float enemyStartY = (Constants.SCREEN_HEIGHT + battleOverlay.enemiesListBg.getHeight() - 30) / 2;
		
		for (int i=0; i < enemies.length; i++) {
			if (enemies[i].isAlive()) {
				float x = 20;
				if (i >= 2) {
					x += 90;
				}
				float y = enemyStartY;
				if (i % 2 != 0) {
					y -= 90;
				}
				
				group.removeActor(enemyStatusIcons[i]);
				enemyStatusIcons[i] = ListUtils.createEnemyStatusTable(15, enemies[i], 5);
				enemyStatusIcons[i].setPosition(x, i%2==0 ? y + (90) + 2 : y - enemyStatusIcons[i].getHeight() - 8 );
				group.addActor(enemyStatusIcons[i]);
			}
		}
		
		battleOverlay.updateEnemiesList(enemies);
	}
	
	/**
	 * Starts a planning phase: currPlayer goes back to 0, enemies prepare, and a new turnActions
	 * array drops the previous round's choices.
	 */
	private void showPlanningUi() {
		Gdx.app.log(TAG,"showPlanningUi");
		currPlayer = 0;
		isFighting = false;
		battleTurnAction.clearTargetAnimations();
		
		for (int i=0; i < enemies.length; i++) {
			enemies[i].prepare();
		}
		
		battleTurnAction.turnActions = new BattleAction[4];
		
		if (isAuto) {
			startAutoBattle();
		} else {
			battleOverlay.showButtons();
			addCursor();
			
			// If player 0 cannot act, planning skips straight to the next player who can.
			if (!GamePreferences.instance.players[currPlayer].isAliveAwakeSoft()) {
				finishPlanningTurn();
			}
			
			playerAnims[currPlayer].showShadow();
			playerBattleStatsUis[currPlayer].colorPlayerState(Constants.BATTLE_ORANGE);
			battleOverlay.updateTitle(Assets.instance.gameStrings.format("choose_action", GamePreferences.instance.players[currPlayer].getName()));
		}
	}

	/**
	 * Closes planning for currPlayer, shows the pose for its state, and moves to the next living,
	 * awake player, or starts the round after the last one.
	 */
	public void finishPlanningTurn() {
		Gdx.app.log(TAG,"finishPlanningTurn");
		playerAnims[currPlayer].hideShadow();
		playerBattleStatsUis[currPlayer].resetColorPlayerState();
		
		if (GamePreferences.instance.players[currPlayer].isAliveAwakeSoft()) {
			playerAnims[currPlayer].currFrame = BattleFrame.ready;
			playerAnims[currPlayer].isReady = true;
		} else if (!GamePreferences.instance.players[currPlayer].isAlive()) {
			playerAnims[currPlayer].currFrame = BattleFrame.dead;
		} else if (GamePreferences.instance.players[currPlayer].isStone()) {
			playerAnims[currPlayer].currFrame = BattleFrame.stone;
		} else if (GamePreferences.instance.players[currPlayer].hasTempStatus(Status.sleep)) {
			playerAnims[currPlayer].currFrame = BattleFrame.sleep;
		}
		
		currPlayer++;
		boolean next = false;
		// With players 1 and 2 asleep, finishing player 0 skips both and stops at 3; if nobody
		// after 0 can act, currPlayer reaches 4.
		while (!next && currPlayer < 4) {
			Gdx.app.log(TAG,"finishPlanningTurn checking player index "+currPlayer);
			if (GamePreferences.instance.players[currPlayer].isAliveAwakeSoft()) {
				next = true;
			} else {
				currPlayer++;
			}
		}
		
		if (currPlayer == 4) {
			Gdx.app.log(TAG,"finishPlanningTurn: currPlayer = 4");
			battleOverlay.hideButtons();

			// currAction is cleared so target buttons left from planning do not carry a stale
			// action into the round.
			currAction = null;
			currPlayer = 0;

			battleOverlay.updateTitle("");
			startRound();
		} else {
			playerAnims[currPlayer].showShadow();
			playerBattleStatsUis[currPlayer].colorPlayerState(Constants.BATTLE_ORANGE);
			battleOverlay.updateTitle(Assets.instance.gameStrings.format("choose_action", GamePreferences.instance.players[currPlayer].getName()));
		}
	}
	
	/**
	 * Safe before the first encounter, when updateEnemies calls it before any buttons exist.
	 */
	public void hideEnemyButtons() {
		if (enemyButtons == null) {
			return;
		}
		for (int i=0; i < enemyButtons.length; i++) {
			group.removeActor(enemyButtons[i]);
		}
	}

	/**
	 * Shows buttons only for living enemies not turned to stone, and puts input focus on the first
	 * of them.
	 */
	public void showEnemyButtons() {
		for (int i=0; i < enemyButtons.length; i++) {
			if (enemies[i].isAlive() && !enemies[i].hasStatus(Status.stone)) {
				group.addActor(enemyButtons[i]);
			}
		}
		
		for (int i=0; i < enemyButtons.length; i++) {
			if (enemies[i].isAlive() && !enemies[i].hasStatus(Status.stone)) {
				levelUI.inputManager.setCurrActor(enemyButtons[i]);
				levelUI.inputManager.addCursor(battleOverlay.overlayGroup);
				break;
			}	
		}
	}

	/**
	 * Links the enemy buttons for directional input across the 2 by 2 grid, skipping enemies that
	 * are dead or stone and falling back to the other member of a row or column, to the back
	 * button, or to null.
	 */
	public void setEnemyButtonDirections(DirectionTextButton backButton) {
		// The back button's left neighbour is the first targetable enemy in the order 2, 3, 0, 1,
		// so the right column is tried first.
		int[] priority = {2,3,0,1};
		for (int i=0; i < priority.length; i++) {
			if (priority[i] < enemyButtons.length && (enemies[priority[i]].isAlive() && !enemies[priority[i]].hasStatus(Status.stone))) {
				backButton.setLeft(enemyButtons[priority[i]]);
				break;
			}
		}

		if (enemyButtons.length > 0) {
			// If enemy 2 is dead but 3 is alive, moving right from enemy 0 reaches enemy 3; if
			// both are out, it reaches the back button.
			if (enemyButtons.length > 2 && (enemies[2].isAlive() && !enemies[2].hasStatus(Status.stone))) {
				enemyButtons[0].setRight(enemyButtons[2]);
			} else if (enemyButtons.length > 3 && (enemies[3].isAlive() && !enemies[3].hasStatus(Status.stone))) {
				enemyButtons[0].setRight(enemyButtons[3]);
			} else {
				enemyButtons[0].setRight(backButton);
			}
			
			if (enemyButtons.length > 1 && (enemies[1].isAlive() && !enemies[1].hasStatus(Status.stone))) {
				enemyButtons[0].setDown(enemyButtons[1]);
			} else if (enemyButtons.length > 3 && (enemies[3].isAlive() && !enemies[3].hasStatus(Status.stone))) {
				enemyButtons[0].setDown(enemyButtons[3]);
			} else {
				enemyButtons[0].setDown(null);
			}
			enemyButtons[0].setBack(backButton);
		}
		
		if (enemyButtons.length > 1) {
			if (enemyButtons.length > 3 && (enemies[3].isAlive() && !enemies[3].hasStatus(Status.stone))) {
				enemyButtons[1].setRight(enemyButtons[3]);
			} else if (enemyButtons.length > 2 && (enemies[2].isAlive() && !enemies[2].hasStatus(Status.stone))) {
				enemyButtons[1].setRight(enemyButtons[2]);
			} else {
				enemyButtons[1].setRight(backButton);
			}
			
			if (enemies[0].isAlive() && !enemies[0].hasStatus(Status.stone)) {
				enemyButtons[1].setUp(enemyButtons[0]);
			} else if (enemyButtons.length > 2 && (enemies[2].isAlive() && !enemies[2].hasStatus(Status.stone))) {
				enemyButtons[1].setUp(enemyButtons[2]);
			} else {
				enemyButtons[1].setUp(null);
			}
			
			enemyButtons[1].setBack(backButton);
		}
		
		if (enemyButtons.length > 2) {
			if (enemies[0].isAlive() && !enemies[0].hasStatus(Status.stone)) {
				enemyButtons[2].setLeft(enemyButtons[0]);
			} else if (enemyButtons.length > 1 && (enemies[1].isAlive() && !enemies[1].hasStatus(Status.stone))) {
				enemyButtons[2].setLeft(enemyButtons[1]);
			} else {
				enemyButtons[2].setLeft(null);
			}
			
			if (enemyButtons.length > 3 && (enemies[3].isAlive() && !enemies[3].hasStatus(Status.stone))) {
				enemyButtons[2].setDown(enemyButtons[3]);
			} else if (enemyButtons.length > 1 && (enemies[1].isAlive() && !enemies[1].hasStatus(Status.stone))) {
				enemyButtons[2].setDown(enemyButtons[1]);
			} else {
				enemyButtons[2].setDown(null);
			}
			enemyButtons[2].setBack(backButton);
		}
		
		if (enemyButtons.length > 3) {
			if (enemies[1].isAlive() && !enemies[1].hasStatus(Status.stone)) {
				enemyButtons[3].setLeft(enemyButtons[1]);
			} else if (enemies[0].isAlive() && !enemies[0].hasStatus(Status.stone)) {
				enemyButtons[3].setLeft(enemyButtons[0]);
			} else {
				enemyButtons[3].setLeft(null);
			}
			
			if (enemies[2].isAlive() && !enemies[2].hasStatus(Status.stone)) {
				enemyButtons[3].setUp(enemyButtons[2]);
			} else if (enemies[0].isAlive() && !enemies[0].hasStatus(Status.stone)) {
				enemyButtons[3].setUp(enemyButtons[0]);
			} else {
				enemyButtons[3].setUp(null);
			}
			
			enemyButtons[3].setBack(backButton);
		}
	}

	/**
	 * Links the shown player buttons, which are the ones with a parent after showPlayerButtons, in
	 * a vertical column; each button's right and back go to the back button.
	 */
	public void setPlayerButtonDirections(DirectionTextButton backButton) {
		for (int i=0; i < playerSelectButtons.length; i++) {
			playerSelectButtons[i].setRight(backButton);
			playerSelectButtons[i].setBack(backButton);
		}

		boolean found = false;
		// Focus goes to the first shown button, or to the back button when no player can be
		// targeted.
		for (int i=0; !found && i < playerSelectButtons.length; i++) {
			if (playerSelectButtons[i].hasParent()) {
				backButton.setLeft(playerSelectButtons[i]);
				levelUI.inputManager.setCurrActor(playerSelectButtons[i]);
				levelUI.inputManager.addCursor(battleOverlay.overlayGroup);
				found = true;
			}
		}
		if (!found) {
			backButton.setLeft(null);
			levelUI.inputManager.setCurrActor(backButton);
			levelUI.inputManager.addCursor(battleOverlay.overlayGroup);
		}

		// Up and down skip hidden buttons: if only 0 and 3 are shown, down from 0 reaches 3 and up
		// from 3 reaches 0.
		if (playerSelectButtons.length > 0) {
			if (playerSelectButtons.length > 1 && playerSelectButtons[1].hasParent()) {
				playerSelectButtons[0].setDown(playerSelectButtons[1]);
			} else if (playerSelectButtons.length > 2 && playerSelectButtons[2].hasParent()) {
				playerSelectButtons[0].setDown(playerSelectButtons[2]);
			} else if (playerSelectButtons.length > 3 && playerSelectButtons[3].hasParent()) { 
				playerSelectButtons[0].setDown(playerSelectButtons[3]);
			} else {
				playerSelectButtons[0].setDown(null);
			}
		}

		if (playerSelectButtons.length > 1) {
			if (playerSelectButtons.length > 2 && playerSelectButtons[2].hasParent()) {
				playerSelectButtons[1].setDown(playerSelectButtons[2]);
			} else if (playerSelectButtons.length > 3 && playerSelectButtons[3].hasParent()) { 
				playerSelectButtons[1].setDown(playerSelectButtons[3]);
			} else {
				playerSelectButtons[1].setDown(null);
			}
			
			if (playerSelectButtons[0].hasParent()) {
				playerSelectButtons[1].setUp(playerSelectButtons[0]);
			} else {
				playerSelectButtons[1].setUp(null);
			}
		}

		if (playerSelectButtons.length > 2) {
			if (playerSelectButtons.length > 3 && playerSelectButtons[3].hasParent()) { 
				playerSelectButtons[2].setDown(playerSelectButtons[3]);
			} else {
				playerSelectButtons[2].setDown(null);
			}
			
			if (playerSelectButtons[1].hasParent()) {
				playerSelectButtons[2].setUp(playerSelectButtons[1]);
			} else if (playerSelectButtons[0].hasParent()) {
				playerSelectButtons[2].setUp(playerSelectButtons[0]);
			} else {
				playerSelectButtons[2].setUp(null);
			}
		}

		if (playerSelectButtons.length > 3) {
			if (playerSelectButtons[2].hasParent()) {
				playerSelectButtons[3].setUp(playerSelectButtons[2]);
			} else if (playerSelectButtons[1].hasParent()) {
				playerSelectButtons[3].setUp(playerSelectButtons[1]);
			} else if (playerSelectButtons[0].hasParent()) {
				playerSelectButtons[3].setUp(playerSelectButtons[0]);
			} else {
				playerSelectButtons[3].setUp(null);
			}
		}
	}

	public void hidePlayerButtons() {
		for (int i=0; i < playerSelectButtons.length; i++) {
			group.removeActor(playerSelectButtons[i]);
		}
	}

	/**
	 * Shows the buttons of players the current action can target, decided by case-insensitive
	 * matches of currActionName with localized item and ability names; eaten players are never
	 * shown.
	 */
	public void showPlayerButtons() {
		for (int i=0; i < playerSelectButtons.length; i++) {
			if (!GamePreferences.instance.players[i].isEaten()) {
				// Revive items and abilities target only fallen players.
				if (currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_herb")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("resurrect"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("revive_1")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("revive_2"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("revive_3")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("revive_all"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("smelling_salts")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_seed"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_flower"))) {
					if (!GamePreferences.instance.players[i].isAlive()) {
						group.addActor(playerSelectButtons[i]);
					}
				} else if (currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("panacea")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("soften"))) {
					if (GamePreferences.instance.players[i].isStone()) {
						group.addActor(playerSelectButtons[i]);
					}
				} else if (currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("remedy"))) {
					if (GamePreferences.instance.players[i].isStone() || GamePreferences.instance.players[i].isAlive()) {
						group.addActor(playerSelectButtons[i]);
					}
				} else if (currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("awaken"))) {
					if (GamePreferences.instance.players[i].hasTempStatus(Status.sleep)) {
						group.addActor(playerSelectButtons[i]);
					}
				} else if (currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("restore")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("restore_2"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("restore_3")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("restore_all"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("restore_all_2")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("potion"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("potion_spray")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("stinky_fish"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("regenerate")) || currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion_spray"))
						|| currActionName.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion_spray"))) {
					if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].hasTempStatus(Status.curse) && !GamePreferences.instance.players[i].isEaten()) {
						group.addActor(playerSelectButtons[i]);
					}
				} else if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isEaten()) {
					group.addActor(playerSelectButtons[i]);
				}
			}
		}
	}
	
	/**
	 * ENEMY and PLAYER targets show buttons and wait for a click; SELF and the group targets
	 * record the action at once and end this player's planning.
	 */
	public void setTarget(TargetType targetType) {
		Gdx.app.log(TAG,"setTarget");
		if (targetType == TargetType.ENEMY) {
			battleOverlay.updateTitle(Assets.instance.gameStrings.format("enemy_choose", currActionName));
			showEnemyButtons();
			
			battleOverlay.overlayGroup.addActor(battleOverlay.listBackButton);
			setEnemyButtonDirections(battleOverlay.listBackButton);
		} else if (targetType == TargetType.PLAYER) {
			battleOverlay.updateTitle(Assets.instance.gameStrings.format("player_choose", currActionName));
			showPlayerButtons();
			
			battleOverlay.overlayGroup.addActor(battleOverlay.listBackButton);
			setPlayerButtonDirections(battleOverlay.listBackButton);
		} else if (targetType == TargetType.SELF) {
			battleTurnAction.turnActions[currPlayer] = new BattleAction(currAction, currActionName, currPlayer, currPlayer);
			levelUI.inputManager.setCurrActor(battleOverlay.getAttackButton());
			levelUI.inputManager.addCursor(battleOverlay.overlayGroup);
			
			endUse();
		} else if (targetType == TargetType.ALL_ENEMIES) {
			// The array size comes from getAliveEnemies, which uses the same alive and not-stone
			// test as the loop, so every slot is filled.
			int[] targets = new int[getAliveEnemies()];
			int index = 0;
			for (int i=0; i < enemies.length; i++) {
				if (enemies[i].isAlive() && !enemies[i].isStone()) {
					targets[index] = i;
					index++;
				}
			}
			
			battleTurnAction.turnActions[currPlayer] = new BattleAction(currAction, currActionName, targets, currPlayer);
			levelUI.inputManager.setCurrActor(battleOverlay.getAttackButton());
			levelUI.inputManager.addCursor(battleOverlay.overlayGroup);
			
			endUse();
		} else if (targetType == TargetType.ALL_PLAYERS) {
			// Same pairing as above: getAlivePlayers counts exactly the players this loop adds.
			int[] targets = new int[getAlivePlayers()];
			int index = 0;
			for (int i=0; i < GamePreferences.instance.players.length; i++) {
				if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].isEaten()) {
					targets[index] = i;
					index++;
				}
				
			}
			
			battleTurnAction.turnActions[currPlayer] = new BattleAction(currAction, currActionName, targets, currPlayer);
			levelUI.inputManager.setCurrActor(battleOverlay.getAttackButton());
			levelUI.inputManager.addCursor(battleOverlay.overlayGroup);
			
			endUse();
		}
	}

	/**
	 * Ends target selection: hides all target buttons, rebuilds the overlay buttons, clears the
	 * list selection and moves planning on.
	 */
	public void endUse() {
		Gdx.app.log(TAG,"endUse");
		
		// hide target buttons
		hideEnemyButtons();
		hidePlayerButtons();
		
		// show other buttons
		battleOverlay.hideButtons();
		battleOverlay.showButtons();
		
		ListUtils.selected = -1;
		
		finishPlanningTurn();
	}
	
	/**
	 * Starts the fighting phase; input focus is dropped unless it is on the auto button, so auto
	 * can still be switched off mid-round.
	 */
	private void startRound() {
		// clear current actor unless it is the auto button
		if (levelUI.inputManager.getCurrActor() != autoButton) {
			levelUI.inputManager.setCurrActor(null);
		}
		
		setTurnList();
		
		Gdx.app.log(TAG,"startRound");
		currTurnIndex = 0;
		isFighting = true;
		nextTurn();
	}

	/**
	 * Runs the next step of the round, checking in this order: party defeated, enemies defeated,
	 * flee, round over; if both sides fall together the lose path wins.
	 */
	public void nextTurn() {
		Gdx.app.log(TAG,"nextTurn: curr="+currTurnIndex+"; orderLength="+turnOrder.length);
		
		if (getAlivePlayers() == 0) {
			Gdx.app.log(TAG,"Players Dead");
			goToLoseScreen();
			return;
		}
		if (getAliveEnemies() == 0) {
			Gdx.app.log(TAG,"Enemies Dead");
			goToWinScreen();
			return;
		}
		if (successfulFlee) {
			Gdx.app.log(TAG,"Successful Flee");
			successfulFlee = false;
			endBattle();
			return;
		}
		if (currTurnIndex == turnOrder.length) {
			Gdx.app.log(TAG,"Round Over");
			finishRound();
			return;
		}
		// Any exception from a turn ends the battle through exceptionBattleEnder.
		try {
			performNextTurn();
		} catch (Exception e) {
			exceptionBattleEnder(e);
		}	
	}
	
	/**
	 * Ends a battle after an exception: shows a message, removes the auto button and enemy actors,
	 * and calls endBattle two seconds later on the libGDX Timer.
	 */
	private void exceptionBattleEnder(Exception e) {
		Gdx.app.debug(TAG,"Battle Exception occurred: "+e.getMessage()+ " :: stacktrace: " + Arrays.toString(e.getStackTrace()));
		
		battleOverlay.updateTitle(Assets.instance.gameStrings.get("battle_enemies_confused"));
		
		this.group.removeActor(autoButton);
		isAuto = false;
		
		if (enemies != null) {
			for (int i=0; i < enemies.length; i++) {
				this.group.removeActor(enemies[i].enemyImage);
				this.group.removeActor(enemies[i].shadowImage);
			}
		}
		if (enemyStatusIcons != null) {
			for (int i=0; i < enemyStatusIcons.length; i++) {
				this.group.removeActor(enemyStatusIcons[i]);
			}
		}
		if (enemyHps != null) {
			for (int i=0; i < enemyHps.length; i++) {
				this.group.removeActor(enemyHps[i]);
			}
		}
		
		Timer.schedule(new Task() {
			@Override
			public void run() {
				stage.cancelTouchFocus();
				endActionTimer.stop();
				endActionTimer.clear();
				
				endBattle();
			}
		}, 2f);
	}

	/**
	 * Applies end-of-round effects to players and then enemies; if any applied, the result is
	 * shown for battleSpeed plus half a second before the win, lose or next-round check.
	 */
	private void finishRound() {
		boolean somethingHappen = checkPlayerFinalEffects(false);
		somethingHappen = checkEnemyFinalEffects(somethingHappen);
		if (somethingHappen) {
			// A defeated boss gets its death animation, which then continues the turn flow through
			// nextTurn.
			if (isBoss && !enemies[0].isAlive()) {
				Timer.schedule(new Task() {
					@Override
					public void run() {
						bossKillAnimation(enemies[0]);
					}
				}, OptionsPreferences.instance.battleSpeed + 0.5f);
			} else {
				Timer.schedule(new Task() {
					@Override
					public void run() {
						endActionTimer.stop();
						endActionTimer.clear();
						updateStats();
						updateEnemyStatusIcons();
						
						if (getAlivePlayers() == 0) {
							Gdx.app.log(TAG,"Players Dead");
							goToLoseScreen();
						} else if (getAliveEnemies() == 0) {
							Gdx.app.log(TAG,"Enemies Dead");
							goToWinScreen();
						} else {
							startNewRound();
						}
					}
				}, OptionsPreferences.instance.battleSpeed + 0.5f);
			}
		} else {
			startNewRound();
		}
	}
	
	/**
	 * Deals poison and burn damage to each living, non-stone enemy and reports whether any effect
	 * applied; somethingHappen is passed in so the player result carries through.
	 */
	private boolean checkEnemyFinalEffects(boolean somethingHappen) {
		for (int i=0; i < enemies.length; i++) {
			int full = 1;
			if (isBoss) {
				// as boss, take 25% of normal damage
				full = 4;
			}

			Enemy enemy = enemies[i];
			if (enemy.isAlive() && !enemy.isStone()) {
				int hpDamage = 0;
				if (enemy.hasStatus(Status.poison)) {
					// Each status deals the larger of 7% of getHp and 4 per encounter level; at HP
					// 500 and level 10 that is max(35, 40) = 40, or 10 for a boss.
					hpDamage += Math.round(Math.max(enemy.getHp() * 0.07f, enemy.getEncounterLevel() * 4)) / full;
					somethingHappen = true;
				}
				if (enemy.hasStatus(Status.burn)) {
					hpDamage += Math.round(Math.max(enemy.getHp() * 0.07f, enemy.getEncounterLevel() * 4)) / full;
					somethingHappen = true;
				}

				// This enemy kind heals 2000 per round, written as negative damage; with poison at
				// 40 the net result is a 1960 heal.
				if (enemy.getEnemyEnum() == EnemyEnum.vespa) {
					hpDamage -= 2000;
					somethingHappen = true;
				}

				if (hpDamage != 0) {
					// A negative total is flipped and applied as healing with green text; a
					// positive total is damage with red text.
					if (hpDamage < 0) {
						hpDamage *= -1;
						enemy.increaseHp(hpDamage);
						battleTurnAction.enemyText[i].setColor(Constants.BATTLE_GREEN);
					} else {
						enemy.decreaseHp(hpDamage);
						battleTurnAction.enemyText[i].setColor(Constants.BATTLE_RED);
					}
					Gdx.app.log(TAG,"set enemyText for index "+i);
					battleTurnAction.enemyText[i].setText(""+hpDamage);
					battleTurnAction.enemyTextAction(i, .1f);
				} 
			}
		}
		return somethingHappen;
	}

	/**
	 * Applies each player's end-of-round burn, poison, HP regeneration and AP regeneration, and
	 * returns whether any effect applied.
	 */
	private boolean checkPlayerFinalEffects(boolean somethingHappen) {
		for (int i=0; i< 4; i++) {
			int hpDamage = 0;
			int apDamage = 0;
			Player player = GamePreferences.instance.players[i];
			// Eaten or stone players get none of the damage or regeneration effects.
			if (!player.isEaten() && !player.isStone()) {
				if (player.hasTempStatus(Status.burn)) {
					// Burn deals max(10% of max HP, 2 per level); at 200 max HP and level 5 that
					// is max(20, 10) = 20.
					hpDamage += Math.round(Math.max(player.getMaxHp() * 0.1f, player.getLevel() * 2));
					somethingHappen = true;
				}
				if (player.hasTempStatus(Status.poison)) {
					hpDamage += Math.round(Math.max(player.getMaxHp() * 0.1f, player.getLevel() * 1.5f));
					somethingHappen = true;
				}
				if (player.hasRegen()) {
					// Regeneration subtracts max(8% of max HP, 2 per level) from the damage; with
					// burn above, 20 - 16 leaves 4 damage.
					hpDamage -= Math.round(Math.max(player.getMaxHp() * .08f, player.getLevel() * 2));
					somethingHappen = true;
				}
				if (player.hasApRegen()) {
					apDamage += Math.round(Math.max(player.getMaxAp() * .08f, player.getLevel() * 2));
					somethingHappen = true;
				}
			}
			
			// A player about to be spat out has the damage set to current HP minus 1, replacing
			// any other change this round.
			if (player.willBeSpitOut()) {
				hpDamage = player.getHp() - 1;
				battleOverlay.updateTitle(Assets.instance.gameStrings.format("battle_regurgitated", player.getName()));
				somethingHappen = true;
			}
			
			player.setEvade(false);
			
			battleTurnAction.playerText[i].setText("");
			// One change is applied and shown per player, checking AP gain first, then damage,
			// then healing; players with none skip the text animation.
			if (apDamage > 0) {
				GamePreferences.instance.players[i].increaseAp(apDamage);
				Gdx.app.log(TAG,"set playerText for index "+i);
				battleTurnAction.playerText[i].setText("" + apDamage);
				battleTurnAction.playerText[i].setColor(Constants.BATTLE_BLUE);
			} else if (hpDamage > 0) {
				GamePreferences.instance.players[i].decreaseHp(hpDamage);
				Gdx.app.log(TAG,"set playerText for index "+i);
				battleTurnAction.playerText[i].setText("" + hpDamage);
				battleTurnAction.playerText[i].setColor(Constants.BATTLE_RED);
			} else if (hpDamage < 0) {
				hpDamage *= -1;
				GamePreferences.instance.players[i].increaseHp(hpDamage);
				Gdx.app.log(TAG,"set playerText for index "+i);
				battleTurnAction.playerText[i].setText("" + hpDamage);
				battleTurnAction.playerText[i].setColor(Constants.BATTLE_GREEN);
			} else {
				continue;
			}
			
			battleTurnAction.playerTextAction(i, .1f);
			
			if (!GamePreferences.instance.players[i].isAlive()) {
				playerAnims[i].currFrame = BattleFrame.dead;
			}
		}
		return somethingHappen;
	}

	/**
	 * Starts the next round: rebuilds player visuals, clears labels, advances turn-based effects
	 * on every player and living enemy, then opens planning.
	 */
	private void startNewRound() {
		updatePlayers();
		
		battleTurnAction.resetLabels();

		// reset effects based on turn
		for (int i=0; i< playerAnims.length; i++) {
			GamePreferences.instance.players[i].nextTurn();
			playerBattleStatsUis[i].updateStats(true);
			updateStatusCloud(i);
		}
		for (int i=0; i < enemies.length; i++) {
			if (enemies[i].isAlive()) {
				enemies[i].nextTurn();
			}
			updateEnemyStatusIcons();
		}
		
		showPlanningUi();
	}

	/**
	 * Clears last turn's numbers and plays the turn at currTurnIndex, decoding values below 4 as
	 * player slots and the rest as enemy index plus 4.
	 */
	private void performNextTurn() {
		Gdx.app.log(TAG,"index::: "+currTurnIndex+"="+turnOrder[currTurnIndex]);
		
		for (int i=0; i < battleTurnAction.enemyText.length; i++) {
			battleTurnAction.enemyText[i].setText("");
		}
		for (int i=0; i < battleTurnAction.playerText.length; i++) {
			battleTurnAction.playerText[i].setText("");
		}
		
		int whatTurn = turnOrder[currTurnIndex];
		if (whatTurn < 4) {
			int player = whatTurn;
			playerNextTurn(player);
		} else {
			int enemy = whatTurn - 4;
			enemyNextTurn(enemy);
		}
	}

	/**
	 * Enemies that are defeated, stone or asleep lose their turn; they can enter these states
	 * after the turn list was built.
	 */
	private void enemyNextTurn(int enemy) {
		currEnemy = enemy;

		// dont go if dead, stone or asleep
		if (!enemies[currEnemy].isAlive() || enemies[currEnemy].hasStatus(Status.stone) || enemies[currEnemy].hasStatus(Status.sleep)) {
			updateStats();
			updateEnemyStatusIcons();
			Gdx.app.log(TAG,"Ending Enemy Dead/Stone/Sleep");
			currTurnIndex++;
			nextTurn();
			return;
		}

		battleTurnAction.enemyAction();
	}

	/**
	 * Plays a player's planned action; a player who can no longer act loses the turn and the round
	 * moves on straight away.
	 */
	private void playerNextTurn(int player) {
		currPlayer = player;

		Gdx.app.log(TAG,"Player "+currPlayer+" Action");
		// dont go if dead
		if (!GamePreferences.instance.players[currPlayer].isAliveAwakeSoft()) {
			updateStats();
			updateEnemyStatusIcons();
			Gdx.app.log(TAG,"Ending Dead Action");
			currTurnIndex++;
			nextTurn();
			return;
		}

		BattleActionChoice action = battleTurnAction.turnActions[currPlayer].getActionChoice();
		if (action == BattleActionChoice.attack) {
			battleTurnAction.playerAttackEnemy();
		} else if (action == BattleActionChoice.flee) {
			tryToRun();
		} else if (action == BattleActionChoice.guard) {
			battleOverlay.updateTitle(Assets.instance.gameStrings.format("battle_player_defends", GamePreferences.instance.players[currPlayer].getName()));
			// Guard applies defend to the action's source and ends the turn with the usual delay.
			GamePreferences.instance.players[battleTurnAction.turnActions[currPlayer].getSource()].defend();
			playerAnims[currPlayer].currFrame = BattleFrame.stand;
			playerAnims[currPlayer].isReady = false;
			Gdx.app.log(TAG,"finishCurrentTurn5");
			finishCurrentTurn(true);
		} else if (action == BattleActionChoice.item) {
			battleTurnAction.performItem();
		} else if (action == BattleActionChoice.ability) {
			battleTurnAction.performAbility();
		} else {
			// An unknown action reaches nextTurn's catch and ends the battle.
			throw new EnumConstantNotPresentException(BattleActionChoice.class, action +" not recognized...");
		}
	}

	/**
	 * Closes a turn: clears effect animations and scanning, refreshes clouds and animations, then
	 * advances currTurnIndex and calls nextTurn, after battleSpeed seconds when useDelay is true.
	 */
	public void finishCurrentTurn(final boolean useDelay) {
		Gdx.app.log(TAG,"finishCurrentTurn");
		battleTurnAction.clearTargetAnimations();
		Gdx.app.debug(TAG,"finishCurrentTurn_isScanning=false");
		battleTurnAction.isScanning = false;
		for(int i=0; i<4; i++){
			updateStatusCloud(i);
			playerAnims[i].restart();
		}
		// If the boss has fallen, bossKillAnimation takes over and advances the index itself when
		// it finishes.
		if (isBoss && !enemies[0].isAlive()) {
			Timer.schedule(new Task() {
                @Override
                public void run() {
                	bossKillAnimation(enemies[0]);
                }
            }, OptionsPreferences.instance.battleSpeed);
		} else {
			updateStats();

			Gdx.app.log(TAG,"Ending Turn");
			currTurnIndex++;
			if (useDelay) {
				Timer.schedule(new Task() {
					@Override
					public void run() {
						stage.cancelTouchFocus();
						endActionTimer.stop();
						endActionTimer.clear();
						updateEnemyStatusIcons();
						nextTurn();
					}
				}, OptionsPreferences.instance.battleSpeed);
			} else {
				stage.cancelTouchFocus();
				updateEnemyStatusIcons();
				nextTurn();
			}
		}
	}

	/**
	 * Plays the boss death: the sprite and shadow shake 2 pixels sideways every 0.16 s and bob 1
	 * pixel every 0.1 s, then fade out over 2 s after a 3 s delay.
	 */
	private void bossKillAnimation(Enemy enemy) {
		battleOverlay.updateTitle("");
		this.group.removeActor(autoButton);
		isAuto = false;
		
		enemy.enemyImage.clearActions();
		enemy.shadowImage.clearActions();

		DelayAction fadeImage = Actions.delay(3, Actions.fadeOut(2));
		RepeatAction shakeXImage = Actions.forever(Actions.sequence(Actions.moveBy(2,0,.08f), Actions.moveBy(-2,0,.08f)));
		RepeatAction bounceYimage = Actions.forever(Actions.sequence(Actions.moveBy(0,1,.05f), Actions.moveBy(0,-1,.05f)));

		DelayAction fadeShadow = Actions.delay(3,Actions.fadeOut(2));
		RepeatAction shakeXShadow = Actions.forever(Actions.sequence(Actions.moveBy(2,0,.08f), Actions.moveBy(-2,0,.08f)));
		RepeatAction bounceYshadow = Actions.forever(Actions.sequence(Actions.moveBy(0,1,.05f), Actions.moveBy(0,-1,.05f)));

		enemy.enemyImage.addAction(fadeImage);
		enemy.enemyImage.addAction(shakeXImage);
		enemy.enemyImage.addAction(bounceYimage);

		enemy.shadowImage.addAction(fadeShadow);
		enemy.shadowImage.addAction(shakeXShadow);
		enemy.shadowImage.addAction(bounceYshadow);

		// The 5 s delay matches the end of the fade, after which the turn flow continues.
		Timer.schedule(new Task() {
			@Override
			public void run() {
				updateStats();
				updateEnemyStatusIcons();
				
				currTurnIndex++;
				stage.cancelTouchFocus();
				endActionTimer.stop();
				endActionTimer.clear();
				nextTurn();
			}
		}, 5f);
	}

	/**
	 * Boss and party battles cannot be fled; otherwise escape uses average agility of the enemies
	 * that can act against that of the players who can.
	 */
	private void tryToRun() {
		Gdx.app.log(TAG,"tryToRun");
		if (isBoss || isPlayerBattle) {
			battleOverlay.updateTitle(Assets.instance.gameStrings.format("cannot_run", GamePreferences.instance.players[currPlayer].getName()));
			playerAnims[currPlayer].stopFleeing();
			playerAnims[currPlayer].currFrame = BattleFrame.stand;
			playerAnims[currPlayer].isReady = false;
			finishCurrentTurn(true);
			return;
		} else {
			float averageEnemyAgi = 0;
			float numEnemies = 0;
			for (int i=0; i < enemies.length; i++) {
				if (enemies[i].isAlive() && !enemies[i].hasStatus(Status.stone) && !enemies[i].hasStatus(Status.sleep)) {
					averageEnemyAgi += enemies[i].getCurrAgi();
					numEnemies++;
				}
			}
			if (numEnemies > 0) {
				averageEnemyAgi /= numEnemies;
			}
			// The enemy average is at least 1, so the division stays defined when no enemy can
			// act.
			if (averageEnemyAgi < 1) {
				averageEnemyAgi = 1;
			}

			float averagePlayerAgi = 0;
			float numPlayers = 0;
			for (int i=0; i < GamePreferences.instance.players.length; i++) {
				if (GamePreferences.instance.players[i].isAliveAwakeSoft()) {
					averagePlayerAgi += GamePreferences.instance.players[i].getBattleAgility();
					numPlayers++;
				}
			}

			averagePlayerAgi /= numPlayers;
			
			// 20% base + player/enemy * 0.125 (1/8)
			float runVal = 0.2f + ((averagePlayerAgi / averageEnemyAgi) / 8);
			float random = this.random.nextFloat();
			if (random < runVal) {
				flee();
			} else {
				battleOverlay.updateTitle(Assets.instance.gameStrings.format("battle_flee_fail", GamePreferences.instance.players[currPlayer].getName()));
				playerAnims[currPlayer].stopFleeing();
				playerAnims[currPlayer].setCurrAnimation(BattleAnimationEnum.all);
				playerAnims[currPlayer].currFrame = BattleFrame.stand;
				playerAnims[currPlayer].isReady = false;
				finishCurrentTurn(true);
			}
		}
	}

	/**
	 * Marks the flee as successful and plays the running animation; one second later the turn
	 * closes and nextTurn ends the battle.
	 */
	public void flee() {
		Gdx.app.log(TAG,"flee");
		battleOverlay.updateTitle(Assets.instance.gameStrings.get("battle_flee"));
		successfulFlee = true;
		for(int i=0; i<playerAnims.length; i++){
			if(GamePreferences.instance.players[i].isAliveAwakeSoft()){
				playerAnims[i].setCurrAnimation(BattleAnimationEnum.flee);
				playerAnims[i].flee();
			}	
		}
		
		// finish the turn after a short delay
		Action delayedAction = new Action() {
			@Override
			public boolean act(float delta) {
				finishCurrentTurn(true);
				return true;
			}
		};
		stage.addAction(Actions.delay(1f, delayedAction));
		
		MusicManager.instance.playSound(SoundFileEnum.flee);
	}

	void setEnemyScanGroup(int index) {
		battleOverlay.initEnemyScanGroup(enemies[index]);
	}

	/**
	 * Builds turnOrder for the round from each player who can act and each enemy that is alive,
	 * not stone and awake, giving each a speed value.
	 */
	private void setTurnList() {
		Gdx.app.log(TAG,"setTurnList");
		int size = getAliveAwakeEnemies()+getAliveAwakePlayers();
		turnOrder = new int[size];
		int[] values = new int[size];

		int turnIndex = 0;
		for (int i=0; i < GamePreferences.instance.players.length; i++) {
			if (GamePreferences.instance.players[i].isAliveAwakeSoft()) {
				turnOrder[turnIndex] = i;

				values[turnIndex] = GamePreferences.instance.players[i].getBattleAgility();

				// Planned actions scale the player's agility: flee by 1.4, item by 1.2, guard by
				// 2, abilities by their own modifier; the int result is truncated, so 33 with an
				// item gives 39.
				if (battleTurnAction.turnActions[i].getActionChoice() == BattleActionChoice.flee) {
					values[turnIndex] *= 1.4f;
				} else if (battleTurnAction.turnActions[i].getActionChoice() == BattleActionChoice.item) {
					values[turnIndex] *= 1.2f;
				} else if (battleTurnAction.turnActions[i].getActionChoice() == BattleActionChoice.guard) {
					values[turnIndex] *= 2;
				} else if (battleTurnAction.turnActions[i].getActionChoice() == BattleActionChoice.ability) {
					String abilityName = battleTurnAction.turnActions[i].getActionName();
					values[turnIndex] *= Ability.getSpeedModifier(abilityName);
				}

				// A random shift in the range of plus or minus min(level, 5) is added; from level
				// 5 up that is -5 to 5.
				int levelFactor = Math.min(GamePreferences.instance.players[i].getLevel(), 5);
				values[turnIndex] += Math.round(2f * random.nextFloat() * levelFactor - levelFactor);

				turnIndex++;
			}
		}

		for (int i=0; i < enemies.length; i++) {
			if (enemies[i].isAlive() && !enemies[i].hasStatus(Status.stone) && !enemies[i].hasStatus(Status.sleep)) {
				turnOrder[turnIndex] = i + 4;
				values[turnIndex] = enemies[i].getCurrAgi();
				int levelFactor = Math.min(enemies[i].getEncounterLevel(), 5);
				values[turnIndex] += Math.round(2f * random.nextFloat() * levelFactor - levelFactor);

				turnIndex++;
			}
		}

		// order list
		boolean swapped = true;
		while (swapped) {
			swapped = false;
			for (int i=0; i < turnOrder.length - 1; i++) {
				if (values[i] < values[i+1]) {
					int temp = values[i];
					values[i] = values[i+1];
					values[i+1] = temp;

					temp = turnOrder[i];
					turnOrder[i] = turnOrder[i+1];
					turnOrder[i+1] = temp;

					swapped = true;
				}
			}
		}
	}

	/**
	 * Returns the first enemy from startIndex that is alive and not stone, wrapping past the end;
	 * with four enemies, starting at 2 while 2 and 3 are down returns 0.
	 */
	public int getNextAvailableEnemy(int startIndex) {
		Gdx.app.log(TAG,"getNextAvailableEnemy");
		int index = startIndex;
		boolean foundEnemy = false;
		while (!foundEnemy) {
			if (!enemies[index].isAlive() || enemies[index].hasStatus(Status.stone)) {
				index = (index + 1) % enemies.length;
			} else {
				foundEnemy = true;
			}
		}

		return index;
	}

	/**
	 *  General Helper methods
	 */
	public static int getAlivePlayers() {
		// Counts players still fighting: alive, not stone and not eaten; nextTurn ends in a loss
		// when it reaches 0.
		Gdx.app.log(TAG,"getAlivePlayers");
		int result = 0;
		for (int i=0; i < GamePreferences.instance.players.length; i++) {
			if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].isEaten()) {
				result++;
			}
		}
		return result;
	}
	
	public static int getAliveAwakePlayers() {
		// Counts players who can take a turn, using the same isAliveAwakeSoft test as planning and
		// setTurnList.
		Gdx.app.log(TAG,"getAlivePlayers");
		int result = 0;
		for (int i=0; i < GamePreferences.instance.players.length; i++) {
			if (GamePreferences.instance.players[i].isAliveAwakeSoft()) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Enemies turned to stone count as defeated for the win check.
	 */
	public int getAliveEnemies() {
		Gdx.app.log(TAG,"getAliveEnemies");
		int result = 0;
		for (int i=0; i < enemies.length; i++) {
			if (enemies[i].isAlive() && !enemies[i].isStone()) {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * Counts enemies that can act, excluding sleepers, to size the turn list.
	 */
	public int getAliveAwakeEnemies() {
		Gdx.app.log(TAG,"getAliveAwakeEnemies");
		int result = 0;
		for (int i=0; i < enemies.length; i++) {
			if (enemies[i].isAlive() && !enemies[i].isStone() && !enemies[i].hasStatus(Status.sleep)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Shows the game-over title and hands input to gameOverListener on the stage, with focus on
	 * the stage root and no cursor.
	 */
	private void goToLoseScreen() {
		MusicManager.instance.playBackgroundMusic(MusicFileEnum.gameover,false);
		
		battleOverlay.updateTitle(Assets.instance.gameStrings.get("battle_gameover"));
		this.group.removeActor(autoButton);
		isAuto = false;
		stage.addListener(gameOverListener);
		levelUI.inputManager.setCurrActor(stage.getRoot());
		levelUI.inputManager.removeCursor();
	}

	/**
	 * In the arena a loss ends the battle normally; elsewhere the game-over fade plays and, once
	 * it completes, automation is cleared and the title menu opens.
	 */
	public void gameOver() {
		stage.removeListener(gameOverListener);

		if (GamePreferences.instance.level == LevelEnum.arena_inside) {
			endBattle();
		} else {
			battleOverlay.overlayGroup.addActor(gameOverAction.fadeImage);
			// return to the title menu once the game over fade finishes
			Action returnAction = new Action() {
				@Override
				public boolean act(float delta) {
					MusicManager.instance.endBattleMusic();
					battleTurnAction.resetLabels();
					Globals.getInstance().automationList.clear();
					Globals.getInstance().setAutomation(LevelAutomation.NONE);
					levelUI.game.setScreen(levelUI.game.titleMenuScreen);
					Globals.getInstance().currScreen = CurrScreen.NONE;
					return true;
				}
			};
			this.group.addAction(Actions.sequence(gameOverAction,returnAction));
		}
	}

	/**
	 * Shows the victory title and music, plays the win animation for each player still standing,
	 * and waits for input through the overlay's winnings listener.
	 */
	public void goToWinScreen() {
		Gdx.app.log(TAG,"goToWinScreen");
		MusicManager.instance.stopBackgroundMusic();
		MusicManager.instance.playVictoryMusic();
		
		battleOverlay.updateTitle(Assets.instance.gameStrings.get("you_win"));
		this.group.removeActor(autoButton);
		isAuto = false;
		
		for (int i=0; i < 4; i++) {
			if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].isEaten()) {
				playerAnims[i].setCurrAnimation(BattleAnimationEnum.win);
			}
		}
		stage.addListener(battleOverlay.showWinningsListener);
		levelUI.inputManager.setCurrActor(stage.getRoot());
		levelUI.inputManager.removeCursor();
	}

	/**
	 * Clears all battle-only player state; a player still eaten at the end loses max HP worth of
	 * health.
	 */
	public void endBattle() {
		levelUI.inputManager.setCurrActor(null);
		
		this.group.removeActor(autoButton);
		isAuto = false;
		for (int i=0; i < 4; i++) {
			Player player = GamePreferences.instance.players[i];
			player.removeBattleStatuses();
			player.removeAllTempEffects();
			player.removeAllResistances();
			player.releaseItem(false);
			if (player.isEaten()) {
				player.decreaseHp(player.getMaxHp());
			}
			player.setEaten(0);
			player.setDig(0);
			player.isHero = false;
			player.setEvade(false);
			player.setRegen(0);
			player.setApRegen(0);
		}
		
		// The achievement unlocks once every non-arena enemy kind has been defeated at least once;
		// the loop stops at the shorter of the two lists.
		if (!OptionsPreferences.instance.hasAchievement(AchievementsEnum.monster_hunter)) {
			boolean defeatedAll = true;
			for (int i=0; i < EnemyEnum.values().length && i < GamePreferences.instance.enemyDefeatedAmts.length; i++) {
				if (!EnemyEnum.isArenaEnemyEnum(EnemyEnum.values()[i]) && GamePreferences.instance.enemyDefeatedAmts[i] == 0) {
					defeatedAll = false;
				}
			}
			if (defeatedAll) {
				OptionsPreferences.instance.unlockAchievement(AchievementsEnum.monster_hunter);
			}
		}
		
		if (!OptionsPreferences.instance.hasAchievement(AchievementsEnum.accessorize)) {
			OptionsPreferences.instance.checkAccessorizeAchievement(levelUI);
		}
		
		autoButton.setStyle(skin.get("buttonButton",TextButtonStyle.class));
		autoButton.setText(Assets.instance.gameStrings.get("auto"));
		LevelModel.resetBattleDistance(random.nextFloat());
		
		this.battleTurnAction.resetLabels();
		
		MusicManager.instance.endBattleMusic();
		
		// Ordinary encounters go back to the level and its next automation step; boss, party and
		// automated battles continue into a conversation.
		if (!isBoss && !isPlayerBattle && !isAutomatedBattle) {
			Globals.getInstance().currScreen = CurrScreen.NONE;
			overlayStage.getRoot().removeActor(battleOverlay.overlayGroup);
			levelUI.goBackToLevel();
			levelUI.goToNextAutomation();
		} else {
			Globals.getInstance().currScreen = CurrScreen.CONVERSATION;
			levelUI.goToConversation();
			levelUI.inputManager.forceNextConversation();
		}
	}

	/**
	 * Choosing flee records a self-targeted flee and shows the fleeing pose at once, before the
	 * round runs.
	 */
	public ClickListener fleeListener() {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();

				currAction = BattleActionChoice.flee;

				playerAnims[currPlayer].setCurrAnimation(BattleAnimationEnum.flee);
				playerAnims[currPlayer].currFrame = BattleFrame.ready;
				playerAnims[currPlayer].isReady = true;
				battleTurnAction.turnActions[currPlayer] = new BattleAction(currAction, "", currPlayer, currPlayer);
				finishPlanningTurn();
			}
		};
	}
	
	public ClickListener guardListener() {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				
				currAction = BattleActionChoice.guard;
				battleTurnAction.turnActions[currPlayer] = new BattleAction(currAction, "", currPlayer, currPlayer);
				finishPlanningTurn();
			}
		};
	}

	/**
	 * Returns planning to the previous player who can act; it does nothing while the first player
	 * is planning.
	 */
	public ClickListener backListener() {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (currPlayer == 0) {
					return;
				}
				MusicManager.instance.playButtonSound();

				int oldPlayer = currPlayer;
				playerAnims[currPlayer].hideShadow();
				playerBattleStatsUis[currPlayer].resetColorPlayerState();

				// Steps back past players who cannot act: from 3 with 1 and 2 asleep it reaches 0;
				// if player 0 cannot act either, currPlayer goes back to where it was.
				do {
					currPlayer--;
				} while (!GamePreferences.instance.players[currPlayer].isAliveAwakeSoft() && currPlayer > 0);
				if (currPlayer == 0 && !GamePreferences.instance.players[currPlayer].isAliveAwakeSoft()) {
					currPlayer = oldPlayer;
				}
				playerAnims[currPlayer].isReady = false;
				playerAnims[currPlayer].currFrame = BattleFrame.stand;
				playerAnims[currPlayer].showShadow();
				playerBattleStatsUis[currPlayer].colorPlayerState(Constants.BATTLE_ORANGE);

				// currAction still holds the last action chosen, so a guard is undone and any
				// reserved item released before that player chooses again.
				if (currAction == BattleActionChoice.guard) {
					GamePreferences.instance.players[currPlayer].doneDefending();
				}
				GamePreferences.instance.players[currPlayer].releaseItem(false);
				
				currAction = null;
				currActionName = "";
				battleOverlay.updateTitle(Assets.instance.gameStrings.format("choose_action", GamePreferences.instance.players[currPlayer].getName()));
			}
		};
	}
	
	public void addCursor() {
		battleOverlay.addCursor();
		levelUI.inputManager.addCursor(battleOverlay.overlayGroup);
	}
	
	/**
	 * Resizes the overlay camera to cover the window at the design size's scale, widening or
	 * heightening the viewport but never going below SCREEN_WIDTH by SCREEN_HEIGHT.
	 */
	public void resize(int width, int height) {
		
		Gdx.app.log(TAG,"BattleUi_resize");
		float defaultAspectRatio = (float)height/(float)width;
		
		// viewport must be greater than or equal to actual window size
		if (Constants.SCREEN_RATIO > defaultAspectRatio) { // width is changed
			// A 16:9 window gives a ratio of 0.5625; if SCREEN_HEIGHT were 320, the width would be
			// 320 / 0.5625 = 568.9, rounded to 569.
			float scalingFactor = (float)Constants.SCREEN_HEIGHT/defaultAspectRatio;
			
			scalingFactor = Math.max(Constants.SCREEN_WIDTH, scalingFactor);
			overlayStage.getCamera().viewportWidth = Math.round(scalingFactor);
			overlayStage.getCamera().viewportHeight = Constants.SCREEN_HEIGHT;
			overlayStage.getCamera().position.set(Math.round(scalingFactor)/2, (float)Constants.SCREEN_HEIGHT/2, 0);
		} else { // height is changed
			float scalingFactor = defaultAspectRatio*Constants.SCREEN_WIDTH;
			
			scalingFactor = Math.max(Constants.SCREEN_HEIGHT, scalingFactor);
			overlayStage.getCamera().viewportWidth = Constants.SCREEN_WIDTH;
			overlayStage.getCamera().viewportHeight = Math.round(scalingFactor);
			overlayStage.getCamera().position.set((float)Constants.SCREEN_WIDTH/2, Math.round(scalingFactor)/2, 0);
		}
		// Odd sizes are cut to even ones, so 569 becomes 568 and the centre lands on a whole
		// pixel.
		if ((int) overlayStage.getCamera().viewportHeight % 2 == 1) overlayStage.getCamera().viewportHeight--;
		if ((int) overlayStage.getCamera().viewportWidth % 2 == 1) overlayStage.getCamera().viewportWidth--;
		overlayStage.getCamera().update();
		
		group.setSize(Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT);
		// The battle group is centred in the stage viewport, so its SCREEN coordinates stay inside
		// the visible area.
		group.setPosition((stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2, (stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2);
		
		// save battle animations to be reset
		BattleAnimationEnum[] battleAnimations = new BattleAnimationEnum[playerAnims.length];
		for (int i=0; i < playerAnims.length; i++) {
			if (playerAnims[i] == null) {
				battleAnimations[i] = BattleAnimationEnum.all;
			} else {
				battleAnimations[i] = playerAnims[i].getCurrAnimation();
			}
		}
		
		updatePlayers();
		
		for (int i=0; i < playerAnims.length; i++) {
			playerAnims[i].setCurrAnimation(battleAnimations[i]);
		}
		
		battleOverlay.resize(overlayStage.getCamera().viewportWidth, overlayStage.getCamera().viewportHeight);

		battleTransitionAction.resize(width, height);
		if (gameOverAction != null) {
			gameOverAction.resize(Math.round(stage.getCamera().viewportWidth), Math.round(stage.getCamera().viewportHeight));
			gameOverAction.setPosition(Math.round(Constants.SCREEN_WIDTH - stage.getCamera().viewportWidth)/2 , Math.round(Constants.SCREEN_HEIGHT - stage.getCamera().viewportHeight)/2);
		}
		
		tileCamera.resize((int)overlayStage.getCamera().viewportWidth, (int)overlayStage.getCamera().viewportHeight);
		Gdx.app.log(TAG,"resize: tilecamera:"+mapWidth+","+mapHeight+" :: "+overlayStage.getCamera().viewportWidth+","+overlayStage.getCamera().viewportHeight);
		tileCamera.instance.position.set(new Vector3(Math.round(mapWidth/2), Math.round(mapHeight/2), 0));
		tileCamera.instance.update();
	}
	
	/**
	 * Draws one frame only while the battle screen is current: the map first, then the stage, then
	 * effects and players in one batch, then the overlay on top.
	 */
	public void render(float deltaTime) {
		if (Globals.getInstance().currScreen != CurrScreen.BATTLE) {
			return;
		}
		
		tileCamera.render();
		
		for (int i=0; i < playerAnims.length; i++) {
			playerAnims[i].update(deltaTime);
		}
		// Both stages act before drawing so timed actions and transitions advance each frame.
		stage.act(deltaTime);
		overlayStage.act(deltaTime);
		
		// Clear screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Render tilemap
		tileCamera.instance.up.x = 0;
		tileCamera.instance.up.y = 1;
		tileCamera.instance.up.z = 0;
		// The camera is held upright and snapped to whole pixels before the map is drawn so tiles
		// do not shimmer.
		tileCamera.instance.position.set(Math.round(tileCamera.instance.position.x),Math.round(tileCamera.instance.position.y),0);
        tileCamera.instance.update();
        tiledBackground.setView(tileCamera.instance);
        tiledBackground.render();
		
		// render original
		stage.draw();
		stage.getBatch().setColor(1, 1, 1, 1);
		stage.getBatch().begin();
		// Effects marked as behind are drawn before the player sprites, the source animation after
		// them, and the other effects last so they sit on top.
		for (EffectAnimation target: battleTurnAction.getTargetAnimations()) {
			if (target.isBehindAnimation()) {
				target.render(deltaTime);
			}
		}
		for (int i=0; i < playerAnims.length; i++) {
			playerAnims[i].render(stage);
		}
		if (battleTurnAction.sourceAnimation != null) {
			battleTurnAction.sourceAnimation.render(deltaTime);
		}
		for (EffectAnimation target: battleTurnAction.getTargetAnimations()) {
			if (!target.isBehindAnimation()) {
				target.render(deltaTime);
			}
		}
		stage.getBatch().end();
		
		// render overlay
		overlayStage.draw();
	}

	/**
	 * Releases everything this object created and drops its references to the level, skin and
	 * stage; nothing may be used after this call.
	 */
	@Override
	public void dispose() {
		if (group != null) {
			group.clear();
		}
		if (battleTransitionAction != null) {
			battleTransitionAction.dispose();
		}
		if (battleOverlay != null) {
			battleOverlay.dispose();
		}
		if (enemies != null) {
			for (int i=0; i < enemies.length; i++) {
				enemies[i].dispose();
			}
		}
		if (playerBattleStatsUis != null) {
			for (int i=0; i < playerBattleStatsUis.length; i++) {
				playerBattleStatsUis[i].dispose();
			}
		}
		if (playerAnims != null) {
			for (int i=0; i < playerAnims.length; i++) {
				playerAnims[i].dispose();
			}
		}
		if (battleTurnAction != null) {
			battleTurnAction.dispose();
		}
		if (statusClouds != null) {
			for (int i=0; i < statusClouds.length; i++) {
				statusClouds[i].dispose();
			}
		}
		
		currAction = null;
		
		if (gameOverAction != null) {
			gameOverAction.dispose();
		}
		if (endActionTimer != null) {
			endActionTimer.stop();
			endActionTimer.clear();
		}
		if (encounterAreaMap != null) {
			encounterAreaMap.clear();
			encounterAreaMap = null;
		}
		if (overlayStage != null) {
			overlayStage.dispose();
		}
		if (tiledBackground != null) {
			((OrthogonalTiledMapRenderer) tiledBackground).dispose();
		}
		if (tiledMap != null) {
			tiledMap.dispose();
		}
		
		levelUI = null;
		skin = null;
		stage = null;
	}
}
