/*
 * Builds and drives a world-map screen: a scrollable map image with colored squares for the
 * player, boat, airship, visited levels and the next goal, beside a list of those places and a
 * back button. The constructor calls init, which builds the map pane, then the back button, then
 * the list. updateLocation must then run to place the markers and fill locations. The list's click
 * handler reads locations at the selected row index, so locations is kept in the row order the
 * list is given: current position, boat, airship, next goal, then sorted visited levels. Clicking
 * a row or a hidden button on the map scrolls there and shows the place name. render blinks the
 * player marker and draws the stage while the map screen is active, and dispose releases the
 * textures and pixmaps created here.
 */
package com.lanrinia.concordia.mvc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.inventory.AbstractItem;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.TravelType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * MapUi has two scrolling groups: one for the image and another for the red or white squares with the clickable buttons.
 * Touching one of these buttons should display the area name.
 * Next, there is a scrollable locations list.
 * Touching a location should scroll to that location's button and display its name.
 * Finally, the back button returns the screen to the game.
 */
public class MapUi implements Disposable  {
    /**
     * Log tag for the Gdx.app.log and debug calls in this class.
     */
    public static final String TAG = MapUi.class.getName();


    /**
     * Margin in pixels between the screen border, the map pane, the list and the back button.
     */
    private static final int EDGE = 8;
    private static final String mapfile = "bgs/world.png";

    /**
     * Marker colors, each used as the fill of a one-pixel pixmap; NEXT_COLOR marks the level
     * returned by getNextToVisit.
     */
    public static final Color CURR_COLOR = new Color(1, 0.4117647f, 0.7058824f, 1);
    public static final Color NEXT_COLOR = new Color(1 ,0, 0, 1);
    public static final Color BOAT_COLOR = new Color(0.41960785f, 1, 1, 1);
    public static final Color AIRSHIP_COLOR = new Color(0.49019608f, 0.98039216f, 0, 1);

    // Groups.
    public Group group;
    /**
     * Scrolled content of scrollPane: the world map image with the markers and visitedGroup
     * stacked on it, sized to the map image.
     */
    private Group scrollGroup;
    /**
     * Also holds the hidden click buttons and the clicked-location label, and is rebuilt by
     * initVisited.
     */
    private Group visitedGroup; // White squares = visited locations.

    // Textures.
    private Texture mapTexture;
    private Pixmap currPixmap; // Main character's location.
    private Texture currTexture;

    private Pixmap boatPixmap; // The boat's location.
    private Texture boatTexture;

    private Pixmap airshipPixmap; // The airship's location.
    private Texture airshipTexture;

    private ArrayList<Pixmap> visitedPixmaps; // Visited locations.
    /**
     * Textures made in addVisitedPixmap; they and visitedPixmaps are emptied and disposed in
     * initVisited and dispose.
     */
    private ArrayList<Texture> visitedTextures;

    // Images.
    private Image worldMap;
    /**
     * Marker images; their bounds are set in updateLocation, not in initMap.
     */
    private Image currLocation;
    private Image boatLocation;
    private Image airshipLocation;

    // List/buttons.
    private final int mapScale = 2;
    /**
     * Width of the right-hand column with the back button and location list; the map pane gets the
     * rest. mapScale, just above, turns tile coordinates into map pixels, so tile (283,196) is
     * drawn near pixel (566,392).
     */
    private final int LIST_WIDTH = 140;
    private final int BUTTON_HEIGHT = 40;
    /**
     * Place-name list whose selected row index is used directly as an index into locations by the
     * click handler.
     */
    private ListGroup locationListGroup;
    private DirectionTextButton backButton;
    private ArrayList<MiniMapLocation> locations; // Stores the information for all options in locationListGroup
    private Label clickedLocationLabel;

    // Input.
    public AbstractExternalInputHandler inputHandler;

    // Scroll helpers.
    private ScrollPane scrollPane;
    /**
     * Blink state of the player marker, toggled by render once per deltaCycle seconds.
     */
    private boolean showLocation;
    private final Color WHITE_COLOR = new Color(1, 1, 1, 1);
    /**
     * Seconds accumulated since the last blink toggle.
     */
    private float deltaTime;
    private final float deltaCycle = 1f;

