/*
 * Builds the language-choice panel of the title menu on a screen-sized Group, with a heading, two
 * flag images side by side and a Back button, and links the three actors for directional
 * navigation. Each flag texture is loaded through the shared asset manager on demand, blocking
 * until it is ready. Clicking a flag saves that locale, refreshes the title menu's language
 * button, reloads the team's item list, re-applies text across the screen and returns to the main
 * screen. show() puts the cursor on the USA flag, and setAllText() swaps in the localized labels.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionImage;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GameLocale;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class LanguageUi implements Disposable {

	public static final String TAG = LanguageUi.class.getName();

	private TitleMenuScreen titleMenuScreen;
	private TitleMenuUi titleMenuUi;

    private Skin skin;

	public Group group;

	private DirectionTextButton backButton;

	private final float TITLE_HEIGHT = 30;
	private Label title;


	// OPTIONS
    private static final float FLAG_DIM = 128;
    private static final float FLAG_BUF = 40;

    private DirectionImage flagUsa;
    private DirectionImage flagRussia;

	public LanguageUi(TitleMenuScreen titleMenuScreen, TitleMenuUi titleMenuUi) {
		this.titleMenuScreen = titleMenuScreen;
		this.titleMenuUi = titleMenuUi;
        skin = Constants.SKIN;

		group = new Group();

		group.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		init();
	}

	public void init() {
		initTitle();
		initFlags();
		initButtons();
        // Navigation links are set only after all three init calls, because each link names actors
        // that the other init methods create; set earlier, they would receive null.
        flagUsa.setDirectionActors(backButton, flagRussia, null, null, backButton);
        flagRussia.setDirectionActors(backButton, backButton, null, flagUsa, backButton);
        backButton.setDirectionActors(null, null, flagRussia, flagRussia, backButton);
	}

	public void initButtons() {

		// back button
		backButton = new DirectionTextButton("Back", skin, "buttonButton");
		backButton.setSize(120, 36);
		// With x = SCREEN_WIDTH - 132 and width 120, Back keeps a 12 px right margin, and with y =
		// SCREEN_HEIGHT - 48 and height 36 its top edge sits 12 px below the screen top.
		backButton.setPosition(Constants.SCREEN_WIDTH - 132,
				Constants.SCREEN_HEIGHT - 42 - 6);
		backButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				titleMenuScreen.goBackToMainScreen();
			}
		});
		group.addActor(backButton);
	}

	private void initTitle() {
		float titleX = 24;
		// The -6 and +6 cancel, so titleY equals SCREEN_HEIGHT, and the bounds below subtract
		// TITLE_HEIGHT so the label fills the top 30 px, spanning from x = 24 to 24 px short of
		// the right edge.
		float titleY = Constants.SCREEN_HEIGHT - 6 + 6;
		float titleWidth = Constants.SCREEN_WIDTH - 24 - 12 - 12;
		title = new Label("Choose Your Language", skin, "blankLarge");
		title.setBounds(titleX, titleY - TITLE_HEIGHT, titleWidth, TITLE_HEIGHT);
		title.setAlignment(Align.center);
		group.addActor(title);
	}

    private void initFlags() {
        // The flags are centred as a pair with a FLAG_BUF gap, so each sits 20 px from the centre
        // line; on an 800-wide screen USA spans 252 to 380 and Russia 420 to 548, both vertically
        // centred.
        float flagUsaX = Constants.SCREEN_WIDTH / 2f - FLAG_DIM - FLAG_BUF / 2;
        float flagRussiaX = Constants.SCREEN_WIDTH / 2f + FLAG_BUF / 2;
        float flagY = Constants.SCREEN_HEIGHT / 2f - FLAG_DIM / 2;
        final String usaFlagPath = OptionsPreferences.getFlagImagePath(GameLocale.USA);
        // AssetManager.get() requires a loaded asset, so a missing texture is queued and
        // finishLoading() blocks until it and any other queued assets are loaded.
        if (!Assets.instance.assetManager.contains(usaFlagPath, Texture.class)) {
            Assets.instance.assetManager.load(usaFlagPath, Texture.class);
            Assets.instance.assetManager.finishLoading();
        }
        Texture usaFlagTex = Assets.instance.assetManager.get(usaFlagPath, Texture.class);
        flagUsa = new DirectionImage(usaFlagTex);
        flagUsa.setBounds(flagUsaX, flagY, FLAG_DIM, FLAG_DIM);
        flagUsa.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click only acts while the flag is visible and touchable and the panel group
                // is attached to a parent, so clicks reaching a hidden or detached panel do
                // nothing.
                if (flagUsa.isVisible() && flagUsa.isTouchable()
                        && group != null && group.hasParent()) {
                    flagClickHandler(GameLocale.USA);
                }
            }
        });
        group.addActor(flagUsa);

        final String russiaFlagPath = OptionsPreferences.getFlagImagePath(GameLocale.RUSSIA);
        if (!Assets.instance.assetManager.contains(russiaFlagPath, Texture.class)) {
            Assets.instance.assetManager.load(russiaFlagPath, Texture.class);
            Assets.instance.assetManager.finishLoading();
        }
        Texture russiaFlagTex = Assets.instance.assetManager.get(russiaFlagPath, Texture.class);
        flagRussia = new DirectionImage(russiaFlagTex);
        flagRussia.setBounds(flagRussiaX, flagY, FLAG_DIM, FLAG_DIM);
        flagRussia.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (flagRussia.isVisible() && flagRussia.isTouchable()
                        && group != null && group.hasParent()) {
                    flagClickHandler(GameLocale.RUSSIA);
                }
            }
        });
        group.addActor(flagRussia);
    }

	public void show() {
        titleMenuScreen.titleScreenInputHandler.setCurrActor(flagUsa);
        titleMenuScreen.titleScreenInputHandler.addCursor(group);
	}

    private void flagClickHandler(GameLocale locale) {
        // Every actor is removed from the screen's stage before the locale changes, and the main
        // screen is re-entered as the last step.
        titleMenuScreen.stage.clear();
        Gdx.app.debug(TAG, "flagClickHandler: " + locale);
        // The locale is stored and saved before the language button, item list and texts are
        // refreshed, so each of those calls sees the new choice.
        OptionsPreferences.instance.locale = locale;
        OptionsPreferences.instance.save();
        titleMenuUi.setLanguageButton();
        titleMenuUi.addLanguageButton();
        Team.instance.loadItemList();
        this.titleMenuScreen.setAllText();
        MusicManager.instance.playButtonSound();
		titleMenuScreen.goBackToMainScreen();
    }

	public void setAllText() {
		// The style is reset from the shared skin, then Back and the heading take their strings
		// from the current gameStrings bundle.
		backButton.setStyle(Constants.SKIN.get("buttonButton",
				TextButton.TextButtonStyle.class));
		backButton.setText(Assets.instance.gameStrings.get("back"));
        title.setText(Assets.instance.gameStrings.get("choose_language"));
	}

	/**
	 * Only the group is cleared and the skin reference dropped; the shared skin and the flag
	 * textures held by the asset manager are not disposed here.
	 */
	public void dispose() {
		group.clear();
		skin = null;
	}

}
