/*
 * Builds and refreshes a status screen for one party member out of scene2d actors laid out on a
 * fixed grid inside a single Group. The constructor works out the grid spacing, then creates two
 * navigation buttons and every label, table and icon image. Until updateStats is called, these
 * show empty text and blank icons. updateStats reads the player at the given index from
 * GamePreferences and fills the stat labels. It then rebuilds the affinity and status icon tables
 * from the four equipment slots and swaps in newly loaded portrait and equipment textures. Every
 * texture is disposed when it is replaced and again in dispose, so this object owns them.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/** Menu showing the detailed stats, equipment and resistances of one party
 * member, with buttons to cycle through the party. */
public class StatusDetailMenuUi implements Disposable {

	public static final String TAG = StatusDetailMenuUi.class.getName();
    
    private Skin skin;
    /**
     * Root actor that holds every widget of this menu; it is public so the containing UI can
     * attach it, and dispose clears it.
     */
    public Group group;
    private float windowWidth;
    
    private float parentWidth;
    private PlayerMenuUI parentUi;
    
    private Image profile;
    private Label name;
    private Label level;
    private Label hp;
    private Label ap;
    private Label xp;
    private Label attack;
    private Label magic;
    private Label defense;
    private Label absorption;
    private Label accuracy;
    private Label evasion;
    private Label agility;
    private Label statusLabel;
    private Label resLabel;
    private Table statusTable;
    private Table resTable;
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
    
    private DirectionTextButton nextButton;
    private DirectionTextButton prevButton;
    
    /**
     * Index into GamePreferences.instance.players of the member on screen; it starts at 0, is set
     * only by updateStats, and is read by both button listeners and by the two icon-table
     * builders.
     */
    private int currPlayerIndex;
    
    /**
     * Equipment icon files are loaded from prePath + icon name + iconExtension, for example a
     * "blank" icon resolves to "icons/blank.png".
     */
    private final String prePath = "icons/";
    private final String iconExtension = ".png";
    
    private final String profilePrePath = "profiles/";
    /**
     * Each of these five textures backs one Image and is disposed before it is replaced, so at
     * most one texture per slot is alive at a time.
     */
    private Texture profileTexture;
    private Texture weaponTexture;
    private Texture armorTexture;
    private Texture headgearTexture;
    private Texture accessoryTexture;
    
    /**
     * Passed as the third argument of every ListUtils.createStatusTable call, for both the
     * affinity row and the status row.
     */
    private final int MAX_ICONS = 12;
    
    // Layout grid: rows are deltaY tall, the right column starts deltaX from startX
    private final int startX;
    private final int deltaX;
    private final int startY;
    private final int deltaY;
    
    /**
     * Create a StatusDetailMenuUi with the given parentUi containing this
     * menu.
     * 
     * @param parentUi PlayerMenuUI that holds this menu
     * @param parentWidth Width of parent Ui, can be used for centering this
     * @param skin Skin used for creating this menu
     * @param windowWidth Width of the window this menu is laid out in
     */
    public StatusDetailMenuUi(PlayerMenuUI parentUi, float parentWidth, Skin skin, float windowWidth) {
    	this.parentWidth = parentWidth;
    	this.parentUi = parentUi;
    	this.skin = skin;
    	this.windowWidth = windowWidth;
    	
    	group = new Group();
    	startX = 12;
    	// The cast binds to windowWidth before the division, so this is integer arithmetic: a
    	// width of 801 gives 801 / 2 = 400, minus 40 = 360.
    	deltaX = (int) this.windowWidth / 2 - 40;
    	startY = 12;
    	// Splits the screen height, minus 12 px of margin at top and bottom, into 14 integer rows;
    	// a height of 480 would give 456 / 14 = 32 px per row, with the remainder dropped.
    	deltaY = (int) (Constants.SCREEN_HEIGHT - 24f) / 14;
    	// Must run last, after startX, deltaX, startY and deltaY are assigned, since every bound
    	// set in init depends on them.
    	init();
    }
        
    /**
     * Initialize this menu by creating its labels and buttons
     */
    public void init() {
        // The buttons are added to the group before the labels, so later actors are drawn over
        // them where they overlap.
        initButtons();
        initLabels();
    }
    
