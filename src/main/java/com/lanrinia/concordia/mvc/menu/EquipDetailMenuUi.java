/*
 * Builds and drives the equipment screen of the player menu, where one party member's stats and
 * four equipment slots are shown and a slot's item can be swapped from the team stock. The view
 * has two states that share one Group. The overview shows the portrait, stats and four slot
 * borders, and the list view shows one slot's item list with Equip and Back buttons. Clicking a
 * border captures the slot's equipped index, rebuilds the lists for the player's class and calls
 * goToEquipList. Clicking a row runs updateComparisons, which previews each stat and the affinity
 * and status icons as if that item were worn. equipHandler writes the choice into GamePreferences,
 * moves one unit of stock back to the old item and away from the new one, then returns to the
 * overview. updateStats must run first with a valid player index, because nearly every other
 * method reads players[currPlayerIndex].
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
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
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.inventory.AbstractItem;
import com.lanrinia.concordia.inventory.Equipment;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Screen content lives in the public group, which the parent PlayerMenuUI displays; every view
 * change here adds or removes actors in that group rather than building a new one.
 */
public class EquipDetailMenuUi extends AbstractMenuDetail implements Disposable {
	public static final String TAG = EquipDetailMenuUi.class.getName();

	// Various assets needed
	public Group group;
	private Label desc;
	private PlayerMenuUI parentUi;
	private Skin skin;

	// Character stats UI
	private float windowWidth;
	/**
	 * Stored at half the height passed to the constructor.
	 */
	private float titleHeight;
	private Texture faceTexture;
	private Texture weaponTexture;
	private Texture armorTexture;
	private Texture headgearTexture;
	private Texture accessoryTexture;
	/**
	 * Index into GamePreferences.instance.players; it stays -1 until updateStats is called, and
	 * resetEquipMenu sets it back to -1.
	 */
	private int currPlayerIndex;

	//Layout Consts
	private float charWidth;
	/**
	 * Layout grid: columns start at startX and startX + deltaX, and rows are multiples of deltaY
	 * above startY (row 12 name, row 11 level and face, rows 10 to 2 stats, row 1 affinities, row
	 * 0 statuses).
	 */
	private final int startX;
	private final int deltaX;
	private final int startY;
	private final int deltaY;

	/**
	 * Icon textures are loaded as prePath + name + iconExtension, so an icon name "x" resolves to
	 * the internal file icons/x.png.
	 */
	private final String prePath = "icons/", iconExtension = ".png";
	/**
	 * Caps the icons in the affinity and status tables, and MAX_ICONS + 1 is the number of rows
	 * the screen height is split into.
	 */
	private final int MAX_ICONS = 12;
	/**
	 * Extra width given to the right column, so its borders and lists reach past deltaX.
	 */
	private final float RIGHT_BUF = 40;

	// Stats and name
	private Image face;
	private Label name;
	private Label level;
	private Label hp;
	private Label ap;
	private Label attack;
	private Label magic;
	private Label defense;
	private Label absorption;
	private Label accuracy;
	private Label evasion;
	private Label agility;

	/**
	 * Rebuilt whenever the player or the previewed item changes; always remove the old table from
	 * group before replacing the field, or the old table stays on screen.
	 */
	private Table resTable;
	private Table statusTable;

	private Label resLabel;
	private Label statusLabel;

	// Equipment
	private Label weapon;
	private Label armor;
	private Label headgear;
	private Label accessory;

	private Label weaponText;
	private Label armorText;
	private Label headgearText;
	private Label accessoryText;
	private Image weaponIcon;
	private Image armorIcon;
	private Image headgearIcon;
	private Image accessoryIcon;

	// Borders
	private DirectionButton weaponButton;
	private DirectionButton armorButton;
	private DirectionButton headgearButton;
	private DirectionButton accessoryButton;

	//Text Buttons
	private DirectionTextButton equipButton;
	/**
	 * The list view's own Back button; the overview uses the inherited backButton instead.
	 */
	private DirectionTextButton equipBackButton;
	private DirectionTextButton nextButton;
	private DirectionTextButton prevButton;

	// Item lists
	private Label currEquipLabel;
	/**
	 * Created in initLabels but added to group only by goToEquipList, so they appear only in the
	 * list view.
	 */
	private Label currEquipText;
	/**
	 * One ListGroup per slot, each replaced on every updateLists call; code that keeps a reference
	 * to an old one (currEquipGroup) must be reassigned after rebuilding.
	 */
	private ListGroup weaponGroup;
	private ListGroup armorGroup;
	private ListGroup headgearGroup;
	private ListGroup accessoriesGroup;

	private Label compareHp;
	private Image compareHpIcon;
	private Label compareAp;
	private Image compareApIcon;
	private Label compareAttack;
	private Image compareAttackIcon;
	private Label compareMagic;
	private Image compareMagicIcon;
	private Label compareDefense;
	private Image compareDefenseIcon;
	private Label compareAbsorption;
	private Image compareAbsorptionIcon;
	private Label compareAccuracy;
	private Image compareAccuracyIcon;
	private Label compareEvasion;
	private Image compareEvasionIcon;
	private Label compareAgility;
	private Image compareAgilityIcon;
	/**
	 * Shared textures for the comparison arrows; the Images in the compare rows point at these, so
	 * they live until dispose.
	 */
	private Texture blankTexture;
	private Texture upTexture; 
	private Texture downTexture; 
	private Texture equalsTexture; 
	private Texture rightTexture;

	/**
	 * Index into the slot's Team list of the item the player wears, or -1 for an empty slot;
	 * captured by the border click and used by goToEquipList and equipHandler as the item being
	 * replaced.
	 */
	private int currEquipIndex;

	/**
	 * Identifies the open list, or null in the overview. Every slot-specific branch compares it
	 * against the four group fields, so it must be one of those exact instances.
	 */
	private ListGroup currEquipGroup;



	/**
	 * Derives the layout constants from the window and screen size, then builds all actors through
	 * init.
	 */
	public EquipDetailMenuUi(PlayerMenuUI parent, Label desc, float windowWidth, float titleHeight) {
		super(parent);

		parentUi = parent;
		skin = Constants.SKIN;
		this.desc = desc;

		this.windowWidth = windowWidth;
		// Only half of the given title height is kept.
		this.titleHeight = titleHeight / 2;

		group = new Group();

		// Width of one glyph in the monospaced "monoBlank" style; later widths reserve room in
		// whole characters, for example charWidth * 3 for a three-digit comparison value.
		Label white = new Label("0", skin, "monoBlank");
		charWidth = white.getWidth();

		startX = 12;
		// The left column width is half the window minus a 3 pixel gap and RIGHT_BUF, which the
		// right column reclaims.
		deltaX = (int) (windowWidth / 2 - 3 - RIGHT_BUF);
		startY = 6;
		// Splits the screen height, less a 12 pixel margin, into 13 rows using integer division,
		// so with a screen height of 480 deltaY would be 468 / 13 = 36.
		deltaY = (Constants.SCREEN_HEIGHT - 12) / (MAX_ICONS + 1);

		// No player is selected yet, so updateStats must run before anything reads the player
		// array.
		currPlayerIndex = -1;

		currEquipIndex = - 1;

		// Call init only after the layout constants are set, because every actor is placed from
		// them.
		init();
	}

	/**
	 * Loads the comparison textures, disposing any previous copies so a second call does not leak
	 * them, then builds the actors in an order the later steps rely on.
	 */
	public void init () {

		if (upTexture != null) upTexture.dispose();
		upTexture = new Texture(Gdx.files.internal(prePath + "compare_up" + iconExtension));
		upTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());

