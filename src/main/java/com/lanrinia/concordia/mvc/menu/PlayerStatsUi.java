/*
 * Builds one party member's stat panel as a scene2d Group holding a face portrait, a background
 * strip, a name gradient, a status table, XP/AP/HP bars and their labels, all read from
 * GamePreferences.instance.players[playerIndex]. The constructor checks the index, init computes
 * the vertical gap and adds actors (background, gradient, face and status first, then bars, then
 * labels, so later ones draw on top), and setBasePosition then places the group. update re-reads
 * the same player and refreshes every part in place. dispose clears the group and releases the
 * face texture this object loads itself.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;

public class PlayerStatsUi implements Disposable {

	public static final String TAG = PlayerStatsUi.class.getName();

	/**
	 * Owned by this panel: setFormation disposes the previous texture before loading a new one,
	 * and dispose releases the last one.
	 */
	private Texture faceTexture;

	private final float FACE_DIM = 76;
	private final float BAR_LENGTH = 130;
	private final float H_PAD = 6;
	private final float MENU_BG_BASEY = 12;
	private final float MENU_BG_HEIGHT = 44;
	private final float MENU_BG_BUFFER = 3;
	private final float TEXT_VOFFSET = 1;
	private final float GRADIENT_HEIGHT = 8;
	private final float NAME_HEIGHT = 18;
	private final float LINE_HEIGHT = 15;
	/**
	 * Margin of 30 between the panel's right edge (416) and the right side of the status table.
	 */
	private final float RIGHT_EDGE = H_PAD * 5;
	/**
	 * Trims xpValue to 110 wide so its right-aligned text ends at x=230, the same right edge as
	 * xpBar (120 + 110).
	 */
	private final int NEXT_RIGHT_OFFSET = 20;

	private Skin skin;

	public Group group;

	private int playerIndex;

	private Label name;
	private Label level;
	private ProgressBar hpBar, apBar, xpBar;
	private Label hpLabel, apLabel, xpLabel;
	private Label hpValue, apValue, xpValue;
	private Image face;
	private Image menuBg;
	private Image nameGradient;
	private Table status;

	private float parentWidth;
	private final float titleHeight;
	/**
	 * Set in init and read by setBasePosition, so init must run first.
	 */
	private float guiBuffer;

	private float baseX, baseY;
	
	/**\
	 * The stat menu on 'GameView'
	 * It is a child of the root group in 'GameView'
	 * It is deployed on GameView's 'group'
	 * 
	 * \param index    | 0 to 3 (the party index)
	 * \param width    | the TOTAL screen width 
	 * \param titleH   | the height taken up by the game title in 'GameMainMenuUi'
	 */
	public PlayerStatsUi(int index, float width, float titleH) {
		if (index < 0 || index > 3) {
			throw new IndexOutOfBoundsException("Player index must be 0-3");
		}

		skin = Constants.SKIN;
		group = new Group();
		
		playerIndex = index;
		parentWidth = width;
		titleHeight = titleH;
		
		// Order matters: setBasePosition uses guiBuffer, which init computes.
		init();
		setBasePosition();
	}
	
	public float getBaseX() { return baseX; }
	public float getBaseY() { return baseY; }
	
	public float getParentWidth(){ return parentWidth; }
	
	public void setBasePosition() {
		// Centres a 398-wide span horizontally, e.g. width 800 gives baseX 201.
		baseX = (parentWidth - 398) / 2;
		// Each panel sits FACE_DIM + guiBuffer lower than the one before; index 0 ends up
		// SCREEN_HEIGHT - 6 - 76 - titleH, index 2 at SCREEN_HEIGHT - 6 - 228 - titleH - 2 *
		// guiBuffer.
		baseY = Constants.SCREEN_HEIGHT - H_PAD - (playerIndex+1) * FACE_DIM
									- titleHeight - guiBuffer * playerIndex;
		group.setPosition(baseX, baseY);
	}
	
	public void init() {
		//space left between the four stat panels
		guiBuffer = (Constants.SCREEN_HEIGHT - MENU_BG_BASEY
				- FACE_DIM * 4
				- titleHeight) / 3; 
		
		// Background and face are added before bars and labels so they draw underneath them.
		initFormation();
		initProgressBars();
		initLabels();
	}

	/**
	 * Initialize all the max party member stats in the player menu (xp, ap & hp bars)
	 */
	private void initProgressBars() {
		//Set up XP Bar
		xpBar = new ProgressBar(0, GamePreferences.instance.players[playerIndex].getMaxXp(), 1, false, skin, "xp");
		// XP bar sits left at x=120 and is 20 shorter; AP and HP bars share the x=256 column at
		// 130 wide.
		xpBar.setPosition(120, LINE_HEIGHT);
		xpBar.setWidth(BAR_LENGTH - 20);
		// The value is clamped by ProgressBar to the 0..max range given above.
		xpBar.setValue(GamePreferences.instance.players[playerIndex].getXp());
		group.addActor(xpBar);

		//Set up AP Bar
		apBar = new ProgressBar(0, GamePreferences.instance.players[playerIndex].getMaxAp(), 1, false, skin, "ap");
		apBar.setPosition(256, LINE_HEIGHT);
		apBar.setWidth(BAR_LENGTH);
		apBar.setValue(GamePreferences.instance.players[playerIndex].getAp());
		group.addActor(apBar);

		//Set up HP Bar
		hpBar = new ProgressBar(0, GamePreferences.instance.players[playerIndex].getMaxHp(), 1, false, skin, "hp");
		hpBar.setPosition(256, 37);
		hpBar.setWidth(BAR_LENGTH);
		hpBar.setValue(GamePreferences.instance.players[playerIndex].getHp());
		group.addActor(hpBar);
	}

	/**
	 * Initialize all the labels in the player menu (name, level, stat labels & stat values)
	 */
	private void initLabels() {
		name = new Label(GamePreferences.instance.players[playerIndex].getName(), skin, "menuName");
		// y = 56, the top of the background strip, where the name gradient starts.
		name.setPosition(120, MENU_BG_BASEY + MENU_BG_HEIGHT);
		group.addActor(name);
		
		level = new Label(Assets.instance.gameStrings.format("level", GamePreferences.instance.players[playerIndex].getLevel()), 
				skin, "menuStats");
		level.setPosition(120, 38);
		group.addActor(level);
		
		xpLabel = new Label(Assets.instance.gameStrings.get("next").toUpperCase(), skin, "menuStats");
		xpLabel.setPosition(130, LINE_HEIGHT + TEXT_VOFFSET);
		group.addActor(xpLabel);
		
		apLabel = new Label(Assets.instance.gameStrings.get("ap"), skin, "menuStats");
		apLabel.setPosition(266, LINE_HEIGHT + TEXT_VOFFSET);
		group.addActor(apLabel);
		
		hpLabel = new Label(Assets.instance.gameStrings.get("hp"), skin, "menuStats");
		hpLabel.setPosition(266, 38);
		group.addActor(hpLabel);
		
		//Display actual stat values and add all actors to 'window'
		xpValue = new Label(GamePreferences.instance.players[playerIndex].getXp() + "/" +
				GamePreferences.instance.players[playerIndex].getMaxXp(), skin, "menuStats");
		apValue = new Label(GamePreferences.instance.players[playerIndex].getAp() + "/" +
				GamePreferences.instance.players[playerIndex].getMaxAp(), skin, "menuStats");
		hpValue = new Label(GamePreferences.instance.players[playerIndex].getHp() + "/" +
				GamePreferences.instance.players[playerIndex].getMaxHp(), skin, "menuStats");
		
		setStatValues();
		
		group.addActor(xpValue);
		group.addActor(apValue);
		group.addActor(hpValue);
	}
	
	private void setStatValues() {		
		//Set xp label text depending on if player is max level
		if (GamePreferences.instance.players[playerIndex].getLevel() == 50) {
			xpValue.setText("-");
		} else {
			// Shows XP still needed, not progress: maxXp 200 and xp 150 give "50".
			int needed = GamePreferences.instance.players[playerIndex].getMaxXp() - GamePreferences.instance.players[playerIndex].getXp();
			xpValue.setText(String.valueOf(needed));
		}
		
		xpValue.setWidth(BAR_LENGTH - NEXT_RIGHT_OFFSET); //'next' text
		xpValue.setAlignment(Align.right);
		xpValue.setPosition(120, LINE_HEIGHT + TEXT_VOFFSET);
		apValue.setText(GamePreferences.instance.players[playerIndex].getAp() + "/" +
				GamePreferences.instance.players[playerIndex].getMaxAp());
		apValue.setWidth(BAR_LENGTH);
		apValue.setAlignment(Align.right); 
		apValue.setPosition(256, LINE_HEIGHT + TEXT_VOFFSET);
		hpValue.setText(GamePreferences.instance.players[playerIndex].getHp() + "/" +
				GamePreferences.instance.players[playerIndex].getMaxHp());
		hpValue.setWidth(BAR_LENGTH);
		hpValue.setAlignment(Align.right);
		hpValue.setPosition(256, 38);
	}
	
	/**
	 * Initialize the status and formation icon
	 */
	private void initFormation() {
		menuBg = new Image(skin, "stat_bg");
		nameGradient = new Image(skin, "name_gradient");
		setFormation();
		group.addActor(menuBg);
		group.addActor(nameGradient);
		group.addActor(face);
		
		setStatuses();
		group.addActor(status);
	}
	
	/**
	 * Updates only the level text; bars and other labels are left as they are.
	 */
	public void setLevel(String lv) {
		level.setText(Assets.instance.gameStrings.format("level", lv));
	}
	
	/**
	 * Method to set the formation icon. 
	 * Should only be called explicitly when changing formation order or initializing.
	 */
	private void setFormation() {
		// The class name picks the portrait file under faces/menu/.
		String playerString = GamePreferences.instance.players[playerIndex].playerClass.getClassName();
		// Guards against leaking the texture when update rebuilds the face.
		if(faceTexture != null){ faceTexture.dispose(); }
		faceTexture = new Texture(Gdx.files.internal("faces/menu/" + playerString + ".png"));
		faceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		face = new Image(faceTexture);
		float offset;
		// Front-row members sit flush left; back-row ones shift right by half a face (38).
		if(GamePreferences.instance.players[playerIndex].isFront()) {
			offset = 0; 
		} else {
			offset = FACE_DIM/2;
		}
		
		face.setBounds(offset, 0, FACE_DIM, FACE_DIM);	
		// The strip starts at the face's centre and always ends at x=416: front row spans 38 to
		// 416 (width 378), back row 76 to 416 (width 340).
		menuBg.setBounds(offset + FACE_DIM/2, MENU_BG_BASEY, 
				getStatsWidth() - offset - FACE_DIM/2, MENU_BG_HEIGHT);
		// Same start as the strip but 120 shorter, so it stops before the right-hand columns.
		nameGradient.setBounds(offset + FACE_DIM/2, MENU_BG_BASEY + MENU_BG_HEIGHT, 
				getStatsWidth() - offset - FACE_DIM/2 - 120, GRADIENT_HEIGHT);
	}
	
	/**
	 * Method to set the status icons. 
	 * Should only be called explicitly when changing formation order or initializing.
	 */
	private void setStatuses(){
		int numPerRow = 8;
		// A new table is built on each call; update removes and clears the old one first.
		status = ListUtils.createStatusTable(20, playerIndex, numPerRow, true);
		// Right-aligns the table 30 in from the panel edge: x = 416 - 30 - table width.
		status.setPosition(getStatsWidth() - RIGHT_EDGE - status.getWidth(), 58);
		status.align(Align.right);
	}
	
	/**
	 * To be called when switching party members
	 */
	public void update(){
		// Ranges are reset before values so a new value is not clamped against the previous
		// member's maximum.
		xpBar.setRange(0, GamePreferences.instance.players[playerIndex].getMaxXp());
		apBar.setRange(0, GamePreferences.instance.players[playerIndex].getMaxAp());
		hpBar.setRange(0, GamePreferences.instance.players[playerIndex].getMaxHp());

		xpBar.setValue(GamePreferences.instance.players[playerIndex].getXp());
		
		apBar.setValue(GamePreferences.instance.players[playerIndex].getAp());
		// Bars are hidden when the stat is zero; the value labels stay visible.
		apBar.setVisible(GamePreferences.instance.players[playerIndex].getAp() != 0);
		hpBar.setValue(GamePreferences.instance.players[playerIndex].getHp());
		hpBar.setVisible(GamePreferences.instance.players[playerIndex].getHp() != 0);

		name.setText(GamePreferences.instance.players[playerIndex].getName());
		
		level.setText(Assets.instance.gameStrings.format("level", GamePreferences.instance.players[playerIndex].getLevel()));
		
		setStatValues();

		// The old Image must leave the group before setFormation swaps the face field and disposes
		// its texture, otherwise the stale actor would stay in the group.
		group.removeActor(face);
		setFormation();
		group.addActor(face);

		group.removeActor(status);
		status.clear();
		status = null;
		setStatuses();
		group.addActor(status);
	}
	
	public float getStatsHeight(){ return FACE_DIM; }
	/**
	 * Fixed panel width that all horizontal layout in setFormation and setStatuses is measured
	 * against.
	 */
	public float getStatsWidth(){ return 416; }

	@Override
	public void dispose() {
		// The null check makes a second dispose call skip the group clear.
		if(group != null){
			group.clear();
			group = null;
		}

		if(faceTexture != null){ faceTexture.dispose(); }
		
		skin = null;
	}

}
