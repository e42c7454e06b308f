/*
 * Builds the scene2d widgets for the game's scrollable menus, such as inventory, ability, shop,
 * bestiary, arena, class and achievement lists, plus rows of status icons for players and enemies.
 * Each list method fills a DirectionTable or Table with one "list_cell" row per visible entry.
 * Each row gets a TableClickListener holding its click index and a name holding an entry index,
 * and the two can differ when entries are skipped. Icons are loaded on demand: if the asset
 * manager lacks the texture, it is queued and loaded right away before use. The static selected
 * and prevSelected fields are shared selection state, and resetSelected clears them.
 * addCursorScrolledListener forwards scroll-pane touch and wheel events to an external input
 * handler.
 */
package com.lanrinia.concordia.inventory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.mvc.arena.ArenaEnemyUi;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.ArrayList;

public class ListUtils {
    /**
     * Tag used for every Gdx.app.debug call in this class.
     */
    public static final String TAG = ListUtils.class.getName();

    /**
     * ROW_DIM is both the row height and the icon edge in pixels, tablePad is the padding around
     * cells and rows, and STATUS_PAD is the right-hand gap after each status icon.
     */
    public static final int ROW_DIM = 32, tablePad = 5, STATUS_PAD = 2;

    /**
     * Shared selection state read and written by callers. It starts as selected=0 and
     * prevSelected=-1, and resetSelected sets both to -1.
     */
    public static int selected, prevSelected=-1;
    /**
     * Item and ability icons resolve to prePath + iconName + iconExtension; an icon name "potion"
     * becomes "icons/potion.png".
     */
    private final static String iconExtension=".png", prePath = "icons/";

    /**
     * Static helper only; the private constructor keeps it from being instantiated.
     */
    private ListUtils() {};

