/*
 * On-screen touch controls for a level. There is an interact (A) button at bottom right, a menu
 * button at top right, a map button at top left that is shown only after addMapButton, and a d-pad
 * at bottom left made of four rotated DpadButtons. All sizes come from 70 × guiScale, and every
 * control's alpha is set from buttonOpacity. The menu and map buttons act only while Globals'
 * currScreen is NONE, then set currScreen and call levelUI. render also draws only in that state.
 * The A button does nothing until setActionButtonListener is called.
 */
package com.lanrinia.concordia.mvc.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.input.InputManager;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class GuiOverlay implements Disposable {

    public final static String TAG = "com.lanrinia.concordia.mvc.menu.GuiOverlay";

    private LevelUI levelUI;
    public Stage stage;
    private Skin skin;

    /**
     * Side length of the A, menu and map buttons: 70 × guiScale, e.g. 105 at guiScale 1.5. Each
     * d-pad piece is 1.5 times this size before scaling.
     */
    private float buttonSize;

    public Group group;
    private Button aButton;
    private Button menuButton;
    private Button mapButton;
    private DirectionClickListener leftListener;
    private DirectionClickListener rightListener;
    private DirectionClickListener upListener;
    private DirectionClickListener downListener;
    private Button leftButton;
    private Button rightButton;
    private Button upButton;
    private Button downButton;

    public GuiOverlay(LevelUI ui, Stage s) {
        levelUI = ui;
        stage = s;
        skin = Constants.SKIN;
        init();
    }

    public void init() {
        group = new Group();

        // buttonSize must be set before the create methods run, because each of them reads it.
        buttonSize = 70f * OptionsPreferences.instance.guiScale;
        createAButton();
        createMenuButton();
        createDPad();
        // The map button is created here but not added to group; addMapButton attaches it and
        // hideMapButton removes it.
        createMapButton();

        group.addActor(aButton);
        group.addActor(menuButton);

        group.addActor(leftButton);
        group.addActor(rightButton);
        group.addActor(upButton);
        group.addActor(downButton);

    }

    public void addMapButton() {
        group.addActor(mapButton);
    }

    public void hideMapButton() {
        group.removeActor(mapButton);
    }

    private void createMapButton() {
        mapButton = new Button(skin, "mapButton");
        mapButton.setWidth(buttonSize);
        mapButton.setHeight(buttonSize);
        // Sits 10 units from the left and top edges: y is SCREEN_HEIGHT minus the button height
        // minus 10.
        mapButton.setPosition(10.0f, Constants.SCREEN_HEIGHT - mapButton.getHeight() - 10.0f);
        mapButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Taps are ignored while another screen is open. currScreen is set to MAP before
                // goToMap, so further menu and map taps, and render, are blocked until currScreen
                // returns to NONE.
                if (Globals.getInstance().currScreen == CurrScreen.NONE) {
                    MusicManager.instance.playButtonSound();
                    Globals.getInstance().currScreen = CurrScreen.MAP;
                    levelUI.goToMap();
                }
            }
        });
        // Keeps the skin's RGB and replaces only the alpha with the configured opacity.
        Color c = mapButton.getColor();
        mapButton.setColor(c.r, c.g, c.b, OptionsPreferences.instance.buttonOpacity);
    }

    /**
     * Only places and tints the button; its behaviour comes from the listener added by
     * setActionButtonListener.
     */
    public void createAButton() {
        aButton = new Button(skin, "aButton");
        aButton.setWidth(buttonSize);
        aButton.setHeight(buttonSize);
        aButton.setPosition(Constants.SCREEN_WIDTH - aButton.getWidth() - 10.0f, 10.0f);
        Color c = aButton.getColor();
        aButton.setColor(c.r, c.g, c.b, OptionsPreferences.instance.buttonOpacity);
    }

    public void setActionButtonListener(final InputManager inputHandler) {
        aButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A tap is forwarded to the input manager as if the keyInteract key had gone down.
                inputHandler.buttonDown(OptionsPreferences.keyInteract);
            }
        });
    }

    public void createMenuButton() {
        menuButton = new Button(skin, "menuButton");
        menuButton.setWidth(buttonSize);
        menuButton.setHeight(buttonSize);
        menuButton.setPosition(Constants.SCREEN_WIDTH - menuButton.getWidth() - 10.0f, Constants.SCREEN_HEIGHT - menuButton.getHeight() - 10.0f);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Globals.getInstance().currScreen == CurrScreen.NONE) {
                    // Also refused while the team is moving or in a transition, so the menu cannot
                    // open mid-step.
                    if(Team.instance.isMoving) return;
                    if(Team.instance.isTransition) return;
                    MusicManager.instance.playButtonSound();
                    Globals.getInstance().currScreen = CurrScreen.PLAYER_MENU;
                    levelUI.goToMenu();
                }
            }
        });
        Color c = menuButton.getColor();
        menuButton.setColor(c.r, c.g, c.b, OptionsPreferences.instance.buttonOpacity);
    }

    public void createDPad() {
        // With guiScale 1: buttonSize is 70, dpadSize is 105, scale is 0.56, and centerX and
        // centerY are 105, because guiScale is applied a second time here. The pieces then sit at
        // left (73, 83.5), right (94, 83.5), up (83.5, 94) and down (83.5, 73): a cross around
        // (83.5, 83.5).
        float dpadSize = buttonSize * 1.5f;
        float scale = 0.8f * buttonSize / 100f;
        float centerX = 1.5f * buttonSize * OptionsPreferences.instance.guiScale;
        float centerY = 1.5f * buttonSize * OptionsPreferences.instance.guiScale;

        leftButton = new DpadButton(skin, "moveButton", OverlayEnum.LEFT);

        leftButton.setSize(dpadSize, dpadSize);
        // Without transform, a libGDX Group ignores its scale and rotation when drawing, so the
        // d-pad pieces would appear unrotated and at full size.
        leftButton.setTransform(true);
        leftButton.setScale(scale);
        // The four pieces are 90° apart (up 45, left 135, down 225, right 315), all from the one
        // moveButton style. up and down use rotateBy on a fresh button, so the result equals
        // setRotation with the same angle.
        leftButton.setRotation(135.0f);
        leftButton.setPosition(10.0f + centerX * 0.6f, 10.0f + centerY * 0.7f);

        Color c = leftButton.getColor();
        leftButton.setColor(c.r, c.g, c.b, OptionsPreferences.instance.buttonOpacity);

        rightButton = new DpadButton(skin, "moveButton", OverlayEnum.RIGHT);

        rightButton.setSize(dpadSize, dpadSize);
        rightButton.setTransform(true);
        rightButton.setScale(scale);
        rightButton.setRotation(315.0f);
        rightButton.setPosition(10.0f + centerX * 0.8f, 10.0f + centerY * 0.7f);

        c = rightButton.getColor();
        rightButton.setColor(c.r, c.g, c.b, OptionsPreferences.instance.buttonOpacity);

        upButton = new DpadButton(skin, "moveButton", OverlayEnum.UP);

        upButton.setSize(dpadSize, dpadSize);
        upButton.setTransform(true);
        upButton.setScale(scale);
        upButton.rotateBy(45.0f);
        upButton.setPosition(10.0f + centerX * 0.7f, 10.0f + centerY * 0.8f);

        c = upButton.getColor();
        upButton.setColor(c.r, c.g, c.b, OptionsPreferences.instance.buttonOpacity);

        downButton = new DpadButton(skin, "moveButton", OverlayEnum.DOWN);

        downButton.setSize(dpadSize, dpadSize);
        downButton.setTransform(true);
        downButton.setScale(scale);
        downButton.rotateBy(225.0f);
        downButton.setPosition(10.0f + centerX * 0.7f, 10.0f + centerY * 0.6f);

        c = downButton.getColor();
        downButton.setColor(c.r, c.g, c.b, OptionsPreferences.instance.buttonOpacity);
    }

    /**
     * Strips the listeners from the A button, the d-pad and the map button. The menu button is
     * taken out of group rather than having its listeners cleared.
     */
    public void removeListeners() {
        aButton.clearListeners();

        upButton.clearListeners();
        rightButton.clearListeners();
        downButton.clearListeners();
        leftButton.clearListeners();
        mapButton.clearListeners();
        group.removeActor(menuButton);
    }

    /**
     * width and height are not read; positions follow the stage camera's viewport. centerX here is
     * 1.5 × buttonSize × guiScale, the same value createDPad uses, so the d-pad keeps its place
     * and only the corner buttons follow the viewport edges.
     */
    public void resize(int width, int height) {
        group.setBounds(0, 0, stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
        float dpadSize = buttonSize * 1.5f;
        float centerX = dpadSize * OptionsPreferences.instance.guiScale;
        float centerY = dpadSize * OptionsPreferences.instance.guiScale;

        leftButton.setPosition(10.0f + centerX * 0.6f, 10.0f + centerY * 0.7f);
        rightButton.setPosition(10.0f + centerX * 0.8f, 10.0f + centerY * 0.7f);
        upButton.setPosition(10.0f + centerX * 0.7f, 10.0f + centerY * 0.8f);
        downButton.setPosition(10.0f + centerX * 0.7f, 10.0f + centerY * 0.6f);

        menuButton.setPosition(stage.getCamera().viewportWidth - menuButton.getWidth() - 10.0f, stage.getCamera().viewportHeight - menuButton.getHeight() - 10.0f);
        aButton.setPosition(stage.getCamera().viewportWidth - aButton.getWidth() - 10.0f, 10.0f);
        mapButton.setPosition(10.0f, stage.getCamera().viewportHeight - mapButton.getHeight() - 10.0f);

    }

    public void render(float delta) {
        // While any other screen is open, the overlay stage neither acts nor draws, so its actions
        // and input animations pause as well.
        if (Globals.getInstance().currScreen != CurrScreen.NONE) return;

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void dispose() {
        group.clear();
        levelUI = null;
        stage = null;
        skin = null;
    }

    public void clearInput() {
        // Empties the team's queued inputs; the overlay's own buttons and listeners are left as
        // they are.
        Team.instance.inputList.clear();
    }
}