    /**
     * Wires directional navigation so that nextButton and prevButton point at each other, with the
     * given button filling the other shown slots; call it after construction, once that button
     * exists.
     */
    public void setDirectionActors(DirectionTextButton battlePrev) {
        nextButton.setDirectionActors(battlePrev, null, prevButton, null, battlePrev);
        prevButton.setDirectionActors(nextButton, null, null, null, battlePrev);
    }
    
    private void initButtons() {
        nextButton = new DirectionTextButton(Assets.instance.gameStrings.get("next"), skin, "buttonButton");
        nextButton.setWidth(120f);
        nextButton.setHeight(36f);
        // Right edge sits 12 px from the screen edge (x = SCREEN_WIDTH - 132), and y =
        // SCREEN_HEIGHT - 90 puts this 36 px button 42 px above prevButton, leaving a 6 px gap.
        nextButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 42f - 42f - 6f);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                // Wraps forward through indices 0 to 3: from index 3 the next index is (3 + 1) % 4
                // = 0.
                updateStats((currPlayerIndex + 1) % 4);
            }
        });
        group.addActor(nextButton);
        
        prevButton = new DirectionTextButton(Assets.instance.gameStrings.get("previous"), skin, "buttonButton");
        prevButton.setWidth(120f);
        prevButton.setHeight(36f);
        prevButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 42f - 42f - 42f - 6f);
        prevButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                // Adding 3 modulo 4 steps back one index without going negative: from index 0 it
                // gives (0 + 3) % 4 = 3.
                updateStats((currPlayerIndex + 3) % 4);
            }
        });
        group.addActor(prevButton);
    }
    
    private void initLabels() {

        // The left column has 14 rows numbered 0 at the bottom to 13 at the top (scene2d y grows
        // upward), and each label sits at row totalElements - k, so name is at row 13 and
        // statusLabel at row 0.
        final int totalElements = 14;
        
        // The texture fields are still null the first time this runs; the checks free an existing
        // texture if init is called again.
        if (profileTexture != null) {
            profileTexture.dispose();
        }
        // The portrait starts as the warrior image; updateStats replaces it with the selected
        // player's class portrait.
        profileTexture = new Texture(Gdx.files.internal(profilePrePath + "warrior.png"));
        profileTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        profile = new Image(profileTexture);
        profile.setBounds(startX + deltaX + 50, 4f, 250f, 150f);

        name = new Label("", skin, "monoBlank");
        name.setBounds(startX, startY + (deltaY * (totalElements - 1)), deltaX, deltaY);
        group.addActor(name);
        
        level = new Label("", skin, "monoBlank");
        level.setBounds(startX, startY + (deltaY * (totalElements - 2)), deltaX, deltaY);
        group.addActor(level);
        
        hp = new Label("", skin, "monoBlank");
        hp.setBounds(startX, startY + (deltaY * (totalElements - 3)), deltaX, deltaY);
        group.addActor(hp);
        
        ap = new Label("", skin, "monoBlank");
        ap.setBounds(startX, startY + (deltaY * (totalElements - 4)), deltaX, deltaY);
        group.addActor(ap);
        
        xp = new Label("", skin, "monoBlank");
        xp.setBounds(startX, startY + (deltaY * (totalElements - 5)), deltaX, deltaY);
        group.addActor(xp);
        
        attack = new Label("", skin, "monoBlank");
        // Equivalent to setBounds with the same four values, as the other labels use.
        attack.setPosition(startX, startY + (deltaY * (totalElements - 6)));
        attack.setSize(deltaX, deltaY);
        group.addActor(attack);
        
        magic = new Label("", skin, "monoBlank");
        magic.setBounds(startX, startY + (deltaY * (totalElements - 7)), deltaX, deltaY);
        group.addActor(magic);
        
        defense = new Label("", skin, "monoBlank");
        defense.setBounds(startX, startY + (deltaY * (totalElements - 8)), deltaX, deltaY);
        group.addActor(defense);
        
        absorption = new Label("", skin, "monoBlank");
        absorption.setBounds(startX, startY + (deltaY * (totalElements - 9)), deltaX, deltaY);
        group.addActor(absorption);
        
        accuracy = new Label("", skin, "monoBlank");
        accuracy.setBounds(startX, startY + (deltaY * (totalElements - 10)), deltaX, deltaY);
        group.addActor(accuracy);
        
        evasion = new Label("", skin, "monoBlank");
        evasion.setBounds(startX, startY + (deltaY * (totalElements - 11)), deltaX, deltaY);
        group.addActor(evasion);
        
        agility = new Label("", skin, "monoBlank");
        agility.setBounds(startX, startY + (deltaY * (totalElements - 12)), deltaX, deltaY);
        group.addActor(agility);

        // Label sizes itself to its text on creation, so getWidth() on the next line is the width
        // of the localized caption; right alignment keeps the " - " endings lined up.
        resLabel = new Label(Assets.instance.gameStrings.get("affinity") + " - ", skin, "monoBlank");
        resLabel.setBounds(startX, startY + (deltaY * (totalElements - 13)), resLabel.getWidth(), deltaY);
        resLabel.setAlignment(Align.right);
        group.addActor(resLabel);
        
        statusLabel = new Label(Assets.instance.gameStrings.get("resists") + " - ", skin, "monoBlank");
        statusLabel.setBounds(startX, startY + (deltaY * (totalElements - 14)), resLabel.getWidth(), deltaY);
        statusLabel.setAlignment(Align.right);
        group.addActor(statusLabel);
        
        final float extraBuffY = 6f;
        // The icon tables start this many pixels right of startX: the wider of the two captions
        // plus 6 px, so neither caption overlaps its icons.
        final float labelWidth = Math.max(resLabel.getWidth(), statusLabel.getWidth()) + extraBuffY;
        
        // The list is empty, so both tables start with no icons until updateStats rebuilds them.
        ArrayList<String> statuses = new ArrayList<String>();
        // These initial tables are sized from the caption font's line height minus 2 px and are
        // only positioned here; updateStats removes any existing instances, builds new ones and
        // adds those to the group.
        resTable = ListUtils.createStatusTable(resLabel.getStyle().font.getLineHeight() - 2f, statuses, MAX_ICONS);
        resTable.setBounds(startX + labelWidth, startY + (deltaY * (totalElements - 13)) + 1f, resTable.getWidth(), deltaY);
        
        statusTable = ListUtils.createStatusTable(statusLabel.getStyle().font.getLineHeight() - 2f, statuses, MAX_ICONS);
        statusTable.setBounds(startX + labelWidth, startY + (deltaY * (totalElements - 14)) + 1f, statusTable.getWidth(), deltaY);
        
        // The equipment column starts deltaX to the right; each slot takes 1.75 rows: a caption
        // 0.75 rows tall, then an icon and name one row tall beneath it. Weapon uses rows 13.25
        // and 12.25, armor 11.5 and 10.5, headgear 9.75 and 8.75, and accessory 8 and 7.
        weaponText = new Label(Assets.instance.gameStrings.get("weapon").toUpperCase() + ":", skin, "menuStats");
        weaponText.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 0.75f)));
        weaponText.setSize(deltaX, deltaY * 0.75f);
        group.addActor(weaponText);
        
        weapon = new Label("", skin, "monoBlank");
        // The item name is shifted two row-heights right of the column start so it clears the
        // square icon, which is deltaY wide, at the same height.
        weapon.setPosition(startX + deltaX + (deltaY * 2), startY + (deltaY * (totalElements - 1.75f))); // 14 - 1.75 = 12.25
        weapon.setSize(deltaX, deltaY);
        weapon.setAlignment(Align.left);
        group.addActor(weapon);
        
        armorText = new Label(Assets.instance.gameStrings.get("armor").toUpperCase() + ":", skin, "menuStats");
        armorText.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 2.5f)));
        armorText.setSize(deltaX, deltaY * 0.75f);
        group.addActor(armorText);
        
        armor = new Label("", skin, "monoBlank");
        armor.setPosition(startX + deltaX + (deltaY * 2), startY + (deltaY * (totalElements - 3.5f)));
        armor.setSize(deltaX, deltaY);
        armor.setAlignment(Align.left);
        group.addActor(armor);

        headgearText = new Label(Assets.instance.gameStrings.get("headgear").toUpperCase() + ":", skin, "menuStats");
        headgearText.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 4.25f)));
        headgearText.setSize(deltaX, deltaY * 0.75f);
        group.addActor(headgearText);
        
        headgear = new Label("", skin, "monoBlank");
        headgear.setPosition(startX + deltaX + (deltaY * 2), startY + (deltaY * (totalElements - 5.25f)));
        headgear.setSize(deltaX, deltaY);
        headgear.setAlignment(Align.left);
        group.addActor(headgear);
        
        accessoryText = new Label(Assets.instance.gameStrings.get("accessory").toUpperCase() + ":", skin, "menuStats");
        accessoryText.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 6f)));
        accessoryText.setSize(deltaX, deltaY * 0.75f);
        group.addActor(accessoryText);
        
        accessory = new Label("", skin, "monoBlank");
        accessory.setPosition(startX + deltaX + (deltaY * 2), startY + (deltaY * (totalElements - 7f)));
        accessory.setSize(deltaX, deltaY);
        accessory.setAlignment(Align.left);
        group.addActor(accessory);
        
        
        // Every slot starts with the blank icon, using Nearest filtering so the small pixel image
        // is not blurred when scaled to deltaY.
        if (weaponTexture != null) {
            weaponTexture.dispose();
        }
        weaponTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
        weaponTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        weaponIcon = new Image(weaponTexture);
        weaponIcon.setSize( deltaY, deltaY);
        weaponIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 1.75f)));
        group.addActor(weaponIcon);
                
        
        if (armorTexture != null) {
            armorTexture.dispose();
        }
        armorTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
        armorTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        armorIcon = new Image(armorTexture);
        armorIcon.setSize( deltaY, deltaY);
        armorIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 3.5f)));
        group.addActor(armorIcon);
        
        
        if (headgearTexture != null) {
            headgearTexture.dispose();
        }
        headgearTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
        headgearTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        headgearIcon = new Image(headgearTexture);
        headgearIcon.setSize( deltaY, deltaY);
        headgearIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 5.25f)));
        group.addActor(headgearIcon);
        
        
        if (accessoryTexture != null) {
            accessoryTexture.dispose();
        }
        accessoryTexture = new Texture(Gdx.files.internal(prePath + "blank" + iconExtension));
        accessoryTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        accessoryIcon = new Image(accessoryTexture);
        accessoryIcon.setSize( deltaY, deltaY);
        accessoryIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 7f)));
        group.addActor(accessoryIcon);
    }

    /**
     * Exposed so other code can reach this button from outside the menu, for example when wiring
     * navigation.
     */
    public DirectionTextButton getNextButton() {
        return nextButton;
    }
    
    /**
     * Update the player menu's statistics and icons to reflect the new player
     * character.
     */
    public void updateStats(int playerIndex) {
        this.currPlayerIndex = playerIndex;
        // The old Image is removed before its texture is disposed and replaced, so the group never
        // draws an Image whose texture has been freed.
        group.removeActor(profile);
        Player player = GamePreferences.instance.players[playerIndex];
        
        if (profileTexture != null) {
            profileTexture.dispose();
        }
        // The portrait path comes from the player's class name, for example "profiles/" + class +
        // ".png".
        profileTexture = new Texture(Gdx.files.internal(profilePrePath + player.playerClass.toString() + ".png"));
        profileTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        profile = new Image(profileTexture);
        profile.setBounds(startX + deltaX + 50, 4f, 250f, 150f);
        group.addActor(profile);
        
        // The caption is right-justified in an 8-character field and the value in a 9-character
        // field so rows line up; HP 45 of 120 becomes "45/120", padded to "   45/120".
        hp.setText(String.format(Assets.instance.gameStrings.getLocale(), "%8s", Assets.instance.gameStrings.get("hp") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%9s", String.valueOf(player.getHp()) + "/" + String.valueOf(player.getMaxHp())));
        ap.setText(String.format(Assets.instance.gameStrings.getLocale(), "%8s", Assets.instance.gameStrings.get("ap") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%9s", String.valueOf(player.getAp()) + "/" + String.valueOf(player.getMaxAp())));
        
        // At level 50 the XP field shows the fixed text "0/0" instead of the player's current and
        // required XP; both branches use the same 6 + 11 character widths.
        if (player.getLevel() == 50) {
            xp.setText(String.format(Assets.instance.gameStrings.getLocale(), "%6s", Assets.instance.gameStrings.get("xp") + " - ")
                    + String.format(Assets.instance.gameStrings.getLocale(), "%11s", "0/0"));
        } else {
            xp.setText(String.format(Assets.instance.gameStrings.getLocale(), "%6s", Assets.instance.gameStrings.get("xp") + " - ")
                    + String.format(Assets.instance.gameStrings.getLocale(), "%11s", String.valueOf(player.getXp()) + "/" + String.valueOf(player.getMaxXp())));
        }
        
        // Single stats use a 14-character caption field and a 3-digit number field, so values up
        // to 999 stay aligned; the level row below uses the same widths.
        attack.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("strength") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", player.getStrength()));
        magic.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("magic") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", player.getMagic()));
        defense.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("defense") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", player.getDefense()));
        absorption.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("absorption") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", player.getAbsorption()));
        accuracy.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("accuracy") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", player.getAccuracy()));
        evasion.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("evasion") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", player.getEvasion()));
        agility.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("agility") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", player.getAgility()));
        
        // update status icon table
        group.removeActor(resTable);
        // Both tables must leave the group before they are rebuilt, because the rebuild methods
        // assign new Table instances to these fields and any old instance still in the group would
        // no longer be reachable for removal.
        group.removeActor(statusTable);
        updateBaseAffinities();
        updateBaseStatuses();
        
        // Unlike initLabels, no 6 px gap is added here, so after the first update the tables sit
        // directly against the wider caption.
        final float labelWidth = Math.max(resLabel.getWidth(), statusLabel.getWidth());
        
        final int totalElements = 14;

        // The affinity row is fixed at row 1 and the status row at row 0, 1 px above the row's
        // base, each as tall as its caption font's line height.
        resTable.setBounds(startX + labelWidth, startY + (deltaY * 1) + 1, resTable.getWidth(), resLabel.getStyle().font.getLineHeight());
        statusTable.setBounds(startX + labelWidth, startY + (deltaY * 0) + 1, statusTable.getWidth(), statusLabel.getStyle().font.getLineHeight());
        group.addActor(resTable);
        group.addActor(statusTable);
        
        final int currLevel = player.getLevel();
        level.setText(String.format(Assets.instance.gameStrings.getLocale(), "%14s", Assets.instance.gameStrings.get("level_plain") + " - ")
                + String.format(Assets.instance.gameStrings.getLocale(), "%3d", currLevel));
        
        name.setText(player.getName());
        // The equipment names are set from the player's getters without any check, so an empty
        // slot shows whatever text the getter returns.
        weapon.setText(player.getWeaponName());
        armor.setText(player.getArmorName());
        headgear.setText(player.getHeadgearName());
        accessory.setText(player.getAccessoryName());

        group.removeActor(weaponIcon);
        if (weaponTexture != null) {
            weaponTexture.dispose();
        }
        // Icon names from the player map to files under "icons/"; the magnifying filter comes from
        // Constants, while minification stays Nearest.
        weaponTexture = new Texture(Gdx.files.internal(prePath + player.getWeaponIcon() + iconExtension));
        weaponTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
        weaponIcon = new Image(weaponTexture);
        weaponIcon.setSize( deltaY, deltaY);
        weaponIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 1.75f)));
        group.addActor(weaponIcon);
        
        group.removeActor(armorIcon);
        if (armorTexture != null) {
            armorTexture.dispose();
        }
        armorTexture = new Texture(Gdx.files.internal(prePath + player.getArmorIcon() + iconExtension));
        armorTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
        armorIcon = new Image(armorTexture);
        armorIcon.setSize( deltaY, deltaY);
        armorIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 3.5f)));
        group.addActor(armorIcon);

        group.removeActor(headgearIcon);
        if (headgearTexture != null) {
            headgearTexture.dispose();
        }
        headgearTexture = new Texture(Gdx.files.internal(prePath + player.getHeadgearIcon() + iconExtension));
        headgearTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
        headgearIcon = new Image(headgearTexture);
        headgearIcon.setSize( deltaY, deltaY);
        headgearIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 5.25f)));
        group.addActor(headgearIcon);
        
        group.removeActor(accessoryIcon);
        if (accessoryTexture != null) {
            accessoryTexture.dispose();
        }
        accessoryTexture = new Texture(Gdx.files.internal(prePath + player.getAccessoryIcon() + iconExtension));
        accessoryTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
        accessoryIcon = new Image(accessoryTexture);
        accessoryIcon.setSize( deltaY, deltaY);
        accessoryIcon.setPosition(startX + deltaX, startY + (deltaY * (totalElements - 7f)));
        group.addActor(accessoryIcon);
    }
    
    
    /**
     * Gathers the element affinity icon names from all four equipment slots and rebuilds resTable
     * from them, icons deltaY - 2 pixels high; it reads currPlayerIndex, so updateStats must set
     * that index first.
     */
    private void updateBaseAffinities() {
        ArrayList<String> iconArrayComplete = new ArrayList<String>();
        
        // Add each weapon, armor, etc separately, from affinity array
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getWeaponElemAffinities());
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getArmorElemAffinities());
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getHeadgearElemAffinities());
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getAccessoryElemAffinities());
        
        // Remove duplicate
        ArrayList<String> iconArray = new ArrayList<String>(new HashSet<String>(iconArrayComplete));

        // Sort affinities in enum order
        sortAffinitiesList(iconArray);

        resTable = ListUtils.createStatusTable(deltaY - 2, iconArray, MAX_ICONS);
    }
    
    /**
     * Like updateBaseAffinities, but for status resistances. It also adds icons from two player
     * traits: a naturalist gains poison and sleep, and a survivalist gains dead, even if no
     * equipment grants them.
     */
    private void updateBaseStatuses() {
        ArrayList<String> iconArrayComplete = new ArrayList<String>();
        
        // Add each weapon, armor, etc separately, from resistance array
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getWeaponStatusResitances());
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getArmorStatusResitances());
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getHeadgearStatusResitances());
        iconArrayComplete.addAll(GamePreferences.instance.players[currPlayerIndex].getAccessoryStatusResitances());
        
        if (GamePreferences.instance.players[currPlayerIndex].isNaturalist()) {
            iconArrayComplete.add(Status.poison.getStatusIcon());
            iconArrayComplete.add(Status.sleep.getStatusIcon());
        }
        
        if (GamePreferences.instance.players[currPlayerIndex].isSurvivalist()) {
            iconArrayComplete.add(Status.dead.getStatusIcon());
        }
        
        
        // Remove duplicate
        ArrayList<String> iconArray = new ArrayList<String>(new HashSet<String>(iconArrayComplete));

        // Sort statuses in enum order
        sortStatusesList(iconArray);
        
        statusTable = ListUtils.createStatusTable(deltaY - 2, iconArray, MAX_ICONS);
    }
    
    /**
     * Orders affinity names by the declaration order of TempEffects.TempElemental. Each name must
     * end in "_up" or in a five-character suffix, and the rest must be an enum constant name, or
     * valueOf throws IllegalArgumentException.
     */
    private void sortAffinitiesList(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            
            @Override
            public int compare(String arg0, String arg1) {
                
                // Remove "_up"/"_down" for TempElemental
                if (arg0.contains("_up")) {
                    // A name containing "_up" loses its last 3 characters; any other name loses
                    // its last 5, so "fire_down" would become "fire".
                    arg0 = arg0.substring(0, arg0.length() - 3);
                } else {
                    arg0 = arg0.substring(0, arg0.length() - 5);
                }
                
                if (arg1.contains("_up")) {
                    arg1 = arg1.substring(0, arg1.length() - 3);
                } else {
                    arg1 = arg1.substring(0, arg1.length() - 5);
                }
                
                TempEffects.TempElemental firstType = TempEffects.TempElemental.valueOf(arg0);
                TempEffects.TempElemental secondType= TempEffects.TempElemental.valueOf(arg1);
                
                return firstType.compareTo(secondType);
            }
        });
    }
    
    /**
     * Orders by Status declaration order, so the icon strings collected here must equal Status
     * constant names exactly; any other string makes valueOf throw IllegalArgumentException.
     */
    private void sortStatusesList(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            
            @Override
            public int compare(String arg0, String arg1) {
                Status firstType = Status.valueOf(arg0);
                Status secondType= Status.valueOf(arg1);
                
                return firstType.compareTo(secondType);
            }
        });
    }

    @Override
    public void dispose() {
        // Removes all actors first so no Image is left in the group with a texture that is about
        // to be disposed.
        group.clear();
        
        if (profileTexture != null) {
            profileTexture.dispose();
        }
        if (weaponTexture != null) {
            weaponTexture.dispose();
        }
        if (armorTexture != null) {
            armorTexture.dispose();
        }
        if (headgearTexture != null) {
            headgearTexture.dispose();
        }
        if (accessoryTexture != null) {
            accessoryTexture.dispose();
        }
        // The skin comes from the caller, so it is only dropped here, not disposed.
        skin = null;
        parentUi = null;
    }    
    
}
