/*
 * Builds and fills a level-up summary panel for the battle screen, as a scene2d Group of images
 * and labels. The constructor calls init, which clears the group, adds the background and loads
 * the "up" and "same" icon textures. It then calls initLabels, which measures sample text to lay
 * out the panel: ten stat rows (old value, change icon, new value) on the right, and a left column
 * for portrait, name and new abilities. updateLabels must run only after this layout exists. It
 * reads one player from GamePreferences and rewrites every label, icon and the portrait for an
 * old-to-new level change, and may unlock achievements. The panel owns its icon and portrait
 * textures and frees them in dispose.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.AbstractPlayer;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.OptionsPreferences;

/**
 * Callers add the public group to their own stage and call updateLabels each time a level change
 * is to be shown.
 */
public class LevelUpWindow implements Disposable {

    public static final String TAG = LevelUpWindow.class.getName();

    /**
     * Joined around the player class name in updateLabels to form the internal portrait path, e.g.
     * "faces/" + name + ".png".
     */
    private final String facePrePath = "faces/";
    private final String iconExtension = ".png";
    /**
     * Side length, in panel units, of each change icon; it is also counted into the column widths
     * in initLabels.
     */
    private final float ICON_DIM = 20;

    private Skin skin;
    private Vector2 size;
    /**
     * Root actor of the panel; every image and label is positioned relative to its bottom-left
     * corner.
     */
    public Group group;

    private Image window;
    private Image hpIcon;
    private Image apIcon;
    private Image attIcon;
    private Image magIcon;
    private Image defIcon;
    private Image absIcon;
    private Image evaIcon;
    private Image accIcon;
    private Image agiIcon;
    private Image levelIcon;
    /**
     * Loaded in init and shared by all ten icon images; updateLabels swaps each image between
     * these two per row.
     */
    private Texture iconUpTexture;
    private Texture iconSameTexture;
    /**
     * Rebuilt on every updateLabels call; the old texture is disposed first so only one portrait
     * texture is alive at a time.
     */
    private Image face;
    private Texture faceTexture;

    /**
     * Vertical padding left over after the ten text rows and four widthBuffer margins are taken
     * from the panel height, split evenly above and below.
     */
    private float heightBuffer;
    private float textWidth;
    private float textHeight;
    /**
     * startX is the left margin of the portrait column, statStartX the left edge of the old-value
     * column; both are computed in initLabels.
     */
    private float startX;
    private float statStartX;
    private float startY;
    /**
     * Row pitch equals one text height, so row k sits at startY + deltaY * k, with row 0 at the
     * bottom because scene2d y grows upward.
     */
    private float deltaY;
    /**
     * Base margin: twice this value is used as the outer border, and one unit as the gap around
     * the icon.
     */
    final float widthBuffer = 6f;

    private float newWidth;
    /**
     * Horizontal offset from the old-value column to the new-value column: text width, icon width
     * and two gaps.
     */
    private float newWidthDelta;

    /**
     * Player whose portrait is shown; set in updateLabels from the same slot as the local player
     * variable.
     */
    private Player currPlayer;

    private Label name;
    private Label abilityTitle;
    /**
     * Four fixed lines for ability names, filled top-down in updateLabels.
     */
    private Label[] newAbilities;

    /**
     * Right-aligned "name: value" texts for the level before the change, one per stat row from
     * level (row 9) down to agility (row 0).
     */
    private Label oldLevelLabel, oldHpLabel, oldApLabel, oldAttLabel, oldMagLabel, oldDefLabel, oldAbsLabel, oldEvaLabel, oldAccLabel, oldAgiLabel;
    /**
     * Plain numbers for the level after the change, in the same rows as the old labels, and
     * coloured green when higher.
     */
    private Label newLevelLabel, newHpLabel, newApLabel, newAttLabel, newMagLabel, newDefLabel, newAbsLabel, newEvaLabel, newAccLabel, newAgiLabel;

