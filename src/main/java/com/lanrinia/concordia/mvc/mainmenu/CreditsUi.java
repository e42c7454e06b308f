/*
 * Builds a credits screen: a vertically scrolling pane of label rows plus a back button, both held
 * in one group. The constructor calls init, which sizes the credits column from the screen width,
 * creates the button, then fills and packs a table inside the scroll pane and builds a scroll
 * action from the packed table height. show adds that action to the stage and relabels the button
 * from the loaded game strings. hide removes the action and restarts it, and a click on the back
 * button plays a sound, calls hide, then hands control back to the options UI. A touch listener on
 * the pane keeps a public flag saying whether the pane is being pressed or dragged.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actions.CreditsScrollAction;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;

public class CreditsUi implements Disposable {
    public static final String TAG = CreditsUi.class.getName();
    /**
     * Public so other code can reach the button; it is replaced by a new instance each time
     * initButtons runs.
     */
    public DirectionTextButton backButton;
    private OptionsUi optionsUi;
    private Stage stage;
    private Skin skin;
    /**
     * Holds the back button and the scroll pane; the constructor never adds this group to the
     * stage, so whoever holds the group decides where it is drawn.
     */
    public Group group;
    /**
     * Built once at the end of initTable from the packed table height; show and hide add, remove
     * and restart this same instance, so it is reused across visits.
     */
    private CreditsScrollAction creditsScrollAction;
    private static final Color headerColor = new Color(
            1, 1, 1, 1);
    /**
     * Applied to the left-hand title column of two-column entries.
     */
    private static final Color titleColor = new Color(
            45f/255f, 151f/255f, 249f/255f, 1);
    /**
     * Applied to author text in two-column entries and to every centered single-column label.
     */
    private static final Color authorColor = new Color(
            150f/255f, 197f/255f, 254f/255f, 1);
    /**
     * Margin in pixels between the scroll pane and the left and bottom screen edges; it is also
     * subtracted twice from the pane's height and from the credits width.
     */
    private static final float EDGE = 10;
    private ScrollPane creditsScroll;
    private Table creditsTable;
    /**
     * Width shared by the scroll pane and every table row; set in init before the table is built.
     */
    private float creditsWidth;
    /**
     * True from a press or drag on the scroll pane until the matching release; public so it can be
     * read outside this class, and this instance is handed to the scroll action.
     */
    public boolean isTouching;

    /**
     * Fields are stored before init runs because initButtons and the row helpers read skin, and
     * the button listener reads optionsUi.
     */
    public CreditsUi(OptionsUi optionsUi, Stage stage) {
        this.optionsUi = optionsUi;
        this.skin = Constants.SKIN;
        this.stage = stage;
        group = new Group();
        init();
    }

    /**
     * Run once from the constructor; calling it again would create a new button and scroll pane
     * and add them to the group beside the old ones. creditsWidth must be set first because
     * initTable sizes every row from it.
     */
    public void init() {
        // Reserves 170 pixels beside the pane: 120, 12, 12 and 6, plus EDGE twice. With a screen
        // width of 800 the column is 630 wide, so the pane spans x 10 to 640, and the back button,
        // which starts at 800 - 132 = 668, sits clear to its right. The 120 and 12 match the
        // button's width and its right-hand gap set in initButtons.
        creditsWidth = Constants.SCREEN_WIDTH - 120 - 12 - 12 - 6 - 2 * EDGE;
        initButtons();
        initTable();
        // The button is added after initTable has added the scroll pane, so it is drawn above the
        // pane.
        group.addActor(backButton);
    }

    public void initButtons() {
        // Captured because inside the anonymous listener, this refers to the listener, not to the
        // credits UI.
        final CreditsUi creditsUi = this;
        // show replaces this text with the "back" entry from the game strings each time the screen
        // appears.
        backButton = new DirectionTextButton("Back", skin, "buttonButton");
        backButton.setSize(120, 36);
        // Places the 120 by 36 button 12 pixels in from the right edge, with its top 12 pixels
        // below the screen top, since y is the bottom edge: SCREEN_HEIGHT - 48 + 36.
        backButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 42 - 6);
        backButton.addListener(new ClickListener() {
                                   @Override
                                   public void clicked(InputEvent event, float x, float y) {
                                       MusicManager.instance.playButtonSound();
                                       // hide runs before the options UI takes over, so the scroll
                                       // action is already off the stage and restarted when a
                                       // later show adds it again.
                                       creditsUi.hide();
                                       creditsUi.optionsUi.goBackToOptions();
                                   }
                               }
        );
        backButton.setDirectionActors(null, null, null, null, backButton);
    }

    private void initTable() {
        // Base row height in pixels; spacer rows, title padding and entry heights are all derived
        // from it.
        float rowHeight = 36;
        float width = creditsWidth;
        creditsTable = new Table(skin);
        creditsTable.setWidth(width);
        // blank screen-high spacer so the credits start below the view
        addTableLabel(width, Constants.SCREEN_HEIGHT + rowHeight,  "", true);
        // Half height for the two opening titles. addTableTitle doubles it, so these rows get 36
        // pixels of top padding and a 36-pixel cell, against 72 and 72 for later section titles.
        addTableTitle(width, rowHeight * 0.5f, "--- Eternal Concord ---");
        addTableTitle(width, rowHeight * 0.5f, "a JRPG by Northwind Studio");
        addTableTitle(width, rowHeight, "Story");
        addTableEntry(width, rowHeight,"Creator", "Robin Talbot", false);
        addTableEntry(width, rowHeight,"Writer", "Robin Talbot", false);
        addTableEntry(width, rowHeight,"Software Engineer", "Robin Talbot", false);
        addTableTitle(width, rowHeight, "Artwork");
        addTableEntry(width, rowHeight,"Portraits, Faces", "Kiyoto Kaduki (Usui)", false);
        // An empty title leaves the left third blank, so this small line reads as a continuation
        // under the author on the row above.
        addTableEntry(width, rowHeight,"", "http://usui.moo.jp/rpg_kitei.html", true);
        addTableEntry(width, rowHeight,"World Graphics", "The Inquisitor", false);
        addTableEntry(width, rowHeight,"", "http://www.rpg-palace.com/visual-resources/tilesets-rmxp/world-map", true);
        addTableEntry(width, rowHeight,"Level Graphics", "First Seed Material, REFMAP", false);
        addTableEntry(width, rowHeight,"", "http://www.tekepon.net/fsm", true);
        addTableEntry(width, rowHeight,"", "Kita-Angel - Seasonal Trees", false);
        addTableEntry(width, rowHeight,"", "https://grandmadebslittlebits.wordpress.com/2015/05/03/kitaangels-mack-seasonal-trees-and-tankentai-sprite-battlers/", true);
        addTableEntry(width, rowHeight,"", "Manimani", false);
        addTableEntry(width, rowHeight,"", "http://tennshinaakuma.pod3.net/", true);
        addTableEntry(width, rowHeight,"", "Ayene-chan", false);
        addTableEntry(width, rowHeight,"", "http://ayene-chan.deviantart.com/", true);
        addTableEntry(width, rowHeight,"", "Indrah", false);
        addTableEntry(width, rowHeight,"", "http://forums.rpgmakerweb.com/index.php?/topic/710-indrahs-tileset-closet/", true);
        addTableEntry(width, rowHeight,"", "Avadan", false);
        addTableEntry(width, rowHeight,"", "https://rpgconspiracy.wordpress.com/2011/06/21/avadans-ship-and-tileset/", true);
        addTableEntry(width, rowHeight,"Menu System", "Robin Talbot", false);
        addTableEntry(width, rowHeight,"NPCs", "First Seed Material, REFMAP (Mack)", false);
        addTableEntry(width, rowHeight,"", "Robin Talbot", false);
        addTableEntry(width, rowHeight,"Icons", "Henrique Lazarini, AKA 7Soul (Ails)", false);
        addTableEntry(width, rowHeight,"", "https://creativecommons.org/licenses/by/3.0/", true);
        addTableEntry(width, rowHeight,"", "Moyasi White (Whitecat)", false);
        addTableEntry(width, rowHeight,"", "http://whitecafe.sakura.ne.jp/", true);
        addTableEntry(width, rowHeight,"", "Kiranshastry", false);
        addTableEntry(width, rowHeight,"", "https://www.flaticon.com/authors/kiranshastry", true);
        addTableEntry(width, rowHeight,"", "www.flaticon.com", true);
        addTableEntry(width, rowHeight,"", "licensed by http://creativecommons.org/licenses/by/3.0/", true);
        addTableEntry(width, rowHeight,"", "Smartline", false);
        addTableEntry(width, rowHeight,"", "https://www.flaticon.com/authors/smartline", true);
        addTableEntry(width, rowHeight,"", "www.flaticon.com", true);
        addTableEntry(width, rowHeight,"", "licensed by http://creativecommons.org/licenses/by/3.0/", true);
        addTableEntry(width, rowHeight,"", "Lucy G", false);
        addTableEntry(width, rowHeight,"", "https://www.flaticon.com/authors/lucy-g", true);
        addTableEntry(width, rowHeight,"", "www.flaticon.com", true);
        addTableEntry(width, rowHeight,"", "licensed by http://creativecommons.org/licenses/by/3.0/", true);
        addTableEntry(width, rowHeight,"Monster Graphics", "Thalzon's Battlers and Faces", false);
        addTableEntry(width, rowHeight,"", "https://forums.rpgmakerweb.com/index.php?threads/thalzons-battlers-and-faces.49/", true);
        addTableEntry(width, rowHeight,"", "Magellan", false);
        addTableEntry(width, rowHeight,"", "http://cyanyurikago.web.fc2.com", true);
        addTableEntry(width, rowHeight,"", "Secondary distribution strictly prohibited", true);
        addTableTitle(width, rowHeight, "Miscellaneous Graphics");
        addTableEntry(width, rowHeight,"Menu Gear Logo", "Created by Freepik", false);
        addTableEntry(width, rowHeight,"", "https://www.freepik.com/free-photos-vectors/logo", true);
        addTableEntry(width, rowHeight,"Title Font", "COPYRIGHT © Nick's Fonts", false);
        addTableEntry(width, rowHeight,"Flags", "made by Freepik from www.flaticon.com", false);
        addTableTitle(width, rowHeight, "Music");
        // From here rows use the centered single-column layout instead of the title and author
        // split.
        addTableLabel(width, rowHeight,  "Some of the sound effects in this project were created by", true);
        addTableLabel(width, rowHeight,  "David McKee (ViRiX)", false);
        addTableLabel(width, rowHeight,  "soundcloud.com/virix", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        // Two empty small labels leave a blank gap of two row heights between credit groups; the
        // same pair recurs after each group below.
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Blender Foundation", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Macro", false);
        addTableLabel(width, rowHeight,  "https://opengameart.org/users/macro", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Kenney.nl", false);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "Music by Matthew Pablo", false);
        addTableLabel(width, rowHeight,  "www.matthewpablo.com", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by-sa/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "syncopika", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "HorrorPen", false);
        addTableLabel(width, rowHeight,  "https://opengameart.org/content/little-people-at-work-loop", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Fantasy Musica", false);
        addTableLabel(width, rowHeight,  "www.fantasymusica.org", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/4.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Copyright 2008 Jordan Trudgett", false);
        addTableLabel(width, rowHeight,  "http://jordan.trudgett.com/ - Licensed under CC BY 3.0 ", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Joseph Gilbert / Kistol", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Erie", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Peter Eastman", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Alexandr Zhelanov", false);
        addTableLabel(width, rowHeight,  "https://soundcloud.com/alexandr-zhelanov", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Eliot Corley from ChaosIsHarmony", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Hitctrl", false);
        addTableLabel(width, rowHeight,  "www.hitctrlmusic.com", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "\"I've not fear\" by Damiano Baldoni", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/4.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Patrick de Arteaga", false);
        addTableLabel(width, rowHeight,  "patrickdearteaga.com", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/4.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "t4ngr4m", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/4.0/", true);
        addTableLabel(width, rowHeight,  "https://opengameart.org/content/oga-by-30-faq", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Music by: Cleyton Kauffman", false);
        addTableLabel(width, rowHeight,  "http://opengameart.org/users/doppelganger", true);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by-sa/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Alex McCulloch", false);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "Music by Joe Baxter-Webb (BossLevelVGM)", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Recorded by Mike Koenig", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableLabel(width, rowHeight,  "Joseph Gilbert / Kistol", false);
        addTableLabel(width, rowHeight,  "https://creativecommons.org/licenses/by/3.0/", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);

        addTableTitle(width, rowHeight, "Testers, Contributors");
        addTableLabel(width, rowHeight,  "Casey Morrow", false);
        addTableLabel(width, rowHeight,  "Lee Hartwell", false);
        addTableLabel(width, rowHeight,  "Morgan Pike", false);
        addTableLabel(width, rowHeight,  "Dana Talbot", false);
        addTableLabel(width, rowHeight,  "Evan Talbot", false);
        addTableLabel(width, rowHeight,  "bluefalcon7", false);
        addTableTitle(width, rowHeight, "Special Thanks To");
        addTableLabel(width, rowHeight,  "Final Fantasy, Copyright Square Enix", false);
        addTableLabel(width, rowHeight,  "Enterbrain", false);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "", true);
        addTableLabel(width, rowHeight,  "This game is dedicated to my son, Owen", false);
        // Closing spacer, taller than the pane's view, so at maximum scroll the view shows only
        // blank space and the last lines have left the view.
        addTableLabel(width, Constants.SCREEN_HEIGHT + rowHeight,  "", true);
        // Reset here before the pane and its listener exist, so the flag starts false.
        isTouching = false;

        // "creditsScroll" names a ScrollPane style that must exist in the shared skin; Skin throws
        // if the style lookup fails.
        creditsScroll = new ScrollPane(creditsTable, skin, "creditsScroll");
        // The pane is inset EDGE from the left and bottom and stops EDGE short of the top; on a
        // 480-high screen the view is 460 high.
        creditsScroll.setBounds(EDGE,
                EDGE,
                creditsWidth,
                Constants.SCREEN_HEIGHT - 2 * EDGE);
        // Horizontal scrolling is off and vertical scrolling is on; rows are exactly creditsWidth
        // wide, so nothing needs horizontal movement.
        creditsScroll.setScrollingDisabled(true, false);
        creditsScroll.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Set on press as well as drag, so the flag is already true before the first drag
                // event arrives.
                isTouching = true;
                // Returning the superclass result keeps ClickListener's own press tracking; when
                // it returns true, this listener also receives the drag and release events for
                // that pointer.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                isTouching = true;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Cleared on release; a pointer lifted outside the pane still reaches touchUp
                // because the listener took the touch on press.
                isTouching = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        group.addActor(creditsScroll);
        // pack lays out every row first, so getHeight returns the full content height, spacers
        // included; without it the action would receive the table's height before any layout.
        creditsTable.pack();
        // Built after the pane and table exist, since it receives both the packed height and the
        // pane, along with this instance.
        creditsScrollAction = new CreditsScrollAction(creditsTable.getHeight(), 60, creditsScroll, this);
    }

    /**
     * Adds a section heading as its own row. padHeight doubles rowHeight and serves as both the
     * top padding and the cell height, so with rowHeight 36 a heading takes 72 pixels of padding
     * plus a 72-pixel cell.
     */
    private void addTableTitle(float width, float rowHeight, String text) {
        // row returns the defaults cell for the new row, so padTop and size set on it apply to the
        // cell added at the end of this method.
        final Cell row = creditsTable.row();
        float padHeight = rowHeight * 2;
        row.padTop(padHeight);
        Table layoutTable = new Table();
        row.size(width, padHeight);
        layoutTable.add(new Label(text, skin, "creditsLarge"));
        // Pins the heading label to the top of its tall cell, leaving the lower part empty.
        layoutTable.align(Align.top);
        creditsTable.add(layoutTable);
    }

    /**
     * Builds one two-column entry row: a right-aligned title in the left third and a left-aligned,
     * wrapping author in the right two thirds, split by a 20-pixel empty label. mainWidth removes
     * that gap, so the three cells add up to exactly width; with width 630 they are about 203.3,
     * 20 and 406.7 pixels.
     */
    private void addTableEntry(float width, float rowHeight, String title, String author, boolean small) {
        creditsTable.row();
        Table layoutTable = new Table();
        final Label titleCell = new Label(title, skin, "credits");
        titleCell.setAlignment(Align.right);
        titleCell.setColor(titleColor);
        Cell c = layoutTable.add(titleCell);
        float mainWidth = width - 20;
        c.size(1*mainWidth/3, rowHeight);
        layoutTable.add(new Label("", skin, "credits")).size(20, rowHeight);
        // small picks the smaller skin style for the author text only; the title always uses the
        // regular style.
        final Label authorCell = new Label(author, skin, small ? "creditsSmall" : "credits");
        authorCell.setAlignment(Align.left);
        // Wrapping keeps long author lines inside the fixed column width instead of widening the
        // row; the row height stays rowHeight either way.
        authorCell.setWrap(true);
        authorCell.setColor(authorColor);
        layoutTable.add(authorCell).size(2*mainWidth/3, rowHeight);
        creditsTable.add(layoutTable);
    }

    /**
     * Builds one centered, wrapping label row spanning the full width. With an empty string it
     * becomes a blank spacer of the given height, which is how both screen-high spacers are made.
     */
    private void addTableLabel(float width, float rowHeight, String title, boolean small) {
        creditsTable.row();
        Table layoutTable = new Table();
        final Label titleCell = new Label(title, skin, small ? "creditsSmall" : "credits");
        titleCell.setAlignment(Align.center);
        titleCell.setWrap(true);
        titleCell.setColor(authorColor);
        layoutTable.add(titleCell).size(width, rowHeight);
        creditsTable.add(layoutTable);
    }

    /**
     * Adds the same action instance to the stage root on every call; hide is what removes it, and
     * its restart lets that instance run again on the next show.
     */
    public void show() {
        // start the credits scrolling
        stage.addAction(creditsScrollAction);
        // The text is looked up on every show, so the label follows the currently loaded game
        // strings.
        backButton.setText(Assets.instance.gameStrings.get("back"));
    }

    /**
     * Removes from the root because Stage.addAction attached the action there; restart then
     * rewinds it so the next show replays it.
     */
    public void hide(){
        stage.getRoot().removeAction(creditsScrollAction);
        creditsScrollAction.restart();
    }

    /**
     * Disposes the stage passed into the constructor, so no other holder of that stage can use it
     * afterwards. group.clear then removes the button, the pane and their actions, and the skin
     * and options references are dropped; the shared skin itself is not disposed here.
     */
    @Override
    public void dispose () {
        stage.dispose();
        group.clear();
        skin = null;
        optionsUi = null;
    }
}