    private Skin skin;
    private LevelUI levelUI;
    public Stage stage;

    /**
     * inputHandler is taken from the LevelUI's inputManager. locations is created here, though
     * initLocationList replaces it during init.
     */
    public MapUi(LevelUI levelUI, Stage stage) {
        this.levelUI = levelUI;
        this.stage = stage;
        this.inputHandler = levelUI.inputManager;
        skin = Constants.SKIN;

        visitedPixmaps = new ArrayList<>();
        visitedTextures = new ArrayList<>();
        locations = new ArrayList<>();

        init();
    }

    /** (Re)initializes the mapUi. */
    public void init() {
        // New groups on each call, so actors from an earlier init are not carried over; the old
        // label reference is dropped along with its group.
        group = new Group();
        scrollGroup = new Group();
        visitedGroup = new Group();
        clickedLocationLabel = null;

        // Order matters: initLocationList hands backButton to the list table, so initBackButton
        // has to run first.
        initMap();
        initBackButton();
        initLocationList();
    }

    /** Initializes the map group: world map, scrollPane, current location pixmap, texture, image. */
    private void initMap() {
        // Releases the previous map texture when init runs again, so a re-init does not keep the
        // old image in GPU memory.
        if (mapTexture != null) {
            mapTexture.dispose();
        }
        mapTexture = new Texture(Gdx.files.internal(mapfile));
        // Linear filtering smooths the map image when it is drawn scaled.
        mapTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        worldMap = new Image(mapTexture);
        // The map image keeps its native pixel size; marker positions rely on this by placing tile
        // (x, y) at pixel (x*mapScale, y*mapScale).
        worldMap.setBounds(0, 0, mapTexture.getWidth(), mapTexture.getHeight());

        scrollGroup.addActor(worldMap);
        scrollGroup.setSize(worldMap.getWidth(), worldMap.getHeight());
        // visitedGroup spans the same area, so its children use the same map pixel coordinates.
        visitedGroup.setSize(worldMap.getWidth(), worldMap.getHeight());

        if (currPixmap != null) {
            currPixmap.dispose();
        }
        if (currTexture != null) {
            currTexture.dispose();
        }
        // The pixmap is one pixel, so the fill is clipped to a single CURR_COLOR pixel that the
        // Image stretches to the 5x5 bounds set in updateLocation.
        currPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        currPixmap.setColor(CURR_COLOR);
        currPixmap.fillRectangle(0, 0, 7, 7);
        currTexture = new Texture(currPixmap);
        currLocation = new Image(currTexture);
        // Only the player marker is added now; boat and airship images are added in
        // updateLocation, and only when those vehicles have positive stored coordinates.
        scrollGroup.addActor(currLocation);

        if (boatPixmap != null) {
            boatPixmap.dispose();
        }
        if (boatTexture != null) {
            boatTexture.dispose();
        }
        boatPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        boatPixmap.setColor(BOAT_COLOR);
        boatPixmap.fillRectangle(0, 0, 7, 7);
        boatTexture = new Texture(boatPixmap);
        boatLocation = new Image(boatTexture);

        if (airshipPixmap != null) {
            airshipPixmap.dispose();
        }
        if (airshipTexture != null) {
            airshipTexture.dispose();
        }
        airshipPixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        airshipPixmap.setColor(AIRSHIP_COLOR);
        airshipPixmap.fillRectangle(0, 0, 7, 7);
        airshipTexture = new Texture(airshipPixmap);
        airshipLocation = new Image(airshipTexture);

        // Wraps scrollGroup; with overscroll off, scrolling stops at the map edges.
        scrollPane = new ScrollPane(scrollGroup, skin, "mapScroll");
        // The pane fills the left of the screen: its width is SCREEN_WIDTH minus three margins and
        // LIST_WIDTH (SCREEN_WIDTH - 164), and its height is SCREEN_HEIGHT minus two margins.
        scrollPane.setBounds(EDGE, EDGE, Constants.SCREEN_WIDTH - (3 * EDGE) - LIST_WIDTH, Constants.SCREEN_HEIGHT - (2 * EDGE));
        scrollPane.setOverscroll(false, false);
        group.addActor(scrollPane);
    }

