/*
 * Builds one party member's battle panel in a scene2d group: a face portrait, HP and AP bars with
 * numeric labels, and a row of status icons. Every value is read from
 * GamePreferences.instance.players[playerIndex]. The constructor calls init, which lays out the
 * actors once through initUi and then fills in text and bar values through updateStats. Later
 * updateStats calls refresh the panel from the current player data and can also rebuild the status
 * table. updateFace owns the face texture and disposes the old one on each reload, and dispose
 * releases it.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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

public class PlayerBattleStatsUi implements Disposable {
    public static final String TAG = PlayerBattleStatsUi.class.getName();
    /**
     * Icon size passed to the status table; each icon slot is counted as ICON_DIM + 2 wide.
     */
    private final float ICON_DIM = 12;

    private float width, height;
    private float faceWidth, statWidth;
    private Image face;
    private Texture faceTexture;

    private Table status;
    private ProgressBar hpBar, apBar;
    private Image statBg;
    private Label hp;
    private Label ap;

    private int playerIndex;
    private Skin skin;

    public com.badlogic.gdx.scenes.scene2d.Group group;

    public PlayerBattleStatsUi(float width, float height, int playerIndex) {
        // Only an index of 4 or more is rejected; the index is used in every
        // GamePreferences.instance.players lookup.
        if (playerIndex >= 4)
            throw new IndexOutOfBoundsException("playerIndex " + playerIndex + " not a valid player index");
        this.width = width;
        this.height = height;
        this.playerIndex = playerIndex;

        this.skin = Constants.SKIN;
        // The group must exist before init, because every actor is added to it.
        group = new Group();

        init();
    }

    public void init() {
        initUi();
        // initUi creates the labels with empty text, so this call fills them; passing true also
        // replaces the status table that initUi just added.
        updateStats(true);
    }

    private void initUi() {
        // The face goes first because faceWidth, computed there, feeds statWidth and every bar and
        // label x position below.
        updateFace();

        statBg = new Image(skin, "battle_stats_bg");
        statBg.setBounds(6, 0, width - 2 * 6, height - 6);
        // Index 0 places the background under the face already in the group, so it draws behind
        // everything.
        group.addActorAt(0, statBg);

        // Width of a sample label in the small font, capped to the space right of the face less a
        // 6 margin, then minus 4; e.g. label 50, width 100, faceWidth 30 gives min(50, 64) - 4 =
        // 46.
        statWidth = Math.min(new Label("HP  0000", skin, "battleStatsSmall").getWidth(), width - faceWidth - 6) - 4;

        hpBar = new ProgressBar(0, (float) GamePreferences.instance.players[playerIndex].getMaxHp(),
                1, false, skin, "hp_small");
        // The x value centres the stat column between the face's right edge and 6 in from the
        // group's right edge. The bar starts 2 left of its label, is 4 wider and 3 high; e.g. (100
        // + 30 - 46 - 6) / 2 = 39 gives bar x 37 and width 50.
        hpBar.setBounds((width + faceWidth - statWidth - 6) / 2 - 2, height / 2 + 6 - 3, statWidth + 4, 3);
        hpBar.setValue((float) GamePreferences.instance.players[playerIndex].getHp());
        group.addActor(hpBar);

        hp = new Label("", skin, "battleStatsSmall");
        hp.setBounds((width + faceWidth - statWidth - 6) / 2, height / 2 + 6 - 2, statWidth, height / 4);
        group.addActor(hp);

        apBar = new ProgressBar(0, (float) GamePreferences.instance.players[playerIndex].getMaxAp(),
                1, false, skin, "ap_small");
        // The AP row uses height / 4 where the HP row uses height / 2, so it sits a quarter of the
        // group height lower.
        apBar.setBounds((width + faceWidth - statWidth - 6) / 2 - 2, height / 4 + 6 - 3, statWidth + 4, 3);
        apBar.setValue((float) GamePreferences.instance.players[playerIndex].getAp());
        group.addActor(apBar);

        ap = new Label("", skin, "battleStatsSmall");
        ap.setBounds((width + faceWidth - statWidth - 6) / 2, height / 4 + 6 - 2, statWidth, height / 4);
        group.addActor(ap);

        addStatusTable();
    }

    public void updateFace() {
        String className = GamePreferences.instance.players[playerIndex].playerClass.getClassName();
        // On the first call faceTexture is null, so this is skipped; on a reload the old Image is
        // removed and its texture freed before a new one loads.
        if (faceTexture != null) {
            group.removeActor(face);
            faceTexture.dispose();
        }
        faceTexture = new Texture(Gdx.files.internal("faces/battle/" + className + ".png"));
        faceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        face = new Image(faceTexture);
        // Keeps the texture's aspect ratio at 3/4 of the group height; e.g. a 64x64 image with
        // height 80 gives faceWidth 60. Placing it at y height / 4 leaves the bottom quarter for
        // the status table.
        faceWidth = face.getWidth() / face.getHeight() * height * 3f/4f;
        face.setBounds(0, height / 4, faceWidth, height * 3f / 4f);
        group.addActor(face);
    }

    public void updateStats(boolean rebuildStatus) {
        String hpText;
        String apText;

        // %4s left-pads the value with spaces to at least four characters, e.g. 57 becomes "  57",
        // so right-aligned numbers line up.
        hpText = Assets.instance.gameStrings.get("hp") + "  " +
                String.format("%4s", GamePreferences.instance.players[playerIndex].getHp());
        hp.setAlignment(Align.right);
        hp.setText(hpText);

        apText = Assets.instance.gameStrings.get("ap") + "  " +
                String.format("%4s", GamePreferences.instance.players[playerIndex].getAp());
        ap.setAlignment(Align.right);
        ap.setText(apText);

        // The range is reset from the current maxima before setValue, so the value is clamped
        // against up-to-date bounds.
        hpBar.setRange(0, (float) GamePreferences.instance.players[playerIndex].getMaxHp());
        apBar.setRange(0, (float) GamePreferences.instance.players[playerIndex].getMaxAp());
        hpBar.setValue((float) GamePreferences.instance.players[playerIndex].getHp());
        // A bar is hidden when its value is 0.
        hpBar.setVisible(GamePreferences.instance.players[playerIndex].getHp() != 0);
        apBar.setValue((float) GamePreferences.instance.players[playerIndex].getAp());
        apBar.setVisible(GamePreferences.instance.players[playerIndex].getAp() != 0);

        // With false, the existing status table is kept as is.
        if (rebuildStatus) {
            group.removeActor(status);
            status = null;
            addStatusTable();
        }
    }

    private void addStatusTable() {
        // The third argument is the number of ICON_DIM + 2 slots across the width minus one; e.g.
        // width 100 gives (int)(100 / 14) - 1 = 6. The table is then centred horizontally at y 1.
        status = ListUtils.createStatusTable(ICON_DIM, playerIndex, (int) (width / (ICON_DIM + 2)) - 1,
                false);
        status.setPosition((width - status.getWidth())/2, 1);
        group.addActor(status);
    }

    public void colorPlayerState(Color color) {
        // Tints only the background; resetColorPlayerState restores it with white.
        statBg.setColor(color);
    }

    public void resetColorPlayerState() {
        statBg.setColor(Color.WHITE);
    }

    @Override
    public void dispose() {
        group.clear();
        // The face Image does not free its texture, so it is disposed here separately.
        faceTexture.dispose();
    }
}
