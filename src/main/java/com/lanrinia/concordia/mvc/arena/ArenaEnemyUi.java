/*
 * Builds and runs the arena screen, where the player picks a boss from a fixed table, looks at its
 * scan page and pays gold to fight it. Everything lives in one scene2d group: a background, a
 * title and description label, and a right-hand column of buttons and labels that are swapped in
 * and out as the view changes. The list view (enemy list, exit and details buttons) and the detail
 * view (scan group, back, cost, gold and fight) are switched by the click listeners, which also
 * hand the input cursor to the right actor. `ListUtils.selected` is the shared index into
 * `arenaEnemies` that ties the list to the detail and fight handlers. `updateEnemiesList` or
 * `goToEnemyList` must run before any listener that touches the list, because `init` does not
 * build it.
 */
package com.lanrinia.concordia.mvc.arena;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.mvc.menu.system.EnemyScanGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;

public class ArenaEnemyUi implements Disposable {

    public static final String TAG = ArenaEnemyUi.class.getName();

    /**
     * Root actor for the whole screen; callers add it to the stage, and every view change here
     * only adds or removes its children.
     */
    public Group group;
    private Texture backgroundTexture;
    private Image background;
    private DirectionTextButton backButton;
    private DirectionTextButton detailsButton;
    private DirectionTextButton exitButton;
    private Label title;
    private Label descLabel;
    private Label costLabel;
    private Label currGoldLabel;
    private DirectionTextButton fightButton;
    private EnemyScanGroup enemyScanGroup;
    private Skin skin;
    private ListGroup enemiesListGroup;
    /**
     * Padding handed to the `ListGroup` scroll pane when the enemy list is rebuilt.
     */
    private final int SCROLL_PAD = 10;
    /**
     * Title and description heights are taken off the top of the screen to get the area the list
     * and scan group may use.
     */
    private final float TITLE_HEIGHT = 30;
    private final float DESC_HEIGHT = 20;
    private int width;
    private int height;

    private LevelUI levelUI;
    public Stage stage;
    public Concordia game;

    /**
     * Only stores references and builds the static layout; the enemy list is created later, so
     * `updateEnemiesList` must be called before the list or its listeners are used.
     */
    public ArenaEnemyUi(LevelUI levelUI, Stage stage, Concordia game) {
        this.levelUI = levelUI;
        this.stage = stage;
        this.game = game;
        init();
    }

    public void init() {
        skin = Constants.SKIN;
        group = new Group();

        addMenuBg();
        initButtons();
        //set title and desc width and height
        this.width = Constants.SCREEN_WIDTH - 120 - 12 - 12 - 6;
        // Height left after the 30 title, the 20 description and two 12 margins, i.e.
        // SCREEN_HEIGHT - 74; this is also the scan group height.
        this.height = (int) (Constants.SCREEN_HEIGHT - TITLE_HEIGHT - DESC_HEIGHT - 12 - 12);
        title = new Label("", skin, "blankLarge");
        // The -6 + 6 cancels, so the title's bottom edge sits TITLE_HEIGHT below the top of the
        // screen.
        title.setBounds(12,
                Constants.SCREEN_HEIGHT - 6 + 6 - TITLE_HEIGHT, width, TITLE_HEIGHT);
        title.setAlignment(Align.center);
        this.group.addActor(title);
        descLabel = new Label("", skin, "blank");
        // Placed directly under the title, so its bottom edge is 50 below the top of the screen.
        descLabel.setBounds(12,
                Constants.SCREEN_HEIGHT - 6 + 6 - TITLE_HEIGHT - DESC_HEIGHT, width, DESC_HEIGHT);
        descLabel.setWrap(true);
        descLabel.setAlignment(Align.top);
        this.group.addActor(descLabel);
    }

