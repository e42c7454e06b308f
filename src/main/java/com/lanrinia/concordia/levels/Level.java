/*
 * Defines the abstract base for map levels and a static factory that builds a new level object
 * from a level name. The constructor stores the spawn point, facing, tile map name, music and
 * battle flag, clears the NPC group and overlay, and then calls init() to create the level's own
 * SpriteBatch. The three render methods each set a projection and wrap their draws in their own
 * begin/end on that batch: NPCs are drawn in two passes split by tile row, and the overlay is
 * drawn either centred or offset for parallax. Subclasses must supply battle maps and view
 * navigation, may override the battle index and automation hooks, and release the overlay, NPC
 * group and batch through dispose().
 */
package com.lanrinia.concordia.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.abrams_house.AbramsHouseBack;
import com.lanrinia.concordia.levels.abrams_house.AbramsHouseEast;
import com.lanrinia.concordia.levels.abrams_house.AbramsHouseMain;
import com.lanrinia.concordia.levels.abrams_house.AbramsHouseMainSara;
import com.lanrinia.concordia.levels.abrams_house.AbramsHouseOutside;
import com.lanrinia.concordia.levels.abrams_house.AbramsHouseWestHall;
import com.lanrinia.concordia.levels.acharel.AcharelEast;
import com.lanrinia.concordia.levels.acharel.AcharelEastInside;
import com.lanrinia.concordia.levels.acharel.AcharelIntroEast;
import com.lanrinia.concordia.levels.acharel.AcharelIntroTop;
import com.lanrinia.concordia.levels.acharel.AcharelWestInside;
import com.lanrinia.concordia.levels.acharel.AcharelWestOutsideA;
import com.lanrinia.concordia.levels.acharel.AcharelWestOutsideB;
import com.lanrinia.concordia.levels.arena.ArenaEntrance;
import com.lanrinia.concordia.levels.arena.ArenaEntranceClosed;
import com.lanrinia.concordia.levels.arena.ArenaInside;
import com.lanrinia.concordia.levels.beralith.BeralithB1;
import com.lanrinia.concordia.levels.beralith.BeralithB2A;
import com.lanrinia.concordia.levels.beralith.BeralithB2B;
import com.lanrinia.concordia.levels.beralith.BeralithB2C;
import com.lanrinia.concordia.levels.beralith.BeralithB2D;
import com.lanrinia.concordia.levels.beralith.BeralithB2E;
import com.lanrinia.concordia.levels.beralith.BeralithB2Room1;
import com.lanrinia.concordia.levels.beralith.BeralithB2Room2;
import com.lanrinia.concordia.levels.beralith.BeralithB2Room3;
import com.lanrinia.concordia.levels.beralith.BeralithB2Room4;
import com.lanrinia.concordia.levels.beralith.BeralithB3;
import com.lanrinia.concordia.levels.beralith.BeralithBoss;
import com.lanrinia.concordia.levels.beralith.BeralithOutside;
import com.lanrinia.concordia.levels.bravella.Bravella;
import com.lanrinia.concordia.levels.bravella.BravellaCourtyard;
import com.lanrinia.concordia.levels.bravella.BravellaInn;
import com.lanrinia.concordia.levels.bravella.BravellaPalace;
import com.lanrinia.concordia.levels.bravella.BravellaWest;
import com.lanrinia.concordia.levels.cave_of_concord.CaveOfConcordEntrance;
import com.lanrinia.concordia.levels.champa.Champa;
import com.lanrinia.concordia.levels.champa.ChampaBait;
import com.lanrinia.concordia.levels.champa.ChampaInn;
import com.lanrinia.concordia.levels.champa.ChampaPub;
import com.lanrinia.concordia.levels.champa.ChampaPubBack;
import com.lanrinia.concordia.levels.champa.ChampaShop;
import com.lanrinia.concordia.levels.cutscene.AcharelDemonCutscene;
import com.lanrinia.concordia.levels.cutscene.BeralithDemonCutscene;
import com.lanrinia.concordia.levels.cutscene.DaciaDemonCustscene;
import com.lanrinia.concordia.levels.cutscene.DemonOverworldDemonCutscene;
import com.lanrinia.concordia.levels.cutscene.EndingCutscene;
import com.lanrinia.concordia.levels.cutscene.MountVespaDemonCutscene;
import com.lanrinia.concordia.levels.dacia.DaciaB1;
import com.lanrinia.concordia.levels.dacia.DaciaB2;
import com.lanrinia.concordia.levels.dacia.DaciaB2a;
import com.lanrinia.concordia.levels.dacia.DaciaB2b;
import com.lanrinia.concordia.levels.dacia.DaciaB2c;
import com.lanrinia.concordia.levels.dacia.DaciaBoss;
import com.lanrinia.concordia.levels.dacia.DaciaC1;
import com.lanrinia.concordia.levels.dacia.DaciaC2;
import com.lanrinia.concordia.levels.dacia.DaciaC3;
import com.lanrinia.concordia.levels.dacia.DaciaC4;
import com.lanrinia.concordia.levels.dacia.DaciaEntranceLeft;
import com.lanrinia.concordia.levels.dacia.DaciaEntranceRight;
import com.lanrinia.concordia.levels.dacia.DaciaTreasurePath1;
import com.lanrinia.concordia.levels.dacia.DaciaTreasurePath2;
import com.lanrinia.concordia.levels.dale.Dale;
import com.lanrinia.concordia.levels.dale.DaleDestroyedOutside;
import com.lanrinia.concordia.levels.dale.DaleDestroyedRebel;
import com.lanrinia.concordia.levels.dale.DaleEastA;
import com.lanrinia.concordia.levels.dale.DaleEastARestored;
import com.lanrinia.concordia.levels.dale.DaleEastB;
import com.lanrinia.concordia.levels.dale.DaleEastBRestored;
import com.lanrinia.concordia.levels.dale.DaleHome;
import com.lanrinia.concordia.levels.dale.DaleHomeRestored;
import com.lanrinia.concordia.levels.dale.DaleInn1;
import com.lanrinia.concordia.levels.dale.DaleInn1Restored;
import com.lanrinia.concordia.levels.dale.DaleInn2;
import com.lanrinia.concordia.levels.dale.DaleInn2Restored;
import com.lanrinia.concordia.levels.dale.DaleRestored;
import com.lanrinia.concordia.levels.dale.DaleShop;
import com.lanrinia.concordia.levels.dale.DaleShopRestored;
import com.lanrinia.concordia.levels.dale.DaleUndergroundPassage1;
import com.lanrinia.concordia.levels.dale.DaleUndergroundPassage2;
import com.lanrinia.concordia.levels.dale.DaleWest1;
import com.lanrinia.concordia.levels.dale.DaleWest1Restored;
import com.lanrinia.concordia.levels.dale.DaleWest2;
import com.lanrinia.concordia.levels.dale.DaleWest2Restored;
import com.lanrinia.concordia.levels.demon.DemonCastleF2Inside;
import com.lanrinia.concordia.levels.demon.DemonCastleF2Outside;
import com.lanrinia.concordia.levels.demon.DemonCastleF3Inside;
import com.lanrinia.concordia.levels.demon.DemonCastleF3Outside;
import com.lanrinia.concordia.levels.demon.DemonCastleF4Inside;
import com.lanrinia.concordia.levels.demon.DemonCastleF4Outside;
import com.lanrinia.concordia.levels.demon.DemonCastleF5Inside;
import com.lanrinia.concordia.levels.demon.DemonCastleF5Outside;
import com.lanrinia.concordia.levels.demon.DemonCastleF6Inside;
import com.lanrinia.concordia.levels.demon.DemonCastleF6Outside;
import com.lanrinia.concordia.levels.demon.DemonCastleF7Boss;
import com.lanrinia.concordia.levels.demon.DemonCastleMainBack;
import com.lanrinia.concordia.levels.demon.DemonCastleMainClosed;
import com.lanrinia.concordia.levels.demon.DemonCastleMainOpen;
import com.lanrinia.concordia.levels.demon.DemonInn;
import com.lanrinia.concordia.levels.demon.DemonOverworld;
import com.lanrinia.concordia.levels.garamond.Garamond;
import com.lanrinia.concordia.levels.garamond.GaramondBarracks;
import com.lanrinia.concordia.levels.garamond.GaramondHallBoss;
import com.lanrinia.concordia.levels.garamond.GaramondHallMain;
import com.lanrinia.concordia.levels.garamond.GaramondInfirmary;
import com.lanrinia.concordia.levels.garamond.GaramondKing;
import com.lanrinia.concordia.levels.garamond.GaramondKingCaught;
import com.lanrinia.concordia.levels.garamond.GaramondKingSecret;
import com.lanrinia.concordia.levels.garamond.GaramondMain;
import com.lanrinia.concordia.levels.garamond.GaramondPrisonCells;
import com.lanrinia.concordia.levels.garamond.GaramondPrisonHallway;
import com.lanrinia.concordia.levels.garamond.GaramondPrisonMain;
import com.lanrinia.concordia.levels.garamond.GaramondPrisonPuzzle;
import com.lanrinia.concordia.levels.kari.Kari;
import com.lanrinia.concordia.levels.kari.KariInn;
import com.lanrinia.concordia.levels.kari.KariNew;
import com.lanrinia.concordia.levels.kari.KariRoomBack;
import com.lanrinia.concordia.levels.kari.KariRoomFront;
import com.lanrinia.concordia.levels.kari.KariShop;
import com.lanrinia.concordia.levels.kari.KariUnderground;
import com.lanrinia.concordia.levels.kari.KariUndergroundB2;
import com.lanrinia.concordia.levels.kari.KariUndergroundB2Saved;
import com.lanrinia.concordia.levels.kulon.Kulon;
import com.lanrinia.concordia.levels.kulon.KulonInside;
import com.lanrinia.concordia.levels.liralind.Liralind1;
import com.lanrinia.concordia.levels.liralind.Liralind2;
import com.lanrinia.concordia.levels.liralind.Liralind2Treasure;
import com.lanrinia.concordia.levels.liralind.Liralind3;
import com.lanrinia.concordia.levels.liralind.Liralind4;
import com.lanrinia.concordia.levels.lonely_isle.LonelyIsleB1;
import com.lanrinia.concordia.levels.lonely_isle.LonelyIsleB2;
import com.lanrinia.concordia.levels.lonely_isle.LonelyIsleBoss;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF1;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF2;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF3;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF4;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF5Boss;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF5NoBoss;
import com.lanrinia.concordia.levels.mount_vespa.MountVespaF5Treasure;
import com.lanrinia.concordia.levels.mutapa.MutapaBoss;
import com.lanrinia.concordia.levels.mutapa.MutapaF1;
import com.lanrinia.concordia.levels.mutapa.MutapaF2;
import com.lanrinia.concordia.levels.mutapa.MutapaNoSamuel;
import com.lanrinia.concordia.levels.mutapa.MutapaSamuel;
import com.lanrinia.concordia.levels.niacia.Niacia;
import com.lanrinia.concordia.levels.niacia.NiaciaInn;
import com.lanrinia.concordia.levels.niacia.NiaciaRoom;
import com.lanrinia.concordia.levels.niacia.NiaciaUnderground1;
import com.lanrinia.concordia.levels.niacia.NiaciaUnderground2;
import com.lanrinia.concordia.levels.nim.Nim;
import com.lanrinia.concordia.levels.nim.NimAlley1;
import com.lanrinia.concordia.levels.nim.NimAlley2;
import com.lanrinia.concordia.levels.nim.NimGate;
import com.lanrinia.concordia.levels.nim.NimInnEast;
import com.lanrinia.concordia.levels.nim.NimInnNorthF1;
import com.lanrinia.concordia.levels.nim.NimInnNorthF2;
import com.lanrinia.concordia.levels.nim.NimShop;
import com.lanrinia.concordia.levels.nim.NimTrinkets;
import com.lanrinia.concordia.levels.nim.NimWarehouse;
import com.lanrinia.concordia.levels.nim.NimWest;
import com.lanrinia.concordia.levels.rayand.RayandBedroomLeft;
import com.lanrinia.concordia.levels.rayand.RayandBedroomRight;
import com.lanrinia.concordia.levels.rayand.RayandGate;
import com.lanrinia.concordia.levels.rayand.RayandGatePath;
import com.lanrinia.concordia.levels.rayand.RayandInsideMain;
import com.lanrinia.concordia.levels.rayand.RayandIntro;
import com.lanrinia.concordia.levels.rayand.RayandIntroFlashback;
import com.lanrinia.concordia.levels.rayand.RayandKing;
import com.lanrinia.concordia.levels.rayand.RayandOutsideMain;
import com.lanrinia.concordia.levels.rayand.RayandPort;
import com.lanrinia.concordia.levels.rayand.RayandPortRestored;
import com.lanrinia.concordia.levels.rayand.RayandShop;
import com.lanrinia.concordia.levels.rayand.RayandStorage1;
import com.lanrinia.concordia.levels.rayand.RayandStorage2;
import com.lanrinia.concordia.levels.rayand.RayandStorageMain;
import com.lanrinia.concordia.levels.rayand.RayandTowerLeft;
import com.lanrinia.concordia.levels.rayand.RayandTowerLeft2;
import com.lanrinia.concordia.levels.rayand.RayandTowerRight;
import com.lanrinia.concordia.levels.rayand.RayandTowerRight2;
import com.lanrinia.concordia.levels.rayand.RayandUndergroundEntrance;
import com.lanrinia.concordia.levels.sevanna.Sevanna;
import com.lanrinia.concordia.levels.sevanna.SevannaB1;
import com.lanrinia.concordia.levels.sevanna.SevannaB2;
import com.lanrinia.concordia.levels.sevanna.SevannaB2Defeated;
import com.lanrinia.concordia.levels.sevanna.SevannaBoss;
import com.lanrinia.concordia.levels.sevanna.SevannaInn;
import com.lanrinia.concordia.levels.sevanna.SevannaR1;
import com.lanrinia.concordia.levels.sevanna.SevannaR2;
import com.lanrinia.concordia.levels.sevanna.SevannaR3;
import com.lanrinia.concordia.levels.sevanna.SevannaR4;
import com.lanrinia.concordia.levels.sevanna.SevannaR5;
import com.lanrinia.concordia.levels.sevanna.SevannaR6;
import com.lanrinia.concordia.levels.sevanna.SevannaR7;
import com.lanrinia.concordia.levels.sevanna.SevannaR8;
import com.lanrinia.concordia.levels.sevanna.SevannaR9;
import com.lanrinia.concordia.levels.sevanna.SevannaRoom;
import com.lanrinia.concordia.levels.sorost.ShipIntro;
import com.lanrinia.concordia.levels.sorost.Sorost;
import com.lanrinia.concordia.levels.sorost.SorostAlley;
import com.lanrinia.concordia.levels.sorost.SorostCastle;
import com.lanrinia.concordia.levels.sorost.SorostCastleBedroom;
import com.lanrinia.concordia.levels.sorost.SorostCastleDining;
import com.lanrinia.concordia.levels.sorost.SorostCastleHall;
import com.lanrinia.concordia.levels.sorost.SorostCastleKing;
import com.lanrinia.concordia.levels.sorost.SorostCastleKing2;
import com.lanrinia.concordia.levels.sorost.SorostCastleLibrary;
import com.lanrinia.concordia.levels.sorost.SorostCastleMain;
import com.lanrinia.concordia.levels.sorost.SorostGateEast;
import com.lanrinia.concordia.levels.sorost.SorostGateWest1;
import com.lanrinia.concordia.levels.sorost.SorostGateWest2;
import com.lanrinia.concordia.levels.sorost.SorostInn;
import com.lanrinia.concordia.levels.sorost.SorostNorth1;
import com.lanrinia.concordia.levels.sorost.SorostNorth2;
import com.lanrinia.concordia.levels.sorost.SorostNorth3;
import com.lanrinia.concordia.levels.sorost.SorostOutpost;
import com.lanrinia.concordia.levels.sorost.SorostPub;
import com.lanrinia.concordia.levels.sorost.SorostShack;
import com.lanrinia.concordia.levels.sorost.SorostShop;
import com.lanrinia.concordia.levels.viera.Viera;
import com.lanrinia.concordia.levels.viera.VieraInn;
import com.lanrinia.concordia.levels.viera.VieraRoom;
import com.lanrinia.concordia.levels.viera.VieraRoomBack;
import com.lanrinia.concordia.levels.viera.VieraShop;
import com.lanrinia.concordia.levels.viera.VieraWestA;
import com.lanrinia.concordia.levels.viera.VieraWestB;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