		if (downTexture != null) downTexture.dispose();
		downTexture = new Texture(Gdx.files.internal(prePath + "compare_down" + iconExtension));
		downTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());

		if (equalsTexture != null) equalsTexture.dispose();
		equalsTexture = new Texture(Gdx.files.internal(prePath + "compare_equals" + iconExtension));
		equalsTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());

		if (rightTexture != null) rightTexture.dispose();
		rightTexture = new Texture(Gdx.files.internal(prePath + "compare_right" + iconExtension));
		rightTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());

		if (blankTexture != null) blankTexture.dispose();
		blankTexture = new Texture(Gdx.files.internal(prePath + "compare_empty" + iconExtension));
		blankTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());

		// initButtons and initBorders must both have run before initDirectionActors, which links
		// their buttons; initLabels must come before initComparisons, which reads resLabel and
		// statusLabel widths.
		initButtons();

		initLabels();
		initComparisons();
		initBorders();

		initDirectionActors();
	}

	/**
	 * Sets keyboard or controller navigation between the overview's buttons, using five slots per
	 * actor.
	 */
	private void initDirectionActors() {
		// The four borders are chained weapon, armor, headgear, accessory through the first and
		// third slots, and each one's second and last slots lead to backButton.
		weaponButton.setDirectionActors(null, backButton, armorButton, null, backButton);
		armorButton.setDirectionActors(weaponButton, backButton, headgearButton, null, backButton);
		headgearButton.setDirectionActors(armorButton, backButton, accessoryButton, null, backButton);
		accessoryButton.setDirectionActors(headgearButton, backButton, null, null, backButton);

		// From the top-right buttons the fourth slot always leads back to weaponButton;
		// backButton, nextButton and prevButton are chained in that order.
		backButton.setDirectionActors(null, null, nextButton, weaponButton, backButton);		
		nextButton.setDirectionActors(backButton, null, prevButton, weaponButton, backButton);		
		prevButton.setDirectionActors(nextButton, null, null, weaponButton, backButton);		
	}

	/**
	 * Creates the overview's Next and Previous buttons and the list view's Back and Equip buttons,
	 * all 120 by 36 and aligned 132 pixels from the right edge.
	 */
	private void initButtons() {
		String next = Assets.instance.gameStrings.get("next");
		String prev = Assets.instance.gameStrings.get("previous");
		String back = Assets.instance.gameStrings.get("back");
		String equip = Assets.instance.gameStrings.get("equip");

		// The inherited backButton is added here so it shows in the overview from the start.
		group.addActor(backButton);

		nextButton = new DirectionTextButton(next, skin, "buttonButton");
		nextButton.setWidth(120);
		nextButton.setHeight(36);
		nextButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 84 - 6);
		nextButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Next Button Pressed");
				MusicManager.instance.playButtonSound();
				// Cycles through four players; with currPlayerIndex 3 this gives 0.
				updateStats((currPlayerIndex + 1) % 4);
			}
		});
		group.addActor(nextButton);

		prevButton = new DirectionTextButton(prev, skin, "buttonButton");
		prevButton.setWidth(120);
		prevButton.setHeight(36);
		prevButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 126 - 6);
		prevButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Previous Button Pressed");
				MusicManager.instance.playButtonSound();
				// Adding 3 modulo 4 steps back one without going negative: from 0 it gives 3, and
				// from the unset value -1 it gives 2.
				updateStats((currPlayerIndex + 3) % 4);
			}
		});
		group.addActor(prevButton);

		// Sits at the same height offset as the list view's top slot, and is only added to group
		// by goToEquipList.
		equipBackButton = new DirectionTextButton(back, skin, "buttonButton");
		equipBackButton.setWidth(120);
		equipBackButton.setHeight(36);
		equipBackButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 42 - 6);
		equipBackButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Equip Back Button Pressed");
				MusicManager.instance.playButtonSound();
				// Clears the shared list selection first so a stale row index does not carry into
				// the next list that is opened.
				ListUtils.resetSelected();
				goBackToEquipment();
			}
		});

		// Shares the Next button's position; goToEquipList removes nextButton before adding
		// equipButton, so the two never show together.
		equipButton = new DirectionTextButton(equip, skin, "buttonButton");
		equipButton.setWidth(120);
		equipButton.setHeight(36);
		equipButton.setPosition(Constants.SCREEN_WIDTH - 132, Constants.SCREEN_HEIGHT - 84 - 6);
		equipButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Equip Button Pressed");
				MusicManager.instance.playButtonSound();

				// Picks the border to return focus to while currEquipGroup still names the open
				// list, because equipHandler ends in goBackToEquipment, which sets currEquipGroup
				// to null.
				if(currEquipGroup == weaponGroup){
					parentUi.inputHandler.setCurrActor(weaponButton);	
				} else if(currEquipGroup == armorGroup) {
					parentUi.inputHandler.setCurrActor(armorButton);
				} else if(currEquipGroup == headgearGroup) {
					parentUi.inputHandler.setCurrActor(headgearButton);
				} else if(currEquipGroup == accessoriesGroup) {
					parentUi.inputHandler.setCurrActor(accessoryButton);
				}

				equipHandler();

				// The cursor is redrawn after equipHandler has rebuilt the overview actors.
				parentUi.inputHandler.addCursor(parentUi.group);
			}

		});
	}

	/**
	 * Takes the current slot lists out of group and builds new ones, so the lists reflect the
	 * current player's class and the latest item amounts.
	 */
	private void updateLists(){
		if(weaponGroup != null)
			group.removeActor(weaponGroup.getGroup());
		if(armorGroup != null)
			group.removeActor(armorGroup.getGroup());
		if(headgearGroup != null)
			group.removeActor(headgearGroup.getGroup());
		if(accessoriesGroup != null)
			group.removeActor(accessoriesGroup.getGroup());

		// Lists sit in the right column, 12 pixels in, and span 11 rows.
		initEquipLists(startX + deltaX + 12, startY, deltaY * (MAX_ICONS - 1));
	}

	/**
	 * Creates the overview's text and icon actors with empty or placeholder content; updateStats
	 * fills them for the chosen player.
	 */
	private void initLabels(){
		// The warrior portrait is only an initial image; updateStats replaces it with the selected
		// player's class portrait.
		if(faceTexture != null)faceTexture.dispose();
		faceTexture = new Texture(Gdx.files.internal("faces/warrior.png"));
		faceTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		face = new Image(faceTexture);
		// The face covers two rows (rows 11 and 12) on the left, beside the name and level labels.
		face.setBounds(startX, startY + deltaY * 11, deltaY * 2, deltaY * 2);
		group.addActor(face);

		name = new Label("", skin, "monoBlank");
		name.setBounds(startX + deltaY * 2 + 10, startY + deltaY * 12, deltaX - deltaY * 2 - 10, deltaY);
		group.addActor(name);

		level = new Label("", skin, "monoBlank");
		level.setBounds(startX + deltaY * 2 + 10, startY + deltaY * 11, deltaX - deltaY * 2 - 10, deltaY);
		group.addActor(level);

		hp = new Label("", skin, "monoBlank");
		// Stat labels are right-aligned and stop short of the column edge by three characters, 12
		// pixels and one row height, leaving space for the comparison arrow and value to their
		// right.
		hp.setBounds(startX, startY + deltaY * 10, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		hp.setAlignment(Align.right);
		group.addActor(hp);

		ap = new Label("", skin, "monoBlank");
		ap.setBounds(startX, startY + deltaY * 9, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		ap.setAlignment(Align.right);
		group.addActor(ap);		

		attack = new Label("", skin, "monoBlank");
		attack.setBounds(startX, startY + deltaY * 8, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		attack.setAlignment(Align.right);
		group.addActor(attack);

		magic = new Label("", skin, "monoBlank");
		magic.setBounds(startX, startY + deltaY * 7, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		magic.setAlignment(Align.right);
		group.addActor(magic);

		defense = new Label("", skin, "monoBlank");
		defense.setBounds(startX, startY + deltaY * 6, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		defense.setAlignment(Align.right);
		group.addActor(defense);

		absorption = new Label("", skin, "monoBlank");
		absorption.setBounds(startX, startY + deltaY * 5, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		absorption.setAlignment(Align.right);
		group.addActor(absorption);		

		accuracy = new Label("", skin, "monoBlank");
		accuracy.setBounds(startX, startY + deltaY * 4, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		accuracy.setAlignment(Align.right);
		group.addActor(accuracy);

		evasion = new Label("", skin, "monoBlank");
		evasion.setBounds(startX, startY + deltaY * 3, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		evasion.setAlignment(Align.right);
		group.addActor(evasion);

		agility = new Label("", skin, "monoBlank");
		agility.setBounds(startX, startY + deltaY * 2, deltaX - (charWidth * 3 + 4 * 3 + deltaY), deltaY);
		agility.setAlignment(Align.right);
		group.addActor(agility);		

		// Padding to 14 characters in the monospaced font lines the "affinity" and "resists"
		// captions up with the stat captions, which updateStats pads the same way.
		resLabel = new Label(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("affinity") + " - "), skin, "monoBlank");
		resLabel.setBounds(startX, startY + deltaY - 6, deltaX - (charWidth * 7 + 3 * 6 + deltaY), deltaY);
		resLabel.setAlignment(Align.right);
		group.addActor(resLabel);


		statusLabel = new Label(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("resists") + " - "), skin, "monoBlank");
		statusLabel.setBounds(startX, startY - 6, deltaX - (charWidth * 7 + 3 * 6 + deltaY), deltaY);
		statusLabel.setAlignment(Align.right);
		group.addActor(statusLabel);

		// Equipment Labels

		weaponText = new Label(Assets.instance.gameStrings.get("weapon").toUpperCase() + ":", skin, "monoBlank");
		// Slot captions span the right column and sit half a row tall above their item rows.
		weaponText.setBounds(startX + deltaX, startY + deltaY * 11, deltaX + RIGHT_BUF, deltaY * 0.5f);
		weaponText.setAlignment(Align.top);
		group.addActor(weaponText);		

		weapon = new Label("", skin, "monoBlank");
		weapon.setBounds(startX + deltaX + deltaY * 1.5f + 10, startY + deltaY * 9.5f + 6, deltaX + RIGHT_BUF - deltaY - 10, deltaY);
		group.addActor(weapon);

		armorText = new Label(Assets.instance.gameStrings.get("armor").toUpperCase() + ":", skin, "monoBlank");
		armorText.setBounds(startX + deltaX, startY + deltaY * 8.5f, deltaX + RIGHT_BUF, deltaY * 0.5f);
		armorText.setAlignment(Align.top);
		group.addActor(armorText);		

		armor = new Label("", skin, "monoBlank");
		armor.setBounds(startX + deltaX + deltaY * 1.5f + 10, startY + deltaY * 7 + 6, deltaX + RIGHT_BUF - deltaY - 10, deltaY);
		group.addActor(armor);

		headgearText = new Label(Assets.instance.gameStrings.get("headgear").toUpperCase() + ":", skin, "monoBlank");
		headgearText.setBounds(startX + deltaX, startY + deltaY * 6, deltaX + RIGHT_BUF, deltaY * 0.5f);
		headgearText.setAlignment(Align.top);
		group.addActor(headgearText);		

		headgear = new Label("", skin, "monoBlank");
		headgear.setBounds(startX + deltaX + deltaY * 1.5f + 10, startY + deltaY * 4.5f + 6, deltaX + RIGHT_BUF - deltaY - 10, deltaY);
		group.addActor(headgear);

		accessoryText = new Label(Assets.instance.gameStrings.get("accessory").toUpperCase() + ":", skin, "monoBlank");
		accessoryText.setBounds(startX + deltaX, startY + deltaY * 3.5f, deltaX + RIGHT_BUF, deltaY * 0.5f);
		accessoryText.setAlignment(Align.top);
		group.addActor(accessoryText);		

		accessory = new Label("", skin, "monoBlank");
		accessory.setBounds(startX + deltaX + deltaY * 1.5f + 10, startY + deltaY * 2 + 6, deltaX + RIGHT_BUF - deltaY - 10, deltaY);
		group.addActor(accessory);

		// Equipment Icons
		if(weaponTexture != null) weaponTexture.dispose();
		// Every slot starts with the "blank" icon until updateStats loads the player's real icons.
		weaponTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
		weaponIcon = new Image(weaponTexture);
		weaponIcon.setBounds(startX + deltaX + 10, startY + deltaY * 9.5f + 6, deltaY, deltaY);
		group.addActor(weaponIcon);

		if(armorTexture != null) armorTexture.dispose();
		armorTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
		armorIcon = new Image(armorTexture);
		armorIcon.setBounds(startX + deltaX + 10, startY + deltaY * 7 + 6, deltaY, deltaY);
		group.addActor(armorIcon);

		if(headgearTexture != null) headgearTexture.dispose();
		headgearTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
		headgearIcon = new Image(headgearTexture);
		headgearIcon.setBounds(startX + deltaX + 10, startY + deltaY * 4.5f + 6, deltaY, deltaY);
		group.addActor(headgearIcon);

		if(accessoryTexture != null) accessoryTexture.dispose(); 
		accessoryTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
		accessoryIcon = new Image(accessoryTexture);
		accessoryIcon.setBounds(startX + deltaX + 10, startY + deltaY * 2 + 6, deltaY, deltaY);
		group.addActor(accessoryIcon);

		//Equip menu labels
		currEquipText = new Label(Assets.instance.gameStrings.get("currently_equipped"), skin, "monoBlank");
		// The "currently equipped" caption and the item name below it sit above the list, at rows
		// 12.5 and 11.5.
		currEquipText.setBounds(startX + deltaX + 10 + 12, startY + deltaY * 12.5f, deltaX + RIGHT_BUF, deltaY);
		currEquipText.setAlignment(Align.bottomLeft);

		currEquipLabel = new Label("", skin, "monoBlank");
		currEquipLabel.setBounds(startX + deltaX + 10 + 12, startY + deltaY * 11.5f, deltaX + RIGHT_BUF, deltaY);
		currEquipLabel.setAlignment(Align.topLeft);
	}

	/**
	 * Creates the four selectable slot borders; each border is 2.5 rows tall minus 4 pixels and
	 * encloses its caption, icon and item name.
	 */
	private void initBorders(){
		weaponButton = new DirectionButton(skin, "selectButton");
		weaponButton.setBounds(startX + deltaX, startY + deltaY * 9.5f, deltaX + RIGHT_BUF, deltaY * 2.5f - 4);
		weaponButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "weaponBorder clicked");
				MusicManager.instance.playButtonSound();
				// Records the equipped weapon index before the lists are rebuilt, so goToEquipList
				// can name the current item.
				currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getWeapon();
				// updateLists replaces weaponGroup, so currEquipGroup must be assigned after it,
				// or it would point at the disposed group and none of the equality checks would
				// match.
				updateLists();
				currEquipGroup = weaponGroup;
				weaponGroup.setListFocus(parentUi.stage);
				goToEquipList();
			}
		});
		group.addActor(weaponButton);

		armorButton = new DirectionButton(skin, "selectButton");
		armorButton.setBounds(startX + deltaX, startY + deltaY * 7, deltaX + RIGHT_BUF, deltaY * 2.5f - 4);
		armorButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "armorBorder clicked");
				MusicManager.instance.playButtonSound();
				currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getArmor();
				updateLists();
				currEquipGroup = armorGroup;
				armorGroup.setListFocus(parentUi.stage);
				goToEquipList();
			}
		});
		group.addActor(armorButton);

		headgearButton = new DirectionButton(skin, "selectButton");
		headgearButton.setBounds(startX + deltaX, startY + deltaY * 4.5f, deltaX + RIGHT_BUF, deltaY * 2.5f - 4);
		headgearButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "headgearBorder clicked");
				MusicManager.instance.playButtonSound();
				currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getHeadgear();
				updateLists();
				currEquipGroup = headgearGroup;
				headgearGroup.setListFocus(parentUi.stage);
				goToEquipList();
			}
		});
		group.addActor(headgearButton);

		accessoryButton = new DirectionButton(skin, "selectButton");
		accessoryButton.setBounds(startX + deltaX, startY + deltaY * 2, deltaX + RIGHT_BUF, deltaY * 2.5f - 4);
		accessoryButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "accessoryBorder clicked");
				MusicManager.instance.playButtonSound();
				currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getAccessory();
				updateLists();
				currEquipGroup = accessoriesGroup;
				accessoriesGroup.setListFocus(parentUi.stage);
				goToEquipList();
			}
		});
		group.addActor(accessoryButton);
	}

	/**
	 * Builds one ListGroup per slot from the team's stock, keeping only items usable by the
	 * current player's class. Each list is placed at (x, y) with the given height. A slot with no
	 * usable items gets a placeholder table that ignores clicks.
	 */
	public void initEquipLists (final float x, final float y, final float height) {
		// Shown in place of a list when the player has no usable equipment of that kind
		DirectionTable emptyTable = new DirectionTable();
		emptyTable.setTouchable(Touchable.enabled);
		emptyTable.setPosition(x, y);
		emptyTable.setSize(deltaX + RIGHT_BUF, height);
		emptyTable.row();
		Label emptyTableLabel = new Label(Assets.instance.gameStrings.get("empty"), skin, "monoBlank");
		emptyTableLabel.setSize(deltaX + RIGHT_BUF, height);
		emptyTable.add(emptyTableLabel);

		// The double cast lets the Team list be iterated as Equipment; every element must really
		// be an Equipment or the loop throws ClassCastException.
		ArrayList<AbstractItem> items = new ArrayList<AbstractItem>();
		for(Equipment equip: (ArrayList<Equipment>) (ArrayList) Team.instance.weaponsList){
			if(equip.isUsable(Constants.getPlayerClass(GamePreferences.instance.players[currPlayerIndex].playerClass.toString())))
				items.add(equip);
		}

		// Disposing may throw if the group was already disposed, which is logged and ignored so
		// the rebuild continues.
		if(weaponGroup != null)
		try{
			weaponGroup.dispose();
		} catch(RuntimeException ex){
			Gdx.app.log(TAG, "weaponGroup was already disposed");
		}

		// No usable weapons: the placeholder table is used and its listeners are cleared so it
		// does not react to input.
		if(items.size() == 0){
			weaponGroup = new ListGroup(emptyTable, "weaponGroup", 10);
			weaponGroup.getTable().clearListeners();	
		} else {
			// The item table is raised two rows above the list origin and shortened by the same
			// amount, leaving the bottom two rows free, and is 20 pixels narrower than the column.
			weaponGroup = new ListGroup(ListUtils.createItemTable(items, skin, x, y + deltaY * 2 , deltaX + RIGHT_BUF - 20, height - deltaY * 2, null, true), "weaponGroup", 10);
			weaponGroup.getGroup().addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A selection at or past the row count is stale and ignored, leaving the
					// previous preview in place.
					if(weaponGroup.getTable().getChildren().size <= ListUtils.selected){
						return;
					}		

					// No row selected, so the preview falls back to the player's current stats.
					if(ListUtils.selected == -1){
						updateComparisons(-1);
					} else {
						// The row's actor name holds the item's index in
						// Team.instance.weaponsList, not its position in the filtered list,
						// because updateComparisons looks it up in the full Team list.
						int itemIndex = Integer.parseInt(weaponGroup.getRow(ListUtils.selected).getName());
						updateComparisons(itemIndex);
					}
					// Relabels the action button as equip or unequip for the row that was just
					// picked.
					addEquipButton();
				}
			});
			// Wires the list's scroll pane so scrolling keeps the input cursor in step.
			ListUtils.addCursorScrolledListener(weaponGroup.getScrollPane(), parentUi.inputHandler);
		}

		// Armor, headgear and accessories repeat the weapon steps with their own Team list and
		// group.
		items = new ArrayList<AbstractItem>();
		for(Equipment equip: (ArrayList<Equipment>) (ArrayList) Team.instance.armorList){
			if(equip.isUsable(Constants.getPlayerClass(GamePreferences.instance.players[currPlayerIndex].playerClass.toString())))
				items.add(equip);
		}

		if(armorGroup != null)
		try{
			armorGroup.dispose();
		} catch(RuntimeException ex){
			Gdx.app.log(TAG, "armorGroup was already disposed");
		}

		if(items.size() == 0){
			armorGroup = new ListGroup(emptyTable, "armorGroup", 10);
			armorGroup.getTable().clearListeners();
		} else {		
			armorGroup = new ListGroup(ListUtils.createItemTable(items, skin, x, y + deltaY * 2, deltaX + RIGHT_BUF - 20, height - deltaY * 2, null, true), "armorGroup", 10);
			armorGroup.getGroup().addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(armorGroup.getTable().getChildren().size <= ListUtils.selected){
						return;
					}		

					if(ListUtils.selected == -1){
						updateComparisons(-1);
					} else { 
						int itemIndex = Integer.parseInt(armorGroup.getRow(ListUtils.selected).getName()); 
						updateComparisons(itemIndex);
					}
					addEquipButton();
				}
			});
			ListUtils.addCursorScrolledListener(armorGroup.getScrollPane(), parentUi.inputHandler);
		}

		items = new ArrayList<AbstractItem>();
		for(Equipment equip: (ArrayList<Equipment>) (ArrayList) Team.instance.headgearList){
			if(equip.isUsable(Constants.getPlayerClass(GamePreferences.instance.players[currPlayerIndex].playerClass.toString())))
				items.add(equip);
		}

		if(headgearGroup != null)
		try{
			headgearGroup.dispose();
		} catch(RuntimeException ex){
			Gdx.app.log(TAG, "headgearGroup was already disposed");
		}

		if(items.size() == 0){
			headgearGroup = new ListGroup(emptyTable, "headgearGroup", 10);
			headgearGroup.getTable().clearListeners();
		} else {
			headgearGroup = new ListGroup(ListUtils.createItemTable(items, skin, x, y + deltaY * 2, deltaX + RIGHT_BUF - 20, height - deltaY * 2, null, true), "headgearGroup", 10);
			headgearGroup.getGroup().addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(headgearGroup.getTable().getChildren().size <= ListUtils.selected){
						return;
					}		

					if(ListUtils.selected == -1){
						updateComparisons(-1);
					} else {
						int itemIndex = Integer.parseInt(headgearGroup.getRow(ListUtils.selected).getName());
						updateComparisons(itemIndex);
					}
					addEquipButton();
				}
			});
			ListUtils.addCursorScrolledListener(headgearGroup.getScrollPane(), parentUi.inputHandler);
		}

		items = new ArrayList<AbstractItem>();
		for(Equipment equip: (ArrayList<Equipment>) (ArrayList) Team.instance.accessoriesList){
			if(equip.isUsable(Constants.getPlayerClass(GamePreferences.instance.players[currPlayerIndex].playerClass.toString())))
				items.add(equip);
		}

		if(accessoriesGroup != null)
		try{
			accessoriesGroup.dispose();
		} catch(RuntimeException ex){
			Gdx.app.log(TAG, "accessoriesGroup was already disposed");
		}

		if(items.size() == 0){
			accessoriesGroup = new ListGroup(emptyTable, "accessoriesGroup", 10);
			accessoriesGroup.getTable().clearListeners();
		} else {
			accessoriesGroup = new ListGroup(ListUtils.createItemTable(items, skin, x, y + deltaY * 2, deltaX + RIGHT_BUF - 20, height - deltaY * 2, null, true), "accessoriesGroup", 10);
			accessoriesGroup.getGroup().addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(accessoriesGroup.getTable().getChildren().size <= ListUtils.selected){
						return;
					}		

					if(ListUtils.selected == -1){
						updateComparisons(-1);
					} else { 
						int itemIndex = Integer.parseInt(accessoriesGroup.getRow(ListUtils.selected).getName());
						updateComparisons(itemIndex);
					}
					addEquipButton();
				}
			});
			ListUtils.addCursorScrolledListener(accessoriesGroup.getScrollPane(), parentUi.inputHandler);
		}


		// In every list the second navigation slot leads to equipButton and the last to
		// equipBackButton; the action actor lets confirming a row trigger equipButton.
		weaponGroup.getTable().setDirectionActors(null, equipButton, null, null, equipBackButton);
		weaponGroup.getTable().setActionActor(equipButton);

		armorGroup.getTable().setDirectionActors(null, equipButton, null, null, equipBackButton);
		armorGroup.getTable().setActionActor(equipButton);

		headgearGroup.getTable().setDirectionActors(null, equipButton, null, null, equipBackButton);
		headgearGroup.getTable().setActionActor(equipButton);

		accessoriesGroup.getTable().setDirectionActors(null, equipButton, null, null, equipBackButton);
		accessoriesGroup.getTable().setActionActor(equipButton);
	}

	/**
	 * Creates the comparison column between the stat labels and the right column, plus the
	 * affinity and status tables. The tables are built empty and are not added to group here;
	 * later updates rebuild and place them.
	 */
	private void initComparisons(){

		// Each arrow is one row square and sits left of the comparison value: 8 pixels, three
		// characters and one row width in from the column edge.
		compareHpIcon = new Image(blankTexture);
		compareHpIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 10, deltaY, deltaY);
		group.addActor(compareHpIcon);

		compareApIcon = new Image(blankTexture);
		compareApIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 9, deltaY, deltaY);
		group.addActor(compareApIcon);

		compareAttackIcon = new Image(blankTexture);
		compareAttackIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 8, deltaY, deltaY);
		group.addActor(compareAttackIcon);

		compareMagicIcon = new Image(blankTexture);
		compareMagicIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 7, deltaY, deltaY);
		group.addActor(compareMagicIcon);

		compareDefenseIcon = new Image(blankTexture);
		compareDefenseIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 6, deltaY, deltaY);
		group.addActor(compareDefenseIcon);

		compareAbsorptionIcon = new Image(blankTexture);
		compareAbsorptionIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 5, deltaY, deltaY);
		group.addActor(compareAbsorptionIcon);

		compareAccuracyIcon = new Image(blankTexture);
		compareAccuracyIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 4, deltaY, deltaY);
		group.addActor(compareAccuracyIcon);

		compareEvasionIcon = new Image(blankTexture);
		compareEvasionIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 3, deltaY, deltaY);
		group.addActor(compareEvasionIcon);

		compareAgilityIcon = new Image(blankTexture);
		compareAgilityIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 2, deltaY, deltaY);
		group.addActor(compareAgilityIcon);

		compareHp = new Label("", skin, "monoBlank");
		// Values start three characters and 4 pixels left of the column edge, so a three-digit
		// number fits before the right column.
		compareHp.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 10, charWidth * 3 + 4, deltaY);
		group.addActor(compareHp);

		compareAp = new Label("", skin, "monoBlank");
		compareAp.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 9, deltaY, deltaY);
		group.addActor(compareAp);	

		compareAttack = new Label("", skin, "monoBlank");
		compareAttack.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 8, deltaY, deltaY);
		group.addActor(compareAttack);

		compareMagic = new Label("", skin, "monoBlank");
		compareMagic.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 7, deltaY, deltaY);
		group.addActor(compareMagic);

		compareDefense = new Label("", skin, "monoBlank");
		compareDefense.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 6, deltaY, deltaY);
		group.addActor(compareDefense);

		compareAbsorption = new Label("", skin, "monoBlank");
		compareAbsorption.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 5, deltaY, deltaY);
		group.addActor(compareAbsorption);

		compareAccuracy = new Label("", skin, "monoBlank");
		compareAccuracy.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 4, deltaY, deltaY);
		group.addActor(compareAccuracy);

		compareEvasion = new Label("", skin, "monoBlank");
		compareEvasion.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 3, deltaY, deltaY);
		group.addActor(compareEvasion);

		compareAgility = new Label("", skin, "monoBlank");
		compareAgility.setBounds(startX + deltaX - 4 - charWidth * 3, startY + deltaY * 2, deltaY, deltaY);
		group.addActor(compareAgility);

		// The tables start just past the wider of the two captions; later rebuilds use charWidth
		// instead of 6 as the gap and shift them down 6 pixels.
		float maxLabelSize = Math.max(resLabel.getWidth(), statusLabel.getWidth()) + 6;
		ArrayList<String> list = new ArrayList<String>();
		resTable = ListUtils.createStatusTable(deltaY, list, MAX_ICONS);
		resTable.setBounds(startX + maxLabelSize, startY + deltaY, resTable.getWidth(), deltaY);

		statusTable = ListUtils.createStatusTable(deltaY, list, MAX_ICONS);
		statusTable.setBounds(startX + maxLabelSize, startY, statusTable.getWidth(), deltaY);
	}

	/**
	 * Previews the player's stats as if the item at index in the open slot's Team list replaced
	 * the equipped one; index -1 means no candidate. Each shown value is the player's stat plus
	 * (candidate stat minus current item stat), colored green with an up arrow if higher, red with
	 * a down arrow if lower, white with an equals sign otherwise. For example, max HP 120, a
	 * current weapon with 10 HP and a candidate with 25 HP show 135 in green. currEquipGroup must
	 * be non-null.
	 */
	private void updateComparisons(int index){
		/*
		 *  Order of getting players current and compare equipment
		 *  1. Check currentEquipmentGroup
		 *  2. Check if (selectedItem == -1) if so Equipment compareEquipment = blank
		 *  3. Else retrieve compareEquipment from list
		 */
		Gdx.app.log(TAG, "updating comparisons for index " + index);

		// Both items are always assigned below, using a placeholder Equipment built from literal
		// zero arguments where no real item exists.
		Equipment currentEquipment;
		Equipment compareEquipment;

		// 1. Check currentEquipmentGroup
		if(currEquipGroup.equals(weaponGroup)){
			// Also refreshes currEquipIndex from the player, so it tracks the slot even if it
			// changed since the border was clicked.
			Gdx.app.log(TAG,"weapon group");
			currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getWeapon();
			// -1 means the slot is empty; otherwise the index is read from the slot's Team list
			// and must be in range.
			if(currEquipIndex != -1){
				currentEquipment = (Equipment) Team.instance.weaponsList.get(currEquipIndex);
			} else {
				currentEquipment = new Equipment("name", 0, 0, 0, "0", "0", "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
			}
		} else if(currEquipGroup.equals(armorGroup)){
			Gdx.app.log(TAG,"armor group");
			currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getArmor();
			if(currEquipIndex != -1){
				currentEquipment = (Equipment) Team.instance.armorList.get(currEquipIndex);
			} else {
				currentEquipment = new Equipment("name", 0, 0, 0, "0", "0", "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
			}
		} else if(currEquipGroup.equals(headgearGroup)){
			Gdx.app.log(TAG,"headgear group");
			currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getHeadgear();
			if(currEquipIndex != -1){
				currentEquipment = (Equipment) Team.instance.headgearList.get(currEquipIndex);
			} else {
				currentEquipment = new Equipment("name", 0, 0, 0, "0", "0", "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
			}
		} else if(currEquipGroup.equals(accessoriesGroup)){
			Gdx.app.log(TAG,"accessories group");
			currEquipIndex = GamePreferences.instance.players[currPlayerIndex].getAccessory();
			if(currEquipIndex != -1){
				currentEquipment = (Equipment) Team.instance.accessoriesList.get(currEquipIndex);
			} else {
				currentEquipment = new Equipment("name", 0, 0, 0, "0", "0", "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
			}
		} else {
			// currEquipGroup is not one of the four groups, so the slot is treated as empty.
			currentEquipment = new Equipment("name", 0, 0, 0, "0", "0", "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
			currEquipIndex = -1;
		}

		// 2. Check if (selectedItem == -1) if so Equipment compareEquipment = blank
		if(ListUtils.selected == -1){
			// With no row selected, hideComparisons rebuilds the base affinity and status tables
			// and a placeholder is used as the candidate.
			hideComparisons();
			compareEquipment = new Equipment("name", 0, 0, 0, "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
		} else if(index == -1){
			hideComparisons();
			compareEquipment = new Equipment("name", 0, 0, 0, "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
		} 

		// 3. Else retrieve compareEquipment from list
		else {
			// The candidate comes from the same Team list the row names index into, chosen by the
			// open slot.
			if(currEquipGroup.equals(weaponGroup)){
				compareEquipment = (Equipment) Team.instance.weaponsList.get(index);
			} else if (currEquipGroup.equals(armorGroup)){
				compareEquipment = (Equipment) Team.instance.armorList.get(index);
			}  else if (currEquipGroup.equals(headgearGroup)){
				compareEquipment = (Equipment) Team.instance.headgearList.get(index);
			}  else if (currEquipGroup.equals(accessoriesGroup)){
				compareEquipment = (Equipment) Team.instance.accessoriesList.get(index);
			} else {
				hideComparisons();
				compareEquipment = new Equipment("name", 0, 0, 0, "0,0,0,0", "0,0,0,0", "000000000", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "blank");
			}
		}

		//Compare hp
		int compHpDiff = compareEquipment.getHp() - currentEquipment.getHp();
		// The arrow Image is removed and a new one is created because its texture depends on the
		// sign of the difference; it is placed at the same bounds as in initComparisons.
		compareHp.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getMaxHp() + compHpDiff));

		group.removeActor(compareHpIcon);

		if(compHpDiff > 0){
			compareHpIcon = new Image(upTexture);
			compareHp.setColor(Color.GREEN);
		} else if (compHpDiff < 0) {
			compareHpIcon = new Image(downTexture);
			compareHp.setColor(Color.RED);
		} else {
			compareHpIcon = new Image(equalsTexture);
			compareHp.setColor(Color.WHITE);
		}

		compareHpIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 10, deltaY, deltaY);
		group.addActor(compareHpIcon);

		//Compare Ap
		int compApDiff = compareEquipment.getAp() - currentEquipment.getAp();
		compareAp.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getMaxAp() + compApDiff));

		group.removeActor(compareApIcon);

		if(compApDiff > 0){
			compareApIcon = new Image(upTexture);
			compareAp.setColor(Color.GREEN);
		} else if (compApDiff < 0) {
			compareApIcon = new Image(downTexture);
			compareAp.setColor(Color.RED);
		} else {
			compareApIcon = new Image(equalsTexture);
			compareAp.setColor(Color.WHITE);
		}

		compareApIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 9, deltaY, deltaY);
		group.addActor(compareApIcon);

		//Compare strength
		int compStrDiff = compareEquipment.getStr() - currentEquipment.getStr();
		compareAttack.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getStrength() + compStrDiff));

		group.removeActor(compareAttackIcon);

		if(compStrDiff > 0){
			compareAttackIcon = new Image(upTexture);
			compareAttack.setColor(Color.GREEN);
		} else if (compStrDiff < 0) {
			compareAttackIcon = new Image(downTexture);
			compareAttack.setColor(Color.RED);
		} else {
			compareAttackIcon = new Image(equalsTexture);
			compareAttack.setColor(Color.WHITE);
		}

		compareAttackIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 8, deltaY, deltaY);
		group.addActor(compareAttackIcon);

		//Compare Magic
		int compMagDiff = compareEquipment.getMag() - currentEquipment.getMag();
		compareMagic.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getMagic() + compMagDiff));

		group.removeActor(compareMagicIcon);

		if(compMagDiff > 0){
			compareMagicIcon = new Image(upTexture);
			compareMagic.setColor(Color.GREEN);
		} else if (compMagDiff < 0) {
			compareMagicIcon = new Image(downTexture);
			compareMagic.setColor(Color.RED);
		} else {
			compareMagicIcon = new Image(equalsTexture);
			compareMagic.setColor(Color.WHITE);
		}

		compareMagicIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 7, deltaY, deltaY);
		group.addActor(compareMagicIcon);

		//Compare Defense
		Gdx.app.log(TAG,"comparison: " + compareEquipment.getDef() + ";" + currentEquipment.getDef());
		// Defense follows the same steps as the stats above, with an extra log line of both
		// defense values.
		int compDefDiff = compareEquipment.getDef() - currentEquipment.getDef();
		compareDefense.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getDefense() + compDefDiff));

		group.removeActor(compareDefenseIcon);

		if(compDefDiff > 0){
			compareDefenseIcon = new Image(upTexture);
			compareDefense.setColor(Color.GREEN);
		} else if (compDefDiff < 0) {
			compareDefenseIcon = new Image(downTexture);
			compareDefense.setColor(Color.RED);
		} else {
			compareDefenseIcon = new Image(equalsTexture);
			compareDefense.setColor(Color.WHITE);
		}

		compareDefenseIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 6, deltaY, deltaY);
		group.addActor(compareDefenseIcon);

		//Compare absorption
		int compAbsDiff = compareEquipment.getAbs() - currentEquipment.getAbs();
		compareAbsorption.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getAbsorption() + compAbsDiff));

		group.removeActor(compareAbsorptionIcon);

		if(compAbsDiff > 0){
			compareAbsorptionIcon = new Image(upTexture);
			compareAbsorption.setColor(Color.GREEN);
		} else if (compAbsDiff < 0) {
			compareAbsorptionIcon = new Image(downTexture);
			compareAbsorption.setColor(Color.RED);
		} else {
			compareAbsorptionIcon = new Image(equalsTexture);
			compareAbsorption.setColor(Color.WHITE);
		}

		compareAbsorptionIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 5, deltaY, deltaY);
		group.addActor(compareAbsorptionIcon);

		//Compare Accuracy
		int compAccDiff = compareEquipment.getAcc() - currentEquipment.getAcc();
		compareAccuracy.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getAccuracy() + compAccDiff));

		group.removeActor(compareAccuracyIcon);

		if(compAccDiff > 0){
			compareAccuracyIcon = new Image(upTexture);
			compareAccuracy.setColor(Color.GREEN);
		} else if (compAccDiff < 0) {
			compareAccuracyIcon = new Image(downTexture);
			compareAccuracy.setColor(Color.RED);
		} else {
			compareAccuracyIcon = new Image(equalsTexture);
			compareAccuracy.setColor(Color.WHITE);
		}

		compareAccuracyIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 4, deltaY, deltaY);
		group.addActor(compareAccuracyIcon);

		//Compare Evasion
		int compEvaDiff = compareEquipment.getEva() - currentEquipment.getEva();
		compareEvasion.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getEvasion() + compEvaDiff));

		group.removeActor(compareEvasionIcon);

		if(compEvaDiff > 0){
			compareEvasionIcon = new Image(upTexture);
			compareEvasion.setColor(Color.GREEN);
		} else if (compEvaDiff < 0) {
			compareEvasionIcon = new Image(downTexture);
			compareEvasion.setColor(Color.RED);
		} else {
			compareEvasionIcon = new Image(equalsTexture);
			compareEvasion.setColor(Color.WHITE);
		}

		compareEvasionIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 3, deltaY, deltaY);
		group.addActor(compareEvasionIcon);

		//Compare Agility
		int compAglDiff = compareEquipment.getAgi() - currentEquipment.getAgi();
		compareAgility.setText(String.valueOf(GamePreferences.instance.players[currPlayerIndex].getAgility() + compAglDiff));

		group.removeActor(compareAgilityIcon);

		if(compAglDiff > 0){
			compareAgilityIcon = new Image(upTexture);
			compareAgility.setColor(Color.GREEN);
		} else if (compAglDiff < 0) {
			compareAgilityIcon = new Image(downTexture);
			compareAgility.setColor(Color.RED);
		} else {
			compareAgilityIcon = new Image(equalsTexture);
			compareAgility.setColor(Color.WHITE);
		}

		compareAgilityIcon.setBounds(startX + deltaX - (8 + (charWidth * 3) + deltaY), startY + deltaY * 2, deltaY, deltaY);
		group.addActor(compareAgilityIcon);		

		// The affinity and status tables are rebuilt from the candidate item, so the old instances
		// are removed first and the new ones placed and added after.
		group.removeActor(resTable);
		group.removeActor(statusTable);

		updateCompareAffinities(compareEquipment);
		updateCompareStatuses(compareEquipment);

		// The offset depends on the captions' widths, which were fixed in initLabels, plus one
		// character of gap.
		float maxLabelSize = Math.max(resLabel.getWidth(), statusLabel.getWidth()) + charWidth;
		resTable.setBounds(startX + maxLabelSize, startY + deltaY - 6, resTable.getWidth(), deltaY);
		statusTable.setBounds(startX + maxLabelSize, startY - 6, statusTable.getWidth(), deltaY);

		group.addActor(resTable);
		group.addActor(statusTable);
	}

	/**
	 * Lists the affinities from all four equipped slots as one deduplicated, sorted set and
	 * rebuilds resTable from it.
	 */
	private void updateBaseAffinities() {
		// 1. add everything
		ArrayList<String> newList = new ArrayList<String>();
		// Each slot's affinities come from the player object, so the result reflects the saved
		// equipment, not any preview.
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getWeaponElemAffinities());
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getArmorElemAffinities());
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getHeadgearElemAffinities());
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getAccessoryElemAffinities());

		// 2. purge duplicates
		newList = new ArrayList<String>(new HashSet<String>(newList));

		// 3. Sort list by enum
		sortAffinitiesList(newList);

		// Only replaces the field; callers must remove the old table from group before and add the
		// new one after.
		resTable = ListUtils.createStatusTable(deltaY, newList, MAX_ICONS);
	}	

	//Assumes currently selected item
	private void updateCompareAffinities(Equipment compItem) {	
		// 1. add everything
		ArrayList<String> newList = new ArrayList<String>();

		// The slot being changed is skipped so its current item's affinities are replaced by the
		// candidate's below.
		if(!currEquipGroup.equals(weaponGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getWeaponElemAffinities());

		if(!currEquipGroup.equals(armorGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getArmorElemAffinities());

		if(!currEquipGroup.equals(headgearGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getHeadgearElemAffinities());

		if(!currEquipGroup.equals(accessoriesGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getAccessoryElemAffinities());

		// Adds the candidate's affinities, as the player would get them from compItem.
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getElementalAffinities(compItem));

		// 2. purge duplicates

		newList = new ArrayList<String>(new HashSet<String>(newList));

		// 3. Sort list by enum
		sortAffinitiesList(newList);

		resTable = ListUtils.createStatusTable(deltaY, newList, MAX_ICONS);
	}

	/**
	 * Entry point into the overview: resets backButton's navigation and puts the cursor on the
	 * weapon border.
	 */
	public void goToEquipDetails(){
		backButton.setDirectionActors(null, null, nextButton, weaponButton, backButton);

		parentUi.inputHandler.setCurrActor(weaponButton);
		parentUi.inputHandler.addCursor(parentUi.group);
	}

	/**
	 * Orders affinity strings by the TempElemental constant they name. Each entry must end in
	 * "_up" (3 characters stripped) or in a 5-character suffix such as "_down", and the remaining
	 * base must be a TempElemental constant name, or valueOf throws IllegalArgumentException.
	 */
	private void sortAffinitiesList(ArrayList<String> list){
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				String lhsName;
				// A base X_up becomes X, and X_down also becomes X, so the raise and the drop of
				// one element compare equal and keep their order from the HashSet copy, because
				// Collections.sort is stable.
				if(lhs.contains("_up")){
					lhsName = lhs.substring(0, lhs.length() - 3);
				}else{ //_down
					lhsName = lhs.substring(0, lhs.length() - 5);
				}
				String rhsName;
				if(rhs.contains("_up")){
					rhsName = rhs.substring(0, rhs.length() - 3);
				}else{ //_down
					rhsName = rhs.substring(0, rhs.length() - 5);
				}
				return TempEffects.TempElemental.valueOf(lhsName).compareTo(TempEffects.TempElemental.valueOf(rhsName));
			}
		});
	}

	/**
	 * Orders status strings by Status ordinal; every entry, including the strings from
	 * getStatusIcon(), must be a Status constant name or valueOf throws IllegalArgumentException.
	 */
	private void sortStatusesList(ArrayList<String> list){
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return Status.valueOf(lhs).compareTo(Status.valueOf(rhs));
			}
		});
	}

	/**
	 * Gathers the status resistances from all four slots plus those from the naturalist and
	 * survivalist checks, deduplicates them, sorts them and rebuilds statusTable.
	 */
	private void updateBaseStatuses() {
		// 1. add everything
		ArrayList<String> newList = new ArrayList<String>();

		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getWeaponStatusResitances());
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getArmorStatusResitances());
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getHeadgearStatusResitances());
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getAccessoryStatusResitances());

		// A naturalist adds poison and sleep, and a survivalist adds dead; the HashSet pass below
		// collapses them with any equipment that gives the same resistance.
		if(GamePreferences.instance.players[currPlayerIndex].isNaturalist()){
			newList.add(Status.poison.getStatusIcon());
			newList.add(Status.sleep.getStatusIcon());
		}

		if(GamePreferences.instance.players[currPlayerIndex].isSurvivalist()){
			newList.add(Status.dead.getStatusIcon());
		}

		// 2. purge duplicates

		newList = new ArrayList<String>(new HashSet<String>(newList));

		// 3. Sort list by enum
		sortStatusesList(newList);

		statusTable = ListUtils.createStatusTable(deltaY, newList, MAX_ICONS);
	}	


	//Assumes currently selected item
	private void updateCompareStatuses(Equipment compItem) {	
		// 1. add everything
		ArrayList<String> newList = new ArrayList<String>();

		// As with affinities, the slot being changed is left out so only the candidate's
		// resistances count for it.
		if(!currEquipGroup.equals(weaponGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getWeaponStatusResitances());

		if(!currEquipGroup.equals(armorGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getArmorStatusResitances());

		if(!currEquipGroup.equals(headgearGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getHeadgearStatusResitances());

		if(!currEquipGroup.equals(accessoriesGroup))
			newList.addAll(GamePreferences.instance.players[currPlayerIndex].getAccessoryStatusResitances());

		if(GamePreferences.instance.players[currPlayerIndex].isNaturalist()){
			newList.add(Status.poison.getStatusIcon());
			newList.add(Status.sleep.getStatusIcon());
		}

		if(GamePreferences.instance.players[currPlayerIndex].isSurvivalist()){
			newList.add(Status.dead.getStatusIcon());
		}
		// The candidate's resistances are added last; their order does not matter because the list
		// is deduplicated and sorted next.
		newList.addAll(GamePreferences.instance.players[currPlayerIndex].getStatusResistances(compItem));

		// 2. purge duplicates

		newList = new ArrayList<String>(new HashSet<String>(newList));

		// 3. Sort list by enum
		sortStatusesList(newList);

		statusTable = ListUtils.createStatusTable(deltaY, newList, MAX_ICONS);
	}

	/**
	 * Clears the comparison column and shows the player's actual affinities and statuses. Text is
	 * emptied, colors reset to white and the arrows removed from group; the Image fields still
	 * point at the removed arrows.
	 */
	private void hideComparisons(){
		compareHp.setText("");
		compareHp.setColor(Color.WHITE);
		compareAp.setText(""); 
		compareAp.setColor(Color.WHITE);
		compareAttack.setText(""); 
		compareAttack.setColor(Color.WHITE);
		compareMagic.setText(""); 
		compareMagic.setColor(Color.WHITE);
		compareDefense.setText(""); 
		compareDefense.setColor(Color.WHITE);
		compareAbsorption.setText(""); 
		compareAbsorption.setColor(Color.WHITE);
		compareAccuracy.setText(""); 
		compareAccuracy.setColor(Color.WHITE);
		compareEvasion.setText(""); 
		compareEvasion.setColor(Color.WHITE);
		compareAgility.setText("");
		compareAgility.setColor(Color.WHITE);

		// The arrows are removed rather than blanked, and updateComparisons adds new ones on its
		// next call.
		group.removeActor(compareHpIcon);
		group.removeActor(compareApIcon);
		group.removeActor(compareAttackIcon);
		group.removeActor(compareMagicIcon);
		group.removeActor(compareDefenseIcon);
		group.removeActor(compareAbsorptionIcon);
		group.removeActor(compareAccuracyIcon);
		group.removeActor(compareEvasionIcon);
		group.removeActor(compareAgilityIcon);

		group.removeActor(resTable);
		group.removeActor(statusTable);

		// Rebuilds both tables from the four equipped slots only, with no candidate.
		updateBaseAffinities();
		updateBaseStatuses();

		float maxLabelSize = Math.max(resLabel.getWidth(), statusLabel.getWidth()) + charWidth;
		resTable.setBounds(startX + maxLabelSize, startY + deltaY - 6, resTable.getWidth(), deltaY);
		statusTable.setBounds(startX + maxLabelSize, startY - 6, statusTable.getWidth(), deltaY);

		group.addActor(resTable);
		group.addActor(statusTable);
	}


	/**
	 * Selects the player at currPlayerIndex, which must be a valid index into
	 * GamePreferences.instance.players, and refreshes everything on the overview for that player.
	 * It reloads the portrait and slot icons, rewrites the stat and name labels, updates the
	 * parent's stat panels and rebuilds the affinity and status tables. Next, Previous and
	 * equipHandler all call it.
	 */
	public void updateStats(int currPlayerIndex) {
		// Read before the field is updated so the argument, not the old index, picks the player.
		Player currPlayer = GamePreferences.instance.players[currPlayerIndex];

		//Get index
		this.currPlayerIndex = currPlayerIndex;

		//Update character info
		group.removeActor(face);
		// Each texture is disposed before its replacement is loaded; the portrait file is
		// faces/<player class>.png.
		if(faceTexture != null)faceTexture.dispose();
		faceTexture = new Texture(Gdx.files.internal("faces/" + currPlayer.playerClass.toString() + ".png"));
		faceTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		face = new Image(faceTexture);
		face.setBounds(startX, startY + deltaY * 11, deltaY * 2, deltaY * 2);
		group.addActor(face);

		if(currPlayer.getHp() > currPlayer.getMaxHp()){
			currPlayer.increaseHp(1);
		}

		if(currPlayer.getAp() > currPlayer.getMaxAp()){
			currPlayer.increaseAp(1);
		}

		// Passes the displayed max HP and the game object to an achievement check.
		OptionsPreferences.instance.checkOverNineThousandAchievement(currPlayer.getMaxHp(), parentUi.game);

		// Each line pads the caption with " - " to 14 characters and the value to 4, so with max
		// HP 250 the value column reads " 250" under the other stats.
		hp.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("max_hp")+ " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getMaxHp()));

		ap.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("max_ap")+ " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getMaxAp()));

		attack.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("strength") + " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getStrength()));

		magic.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("magic") + " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getMagic()));

		defense.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("defense") + " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getDefense()));

		absorption.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("absorption") + " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getAbsorption()));

		accuracy.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("accuracy") + " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getAccuracy()));

		evasion.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("evasion") + " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getEvasion()));

		agility.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("agility") + " - ") + 
				String.format(Assets.instance.gameStrings.getLocale(), "%4d", currPlayer.getAgility()));

		// Level and name are set after the stat lines; the name label, level label and face all
		// sit in the top two rows.
		level.setText(Assets.instance.gameStrings.format("level", currPlayer.getLevel()));
		name.setText(currPlayer.getName());

		weapon.setText(currPlayer.getWeaponName());
		armor.setText(currPlayer.getArmorName());
		headgear.setText(currPlayer.getHeadgearName());
		accessory.setText(currPlayer.getAccessoryName());

		// The old icon is removed and a new Image is made because an Image keeps the texture it
		// was built with.
		group.removeActor(weaponIcon);
		Gdx.app.log(TAG, "Weapon Icon=" + currPlayer.getWeaponIcon()+ ".png");
		if(weaponTexture != null)weaponTexture.dispose();
		weaponTexture = new Texture(Gdx.files.internal(prePath + currPlayer.getWeaponIcon() + iconExtension));
		weaponTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
		weaponIcon = new Image(weaponTexture);
		weaponIcon.setBounds(startX + deltaX + 10, startY + deltaY * 9.5f + 6, deltaY, deltaY);
		group.addActor(weaponIcon);

		group.removeActor(armorIcon);
		if(armorTexture != null)armorTexture.dispose();
		armorTexture = new Texture(Gdx.files.internal(prePath + currPlayer.getArmorIcon() + iconExtension));
		armorTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
		armorIcon = new Image(armorTexture);
		armorIcon.setBounds(startX + deltaX + 10, startY + deltaY * 7 + 6, deltaY, deltaY);
		group.addActor(armorIcon);

		group.removeActor(headgearIcon);
		if(headgearTexture != null)headgearTexture.dispose();
		headgearTexture = new Texture(Gdx.files.internal(prePath + currPlayer.getHeadgearIcon() + iconExtension));
		headgearTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
		headgearIcon = new Image(headgearTexture);
		headgearIcon.setBounds(startX + deltaX + 10, startY + deltaY * 4.5f + 6, deltaY, deltaY);
		group.addActor(headgearIcon); 

		group.removeActor(accessoryIcon);
		if(accessoryTexture != null)accessoryTexture.dispose();
		accessoryTexture = new Texture(Gdx.files.internal(prePath + currPlayer.getAccessoryIcon() + iconExtension));
		accessoryTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
		accessoryIcon = new Image(accessoryTexture);
		accessoryIcon.setBounds(startX + deltaX + 10, startY + deltaY * 2 + 6, deltaY, deltaY);
		group.addActor(accessoryIcon);

		// The parent's per-player stat panels are refreshed too, since an equipment change alters
		// the values they show.
		for (int i = 0; i < parentUi.playerStatsUis.length; i++) {
			parentUi.playerStatsUis[i].update();
		}

		// Same rebuild as hideComparisons, without touching the comparison column.
		group.removeActor(resTable);
		group.removeActor(statusTable);

		updateBaseAffinities();
		updateBaseStatuses();

		float maxLabelSize = Math.max(resLabel.getWidth(), statusLabel.getWidth()) + charWidth;
		resTable.setBounds(startX + maxLabelSize, startY + deltaY - 6, resTable.getWidth(), deltaY);
		statusTable.setBounds(startX + maxLabelSize, startY - 6, statusTable.getWidth(), deltaY);

		group.addActor(resTable);
		group.addActor(statusTable);
	}

	/**
	 * Switches the shared group from the overview to the list view for currEquipGroup. It hides
	 * the slot rows, borders and player buttons, and shows the list, the Equip and Back buttons
	 * and the current item's name. It then moves the cursor into the list and resets the preview.
	 */
	public void goToEquipList(){
		// The button text is set to unequip before the null check, so it reads unequip even if the
		// method returns early.
		equipButton.setText(Assets.instance.gameStrings.get("unequip"));

		// Without an open list there is nothing to show, and the overview actors are left in
		// place.
		if(currEquipGroup == null){
			Gdx.app.log(TAG, "currEquipGroup is null");
			return;
		}

		// The slot rows overlap the list's area in the right column, so all of them are taken off
		// before the list is added.
		group.removeActor(weapon);
		group.removeActor(weaponText);
		group.removeActor(weaponIcon);
		group.removeActor(weaponButton);

		group.removeActor(armor);
		group.removeActor(armorText);
		group.removeActor(armorIcon);
		group.removeActor(armorButton);

		group.removeActor(headgear);
		group.removeActor(headgearText);
		group.removeActor(headgearIcon);
		group.removeActor(headgearButton);

		group.removeActor(accessory);
		group.removeActor(accessoryText);
		group.removeActor(accessoryIcon);
		group.removeActor(accessoryButton);

		group.removeActor(backButton);
		group.removeActor(prevButton);
		group.removeActor(nextButton);

		// equipButton takes the place of nextButton at the same position.
		group.addActor(equipButton);
		group.addActor(equipBackButton);
		group.addActor(currEquipGroup.getGroup());
		group.addActor(currEquipText);

		// Both buttons lead back into the list table, which is also their fourth (left) navigation
		// slot.
		equipButton.setDirectionActors(equipBackButton, null, null, currEquipGroup.getTable(), equipBackButton);
		equipBackButton.setDirectionActors(null, null, equipButton, currEquipGroup.getTable(), equipBackButton);

		// A list with rows gets the cursor; a list with no cells, such as the empty placeholder
		// table, puts it on equipButton and clears the buttons' left links, since there is nothing
		// to move to.
		if(currEquipGroup.getTable().getCells().size > 0){
			parentUi.inputHandler.setCurrActorCursor(currEquipGroup.getTable());

			equipButton.setLeft(currEquipGroup.getTable());
			equipBackButton.setLeft(currEquipGroup.getTable());
		} else {
			parentUi.inputHandler.setCurrActorCursor(equipButton);

			equipButton.setLeft(null);
			equipBackButton.setLeft(null);
		}
		parentUi.inputHandler.addCursor(parentUi.group);

		String currEquipItemName = "";
		// -1 means the slot is empty, so the label shows the localized "nothing_equipped" text
		// between dashes.
		if(currEquipIndex == -1){
			currEquipItemName = "nothing_equipped";
			currEquipLabel.setText("- " + Assets.instance.gameStrings.get(currEquipItemName) + " -");
		} else {
			if(currEquipGroup.equals(weaponGroup)){
				Gdx.app.log(TAG,"weapon group");
				currEquipItemName = ((Equipment) Team.instance.weaponsList.get(currEquipIndex)).getName();
			} else if(currEquipGroup.equals(armorGroup)){
				Gdx.app.log(TAG,"armor group");
				currEquipItemName = ((Equipment) Team.instance.armorList.get(currEquipIndex)).getName();
			} else if(currEquipGroup.equals(headgearGroup)){
				Gdx.app.log(TAG,"headgear group");
				currEquipItemName = ((Equipment) Team.instance.headgearList.get(currEquipIndex)).getName();
			} else if(currEquipGroup.equals(accessoriesGroup)){
				Gdx.app.log(TAG,"accessories group");
				currEquipItemName = ((Equipment) Team.instance.accessoriesList.get(currEquipIndex)).getName();
			} else {
				// currEquipGroup must be one of the four slot groups; any other value stops here
				// with a RuntimeException.
				throw new RuntimeException("current equipment group " + currEquipGroup.getTable().getName() + " not recognized.");
			}

			currEquipLabel.setText(currEquipItemName);
		} 

		group.addActor(currEquipLabel);

		// Starts the list view with no candidate, so the comparison column shows the base values.
		updateComparisons(-1);
	}

	/**
	 * Returns from a slot list to the overview: removes the list-view actors, puts the cursor back
	 * on the border of the slot that was open and re-adds the overview actors. currEquipGroup must
	 * be non-null on entry, or the first equals call throws NullPointerException.
	 */
	public void goBackToEquipment(){
		// Cleared here so no stale slot index remains; the next border click sets it again.
		currEquipIndex = -1;

		if(weaponGroup != null)
			group.removeActor(weaponGroup.getGroup());
		if(armorGroup != null)
			group.removeActor(armorGroup.getGroup());
		if(headgearGroup != null)
			group.removeActor(headgearGroup.getGroup());
		if(accessoriesGroup != null)
			group.removeActor(accessoriesGroup.getGroup());

		group.removeActor(equipButton);
		group.removeActor(equipBackButton);
		group.removeActor(currEquipText);
		group.removeActor(currEquipLabel);

		// Chooses the border by the list that was open, so the cursor returns to where the user
		// started.
		if(currEquipGroup.equals(weaponGroup)){
			parentUi.inputHandler.setCurrActor(weaponButton);	
		} else if(currEquipGroup.equals(armorGroup)) {
			parentUi.inputHandler.setCurrActor(armorButton);
		} else if(currEquipGroup.equals(headgearGroup)) {
			parentUi.inputHandler.setCurrActor(headgearButton);
		} else if(currEquipGroup.equals(accessoriesGroup)) {
			parentUi.inputHandler.setCurrActor(accessoryButton);
		}

		parentUi.inputHandler.addCursor(parentUi.group);

		// Re-adds the top-right buttons and slot rows; the borders are added after their captions
		// and icons, so they draw above them.
		group.addActor(backButton);
		group.addActor(prevButton);
		group.addActor(nextButton);

		group.addActor(weapon);
		group.addActor(weaponText);
		group.addActor(weaponIcon);
		group.addActor(weaponButton);

		group.addActor(armor);
		group.addActor(armorText);
		group.addActor(armorIcon);
		group.addActor(armorButton);

		group.addActor(headgear);
		group.addActor(headgearText);
		group.addActor(headgearIcon);
		group.addActor(headgearButton);

		group.addActor(accessory);
		group.addActor(accessoryText);
		group.addActor(accessoryIcon);
		group.addActor(accessoryButton);

		// Marks the overview state; goToEquipList and addEquipButton treat null as no open list.
		currEquipGroup = null;

		// Clears the comparison column and rebuilds the base affinity and status tables for the
		// overview.
		hideComparisons();
	}

	/**
	 * Sets the action button to equip or unequip for the current selection and makes sure it is in
	 * group. No open list, a selection at or past the row count, or no selection at all give
	 * unequip.
	 */
	public void addEquipButton(){
		if(currEquipGroup == null || currEquipGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1){
			equipButton.setText(Assets.instance.gameStrings.get("unequip"));
		} else {
			// A row named "-1" stands for no item in the slot, so choosing it unequips.
			if(currEquipGroup.getTable().getChildren().get(ListUtils.selected).getName().equals("-1")){
				equipButton.setText(Assets.instance.gameStrings.get("unequip"));
			} else {
				equipButton.setText(Assets.instance.gameStrings.get("equip"));
			}
		}

		// Adding an actor already in the group keeps it there.
		group.addActor(equipButton);
	}

	/**
	 * Applies the open list's choice to the player's slot and balances the team stock, then
	 * refreshes the screen and returns to the overview. currEquipGroup must be set and the current
	 * player valid.
	 */
	public void equipHandler(){
		// The old list is taken down first because updateLists below replaces every slot group.
		group.removeActor(currEquipGroup.getGroup());

		// The item being replaced, captured by the border click or refreshed by updateComparisons.
		int prev = currEquipIndex;

		int selected;
		// Resolves to -1 (unequip) when nothing is selected, the selection is past the last cell,
		// or the button reads the localized "unequip" text, so the button label decides between
		// unequipping and equipping.
		if(ListUtils.selected == -1 || ListUtils.selected >= currEquipGroup.getTable().getCells().size || (String.valueOf(equipButton.getText()).equals(Assets.instance.gameStrings.get("unequip")))){
			selected = -1;
		} else {
			// The row name holds the item's index in the slot's Team list, as in the click
			// listeners.
			selected = Integer.parseInt(currEquipGroup.getRow(ListUtils.selected).getName());
		}		

		Gdx.app.log(TAG,"prev="+prev+", sel="+selected);

		// The slot is set first and then one unit of the old item goes back to stock and one unit
		// of the new item is taken. With prev 2 and selected 5 the list entry 2 gains one and
		// entry 5 loses one; picking the same item again gives +1 and -1 on that entry, so its
		// amount is unchanged.
		if(currEquipGroup == weaponGroup){
			Gdx.app.log(TAG,"weapon group");
			GamePreferences.instance.players[currPlayerIndex].setWeapon(selected);

			if(prev != -1)Team.instance.weaponsList.get(prev).incAmount(1);
			if(selected != -1)Team.instance.weaponsList.get(selected).decAmount(1);

		} else if(currEquipGroup == armorGroup){
			Gdx.app.log(TAG,"armor group");
			GamePreferences.instance.players[currPlayerIndex].setArmor(selected);

			if(prev != -1)Team.instance.armorList.get(prev).incAmount(1);
			if(selected != -1)Team.instance.armorList.get(selected).decAmount(1);

		} else if(currEquipGroup == headgearGroup){
			Gdx.app.log(TAG,"headgear group");
			GamePreferences.instance.players[currPlayerIndex].setHeadgear(selected);

			if(prev != -1)Team.instance.headgearList.get(prev).incAmount(1);
			if(selected != -1)Team.instance.headgearList.get(selected).decAmount(1);

		} else if(currEquipGroup == accessoriesGroup){
			Gdx.app.log(TAG,"accessories group");
			GamePreferences.instance.players[currPlayerIndex].setAccessory(selected);

			if(prev != -1)Team.instance.accessoriesList.get(prev).incAmount(1);
			if(selected != -1)Team.instance.accessoriesList.get(selected).decAmount(1);

		}

		// Clears the shared selection so the next list opened does not start on this row.
		ListUtils.resetSelected();

		// Lists are rebuilt because the stock amounts just changed.
		updateLists();

		// Refreshes the overview with the new equipment before returning to it.
		updateStats(currPlayerIndex);

		MusicManager.instance.playSound(SoundFileEnum.equip);
		// Must come last: it removes the list-view actors and sets currEquipGroup to null, which
		// the slot checks above need.
		goBackToEquipment();
	}

	/**
	 * Puts the screen back in its unset state with no player chosen and backButton visible;
	 * updateStats must run again before the screen is used.
	 */
	public void resetEquipMenu(){
		currPlayerIndex = -1;

		group.addActor(backButton);
	}

	/**
	 * Releases everything this screen created: clears the group, disposes the portrait, slot and
	 * comparison textures and the four slot groups, and drops the skin and parent. The object must
	 * not be used afterwards.
	 */
	@Override
	public void dispose() {
		super.dispose();

		// Clearing the group first detaches every actor before the textures they draw are
		// disposed.
		group.clear();
		if (faceTexture != null) faceTexture.dispose();
		if(weaponTexture != null)weaponTexture.dispose();
		if(armorTexture != null)armorTexture.dispose();
		if(headgearTexture != null)headgearTexture.dispose();
		if(accessoryTexture != null)accessoryTexture.dispose();

		currEquipGroup = null;

		// The slot groups are disposed here directly; initEquipLists guards its own dispose calls
		// with a catch because a group may already have been disposed.
		if(weaponGroup != null)weaponGroup.dispose();
		if(armorGroup != null)armorGroup.dispose();
		if(headgearGroup != null)headgearGroup.dispose();
		if(accessoriesGroup != null)accessoriesGroup.dispose();

		if(blankTexture != null)blankTexture.dispose(); 
		if(upTexture != null)upTexture.dispose(); 
		if(downTexture != null)downTexture.dispose(); 
		if(equalsTexture != null)equalsTexture.dispose(); 
		if(rightTexture != null)rightTexture.dispose();

		// With parentUi null, any later listener call that reaches the parent's input handler
		// would throw, so this must be the last call on the screen.
		skin = null;
		parentUi = null;
	}	
}