    /**
     * Builds the inventory list: one row per item with a positive amount, optionally preceded by
     * an "unequip" row. Rows show icon, name and amount, and an amount in brackets from
     * unUsedItems when it has a positive entry at the same list position. The listener index
     * counts visible rows. The row name is the item's own index, so callers can map a click back
     * to the item.
     */
    public static DirectionTable createItemTable(ArrayList<AbstractItem> items, Skin skin,
                                                 float xPos, float yPos, float width, float height, ArrayList<AbstractItem> unUsedItems, boolean unEquip) {
        DirectionTable itemList = new DirectionTable();
        itemList.setTouchable(Touchable.enabled);
        itemList.setPosition(xPos, yPos);
        itemList.setSize(width, height);

        float width1;
        // The amount column is as wide as a two-character label plus 4 pixels, measured with the
        // skin's "blank" font.
        width1 = new Label("00", skin, "blank").getWidth() + 4;
        // The name column takes what is left after the 32-pixel icon, the amount column and 40
        // pixels of padding; for width 300 and width1 30, width2 is 198.
        float width2 = width - 32 - width1 - 40;

        int cNum;
        // With unEquip, a pseudo-row comes first and takes click index 0, so real items start at
        // 1. Without it, cNum starts at -1 so the first item gets 0.
        if (unEquip) {
            Table table = new Table();
            table.setTouchable(Touchable.enabled);
            table.setSize(width - 30, ROW_DIM);
            table.columnDefaults(0).left().width(ROW_DIM).pad(tablePad);
            table.columnDefaults(1).left().width(width2).pad(tablePad);
            table.columnDefaults(2).right().width(width1).pad(tablePad);
            table.pad(tablePad);
            table.row();
            table.setSkin(Constants.SKIN);
            table.setBackground("list_cell");
            itemList.row();

            // The texture must be in the manager before get; finishLoading blocks until every
            // queued asset is loaded, so the get below cannot fail for a missing load.
            if (!Assets.instance.assetManager.contains("icons/blank.png", Texture.class)) {
                Assets.instance.assetManager.load("icons/blank.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("icons/blank.png", Texture.class);
            // Minification uses Nearest, and magnification follows the project-wide setting from
            // Constants.getMagFilter.
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(ROW_DIM, ROW_DIM);
            // Label text is the localized "unequip" string in upper case, wrapped in dashes.
            Label labelName = new Label("- " + Assets.instance.gameStrings.get("unequip").toUpperCase() +" -", skin, "blank");
            labelName.setSize(width2-tablePad*2, ROW_DIM);
            Label labelAmounts = new Label("", skin, "blank");
            labelAmounts.setSize(width1-tablePad*2, ROW_DIM);
            labelAmounts.setAlignment(Align.center, Align.right);

            // The unequip row always gets click index 0.
            cNum = 0;
            table.addListener(new TableClickListener(table, cNum));
            table.add(image).height(ROW_DIM);
            table.add(labelName);
            table.add(labelAmounts);
            // Name "-1" lets callers tell the unequip row apart from real item indices, which come
            // from getIndex.
            table.setName("-1");

            itemList.add(table);
        }
        else{
            cNum=-1;
        }

        for(int i=0; i<items.size(); i++) {
            // Items with zero or negative amount get no row and do not advance cNum. For amounts
            // [3,0,5] with no unequip row, rows for items 0 and 2 get click indices 0 and 1.
            if (items.get(i).getAmount() > 0) {
                cNum++;
                Table table = new Table();
                table.setTouchable(Touchable.enabled);
                table.setSize(width - 30, ROW_DIM);
                table.columnDefaults(0).left().width(ROW_DIM).pad(tablePad);
                table.columnDefaults(1).left().width(width2).pad(tablePad);
                table.columnDefaults(2).right().width(width1).pad(tablePad);
                table.pad(tablePad);
                table.row();
                table.setSkin(Constants.SKIN);
                table.setBackground("list_cell");
                itemList.row();

                if (!Assets.instance.assetManager.contains(prePath + items.get(i).getIconName() + iconExtension, Texture.class)) {
                    Assets.instance.assetManager.load(prePath + items.get(i).getIconName() + iconExtension, Texture.class);
                    Assets.instance.assetManager.finishLoading();
                }
                Texture texture = Assets.instance.assetManager.get(prePath + items.get(i).getIconName() + iconExtension, Texture.class);
                texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
                Image image = new Image(texture);
                image.setSize(ROW_DIM, ROW_DIM);
                Label labelName = new Label(items.get(i).getName(), skin, "blank");
                labelName.setSize(width2-tablePad*2, ROW_DIM);
                String amounts = String.valueOf(items.get(i).getAmount());
                // unUsedItems is matched by list position i, not by item index. A missing list, a
                // shorter list or a non-positive amount leaves the plain count; amount 4 with 2
                // unused shows "4 (2)".
                if(unUsedItems != null){
                    if(unUsedItems.size() > i)
                        if(unUsedItems.get(i).getAmount() > 0)
                            amounts += " (" + String.valueOf(unUsedItems.get(i).getAmount()) + ")";
                }
                Label labelAmounts = new Label(amounts, skin, "blank");
                labelAmounts.setSize(width1-tablePad*2, ROW_DIM);
                labelAmounts.setAlignment(Align.center, Align.right);

                // Click index is the visible row position, not i.
                table.addListener(new TableClickListener(table, cNum));
                table.add(image).height(ROW_DIM);
                table.add(labelName);
                table.add(labelAmounts);
                // The row name carries the item's own index, which can differ from both i and
                // cNum.
                table.setName(String.valueOf(items.get(i).getIndex()));

                itemList.add(table);
            }
        }

        // Rows stack from the top even when they do not fill the height.
        itemList.align(Align.top);

        return itemList;
    }

    /**
     * Builds the ability list with name, blank icon and cost columns. Entries are read in order
     * until the first ability whose level exceeds currLevel; later entries are not shown, whatever
     * their level. Rows stay clickable but are grayed when the player cannot pay or the ability is
     * not usable at the team's current location.
     */
    public static DirectionTable createAbilityTable(ArrayList<Ability> abilities, Skin skin,
                                                    float xPos, float yPos, float width, float height, int currLevel, int currFunds, boolean expensives) {
        DirectionTable abilityList = new DirectionTable();
        abilityList.setTouchable(Touchable.enabled);
        abilityList.setPosition(xPos, yPos);
        abilityList.setSize(width, height);
        abilityList.align(Align.top);

        Label sizeLabel = new Label("00", skin, "blank");
        Gdx.app.debug(TAG, "width1=" + (int)(width/Constants.SCREEN_WIDTH *30) + "; "+ (int)(sizeLabel.getHeight()+ROW_DIM*0.75f));
        // The cost column is a two-character label width plus 24 pixels.
        float width1 = sizeLabel.getWidth() + 24;
        // The name column is the remainder after the icon, the cost column and eight paddings (40
        // pixels); for width 300 and width1 40, width2 is 188.
        float width2 = width - ROW_DIM - width1 - 8*tablePad;
        for(int i=0; i<abilities.size(); i++) {
            // Stopping here, not skipping, means every shown row has click index equal to its list
            // position i.
            if(currLevel < abilities.get(i).level) break;

            Table table = new Table();
            table.setTouchable(Touchable.enabled);
            table.setSize(width-tablePad*4,ROW_DIM);
            table.columnDefaults(0).left().width(width2).pad(tablePad);
            table.columnDefaults(1).left().width(ROW_DIM).pad(tablePad);
            table.columnDefaults(2).right().width(width1).pad(tablePad);
            table.pad(tablePad);
            table.row();
            table.setSkin(Constants.SKIN);
            table.setBackground("list_cell");
            abilityList.row();

            Label labelName = new Label(abilities.get(i).name, skin, "blank");
            labelName.setSize(width2-2*tablePad, ROW_DIM);
            int cost = abilities.get(i).getCost();
            // With expensives the shown cost is halved using integer division, so 15 becomes 7.
            // The halved value is also the one compared with currFunds below.
            if(expensives) cost /= 2;
            Label labelCost = new Label(String.valueOf(cost), skin, "blank");
            labelCost.setSize(width1-2*tablePad, ROW_DIM);
            labelCost.setAlignment(Align.center, Align.right);
            if (!Assets.instance.assetManager.contains("icons/blank.png", Texture.class)) {
                Assets.instance.assetManager.load("icons/blank.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("icons/blank.png", Texture.class);
            texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            Image image = new Image(texture);
            image.setSize(ROW_DIM, ROW_DIM);

            table.addListener(new TableClickListener(table, i));
            // Graying is visual only; the listener is still attached above.
            if(currFunds < cost || !Constants.canUse(abilities.get(i).location, Team.instance.currLocation)) {
                labelName.setColor(Constants.GRAY);
                labelCost.setColor(Constants.GRAY);
            }
            table.add(labelName).height(ROW_DIM);
            table.add(image).height(ROW_DIM);
            table.add(labelCost).height(ROW_DIM);
            // The row name is the ability's own index for mapping clicks back.
            table.setName(String.valueOf(abilities.get(i).getIndex()));

            abilityList.add(table);
        }

        return abilityList;
    }

    /**
     * Battle version of the ability list. It uses the same level cut-off but keeps only abilities
     * whose location is BATTLE or NONE. Rows are grayed only when funds are too low; the location
     * check is not used here.
     */
    public static DirectionTable createBattleAbilityTable(ArrayList<Ability> abilities, Skin skin,
                                                    float xPos, float yPos, float width, float height, int currLevel, int currFunds, boolean expensives) {
        DirectionTable abilityList = new DirectionTable();
        abilityList.setTouchable(Touchable.enabled);
        abilityList.setPosition(xPos, yPos);
        abilityList.setSize(width, height);
        abilityList.align(Align.top);

        Label sizeLabel = new Label("00", skin, "blank");
        Gdx.app.debug(TAG, "width1=" + (int)(width/Constants.SCREEN_WIDTH *30) + "; "+ (int)(sizeLabel.getHeight()+ROW_DIM*0.75f));
        float width1 = sizeLabel.getWidth() + 24;
        float width2 = width - ROW_DIM - width1 - 8*tablePad;
        // Counts only rows actually added, so skipped non-battle abilities do not leave gaps in
        // click indices.
        int index=-1;
        for(int i=0; i<abilities.size(); i++) {
            if(currLevel < abilities.get(i).level) break;
            Constants.Location loc = abilities.get(i).location;
            // An ability with any other location is skipped without ending the loop, unlike the
            // level check above.
            if((loc != Constants.Location.BATTLE) && (loc != Constants.Location.NONE)) continue;
            index++;

            Table table = new Table();
            table.setTouchable(Touchable.enabled);
            table.setSize(width - tablePad * 4, ROW_DIM);
            table.columnDefaults(0).left().width(width2).pad(tablePad);
            table.columnDefaults(1).left().width(ROW_DIM).pad(tablePad);
            table.columnDefaults(2).right().width(width1).pad(tablePad);
            table.pad(tablePad);
            table.row();
            table.setSkin(Constants.SKIN);
            table.setBackground("list_cell");
            abilityList.row();

            Label labelName = new Label(abilities.get(i).name, skin, "blank");
            labelName.setSize(width2 - 2 * tablePad, ROW_DIM);
            int cost = abilities.get(i).getCost();
            if (expensives) cost /= 2;
            Label labelCost = new Label(String.valueOf(cost), skin, "blank");
            labelCost.setSize(width1 - 2 * tablePad, ROW_DIM);
            labelCost.setAlignment(Align.center, Align.right);
            if (!Assets.instance.assetManager.contains("icons/blank.png", Texture.class)) {
                Assets.instance.assetManager.load("icons/blank.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("icons/blank.png", Texture.class);
            texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            Image image = new Image(texture);
            image.setSize(ROW_DIM, ROW_DIM);

            // Click index is the visible row position; the row name below still gives the
            // ability's own index.
            table.addListener(new TableClickListener(table, index));
            if (currFunds < cost) {
                labelName.setColor(Color.GRAY);
                labelCost.setColor(Color.GRAY);
            }
            table.add(labelName).height(ROW_DIM);
            table.add(image).height(ROW_DIM);
            table.add(labelCost).height(ROW_DIM);
            table.setName(String.valueOf(abilities.get(i).getIndex()));

            abilityList.add(table);
        }

        return abilityList;
    }

    /**
     * Builds the shop list with icon, name, owned amount and price. In buy mode (purchase true)
     * every item with a positive buy price is listed. In sell mode only owned items with a
     * positive sell price are listed. Rows are ROW_DIM-6 pixels high, so 26 with ROW_DIM 32.
     */
    public static DirectionTable createBuyItemTable(ArrayList<AbstractItem> items, Skin skin,
                                                    float xPos, float yPos, float width, float height, boolean purchase) {
        DirectionTable itemList = new DirectionTable();
        itemList.setTouchable(Touchable.enabled);
        itemList.setBounds(xPos, yPos, width, height);

        // Amount and price columns share one width: a four-character label plus 24 pixels.
        float width1 = new Label("0000", skin, "blank").getWidth() + 24;
        // The name column gets the rest after the icon allowance, two number columns and 50
        // pixels; for width 400 and width1 60 it is 204.
        float width2 = width - 26 - 2*width1 - 50;

        int cNum=-1;
        for(int i=0; i<items.size(); i++) {
            if (purchase || items.get(i).getAmount() > 0) {
                // Items with a price of zero or less are never offered, in either mode.
                if(items.get(i).getPrice(purchase) <= 0) continue;
                // cNum counts only rows that are shown.
                cNum++;
                Table table = new Table();
                table.setTouchable(Touchable.enabled);
                table.setSize(width - 40,ROW_DIM-6);
                table.columnDefaults(0).left().pad(tablePad);
                table.columnDefaults(1).left().width(width2).pad(tablePad);
                table.columnDefaults(2).right().width(width1).pad(tablePad);
                table.columnDefaults(3).right().width(width1).pad(tablePad);
                table.pad(tablePad);
                table.row();
                table.setSkin(Constants.SKIN);
                table.setBackground("list_cell");
                itemList.row();

                if (!Assets.instance.assetManager.contains(prePath + items.get(i).getIconName() + iconExtension, Texture.class)) {
                    Assets.instance.assetManager.load(prePath + items.get(i).getIconName() + iconExtension, Texture.class);
                    Assets.instance.assetManager.finishLoading();
                }
                Texture texture = Assets.instance.assetManager.get(prePath + items.get(i).getIconName() + iconExtension, Texture.class);
                texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
                Image image = new Image(texture);
                image.setSize(ROW_DIM-6,ROW_DIM-6);
                Label labelName = new Label(items.get(i).getName(), skin, "blank");
                labelName.setSize(width2-2*tablePad, ROW_DIM-6);
                Label labelAmounts = new Label(String.valueOf(items.get(i).getAmount()), skin, "blank");
                labelAmounts.setSize(width1-2*tablePad, ROW_DIM-6);
                labelAmounts.setAlignment(Align.center, Align.right);
                int price = items.get(i).getPrice(purchase);
                Label labelPrice = new Label(price+"", skin, "blank");
                labelPrice.setSize(width1-2*tablePad, ROW_DIM-6);
                labelPrice.setAlignment(Align.center, Align.right);

                // In buy mode the click index is the position i in the full items list, skipped
                // items included. In sell mode it is the visible row number. For a sell list where
                // only items 1 and 3 show, they get indices 0 and 1.
                if(purchase)
                    table.addListener(new TableClickListener(table, i));
                else
                    table.addListener(new TableClickListener(table, cNum));

                table.add(image).height(ROW_DIM-6);
                table.add(labelName).height(ROW_DIM-6);
                table.add(labelAmounts).height(ROW_DIM-6);
                table.add(labelPrice).height(ROW_DIM-6);
                table.setName(String.valueOf(items.get(i).getIndex()));

                itemList.add(table);
            }
        }

        itemList.align(Align.top);

        return itemList;
    }

    /**
     * Builds a single row of at most total status icons for the given player, in a fixed order:
     * statuses, stat-value icons, element-value icons, then HP regen and AP regen. Each group
     * stops once total icons are placed. For total 5 with 2 statuses and 4 stat icons, the row
     * holds the 2 statuses and the first 3 stat icons.
     */
    public static Table createStatusTable(float height, int player_num, int total, boolean isBattle){
        Table table = new Table();
        table.setTouchable(Touchable.disabled);
        // The width reserves total icon slots, each height wide plus STATUS_PAD; for height 16 and
        // total 4 it is 72.
        table.setBounds(0, 0, total*(height+STATUS_PAD), height);
        // Each cell in the row gets STATUS_PAD right padding as the gap between icons.
        table.row().padRight(STATUS_PAD);

        int cNum = 0;
        // Player data is read from GamePreferences.instance.players by player_num, so player_num
        // must be a valid index there.
        for(int i=0; i<GamePreferences.instance.players[player_num].getStatuses().size(); i++){
            if(cNum >= total) break;
            Gdx.app.debug(TAG, "status "+i+": "+ GamePreferences.instance.players[player_num].getStatuses().get(i).name());
            // Status icons live under "status/" and are named by the status's own icon name.
            if (!Assets.instance.assetManager.contains("status/" + GamePreferences.instance.players[player_num].getStatuses().get(i).getStatusIcon() + ".png", Texture.class)) {
                Assets.instance.assetManager.load("status/" + GamePreferences.instance.players[player_num].getStatuses().get(i).getStatusIcon() + ".png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/" + GamePreferences.instance.players[player_num].getStatuses().get(i).getStatusIcon() + ".png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);

            table.add(image).width(height).left();
            cNum++;
        }

        for(int i=0; i< GamePreferences.instance.players[player_num].getStatValueIconNames().size(); i++){
            if(cNum >= total) break;
            if (!Assets.instance.assetManager.contains("status/" + GamePreferences.instance.players[player_num].getStatValueIconNames().get(i) + ".png", Texture.class)) {
                Assets.instance.assetManager.load("status/" + GamePreferences.instance.players[player_num].getStatValueIconNames().get(i) + ".png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/" + GamePreferences.instance.players[player_num].getStatValueIconNames().get(i) + ".png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);

            table.add(image).width(height).left();
            cNum++;
        }
        for(int i=0; i< GamePreferences.instance.players[player_num].getElemValueIconNames().size(); i++){
            if(cNum >= total) break;
            if (!Assets.instance.assetManager.contains("status/" + GamePreferences.instance.players[player_num].getElemValueIconNames().get(i) + ".png", Texture.class)) {
                Assets.instance.assetManager.load("status/" + GamePreferences.instance.players[player_num].getElemValueIconNames().get(i) + ".png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/" + GamePreferences.instance.players[player_num].getElemValueIconNames().get(i) + ".png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);

            table.add(image).width(height).left();
            cNum++;
        }
        // The regen icons are fixed textures and appear only if a slot is still free.
        if(GamePreferences.instance.players[player_num].hasRegen() && (cNum < total)){
            if (!Assets.instance.assetManager.contains("status/hp_regen.png", Texture.class)) {
                Assets.instance.assetManager.load("status/hp_regen.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/hp_regen.png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);

            table.add(image).width(height).left();
            cNum++;
        }
        if(GamePreferences.instance.players[player_num].hasApRegen() && (cNum < total)){
            if (!Assets.instance.assetManager.contains("status/ap_regen.png", Texture.class)) {
                Assets.instance.assetManager.load("status/ap_regen.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/ap_regen.png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);

            table.add(image).width(height).left();
            cNum++;
        }
        // Outside battle, a blank icon set to expandX fills any remaining width so real icons stay
        // packed to the left. In battle the row is left short.
        if(cNum<total && !isBattle) {
            if (!Assets.instance.assetManager.contains("status/blank.png", Texture.class)) {
                Assets.instance.assetManager.load("status/blank.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/blank.png", Texture.class);
            // The filler uses Nearest for both filters instead of the configurable magnification
            // filter.
            texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
            Image image = new Image(texture);
            image.setSize(height, height);
            table.add(image).expandX();
        }

        return table;
    }

    /**
     * Builds the enemy's status icons as a grid that wraps after itemsPerRow icons, in the order
     * statuses, stat icons, element icons. cItem counts icons in the current row. A new row is
     * opened only when another icon arrives after a full row, so no empty trailing row is created.
     */
    public static Table createEnemyStatusTable(float height, Enemy enemy, int itemsPerRow){
        Table table = new Table();
        table.setTouchable(Touchable.disabled);
        ArrayList<Status> statusIcons = enemy.getStatuses();
        ArrayList<String> stats = enemy.getStatValueIconNames();
        ArrayList<String> elems = enemy.getElemValueIconNames();
        // The height is the number of rows times the icon height; 7 icons with itemsPerRow 4 give
        // ceil(7/4)=2 rows. An itemsPerRow of zero makes this division and the wrap logic
        // meaningless.
        table.setBounds(0, 0, itemsPerRow*(height+STATUS_PAD), (float)Math.ceil(1f*(statusIcons.size() + stats.size() + elems.size())/itemsPerRow)*height);

        table.row().padRight(STATUS_PAD);
        int cItem = 0;
        for(int i=0; i<statusIcons.size(); i++){
            Gdx.app.debug(TAG, "status "+i+": "+ statusIcons.get(i).name());
            if (!Assets.instance.assetManager.contains("status/" + statusIcons.get(i).getStatusIcon() + ".png", Texture.class)) {
                Assets.instance.assetManager.load("status/" + statusIcons.get(i).getStatusIcon() + ".png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/" + statusIcons.get(i).getStatusIcon() + ".png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);
            // Wrapping happens before adding, so the icon that would be number itemsPerRow+1 opens
            // the next row.
            if(cItem == itemsPerRow){
                table.row().padRight(STATUS_PAD);
                cItem=0;
            }

            table.add(image).width(height).left();
            cItem++;
        }

        for(int i=0; i<stats.size(); i++){
            if (!Assets.instance.assetManager.contains("status/" + stats.get(i) + ".png", Texture.class)) {
                Assets.instance.assetManager.load("status/" + stats.get(i) + ".png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/" + stats.get(i) + ".png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);
            if(cItem == itemsPerRow){
                table.row().padRight(STATUS_PAD);
                cItem=0;
            }

            table.add(image).width(height).left();
            cItem++;
        }

        for(int i=0; i<elems.size(); i++){
            if (!Assets.instance.assetManager.contains("status/" + elems.get(i) + ".png", Texture.class)) {
                Assets.instance.assetManager.load("status/" + elems.get(i) + ".png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/" + elems.get(i) + ".png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(height, height);
            if(cItem == itemsPerRow){
                table.row().padRight(STATUS_PAD);
                cItem=0;
            }

            table.add(image).width(height).left();
            cItem++;
        }

        // A partly filled last row, or an empty table with cItem 0, gets an expanding blank so
        // icons stay left-aligned. A row filled exactly gets none.
        if(cItem<itemsPerRow) {
            if (!Assets.instance.assetManager.contains("status/blank.png", Texture.class)) {
                Assets.instance.assetManager.load("status/blank.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/blank.png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
            Image image = new Image(texture);
            image.setSize(height, height);
            table.add(image).expandX();
        }

        if(cItem > itemsPerRow) table.setHeight(2*height);

        return table;
    }

    /**
     * Builds a single row from a list of status icon names, showing at most total of them in list
     * order. Icons are STATUS_PAD smaller than height, so a height of 18 gives 16-pixel icons.
     */
    public static Table createStatusTable(float height, ArrayList<String> statusIcons, int total){
        float h = height-STATUS_PAD;
        Table table = new Table();
        table.setTouchable(Touchable.disabled);
        // The row is sized for total slots of h plus STATUS_PAD each, with height h.
        table.setBounds(0, 0, total*(h+STATUS_PAD), h);
        table.row().padRight(STATUS_PAD);

        // Taking the minimum keeps the loop inside both the list and the slot limit.
        int length = Math.min(total, statusIcons.size());
        for(int i=0; i<length; i++){
            if (!Assets.instance.assetManager.contains("status/" + statusIcons.get(i) + ".png", Texture.class)) {
                Assets.instance.assetManager.load("status/" + statusIcons.get(i) + ".png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/" + statusIcons.get(i) + ".png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(h, h);

            table.add(image).width(h).height(h).left();
        }
        // Fewer icons than slots gets an expanding blank filler so the icons stay left.
        if(statusIcons.size()<total) {
            if (!Assets.instance.assetManager.contains("status/blank.png", Texture.class)) {
                Assets.instance.assetManager.load("status/blank.png", Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("status/blank.png", Texture.class);
            texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
            Image image = new Image(texture);
            image.setSize(h, h);
            table.add(image).left().expandX();
        }

        return table;
    }

    /**
     * Builds the bestiary list: one row per EnemyEnum value that also has a slot in
     * enemyDefeatedAmts, showing the enemy name and how many were defeated. Enemies never defeated
     * show "???". Click index and row name are both the enum position i.
     */
    public static DirectionTable createEnemyListTable(Skin skin, float left, float top, float width, float height) {
        DirectionTable enemyList = new DirectionTable();
        enemyList.setTouchable(Touchable.enabled);
        enemyList.setBounds(left, top, width, height);

        // The defeat count column is as wide as a three-character monospace label plus 4 pixels;
        // the name column takes the rest minus 30.
        float width2 = new Label("000", skin, "monoBlank").getWidth() + 4;
        float width1 = width - width2 - 30;

        // The loop stops at the shorter of the enum and the saved counts array, so an older or
        // shorter array never indexes past its end.
        for(int i=0; i<EnemyEnum.values().length && i<GamePreferences.instance.enemyDefeatedAmts.length; i++) {
            Table table = new Table();
            table.setTouchable(Touchable.enabled);
            table.setSize(width - 30,ROW_DIM);
            table.columnDefaults(0).left().width(width1).pad(tablePad);
            table.columnDefaults(1).right().width(width2).pad(tablePad);
            table.pad(tablePad);
            table.row().height(ROW_DIM);
            table.setSkin(Constants.SKIN);
            table.setBackground("list_cell");
            enemyList.row();

            int amountDefeated = GamePreferences.instance.enemyDefeatedAmts[i];
            Label labelDefeated = new Label(String.valueOf(amountDefeated), skin, "monoBlank");
            labelDefeated.setSize(width2, ROW_DIM);
            Label labelName;
            if(amountDefeated == 0) labelName = new Label("???", skin, "monoBlank");
            else {
                // A temporary Enemy is built from the enum value only to read its display name,
                // then disposed at once to release what it holds.
                Enemy enemy = EnemyEnum.getEnemyClass(EnemyEnum.values()[i], 0);
                labelName = new Label(enemy.getName(), skin, "monoBlank");
                enemy.dispose();
            }
            labelName.setSize(width1, ROW_DIM);
            labelName.setAlignment(Align.left);

            table.addListener(new TableClickListener(table, i));
            table.add(labelName);
            table.add(labelDefeated);
            table.setName(String.valueOf(i));

            enemyList.add(table);
        }
        enemyList.align(Align.top);

        return enemyList;
    }

    /**
     * Builds the arena list: one centered row per entry in ArenaEnemyUi.arenaEnemies, showing that
     * entry's location text. It is bounded also by the length of enemyDefeatedAmts. Click index
     * and row name are both i.
     */
    public static DirectionTable createArenaEnemyListTable(Skin skin, float left, float top, float width, float height) {
        DirectionTable enemyList = new DirectionTable();
        enemyList.setTouchable(Touchable.enabled);
        enemyList.setBounds(left, top, width, height);

        float width1 = width - 20;

        for(int i=0; i<ArenaEnemyUi.arenaEnemies.length && i<GamePreferences.instance.enemyDefeatedAmts.length; i++) {
            Table table = new Table();
            table.setTouchable(Touchable.enabled);
            // Row width is the list width less two 5-pixel margins.
            table.setSize(width - 2 * 5, ROW_DIM);
            table.columnDefaults(0).center().width(width1).pad(tablePad);
            table.pad(tablePad);
            table.row().height(ROW_DIM);
            table.setSkin(Constants.SKIN);
            table.setBackground("list_cell");
            enemyList.row();

            Label labelName = new Label(ArenaEnemyUi.arenaEnemies[i].location, skin, "monoBlank");
            labelName.setSize(width1, ROW_DIM);
            labelName.setAlignment(Align.center);

            table.addListener(new TableClickListener(table, i));
            table.add(labelName);
            table.setName(String.valueOf(i));

            enemyList.add(table);
        }
        enemyList.align(Align.top);

        return enemyList;
    }

    /**
     * Builds a plain Table listing every class in Constants.CLASSES except the player's current
     * one. Click indices count visible rows while the row name is the class ordinal. For classes
     * A, B, C with B current, A gets index 0 and name "0", and C gets index 1 and name "2".
     */
    public static Table createPlayerClassesTable(Skin skin, float left, float top, float width, float height, Constants.CLASSES playerClass) {
        Table classesList = new Table();
        classesList.setTouchable(Touchable.enabled);
        classesList.setBounds(left, top, width, height);

        float width1 = width - 2 * 5;
        int cNum=0;
        for(int i=0; i<Constants.CLASSES.values().length; i++) {
            // Skipping here without advancing cNum closes the gap left by the current class.
            if(Constants.CLASSES.values()[i] == playerClass) continue;

            Table table = new Table();
            table.setTouchable(Touchable.enabled);
            table.setSize(width1, ROW_DIM);
            table.columnDefaults(0).center().width(width1).pad(tablePad);
            table.pad(tablePad);
            table.row();
            table.setSkin(Constants.SKIN);
            table.setBackground("list_cell");
            classesList.row();

            Label labelName = new Label(Constants.getClassName(Constants.CLASSES.values()[i]), skin, "monoBlank");
            labelName.setSize(width1, ROW_DIM);
            labelName.setAlignment(Align.center);

            table.addListener(new TableClickListener(table, cNum));
            table.add(labelName);
            table.setName(String.valueOf(i));

            classesList.add(table);
            cNum++;
        }
        classesList.align(Align.top);

        return classesList;
    }

    /**
     * Builds the achievement list: one row per AchievementsEnum value with its icon and title.
     * Click index and row name are both the enum position i.
     */
    public static DirectionTable createAchievementsTable(Skin skin, float xPos, float yPos, float width, float height) {
        DirectionTable table = new DirectionTable();
        table.setTouchable(Touchable.enabled);
        table.setPosition(xPos, yPos);
        table.setSize(width, height);

        // The title column is the width after the icon and a 30-pixel margin.
        float width1 = width - ROW_DIM - 30;
        for(int i=0; i<AchievementsEnum.values().length; i++) {
            Table tableCell = new Table();
            tableCell.setTouchable(Touchable.enabled);
            tableCell.setSize(width-30,ROW_DIM);
            tableCell.columnDefaults(0).left().width(ROW_DIM).pad(tablePad);
            tableCell.columnDefaults(1).left().width(width1).pad(tablePad);
            tableCell.pad(tablePad);
            tableCell.row();
            tableCell.setSkin(Constants.SKIN);
            tableCell.setBackground("list_cell");
            table.row();

            AchievementsEnum achievement = AchievementsEnum.values()[i];
            // Achievement icons are loaded from "icons/achievements/" using the enum's icon name.
            if (!Assets.instance.assetManager.contains("icons/achievements/" + AchievementsEnum.getIconName(achievement) + iconExtension, Texture.class)) {
                Assets.instance.assetManager.load("icons/achievements/" + AchievementsEnum.getIconName(achievement) + iconExtension, Texture.class);
                Assets.instance.assetManager.finishLoading();
            }
            Texture texture = Assets.instance.assetManager.get("icons/achievements/" + AchievementsEnum.getIconName(achievement) + iconExtension, Texture.class);
            texture.setFilter(Texture.TextureFilter.Nearest, Constants.getMagFilter());
            Image image = new Image(texture);
            image.setSize(ROW_DIM, ROW_DIM);
            Label labelName = new Label(AchievementsEnum.getTitle(achievement), skin, "blank");
            labelName.setSize(width1-2* ListUtils.tablePad, ROW_DIM);

            tableCell.addListener(new TableClickListener(tableCell, i));
            tableCell.add(image).height(ROW_DIM);
            tableCell.add(labelName);
            tableCell.setName(String.valueOf(i));

            table.add(tableCell);
        }

        table.align(Align.top);

        return table;
    }

    /**
     * Sets both selection fields to -1, the value used for "nothing selected".
     */
    public static void resetSelected() {
        ListUtils.prevSelected = -1;
        ListUtils.selected = -1;
    }

    /**
     * Routes touch-down and mouse-wheel events on the scroll pane to the given external input
     * handler. A null scroll pane does nothing. A null handler makes both callbacks return false,
     * so the events stay unhandled.
     */
    public static void addCursorScrolledListener(ScrollPane scrollPane, final AbstractExternalInputHandler inputProcessor) {
        if(scrollPane == null) return;
        scrollPane.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(inputProcessor == null) return false;
                // Local actor coordinates are truncated to int before being passed on.
                return inputProcessor.touchDown((int)x, (int)y, pointer, button);
            }

            @Override
            public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
                if(inputProcessor == null) return false;
                // Only the vertical amount is forwarded, cast to int, so a fractional wheel step
                // such as 0.5 becomes 0.
                return inputProcessor.scrolled((int) amountY);
            }
        });
    }

}