    /**
     * Disposes any previous texture first, so calling this again does not leak GPU memory; the
     * background is added before anything else so it draws behind every other child.
     */
    private void addMenuBg() {
        if(backgroundTexture != null) { backgroundTexture.dispose(); }
        backgroundTexture = new Texture(Gdx.files.internal("bgs/menu_bg.png"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background = new Image(backgroundTexture);
        this.group.addActor(background);
    }

    /**
     * Creates the column of controls. Exit and back share the top slot (y = SCREEN_HEIGHT - 48),
     * details and the cost label share the second (SCREEN_HEIGHT - 90), the gold label sits at
     * SCREEN_HEIGHT - 132 and fight at SCREEN_HEIGHT - 174. Only the exit button is added here;
     * the rest are attached by the listeners when their view is shown.
     */
    private void initButtons() {
        this.exitButton = new DirectionTextButton(Assets.instance.gameStrings.get("exit_arena"), skin, "buttonButton");
        exitButton.setWidth(120);
        exitButton.setHeight(36);
        exitButton.setPosition(Constants.SCREEN_WIDTH - 132,
            Constants.SCREEN_HEIGHT - 42 - 6);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Leaving the screen: `currScreen` no longer equals ARENA, so `render` stops
                // drawing this stage from the next frame on.
                Globals.getInstance().currScreen = CurrScreen.NONE;
                MusicManager.instance.playButtonSound();
                // Clears the selection and drops the details button so the next visit starts with
                // nothing selected, and resets the navigation links that the list's click listener
                // pointed at details.
                enemiesListGroup.unselectRow();
                group.removeActor(detailsButton);
                ArenaEnemyUi.this.exitButton.setDown(null);
                enemiesListGroup.getTable().setRight(exitButton);
                ArenaEnemyUi.this.levelUI.goBackToLevel();
                ArenaEnemyUi.this.levelUI.inputManager.endConversation();
                // The automation list is cleared before the new task is queued, so only this one
                // interact task is pending when control returns to the level.
                Globals.getInstance().automationList.clear();
                Globals.getInstance().setAutomation(LevelAutomation.ALL);
                Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
            }
        });
        this.group.addActor(exitButton);
        this.detailsButton = new DirectionTextButton(Assets.instance.gameStrings.get("details"), skin, "buttonButton");
        detailsButton.setWidth(120);
        detailsButton.setHeight(36);
        detailsButton.setPosition(Constants.SCREEN_WIDTH - 132,
            Constants.SCREEN_HEIGHT - 84 - 6);
        this.detailsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Does nothing until a row has been chosen; -1 means no selection.
                if(ListUtils.selected == -1) {
                    return;
                }
                MusicManager.instance.playButtonSound();
                // Hides the whole list view and restores the exit button's links as they were
                // before a row was picked, so that going back later does not leave a link to the
                // removed details button.
                group.removeActor(enemiesListGroup.getGroup());
                group.removeActor(exitButton);
                ArenaEnemyUi.this.exitButton.setDown(null);
                enemiesListGroup.getTable().setRight(exitButton);
                group.removeActor(detailsButton);
                EnemyEnum enemyEnum = arenaEnemies[ListUtils.selected].enemyEnum;
                // A fresh Enemy instance is built from the table entry only to feed the scan page.
                Enemy enemy = EnemyEnum.getEnemyClass(enemyEnum, 0);
                // An earlier scan page is disposed before being replaced; a RuntimeException from
                // a second dispose is logged and ignored so the new page can still be built.
                if(enemyScanGroup != null) {
                    try {
                        enemyScanGroup.dispose();
                    } catch (RuntimeException ex) {
                        Gdx.app.log(TAG, "enemyScanGroup already disposed");
                    }
                }
                enemyScanGroup = new EnemyScanGroup(enemy, width, height, false, true);
                group.addActor(enemyScanGroup.group);
                group.addActor(backButton);
                // Counts how many of the region's required enemies have been defeated at least
                // once. An enemy whose ordinal lies beyond the saved `enemyDefeatedAmts` array is
                // counted as not defeated instead of throwing.
                int numDefeated = 0;
                for(int i = 0; i < arenaEnemies[ListUtils.selected].requiredEnemies.length; i++) {
                    if(arenaEnemies[ListUtils.selected].requiredEnemies[i].ordinal()
                            < GamePreferences.instance.enemyDefeatedAmts.length
                            && GamePreferences.instance.enemyDefeatedAmts[
                            arenaEnemies[ListUtils.selected].requiredEnemies[i].ordinal()] > 0) {
                        numDefeated++;
                    }
                }
                // Fight is offered only when every required enemy is defeated and the gold covers
                // the cost. For example, horned_demon needs five enemies and 1000 gold; with four
                // defeated the title reads 4/5, no fight button is added and the cursor goes to
                // back.
                if(numDefeated == arenaEnemies[ListUtils.selected].requiredEnemies.length
                        && arenaEnemies[ListUtils.selected].cost
                        <= GamePreferences.instance.getGold()) {
                    group.addActor(fightButton);
                    // Links back to fight so directional input can reach it; in the other branch
                    // the link is cleared so the cursor cannot move to a button that is not on
                    // screen.
                    backButton.setDown(fightButton);
                    ArenaEnemyUi.this.levelUI.inputManager.setCurrActor(fightButton);
                    ArenaEnemyUi.this.levelUI.inputManager.addCursor(group);
                } else {
                    backButton.setDown(null);
                    ArenaEnemyUi.this.levelUI.inputManager.setCurrActor(backButton);
                    ArenaEnemyUi.this.levelUI.inputManager.addCursor(group);
                }
                title.setText(Assets.instance.gameStrings.get("defeated") + " "
                        + numDefeated + "/"
                        + arenaEnemies[ListUtils.selected].requiredEnemies.length
                        + " " + Assets.instance.gameStrings.get("enemies_in_region"));
                descLabel.setText(arenaEnemies[ListUtils.selected].description);
                // The cost label takes the slot the details button just left.
                costLabel.setText(Assets.instance.gameStrings.get("cost")
                        + String.valueOf(arenaEnemies[ListUtils.selected].cost)
                        + Assets.instance.gameStrings.get("gold_abbrev"));
                group.addActor(costLabel);
                currGoldLabel.setText("("
                        + Assets.instance.gameStrings.get("have") + " "
                        + GamePreferences.instance.getGold()
                        + Assets.instance.gameStrings.get("gold_abbrev") + ")");
                group.addActor(currGoldLabel);
            }
        });
        // Back sits in the exit slot and undoes the detail view. It reads `enemyScanGroup.group`
        // directly, so it must only be reachable after the details handler has set the scan group.
        this.backButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
        backButton.setWidth(120);
        backButton.setHeight(36);
        backButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 42 - 6);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                group.removeActor(enemyScanGroup.group);
                group.removeActor(backButton);
                group.removeActor(fightButton);
                backButton.setDown(null);
                group.removeActor(costLabel);
                group.removeActor(currGoldLabel);
                // Unlike `goToEnemyList`, this reuses the existing list instead of rebuilding it,
                // so only the selection is cleared.
                enemiesListGroup.unselectRow();
                group.addActor(enemiesListGroup.getGroup());
                enemiesListGroup.setListFocus(stage);
                group.addActor(exitButton);
                title.setText(Assets.instance.gameStrings.get("choose_enemy"));
                descLabel.setText("");
                ArenaEnemyUi.this.levelUI.inputManager.setCurrActor(exitButton);
                ArenaEnemyUi.this.levelUI.inputManager.addCursor(group);
            }
        });
        // The cost and gold labels are built once here and only have their text set on each
        // details click.
        this.costLabel = new Label("", skin, "blank");
        costLabel.setWidth(120);
        costLabel.setHeight(36);
        costLabel.setPosition(Constants.SCREEN_WIDTH - 132,
            Constants.SCREEN_HEIGHT - 84 - 6);
        costLabel.setAlignment(Align.center);
        this.currGoldLabel = new Label("", skin, "blank");
        currGoldLabel.setWidth(120);
        currGoldLabel.setHeight(36);
        currGoldLabel.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 126 - 6);
        currGoldLabel.setAlignment(Align.center);
        this.fightButton = new DirectionTextButton(Assets.instance.gameStrings.get("fight"), skin, "buttonButton");
        fightButton.setWidth(120);
        fightButton.setHeight(36);
        fightButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 168 - 6);
        this.fightButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                // Gold is taken before the battle starts; `ListUtils.selected` still points at the
                // entry picked in the list, because details reads the same index.
                GamePreferences.instance.decreaseGold(arenaEnemies[ListUtils.selected].cost);
                Enemy enemy = EnemyEnum.getEnemyClass(arenaEnemies[ListUtils.selected].enemyEnum, 0);
                levelUI.battleWindow.startBattle(enemy.getEnemyEnum().name(),
                        arenaEnemies[ListUtils.selected].encounterMap, true, true);
                // The enemy is only needed for its enum name, so it is disposed right after the
                // battle has been given that name.
                enemy.dispose();
                // Clears the shared selection so that a later details click without a new pick
                // returns early.
                ListUtils.resetSelected();
            }
        });
    }

    /**
     * Sets the directional navigation between the buttons and the list table. The table's action
     * actor is the details button, so activating a row leads to the scan page. It reads
     * `enemiesListGroup`, so it must only run after the list has been built.
     */
    private void setDirectionActors() {
        this.exitButton.setDirectionActors(null, null, null,
                enemiesListGroup.getTable(), exitButton);
        this.detailsButton.setDirectionActors(exitButton, null, null,
                enemiesListGroup.getTable(), exitButton);
        this.backButton.setDirectionActors(null, null, null, null, backButton);
        this.fightButton.setDirectionActors(backButton, null, null, null, backButton);
        this.enemiesListGroup.getTable().setDirectionActors(null, exitButton,
                null, null, exitButton);
        this.enemiesListGroup.getTable().setActionActor(detailsButton);
    }

    /**
     * Static table of arena bosses: enum, location text, gold cost, battle map, description, and
     * the enemies that must be defeated first. It is filled when the class loads, so
     * `Assets.instance.gameStrings` must already be loaded by then. The details and fight handlers
     * index it by `ListUtils.selected`. The last entry, gaia, costs 100000 and requires all 17
     * other bosses in this table.
     */
    public static final ArenaEnemy[] arenaEnemies = {
        new ArenaEnemy(EnemyEnum.horned_demon,
            Assets.instance.gameStrings.get("horned_demon_loc"), 1000,
            BattleMap.acharel, Assets.instance.gameStrings.get("horned_demon_desc"),
            new EnemyEnum[]{EnemyEnum.horned_mauler, EnemyEnum.pincer_beetle,
                    EnemyEnum.viper_moth, EnemyEnum.peak_rock, EnemyEnum.snow_puma}),
        new ArenaEnemy(EnemyEnum.vespa,
            Assets.instance.gameStrings.get("vespa_loc"), 1000,
            BattleMap.plains_a, Assets.instance.gameStrings.get("vespa_desc"),
            new EnemyEnum[]{EnemyEnum.amarok, EnemyEnum.bakeneko,
                EnemyEnum.killer_bee, EnemyEnum.mirunga, EnemyEnum.piranha}),
        new ArenaEnemy(EnemyEnum.infernal_machine,
            Assets.instance.gameStrings.get("infernal_machine_loc"), 4000,
            BattleMap.cave_a, Assets.instance.gameStrings.get("infernal_machine_desc"),
            new EnemyEnum[]{EnemyEnum.drone, EnemyEnum.mechawolf,
                EnemyEnum.steel_spider, EnemyEnum.scanner, EnemyEnum.golem,
                EnemyEnum.morrigan, EnemyEnum.pipsqueak, EnemyEnum.sentinel}),
        new ArenaEnemy(EnemyEnum.faunus,
            Assets.instance.gameStrings.get("faunus_loc"), 4000,
            BattleMap.dacia_b, Assets.instance.gameStrings.get("faunus_desc"),
            new EnemyEnum[]{EnemyEnum.merlins_oak, EnemyEnum.plantagen,
                    EnemyEnum.skullcap, EnemyEnum.voodoo, EnemyEnum.catalpa,
                    EnemyEnum.snappy}),
        new ArenaEnemy(EnemyEnum.abyssinian,
            Assets.instance.gameStrings.get("abyssinian_loc"), 4000,
            BattleMap.sevanna_outside, Assets.instance.gameStrings.get("abyssinian_desc"),
            new EnemyEnum[]{EnemyEnum.colt, EnemyEnum.sedona,
                    EnemyEnum.slaying_mantis, EnemyEnum.thunder_element, EnemyEnum.banshee, EnemyEnum.bones, EnemyEnum.skeleton}),
        new ArenaEnemy(EnemyEnum.miasma,
            Assets.instance.gameStrings.get("miasma_loc"), 4000,
            BattleMap.forest_a, Assets.instance.gameStrings.get("miasma_desc"),
            new EnemyEnum[]{EnemyEnum.dark_arches, EnemyEnum.killer_bee_swarm,
                    EnemyEnum.red_slime, EnemyEnum.wood_nymph, EnemyEnum.basilisk, EnemyEnum.stone_dragon, EnemyEnum.muninn}),
        new ArenaEnemy(EnemyEnum.ourobo,
            Assets.instance.gameStrings.get("ourobo_loc"), 4000,
            BattleMap.beralith, Assets.instance.gameStrings.get("ourobo_desc"),
            new EnemyEnum[]{EnemyEnum.reaper, EnemyEnum.scorpion, EnemyEnum.swordfish,
                    EnemyEnum.garuda, EnemyEnum.sand_hand, EnemyEnum.sandworm, EnemyEnum.scorpiron, EnemyEnum.sphinxar, EnemyEnum.statue}),
        new ArenaEnemy(EnemyEnum.sardonyx,
            Assets.instance.gameStrings.get("sardonyx_loc"), 8000,
            BattleMap.vespa_a, Assets.instance.gameStrings.get("sardonyx_desc"),
            new EnemyEnum[]{EnemyEnum.bomb, EnemyEnum.crystal,
                    EnemyEnum.crystal_demon, EnemyEnum.sap_beetle,
                    EnemyEnum.fire_element, EnemyEnum.glyph}),
        new ArenaEnemy(EnemyEnum.requiem,
            Assets.instance.gameStrings.get("requiem_loc"), 8000,
            BattleMap.beach_b, Assets.instance.gameStrings.get("requiem_desc"),
            new EnemyEnum[]{EnemyEnum.angler_frog, EnemyEnum.sobek,
                    EnemyEnum.water_demon, EnemyEnum.sea_force, EnemyEnum.shark, EnemyEnum.tellaro, EnemyEnum.king_crab, EnemyEnum.sea_enemy, EnemyEnum.petrified_maple}),
        new ArenaEnemy(EnemyEnum.obscura,
            Assets.instance.gameStrings.get("obscura_loc"), 8000,
            BattleMap.liralind_a, Assets.instance.gameStrings.get("obscura_desc"),
            new EnemyEnum[]{EnemyEnum.coralia, EnemyEnum.mahina,
                    EnemyEnum.electric_eel, EnemyEnum.sea_lion, EnemyEnum.fenrir, EnemyEnum.mourning_cloak, EnemyEnum.bluejelly, EnemyEnum.mercury_rust}),
        new ArenaEnemy(EnemyEnum.asterion,
            Assets.instance.gameStrings.get("asterion_loc"), 8000,
            BattleMap.garamond, Assets.instance.gameStrings.get("asterion_desc"),
            new EnemyEnum[]{EnemyEnum.minotaur, EnemyEnum.pestis,
                    EnemyEnum.spike, EnemyEnum.bishop, EnemyEnum.knight, EnemyEnum.chessmaster, EnemyEnum.pawn}),
        new ArenaEnemy(EnemyEnum.specter,
            Assets.instance.gameStrings.get("specter_loc"), 8000,
            BattleMap.forest_b, Assets.instance.gameStrings.get("specter_desc"),
            new EnemyEnum[]{EnemyEnum.calibos, EnemyEnum.markhor,
                    EnemyEnum.ghoul, EnemyEnum.water_element, EnemyEnum.killer_bark}),
        new ArenaEnemy(EnemyEnum.aether_element,
            Assets.instance.gameStrings.get("aether_element_loc"), 8000,
            BattleMap.acharel_dry, Assets.instance.gameStrings.get("aether_element_desc"),
            new EnemyEnum[]{EnemyEnum.deathcap, EnemyEnum.earth_demon,
                    EnemyEnum.halldor, EnemyEnum.plantoxin, EnemyEnum.chomper,
                    EnemyEnum.pteradon, EnemyEnum.wooly_bully, EnemyEnum.gold_spider, EnemyEnum.ice_element, EnemyEnum.demiurge, EnemyEnum.widowmaker}),
        new ArenaEnemy(EnemyEnum.fafnir,
            Assets.instance.gameStrings.get("fafnir_loc"), 15000,
            BattleMap.demon_land, Assets.instance.gameStrings.get("fafnir_desc"),
            new EnemyEnum[]{EnemyEnum.gargoyle, EnemyEnum.kasha,
                    EnemyEnum.emperor_crab, EnemyEnum.giant_piranha, EnemyEnum.fallen, EnemyEnum.fireball, EnemyEnum.fire_maiden, EnemyEnum.flare_dragon, EnemyEnum.imp}),
        new ArenaEnemy(EnemyEnum.caviran,
            Assets.instance.gameStrings.get("caviran_loc"), 15000,
            BattleMap.volcano_a, Assets.instance.gameStrings.get("caviran_desc"),
            new EnemyEnum[]{EnemyEnum.twrecks, EnemyEnum.razor_wing,
                    EnemyEnum.green_dragon, EnemyEnum.san_pedro,
                    EnemyEnum.grab_bag, EnemyEnum.holy_dragon, EnemyEnum.sadness, EnemyEnum.bahamut}),
        new ArenaEnemy(EnemyEnum.darkness,
            Assets.instance.gameStrings.get("darkness_loc"), 15000,
            BattleMap.lonely_isle, Assets.instance.gameStrings.get("darkness_desc"),
            new EnemyEnum[]{EnemyEnum.argo, EnemyEnum.deathstalker,
                    EnemyEnum.king_octopus, EnemyEnum.verde,
                    EnemyEnum.glass_eel, EnemyEnum.stalker_toad, EnemyEnum.tengu}),
        new ArenaEnemy(EnemyEnum.slime_drawing,
            Assets.instance.gameStrings.get("slime_drawing_loc"), 15000,
            BattleMap.kari_underground, Assets.instance.gameStrings.get("slime_drawing_desc"),
            new EnemyEnum[]{EnemyEnum.broccoli_drawing, EnemyEnum.demon_drawing,
                    EnemyEnum.knight_drawing, EnemyEnum.legend_drawing, EnemyEnum.wrecking_ball_drawing}),
        new ArenaEnemy(EnemyEnum.gaia,
            Assets.instance.gameStrings.get("gaia_loc"), 100000,
            BattleMap.volcano_b, Assets.instance.gameStrings.get("gaia_desc"),
            new EnemyEnum[]{EnemyEnum.horned_demon, EnemyEnum.vespa, EnemyEnum.infernal_machine,
                    EnemyEnum.faunus, EnemyEnum.abyssinian, EnemyEnum.miasma,
                    EnemyEnum.ourobo, EnemyEnum.sardonyx, EnemyEnum.requiem,
                    EnemyEnum.obscura, EnemyEnum.asterion, EnemyEnum.specter,
                    EnemyEnum.aether_element, EnemyEnum.fafnir,
                    EnemyEnum.caviran, EnemyEnum.darkness, EnemyEnum.slime_drawing})
    };

    /**
     * Rebuilds the enemy list from scratch so the rows reflect current save data. The old list is
     * removed and disposed first; a RuntimeException from disposing it twice is logged and
     * skipped.
     */
    public void updateEnemiesList() {
        if(enemiesListGroup != null) {
            group.removeActor(enemiesListGroup.getGroup());
            try {
                enemiesListGroup.dispose();
            } catch (RuntimeException ex) {
                Gdx.app.log(TAG, "enemiesListGroup was already disposed");
            }
        }
        // The table is sized to the usable width minus 48 and the full usable height computed in
        // `init`.
        enemiesListGroup = new ListGroup(ListUtils.createArenaEnemyListTable(skin,
                36, 12,
                width - 48, height),
                "enemiesList", SCROLL_PAD);
        //add clicked listener
        enemiesListGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks that leave no row selected are ignored; otherwise the details button is
                // shown and becomes the next stop below exit and to the right of the table.
                if(ListUtils.selected == -1) {
                    return;
                }
                group.addActor(detailsButton);
                exitButton.setDown(detailsButton);
                enemiesListGroup.getTable().setRight(detailsButton);
            }
        });
        // Lets cursor movement from the input manager scroll the list pane.
        ListUtils.addCursorScrolledListener(enemiesListGroup.getScrollPane(),
                levelUI.inputManager);
        group.addActor(enemiesListGroup.getGroup());
        // Called last because it links to the newly created table; calling it before the table is
        // rebuilt would keep links to the old one.
        setDirectionActors();
    }

    /**
     * remove enemy group and back button
     * make exit button again
     */
    public void goToEnemyList() {
        // The null check is needed because this can run before any details click has created a
        // scan group.
        if(enemyScanGroup != null) {
            group.removeActor(enemyScanGroup.group);
        }
        group.removeActor(backButton);
        group.removeActor(fightButton);
        backButton.setDown(null);
        group.removeActor(costLabel);
        group.removeActor(currGoldLabel);
        // Unlike the back button, this rebuilds the list, so defeats recorded since the last visit
        // show up; it also makes this a valid first entry point into the screen.
        updateEnemiesList();
        enemiesListGroup.setListFocus(stage);
        group.addActor(exitButton);
        title.setText(Assets.instance.gameStrings.get("choose_enemy"));
        descLabel.setText("");
        // Puts the cursor on the list table itself rather than on the exit button.
        levelUI.inputManager.setCurrActorCursor(
                enemiesListGroup.getTable());
    }

    /**
     * The width and height parameters are ignored; sizes come from the stage camera's viewport.
     * The SCREEN-sized group is centred in the viewport and the background is shifted by the
     * opposite offset so it starts at the viewport's corner. For example, with a 1000-wide
     * viewport and SCREEN_WIDTH 800, the group sits at x = 100 and the background at x = -100
     * within it, which is the viewport's left edge.
     */
    public void resize(int width, int height) {
        //resize background to full screen
        float spaceHeight = stage.getCamera().viewportHeight;
        float spaceWidth = stage.getCamera().viewportWidth;

        group.setSize(Constants.SCREEN_WIDTH, spaceHeight);
        group.setPosition((spaceWidth - Constants.SCREEN_WIDTH) / 2,
                (spaceHeight - Constants.SCREEN_HEIGHT) / 2);
        background.setPosition((Constants.SCREEN_WIDTH - spaceWidth) / 2,
                (Constants.SCREEN_HEIGHT - spaceHeight) / 2);
    }

    /**
     * Draws only while the arena is the current screen; it clears the colour buffer, then advances
     * and draws the whole stage.
     */
    public void render(float deltaTime) {

        if (Globals.getInstance().currScreen != CurrScreen.ARENA) return;

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();
    }

    /**
     * Frees the background texture, the list and any scan page, then drops the shared references;
     * the object is not usable after this.
     */
    @Override
    public void dispose() {
        if(backgroundTexture != null) { backgroundTexture.dispose(); }
        if(enemiesListGroup != null) {
            enemiesListGroup.dispose();
        }
        if(enemyScanGroup != null) {
            enemyScanGroup.dispose();
        }
        levelUI = null;
        stage = null;
        skin = null;
        game = null;
    }
}