/**
 * Represents a playable level in the game, providing essential properties and functionality
 * for rendering, handling NPCs, overlays, and transitions. This abstract class defines
 * level-specific features such as tile maps, battle maps, music, and starting positions.
 */
public abstract class Level implements Disposable {
    /**
     * Tag used for logging and debugging.
     */
    public static final String TAG = Level.class.getCanonicalName();

    // Public properties
    /**
     * Width of the map.
     */
    public int mapWidth;

    /**
     * Height of the map.
     */
    public int mapHeight;

    /**
     * Starting x-coordinate for this level.
     */
    public int xStart;

    /**
     * Starting y-coordinate for this level.
     */
    public int yStart;

    /**
     * Name of the tile map file associated with this level.
     */
    public String tileMap;

    /**
     * Music file associated with this level.
     */
    public MusicFileEnum musicFile;

    /**
     * Initial movement direction for the player in this level.
     */
    public Move directionStart;

    /**
     * Indicates if this level includes battles.
     */
    public boolean hasBattles;

    /**
     * Group of NPCs present in this level.
     */
    public NpcGroup npcs;

    /**
     * Sprite batch for rendering.
     */
    public SpriteBatch batch;

    // Protected properties
    /**
     * Texture for the overlay, if present.
     */
    protected Texture overlayTexture;