    /** Adds white squares for the visited locations and a red square for the next location,
     * each with a button that you can click to learn the area name. The next location is
     * dependent on the key items you have obtained.
     */
    private void initVisited() {
        // visitedGroup is detached here and re-added at the end, which places it above the map
        // image in draw order.
        scrollGroup.removeActor(visitedGroup);
        if (visitedPixmaps != null) {
            // Each pixmap and texture is disposed as it is removed, because both hold native
            // memory.
            while (visitedPixmaps.size() > 0) {
                Pixmap pix = visitedPixmaps.remove(0);
                pix.dispose();
            }
            visitedPixmaps.clear();
        }
        if (visitedTextures != null) {
            while (visitedTextures.size() > 0) {
                Texture txt = visitedTextures.remove(0);
                txt.dispose();
            }
            visitedTextures.clear();
        }
        // Removes the old squares, buttons and location label.
        visitedGroup.clear();

        ArrayList<LevelEnum> visited = GamePreferences.instance.warpHelper.visited;
        // Sorts the warpHelper list in place, so the stored list is reordered too; visited entries
        // then match the sorted order that initLocationList gives the list.
        Collections.sort(visited);
        for (int i = 0; i < visited.size(); i++) {
            addVisitedLevel(visited.get(i), false);
        }
        // The next goal is added last but goes to index 0 of locations, ahead of the visited
        // entries; a null goal adds nothing.
        addVisitedLevel(getNextToVisit(), true);

        scrollGroup.addActor(visitedGroup);
    }

    /** Calculates the next location to visit based on the key items obtained so far. */
    private LevelEnum getNextToVisit() {
        // Checks key item slots in a fixed order and returns the level tied to the first one the
        // team holds none of. Indexes up to 18 are read, so the list must be that long once the
        // earlier items are held.
        ArrayList<AbstractItem> keyItemsList = Team.instance.keyItemsList;
        // For example, with slots 0 and 1 held and slot 2 at zero, the result is mutapa_f1.
        if (keyItemsList.get(0).getAmount() == 0) {
            return LevelEnum.acharel_intro_east;
        }
        if (keyItemsList.get(1).getAmount() == 0) {
            return LevelEnum.sorost;
        }
        if (keyItemsList.get(2).getAmount() == 0) {
            return LevelEnum.mutapa_f1;
        }
        if (keyItemsList.get(4).getAmount() == 0) {
            return LevelEnum.dacia_e1;
        }
        if (keyItemsList.get(5).getAmount() == 0) {
            return LevelEnum.sorost;
        }
        if (keyItemsList.get(6).getAmount() == 0) {
            return LevelEnum.champa;
        }
        if (keyItemsList.get(7).getAmount() == 0) {
            return LevelEnum.sevanna;
        }
        if (keyItemsList.get(8).getAmount() == 0) {
            return LevelEnum.bravella;
        }
        if (keyItemsList.get(9).getAmount() == 0) {
            return LevelEnum.mount_vespa_f1;
        }
        if (keyItemsList.get(10).getAmount() == 0) {
            return LevelEnum.beralith_outside;
        }
        if (keyItemsList.get(11).getAmount() == 0) {
            // While slot 11 is missing, two entries of obtainedItems choose between three levels,
            // tested in this order.
            if (GamePreferences.instance.obtainedItems[251] == 0) {
                return LevelEnum.liralind_1;
            }
            if (GamePreferences.instance.obtainedItems[254] == 0) {
                return LevelEnum.garamond;
            }
            return LevelEnum.nim;
        }
        if (keyItemsList.get(12).getAmount() == 0) {
            return LevelEnum.garamond;
        }
        if (keyItemsList.get(13).getAmount() == 0) {
            return LevelEnum.garamond;
        }
        if (keyItemsList.get(14).getAmount() == 0) {
            return LevelEnum.abrams_house_outside;
        }
        if (keyItemsList.get(15).getAmount() == 0) {
            return LevelEnum.dale_destroyed_outside;
        }
        if (keyItemsList.get(16).getAmount() == 0) {
            if (GamePreferences.instance.obtainedItems[207] == 0) {
                return LevelEnum.dale_destroyed_outside;
            }
            return LevelEnum.acharel_west_outside_a;
        }
        if (keyItemsList.get(17).getAmount() == 0) {
            return LevelEnum.rayand_gate;
        }
        if (keyItemsList.get(18).getAmount() == 0) {
            return LevelEnum.rayand_gate;
        }
        // Every checked slot is held: there is no next goal, so no red square and no next_location
        // row.
        return null;
    }

