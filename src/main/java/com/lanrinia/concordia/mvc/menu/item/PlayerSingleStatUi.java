/*
 * Draws one player's panel in its own group: face, background strip, name gradient, name and one
 * stat line. The group is positioned as the playerIndex-th of four stacked slots. The stat line
 * names the stat matching the given item: setSingleStat compares the item name with localized
 * apple names and prints that player's current value. setFormation loads the class face texture
 * and shifts the face and bars right by half a face width when the player is not in front, and
 * update reruns it along with the labels. In the constructor, init must run before
 * setBasePosition, because guiBuffer is computed in init.
 */
package com.lanrinia.concordia.mvc.menu.item;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;

/**
 * A UI for showing player's single stats diff, for show item stat diff menu
 */
public class PlayerSingleStatUi implements Disposable {
	public static final String TAG = PlayerSingleStatUi.class.getName();
	
	private final float FACE_DIM = 76;
	private final float BAR_LENGTH = 130;
	private final float H_PAD = 6;
	private final float MENU_BG_BASEY = 12;
	private final float MENU_BG_HEIGHT = 44;
	private final float MENU_BG_BUFFER = 3;
	private final float TEXT_VOFFSET = -1f;
	private final float GRADIENT_HEIGHT = 8;
	private final float RIGHT_EDGE = 30f;
	/**
	 * Equals RIGHT_EDGE, which is 30.
	 */
	private final float titleHeight = RIGHT_EDGE;
	
	private Texture faceTexture;
	
	private Skin skin;
	
	public Group group;
	
	private Image face;
	private Image menuBg;
	private Image nameGradient;
	
	private Label name;
	private Label singleStat;
	
	private int playerIndex;

	private float parentWidth;
	
	private float baseX;
	private float baseY;
	
	/**
	 * Vertical gap between the four stacked slots, computed in init. If SCREEN_HEIGHT were 480, it
	 * would be (480-12-304-30)/3 ≈ 44.67.
	 */
	private float guiBuffer;
	
	private String currItemName;
	
	/**
	 * Creates a PlayerSingleStatUi for the given player and item
	 * 
	 * @param playerIndex
	 * @param parentWidth
	 * @param currItemName
	 */
	public PlayerSingleStatUi(int playerIndex, float parentWidth, String currItemName) {
		// Only four slots exist, and the index also selects GamePreferences.instance.players.
		if (playerIndex < 0 || playerIndex > 3) {
			throw new IndexOutOfBoundsException("Player index must be 0-3");
		}
		
		skin = Constants.SKIN;
		
		this.group = new Group();
		this.playerIndex = playerIndex;
		this.parentWidth = parentWidth;
		this.currItemName = currItemName;
		
		init();
		
		setBasePosition();
	}
	
	public float getBaseX() { return this.baseX; }
	public float getBaseY() { return this.baseY; } 
	
	public void setBasePosition() {
		// Centres a 398-wide area: a parent width of 640 gives 121.
		baseX = (parentWidth - 398f)/2;
		// Slots stack downward from the top. Player 0 starts at SCREEN_HEIGHT-112, and each later
		// player sits a further 76+guiBuffer lower.
		baseY = Constants.SCREEN_HEIGHT - H_PAD - FACE_DIM * (playerIndex+1) - titleHeight - guiBuffer*playerIndex;
		this.group.setPosition(baseX, baseY);
	}
	
	public void init() {
		guiBuffer = (Constants.SCREEN_HEIGHT - MENU_BG_BASEY - FACE_DIM * 4 - RIGHT_EDGE)/3;
		
		initFormation();
		initLabels();
	}
	
	private void initLabels() {
		name = new Label(GamePreferences.instance.players[playerIndex].getName(), skin, "menuName");
		// Both labels start 120 units right of the group origin, with the name at y 53 and the
		// stat line at y 36.
		name.setPosition(FACE_DIM + 44, FACE_DIM - 23);
		group.addActor(name);
		
		singleStat = new Label("", skin, "menuStats");
		// Called after singleStat is assigned, because setSingleStat writes into it.
		setSingleStat();
		singleStat.setPosition(FACE_DIM + 44, FACE_DIM - 40);
		group.addActor(singleStat);
	}
	