    /**
     * Reference to the core game instance.
     */
    protected Concordia game;

    /**
     * Constructor to initialize a Level with the given properties.
     *
     * @param game        The core game instance.
     * @param xStart      Starting x-coordinate.
     * @param yStart      Starting y-coordinate.
     * @param tileMap     Name of the tile map file.
     * @param musicFile   Music file associated with this level.
     * @param directionStart Initial movement direction for the player.
     * @param hasBattles  Indicates if this level includes battles.
     */
    public Level(Concordia game, int xStart, int yStart, String tileMap, MusicFileEnum musicFile,
                          Move directionStart, boolean hasBattles) {
        // The game reference is stored first because init() runs at the end of this constructor,
        // so an init() override can already read it and every other field assigned here.
        this.game = game;
        // The spawn coordinates are taken as given, with no range check against mapWidth or
        // mapHeight. This class never assigns those two fields, so they stay 0 unless a subclass
        // sets them.
        this.xStart = xStart;
        this.yStart = yStart;
        // Only the name is kept. Nothing in this class loads the file, so a misspelt or absent
        // tile map is not detected at construction time.
        this.tileMap = tileMap;
        // The music value is stored without a null check, so whatever the subclass passes,
        // including null, is what later readers of musicFile receive.
        this.musicFile = musicFile;
        this.directionStart = directionStart;
        // Stored as a plain flag. This class does not consult hasBattles itself; getBattleMapFile
        // and getBattleIndex are separate hooks whose results do not depend on it here.
        this.hasBattles = hasBattles;
        // Both npcs and overlayTexture start null, and renderNpcs, renderOverlay,
        // renderParallaxOverlay and dispose each test for null. A level that never fills them
        // therefore skips those draws and those releases instead of failing.
        npcs = null;
        // These assignments run inside the superclass constructor and before init(). A value
        // assigned to overlayTexture or npcs later, either in an init() override or in the
        // subclass constructor body, is kept.
        overlayTexture = null;
        // Because init() is called from this constructor, an override runs before the subclass's
        // own field initializers and constructor body. Subclass fields read there still hold their
        // default values, and a subclass field that has an initializer is reset to it after init()
        // returns.
        init();
    }