    /**
     * Used for its playServices when unlocking achievements and passed to the over-nine-thousand
     * check.
     */
    private Concordia game;

    /**
     * The skin comes from the global Constants.SKIN, and the window size fixes the whole layout; a
     * size change needs init to run again.
     */
    public LevelUpWindow(float windowWidth, float windowHeight, Concordia game) {
        this.skin = Constants.SKIN;
        this.size = new Vector2(windowWidth, windowHeight);
        this.group = new Group();
        this.game = game;
        init();
    }

    /**
     * Clearing the group first lets init be called again to rebuild the panel without stacking
     * duplicate actors.
     */
    public void init() {
        group.clear();

        //--------------------------------------------------------------------- background

        this.window = new Image(skin, "battle_stats_bg");
        window.setBounds(0f, 0f, size.x, size.y);
        // The background ignores touches, so input passes through to actors beneath it.
        window.setTouchable(Touchable.disabled);
        group.addActor(window);

        // Disposing before reloading keeps repeated init calls from leaking GPU textures.
        if (iconUpTexture != null) iconUpTexture.dispose();
        iconUpTexture = new Texture(Gdx.files.internal("icons/level_up.png"));
        // The icon textures are created here, before initLabels, because initLabels builds every
        // icon image from iconSameTexture.
        iconUpTexture.setFilter(Texture.TextureFilter.Nearest, Constants.getMagFilter());

        if (iconSameTexture != null) iconSameTexture.dispose();
        iconSameTexture = new Texture(Gdx.files.internal("icons/level_same.png"));
        iconSameTexture.setFilter(Texture.TextureFilter.Nearest, Constants.getMagFilter());

        //--------------------------------------------------------------------- stats

        initLabels();
    }

