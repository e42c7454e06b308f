/*
 * Routes keyboard and game-controller input for the level screen. Controller buttons are wrapped
 * into KeyCode values and compared with the bindings in OptionsPreferences, so both devices share
 * one path through buttonDown and buttonUp. While no screen is open, direction keys become held
 * entries in Team.instance.inputList; on any open screen they go to the base handler. The interact
 * key is delegated to the mode handler that setCurrHandler last selected, and the menu and map
 * keys switch screens through parentUi. interactHandler turns a confirm into synthetic clicks on
 * the focused actor.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTable;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.ConversationUI;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.mvc.input.KeyCode;
import com.lanrinia.concordia.mvc.menu.item.ListGroup;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.OptionsPreferences;

import java.util.Arrays;

public class InputManager extends AbstractExternalInputHandler implements Disposable {
    public static final String TAG = InputManager.class.getName();

    /**
     * The UI whose menus and notices the keys open; dispose sets it to null, after which connected
     * and disconnected only log.
     */
    public LevelUI parentUi;
    private LevelInputHandler levelInputHandler;
    private ShopInputHandler shopInputHandler;
    private ConversationInputHandler conversationInputHandler;
    private BattleInputHandler battleInputHandler;
    private MenuInputHandler menuInputHandler;
    private MapInputHandler mapInputHandler;
    private ArenaInputHandler arenaInputHandler;
    private ClassSwapInputHandler classSwapInputHandler;
    private TutorialInputHandler tutorialInputHandler;

    /**
     * In this class it receives only the interact key; it starts as the level handler and is null
     * after dispose.
     */
    private AbstractInputHandler currHandler;

    public InputManager(LevelUI levelUI, ConversationUI conversationUI) {
        this.parentUi = levelUI;

        // Only the level and conversation handlers get a reference back to this manager.
        this.levelInputHandler = new LevelInputHandler(levelUI, this);
        this.shopInputHandler = new ShopInputHandler(levelUI);
        this.conversationInputHandler = new ConversationInputHandler(levelUI, conversationUI, this);
        this.battleInputHandler = new BattleInputHandler(levelUI);
        this.menuInputHandler = new MenuInputHandler(levelUI);
        this.mapInputHandler = new MapInputHandler(levelUI);
        this.arenaInputHandler = new ArenaInputHandler(levelUI);
        this.classSwapInputHandler = new ClassSwapInputHandler(levelUI);
        this.tutorialInputHandler = new TutorialInputHandler(levelUI);
        this.currHandler = levelInputHandler;
    }

    /**
     * Selector for setCurrHandler; each constant maps to exactly one handler field.
     */
    public enum InputHandlerEnum {
        LEVEL,
        SHOP,
        CONVERSATION,
        BATTLE,
        MENU,
        MAP,
        ARENA,
        CLASS_SWAP,
        TUTORIAL
    }

    public void setCurrHandler(InputHandlerEnum type) {
        // Both held-input lists are cleared so a direction held in the previous mode stops acting
        // in the new one. This happens even for a type that matches no branch, in which case
        // currHandler stays unchanged.
        Team.instance.inputList.clear();
        if (inputList != null && !inputList.isEmpty())
            inputList.clear();
        if (type == InputHandlerEnum.LEVEL)
            currHandler = levelInputHandler;
        else if (type == InputHandlerEnum.SHOP)
            currHandler = shopInputHandler;
        else if (type == InputHandlerEnum.CONVERSATION)
            currHandler = conversationInputHandler;
        else if (type == InputHandlerEnum.BATTLE)
            currHandler = battleInputHandler;
        else if (type == InputHandlerEnum.MENU) {
            currHandler = menuInputHandler;
            // Only the menu mode moves focus: the cursor starts on the resume button and is
            // attached to the menu window's group.
            setCurrActor(parentUi.menuWindow.getResumeButton());
            addCursor(parentUi.menuWindow.group);
        } else if (type == InputHandlerEnum.MAP)
            currHandler = mapInputHandler;
        else if (type == InputHandlerEnum.ARENA)
            currHandler = arenaInputHandler;
        else if (type == InputHandlerEnum.CLASS_SWAP)
            currHandler = classSwapInputHandler;
        else if (type == InputHandlerEnum.TUTORIAL) {
            currHandler = tutorialInputHandler;
        }
    }

    /**
     * These forwarding methods reach the conversation handler no matter which handler is current.
     */
    public void checkConversation() {
        conversationInputHandler.checkConversation();
    }

    public void checkConversation(int id, int line) {
        conversationInputHandler.checkConversation(id, line);
    }

    public void setGlobalConversation(int globalId, int globalLine) {
        conversationInputHandler.setGlobalConversation(globalId, globalLine);
    }

    public void forceNextConversation() {
        conversationInputHandler.forceNextConversation();
    }

    public void endConversation() {
        conversationInputHandler.endConversation();
    }

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        if (!handlesInput())
            return false;

        Gdx.app.log(TAG, "buttonDown: " + buttonCode);
        // Tagging the code as controller input with the controller's name lets it match a
        // controller binding rather than a keyboard key that has the same number.
        KeyCode keyCode = new KeyCode(KeyCode.InputTypeEnum.controller, buttonCode, controller.getName());
        // While the cursor is hidden, the first press only reveals it on currActor and is consumed
        // without triggering any action; axisMoved and povMoved do the same.
        if (cursor.isHidden()) {
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        return buttonDown(keyCode);
    }

    @Override
    public boolean buttonDown(KeyCode code) {
        // Every key is refused during a team transition, and returning false leaves the event to
        // other processors.
        if (Team.instance.isTransition || !handlesInput()) {
            Gdx.app.log(TAG, "isTransition");
            return false;
        } else if (currHandler == null) {
            Gdx.app.log(TAG, "currHandler == null");
            return false;
        }

        // Direction keys are consumed in both branches. On the open field each is recorded once as
        // held, with the contains check stopping duplicates; on any screen they go to the base
        // handler.
        if (code.equals(OptionsPreferences.keyUp)) {
            if (Globals.getInstance().currScreen == CurrScreen.NONE) {
                if (!Team.instance.inputList.contains(OverlayEnum.UP))
                    Team.instance.inputList.add(OverlayEnum.UP);
            } else {
                super.buttonDown(code);
            }
            return true;
        } else if (code.equals(OptionsPreferences.keyDown)) {
            if (Globals.getInstance().currScreen == CurrScreen.NONE) {
                if (!Team.instance.inputList.contains(OverlayEnum.DOWN))
                    Team.instance.inputList.add(OverlayEnum.DOWN);
            } else {
                super.buttonDown(code);
            }
            return true;
        } else if (code.equals(OptionsPreferences.keyLeft)) {
            if (Globals.getInstance().currScreen == CurrScreen.NONE) {
                if (!Team.instance.inputList.contains(OverlayEnum.LEFT))
                    Team.instance.inputList.add(OverlayEnum.LEFT);
            } else {
                super.buttonDown(code);
            }
            return true;
        } else if (code.equals(OptionsPreferences.keyRight)) {
            if (Globals.getInstance().currScreen == CurrScreen.NONE) {
                if (!Team.instance.inputList.contains(OverlayEnum.RIGHT))
                    Team.instance.inputList.add(OverlayEnum.RIGHT);
            } else {
                super.buttonDown(code);
            }
            return true;
        } else if (code.equals(OptionsPreferences.keyInteract)) {
            // Interact is refused, not consumed, while the team is moving.
            if (Team.instance.isMoving) {
                return false;
            }
            if (Globals.getInstance().currScreen == CurrScreen.PLAYER_MENU) {
                return super.buttonDown(code);
            } else {
                // When the first queued automation task is an interact, its coordinates go to the
                // handler unless the task has none; a task at (4;7) calls handleKeyDown(INTERACT,
                // 4, 7). The task is left in the list here.
                if (Globals.getInstance().automationList.size() > 0 && Globals.getInstance().automationList.get(0).overlayEnum == OverlayEnum.INTERACT) {
                    Gdx.app.log(TAG, "LevelAutomation.INTERACT");
                    AutomatedTask task = Globals.getInstance().automationList.get(0);
                    Gdx.app.log(TAG, "Interact. Coordinates: " + task.x + ";" + task.y);
                    if (task.hasEmptyCoordinates()) {
                        return currHandler.handleKeyDown(OverlayEnum.INTERACT);
                    } else {
                        return currHandler.handleKeyDown(OverlayEnum.INTERACT, task.x, task.y);
                    }
                } else {
                    Gdx.app.log(TAG, "currHandler.handleKeyDown");
                    return currHandler.handleKeyDown(OverlayEnum.INTERACT);
                }
            }
        } else if (code.equals(OptionsPreferences.keyMenu)) {
            // The menu opens only from the open field with the team standing still; otherwise the
            // key goes to the base class's menuHandler.
            if (Globals.getInstance().currScreen == CurrScreen.NONE && !Team.instance.isMoving) {
                if (Team.instance.isTransition) {
                    return true;
                }
                MusicManager.instance.playButtonSound();
                Globals.getInstance().currScreen = CurrScreen.PLAYER_MENU;
                parentUi.goToMenu();
            } else {
                menuHandler(OverlayEnum.MENU);
            }
            return true;
        } else if (code.equals(OptionsPreferences.keyMap)) {
            // The map toggles between NONE and MAP only on the world level with the team still;
            // from any other screen the key is swallowed without effect.
            if (GamePreferences.instance.level == LevelEnum.world && !Team.instance.isMoving) {
                if (Globals.getInstance().currScreen == CurrScreen.NONE) {
                    MusicManager.instance.playButtonSound();
                    Globals.getInstance().currScreen = CurrScreen.MAP;
                    parentUi.goToMap();
                } else if (Globals.getInstance().currScreen == CurrScreen.MAP) {
                    Globals.getInstance().currScreen = CurrScreen.NONE;
                    MusicManager.instance.playButtonSound();
                    parentUi.goBackToLevel();
                }
            }
            return true;
        }
        // Unbound keys return false so the event can reach other processors.
        return false;
    }

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {
        if (!handlesInput())
            return false;
        return buttonUp(new KeyCode(KeyCode.InputTypeEnum.controller, buttonCode, controller.getName()));
    }

    @Override
    public boolean buttonUp(KeyCode code) {
        if (!handlesInput())
            return false;
        // The base handler sees every release before the bindings are checked.
        super.buttonUp(code);

        if (code.equals(OptionsPreferences.keyUp)) {
            // Releasing a direction drops its held entry, which buttonDown added only while no
            // screen was open.
            Team.instance.inputList.remove(OverlayEnum.UP);
            return true;
        } else if (code.equals(OptionsPreferences.keyDown)) {
            Team.instance.inputList.remove(OverlayEnum.DOWN);
            return true;
        } else if (code.equals(OptionsPreferences.keyLeft)) {
            Team.instance.inputList.remove(OverlayEnum.LEFT);
            return true;
        } else if (code.equals(OptionsPreferences.keyRight)) {
            Team.instance.inputList.remove(OverlayEnum.RIGHT);
            return true;
        } else if (code.equals(OptionsPreferences.keyInteract)) {
            Team.instance.inputList.remove(OverlayEnum.INTERACT);
            return true;
        } else if (code.equals(OptionsPreferences.keyMenu)) {
            // Menu and map releases are consumed with no further effect, since their actions run
            // on press.
            return true;
        } else if (code.equals(OptionsPreferences.keyMap)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean axisMoved(Controller controller, int axisIndex, float value) {
        if (!handlesInput())
            return false;
        if (cursor.isHidden()) {
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        return super.axisMoved(controller, axisIndex, value);
    }

    @Override
    public boolean povMoved(Controller controller, int povIndex, PovDirection value) {
        if (!handlesInput())
            return false;
        if (cursor.isHidden()) {
            Constants.setFocusedButton(currActor);
            cursor.showCursor();
            return true;
        }
        return super.povMoved(controller, povIndex, value);
    }

    @Override
    public void interactHandler(OverlayEnum direction) {
        // Nothing happens without a focused, touchable actor.
        if (currActor == null || !currActor.isTouchable() || !handlesInput()) return;

        if (currActor instanceof DirectionTable) {
            DirectionTable currTable = (DirectionTable) currActor;
            currTable.setCursor(cursor);

            ListGroup owner = currTable.getOwner();
            try {
                // A directional confirm, or a table without an action actor, clicks the current
                // row and then the owning group. Otherwise the table's actionHandler runs and the
                // method returns early, skipping the actor's own listeners below.
                if (direction.isDirection() || currTable.getActionActor() == null) {
                    int row = currTable.getCurrRow();
                    // The row index is checked against the child count: row 2 with 3 children
                    // clicks the third child, while row 3 skips the row click. Children are cast
                    // to Table, so a row of another type throws and is caught below.
                    if (currTable.getChildren().size > row) {
                        Table currRow = (Table) currTable.getChildren().get(row);
                        Gdx.app.log(TAG, "interactHandler ClickListeners");
                        for (EventListener elem : currRow.getListeners()) {
                            // Listeners are called with a null event and zero coordinates, so any
                            // ClickListener reached here must not read the event.
                            if (elem instanceof ClickListener) {
                                ((ClickListener) elem).clicked(null, 0f, 0f);
                            }
                        }
                    }
                    if (owner != null) {
                        for (EventListener elem : owner.getGroup().getListeners()) {
                            if (elem instanceof ClickListener) {
                                ((ClickListener) elem).clicked(null, 0f, 0f);
                            }
                        }
                    }
                } else {
                    Gdx.app.log(TAG, "interactHandler currTable.actionHandler");
                    currTable.actionHandler(this);
                    return;
                }
            } catch (Exception e) {
                // A failure is logged and execution goes on, so the actor's own listeners below
                // still fire.
                Gdx.app.error(TAG, "exception while trying to handle DirectionTable interactHandler: " + e.getMessage() + "; " + Arrays.toString(e.getStackTrace()));
            }
        }
        // This also runs after a DirectionTable's row and group clicks, so the table's own
        // ClickListeners fire last.
        for (EventListener elem : currActor.getListeners()) {
            if (elem instanceof ClickListener) {
                ((ClickListener) elem).clicked(null, 0f, 0f);
            }
        }
    }

    @Override
    public void disconnected(Controller controller) {
        // The base class handles the controller change before the on-screen notice is updated. A
        // NullPointerException, such as after dispose cleared parentUi, is logged rather than
        // thrown.
        super.disconnected(controller);

        try {
            parentUi.showDisconnected();
        } catch (NullPointerException e) {
            Gdx.app.error(TAG, "exception: " + e.getMessage());
            Gdx.app.error(TAG, Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void connected(Controller controller) {
        super.connected(controller);

        try {
            parentUi.hideDisconnected();
        } catch (NullPointerException e) {
            Gdx.app.error(TAG, "exception: " + e.getMessage());
            Gdx.app.error(TAG, Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void dispose() {
        // Only the level and conversation handlers are disposed here. Once currHandler is null,
        // buttonDown returns false before any key binding is examined.
        super.dispose();
        currHandler = null;
        levelInputHandler.dispose();
        conversationInputHandler.dispose();
        parentUi = null;
    }
}