    /**
     * Initializes the level, creating a new sprite batch.
     */
    public void init() {
        // Each level creates its own SpriteBatch and releases it in dispose(), so every getLevel
        // call allocates a new batch that must be disposed along with the level. An override that
        // skips super.init() leaves batch null. dispose() tolerates that, but the render methods
        // call batch methods once their own null checks pass.
        batch = new SpriteBatch();
    }

    /**
     * Factory method to retrieve a level instance based on the level name.
     *
     * @param game       Core game instance.
     * @param levelName  Name of the level to retrieve.
     * @param x          Starting x-coordinate.
     * @param y          Starting y-coordinate.
     * @param directionStart Initial movement direction for the player.
     * @return A Level object corresponding to the specified name.
     * @throws RuntimeException if the level name is not recognized.
     */
    public static Level getLevel(Concordia game, String levelName, int x, int y, Move directionStart) {
        // Special Dale Levels //
        if (levelName.equalsIgnoreCase(LevelEnum.dale.name())) {
            // Branches are tested top to bottom, and the first one whose LevelEnum constant name
            // equals levelName, ignoring case, returns. For example, "DALE" and "Dale" both build
            // Dale. A null levelName throws NullPointerException on this first comparison. Each
            // call constructs a fresh object, so two calls with the same name give two independent
            // levels.
            return new Dale(game, x, y, directionStart);
        }
        // Each branch forwards game, x, y and directionStart unchanged. The subclass constructors
        // receive only these four values, so the tile map, music and battle flag that the Level
        // constructor also needs must come from the subclass itself.
        if (levelName.equalsIgnoreCase(LevelEnum.dale_inn1.name())) {
            return new DaleInn1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_inn2.name())) {
            return new DaleInn2(game, x, y, directionStart);
        }
        // equalsIgnoreCase compares whole strings, so dale_east_a and dale_east_b never match each
        // other's input, and neither matches the dale branch above even though they share its
        // prefix.
        if (levelName.equalsIgnoreCase(LevelEnum.dale_east_a.name())) {
            return new DaleEastA(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_east_b.name())) {
            return new DaleEastB(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_shop.name())) {
            return new DaleShop(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_west1.name())) {
            return new DaleWest1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_west2.name())) {
            return new DaleWest2(game, x, y, directionStart);
        }
        // The Dale maps checked here form the first block, so these names are reached after the
        // fewest comparisons. Their restored counterparts are separate constants matched much
        // further down.
        if (levelName.equalsIgnoreCase(LevelEnum.dale_home.name())) {
            return new DaleHome(game, x, y, directionStart);
        }

        // World //
        if (levelName.equalsIgnoreCase(LevelEnum.world.name())) {
            // World has no import, so it resolves to a class in this same package. isWorldLevel
            // below tests the same constant name with the same case-insensitive comparison.
            return new World(game, x, y, directionStart);
        }

        // Acharel Levels //
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_intro_east.name())) {
            // The Acharel intro maps are matched here, separately from the other Acharel constants
            // further down. Position changes only how many comparisons run before a match, not
            // which class is built.
            return new AcharelIntroEast(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_intro_top.name())) {
            return new AcharelIntroTop(game, x, y, directionStart);
        }

        // Rayand Intro //
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_intro.name())) {
            // The intro and its flashback are distinct constants and distinct classes. Which one
            // is built depends only on the name the caller passes; this method keeps no story
            // state.
            return new RayandIntro(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_intro_flashback.name())) {
            return new RayandIntroFlashback(game, x, y, directionStart);
        }

        // Ship //
        if (levelName.equalsIgnoreCase(LevelEnum.ship_intro.name())) {
            // The ship_intro constant sits under its own heading, but its class comes from the
            // sorost package imports.
            return new ShipIntro(game, x, y, directionStart);
        }

        // Sorost Area //
        if (levelName.equalsIgnoreCase(LevelEnum.sorost.name())) {
            // The Sorost block is the longest run of branches. A name further down this chain, or
            // one that matches nothing, pays for every earlier equalsIgnoreCase call before it is
            // reached.
            return new Sorost(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_alley.name())) {
            return new SorostAlley(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle.name())) {
            return new SorostCastle(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle_bedroom.name())) {
            return new SorostCastleBedroom(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle_dining.name())) {
            return new SorostCastleDining(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle_hall.name())) {
            return new SorostCastleHall(game, x, y, directionStart);
        }
        // sorost_castle_king and sorost_castle_king2 build different classes. Because comparison
        // is by whole string, the earlier branch does not catch the longer name.
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle_king.name())) {
            return new SorostCastleKing(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle_library.name())) {
            return new SorostCastleLibrary(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle_main.name())) {
            return new SorostCastleMain(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_gate_east.name())) {
            return new SorostGateEast(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_inn.name())) {
            return new SorostInn(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_north1.name())) {
            return new SorostNorth1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_north2.name())) {
            return new SorostNorth2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_north3.name())) {
            return new SorostNorth3(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_outpost.name())) {
            return new SorostOutpost(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_pub.name())) {
            return new SorostPub(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_shack.name())) {
            return new SorostShack(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_shop.name())) {
            return new SorostShop(game, x, y, directionStart);
        }
        // These five mutapa constants are tested inside the Sorost heading, although their classes
        // are imported from the mutapa package.
        if (levelName.equalsIgnoreCase(LevelEnum.mutapa_boss.name())) {
            return new MutapaBoss(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mutapa_f1.name())) {
            return new MutapaF1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mutapa_f2.name())) {
            return new MutapaF2(game, x, y, directionStart);
        }
        // Two separate constants and classes cover the mutapa variants here. The caller chooses
        // between them purely by name.
        if (levelName.equalsIgnoreCase(LevelEnum.mutapa_samuel.name())) {
            return new MutapaSamuel(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mutapa_no_samuel.name())) {
            return new MutapaNoSamuel(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_castle_king2.name())) {
            return new SorostCastleKing2(game, x, y, directionStart);
        }
        // The west gate entries appear after the mutapa ones rather than next to sorost_gate_east.
        // Order matters only for speed, since each branch tests a different constant.
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_gate_west1.name())) {
            return new SorostGateWest1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sorost_gate_west2.name())) {
            return new SorostGateWest2(game, x, y, directionStart);
        }

        // Dacia Castle Area //
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_b1.name())) {
            // The Dacia block covers the b, c, boss, entrance and treasure path maps. Each
            // constant maps to exactly one class.
            return new DaciaB1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_b2.name())) {
            return new DaciaB2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_b2a.name())) {
            return new DaciaB2a(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_b2b.name())) {
            return new DaciaB2b(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_b2c.name())) {
            return new DaciaB2c(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_boss.name())) {
            return new DaciaBoss(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_c1.name())) {
            return new DaciaC1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_c2.name())) {
            return new DaciaC2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_c3.name())) {
            return new DaciaC3(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_c4.name())) {
            return new DaciaC4(game, x, y, directionStart);
        }
        // Here the constant names (dacia_e1, dacia_e2) differ from the class names
        // (DaciaEntranceLeft, DaciaEntranceRight). Searching by class name will not reveal which
        // string selects them.
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_e1.name())) {
            return new DaciaEntranceLeft(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_e2.name())) {
            return new DaciaEntranceRight(game, x, y, directionStart);
        }
        // The same naming split applies to the treasure paths: dacia_t1 and dacia_t2 build
        // DaciaTreasurePath1 and DaciaTreasurePath2.
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_t1.name())) {
            return new DaciaTreasurePath1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_t2.name())) {
            return new DaciaTreasurePath2(game, x, y, directionStart);
        }

        // Viera //
        if (levelName.equalsIgnoreCase(LevelEnum.viera.name())) {
            // The Viera block has seven branches. The room, back room, inn, shop and two west maps
            // are each matched by their own constant.
            return new Viera(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.viera_room.name())) {
            return new VieraRoom(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.viera_room_back.name())) {
            return new VieraRoomBack(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.viera_inn.name())) {
            return new VieraInn(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.viera_shop.name())) {
            return new VieraShop(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.viera_west_a.name())) {
            return new VieraWestA(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.viera_west_b.name())) {
            return new VieraWestB(game, x, y, directionStart);
        }

        // Champa //
        if (levelName.equalsIgnoreCase(LevelEnum.champa.name())) {
            // The Champa block covers the town, inn, shop, pub, back pub and bait maps. Each
            // builds a new object with the caller's spawn values.
            return new Champa(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.champa_inn.name())) {
            return new ChampaInn(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.champa_shop.name())) {
            return new ChampaShop(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.champa_pub.name())) {
            return new ChampaPub(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.champa_pub_back.name())) {
            return new ChampaPubBack(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.champa_bait.name())) {
            return new ChampaBait(game, x, y, directionStart);
        }

        // Sevanna //
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna.name())) {
            // The Sevanna block numbers r1 through r9 in order, followed by the b maps, the boss,
            // the room and the inn.
            return new Sevanna(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r1.name())) {
            return new SevannaR1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r2.name())) {
            return new SevannaR2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r3.name())) {
            return new SevannaR3(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r4.name())) {
            return new SevannaR4(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r5.name())) {
            return new SevannaR5(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r6.name())) {
            return new SevannaR6(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r7.name())) {
            return new SevannaR7(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r8.name())) {
            return new SevannaR8(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_r9.name())) {
            return new SevannaR9(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_b1.name())) {
            return new SevannaB1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_b2.name())) {
            return new SevannaB2(game, x, y, directionStart);
        }
        // sevanna_b2_defeated is a separate constant and class from sevanna_b2, so selecting the
        // defeated variant is up to the caller's choice of name.
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_b2_defeated.name())) {
            return new SevannaB2Defeated(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_boss.name())) {
            return new SevannaBoss(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_room.name())) {
            return new SevannaRoom(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.sevanna_inn.name())) {
            return new SevannaInn(game, x, y, directionStart);
        }

        // Bravella //
        if (levelName.equalsIgnoreCase(LevelEnum.bravella.name())) {
            // The Bravella block is matched next: the town, inn, west, courtyard and palace.
            return new Bravella(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.bravella_inn.name())) {
            return new BravellaInn(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.bravella_west.name())) {
            return new BravellaWest(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.bravella_courtyard.name())) {
            return new BravellaCourtyard(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.bravella_palace.name())) {
            return new BravellaPalace(game, x, y, directionStart);
        }

        // Kulon //
        if (levelName.equalsIgnoreCase(LevelEnum.kulon.name())) {
            // Kulon has just two branches, the outside and the inside map.
            return new Kulon(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.kulon_inside.name())) {
            return new KulonInside(game, x, y, directionStart);
        }

        // Mount Vespa //
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_f1.name())) {
            // Mount Vespa floors one to four each map to a single class.
            return new MountVespaF1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_f2.name())) {
            return new MountVespaF2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_f3.name())) {
            return new MountVespaF3(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_f4.name())) {
            return new MountVespaF4(game, x, y, directionStart);
        }
        // Floor five has three separate classes (boss, no boss, treasure). This factory picks one
        // only from the exact name given, so any switching between them must happen before
        // getLevel is called.
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_f5_boss.name())) {
            return new MountVespaF5Boss(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_f5_noboss.name())) {
            return new MountVespaF5NoBoss(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_f5_treasure.name())) {
            return new MountVespaF5Treasure(game, x, y, directionStart);
        }

        // Beralith //
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_outside.name())) {
            // The Beralith block lists its b2 rooms in the order 2, 4, 1, 3. The order has no
            // effect on the result because each branch tests a distinct constant.
            return new BeralithOutside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b1.name())) {
            return new BeralithB1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_a.name())) {
            return new BeralithB2A(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_b.name())) {
            return new BeralithB2B(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_c.name())) {
            return new BeralithB2C(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_d.name())) {
            return new BeralithB2D(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_e.name())) {
            return new BeralithB2E(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_room2.name())) {
            return new BeralithB2Room2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_room4.name())) {
            return new BeralithB2Room4(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_room1.name())) {
            return new BeralithB2Room1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b2_room3.name())) {
            return new BeralithB2Room3(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_b3.name())) {
            return new BeralithB3(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_boss.name())) {
            return new BeralithBoss(game, x, y, directionStart);
        }

        // Liralind //
        if (levelName.equalsIgnoreCase(LevelEnum.liralind_1.name())) {
            // The Liralind maps use underscore-number constants (liralind_1 and so on), while
            // their classes drop the underscore.
            return new Liralind1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.liralind_2.name())) {
            return new Liralind2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.liralind_2_treasure.name())) {
            return new Liralind2Treasure(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.liralind_3.name())) {
            return new Liralind3(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.liralind_4.name())) {
            return new Liralind4(game, x, y, directionStart);
        }

        // Kari //
        if (levelName.equalsIgnoreCase(LevelEnum.kari.name())) {
            // Only the first three Kari maps are here. kari_new, the room and underground maps are
            // matched later under their own heading, and kari_underground_b2_saved is matched
            // under the cutscene heading.
            return new Kari(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.kari_inn.name())) {
            return new KariInn(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.kari_shop.name())) {
            return new KariShop(game, x, y, directionStart);
        }

        // Nim //
        if (levelName.equalsIgnoreCase(LevelEnum.nim.name())) {
            // The Nim block has eleven branches, covering the alleys, gate, trinkets, inns, shop,
            // warehouse and west maps.
            return new Nim(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_alley1.name())) {
            return new NimAlley1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_alley2.name())) {
            return new NimAlley2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_gate.name())) {
            return new NimGate(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_trinkets.name())) {
            return new NimTrinkets(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_inn_east.name())) {
            return new NimInnEast(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_inn_north_f1.name())) {
            return new NimInnNorthF1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_inn_north_f2.name())) {
            return new NimInnNorthF2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_shop.name())) {
            return new NimShop(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_warehouse.name())) {
            return new NimWarehouse(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.nim_west.name())) {
            return new NimWest(game, x, y, directionStart);
        }

        // Abrams house//
        if (levelName.equalsIgnoreCase(LevelEnum.abrams_house_back.name())) {
            // This block covers six house maps, including two distinct main-room variants. The
            // caller chooses between those variants by name.
            return new AbramsHouseBack(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.abrams_house_east.name())) {
            return new AbramsHouseEast(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.abrams_house_main.name())) {
            return new AbramsHouseMain(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.abrams_house_main_sara.name())) {
            return new AbramsHouseMainSara(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.abrams_house_outside.name())) {
            return new AbramsHouseOutside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.abrams_house_west_hall.name())) {
            return new AbramsHouseWestHall(game, x, y, directionStart);
        }

        // Garamond //
        if (levelName.equalsIgnoreCase(LevelEnum.garamond.name())) {
            // The Garamond block covers the town, castle, hall and prison maps.
            return new Garamond(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_barracks.name())) {
            return new GaramondBarracks(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_infirmary.name())) {
            return new GaramondInfirmary(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_king.name())) {
            return new GaramondKing(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_main.name())) {
            return new GaramondMain(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_king_caught.name())) {
            return new GaramondKingCaught(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_king_secret.name())) {
            return new GaramondKingSecret(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_prison_main.name())) {
            return new GaramondPrisonMain(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_prison_cells.name())) {
            return new GaramondPrisonCells(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_prison_hallway.name())) {
            return new GaramondPrisonHallway(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_prison_puzzle.name())) {
            return new GaramondPrisonPuzzle(game, x, y, directionStart);
        }
        // This constant and garamond_infirmary above both construct GaramondInfirmary, so either
        // name gives the same kind of level with the caller's spawn values.
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_prison_infirmary.name())) {
            return new GaramondInfirmary(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_hall_boss.name())) {
            return new GaramondHallBoss(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.garamond_hall_main.name())) {
            return new GaramondHallMain(game, x, y, directionStart);
        }

        // Niacia //
        if (levelName.equalsIgnoreCase(LevelEnum.niacia.name())) {
            // The Niacia block covers the town, inn, room and two underground maps.
            return new Niacia(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.niacia_inn.name())) {
            return new NiaciaInn(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.niacia_room.name())) {
            return new NiaciaRoom(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.niacia_underground1.name())) {
            return new NiaciaUnderground1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.niacia_underground2.name())) {
            return new NiaciaUnderground2(game, x, y, directionStart);
        }

        // Dale Underground //
        if (levelName.equalsIgnoreCase(LevelEnum.dale_destroyed_outside.name())) {
            // The destroyed Dale maps and the underground passages are matched under this heading,
            // separately from both the original and the restored Dale constants.
            return new DaleDestroyedOutside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_destroyed_rebel.name())) {
            return new DaleDestroyedRebel(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_underground_passage1.name())) {
            return new DaleUndergroundPassage1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_underground_passage2.name())) {
            return new DaleUndergroundPassage2(game, x, y, directionStart);
        }

        // Rayand //
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_underground_entrance.name())) {
            // The remaining Rayand maps, from the underground entrance through the port, come
            // after the intro pair near the top of the chain.
            return new RayandUndergroundEntrance(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_storage_main.name())) {
            return new RayandStorageMain(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_storage1.name())) {
            return new RayandStorage1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_storage2.name())) {
            return new RayandStorage2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_gate.name())) {
            return new RayandGate(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_gate_path.name())) {
            return new RayandGatePath(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_inside_main.name())) {
            return new RayandInsideMain(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_outside_main.name())) {
            return new RayandOutsideMain(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_king.name())) {
            return new RayandKing(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_tower_left.name())) {
            return new RayandTowerLeft(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_tower_left2.name())) {
            return new RayandTowerLeft2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_bedroom_left.name())) {
            return new RayandBedroomLeft(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_tower_right.name())) {
            return new RayandTowerRight(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_tower_right2.name())) {
            return new RayandTowerRight2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_bedroom_right.name())) {
            return new RayandBedroomRight(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_shop.name())) {
            return new RayandShop(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_port.name())) {
            return new RayandPort(game, x, y, directionStart);
        }
        // rayand_port and rayand_port_restored build different classes. As elsewhere, which one is
        // used depends entirely on the caller's string.
        if (levelName.equalsIgnoreCase(LevelEnum.rayand_port_restored.name())) {
            return new RayandPortRestored(game, x, y, directionStart);
        }

        // Acharel //
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_west_outside_a.name())) {
            // These are the later Acharel maps. The intro east and top variants were matched near
            // the start of the method.
            return new AcharelWestOutsideA(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_west_inside.name())) {
            return new AcharelWestInside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_west_outside_b.name())) {
            return new AcharelWestOutsideB(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_east.name())) {
            return new AcharelEast(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_east_inside.name())) {
            return new AcharelEastInside(game, x, y, directionStart);
        }

        // Demon //
        if (levelName.equalsIgnoreCase(LevelEnum.demon_overworld.name())) {
            // The Demon block holds the overworld, the inn, three main castle states and the floor
            // 2 to 6 inside and outside pairs, ending with the floor 7 boss.
            return new DemonOverworld(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_inn.name())) {
            return new DemonInn(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_main_open.name())) {
            return new DemonCastleMainOpen(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_main_closed.name())) {
            return new DemonCastleMainClosed(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_main_back.name())) {
            return new DemonCastleMainBack(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f2_inside.name())) {
            return new DemonCastleF2Inside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f2_outside.name())) {
            return new DemonCastleF2Outside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f3_inside.name())) {
            return new DemonCastleF3Inside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f3_outside.name())) {
            return new DemonCastleF3Outside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f4_inside.name())) {
            return new DemonCastleF4Inside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f4_outside.name())) {
            return new DemonCastleF4Outside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f5_inside.name())) {
            return new DemonCastleF5Inside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f5_outside.name())) {
            return new DemonCastleF5Outside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f6_inside.name())) {
            return new DemonCastleF6Inside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f6_outside.name())) {
            return new DemonCastleF6Outside(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_castle_f7_boss.name())) {
            return new DemonCastleF7Boss(game, x, y, directionStart);
        }

        // Dale Restored //
        if (levelName.equalsIgnoreCase(LevelEnum.dale_restored.name())) {
            // The restored Dale maps mirror the original Dale constants with a _restored suffix.
            // Each builds its own Restored class rather than reusing the earlier ones.
            return new DaleRestored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_shop_restored.name())) {
            return new DaleShopRestored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_inn1_restored.name())) {
            return new DaleInn1Restored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_inn2_restored.name())) {
            return new DaleInn2Restored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_west1_restored.name())) {
            return new DaleWest1Restored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_west2_restored.name())) {
            return new DaleWest2Restored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_east_a_restored.name())) {
            return new DaleEastARestored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_east_b_restored.name())) {
            return new DaleEastBRestored(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dale_home_restored.name())) {
            return new DaleHomeRestored(game, x, y, directionStart);
        }

        // Kari New //
        if (levelName.equalsIgnoreCase(LevelEnum.kari_new.name())) {
            // The newer Kari maps are matched here. This brace is indented differently from the
            // rest, but it closes the if block as usual.
            return new KariNew(game, x, y, directionStart);
       }
        if (levelName.equalsIgnoreCase(LevelEnum.kari_room_front.name())) {
            return new KariRoomFront(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.kari_room_back.name())) {
            return new KariRoomBack(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.kari_underground.name())) {
            return new KariUnderground(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.kari_underground_b2.name())) {
            return new KariUndergroundB2(game, x, y, directionStart);
        }

        // Arena //
        if (levelName.equalsIgnoreCase(LevelEnum.arena_entrance.name())) {
            // The arena has an open and a closed entrance variant, plus the inside map.
            return new ArenaEntrance(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.arena_entrance_closed.name())) {
            return new ArenaEntranceClosed(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.arena_inside.name())) {
            return new ArenaInside(game, x, y, directionStart);
        }

        // Lonely Isle //
        if (levelName.equalsIgnoreCase(LevelEnum.lonely_isle_b1.name())) {
            // The Lonely Isle block has two floors and the boss map.
            return new LonelyIsleB1(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.lonely_isle_b2.name())) {
            return new LonelyIsleB2(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.lonely_isle_boss.name())) {
            return new LonelyIsleBoss(game, x, y, directionStart);
        }

        // Cave of Concord //
        if (levelName.equalsIgnoreCase(LevelEnum.cave_of_concord_entrance.name())) {
            // Cave of Concord has a single entrance branch here.
            return new CaveOfConcordEntrance(game, x, y, directionStart);
        }

        // Cutscenes //
        if (levelName.equalsIgnoreCase(LevelEnum.kari_underground_b2_saved.name())) {
            // kari_underground_b2_saved is grouped with the cutscenes, although its class is
            // imported from the kari package.
            return new KariUndergroundB2Saved(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.dacia_demon_custscene.name())) {
            // The constant and class names are spelled custscene here. The match still works
            // because it compares against the enum constant itself, not a typed literal.
            return new DaciaDemonCustscene(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.mount_vespa_demon_cutscene.name())) {
            return new MountVespaDemonCutscene(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.beralith_demon_cutscene.name())) {
            return new BeralithDemonCutscene(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.acharel_demon_cutscene.name())) {
            return new AcharelDemonCutscene(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.demon_overworld_demon_cutscene.name())) {
            return new DemonOverworldDemonCutscene(game, x, y, directionStart);
        }
        if (levelName.equalsIgnoreCase(LevelEnum.ending_cutscene.name())) {
            // This is the only branch that passes a fifth argument, the constant 0. Any name not
            // matched by this point falls through to the RuntimeException below, whose message
            // includes the rejected name.
            return new EndingCutscene(game, x, y, directionStart, 0);
        }

        // Level wasn't found
        throw new RuntimeException("getLevel: level " + levelName + " is not recognized");
    }

    /**
     * Overloaded getLevel method for retrieving a level based on LevelEnum.
     *
     * @param game       Core game instance.
     * @param levelEnum  Enum of the level to retrieve.
     * @param x          Starting x-coordinate.
     * @param y          Starting y-coordinate.
     * @param directionStart Initial movement direction for the player.
     * @return A Level object corresponding to the specified LevelEnum.
     */
    public static Level getLevel(Concordia game, LevelEnum levelEnum, int x, int y,
                                 Move directionStart) {
        // The enum overload delegates through name(), so enum lookups go through the same
        // case-insensitive string scan. A null levelEnum throws NullPointerException here, and a
        // constant with no branch reaches the RuntimeException of the string overload.
        return getLevel(game, levelEnum.name(), x, y, directionStart);
    }

    /**
     * Renders NPCs on the level based on their tile position and layering in relation to player position.
     *
     * @param camera    Camera used for rendering NPCs.
     * @param threshold Y position threshold for rendering NPCs above or below it.
     * @param above     If true, renders NPCs above the threshold; otherwise, below.
     */
    public void renderNpcs(OrthographicCamera camera, float threshold, boolean above) {
        // Returning before begin() means no begin/end pair is left open when a level has no NPC
        // group.
        if (npcs == null) { return; }

        // The projection is set before begin so that NPC positions are interpreted in the given
        // camera's world coordinates for this whole pass.
        batch.setProjectionMatrix(camera.combined);
        // Each call opens and closes its own pass. It must not be made while this batch is already
        // between begin and end, because libGDX's SpriteBatch rejects a second begin.
        batch.begin();

        // Within one pass, NPCs are drawn in the order getNpcs() returns them, so a later NPC in
        // that order is painted over an earlier one where they overlap.
        for (AbstractNpc npc : npcs.getNpcs()) {
            // With threshold 5, an NPC at yTile 5 or 7 is drawn in the above pass and one at yTile
            // 4 in the below pass. Calling once with above true and once with above false, using
            // the same threshold, draws every NPC exactly once.
            if (above && npc.yTile >= threshold) {
                npc.draw(batch);
            } else if (!above && npc.yTile < threshold) {
                npc.draw(batch);
            }
        }

        // end() flushes the queued NPC sprites, so nothing from this pass appears until this call
        // completes.
        batch.end();
    }

    /**
     * Renders an overlay texture onto the level, if one exists.
     *
     * @param camera          Camera used for rendering.
     * @param parallaxCamera  Camera with parallax effect for overlays.
     */
    public void renderOverlay(OrthographicCamera camera, OrthographicCamera parallaxCamera) {
        // With no overlay the method draws nothing and never touches the batch.
        if (this.overlayTexture == null) { return; }

        // The overlay is placed so that it sits centred within the viewport size. With
        // viewportWidth 800 and a 400 wide texture, x is (800 - 400) / 2 = 200. With a 401 wide
        // texture, 199.5 truncates to 199. A texture wider than the viewport gives a negative x.
        int xTheoretical = (int)((camera.viewportWidth - this.overlayTexture.getWidth()) / 2);
        // The vertical offset is computed the same way. For example, viewportHeight 480 and a 240
        // high texture give y 120.
        int yTheoretical = (int)((camera.viewportHeight - this.overlayTexture.getHeight()) / 2);

        // The position computed above is applied through camera.combined, so it is a world
        // coordinate under that camera's projection.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // This method draws the texture at its natural size, unlike renderParallaxOverlay, which
        // draws the same texture at double width and height.
        batch.draw(this.overlayTexture, xTheoretical, yTheoretical);

        batch.end();
    }

    /**
     * Renders a parallax overlay onto the level, if one exists.
     *
     * @param camera          Camera used for rendering.
     * @param parallaxCamera  Camera with parallax effect for overlays.
     */
    public void renderParallaxOverlay(OrthographicCamera camera, OrthographicCamera parallaxCamera) {
        // This method uses the same overlayTexture field as renderOverlay, so a level with an
        // overlay can be drawn by either method and skips both when it has none.
        if (this.overlayTexture == null) { return; }

        // Dividing the camera position by 3 makes the overlay shift one third as far as the
        // parallax camera moves, and in the opposite direction, because of the minus sign below.
        float parallaxFactor = 3.0F;
        // For example, a parallax camera at x 300 gives -300 / 3 = -100. At x 301, -100.33
        // truncates toward zero to -100, so the overlay moves in whole-unit steps.
        int xParallax = (int)(-parallaxCamera.position.x / parallaxFactor);
        // The vertical offset works the same way. A parallax camera at y 150 places the overlay at
        // y -50.
        int yParallax = (int)(-parallaxCamera.position.y / parallaxFactor);

        // Only the offset comes from parallaxCamera. The projection still comes from camera, so
        // the shifted position is a world coordinate in the main camera's view.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // The texture is stretched to twice its size. For example, a 256 by 128 overlay covers 512
        // by 256, which leaves room to slide by the parallax offset.
        batch.draw(this.overlayTexture, xParallax, yParallax, overlayTexture.getWidth() * 2, overlayTexture.getHeight() * 2);

        batch.end();
    }

    /**
     * Determines if a given level name corresponds to the world level.
     *
     * @param name Name of the level.
     * @return true if the level is the world level, false otherwise.
     */
    public static boolean isWorldLevel(String name) {
        // The comparison ignores case, so "WORLD" returns true. A null name throws
        // NullPointerException rather than returning false.
        if (name.equalsIgnoreCase(LevelEnum.world.name())) {
            return true;
        }

        // Every other name returns false here, including names that getLevel would reject as
        // unrecognized.
        return false;
    }

    /**
     * Retrieves the battle map file for this level based on a response file name.
     *
     * @param responseFile The name of the response file to base the battle map upon.
     * @return A BattleMap instance corresponding to the specified response file.
     */
    public abstract BattleMap getBattleMapFile(String responseFile);

    /**
     * Retrieves the battle index for this level, if defined.
     *
     * @return A battle index string or null if not defined.
     */
    public String getBattleIndex() {
        // The default of null means this class defines no battle index. Subclasses that need one
        // override this method, and callers must handle null.
        return null;
    }

    /**
     * Navigates the player to a specific point in the level.
     *
     * @param cameraPoint The point in the level where the player should be directed.
     * @return A Level instance to navigate to based on the specified point.
     */
    public abstract Level goToView(Vector2 cameraPoint);

    /**
     * Handles automation events within this level based on a given automation type.
     *
     * @param levelUI      The UI handler for the level.
     * @param automateType Integer representing the automation type.
     * @return true if an automation event was handled, false otherwise.
     */
    public boolean automateHandler(LevelUI levelUI, int automateType) {
        // The default returns false for every automateType, which reports that no automation event
        // was handled. The integer is not interpreted in this class.
        return false;
    }

    // Other

    /**
     * Disposes of level resources when the level is no longer needed.
     */
    @Override
    public void dispose() {
        // Each resource is released in its own try block, so a RuntimeException while disposing
        // the overlay does not stop the NPC group or the batch from being disposed.
        if (overlayTexture != null) {
            try {
                // The overlay texture is the only resource whose creation is not shown in this
                // class, yet this level releases it here, so whatever assigns overlayTexture hands
                // its disposal to the level.
                overlayTexture.dispose();
            } catch (RuntimeException e){
                // Any RuntimeException is caught and logged under TAG with this fixed text,
                // whatever its actual cause, and dispose() continues instead of rethrowing.
                Gdx.app.log(TAG,"overlayTexture already disposed");
            }
        }
        // The NPC group is disposed through its own dispose(). A null group, as left by the
        // constructor, is skipped.
        if (npcs != null) {
            try {
                // The fields are not cleared after disposal, so a second dispose() call repeats
                // each of these calls. Any RuntimeException that produces is logged rather than
                // propagated.
                npcs.dispose();
            } catch (RuntimeException e){
                Gdx.app.log(TAG,"npcs already disposed");
            }
        }
        // The batch is checked for null separately because an init() override may leave it unset.
        // It is released last, after the resources that were drawn with it.
        if (batch != null) {
            try {
                batch.dispose();
            } catch (RuntimeException e){
                // As with the other two resources, a failure here is logged under TAG and
                // dispose() returns normally.
                Gdx.app.log(TAG,"batch already disposed");
            }
        }
    }
}
