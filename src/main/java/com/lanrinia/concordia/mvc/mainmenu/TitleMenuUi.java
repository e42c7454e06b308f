/*
 * Builds the title screen's scene2d actors: a title image with an underline, a 2x2 grid of new
 * game, load game, options and continue buttons, and a language flag in the bottom-left corner,
 * and it forwards their clicks to the owning screen. The constructor creates images, buttons and
 * the flag, but nothing shows until addRemainingActors puts the buttons and flag into group and
 * links them for controller navigation. The title and underline are only handed out through
 * getters. setAllText swaps the button skins by locale, and dispose frees the two title textures.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionImage;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GameLocale;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class TitleMenuUi implements Disposable {
    public static final String TAG = TitleMenuUi.class.getName();

    /**
     * Root actor for the buttons and the flag; it stays empty until addRemainingActors runs.
     */
    public Group group;
    private TitleMenuScreen parent;

    private Image title;
    private Image underline;

    public DirectionButton newGameButton;
    private DirectionButton optionsButton;
    private DirectionButton loadGameButton;
    private DirectionButton continueButton;
    private DirectionImage languageButton;

    /**
     * These textures are created and owned here, unlike the flag texture, which comes from the
     * shared asset manager. They are disposed in dispose and before being replaced in initImages.
     */
    private Texture bgTitle;
    private Texture bgTitleUnderline;

    private Skin skin;

    private Concordia game;


    public TitleMenuUi(TitleMenuScreen parent, Concordia game) {
        this.parent = parent;
        skin = Constants.SKIN;
        this.game = game;
        group = new Group();
        init();
    }

    /**
     * Order matters: setLanguageButton links the flag to optionsButton, newGameButton and
     * continueButton, so those buttons must already exist.
     */
    public void init() {
        initImages();
        initButtons();
        setLanguageButton();
    }

    private void initImages() {
        // Disposing the previous texture lets init run again without leaving the old GPU texture
        // alive.
        if (bgTitle != null) {
            bgTitle.dispose();
        }
        bgTitle = new Texture(Gdx.files.internal("bgs/title.png"));
        bgTitle.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
        title = new Image(bgTitle);
        // Draws the title at half its texture size, centred horizontally, with its top 10 px below
        // the screen top. A 400x100 texture becomes a 200x50 box at x = (SCREEN_WIDTH - 200) / 2
        // and y = SCREEN_HEIGHT - 60.
        title.setBounds(( Constants.SCREEN_WIDTH - title.getWidth() / 2f )/2f, Constants.SCREEN_HEIGHT - title.getHeight() / 2f - 10f, title.getWidth() / 2f, title.getHeight() / 2f);

        if (bgTitleUnderline != null) {
            bgTitleUnderline.dispose();
        }
        bgTitleUnderline = new Texture(Gdx.files.internal("bgs/title_underline.png"));
        bgTitleUnderline.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
        underline = new Image(bgTitleUnderline);

        // The underline keeps its full texture size and sits directly below the title, sharing its
        // left edge.
        underline.setBounds(title.getX(), title.getY() - underline.getHeight(), underline.getWidth(), underline.getHeight());
    }

    private void initButtons() {
        float buttonWidth = 120;
        float buttonHeight = 50;
        float startY = 50;
        float deltaY = 80;

        newGameButton = new DirectionButton(skin, "titleNewGameButton");
        // The four buttons form a 2x2 grid. Each column centres a 120-wide button on the one-third
        // or two-thirds line by subtracting 60, and the rows sit at y 130 and 50.
        newGameButton.setBounds(Constants.SCREEN_WIDTH*1/3 - 60f, 130, buttonWidth, buttonHeight);
        newGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                parent.goToNewGame();
            }
        });

        loadGameButton = new DirectionButton(skin, "titleLoadGameButton");
        loadGameButton.setBounds(Constants.SCREEN_WIDTH*2/3 - 60f, 130, buttonWidth, buttonHeight);
        loadGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                parent.goToLoadGame();
            }
        });

        optionsButton = new DirectionButton(skin, "titleOptionsButton");
        optionsButton.setBounds(Constants.SCREEN_WIDTH*1/3 - 60f, 50, buttonWidth, buttonHeight);
        optionsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                parent.goToOptions();
            }
        });

        continueButton = new DirectionButton(skin, "titleContinueButton");
        continueButton.setBounds(Constants.SCREEN_WIDTH*2/3 - 60f, 50, buttonWidth, buttonHeight);
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                // Reloading first makes continueFile reflect the stored continue slot before it is
                // passed to the screen.
                GamePreferences.instance.loadContinue();
                parent.loadGame(GamePreferences.instance.continueFile);
            }
        });
    }

    /**
     * Rebuilds the flag for the current language. The old flag is removed from group, but the new
     * one only shows once addLanguageButton runs.
     */
    public void setLanguageButton() {
        if (languageButton != null) {
            group.removeActor(languageButton);
        }

        String flagImagePath = OptionsPreferences.instance.getFlagImagePath();
        // Loads the flag synchronously when the asset manager doesn't already hold it, since get
        // fails for an asset that isn't loaded.
        if (!Assets.instance.assetManager.contains(flagImagePath, Texture.class)) {
            Assets.instance.assetManager.load(flagImagePath, Texture.class);
            Assets.instance.assetManager.finishLoading();
        }
        Texture t = Assets.instance.assetManager.get(flagImagePath, Texture.class);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        languageButton = new DirectionImage(t);
        languageButton.setBounds(6, 6, 40, 40);
        languageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicManager.instance.playButtonSound();
                OptionsPreferences.instance.load();
                parent.goToLanguageUi();
            }
        });

        //controller input
        languageButton.setDirectionActors(optionsButton, optionsButton, null, null, null);
        // Points the bottom-row and left-column buttons at the new flag, so controller navigation
        // can reach it after a language change.
        optionsButton.setDown(languageButton);
        optionsButton.setLeft(languageButton);
        continueButton.setDown(languageButton);
        newGameButton.setLeft(languageButton);
    }

    public void addLanguageButton() {
        group.addActor(languageButton);
    }

    public Image getTitle() {
        return title;
    }

    public Image getUnderline() {
        return underline;
    }

    /**
     * Shows the menu. The continue button is added only when a continue file exists with a time
     * other than -1, and then controller navigation is wired to match what was added.
     */
    public void addRemainingActors() {
        group.addActor(newGameButton);
        group.addActor(loadGameButton);
        group.addActor(optionsButton);
        if (GamePreferences.instance.continueFile != null && GamePreferences.instance.continueFile.time != -1) {
            group.addActor(continueButton);
        }
        addLanguageButton();

        setControllerInput();
    }

    /**
     * Picks the Ru-suffixed skin styles when the locale equals the game's Russian locale or its
     * language code is "ru" in any case; otherwise it uses the plain styles. continueButton is
     * restyled even when it is not in group.
     */
    public void setAllText() {
        if (Assets.instance.gameStrings.getLocale().equals(GameLocale.russianLocaleFactory()) ||
                Assets.instance.gameStrings.getLocale().getLanguage().equalsIgnoreCase("ru")) {
            Gdx.app.debug(TAG, "setAllText() GameLocale.russianLocaleFactory()");

            newGameButton.setStyle(skin.get("titleNewGameButtonRu", Button.ButtonStyle.class));
            loadGameButton.setStyle(skin.get("titleLoadGameButtonRu",  Button.ButtonStyle.class));
            optionsButton.setStyle(skin.get("titleOptionsButtonRu",  Button.ButtonStyle.class));
            continueButton.setStyle(skin.get("titleContinueButtonRu",  Button.ButtonStyle.class));

        } else {
            newGameButton.setStyle(skin.get("titleNewGameButton", Button.ButtonStyle.class));
            loadGameButton.setStyle(skin.get("titleLoadGameButton",  Button.ButtonStyle.class));
            optionsButton.setStyle(skin.get("titleOptionsButton",  Button.ButtonStyle.class));
            continueButton.setStyle(skin.get("titleContinueButton",  Button.ButtonStyle.class));
        }
    }

    /**
     * Links each button to its neighbours. With no continue button, loadGameButton and
     * optionsButton point at each other instead of at continueButton, so navigation never lands on
     * an actor absent from group. The cursor starts on newGameButton.
     */
    private void setControllerInput() {
        newGameButton.setDirectionActors(null, loadGameButton, optionsButton, languageButton, null);
        languageButton.setDirectionActors(optionsButton, optionsButton, null, null, null);
        if (GamePreferences.instance.continueFile != null && GamePreferences.instance.continueFile.time != -1) {
            loadGameButton.setDirectionActors(null, null, continueButton, newGameButton, null);
            optionsButton.setDirectionActors(newGameButton, continueButton, languageButton, languageButton, null);
            continueButton.setDirectionActors(loadGameButton, null, null, optionsButton, null);
        } else {
            loadGameButton.setDirectionActors(null, null, optionsButton, newGameButton, null);
            optionsButton.setDirectionActors(newGameButton, loadGameButton, languageButton, languageButton, null);
        }

        parent.titleScreenInputHandler.setCurrActor(newGameButton);
        parent.titleScreenInputHandler.addCursor(group);
    }

    @Override
    public void dispose() {
        group.clear();
        bgTitle.dispose();
        bgTitleUnderline.dispose();
    }

}