    /** Helper method from {@link #initVisited()}. */
    private void addVisitedLevel(LevelEnum level, final boolean isNext) {
        // Null comes from getNextToVisit when there is no goal.
        if (level == null) {
            return;
        }

        // Branches are tested top to bottom, so exact names and longer prefixes must come before
        // broader ones: sorost_gate_west1/2 and sorost_gate_east before sorost, and rayand_port
        // before rayand. Coordinates are in tiles and are scaled by mapScale later.
        if (level.name().equals("acharel_intro_east")) {
            addVisitedPixmap(isNext, 283, 196, level);
        }
        else if (level.name().equals("sorost_gate_west1") || level.name().equals("sorost_gate_west2")) {
            addVisitedPixmap(isNext, 211, 58, level);
        }
        else if (level.name().equals("sorost_gate_east")) {
            addVisitedPixmap(isNext, 230, 68, level);
        }
        else if (level.name().startsWith("sorost")) {
            addVisitedPixmap(isNext, 215, 76, level);
        }
        else if (level.name().startsWith("mutapa")) {
            addVisitedPixmap(isNext, 246, 94, level);
        }
        else if (level.name().equals("dacia_e1")) {
            addVisitedPixmap(isNext, 255, 70, level);
        }
        else if (level.name().equals("dacia_e2")) {
            addVisitedPixmap(isNext, 285, 72, level);
        }
        else if (level.name().startsWith("viera")) {
            addVisitedPixmap(isNext, 315, 68, level);
        }
        else if (level.name().startsWith("champa")) {
            addVisitedPixmap(isNext, 182, 60, level);
        }
        else if (level.name().startsWith("sevanna")) {
            addVisitedPixmap(isNext, 180, 85, level);
        }
        else if (level.name().startsWith("bravella")) {
            addVisitedPixmap(isNext, 114, 92, level);
        }
        else if (level.name().startsWith("kulon")) {
            addVisitedPixmap(isNext, 52, 115, level);
        }
        else if (level.name().contains("vespa")) {
            addVisitedPixmap(isNext, 69, 143, level);
        }
        else if (level.name().startsWith("beralith")) {
            addVisitedPixmap(isNext, 104, 46, level);
        }
        else if (level.name().equals("liralind_1")) {
            addVisitedPixmap(isNext, 102, 170, level);
        }
        else if (level.name().equals("liralind_4")) {
            addVisitedPixmap(isNext, 89, 190, level);
        }
        else if (level.name().startsWith("kari")) {
            addVisitedPixmap(isNext, 77, 193, level);
        }
        else if (level.name().startsWith("nim")) {
            addVisitedPixmap(isNext, 144, 191, level);
        }
        else if (level.name().startsWith("abrams")) {
            addVisitedPixmap(isNext, 140, 216, level);
        }
        else if (level.name().startsWith("garamond")) {
            addVisitedPixmap(isNext, 146, 194, level);
        }
        else if (level.name().startsWith("patmos")) {
            addVisitedPixmap(isNext, 157, 153, level);
        }
        else if (level.name().startsWith("niacia")) {
            addVisitedPixmap(isNext, 194, 170, level);
        }
        else if (level.name().startsWith("dale")) {
            addVisitedPixmap(isNext, 299, 192, level);
        }
        else if (level.name().startsWith("rayand_port")) {
            addVisitedPixmap(isNext, 257, 181, level);
        }
        else if (level.name().startsWith("rayand")) {
            addVisitedPixmap(isNext, 252, 195, level);
        }
        else if (level.name().startsWith("acharel_west")) {
            addVisitedPixmap(isNext, 264, 206, level);
        }
        else if (level.name().startsWith("acharel_east")) {
            addVisitedPixmap(isNext, 283, 196, level);
        }
        else if (level.name().startsWith("demon")) {
            return; // Don't print anything out, because there's nothing to put up on the minimap.
        }
        else if (level.name().startsWith("arena")) {
            addVisitedPixmap(isNext, 35, 50, level);
        }
        else if (level.name().startsWith("cave_of_concord")) {
            addVisitedPixmap(isNext, 236, 109, level);
        }
        else if (level.name().startsWith("lonely")) {
            addVisitedPixmap(isNext, 26, 213, level);
        }
        else {
            // Unmatched levels are only logged; they get no square, no button and no locations
            // entry.
            Gdx.app.log(TAG, "Level " + level.name() + " is not a warpable level.");
        }
    }

