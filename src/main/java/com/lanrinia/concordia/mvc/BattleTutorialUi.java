/*
 * Runs the battle tutorial as a click-through slide show whose actors live in the public group and
 * whose clicks come from the supplied stage. init, called from the constructor, loads the
 * seventeen localized captions. goToTutorialUi then rebuilds the group with a translucent black
 * panel and a wrapped caption label, shows the first slide, and registers a stage click listener.
 * Each click calls nextImage, which swaps the full-screen picture and the caption. After the last
 * caption it removes the listener, sets the current screen to NONE, and returns to the level,
 * while render draws only during TUTORIAL.
 */
package com.lanrinia.concordia.mvc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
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
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class BattleTutorialUi implements Disposable {

    public static final String TAG = BattleTutorialUi.class.getName();

    public Group group;
    private ClickListener clickListener;
    private Pixmap blackPixmap;
    private Texture blackTexture;

    private Image blackBackground;
    private Texture tutorialTexture;
    private Image tutorialImage;
    private Label tutorialLabel;

    private String[] descriptions;
    /**
     * Picture names run parallel to descriptions by index, and both hold 17 entries. nextImage
     * reads images[index] for every caption, so this array must be at least as long as
     * descriptions. Repeated names reuse one picture for several captions.
     */
    private static String[] images = { "tutorial5", "tutorial1", "tutorial1", "tutorial1", "tutorial1", "tutorial1",
            "tutorial1", "tutorial2", "tutorial8", "tutorial8", "tutorial6", "tutorial4", "tutorial3", "tutorial7",
            "tutorial9", "tutorial10", "tutorial10" };
    /**
     * Slide position: it is -1 before the first nextImage call and equals descriptions.length once
     * the tutorial has ended.
     */
    private int index;

    public Concordia game;

    public Stage stage;
    private LevelUI levelUI;
    private Skin skin;

    public BattleTutorialUi(LevelUI levelUI, Stage stage, Concordia game) {
        this.levelUI = levelUI;
        this.stage = stage;
        this.game = game;
        init();
    }

    public void init() {
        skin = Constants.SKIN;
        group = new Group();

        // Captions are fetched once here, while pictures are loaded per slide using the locale
        // path read at that moment.
        descriptions = new String[] {
                Assets.instance.gameStrings.get("battle_tutorial1"),
                Assets.instance.gameStrings.get("battle_tutorial2"),
                Assets.instance.gameStrings.get("battle_tutorial3"),
                Assets.instance.gameStrings.get("battle_tutorial4"),
                Assets.instance.gameStrings.get("battle_tutorial5"),
                Assets.instance.gameStrings.get("battle_tutorial6"),
                Assets.instance.gameStrings.get("battle_tutorial7"),
                Assets.instance.gameStrings.get("battle_tutorial8"),
                Assets.instance.gameStrings.get("battle_tutorial9"),
                Assets.instance.gameStrings.get("battle_tutorial10"),
                Assets.instance.gameStrings.get("battle_tutorial11"),
                Assets.instance.gameStrings.get("battle_tutorial12"),
                Assets.instance.gameStrings.get("battle_tutorial13"),
                Assets.instance.gameStrings.get("battle_tutorial14"),
                Assets.instance.gameStrings.get("battle_tutorial15"),
                Assets.instance.gameStrings.get("battle_tutorial16"),
                Assets.instance.gameStrings.get("battle_tutorial17")
        };
    }

    public void goToTutorialUi() {
        group.clear();
        // Starting at -1 lets the nextImage call below advance to slide 0.
        index = -1;

        // Textures from an earlier run are released before new ones are made, so repeated calls do
        // not keep old GPU textures alive.
        if (blackTexture != null)
            blackTexture.dispose();
        if (blackPixmap != null)
            blackPixmap.dispose();

        // black background texture
        blackPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        blackPixmap.setColor(0, 0, 0, 1);
        // The single pixel is filled black. The image stretches it over the panel bounds, and the
        // 0.7 alpha tint makes it translucent.
        blackPixmap.drawRectangle(0, 0, 1, 1);
        blackTexture = new Texture(blackPixmap);

        blackBackground = new Image(blackTexture);
        blackBackground.setBounds(120, 180, Constants.SCREEN_WIDTH - 350, Constants.SCREEN_HEIGHT - 230);
        blackBackground.setColor(0, 0, 0, 0.7f);
        group.addActor(blackBackground);

        tutorialLabel = new Label("", skin, "blank");
        // The label sits 10 units inside the panel on every side: it starts at 130 and 190 against
        // 120 and 180, and it is 20 narrower and 20 shorter.
        tutorialLabel.setBounds(130, 190, Constants.SCREEN_WIDTH - 370, Constants.SCREEN_HEIGHT - 250);
        tutorialLabel.setWrap(true);
        tutorialLabel.setAlignment(Align.center);

        group.addActor(tutorialLabel);

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                nextImage();
            }
        };

        nextImage();
        stage.addListener(clickListener);
    }

    public void nextImage() {
        index++;

        // Past the last caption the tutorial ends. Removing the listener stops further clicks from
        // advancing, and CurrScreen.NONE makes render stop drawing.
        if (index >= descriptions.length) {
            stage.removeListener(clickListener);
            Globals.getInstance().currScreen = CurrScreen.NONE;
            levelUI.goBackToLevel();
        }
        else {
            // The previous picture is removed on every slide, so an empty name would leave that
            // slide without one.
            if (tutorialImage != null)
                group.removeActor(tutorialImage);

            if (images[index].length() > 0) {
                // The old texture is disposed only when a replacement is about to be loaded.
                if (tutorialTexture != null)
                    tutorialTexture.dispose();
                String localePath = OptionsPreferences.instance.getLocalePath();
                // The locale path is inserted as returned between the folder and the name, so
                // slide 0 loads fight/tutorial/ + localePath + tutorial5.png.
                tutorialTexture = new Texture(
                        Gdx.files.internal("fight/tutorial/" + localePath + images[index] + ".png"));
                tutorialImage = new Image(tutorialTexture);
                tutorialImage.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
                // Index 0 places the picture behind the panel and label, so it is drawn first and
                // the caption stays on top.
                group.addActorAt(0, tutorialImage);
            }
            tutorialLabel.setText(descriptions[index]);
        }
    }

    public void render(float delta) {
        if (Globals.getInstance().currScreen != CurrScreen.TUTORIAL)
            return;

        // clear screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Only the color buffer is cleared before the stage acts and draws.
        stage.act();
        stage.draw();
    }

    public void resize(int width, int height) {
        // The width and height arguments are unused, and layout comes from the camera viewport.
        // The group is centered: a viewport 200 wider than SCREEN_WIDTH gives x = 100, and the
        // vertical offset is half the extra height.
        int h = (int) stage.getCamera().viewportHeight;
        group.setSize(Constants.SCREEN_WIDTH, h);
        group.setPosition((stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH) / 2.0f,
                (h - Constants.SCREEN_HEIGHT) / 2);
    }

    @Override
    public void dispose() {
        if (group != null)
            group.clear();

        if (blackPixmap != null)
            blackPixmap.dispose();

        if (blackTexture != null)
            blackTexture.dispose();

        if (tutorialTexture != null)
            tutorialTexture.dispose();

        // References are dropped after the textures are released, so this object no longer holds
        // the level UI, stage, skin or game.
        levelUI = null;
        stage = null;
        skin = null;
        game = null;
    }
}
