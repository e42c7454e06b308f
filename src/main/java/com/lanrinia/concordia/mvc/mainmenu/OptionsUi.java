/*
 * Builds and runs the title screen's options panel: volume, battle-delay and button-opacity
 * sliders, a conversation-speed toggle, and buttons that open the credits, button-mapping and
 * button-size sub-panels or external pages. Every slider writes straight into the shared
 * OptionsPreferences instance as it changes. show() loads saved preferences into the widgets, and
 * hide() saves them before returning to the main screen. The root group swaps optionsGroup out for
 * a sub-panel's group and back again, moving the input handler's cursor each time. resize() keeps
 * the panel centred and pins the bottom-row widgets to the stage's lower edge.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionSlider;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class OptionsUi implements Disposable {

    /**
     * Log tag used for the buffer sizes printed while laying out the sliders.
     */
    public static final String TAG = OptionsUi.class.getName();

    // GUI dimensions
    private static final float EDGE = 10;
    /**
     * Every slider, label and mapping or conversation button in the two columns shares this width
     * and height.
     */
    private static final float S_WIDTH = 160;
    private static final float S_HEIGHT = 30;
    private static final int BUTTON_DIM = 40;

    /**
     * Provides the stage, the input handler whose cursor and current actor are moved between
     * panels, and the route back to the main screen.
     */
    protected TitleMenuScreen titleMenuScreen;
    /**
     * Reached for the play-services sign-in button and the title screen stage's camera.
     */
    private Concordia game;
    private Skin skin;

    // menu buttons
    public DirectionTextButton backButton;
    private DirectionTextButton creditsButton;
    private DirectionTextButton emailButton;
    private DirectionTextButton guiScaleButton;

    // sliders
    private DirectionSlider musicSlider;
    private DirectionSlider soundSlider;
    private DirectionSlider battleSpeedSlider;
    private DirectionSlider overlayOpacitySlider;

    // labels
    private Label musicLabel;
    private Label soundLabel;
    private Label battleLabel;
    private Label opacityLabel;

    // buttons
    private DirectionTextButton convButton;
    private DirectionTextButton mappingButton;
    /**
     * May stay null when play services supply no button; every use is guarded.
     */
    private Button signInButton;
    private DirectionButton facebookButton;

    public Label privacyLabel;
    public Label versionLabel;
    private Label conversationLabel;

    // groups holding the options actors
    public Group group;
    /**
     * Holds every control of the main options page; it is detached from group whenever a sub-panel
     * is shown and re-attached by goBackToOptions() or show().
     */
    private Group optionsGroup;

    // measuring buffers
    private float startX;
    private float startY;
    private float deltaX;
    private float deltaY;

    // references to other uis
    public CreditsUi creditsUi;
    /**
     * Sub-panels get this instance so they can call goBackToOptions(); their groups are added to
     * and removed from group, never to optionsGroup.
     */
    public OptionsScaleUi optionsScaleUi;
    public ButtonMappingUi buttonMappingUi;

    public OptionsUi(TitleMenuScreen titleMenuScreen, Concordia game) {
        this.titleMenuScreen = titleMenuScreen;
        this.game = game;
        skin = Constants.SKIN;
        // Both groups must exist before init(), which adds optionsGroup to group and fills it.
        group = new Group();
        optionsGroup = new Group();
        // Sub-panels are built before init() so the click listeners attached there can show their
        // groups and focus their actors.
        creditsUi = new CreditsUi(this, titleMenuScreen.stage);
        optionsScaleUi = new OptionsScaleUi(this, titleMenuScreen.stage);
        buttonMappingUi = new ButtonMappingUi(this);
        init();
    }

    /**
     * Runs once from the constructor; calling it again would create a second set of widgets and
     * add them to optionsGroup as well.
     */
    public void init() {

        group.addActor(optionsGroup);

        // initialize measuring buffers
        startX = EDGE + 6;
        // With EDGE = 10, startX is 16; for a screen width of 480, deltaX = 16 + (480 - 20 - 12) /
        // 2 = 240, the start of the right half.
        deltaX = startX + ((Constants.SCREEN_WIDTH - 2 * EDGE - 12) / 2);
        startY = Constants.SCREEN_HEIGHT - EDGE - 6;
        // The height inside the margins is split into six equal row bands.
        deltaY = (Constants.SCREEN_HEIGHT - 2 * EDGE - 12) / 6;

        // initialize UI elements
        initButtons();
        // Buttons come first because the slider and button neighbours are wired together just
        // below, so all of them must already exist.
        initSliders();

        // set up directional navigation
        musicSlider.setDirectionActors(backButton, battleSpeedSlider, soundSlider, null, backButton);
        // Each navigable control gets its neighbours for cursor movement, with null in slots where
        // no neighbour exists; every call passes backButton as its last argument.
        battleSpeedSlider.setDirectionActors(backButton, backButton, overlayOpacitySlider, musicSlider, backButton);
        soundSlider.setDirectionActors(musicSlider, overlayOpacitySlider, mappingButton, null, backButton);
        overlayOpacitySlider.setDirectionActors(battleSpeedSlider, emailButton, convButton, soundSlider, backButton);
        mappingButton.setDirectionActors(soundSlider, convButton, null, null, backButton);
        convButton.setDirectionActors(overlayOpacitySlider, guiScaleButton, null, mappingButton, backButton);
        backButton.setDirectionActors(null, null, creditsButton, battleSpeedSlider, backButton);
        creditsButton.setDirectionActors(backButton, null, emailButton, battleSpeedSlider, backButton);
        emailButton.setDirectionActors(creditsButton, null, guiScaleButton, overlayOpacitySlider, backButton);
        guiScaleButton.setDirectionActors(emailButton, null, null, convButton, backButton);
    }

    private void initSliders() {

        // set the tops of the elements
        float topStart = Constants.SCREEN_HEIGHT - 6 - EDGE;

        // vertical space between the slider rows
        float vertBuffer = (Constants.SCREEN_HEIGHT - 12 - 36 - 6 * S_HEIGHT - 24) / 6;
        // The row gap on the line above subtracts a 12 margin, the 36-high back button, six
        // 30-high rows and 24, then splits the rest six ways; for a screen height of 320 that is
        // (320 - 252) / 6 ≈ 11.3.
        Gdx.app.log(TAG, "vBuffer = " + vertBuffer);

        // horizontal space between the slider columns
        float horizBuffer = (Constants.SCREEN_WIDTH - 120 - 12 - 12 - 6 - 12 - 2 * S_WIDTH) / 4;
        // The column gap on the line above subtracts the 120-wide right-hand buttons, the margins
        // and two slider widths, then divides by 4; for a screen width of 800 that is (800 - 482)
        // / 4 = 79.5. The left column starts at one gap and the right column at three gaps plus
        // one slider width.
        Gdx.app.log(TAG, "hBuffer = " + horizBuffer);

        // adjust the shared "options" slider drawables
        final Slider s = new Slider(0, 1, 0.1f, false, skin, "options");
        // Slider s is never added to the stage; it only reaches the skin's "options" style, so
        // these edits show up on every slider built from that style below.
        s.getStyle().background.setLeftWidth(-6);
        s.getStyle().background.setRightWidth(-3);
        s.getStyle().knobBefore.setMinWidth(S_HEIGHT * 4 / 3);

        // music volume slider
        musicLabel = new Label("MUSIC VOLUME", skin, "blank");
        // S_HEIGHT / 5 adds a 6-pixel inset. Each label sits one row above its control, and each
        // control sits 8 pixels lower than the row arithmetic alone would place it.
        musicLabel.setBounds(horizBuffer + S_HEIGHT / 5, topStart - S_HEIGHT, S_WIDTH, S_HEIGHT);
        musicLabel.setAlignment(Align.bottom);
        optionsGroup.addActor(musicLabel);

        // Range 0 to 1 in 0.1 steps, matching a volume fraction.
        musicSlider = new DirectionSlider(0, 1, 0.1f, false, skin, "options");
        musicSlider.setBounds(horizBuffer + S_HEIGHT / 5, topStart - 2 * S_HEIGHT - 8, S_WIDTH,
                S_HEIGHT);
        // As a capture listener this runs whenever the slider's value changes, including the
        // setValue calls in show(), so the music volume is applied live as well as being stored.
        musicSlider.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(final ChangeEvent event, final Actor actor) {

                OptionsPreferences.instance.musicVolume = musicSlider.getValue();
                MusicManager.instance.setMusicVolume();
            }
        });

        optionsGroup.addActor(musicSlider);

        // sound effects slider
        soundLabel = new Label("SOUND VOLUME", skin, "blank");
        soundLabel.setBounds(horizBuffer + S_HEIGHT / 5, topStart - 3 * S_HEIGHT - vertBuffer - 8,
                S_WIDTH, S_HEIGHT);
        soundLabel.setAlignment(Align.bottom);
        optionsGroup.addActor(soundLabel);

        soundSlider = new DirectionSlider(0, 1, 0.1f, false, skin, "options");
        // Second row: pushed down by two rows, one vertical gap and a further 8 pixels past the
        // label above it.
        soundSlider.setBounds(horizBuffer + S_HEIGHT / 5, topStart - 4 * S_HEIGHT - vertBuffer - 16,
                S_WIDTH, S_HEIGHT);
        soundSlider.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(final ChangeEvent event, final Actor actor) {
                OptionsPreferences.instance.soundVolume = soundSlider.getValue();
            }
        });

        optionsGroup.addActor(soundSlider);

        // mapping
        mappingButton = new DirectionTextButton("Button Mapping", skin, "buttonButton");
        // Bottom row of the left column, two vertical gaps below the top; it lines up with
        // convButton in the right column.
        mappingButton.setBounds(horizBuffer + S_HEIGHT / 5, topStart - 6 * S_HEIGHT - 2 * vertBuffer - 24,
                S_WIDTH, S_HEIGHT);
        mappingButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {

                MusicManager.instance.playButtonSound();
                // The options page is detached before the mapping panel is attached, so only one
                // page receives the cursor; goBackToOptions() reverses this.
                group.removeActor(optionsGroup);
                titleMenuScreen.titleScreenInputHandler.setCurrActor(buttonMappingUi.upValue);
                titleMenuScreen.titleScreenInputHandler.addCursor(buttonMappingUi.group);
                group.addActor(buttonMappingUi.group);
            }
        });

        optionsGroup.addActor(mappingButton);

        // battle speed slider
        battleLabel = new Label("BATTLE DELAY", skin, "blank");
        battleLabel.setBounds(3 * horizBuffer + S_HEIGHT / 5 + S_WIDTH, topStart - S_HEIGHT, S_WIDTH, S_HEIGHT);
        battleLabel.setAlignment(Align.bottom);
        optionsGroup.addActor(battleLabel);

        // Stores a delay between 0.5 and 3 in 0.3 steps, not a 0–1 fraction like the other
        // sliders.
        battleSpeedSlider = new DirectionSlider(0.5f, 3, 0.3f, false, skin, "options");
        battleSpeedSlider.setBounds(3 * horizBuffer + S_HEIGHT / 5 + S_WIDTH, topStart - 2 * S_HEIGHT - 8, S_WIDTH,
                S_HEIGHT);
        battleSpeedSlider.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(final ChangeEvent event, final Actor actor) {
                OptionsPreferences.instance.battleSpeed = battleSpeedSlider.getValue();
            }
        });
        optionsGroup.addActor(battleSpeedSlider);

        // button opacity slider
        opacityLabel = new Label("BUTTON OPACITY", skin, "blank");
        opacityLabel.setBounds(3 * horizBuffer + S_HEIGHT / 5 + S_WIDTH, topStart - 3 * S_HEIGHT - vertBuffer - 8, S_WIDTH,
                S_HEIGHT);
        opacityLabel.setAlignment(Align.bottom);
        optionsGroup.addActor(opacityLabel);

        overlayOpacitySlider = new DirectionSlider(0, 1, 0.1f, false, skin, "options");
        overlayOpacitySlider.setBounds(3 * horizBuffer + S_HEIGHT / 5 + S_WIDTH, topStart - 4 * S_HEIGHT - vertBuffer - 16, S_WIDTH,
                S_HEIGHT);
        overlayOpacitySlider.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(final ChangeEvent event, final Actor actor) {
                OptionsPreferences.instance.buttonOpacity = overlayOpacitySlider.getValue();
            }
        });
        optionsGroup.addActor(overlayOpacitySlider);

        // conversation mode button
        conversationLabel = new Label("CONVERSATION TEXT", skin, "blank");
        // This label takes the fifth row with no extra 8-pixel offset, which places it directly
        // above convButton.
        conversationLabel.setBounds(3 * horizBuffer + S_HEIGHT / 5 + S_WIDTH, topStart - 5 * S_HEIGHT - 2 * vertBuffer - 16, S_WIDTH, S_HEIGHT);
        conversationLabel.setAlignment(Align.bottom);
        optionsGroup.addActor(conversationLabel);

        convButton = new DirectionTextButton("Normal", skin, "buttonButton");
        convButton.setBounds(3 * horizBuffer + S_HEIGHT / 5 + S_WIDTH, topStart - 6 * S_HEIGHT - 2 * vertBuffer - 24, S_WIDTH,
                S_HEIGHT);
        convButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                MusicManager.instance.playButtonSound();
                // Flips the stored flag first, so setConvButton() reads the new state when
                // relabelling.
                OptionsPreferences.instance.isConvInstant = !OptionsPreferences.instance.isConvInstant;
                setConvButton();
            }
        });
        optionsGroup.addActor(convButton);

        // add policy
        privacyLabel = new Label("privacy policy", skin, "creditsSmall");
        // Placed near the bottom-left corner here; resize() later moves its y to the stage's
        // bottom edge.
        privacyLabel.setBounds(EDGE / 2, EDGE / 2, 300, privacyLabel.getHeight());
        privacyLabel.setAlignment(Align.bottomLeft);
        privacyLabel.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                Gdx.net.openURI("https://www.game-studio.example/privacy-policy");
            }
        });
        optionsGroup.addActor(privacyLabel);

        // add version
        versionLabel = new Label("v1.4.10", skin, "creditsSmall");
        // Stacked just above the privacy label, using that label's height as the offset; resize()
        // keeps this stacking.
        versionLabel.setBounds(EDGE / 2, privacyLabel.getHeight() + EDGE / 2, versionLabel.getWidth(), versionLabel.getHeight());
        versionLabel.setAlignment(Align.bottom);
        optionsGroup.addActor(versionLabel);
    }

    /**
     * Builds the right-hand column of 120×36 buttons and the bottom-right external-link buttons.
     */
    public void initButtons() {

        // configure the buttons
        backButton = new DirectionTextButton("Back", skin, "buttonButton");
        backButton.setSize(120, 36);
        // Right-aligned with a 12-pixel margin (132 = 120 + 12); the buttons below reuse that x
        // with lower y values.
        backButton.setPosition(Constants.SCREEN_WIDTH - 132f, Constants.SCREEN_HEIGHT - 42f - 6);
        backButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                MusicManager.instance.playButtonSound();
                // hide() saves preferences and detaches every panel before the main screen
                // returns.
                hide();
                titleMenuScreen.goBackToMainScreen();
            }
        });
        optionsGroup.addActor(backButton);

        creditsButton = new DirectionTextButton("Credits", skin, "buttonButton");
        creditsButton.setSize(120, 36);
        // Each button sits about 48 pixels below the previous one, leaving roughly 12 pixels
        // between 36-high buttons.
        creditsButton.setPosition(Constants.SCREEN_WIDTH - 132f, Constants.SCREEN_HEIGHT - 96f);
        creditsButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                MusicManager.instance.playButtonSound();
                goToCredits();
            }
        });
        optionsGroup.addActor(creditsButton);

        emailButton = new DirectionTextButton("Support", skin, "buttonButton");
        emailButton.setSize(120, 36);
        emailButton.setPosition(Constants.SCREEN_WIDTH - 132f, Constants.SCREEN_HEIGHT - 144f);
        emailButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // Opens a mail draft through the platform's URI handler, with the subject already
                // filled in.
                Gdx.net.openURI("mailto:support@game-studio.example?subject=Eternal%20Concord%20support%20(version%201.4.10)");
            }
        });
        optionsGroup.addActor(emailButton);

        guiScaleButton = new DirectionTextButton("Button Sizes", skin, "buttonButton");
        guiScaleButton.setSize(120, 36);
        guiScaleButton.setPosition(Constants.SCREEN_WIDTH - 132f, Constants.SCREEN_HEIGHT - 192f);
        guiScaleButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                MusicManager.instance.playButtonSound();
                group.removeActor(optionsGroup);
                // The scale slider is set to the saved value before it is shown, so it opens at
                // the current setting.
                optionsScaleUi.guiSlider.setValue(OptionsPreferences.instance.guiScale);
                titleMenuScreen.titleScreenInputHandler.setCurrActor(optionsScaleUi.guiSlider);
                titleMenuScreen.titleScreenInputHandler.addCursor(optionsScaleUi.group);
                group.addActor(optionsScaleUi.group);
            }
        });
        optionsGroup.addActor(guiScaleButton);

        // go to facebook
        facebookButton = new DirectionButton(skin, "facebookButton");
        facebookButton.setSize(BUTTON_DIM, BUTTON_DIM);
        // Bottom-right corner, 2 pixels from the edge; show() and resize() move its y down to the
        // stage's bottom.
        facebookButton.setPosition(Constants.SCREEN_WIDTH - BUTTON_DIM - 2, 0);
        facebookButton.addListener(new ClickListener() {

            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                Gdx.net.openURI("https://www.facebook.com/GameStudioExample/");
            }
        });
        optionsGroup.addActor(facebookButton);

        // get google play sign in button
        signInButton = game.playServices.getSignInButton(Constants.SCREEN_WIDTH - 2 * BUTTON_DIM - 10, 0, BUTTON_DIM, BUTTON_DIM);
        if (signInButton != null) {
            optionsGroup.addActor(signInButton);
        }
    }

    /**
     * Sets convButton's text from the localized strings to "instant" or "normal", following the
     * stored flag; it returns early while convButton has not been built yet.
     */
    private void setConvButton() {

        if (convButton == null) {
            return;
        }

        if (OptionsPreferences.instance.isConvInstant) {
            convButton.setText(Assets.instance.gameStrings.get("instant"));
        } else {
            convButton.setText(Assets.instance.gameStrings.get("normal"));
        }
    }

    /**
     * Swaps the options page for the credits page, moves the cursor to the credits back button,
     * then lets CreditsUi run its own show().
     */
    public void goToCredits() {
        group.removeActor(optionsGroup);
        titleMenuScreen.titleScreenInputHandler.setCurrActor(creditsUi.backButton);
        titleMenuScreen.titleScreenInputHandler.addCursor(creditsUi.group);
        group.addActor(creditsUi.group);
        creditsUi.show();
    }

    /**
     * Removes all three sub-panel groups without checking which one is attached; removing a group
     * that is not a child does nothing. Focus returns to backButton.
     */
    public void goBackToOptions() {
        group.removeActor(creditsUi.group);
        group.removeActor(buttonMappingUi.group);
        group.removeActor(optionsScaleUi.group);
        group.addActor(optionsGroup);
        titleMenuScreen.titleScreenInputHandler.setCurrActor(backButton);
        titleMenuScreen.titleScreenInputHandler.addCursor(group);
    }

    public void hide() {
        group.removeActor(optionsGroup);
        group.removeActor(creditsUi.group);
        group.removeActor(buttonMappingUi.group);
        group.removeActor(optionsScaleUi.group);
        // Saving here stores every slider and toggle change made since show(), because the
        // listeners wrote them only to memory.
        OptionsPreferences.instance.save();
        titleMenuScreen.goBackToMainScreen();
    }

    /**
     * Must be called before the panel is seen: it loads saved values into the widgets and attaches
     * the page.
     */
    public void show() {
        titleMenuScreen.titleScreenInputHandler.setCurrActor(musicSlider);
        // Loading comes before the setValue calls; otherwise the sliders would show, and their
        // listeners would write back, stale values.
        OptionsPreferences.instance.load();
        // Each setValue that changes a value fires the slider's listener, which writes the same
        // loaded value back into preferences.
        musicSlider.setValue(OptionsPreferences.instance.musicVolume);
        soundSlider.setValue(OptionsPreferences.instance.soundVolume);
        overlayOpacitySlider.setValue(OptionsPreferences.instance.buttonOpacity);
        battleSpeedSlider.setValue(OptionsPreferences.instance.battleSpeed);
        buttonMappingUi.updateMappedValues();
        setConvButton();
        // When the viewport is taller than the design height, this negative y reaches the stage's
        // bottom edge from inside the centred group. A viewport of 400 with a design height of 320
        // gives -40.
        facebookButton.setY((int) (-(game.titleMenuScreen.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT) / 2f));

        // don't duplicate an actor
        if(signInButton != null) {
            // The previous sign-in button is removed before a new one is requested, so repeated
            // show() calls never leave two in optionsGroup.
            optionsGroup.removeActor(signInButton);
        }
        signInButton = game.playServices.getSignInButton(Constants.SCREEN_WIDTH - 2 * BUTTON_DIM - 10, (int) (-(game.titleMenuScreen.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT) / 2f), BUTTON_DIM, BUTTON_DIM);
        if (signInButton != null) {
            optionsGroup.addActor(signInButton);
        }
        // Attaching the page and adding the cursor come last, after every widget holds its loaded
        // value.
        group.addActor(optionsGroup);
        titleMenuScreen.titleScreenInputHandler.addCursor(group);
    }

    /**
     * width and height are forwarded only to the button-size panel; the stage size drives this
     * panel's own placement.
     */
    public void resize(int width, int height, float stageWidth, float stageHeight) {
        group.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        // Centres the design-sized group on the stage. For a stage 400 high and a design height of
        // 320, the group sits at y = 40.
        group.setPosition((stageWidth - Constants.SCREEN_WIDTH) / 2, (stageHeight - Constants.SCREEN_HEIGHT) / 2);
        // The same -40 offset in that example pins these labels to the stage bottom instead of the
        // group's bottom, plus an EDGE / 2 margin.
        privacyLabel.setY(-(stageHeight - Constants.SCREEN_HEIGHT) / 2 + EDGE/2);
        versionLabel.setY(-(stageHeight - Constants.SCREEN_HEIGHT) / 2 + EDGE/2 + privacyLabel.getHeight());
        if (signInButton != null) {
            signInButton.setY(-(stageHeight - Constants.SCREEN_HEIGHT) / 2);
        }
        // Unlike the sign-in button, facebookButton is always built in initButtons(), so it needs
        // no null check.
        facebookButton.setY(-(stageHeight - Constants.SCREEN_HEIGHT) / 2);

        // Only the button-size panel takes a resize here; credits and mapping panels are not
        // resized.
        optionsScaleUi.resize(width, height);
    }

    /**
     * Reapplies localized text from the game strings table to every label and button, then asks
     * both sub-panels to do the same.
     */
    public void setAllText() {

        setConvButton();

        // The style is set again before each setText, so the buttons pick up the skin's current
        // "buttonButton" style.
        backButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
        backButton.setText(Assets.instance.gameStrings.get("back"));

        creditsButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
        creditsButton.setText(Assets.instance.gameStrings.get("credits"));

        emailButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
        emailButton.setText(Assets.instance.gameStrings.get("support"));

        guiScaleButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
        guiScaleButton.setText(Assets.instance.gameStrings.get("button_sizes"));

        musicLabel.setText(Assets.instance.gameStrings.get("music_volume"));
        soundLabel.setText(Assets.instance.gameStrings.get("sound_volume"));

        mappingButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
        mappingButton.setText(Assets.instance.gameStrings.get("mapping_button"));

        battleLabel.setText(Assets.instance.gameStrings.get("battle_delay"));

        opacityLabel.setText(Assets.instance.gameStrings.get("button_opacity"));

        conversationLabel.setText(Assets.instance.gameStrings.get("conversation_text"));

        convButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
        setConvButton();

        privacyLabel.setText(Assets.instance.gameStrings.get("privacy_policy"));

        // Cascades to the sub-panels that keep their own text; CreditsUi is not included in this
        // call.
        optionsScaleUi.setAllText();
        buttonMappingUi.setAllText();
    }

    @Override
    public void dispose() {

        // Clearing both groups detaches their children and listeners so that no widget here stays
        // reachable through the stage.
        group.clear();
        optionsGroup.clear();

        // Dropping these references means any later call that needs the screen or the skin will
        // fail with a null pointer.
        titleMenuScreen = null;
        skin = null;

        // Releases the sub-panels this panel created in its constructor.
        creditsUi.dispose();
        optionsScaleUi.dispose();
    }
}