    /** Helper method from {@link #addVisitedLevel(LevelEnum, boolean)}. */
    private void addVisitedPixmap(final boolean isNext, final int x, final int y, final LevelEnum level) {
        // Same one-pixel approach as initMap: the texture holds only the fill color, and the Image
        // bounds set the visible size.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        final Image tempLocation;
        if (isNext) {
            pixmap.setColor(NEXT_COLOR);
            pixmap.fillRectangle(0, 0, 5, 5);
            Texture texture = new Texture(pixmap);
            visitedTextures.add(texture);
            tempLocation = new Image(texture);
            // Next goal: a 5x5 square centered on the tile; tile (283,196) gives bounds starting
            // at (564,390).
            tempLocation.setBounds(x*mapScale-2, y*mapScale-2, 5, 5);
        } else {
            pixmap.setColor(WHITE_COLOR);
            pixmap.fillRectangle(0, 0, 3, 3);
            Texture texture = new Texture(pixmap);
            visitedTextures.add(texture);
            tempLocation = new Image(texture);
            // Visited: a 3x3 square; tile (283,196) gives bounds starting at (565,391).
            tempLocation.setBounds(x*mapScale-1, y*mapScale-1, 3, 3);
        }

        // A 25x25 hidden button centered on the square enlarges the click target; for tile
        // (283,196) it spans x 554 to 579.
        Button button = new Button(skin, "hiddenButton");
        button.setBounds(x*mapScale-12, y*mapScale-12, 25, 25);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float aX, float aY) {
                Gdx.app.debug(TAG, "adding clickedLocationLabel for level " + level.toWarpString());
                // Only one name label is shown at a time, so the previous one is removed first.
                if (clickedLocationLabel != null) {
                    visitedGroup.removeActor(clickedLocationLabel);
                }

                String mapString = getMapString(level);

                clickedLocationLabel = new Label(mapString, skin, "battleStatsSmall");
                // Offset 2 from the square's corner, which for a visited square is x*mapScale+1,
                // the spot goToLocation also uses.
                clickedLocationLabel.setPosition(tempLocation.getX() + 2, tempLocation.getY() + 2);
                visitedGroup.addActor(clickedLocationLabel);
            }
        });

        // The pixmap is kept for later disposal; its texture was stored in visitedTextures above.
        visitedPixmaps.add(pixmap);
        visitedGroup.addActor(tempLocation);
        visitedGroup.addActor(button);
        // Visited entries are appended in sorted order. The next goal is stored at index 0 by its
        // display name, with no LevelEnum, so the click handler looks it up by name.
        if (!isNext) {
            locations.add(new MiniMapLocation(x, y, level));
        } else {
            locations.add(0, new MiniMapLocation(x, y, Assets.instance.gameStrings.get("next_location")));
        }
    }

    /** Updates the player's location, boat location, and airship location on the minimap. */
    public void updateLocation() {
        // Rebuilds the squares first. locations is emptied only in initLocationList, so entries
        // inserted here add to whatever it already holds.
        initVisited();
        if (airshipLocation != null) {
            scrollGroup.removeActor(airshipLocation);

            // A vehicle is shown only when both stored coordinates are positive; its marker is
            // removed first so it is never added twice.
            if (GamePreferences.instance.airshipX > 0 && GamePreferences.instance.airshipY > 0) {
                // While the player is riding the airship, its marker follows the current tile
                // instead of the stored position.
                if (GamePreferences.instance.currTravelType == TravelType.airship) {
                    airshipLocation.setBounds(levelUI.currTile.x * mapScale - 2, levelUI.currTile.y * mapScale - 2, 5, 5);
                    scrollGroup.addActor(airshipLocation);
                    locations.add(0, new MiniMapLocation((int) levelUI.currTile.x, (int) levelUI.currTile.y, Assets.instance.gameStrings.get("hyperion")));
                } else {
                    airshipLocation.setBounds(GamePreferences.instance.airshipX * mapScale - 2, GamePreferences.instance.airshipY * mapScale - 2, 5, 5);
                    scrollGroup.addActor(airshipLocation);
                    locations.add(0, new MiniMapLocation(GamePreferences.instance.airshipX, GamePreferences.instance.airshipY,
                            Assets.instance.gameStrings.get("hyperion")));
                }
            }
        }
        if (boatLocation != null) {
            scrollGroup.removeActor(boatLocation);

            if (GamePreferences.instance.boatX > 0 && GamePreferences.instance.boatY > 0) {
                // As with the airship, the boat marker follows the current tile while the player
                // is riding it.
                if (GamePreferences.instance.currTravelType == TravelType.boat) {
                    boatLocation.setBounds(levelUI.currTile.x * mapScale - 2, levelUI.currTile.y * mapScale - 2, 5, 5);
                    scrollGroup.addActor(boatLocation);
                    locations.add(0, new MiniMapLocation((int) levelUI.currTile.x, (int) levelUI.currTile.y, Assets.instance.gameStrings.get("dauntless")));
                } else {
                    boatLocation.setBounds(GamePreferences.instance.boatX * mapScale - 2, GamePreferences.instance.boatY * mapScale - 2, 5, 5);
                    scrollGroup.addActor(boatLocation);
                    locations.add(0, new MiniMapLocation(GamePreferences.instance.boatX, GamePreferences.instance.boatY, Assets.instance.gameStrings.get("dauntless")));
                }
            }
        }

        // Re-adding after initVisited keeps the player marker above visitedGroup in draw order, as
        // the vehicle markers are.
        scrollGroup.removeActor(currLocation);
        currLocation.setBounds(levelUI.currTile.x * mapScale - 2, levelUI.currTile.y * mapScale - 2, 5, 5);
        scrollGroup.addActor(currLocation);
        // Inserted last at index 0, so locations ends up ordered: current position, boat, airship,
        // next goal, visited levels.
        locations.add(0, new MiniMapLocation((int) levelUI.currTile.x, (int) levelUI.currTile.y, Assets.instance.gameStrings.get("current_location")));

        // layout makes the pane compute its scroll limits before the scroll values are set.
        scrollPane.layout();
        // Centers the player tile. scrollX is the tile's pixel x minus half the pane width. Scroll
        // Y counts down from the top, and worldMap.getHeight()/2 is the map height in tiles, so
        // (height/2 - y)*mapScale is the tile's distance from the top; a 500-pixel map and tile y
        // 196 give 108, minus half the pane height.
        scrollPane.setScrollX(levelUI.currTile.x * mapScale - scrollPane.getWidth() / 2);
        scrollPane.setScrollY((worldMap.getHeight() / 2 - levelUI.currTile.y) * mapScale - scrollPane.getHeight() / 2);
        // updateVisualScroll jumps the view there at once, and zero velocity stops any fling still
        // running.
        scrollPane.updateVisualScroll();
        scrollPane.setVelocityX(0);
        scrollPane.setVelocityY(0);
    }

    /** Initializes the back button. */
    private void initBackButton() {
        // Top of the right-hand column: x = SCREEN_WIDTH - 148, y = SCREEN_HEIGHT - 48, LIST_WIDTH
        // wide.
        backButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
        backButton.setBounds(Constants.SCREEN_WIDTH - EDGE - LIST_WIDTH, Constants.SCREEN_HEIGHT - EDGE - BUTTON_HEIGHT, LIST_WIDTH, BUTTON_HEIGHT);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                backHandler();
            }
        });
        group.addActor(backButton);
    }

    /**
     * Clears the list selection and scroll position so the map opens fresh next time, and sets no
     * active screen, which stops render from drawing, before returning to the level.
     */
    public void backHandler() {
        locationListGroup.unselectRow();
        locationListGroup.resetScrollPane();
        Globals.getInstance().currScreen = CurrScreen.NONE;
        MusicManager.instance.playButtonSound();
        levelUI.goBackToLevel();
    }

    /**
     * Initializes the location list group.
     * If you have a boat, the list should display your boat's location.
     * If you have an airship, the list should display your airship's location.
     * If you have a new location to visit, the list should display where that location is.
     * Otherwise the list is just all the locations you've visited so far.
     */
    public void initLocationList() {
        // A new locations list, filled afterwards by updateLocation through initVisited.
        locations = new ArrayList<>();
        ArrayList<LevelEnum> visited = GamePreferences.instance.warpHelper.visited;
        // Same in-place sort as initVisited, so the list rows and locations share one order.
        Collections.sort(visited);

        if (locationListGroup != null) {
            // Releases the previous list when the list is rebuilt.
            locationListGroup.dispose();
        }

        // Fixed rows come first, in the order updateLocation leaves at the front of locations.
        // Each optional row uses the same condition as its locations entry.
        ArrayList<String> list = new ArrayList<>();
        list.add(Assets.instance.gameStrings.get("current_location"));
        if (GamePreferences.instance.boatX > 0 && GamePreferences.instance.boatY > 0) {
            list.add(Assets.instance.gameStrings.get("dauntless"));
        }
        if (GamePreferences.instance.airshipX > 0 && GamePreferences.instance.airshipY > 0) {
            list.add(Assets.instance.gameStrings.get("hyperion"));
        }
        if (getNextToVisit() != null) {
            list.add(Assets.instance.gameStrings.get("next_location"));
        }

        // Values passed: width LIST_WIDTH - 16, height SCREEN_HEIGHT - 64, x = SCREEN_WIDTH - 148,
        // y = EDGE, then the sorted visited levels and the fixed rows.
        locationListGroup = new ListGroup(LevelEnum.createMiniWarpTable(LIST_WIDTH - (2 * EDGE), Constants.SCREEN_HEIGHT - BUTTON_HEIGHT - (3 * EDGE), Constants.SCREEN_WIDTH - EDGE - LIST_WIDTH, EDGE, visited, list), "locationList", EDGE);
        locationListGroup.getGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores clicks on an empty list or when no row is selected (-1).
                if (locationListGroup.getTable().getChildren().size == 0 || ListUtils.selected == -1) {
                    return;
                }
                // The size check keeps a row with no matching entry from reading past the end of
                // locations.
                if (locations.size() > ListUtils.selected) {
                    LevelEnum level = locations.get(ListUtils.selected).getLevel();
                    // Entries without a LevelEnum (current position, vehicles, next goal) are
                    // found by their display name.
                    if (level == null) {
                        String levelName = locations.get(ListUtils.selected).getLevelName();
                        if (levelName != null) {
                            goToLocation(levelName);
                        }
                    } else {
                        goToLocation(level);
                    }
                }
            }
        });
        // The table and the back button are each handed the other, so backButton must already
        // exist when this runs.
        locationListGroup.getTable().setDirectionActors(backButton, null, null, null, backButton);
        backButton.setDirectionActors(null, null, locationListGroup.getTable(), null, backButton);
        group.addActor(locationListGroup.getGroup());
    }

    /** Moves the scrollGroup to the corresponding level. Draws the area name above it. */
    private void goToLocation(LevelEnum level) {
        // Converts to the display name first, so nim and garamond levels both resolve to one
        // combined name.
        String mapString = getMapString(level);
        goToLocation(mapString);
    }

    private void goToLocation(String mapString) {
        // Every entry is checked and each match acts, so when several entries share a name, as nim
        // and garamond do, the last one decides the final scroll and label.
        for (int i = 0; i < locations.size(); i++) {
            LevelEnum locationLevel = locations.get(i).getLevel();
            String check = locationLevel == null ? locations.get(i).getLevelName() : getMapString(locationLevel);
            if (mapString.equals(check)) {
                scrollPane.layout();
                // Same centering arithmetic as updateLocation, applied to this entry's tile.
                scrollPane.setScrollX(locations.get(i).getX() * mapScale - scrollPane.getWidth() / 2);
                scrollPane.setScrollY((worldMap.getHeight() / 2 - locations.get(i).getY()) * mapScale - scrollPane.getHeight() / 2);
                scrollPane.updateVisualScroll();
                scrollPane.setVelocityX(0);
                scrollPane.setVelocityY(0);


                Gdx.app.debug(TAG, "adding clickedLocationLabel for level " + mapString);
                if (clickedLocationLabel != null) {
                    visitedGroup.removeActor(clickedLocationLabel);
                }
                clickedLocationLabel = new Label(mapString, skin, "battleStatsSmall");
                // x*mapScale+1 is two pixels past the corner of a visited square, the same spot
                // the map button's handler uses.
                clickedLocationLabel.setPosition(locations.get(i).getX() * mapScale + 1, locations.get(i).getY() * mapScale + 1);
                visitedGroup.addActor(clickedLocationLabel);
            }
        }
    }

    /**
     * Display name for a level: toWarpString, except for nim and garamond levels, which share one
     * name built from two game strings.
     */
    private String getMapString(LevelEnum level) {
        String mapString = level.toWarpString();
        if (level.name().startsWith("nim") || level.name().startsWith("garamond")) {
            mapString = Assets.instance.gameStrings.get("nim") + "/" + Assets.instance.gameStrings.get("garamond");
        }

        return mapString;
    }

    /**
     * Returns the current list table, which is replaced each time initLocationList runs.
     */
    public DirectionTable getLocationListTable() {
        return locationListGroup.getTable();
    }

    /** Resizes the groups to the screen dimensions. */
    public void resize(int width, int height) {
        // The width and height arguments are unused. The group keeps the fixed design size and is
        // centered in the camera viewport; a 1000-wide viewport and an 800-wide screen give x =
        // 100.
        group.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        group.setPosition((stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH) / 2f,  (stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT) / 2f);
    }

    /** Has a tiny, simple animation for the player's location. */
    public void render(float delta) {
        // Draws nothing unless the map screen is active.
        if (Globals.getInstance().currScreen != CurrScreen.MAP) return;
        deltaTime += delta;
        // Toggles the player marker once per cycle. deltaTime resets to zero instead of
        // subtracting the cycle, so each period lasts at least one second.
        if (deltaTime >= deltaCycle) {
            showLocation = !showLocation;
            currLocation.setVisible(showLocation);
            deltaTime = 0f;
        }

        // Updates and draws the whole stage, not just this group.
        stage.act();
        stage.draw();
    }

    @Override
    public void dispose() {
        // Groups are cleared first. Textures and pixmaps are disposed separately below, because
        // removing actors does not free them.
        if (group != null) {
            group.clear();
        }
        if (scrollGroup != null) {
            scrollGroup.clear();
        }
        if (visitedGroup != null) {
            visitedGroup.clear();
        }
        if (mapTexture != null) {
            mapTexture.dispose();
        }
        if (currTexture != null) {
            currTexture.dispose();
        }
        if (currPixmap != null) {
            currPixmap.dispose();
        }
        if (boatTexture != null) {
            boatTexture.dispose();
        }
        if (boatPixmap != null) {
            boatPixmap.dispose();
        }
        if (airshipTexture != null) {
            airshipTexture.dispose();
        }
        if (airshipPixmap != null) {
            airshipPixmap.dispose();
        }
        if (locationListGroup != null) {
            locationListGroup.dispose();
        }
        // Visited pixmaps and textures are disposed one by one as they are removed.
        if (visitedPixmaps != null) {
            while (visitedPixmaps.size() > 0) {
                Pixmap pix = visitedPixmaps.remove(0);
                pix.dispose();
            }
        }
        if (visitedTextures != null) {
            while (visitedTextures.size() > 0) {
                Texture txt = visitedTextures.remove(0);
                txt.dispose();
            }
            visitedTextures.clear();
        }

        // Drops references to objects passed in or shared through Constants; they are not disposed
        // here.
        levelUI = null;
        inputHandler = null;
        skin = null;
        stage = null;
    }
}