    /**
     * Lays out the panel from the measured size of sample strings, so the columns fit the skin
     * font rather than fixed pixel sizes.
     */
    public void initLabels() {

        // The sample text sets the widest expected old-value line, a long stat name plus a
        // four-digit number, and its height sets the row height.
        Label sampleLabel = new Label("Absorption: 0000", skin, "battleMonoBlank");
        textHeight = sampleLabel.getHeight();
        textWidth = sampleLabel.getWidth();
        // Width of a four-digit number, which becomes the width of the new-value column.
        Label sampleNewLabel = new Label("0000", skin, "battleMonoBlank");
        newWidth = sampleNewLabel.getWidth();

        float contentRows = 10f;
        // Example: height 300 and text height 20 give (300 - 12 - 12 - 200) / 2 = 38, so startY
        // below is 38 + 12 = 50.
        heightBuffer = (this.size.y - (widthBuffer * 2) - (widthBuffer * 2) - (textHeight * contentRows)) / 2;
        Gdx.app.log(TAG, "heightBuffer=" + heightBuffer);

        // With ICON_DIM 20 and widthBuffer 6, this is textWidth + 32: the old column, a gap, the
        // icon and another gap.
        newWidthDelta = textWidth + (widthBuffer * 2) + ICON_DIM;
        startX = widthBuffer * 2;
        // Working right to left from a 12-unit right border: the new column, a 6 gap, the icon, a
        // 6 gap, then the old column. The new values therefore end exactly at size.x - 12.
        statStartX = this.size.x - (widthBuffer * 2) - newWidth - widthBuffer - ICON_DIM - widthBuffer - textWidth;
        startY = heightBuffer + (widthBuffer * 2);
        deltaY = textHeight;

        name = new Label("", skin, "battleMonoBlank");
        // Name sits in row 5, directly under the portrait, which covers rows 6 to 9; its double
        // width lets long names run into the middle of the panel.
        name.setBounds(startX, startY + (deltaY * 5), textWidth * 2, textHeight);
        group.addActor(name);

        abilityTitle = new Label("", skin, "battleMonoBlank");
        abilityTitle.setBounds(startX, startY + (deltaY * 4), textWidth * 2, textHeight);
        group.addActor(abilityTitle);

        // Rows 3 down to 0 hold the ability names, indented by one widthBuffer under the title in
        // row 4.
        newAbilities = new Label[4];
        for (int i = 0; i < newAbilities.length; i++) {
            newAbilities[i] = new Label("", skin, "battleMonoBlank");
            newAbilities[i].setBounds(startX + widthBuffer, startY + (deltaY * (3 - i)), textWidth * 2, textHeight);
            group.addActor(newAbilities[i]);
        }

        //--------------------------------------------------------------------- old labels

        oldLevelLabel = new Label("", skin, "battleMonoBlank");
        oldLevelLabel.setBounds(statStartX, startY + (deltaY * 9), textWidth, textHeight);
        // Right alignment, together with the "%4s" padding in updateLabels, lines up the numbers
        // at the right edge of the old column.
        oldLevelLabel.setAlignment(Align.right);
        group.addActor(oldLevelLabel);

        oldHpLabel = new Label("", skin, "battleMonoBlank");
        oldHpLabel.setBounds(statStartX, startY + (deltaY * 8), textWidth, textHeight);
        oldHpLabel.setAlignment(Align.right);
        group.addActor(oldHpLabel);

        oldApLabel = new Label("", skin, "battleMonoBlank");
        oldApLabel.setBounds(statStartX, startY + (deltaY * 7), textWidth, textHeight);
        oldApLabel.setAlignment(Align.right);
        group.addActor(oldApLabel);

        oldAttLabel = new Label("", skin, "battleMonoBlank");
        oldAttLabel.setBounds(statStartX, startY + (deltaY * 6), textWidth, textHeight);
        oldAttLabel.setAlignment(Align.right);
        group.addActor(oldAttLabel);

        oldMagLabel = new Label("", skin, "battleMonoBlank");
        oldMagLabel.setBounds(statStartX, startY + (deltaY * 5), textWidth, textHeight);
        oldMagLabel.setAlignment(Align.right);
        group.addActor(oldMagLabel);

        oldDefLabel = new Label("", skin, "battleMonoBlank");
        oldDefLabel.setBounds(statStartX, startY + (deltaY * 4), textWidth, textHeight);
        oldDefLabel.setAlignment(Align.right);
        group.addActor(oldDefLabel);

        oldAbsLabel = new Label("", skin, "battleMonoBlank");
        oldAbsLabel.setBounds(statStartX, startY + (deltaY * 3), textWidth, textHeight);
        oldAbsLabel.setAlignment(Align.right);
        group.addActor(oldAbsLabel);

        oldEvaLabel = new Label("", skin, "battleMonoBlank");
        oldEvaLabel.setBounds(statStartX, startY + (deltaY * 2), textWidth, textHeight);
        oldEvaLabel.setAlignment(Align.right);
        group.addActor(oldEvaLabel);

        oldAccLabel = new Label("", skin, "battleMonoBlank");
        oldAccLabel.setBounds(statStartX, startY + (deltaY * 1), textWidth, textHeight);
        oldAccLabel.setAlignment(Align.right);
        group.addActor(oldAccLabel);

        oldAgiLabel = new Label("", skin, "battleMonoBlank");
        oldAgiLabel.setBounds(statStartX, startY + (deltaY * 0), textWidth, textHeight);
        oldAgiLabel.setAlignment(Align.right);
        group.addActor(oldAgiLabel);

        //--------------------------------------------------------------------- new labels

        newLevelLabel = new Label("", skin, "battleMonoBlank");
        // New values are left-aligned in their column, just right of the icon.
        newLevelLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 9), newWidth, textHeight);
        group.addActor(newLevelLabel);

        newHpLabel = new Label("", skin, "battleMonoBlank");
        newHpLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 8), newWidth, textHeight);
        group.addActor(newHpLabel);

        newApLabel = new Label("", skin, "battleMonoBlank");
        newApLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 7), newWidth, textHeight);
        group.addActor(newApLabel);

        newAttLabel = new Label("", skin, "battleMonoBlank");
        newAttLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 6), newWidth, textHeight);
        group.addActor(newAttLabel);

        newMagLabel = new Label("", skin, "battleMonoBlank");
        newMagLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 5), newWidth, textHeight);
        group.addActor(newMagLabel);

        newDefLabel = new Label("", skin, "battleMonoBlank");
        newDefLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 4), newWidth, textHeight);
        group.addActor(newDefLabel);

        newAbsLabel = new Label("", skin, "battleMonoBlank");
        newAbsLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 3), newWidth, textHeight);
        group.addActor(newAbsLabel);

        newEvaLabel = new Label("", skin, "battleMonoBlank");
        newEvaLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 2), newWidth, textHeight);
        group.addActor(newEvaLabel);

        newAccLabel = new Label("", skin, "battleMonoBlank");
        newAccLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 1), newWidth, textHeight);
        group.addActor(newAccLabel);

        newAgiLabel = new Label("", skin, "battleMonoBlank");
        newAgiLabel.setBounds(statStartX + newWidthDelta, startY + (deltaY * 0), newWidth, textHeight);
        group.addActor(newAgiLabel);

        //--------------------------------------------------------------------- icons

        levelIcon = new Image(iconSameTexture);
        // The icon sits one gap right of the old column. Its ICON_DIM height is independent of the
        // text height, so it is bottom-aligned with the row.
        levelIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 9), ICON_DIM, ICON_DIM);
        group.addActor(levelIcon);

        hpIcon = new Image(iconSameTexture);
        hpIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 8), ICON_DIM, ICON_DIM);
        group.addActor(hpIcon);

        apIcon = new Image(iconSameTexture);
        apIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 7), ICON_DIM, ICON_DIM);
        group.addActor(apIcon);

        attIcon = new Image(iconSameTexture);
        attIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 6), ICON_DIM, ICON_DIM);
        group.addActor(attIcon);

        magIcon = new Image(iconSameTexture);
        magIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 5), ICON_DIM, ICON_DIM);
        group.addActor(magIcon);

        defIcon = new Image(iconSameTexture);
        defIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 4), ICON_DIM, ICON_DIM);
        group.addActor(defIcon);

        absIcon = new Image(iconSameTexture);
        absIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 3), ICON_DIM, ICON_DIM);
        group.addActor(absIcon);

        evaIcon = new Image(iconSameTexture);
        evaIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 2), ICON_DIM, ICON_DIM);
        group.addActor(evaIcon);

        accIcon = new Image(iconSameTexture);
        accIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 1), ICON_DIM, ICON_DIM);
        group.addActor(accIcon);

        agiIcon = new Image(iconSameTexture);
        agiIcon.setBounds(statStartX + textWidth + widthBuffer, startY + (deltaY * 0), ICON_DIM, ICON_DIM);
        group.addActor(agiIcon);
    }

    /**
     * Recomputes the whole panel for player slot playerNum moving from oldLevel to newLevel. When
     * the levels are equal, every row shows white values and the "same" icon.
     */
    public void updateLabels(int oldLevel, int newLevel, int playerNum) {

        Player player = GamePreferences.instance.players[playerNum];
        AbstractPlayer playerClass = GamePreferences.instance.players[playerNum].playerClass;
        // Shared library colour constants, used only as arguments to setColor.
        Color baseColor = Color.WHITE;
        Color upColor = Color.GREEN;

        //--------------------------------------------------------------------- Image

        if (face != null)
            group.removeActor(face);

        // The previous portrait is removed from the group above and its texture freed here, before
        // a new one is loaded.
        if (faceTexture != null) {
            faceTexture.dispose();
        }

        currPlayer = GamePreferences.instance.players[playerNum];
        // The portrait file name comes from the class object's toString, so each class needs a
        // matching PNG under faces/.
        faceTexture = new Texture(Gdx.files.internal(facePrePath + currPlayer.playerClass.toString() + iconExtension));
        // Linear filtering in both directions, unlike the icons, which use Nearest for
        // minification.
        faceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        face = new Image(faceTexture);
        // Square portrait four rows tall, starting at row 6, so it fills rows 6 to 9 of the left
        // column.
        face.setBounds(startX, startY + (deltaY * 6), deltaY * 4, deltaY * 4);
        group.addActor(face);

        //--------------------------------------------------------------------- names

        name.setText(player.getName());

        // All ability lines and the title are blanked first, so names from an earlier call do not
        // remain when fewer abilities are found now.
        abilityTitle.setText("");
        for (int i = 0; i < newAbilities.length; i++) {
            newAbilities[i].setText("");
        }
        int abilityCount = 0;
        // Only abilities whose level equals newLevel exactly are listed, written in the order
        // getAbilities returns them.
        for (Ability ability : currPlayer.playerClass.getAbilities()) {
            if (ability.getLevel() == newLevel) {
                newAbilities[abilityCount].setText(ability.getName());
                abilityCount++;
            }
        }
        // The heading appears only when at least one ability was written.
        if (abilityCount > 0) abilityTitle.setText(Assets.instance.gameStrings.get("new_abilities") + ":");

        //--------------------------------------------------------------------- stats

        oldLevelLabel.setText(Assets.instance.gameStrings.format("level", String.format(Assets.instance.gameStrings.getLocale(), "%4s", oldLevel)));
        // Level uses the same green-if-higher and icon rule as the stats below.
        newLevelLabel.setText(newLevel + "");
        newLevelLabel.setColor((newLevel > oldLevel) ? upColor : baseColor);
        levelIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((newLevel > oldLevel) ? iconUpTexture : iconSameTexture)));

        // The hasAchievement check makes the level-50 unlock happen once; it is recorded locally
        // and sent to play services.
        if (newLevel == 50 && !OptionsPreferences.instance.hasAchievement(AchievementsEnum.mastered)) {
            OptionsPreferences.instance.unlockAchievement(AchievementsEnum.mastered);
            game.playServices.unlockAchievement(AchievementsEnum.mastered);
        }

        // Each stat is shown at the old level as the player's full value.
        int valOld = player.getMaxHp(oldLevel);
        // The new value swaps only the class contribution: it takes the class value at oldLevel
        // away and adds the class value at newLevel, so any other part of the player's value is
        // kept. Example: player 150, class 120 at old and 135 at new gives 150 - 120 + 135 = 165.
        int valNew = player.getMaxHp(oldLevel) - playerClass.getClassMaxHp(oldLevel) + playerClass.getClassMaxHp(newLevel);
        // Only the new max HP is passed to this achievement check.
        OptionsPreferences.instance.checkOverNineThousandAchievement(valNew, game);
        // "%4s" left-pads the number to four characters using the game-string locale, e.g. 85
        // becomes "  85", so right-aligned values line up in the monospace style.
        oldHpLabel.setText(Assets.instance.gameStrings.get("hp") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newHpLabel.setText(valNew + "");
        // Strictly greater means green. An equal or lower value stays white and keeps the "same"
        // icon.
        newHpLabel.setColor((valNew > valOld) ? upColor : baseColor);
        hpIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        // AP and the stats below repeat the HP steps with their own getters and rows, without the
        // achievement check.
        valOld = player.getMaxAp(oldLevel);
        valNew = player.getMaxAp(oldLevel) - playerClass.getClassMaxAp(oldLevel) + playerClass.getClassMaxAp(newLevel);
        oldApLabel.setText(Assets.instance.gameStrings.get("ap") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newApLabel.setText(valNew + "");
        newApLabel.setColor((valNew > valOld) ? upColor : baseColor);
        apIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        valOld = player.getStrength(oldLevel);
        valNew = player.getStrength(oldLevel) - playerClass.getClassStrength(oldLevel) + playerClass.getClassStrength(newLevel);
        oldAttLabel.setText(Assets.instance.gameStrings.get("attack") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newAttLabel.setText(valNew + "");
        newAttLabel.setColor((valNew > valOld) ? upColor : baseColor);
        attIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        valOld = player.getMagic(oldLevel);
        valNew = player.getMagic(oldLevel) - playerClass.getClassMagic(oldLevel) + playerClass.getClassMagic(newLevel);
        oldMagLabel.setText(Assets.instance.gameStrings.get("magic") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newMagLabel.setText(valNew + "");
        newMagLabel.setColor((valNew > valOld) ? upColor : baseColor);
        magIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        valOld = player.getDefense(oldLevel);
        valNew = player.getDefense(oldLevel) - playerClass.getClassDefense(oldLevel) + playerClass.getClassDefense(newLevel);
        oldDefLabel.setText(Assets.instance.gameStrings.get("defense") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newDefLabel.setText(valNew + "");
        newDefLabel.setColor((valNew > valOld) ? upColor : baseColor);
        defIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        valOld = player.getAbsorption(oldLevel);
        valNew = player.getAbsorption(oldLevel) - playerClass.getClassAbsorption(oldLevel) + playerClass.getClassAbsorption(newLevel);
        oldAbsLabel.setText(Assets.instance.gameStrings.get("absorption") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newAbsLabel.setText(valNew + "");
        newAbsLabel.setColor((valNew > valOld) ? upColor : baseColor);
        absIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        valOld = player.getEvasion(oldLevel);
        valNew = player.getEvasion(oldLevel) - playerClass.getClassEvasion(oldLevel) + playerClass.getClassEvasion(newLevel);
        oldEvaLabel.setText(Assets.instance.gameStrings.get("evasion") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newEvaLabel.setText(valNew + "");
        newEvaLabel.setColor((valNew > valOld) ? upColor : baseColor);
        evaIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        valOld = player.getAccuracy(oldLevel);
        valNew = player.getAccuracy(oldLevel) - playerClass.getClassAccuracy(oldLevel) + playerClass.getClassAccuracy(newLevel);
        oldAccLabel.setText(Assets.instance.gameStrings.get("accuracy") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newAccLabel.setText(valNew + "");
        newAccLabel.setColor((valNew > valOld) ? upColor : baseColor);
        accIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

        valOld = player.getAgility(oldLevel);
        valNew = player.getAgility(oldLevel) - playerClass.getClassAgility(oldLevel) + playerClass.getClassAgility(newLevel);
        oldAgiLabel.setText(Assets.instance.gameStrings.get("agility") + ": " + String.format(Assets.instance.gameStrings.getLocale(), "%4s", valOld));
        newAgiLabel.setText(valNew + "");
        newAgiLabel.setColor((valNew > valOld) ? upColor : baseColor);
        agiIcon.setDrawable(new TextureRegionDrawable(new TextureRegion((valNew > valOld) ? iconUpTexture : iconSameTexture)));

    }

    /**
     * Only screenHeight is read here; the panel keeps its own size and is not re-laid out.
     */
    public void resize(int viewportWidth, int viewportHeight, float screenWidth, float screenHeight) {
        // Puts the group's bottom-left corner 10 units right of the origin and 10 units above
        // screenHeight.
        group.setPosition(10, screenHeight + 0f + 10f);
    }

    @Override
    public void dispose() {
        // The group is cleared before the textures its images draw are disposed; the background
        // comes from the skin and is not freed here.
        if (group != null) group.clear();
        if (faceTexture != null) faceTexture.dispose();
        if (iconSameTexture != null) iconSameTexture.dispose();
        if (iconUpTexture != null) iconUpTexture.dispose();
    }


}