	private void initFormation() {
		menuBg = new Image(skin, "stat_bg");
		nameGradient = new Image(skin, "name_gradient");
		
		// setFormation creates face and sizes the two images, so it must run before they are
		// added. Adding face last draws it above the bars.
		setFormation();
		
		group.addActor(menuBg);
		group.addActor(nameGradient);
		group.addActor(face);
	}
	
	public void setSingleStat() {
		// Only these nine item names set the text; any other name leaves the previous text, which
		// is empty on construction.
		if (currItemName.equals(Assets.instance.gameStrings.get("hp_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("hp") + ": " + GamePreferences.instance.players[playerIndex].getMaxHp());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("ap_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("ap") + ": " + GamePreferences.instance.players[playerIndex].getMaxAp());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("strength_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("strength") + ": " + GamePreferences.instance.players[playerIndex].getStrength());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("defense_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("defense") + ": " + GamePreferences.instance.players[playerIndex].getDefense());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("magic_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("magic") + ": " + GamePreferences.instance.players[playerIndex].getMagic());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("absorption_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("absorption") + ": " + GamePreferences.instance.players[playerIndex].getAbsorption());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("accuracy_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("accuracy") + ": " + GamePreferences.instance.players[playerIndex].getAccuracy());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("evasion_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("evasion") + ": " + GamePreferences.instance.players[playerIndex].getEvasion());
		} else if (currItemName.equals(Assets.instance.gameStrings.get("agility_apple"))) {
			singleStat.setText(Assets.instance.gameStrings.get("agility") + ": " + GamePreferences.instance.players[playerIndex].getAgility());
		}
	}
	
	/**
	 * NOT TO BE CALLED FROM OUTSIDE!
	 * Sets the formation. This is to be called when any player changes formation or any front/back
	 * changes, so that this player's UI resizes accordingly.
	 * 
	 */
	private void setFormation() {
		String className = GamePreferences.instance.players[playerIndex].playerClass.getClassName();
		
		// Frees the previous face texture, so repeated update calls keep only one texture alive.
		if (faceTexture != null) {
			faceTexture.dispose();
		}
		
		faceTexture = new Texture(Gdx.files.internal("faces/menu/" + className + ".png"));
		faceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		face = new Image(faceTexture);
		
		// changes if back/front changes
		float baseX;
		// Back-row players are pushed 38 units right.
		if (GamePreferences.instance.players[playerIndex].isFront()) {
			baseX = 0f;
		} else {
			baseX = FACE_DIM/2;
		}
		
		face.setBounds(baseX, 0, FACE_DIM, FACE_DIM);
		
		// The bars start at the face's centre. In front, the background is 378 wide and the
		// gradient 258; in the back row they are 340 and 220, because the gradient also excludes
		// the 120-unit label indent.
		menuBg.setBounds(baseX+FACE_DIM/2, MENU_BG_BASEY, getStatsWidth() - baseX - FACE_DIM/2, MENU_BG_HEIGHT);
		
		nameGradient.setBounds(baseX+FACE_DIM/2, MENU_BG_BASEY + MENU_BG_HEIGHT, 
									getStatsWidth() - baseX - FACE_DIM/2 - (FACE_DIM+44f), GRADIENT_HEIGHT);
	}
	
	/**
	 * Call to update the underlying UI with new information about the player
	 */
	public void update() {
		name.setText(GamePreferences.instance.players[playerIndex].getName());
		
		// The level text stays only if setSingleStat below finds no matching item name; otherwise
		// it is overwritten.
		singleStat.setText(Assets.instance.gameStrings.format("level", GamePreferences.instance.players[playerIndex].getLevel()));
		
		// setFormation replaces face with a new Image, so the old one is detached and the new one
		// is added last to stay on top.
		group.removeActor(face);
		setFormation();
		group.addActor(face);
		
		setSingleStat();
	}
	
	@Override
	public void dispose() {
		if (group != null) {
			group.clear();
			group = null;
		}
		
		if (faceTexture != null) {
			faceTexture.dispose();
		}
	}
	
	public float getStatsHeight() {
		return FACE_DIM;
	}
	
	public float getStatsWidth() {
		return 416f;
	}
}
