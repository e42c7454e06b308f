/*
 * Runs the inventory screen of the player menu as a scene2d Group. A column of category buttons
 * picks which scrollable ListGroup is shown, and a wrapping label shows the description of the
 * clicked row. For a usable item, the Use button hides the list and opens a target stage:
 * per-player buttons over the parent's stat panels, an all-party button, a warp list, or an
 * instant effect for certain named items. Each row click reads the shared ListUtils.selected index
 * and parses the row's name as an index into the matching Team list. Using an item rebuilds every
 * list through updateLists and re-applies the navigation links.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actions.MenuPlayerAnimation;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.inventory.AbstractItem;
import com.lanrinia.concordia.inventory.Item;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.mvc.menu.item.PlayerSingleStatUi;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.lanrinia.concordia.utils.TravelType;
import com.lanrinia.concordia.utils.WarpHelper;

import java.util.ArrayList;

public class ItemMenuUi extends AbstractMenuDetail implements Disposable {
    /**
     * Log tag passed to every Gdx.app.log call in this class.
     */
    public static final String TAG = ItemMenuUi.class.getName();

    /**
     * Shared skin taken from Constants.SKIN; every button, label and list table here is styled
     * from it, and dispose drops the reference.
     */
    private Skin skin;
    private PlayerMenuUI parentUi;

    /**
     * Root actor for everything this menu shows. The button column, description label, current
     * list and target-stage controls are added to it and removed from it as the menu moves between
     * the list view and the target stage.
     */
    public Group group;
    /**
     * Holds the back button, the six category buttons and the Use button, so goToUseGroup can hide
     * the whole column with one removeActor and removeItemGroupInfo can restore it with one
     * addActor.
     */
    private Group buttonGroup;

    private DirectionTextButton itemsButton;
    private DirectionTextButton weaponsButton;
    private DirectionTextButton armorButton;
    private DirectionTextButton headgearButton;
    private DirectionTextButton accessoriesButton;
    private DirectionTextButton keyItemsButton;
    private DirectionTextButton warpButton;
    /**
     * Use button, shown only after an item row whose item reports canUse is clicked; its click
     * opens the target stage for that item.
     */
    private DirectionTextButton useUseButton;
    /**
     * Back button of the target stage; its click rebuilds the list view at once and puts the
     * cursor on the current list table.
     */
    private DirectionTextButton useBackButton;
    private ListGroup itemGroup;
    /**
     * List currently attached to group. replaceGroup is the only method that points it at a list,
     * and dispose sets it to null; the other methods assume it is set, which setItemList ensures
     * during init.
     */
    private ListGroup currListGroup;
    /**
     * Warp destination list, rebuilt from the visited levels each time a black hole item is
     * chosen; it stays null until then.
     */
    private ListGroup warpListGroup;
    private ListGroup weaponGroup;
    private ListGroup armorGroup;
    private ListGroup headgearGroup;
    private ListGroup accessoriesGroup;
    private ListGroup keyItemsGroup;
    /**
     * Per-player stat panels for apple items. They are created on the first apple use, with four
     * entries, and are disposed and rebuilt on each later apple use.
     */
    public PlayerSingleStatUi[] playerSingleStatUis;

    /**
     * Description label in the strip above the lists; it is blank while no row is clicked.
     */
    private Label desc;

    /**
     * Target buttons, each sized and placed over one of the parent's four stat panels so a click
     * on a panel picks that party slot.
     */
    private DirectionButton p1Button;
    private DirectionButton p2Button;
    private DirectionButton p3Button;
    private DirectionButton p4Button;
    /**
     * Single target covering all four stat panels, from the base of panel 3 up to the top of panel
     * 0, used when an item targets all players.
     */
    private DirectionButton allButton;

    /**
     * Width passed in by the parent menu; windowWidth is that width minus a 12 pixel margin on
     * each side, and all list and label widths derive from it.
     */
    private float parentWidth;
    private float windowWidth;

    /**
     * One effect animation per party slot, indexed like GamePreferences.instance.players. Each
     * animation is replaced whenever a target stage opens, and each is restarted and re-added to
     * group when an item works on that slot.
     */
    private MenuPlayerAnimation[] playerAnimations;

    /**
     * The fields must be set in this order because init reads parentUi, skin, group, windowWidth
     * and the animation array. Example: parentWidth 800 gives windowWidth 776. The backButton used
     * throughout is not declared here and comes from the superclass that is given parentUi.
     */
    public ItemMenuUi(float parentWidth, PlayerMenuUI parentUi) {
        super(parentUi);

        this.parentUi = parentUi;
        skin = Constants.SKIN;

        group = new Group();
        buttonGroup = new Group();
        group.addActor(buttonGroup);

        this.parentWidth = parentWidth;
        windowWidth = parentWidth - 24f;

        playerAnimations = new MenuPlayerAnimation[4];

        init();
    }

    /**
     * Builds the whole menu in dependency order. The Use button must exist before initGroups,
     * because the item table takes it as its action actor. initUseGroup creates the back and warp
     * buttons that initBorderDirectionActors links to, and initBorders needs
     * parentUi.playerStatsUis. setItemList then makes the item list current before any navigation
     * link reads currListGroup.
     */
    public void init() {
        // List height is the screen height minus two 12 pixel margins and the 90 pixel description
        // strip. Example: a 480 high screen gives 366.
        float groupHeight = Constants.SCREEN_HEIGHT - 24f - 90f;
        initButtons();
        // The Use slot is the rightmost 90 pixels of the window, and the strip sits just above the
        // lists. Example: windowWidth 776 and groupHeight 366 give useX 698 and useY 378.
        float useX = windowWidth + 12f - 90f;
        float useY = groupHeight + 12f;
        initUseButtons(useX, useY);

        addMenuButtons();

        initGroups(12f, 12f, groupHeight);

        initUseGroup();
        initBorders();

        setItemList();

        initBorderDirectionActors();
        setListGroupDirections();
        // Passing null leaves the category buttons with no fourth link until replaceGroup supplies
        // the current list table.
        setAllButtonDirectionActors(null);

        // The label is created after everything else and spans the full window width;
        // addUseButtons narrows it while the Use button is shown, and resetButtons widens it
        // again.
        desc = new Label("", skin, "blank");
        desc.setWrap(true);
        desc.setSize(windowWidth, 90f);
        desc.setPosition(12f, useY);
        group.addActor(desc);
    }

    /**
     * Entry point from the parent menu: puts the cursor on the items button and registers the
     * parent's group with the input handler's cursor.
     */
    public void goToItemMenu() {
        parentUi.inputHandler.setCurrActor(itemsButton);
        parentUi.inputHandler.addCursor(group);
    }

    /**
     * Chains p1 to p4 through the first and third link slots. The second and fifth slots of every
     * target button lead to useBackButton, so leaving the target stage sideways or by back always
     * reaches the back button.
     */
    private void initBorderDirectionActors() {
        p1Button.setDirectionActors(null, useBackButton, p2Button, null, useBackButton);
        p2Button.setDirectionActors(p1Button, useBackButton, p3Button, null, useBackButton);
        p3Button.setDirectionActors(p2Button, useBackButton, p4Button, null, useBackButton);
        p4Button.setDirectionActors(p3Button, useBackButton, null, null, useBackButton);
        allButton.setDirectionActors(useBackButton, useBackButton, null, null, useBackButton);
    }

    /**
     * Chains back, items, weapons, armor, headgear, accessories and key items through the first
     * and third slots, with the top and bottom ends left null. Each button's fourth slot points at
     * usedActor and its fifth at backButton. Callers pass null at init, the current list table
     * from replaceGroup, and the Use button from addUseButtons.
     */
    private void setAllButtonDirectionActors(Actor usedActor) {
        backButton.setDirectionActors(null, null, itemsButton, usedActor, backButton);
        itemsButton.setDirectionActors(backButton, null, weaponsButton, usedActor, backButton);
        weaponsButton.setDirectionActors(itemsButton, null, armorButton, usedActor, backButton);
        armorButton.setDirectionActors(weaponsButton, null, headgearButton, usedActor, backButton);
        headgearButton.setDirectionActors(armorButton, null, accessoriesButton, usedActor, backButton);
        accessoriesButton.setDirectionActors(headgearButton, null, keyItemsButton, usedActor, backButton);
        keyItemsButton.setDirectionActors(accessoriesButton, null, null, usedActor, backButton);
    }

    /**
     * Shows the item list and disables the items button, so the category already on screen cannot
     * be picked again until resetButtons re-enables it.
     */
    public void setItemList() {
        replaceGroup(itemGroup);
        itemGroup.setListFocus(parentUi.stage);
        itemsButton.setDisabled(true);
        itemsButton.setTouchable(Touchable.disabled);
    }

    /**
     * Links each list table back to the category button that opened it, with backButton in the
     * first and fifth slots. This must run again after every initGroups, because the tables there
     * are new objects with no links.
     */
    private void setListGroupDirections() {
        itemGroup.getTable().setDirectionActors(backButton, itemsButton, null, null, backButton);
        weaponGroup.getTable().setDirectionActors(backButton, weaponsButton, null, null, backButton);
        armorGroup.getTable().setDirectionActors(backButton, armorButton, null, null, backButton);
        headgearGroup.getTable().setDirectionActors(backButton, headgearButton, null, null, backButton);
        accessoriesGroup.getTable().setDirectionActors(backButton, accessoriesButton, null, null, backButton);
        keyItemsGroup.getTable().setDirectionActors(backButton, keyItemsButton, null, null, backButton);
    }

    /**
     * Rebuilds all six list groups from Team and GamePreferences and disposes each old group
     * before replacing it. Called by init and by updateLists after any item is used. The four
     * equipment kinds share one pattern: cloned owned list, cloned zero-count equipped list,
     * equipped tally, table build, header labels and click listener.
     */
    private void initGroups(float startX, float startY, float height) {
        final int PAD = 10;
        initItemGroup(startX, startY, height, PAD);

        // Each equipment kind builds two lists of clone() results in Team order: one starts with
        // the owned amounts, the other starts at zero and will hold equipped counts. The tally
        // below changes only these clones.
        ArrayList<AbstractItem> weapons = new ArrayList<>();
        ArrayList<AbstractItem> weaponsEquipped = new ArrayList<>();
        for (AbstractItem item : Team.instance.weaponsList) {
            weapons.add(item.clone());
            AbstractItem titem = item.clone();
            titem.setAmount(0);
            weaponsEquipped.add(titem);
        }

        // equipped items count towards the owned total as well as the equipped total
        for (int i = 0; i < GamePreferences.instance.players.length; i++) {
            // getWeapon gives an index into weaponsList, and -1 means nothing is equipped.
            // Example: with one spare of weapon 3 and two players wielding it, row 3 ends at 3
            // owned and 2 equipped.
            int weapon = GamePreferences.instance.players[i].getWeapon();
            if (weapon > -1) {
                weapons.get(weapon).incAmount(1);
                weaponsEquipped.get(weapon).incAmount(1);
            }
        }

        // Disposes the previous group before it is replaced. A RuntimeException from a group
        // disposed earlier is logged and ignored, so the rebuild still goes on.
        if (weaponGroup != null) {
            try {
                weaponGroup.dispose();
            } catch (RuntimeException ignored) {
                Gdx.app.log(TAG, "weaponGroup was already disposed");
            }
        }
        // Table spans windowWidth - 20 by height - 20 at (startX, startY), with the equipped
        // counts passed as the extra list.
        weaponGroup = new ListGroup(ListUtils.createItemTable(weapons, skin, startX, startY, windowWidth - 20f,
                height - 20f, weaponsEquipped, false), "weaponGroup", PAD);
        // Header labels sit over the name column at startX + 54 and the count column at
        // windowWidth - 70. Example: startX 12 and windowWidth 776 give x 66 and 706.
        weaponGroup.addLabels(new String[]{ Assets.instance.gameStrings.get("weapon"),
                Assets.instance.gameStrings.get("own") + "(" + Assets.instance.gameStrings.get("equip_abbrev") + ")"},
                new float[]{ 5f + startX + 49f, windowWidth - 20f - 50f });

        // Equipment rows never get a Use button, so addUseButtons(false) only removes one left
        // over from the item list. The row's name is the index into weaponsList, even though the
        // displayed list holds clones.
        weaponGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores the click unless the shared selection is a valid child index; -1 means
                // no row is selected.
                if (weaponGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                addUseButtons(false);
                final int index = Integer.parseInt(weaponGroup.getRow(ListUtils.selected).getName());
                desc.setText(Team.instance.weaponsList.get(index).getDescription());
            }
        });
        // Connects this list's scroll pane to the parent's input handler through ListUtils, as is
        // done for every list here.
        ListUtils.addCursorScrolledListener(weaponGroup.getScrollPane(), parentUi.inputHandler);

        // Armor follows the weapon pattern, using getArmor indices into armorList.
        ArrayList<AbstractItem> armors = new ArrayList<>();
        ArrayList<AbstractItem> armorsEquipped = new ArrayList<>();
        for (AbstractItem item : Team.instance.armorList) {
            armors.add(item.clone());
            AbstractItem titem = item.clone();
            titem.setAmount(0);
            armorsEquipped.add(titem);
        }

        for (int i = 0; i < GamePreferences.instance.players.length; i++) {
            int armor = GamePreferences.instance.players[i].getArmor();
            if (armor > -1) {
                armors.get(armor).incAmount(1);
                armorsEquipped.get(armor).incAmount(1);
            }
        }


        if (armorGroup != null) {
            try {
                armorGroup.dispose();
            } catch (RuntimeException ignored) {
                Gdx.app.log(TAG, "armorGroup was already disposed");
            }
        }
        armorGroup = new ListGroup(ListUtils.createItemTable(armors, skin, startX, startY, windowWidth - 20f,
                height - 20f, armorsEquipped, false), "armorGroup", PAD);
        armorGroup.addLabels(new String[]{ Assets.instance.gameStrings.get("armor"),
                Assets.instance.gameStrings.get("own") + "(" + Assets.instance.gameStrings.get("equip_abbrev") + ")"},
                new float[]{ 5f + startX + 49f, windowWidth - 20f - 50f });

        armorGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (armorGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                addUseButtons(false);
                final int index = Integer.parseInt(armorGroup.getRow(ListUtils.selected).getName());
                desc.setText(Team.instance.armorList.get(index).getDescription());
            }
        });
        ListUtils.addCursorScrolledListener(armorGroup.getScrollPane(), parentUi.inputHandler);

        // Headgear follows the weapon pattern, using getHeadgear indices into headgearList.
        ArrayList<AbstractItem> headgears = new ArrayList<>();
        ArrayList<AbstractItem> headgearsEquipped = new ArrayList<>();
        for (AbstractItem item : Team.instance.headgearList) {
            headgears.add(item.clone());
            AbstractItem titem = item.clone();
            titem.setAmount(0);
            headgearsEquipped.add(titem);
        }

        for (int i = 0; i < GamePreferences.instance.players.length; i++) {
            int headgear = GamePreferences.instance.players[i].getHeadgear();
            if (headgear > -1) {
                headgears.get(headgear).incAmount(1);
                headgearsEquipped.get(headgear).incAmount(1);
            }
        }
        if (headgearGroup != null) {
            try {
                headgearGroup.dispose();
            } catch (RuntimeException ignored) {
                Gdx.app.log(TAG, "headgearGroup was already disposed");
            }
        }
        headgearGroup = new ListGroup(ListUtils.createItemTable(headgears, skin, startX, startY, windowWidth - 20f,
                height - 20f, headgearsEquipped, false), "headgearGroup", PAD);
        headgearGroup.addLabels(new String[]{ Assets.instance.gameStrings.get("headgear"),
                Assets.instance.gameStrings.get("own") + "(" + Assets.instance.gameStrings.get("equip_abbrev") + ")"},
                new float[]{ 5f + startX + 49f, windowWidth - 20f - 50f });

        headgearGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (headgearGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                addUseButtons(false);
                final int index = Integer.parseInt(headgearGroup.getRow(ListUtils.selected).getName());
                desc.setText(Team.instance.headgearList.get(index).getDescription());
            }
        });
        ListUtils.addCursorScrolledListener(headgearGroup.getScrollPane(), parentUi.inputHandler);

        // Accessories follow the weapon pattern, using getAccessory indices into accessoriesList.
        ArrayList<AbstractItem> accesories = new ArrayList<>();
        ArrayList<AbstractItem> accesoriesEquipped = new ArrayList<>();
        for (AbstractItem item : Team.instance.accessoriesList) {
            accesories.add(item.clone());
            AbstractItem titem = item.clone();
            titem.setAmount(0);
            accesoriesEquipped.add(titem);
        }

        for (int i = 0; i < GamePreferences.instance.players.length; i++) {
            int accessory = GamePreferences.instance.players[i].getAccessory();
            if (accessory > -1) {
                accesories.get(accessory).incAmount(1);
                accesoriesEquipped.get(accessory).incAmount(1);
            }
        }
        if (accessoriesGroup != null) {
            try {
                accessoriesGroup.dispose();
            } catch (RuntimeException ignored) {
                Gdx.app.log(TAG, "accessoriesGroup was already disposed");
            }
        }
        accessoriesGroup = new ListGroup(ListUtils.createItemTable(accesories, skin, startX, startY, windowWidth -
                        20f, height - 20f, accesoriesEquipped, false), "accessoriesGroup", PAD);
        accessoriesGroup.addLabels(new String[]{ Assets.instance.gameStrings.get("accessory"),
                Assets.instance.gameStrings.get("own") + "(" + Assets.instance.gameStrings.get("equip_abbrev") + ")"},
                new float[]{ 5f + startX + 49f, windowWidth - 20f - 50f });

        accessoriesGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (accessoriesGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1)
                    return;

                addUseButtons(false);
                final int index = Integer.parseInt(accessoriesGroup.getRow(ListUtils.selected).getName());
                desc.setText(Team.instance.accessoriesList.get(index).getDescription());
            }
        });
        ListUtils.addCursorScrolledListener(accessoriesGroup.getScrollPane(), parentUi.inputHandler);

        // Key items cannot be equipped, so no clone or tally is needed: the Team list is passed
        // directly, with null for the equipped counts.
        if (keyItemsGroup != null) {
            try {
                keyItemsGroup.dispose();
            } catch (RuntimeException ignored) {
                Gdx.app.log(TAG, "keyItemsGroup was already disposed");
            }
        }
        keyItemsGroup = new ListGroup(ListUtils.createItemTable(Team.instance.keyItemsList, skin, startX, startY,
                windowWidth - 20f, height - 20f, null, false), "keyItemsGroup", PAD);
        // With only one count column, the "own" header sits at windowWidth - 52, closer to the
        // edge than the equipment headers.
        keyItemsGroup.addLabels(new String[]{ Assets.instance.gameStrings.get("key_item"),
                Assets.instance.gameStrings.get("own") }, new float[]{ 5f + startX + 49f, windowWidth - 20f - 32f });

        keyItemsGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (keyItemsGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1)
                    return;

                addUseButtons(false);
                final int index = Integer.parseInt(keyItemsGroup.getRow(ListUtils.selected).getName());
                desc.setText(Team.instance.keyItemsList.get(index).getDescription());
            }
        });
        ListUtils.addCursorScrolledListener(keyItemsGroup.getScrollPane(), parentUi.inputHandler);
    }

    /**
     * Builds the consumable item list straight from Team.instance.itemsList. Its width,
     * windowWidth - 2 * pad, equals the other lists' width when pad is 10.
     */
    private void initItemGroup(float startX, float startY, float height, int pad) {
        if (itemGroup != null) {
            try {
                itemGroup.dispose();
            } catch (RuntimeException ignored) {
                Gdx.app.log(TAG, "itemGroup was already disposed");
            }
        }
        itemGroup = new ListGroup(ListUtils.createItemTable(Team.instance.itemsList, skin, startX, startY, windowWidth
                        - 2f * pad, height - 20f, null, false), "itemGroup", pad);
        itemGroup.addLabels(new String[]{ Assets.instance.gameStrings.get("item"),
                Assets.instance.gameStrings.get("own") }, new float[]{ 5f + startX + 49f,
                        windowWidth - 2f * pad - 32f});

        // Only the item table is given the Use button as its action actor; the equipment and key
        // item tables get none.
        itemGroup.getTable().setActionActor(useUseButton);

        // Item row click: shows the Use button only if the item reports canUse, then fills the
        // description.
        itemGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                // The row's name, parsed as an int, is the index into Team.instance.itemsList.
                int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
                AbstractItem item = Team.instance.itemsList.get(index);
                addUseButtons(((Item) item).canUse());
                String desc = item.getDescription();
                // For the item whose name matches the localized invisible ink string, the
                // description also shows LevelModel.hideDistance through the hidden_for format.
                if (item.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("invisible_ink"))) {
                    desc += " " + Assets.instance.gameStrings.format("hidden_for",
                            LevelModel.hideDistance);
                }
                // The local variable desc hides the field, so the label is reached through
                // ItemMenuUi.this.
                ItemMenuUi.this.desc.setText(desc);
            }
        });
        ListUtils.addCursorScrolledListener(itemGroup.getScrollPane(), parentUi.inputHandler);
    }

    /**
     * Creates the six category buttons, each 120 by 36 and 12 pixels from the right edge, stacked
     * 42 pixels apart from SCREEN_HEIGHT - 90 downward. Example: a 480 high screen puts them at y
     * 390, 348, 306, 264, 222 and 180. Each click resets all buttons, disables its own, and swaps
     * in its list through replaceGroup.
     */
    private void initButtons() {

        itemsButton = new DirectionTextButton(Assets.instance.gameStrings.get("items"), skin, "buttonButton");

        itemsButton.setWidth(120f);
        itemsButton.setHeight(36f);

        itemsButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 84f - 6f);

        // Items click: besides swapping in the item list, it moves backButton from buttonGroup to
        // group, since a scene2d actor has only one parent.
        itemsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Items Button Pressed");
                MusicManager.instance.playButtonSound();
                resetButtons();
                group.addActor(backButton);
                itemsButton.setTouchable(Touchable.disabled);
                itemsButton.setDisabled(true);
                replaceGroup(itemGroup);
                itemGroup.setListFocus(parentUi.stage);

            }
        });

        // Weapons click follows the same reset, disable and swap steps with weaponGroup.
        weaponsButton = new DirectionTextButton(Assets.instance.gameStrings.get("weapons"), skin, "buttonButton");

        weaponsButton.setWidth(120f);
        weaponsButton.setHeight(36f);

        weaponsButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 126f - 6f);

        weaponsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Weapons Button Pressed");
                MusicManager.instance.playButtonSound();
                resetButtons();
                weaponsButton.setTouchable(Touchable.disabled);
                weaponsButton.setDisabled(true);
                replaceGroup(weaponGroup);
                weaponGroup.setListFocus(parentUi.stage);
            }
        });

        // Armor click follows the same steps with armorGroup.
        armorButton = new DirectionTextButton(Assets.instance.gameStrings.get("armor"), skin, "buttonButton");

        armorButton.setWidth(120f);
        armorButton.setHeight(36f);

        armorButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 168f - 6f);

        armorButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Armor Button Pressed");
                MusicManager.instance.playButtonSound();
                resetButtons();
                armorButton.setTouchable(Touchable.disabled);
                armorButton.setDisabled(true);
                replaceGroup(armorGroup);
                armorGroup.setListFocus(parentUi.stage);
            }
        });

        // Headgear click follows the same steps with headgearGroup.
        headgearButton = new DirectionTextButton(Assets.instance.gameStrings.get("headgear"), skin, "buttonButton");

        headgearButton.setWidth(120f);
        headgearButton.setHeight(36f);

        headgearButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 210f - 6f);

        headgearButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Headgear Button Pressed");
                MusicManager.instance.playButtonSound();
                resetButtons();
                headgearButton.setTouchable(Touchable.disabled);
                headgearButton.setDisabled(true);
                replaceGroup(headgearGroup);
                headgearGroup.setListFocus(parentUi.stage);
            }
        });

        // Accessories click follows the same steps with accessoriesGroup.
        accessoriesButton = new DirectionTextButton(Assets.instance.gameStrings.get("accessories"), skin, "buttonButton");

        accessoriesButton.setWidth(120f);
        accessoriesButton.setHeight(36f);

        accessoriesButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 252f - 6f);

        accessoriesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Accessories Button Pressed");
                MusicManager.instance.playButtonSound();
                resetButtons();
                accessoriesButton.setTouchable(Touchable.disabled);
                accessoriesButton.setDisabled(true);
                replaceGroup(accessoriesGroup);
                accessoriesGroup.setListFocus(parentUi.stage);
            }
        });

        // Key items click follows the same steps with keyItemsGroup.
        keyItemsButton = new DirectionTextButton(Assets.instance.gameStrings.get("key_items"), skin, "buttonButton");

        keyItemsButton.setWidth(120f);
        keyItemsButton.setHeight(36f);

        keyItemsButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 294f - 6f);

        keyItemsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "Key Items Button Pressed");
                MusicManager.instance.playButtonSound();
                resetButtons();
                keyItemsButton.setTouchable(Touchable.disabled);
                keyItemsButton.setDisabled(true);
                replaceGroup(keyItemsGroup);
                keyItemsGroup.setListFocus(parentUi.stage);
            }
        });

    }

    /**
     * Creates the 82 by 74 Use button inside the 90 pixel slot beside the description. Example:
     * slot (698, 378) puts the button at (702, 386).
     */
    private void initUseButtons(float startX, float startY) {
        final float BUTTON_WIDTH = 82f;
        final float BUTTON_HEIGHT = 74f;

        useUseButton = new DirectionTextButton(Assets.instance.gameStrings.get("use"), skin, "buttonButton");

        useUseButton.setWidth(BUTTON_WIDTH);
        useUseButton.setHeight(BUTTON_HEIGHT);

        useUseButton.setPosition(startX + 4f, startY + 8f);

        useUseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Checks the selection against itemGroup rather than currListGroup, because only
                // item rows ever show this button.
                if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                MusicManager.instance.playButtonSound();
                int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
                Item item = (Item) Team.instance.itemsList.get(index);
                // The title for invisible ink shows the hide distance and remaining amount. Other
                // items get the menu_use_item_on title with their name and amount.
                if (item.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("invisible_ink")))
                    parentUi.setTitle(Assets.instance.gameStrings.format("item_steps_without_battles",
                            LevelModel.hideDistance, item.getAmount()));
                else
                    parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_item_on", item.getName(),
                            item.getAmount()));
                goToUseGroup();
            }
        });

    }

    /**
     * Rebuilds every list with the same geometry as init and then re-links the new tables. It does
     * not attach the new groups to the stage or restore scroll position; callers save getScrollY
     * and getCurrRow first and restore them afterward.
     */
    public void updateLists() {
        initGroups(12f, 12f,
                Constants.SCREEN_HEIGHT - 24f - 90f);
        setListGroupDirections();
    }

    /**
     * Empties the column first so that addMenuButtons re-adds the buttons in a fixed draw order.
     */
    private void removeAllButtons() {
        buttonGroup.removeActor(backButton);
        buttonGroup.removeActor(itemsButton);
        buttonGroup.removeActor(weaponsButton);
        buttonGroup.removeActor(armorButton);
        buttonGroup.removeActor(headgearButton);
        buttonGroup.removeActor(accessoriesButton);
        buttonGroup.removeActor(keyItemsButton);
        buttonGroup.removeActor(useUseButton);
    }

    /**
     * Always removes the Use button first, so clicking a row that cannot be used hides the button
     * left by an earlier row.
     */
    private void addUseButtons(boolean canUse) {
        buttonGroup.removeActor(useUseButton);
        if (canUse) {
            // Narrowing the label by 90 keeps its text clear of the Use button. Example:
            // windowWidth 776 ends the label at x 698, while the button starts at 702.
            desc.setSize(windowWidth - 90f, 90f);
            Gdx.app.log(TAG, "adding use button");
            buttonGroup.addActor(useUseButton);
            // Routes the current table's right and up links, the category buttons' fourth links,
            // and the Use button's own links through the Use button, so the cursor can reach it
            // from the list.
            currListGroup.getTable().setRight(useUseButton);
            setAllButtonDirectionActors(useUseButton);
            useUseButton.setDirectionActors(null, backButton, currListGroup.getTable(), currListGroup.getTable(), backButton);
            currListGroup.getTable().setUp(useUseButton);
        }
    }

    /**
     * Puts the back button and the six category buttons into buttonGroup; init calls it once.
     */
    private void addMenuButtons() {
        removeAllButtons();
        buttonGroup.addActor(backButton);
        buttonGroup.addActor(itemsButton);
        buttonGroup.addActor(weaponsButton);
        buttonGroup.addActor(armorButton);
        buttonGroup.addActor(headgearButton);
        buttonGroup.addActor(accessoriesButton);
        buttonGroup.addActor(keyItemsButton);
    }

    /**
     * Returns the screen to a plain list view. It deselects the current row, removes the warp
     * controls, back-to-list button and Use button, clears and widens the label, and re-enables
     * all six category buttons. Callers then disable the button whose list they show.
     */
    public void resetButtons() {
        if (currListGroup != null)
            currListGroup.unselectRow();
        group.removeActor(warpButton);
        if (warpListGroup != null)
            group.removeActor(warpListGroup.getGroup());
        group.removeActor(useBackButton);
        desc.setText("");
        desc.setSize(windowWidth, 90f);
        buttonGroup.removeActor(useUseButton);

        itemsButton.setTouchable(Touchable.enabled);
        itemsButton.setDisabled(false);
        weaponsButton.setTouchable(Touchable.enabled);
        weaponsButton.setDisabled(false);
        armorButton.setTouchable(Touchable.enabled);
        armorButton.setDisabled(false);
        headgearButton.setTouchable(Touchable.enabled);
        headgearButton.setDisabled(false);
        accessoriesButton.setTouchable(Touchable.enabled);
        accessoriesButton.setDisabled(false);
        keyItemsButton.setTouchable(Touchable.enabled);
        keyItemsButton.setDisabled(false);
    }

    /**
     * Creates the target-stage back button in the top right corner at SCREEN_HEIGHT - 48, and the
     * warp button at the items button's spot, which is free while buttonGroup is hidden.
     */
    private void initUseGroup() {
        useBackButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
        useBackButton.setWidth(120f);
        useBackButton.setHeight(36f);

        useBackButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 36f - 12f);

        // Rebuilds the list view at once (wait false) and puts the cursor on the current list
        // table. After removeItemGroupInfo, that table is the item list.
        useBackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                goBackToList(false);
                parentUi.inputHandler.setCurrActorCursor(currListGroup.getTable());
            }
        });

        // The back button's back link points at itself.
        useBackButton.setBack(useBackButton);

        warpButton = new DirectionTextButton(Assets.instance.gameStrings.get("warp"), skin, "buttonButton");
        warpButton.setWidth(120f);
        warpButton.setHeight(36f);

        warpButton.setPosition(Constants.SCREEN_WIDTH - 120f - 12f, Constants.SCREEN_HEIGHT - 84f - 6f);

        // Warp click: the black hole item is only consumed here, once a destination row is
        // confirmed.
        warpButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Requires a valid selected row in the warp table.
                if (warpListGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1)
                    return;

                MusicManager.instance.playSound(SoundFileEnum.warp_cube);
                // Takes one unit from each entry in itemsList whose name matches the localized
                // black hole string.
                for (AbstractItem item : Team.instance.itemsList) {
                    Item titem = (Item) item;
                    if (titem.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("black_hole"))) {
                        titem.decAmount(1);
                    }
                }

                Gdx.app.log(TAG, "ListUtils.selected = " + ListUtils.selected);
                // The warp row's name, parsed as an int, is turned into a LevelEnum through
                // fromInteger.
                LevelEnum warpTo = LevelEnum.fromInteger(Integer.parseInt(warpListGroup.getRow(ListUtils.selected)
                        .getName()));
                Gdx.app.log(TAG, "getting level " + warpTo.name());
                Level newLevel = WarpHelper.warpToLevel(parentUi.game, warpTo, true);
                Gdx.app.log(TAG, "newLevel=" + newLevel.toString());
                // Restores the list view, then closes the menu and sets the current screen to NONE
                // before handing control back to the level.
                goBackToList(false);
                parentUi.goToMainMenu();
                Globals.getInstance().currScreen = CurrScreen.NONE;
                parentUi.goBackToLevel();
                // Delayed follow-up: it sets the travel type back to walk, saves a continue point
                // at the parent's current position, and, when the active level is the world,
                // clears and re-adds its NPCs.
                Action cancelSlowDown = new Action() {
                    @Override
                    public boolean act(float delta) {
                        GamePreferences.instance.currTravelType = TravelType.walk;
                        parentUi.stage.getRoot().removeAction(this);
                        GamePreferences.instance.saveContinue(parentUi.getCurrX(), parentUi.getCurrY());
                        if (GamePreferences.instance.level == LevelEnum.world) {
                            ((World) parentUi.game.levelScreen.levelModel.currLevel).npcs.getNpcs().clear();
                            ((World) parentUi.game.levelScreen.levelModel.currLevel).addNpcs();
                        }
                        // Returning true reports the action as finished.
                        return true;
                    }
                };
                // The follow-up runs 1.1 seconds later through an action on the stage, while the
                // transition started below runs right away.
                parentUi.stage.addAction(Actions.delay(1.1f, cancelSlowDown));

                parentUi.game.levelScreen.levelModel.startLevelTransition(newLevel, false);
            }
        });

    }

    /**
     * Tears down the target stage and rebuilds the list view. It removes the parent's stat panels,
     * any single-stat panels and the warp list, restores buttonGroup and the label, rebuilds the
     * lists, and shows the item list with the items button disabled.
     */
    private void removeItemGroupInfo() {
        group.removeActor(parentUi.playerStatsUis[0].group);
        group.removeActor(parentUi.playerStatsUis[1].group);
        group.removeActor(parentUi.playerStatsUis[2].group);
        group.removeActor(parentUi.playerStatsUis[3].group);
        if (playerSingleStatUis != null) {
            for (int i = 0; i < playerSingleStatUis.length; i++) {
                group.removeActor(playerSingleStatUis[i].group);
            }
        }
        if (warpListGroup != null)
            group.removeActor(warpListGroup.getGroup());
        desc.setText("");
        if (itemGroup != null) {
            group.removeActor(itemGroup.getGroup());
        }
        // buttonGroup and desc were removed by goToUseGroup; adding them back also puts them last
        // in draw order.
        group.addActor(buttonGroup);
        group.addActor(desc);

        // Saves the old item list's scroll position and cursor row before updateLists replaces
        // itemGroup. The defaults 0 and row 0 apply if there is no list yet.
        float y = 0f;
        int currRow = 0;
        if (itemGroup != null) {
            y = itemGroup.getScrollY();
            currRow = itemGroup.getTable().getCurrRow();
        }
        // Restores the saved scroll and row on the new table, so the cursor stays near the used
        // item.
        updateLists();
        itemGroup.setScrollY(y);
        itemGroup.getTable().setCurrRow(currRow);

        // Removing backButton before resetButtons and adding it after places it last among group's
        // children.
        group.removeActor(backButton);
        resetButtons();
        group.addActor(backButton);

        itemsButton.setTouchable(Touchable.disabled);
        itemsButton.setDisabled(true);
        // replaceGroup detaches whichever list was current and attaches the new item list.
        replaceGroup(itemGroup);
    }

    /**
     * Leaves the target stage: it clears the current actor, removes every target and warp control,
     * and clears the title. With wait true the rebuild runs 0.5 seconds later through an action on
     * group, and the cursor is then put back on the current list table. With wait false the
     * rebuild runs at once.
     */
    private void goBackToList(final boolean wait) {
        parentUi.inputHandler.setCurrActor(null);
        group.removeActor(p1Button);
        group.removeActor(p2Button);
        group.removeActor(p3Button);
        group.removeActor(p4Button);
        group.removeActor(allButton);
        group.removeActor(useBackButton);
        group.removeActor(warpButton);
        parentUi.setTitle("");
        if (wait){
            Action refocus = new Action() {
                @Override
                public boolean act(float delta) {
                    removeItemGroupInfo();
                    // The used item's row may have disappeared in the rebuild. The row is then
                    // clamped to the last cell; example: row 5 with 5 cells becomes row 4.
                    if (currListGroup.getTable().getCurrRow() >= currListGroup.getTable().getCells().size)
                        currListGroup.getTable().setCurrRow(currListGroup.getTable().getCells().size - 1);
                    parentUi.inputHandler.setCurrActorCursor(currListGroup.getTable());
                    return true;
                }
            };
            group.addAction(Actions.delay(0.5f, refocus));

        } else {
            removeItemGroupInfo();
        }
    }

    /**
     * Hides the list view and opens the action for the selected item. Tent, black hole and warp
     * cube are matched by their localized names, apple items by isAppleItem, and every other item
     * gets the generic per-player or all-player target stage.
     */
    private void goToUseGroup() {
        if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1)
            return;

        final int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
        Item item = (Item) Team.instance.itemsList.get(index);
        // The item's own animation type is read here and used by every animation built in the
        // branches below.
        MenuPlayerAnimation.MenuAnimType animType = item.getItemAnimType();
        group.removeActor(backButton);
        group.removeActor(buttonGroup);
        group.removeActor(currListGroup.getGroup());
        group.removeActor(desc);
        // Tent: takes one unit and raises AP and HP by their maxima for each of the four players
        // who is alive, not stone and not eaten. It then shows the updated stat panels with only
        // the back button to leave.
        if (item.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("tent"))) {
            Gdx.app.log(TAG, "Tent Used");
            item.decAmount(1);
            for (int i = 0; i < 4; i++) {
                if (!GamePreferences.instance.players[i].isAlive() ||
                        GamePreferences.instance.players[i].isStone() ||
                        GamePreferences.instance.players[i].isEaten()) {
                    // Skipped players get nothing, although the tent is still consumed once for
                    // the whole party.
                    continue;
                }
                GamePreferences.instance.players[i].increaseAp(GamePreferences.instance.players[i].getMaxAp());
                GamePreferences.instance.players[i].increaseHp(GamePreferences.instance.players[i].getMaxHp());
            }
            parentUi.playerStatsUis[0].update();
            parentUi.playerStatsUis[1].update();
            parentUi.playerStatsUis[2].update();
            parentUi.playerStatsUis[3].update();
            group.addActor(parentUi.playerStatsUis[0].group);
            group.addActor(parentUi.playerStatsUis[1].group);
            group.addActor(parentUi.playerStatsUis[2].group);
            group.addActor(parentUi.playerStatsUis[3].group);
            group.removeActor(backButton);
            group.addActor(useBackButton);
            parentUi.setTitle(Assets.instance.gameStrings.get("party_fully_healed"));
            // The lists are rebuilt because the tent's amount changed.
            updateLists();
            MusicManager.instance.playSound(SoundFileEnum.item_use);
            parentUi.inputHandler.setCurrActor(useBackButton);
            parentUi.inputHandler.addCursor(parentUi.group);
        } else if (item.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("black_hole"))) {
            Gdx.app.log(TAG, "Black Hole Used");
            parentUi.setTitle(Assets.instance.gameStrings.get("select_warp"));
            // The list covers the stat panel area: its width is windowWidth, and its height runs
            // from panel 3's base to the top of panel 0. Example: bases 300 and 30 with panel
            // height 60 give 330.
            float groupWidth = parentWidth - 12f - 12f;
            float groupHeight = parentUi.playerStatsUis[0].getBaseY() - parentUi.playerStatsUis[3].getBaseY()
                    + parentUi.playerStatsUis[0].getStatsHeight();
            float startY = parentUi.playerStatsUis[3].getBaseY();

            // Clears the shared selection left over from the item list before the warp table
            // starts using ListUtils.selected.
            ListUtils.resetSelected();
            if (warpListGroup != null) {
                try {
                    warpListGroup.dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "warpListGroup was already disposed");
                }
            }
            // Destinations come from the visited set kept in GamePreferences.instance.warpHelper.
            warpListGroup = new ListGroup(LevelEnum.createWarpTable(groupWidth - 20f, groupHeight,
                    12f, 12f, GamePreferences.instance.warpHelper.visited
            ), "warpList", 10);
            warpListGroup.getTable().setPosition(12f, startY);
            warpListGroup.getGroup().addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A warp row click only reveals the warp button; the button repeats the
                    // selection check before it acts.
                    if (warpListGroup.getTable().getChildren().size == 0 || ListUtils.selected == -1)
                        return;

                    group.addActor(warpButton);
                }
            });

            warpListGroup.setListFocus(parentUi.stage);
            group.removeActor(backButton);
            group.addActor(useBackButton);
            group.addActor(warpListGroup.getGroup());
            // The warp table's links lead to the back button, its action actor is the warp button,
            // and the back button's left link returns to the table.
            warpListGroup.getTable().setDirectionActors(null, useBackButton, null, null, useBackButton);
            warpListGroup.getTable().setActionActor(warpButton);
            useBackButton.setLeft(warpListGroup.getTable());

            parentUi.inputHandler.setCurrActorCursor(warpListGroup.getTable());
            parentUi.inputHandler.addCursor(parentUi.group);
        } else if (item.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("warp_cube"))) {
            Gdx.app.log(TAG, "Warp Cube Used");
            item.decAmount(1);
            Level newLevel = WarpHelper.warpToLevel(parentUi.game, GamePreferences.instance.level, false);
            parentUi.inputHandler.setCurrActor(null);
            goBackToList(false);
            parentUi.goToMainMenu();
            Globals.getInstance().currScreen = CurrScreen.NONE;
            parentUi.goBackToLevel();

            parentUi.game.levelScreen.levelModel.startLevelTransition(newLevel, false);

        } else if (item.isAppleItem()) {
            if (playerSingleStatUis != null) {
                for (int i = 0; i < playerSingleStatUis.length; i++) {
                    playerSingleStatUis[i].dispose();
                }
            } else {
                playerSingleStatUis = new PlayerSingleStatUi[4];
            }

            for (int i = 0; i < playerSingleStatUis.length; i++) {
                playerSingleStatUis[i] = new PlayerSingleStatUi(i, parentUi.playerStatsUis[i].getParentWidth(), item.getName());
            }

            // For a player whose isFront is false, the animation is shifted right by half the
            // panel height. Example: height 60 shifts it by 30.
            float buttonX = p1Button.getX();
            if (!GamePreferences.instance.players[0].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[0].isFront()");
                buttonX += playerSingleStatUis[0].getStatsHeight() * 0.5;
            }
            // The old animation is disposed before it is replaced; a RuntimeException from one
            // disposed earlier is logged and ignored.
            if (playerAnimations[0] != null) {
                try {
                    playerAnimations[0].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[0] already disposed");
                }
            }
            playerAnimations[0] = new MenuPlayerAnimation(buttonX, p1Button.getY(), animType);

            buttonX = p2Button.getX();
            if (!GamePreferences.instance.players[1].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[1].isFront()");
                buttonX += playerSingleStatUis[1].getStatsHeight() * 0.5;
            }
            if (playerAnimations[1] != null) {
                try {
                    playerAnimations[1].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[1] already disposed");
                }
            }
            playerAnimations[1] = new MenuPlayerAnimation(buttonX, p2Button.getY(), animType);

            buttonX = p3Button.getX();
            if (!GamePreferences.instance.players[2].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[2].isFront()");
                buttonX += playerSingleStatUis[2].getStatsHeight() * 0.5;
            }
            if (playerAnimations[2] != null) {
                try {
                    playerAnimations[2].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[2] already disposed");
                }
            }
            playerAnimations[2] = new MenuPlayerAnimation(buttonX, p3Button.getY(), animType);

            buttonX = p4Button.getX();
            if (!GamePreferences.instance.players[3].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[3].isFront()");
                buttonX += playerSingleStatUis[3].getStatsHeight() * 0.5;
            }
            if (playerAnimations[3] != null) {
                try {
                    playerAnimations[3].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[3] already disposed");
                }
            }
            playerAnimations[3] = new MenuPlayerAnimation(buttonX, p4Button.getY(), animType);

            // The single-stat panels go under the target buttons, which are added afterward and so
            // are drawn on top.
            for (int i = 0; i < playerSingleStatUis.length; i++) {
                group.addActor(playerSingleStatUis[i].group);
            }

            group.addActor(p1Button);
            group.addActor(p2Button);
            group.addActor(p3Button);
            group.addActor(p4Button);

            group.removeActor(backButton);
            group.addActor(useBackButton);
            // The back button's left link leads to p1, where the cursor starts.
            useBackButton.setLeft(p1Button);
            parentUi.inputHandler.setCurrActor(p1Button);
            parentUi.inputHandler.addCursor(parentUi.group);
        } else {

            // Generic item: builds the animations from the parent's stat panels, with the same
            // offset rule as the apple branch.
            float buttonX = p1Button.getX();
            if (!GamePreferences.instance.players[0].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[0].isFront()");
                buttonX += parentUi.playerStatsUis[0].getStatsHeight() * 0.5;
            }
            if (playerAnimations[0] != null) {
                try {
                    playerAnimations[0].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[0] already disposed");
                }
            }
            playerAnimations[0] = new MenuPlayerAnimation(buttonX, p1Button.getY(), animType);


            buttonX = p2Button.getX();
            if (!GamePreferences.instance.players[1].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[1].isFront()");
                buttonX += parentUi.playerStatsUis[1].getStatsHeight() * 0.5;
            }
            if (playerAnimations[1] != null) {
                try {
                    playerAnimations[1].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[1] already disposed");
                }
            }
            playerAnimations[1] = new MenuPlayerAnimation(buttonX, p2Button.getY(), animType);

            buttonX = p3Button.getX();
            if (!GamePreferences.instance.players[2].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[2].isFront()");
                buttonX += parentUi.playerStatsUis[2].getStatsHeight() * 0.5;
            }
            if (playerAnimations[2] != null) {
                try {
                    playerAnimations[2].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[2] already disposed");
                }
            }
            playerAnimations[2] = new MenuPlayerAnimation(buttonX, p3Button.getY(), animType);

            buttonX = p4Button.getX();
            if (!GamePreferences.instance.players[3].isFront()) {
                Gdx.app.log(TAG, "!GamePreferences.instance.players[3].isFront()");
                buttonX += parentUi.playerStatsUis[3].getStatsHeight() * 0.5;
            }
            if (playerAnimations[3] != null) {
                try {
                    playerAnimations[3].dispose();
                } catch (RuntimeException ignored) {
                    Gdx.app.log(TAG, "playerAnimations[3] already disposed");
                }
            }
            playerAnimations[3] = new MenuPlayerAnimation(buttonX, p4Button.getY(), animType);

            group.addActor(parentUi.playerStatsUis[0].group);
            group.addActor(parentUi.playerStatsUis[1].group);
            group.addActor(parentUi.playerStatsUis[2].group);
            group.addActor(parentUi.playerStatsUis[3].group);
            // An item targeting ALL_PLAYERS offers only the all-party button; any other item
            // offers the four per-player buttons, with the cursor starting on p1.
            if (item.getItemTarget() == TargetType.ALL_PLAYERS) {
                group.addActor(allButton);
                useBackButton.setLeft(allButton);
                parentUi.inputHandler.setCurrActor(allButton);
                parentUi.inputHandler.addCursor(parentUi.group);
            } else {
                group.addActor(p1Button);
                group.addActor(p2Button);
                group.addActor(p3Button);
                group.addActor(p4Button);
                useBackButton.setLeft(p1Button);
                parentUi.inputHandler.setCurrActor(p1Button);
                parentUi.inputHandler.addCursor(parentUi.group);
            }
            group.removeActor(backButton);
            group.addActor(useBackButton);
        }
    }

    /**
     * Swaps the list shown. It resets the outgoing scroll pane and removes its actor, stores the
     * new group, links the category buttons' fourth slot and the Use button to the new table,
     * re-registers the parent's cursor, and attaches the group.
     */
    private void replaceGroup(ListGroup newGroup) {
        if (currListGroup != null) {
            currListGroup.resetScrollPane();
            group.removeActor(currListGroup.getGroup());
        }
        currListGroup = newGroup;
        setAllButtonDirectionActors(currListGroup.getTable());
        useUseButton.setDirectionActors(null, backButton, currListGroup.getTable(), currListGroup.getTable(), backButton);
        parentUi.inputHandler.addCursor(parentUi.group);
        group.addActor(newGroup.getGroup());
    }

    /**
     * Creates the target buttons from the parent's four stat panels, whose bounds they copy. Each
     * click applies the selected item to one party slot. initBorders also creates the starting
     * animations, so later code can restart them.
     */
    private void initBorders() {
        p1Button = new DirectionButton(skin, "selectButton");
        p1Button.setWidth(parentUi.playerStatsUis[0].getStatsWidth());
        p1Button.setHeight(parentUi.playerStatsUis[0].getStatsHeight());
        p1Button.setPosition(parentUi.playerStatsUis[0].getBaseX(), parentUi.playerStatsUis[0].getBaseY());

        p1Button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p1button clicked!");
                // The target comes from the selected item list row, so the same selection check
                // used by the list applies.
                if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                final int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
                Item thisItem = (Item) Team.instance.itemsList.get(index);
                // The same player is passed for both arguments of useItem. Only a true result
                // plays the sound, replays the animation, takes one unit, refreshes the panels and
                // runs the achievement check with the player's max HP; false plays the refusal
                // sound and consumes nothing.
                if (thisItem.useItem(GamePreferences.instance.players[0], GamePreferences.instance.players[0])) {
                    MusicManager.instance.playSound(SoundFileEnum.item_use);
                    playerAnimations[0].restart();
                    group.addActor(playerAnimations[0]);
                    thisItem.decAmount(1);
                    parentUi.playerStatsUis[0].update();
                    if (playerSingleStatUis != null && playerSingleStatUis[0] != null)
                        playerSingleStatUis[0].update();
                    OptionsPreferences.instance.checkOverNineThousandAchievement(GamePreferences.instance.players[0]
                            .getMaxHp(), parentUi.game);
                    // When the last unit is used, the list view is rebuilt after 0.5 seconds.
                    // Otherwise the target stage stays open with the new amount in the title.
                    // Example: from 2 units, the first click leaves 1 on screen and the second
                    // returns to the list.
                    if (thisItem.getAmount() == 0) {
                        goBackToList(true);
                    } else {
                        parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_item_on", thisItem.getName(),
                                thisItem.getAmount()));
                        // The list rebuild keeps the item list's scroll position and row, as
                        // removeItemGroupInfo does.
                        float scrollY = 0f;
                        int currRow = 0;
                        if (itemGroup != null) {
                            scrollY = itemGroup.getScrollY();
                            currRow = itemGroup.getTable().getCurrRow();
                        }
                        updateLists();
                        itemGroup.setScrollY(scrollY);
                        itemGroup.getTable().setCurrRow(currRow);
                    }
                } else {
                    MusicManager.instance.playSound(SoundFileEnum.item_cant);
                }
            }
        });


        // Same behavior as p1, for party slot 1 and stat panel 1.
        p2Button = new DirectionButton(skin, "selectButton");
        p2Button.setWidth(parentUi.playerStatsUis[1].getStatsWidth());
        p2Button.setHeight(parentUi.playerStatsUis[1].getStatsHeight());
        p2Button.setPosition(parentUi.playerStatsUis[1].getBaseX(), parentUi.playerStatsUis[1].getBaseY());

        p2Button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p2button clicked!");
                if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                final int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
                Item thisItem = (Item) Team.instance.itemsList.get(index);
                if (thisItem.useItem(GamePreferences.instance.players[1], GamePreferences.instance.players[1])) {
                    MusicManager.instance.playSound(SoundFileEnum.item_use);
                    playerAnimations[1].restart();
                    group.addActor(playerAnimations[1]);
                    thisItem.decAmount(1);
                    parentUi.playerStatsUis[1].update();
                    if (playerSingleStatUis != null && playerSingleStatUis[1] != null)
                        playerSingleStatUis[1].update();
                    OptionsPreferences.instance.checkOverNineThousandAchievement(GamePreferences.instance.players[1]
                            .getMaxHp(), parentUi.game);
                    if (thisItem.getAmount() == 0) {
                        goBackToList(true);
                    } else {
                        parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_item_on", thisItem.getName(),
                                thisItem.getAmount()));
                        float scrollY = 0f;
                        int currRow = 0;
                        if (itemGroup != null) {
                            scrollY = itemGroup.getScrollY();
                            currRow = itemGroup.getTable().getCurrRow();
                        }
                        updateLists();
                        itemGroup.setScrollY(scrollY);
                        itemGroup.getTable().setCurrRow(currRow);
                    }
                } else {
                    MusicManager.instance.playSound(SoundFileEnum.item_cant);
                }
            }
        });


        // Same behavior as p1, for party slot 2 and stat panel 2.
        p3Button = new DirectionButton(skin, "selectButton");
        p3Button.setWidth(parentUi.playerStatsUis[2].getStatsWidth());
        p3Button.setHeight(parentUi.playerStatsUis[2].getStatsHeight());
        p3Button.setPosition(parentUi.playerStatsUis[2].getBaseX(), parentUi.playerStatsUis[2].getBaseY());

        p3Button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p3button clicked!");
                if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                final int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
                Item thisItem = (Item) Team.instance.itemsList.get(index);
                if (thisItem.useItem(GamePreferences.instance.players[2], GamePreferences.instance.players[2])) {
                    MusicManager.instance.playSound(SoundFileEnum.item_use);
                    playerAnimations[2].restart();
                    group.addActor(playerAnimations[2]);
                    thisItem.decAmount(1);
                    parentUi.playerStatsUis[2].update();
                    if (playerSingleStatUis != null && playerSingleStatUis[2] != null)
                        playerSingleStatUis[2].update();
                    OptionsPreferences.instance.checkOverNineThousandAchievement(GamePreferences.instance.players[2]
                            .getMaxHp(), parentUi.game);
                    if (thisItem.getAmount() == 0) {
                        goBackToList(true);
                    } else {
                        parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_item_on", thisItem.getName(),
                                thisItem.getAmount()));
                        float scrollY = 0f;
                        int currRow = 0;
                        if (itemGroup != null) {
                            scrollY = itemGroup.getScrollY();
                            currRow = itemGroup.getTable().getCurrRow();
                        }
                        updateLists();
                        itemGroup.setScrollY(scrollY);
                        itemGroup.getTable().setCurrRow(currRow);
                    }
                } else {
                    MusicManager.instance.playSound(SoundFileEnum.item_cant);
                }
            }
        });


        // Same behavior as p1, for party slot 3 and stat panel 3.
        p4Button = new DirectionButton(skin, "selectButton");
        p4Button.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
        p4Button.setHeight(parentUi.playerStatsUis[3].getStatsHeight());
        p4Button.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());

        p4Button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "p4button clicked!");
                if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                final int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
                Item thisItem = (Item) Team.instance.itemsList.get(index);
                if (thisItem.useItem(GamePreferences.instance.players[3], GamePreferences.instance.players[3])) {
                    MusicManager.instance.playSound(SoundFileEnum.item_use);
                    playerAnimations[3].restart();
                    group.addActor(playerAnimations[3]);
                    thisItem.decAmount(1);
                    parentUi.playerStatsUis[3].update();
                    if (playerSingleStatUis != null && playerSingleStatUis[3] != null)
                        playerSingleStatUis[3].update();
                    OptionsPreferences.instance.checkOverNineThousandAchievement(GamePreferences.instance.players[3]
                            .getMaxHp(), parentUi.game);
                    if (thisItem.getAmount() == 0) {
                        goBackToList(true);
                    } else {
                        parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_item_on", thisItem.getName(),
                                thisItem.getAmount()));
                        float scrollY = 0f;
                        int currRow = 0;
                        if (itemGroup != null) {
                            scrollY = itemGroup.getScrollY();
                            currRow = itemGroup.getTable().getCurrRow();
                        }
                        updateLists();
                        itemGroup.setScrollY(scrollY);
                        itemGroup.getTable().setCurrRow(currRow);
                    }
                } else {
                    MusicManager.instance.playSound(SoundFileEnum.item_cant);
                }
            }
        });

        // The all-party button takes panel 3's width and position, and its height spans up to the
        // top of panel 0.
        allButton = new DirectionButton(skin, "selectButton");
        allButton.setWidth(parentUi.playerStatsUis[3].getStatsWidth());
        allButton.setHeight(parentUi.playerStatsUis[0].getBaseY() - parentUi.playerStatsUis[3].getBaseY() +
                parentUi.playerStatsUis[0].getStatsHeight());
        allButton.setPosition(parentUi.playerStatsUis[3].getBaseX(), parentUi.playerStatsUis[3].getBaseY());

        // Tries the item on each of the four players and consumes a single unit if it worked on at
        // least one. Example: 3 units, helping two players, leaves 2.
        allButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.log(TAG, "allButton clicked!");
                if (itemGroup.getTable().getChildren().size <= ListUtils.selected || ListUtils.selected == -1) return;

                final int index = Integer.parseInt(itemGroup.getRow(ListUtils.selected).getName());
                Item thisItem = (Item) Team.instance.itemsList.get(index);
                boolean used = false;
                // The animation and panel refresh happen per player inside the loop, but the sound
                // and the unit are handled once afterward.
                for (int i = 0; i < 4; i++) {
                    if (thisItem.useItem(GamePreferences.instance.players[i], GamePreferences.instance.players[i])) {
                        playerAnimations[i].restart();
                        group.addActor(playerAnimations[i]);
                        parentUi.playerStatsUis[i].update();
                        used = true;
                    }
                }
                if (used) {
                    MusicManager.instance.playSound(SoundFileEnum.item_use);
                    thisItem.decAmount(1);
                    if (thisItem.getAmount() == 0) {
                        // When the last invisible ink is used, this path stays on the target stage
                        // and only removes the all-party button and updates the title. Every other
                        // item returns to the list after 0.5 seconds.
                        if (thisItem.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("invisible_ink"))) {
                            group.removeActor(allButton);
                            parentUi.setTitle(Assets.instance.gameStrings.format("item_steps_without_battles",
                                    LevelModel.hideDistance, thisItem.getAmount()));
                        } else
                            goBackToList(true);
                    } else {
                        if (thisItem.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("invisible_ink")))
                            parentUi.setTitle(Assets.instance.gameStrings.format("item_steps_without_battles",
                                    LevelModel.hideDistance, thisItem.getAmount()));
                        else
                            parentUi.setTitle(Assets.instance.gameStrings.format("menu_use_item_on", thisItem.getName(),
                                    thisItem.getAmount()));
                        float scrollY = 0f;
                        int currRow = 0;
                        if (itemGroup != null) {
                            scrollY = itemGroup.getScrollY();
                            currRow = itemGroup.getTable().getCurrRow();
                        }
                        updateLists();
                        itemGroup.setScrollY(scrollY);
                        itemGroup.getTable().setCurrRow(currRow);
                    }
                } else {
                    // No player accepted the item: the refusal sound plays and nothing is
                    // consumed.
                    MusicManager.instance.playSound(SoundFileEnum.item_cant);
                }
            }
        });

        // Starting animations use menu_heal at each button's position with the same offset rule as
        // goToUseGroup. They fill every slot of playerAnimations from init on, and goToUseGroup
        // replaces them with the item's own type.
        float animX = p1Button.getX();
        if (!GamePreferences.instance.players[0].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[0].isFront()");
            animX += parentUi.playerStatsUis[0].getStatsHeight() * 0.5;
        }
        playerAnimations[0] = new MenuPlayerAnimation(animX, p1Button.getY(),
                MenuPlayerAnimation.MenuAnimType.menu_heal);
        animX = p2Button.getX();
        if (!GamePreferences.instance.players[1].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[1].isFront()");
            animX += parentUi.playerStatsUis[1].getStatsHeight() * 0.5;
        }
        playerAnimations[1] = new MenuPlayerAnimation(animX, p2Button.getY(),
                MenuPlayerAnimation.MenuAnimType.menu_heal);
        animX = p3Button.getX();
        if (!GamePreferences.instance.players[2].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[2].isFront()");
            animX += parentUi.playerStatsUis[2].getStatsHeight() * 0.5;
        }
        playerAnimations[2] = new MenuPlayerAnimation(animX, p3Button.getY(),
                MenuPlayerAnimation.MenuAnimType.menu_heal);
        animX = p4Button.getX();
        if (!GamePreferences.instance.players[3].isFront()) {
            Gdx.app.log(TAG, "!GamePreferences.instance.players[3].isFront()");
            animX += parentUi.playerStatsUis[3].getStatsHeight() * 0.5;
        }
        playerAnimations[3] = new MenuPlayerAnimation(animX, p4Button.getY(),
                MenuPlayerAnimation.MenuAnimType.menu_heal);
    }

    /**
     * Releases everything this menu built. Actor trees are cleared first, then each list group,
     * animation, warp list and single-stat panel is disposed. The skin and parent references are
     * dropped last, so the menu cannot be used after this call.
     */
    @Override
    public void dispose() {
        super.dispose();
        group.clear();
        buttonGroup.clear();
        // Dropping currListGroup before the groups are disposed means no code here reaches a list
        // through it.
        currListGroup = null;
        if (itemGroup != null) {
            itemGroup.dispose();
        }
        if (weaponGroup != null) {
            weaponGroup.dispose();
        }
        if (armorGroup != null) {
            armorGroup.dispose();
        }
        if (headgearGroup != null) {
            headgearGroup.dispose();
        }
        if (accessoriesGroup != null) {
            accessoriesGroup.dispose();
        }
        if (keyItemsGroup != null) {
            keyItemsGroup.dispose();
        }
        if (playerAnimations != null) {
            for (int i = 0; i < playerAnimations.length; i++) {
                playerAnimations[i].dispose();
            }
        }
        if (warpListGroup != null) {
            warpListGroup.dispose();
        }
        if (playerSingleStatUis != null) {
            for (int i = 0; i < playerSingleStatUis.length; i++) {
                playerSingleStatUis[i].dispose();
            }
        }

        skin = null;
        parentUi = null;
    }
}
