/*
 * Builds the title menu's load-game panel: a FileGroupList of four save-slot groups, a Back button
 * that is always shown, and a Load Game button attached only once a slot is chosen. The list
 * receives this object, and setLoadButton(index) records the chosen slot in currIndex, attaches
 * Load Game and re-links navigation, while hide() detaches it and resets the index to -1. Loading
 * reads that slot through GamePreferences, returns to the main screen and then hands the slot's
 * SaveFile to the screen. show() re-fills the slots from the stored save files before placing the
 * cursor on the list.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.menu.system.FileGroupList;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.SaveFile;

public class LoadGameUi implements Disposable {

	public final static String TAG = LoadGameUi.class.getName();

    private TitleMenuScreen titleMenuScreen;
    private Skin skin;
    private FileGroupList fileGroupList;

    private final float BAR_LENGTH = 140;
    private final float H_PAD = 20;
    private final float V_PAD = 8;
    private final float LINE_HEIGHT = 14;
    private final float FACE_DIM = 72;
    private final static float EDGE = 5;
    private final static float BORDER_BUF = 10;
    private float width;
    private float height;
    private float deltaY;
    private float baseX;
    private float baseY;

    public Group group;

	public DirectionTextButton backButton;
	public DirectionTextButton loadButton;

	/**
	 * Index of the chosen save slot; show() and hide() set it to -1 to mean no slot is chosen.
	 */
	private int currIndex;

	public LoadGameUi(TitleMenuScreen titleMenuScreen) {
        this.titleMenuScreen = titleMenuScreen;
        skin = Constants.SKIN;
        group = new Group();

        init();
    }

    public void init() {
        setDimensions();
        initFileButtons();
        initButtons();
    }

    private void setDimensions() {
        width = 428;
        height = FACE_DIM;
        float availWidth = Constants.SCREEN_WIDTH - 120 - 12;
        // Centres the 428-wide slots in the area left of the 132 px button column; an 800-wide
        // screen gives (668 - 428) / 2 = 120.
        baseX = (availWidth - width) / 2;
        // Four 72-high slots share the height with six equal gaps; a 480-high screen gives (480 -
        // 288) / 6 = 32, so baseY = 37.
        deltaY = (Constants.SCREEN_HEIGHT - height * 4) / 6;
        baseY = deltaY + EDGE;
        fileGroupList = new FileGroupList(4, this, group, baseX,
                baseY, deltaY, width, height);
    }

    private void initFileButtons() {
        SaveFile[] saveFiles = GamePreferences.instance.saveFiles;
        // Each slot group is filled from the stored save file at the same index.
        for (int i=0; i < saveFiles.length; i++) {
            fileGroupList.setFileGroup(i, saveFiles[i]);
        }
    }

    public void initButtons() {

		backButton = new DirectionTextButton("Back", skin, "buttonButton");
        backButton.setSize(120, 36);
        backButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 42 - 6);

		backButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
                hide();
                MusicManager.instance.playButtonSound();
				titleMenuScreen.goBackToMainScreen();
			}
		});

		loadButton = new DirectionTextButton("Load Game", skin, "buttonButton");
        loadButton.setSize(120, 36);
        // Load Game sits 48 px below Back, at y = SCREEN_HEIGHT - 96, which leaves a 12 px gap
        // between the two 36-high buttons.
        loadButton.setPosition(Constants.SCREEN_WIDTH - 132,
                Constants.SCREEN_HEIGHT - 96 + 6 - 6);

		loadButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				// The index is copied first because hide() below resets currIndex to -1 before
				// saveFiles[index] is read.
				int index = currIndex;
				GamePreferences.instance.load(index);
				hide();
				titleMenuScreen.goBackToMainScreen();
				titleMenuScreen.loadGame(GamePreferences.instance.saveFiles[index]);
			}
		});

		setButtonDirectionHandlers();
		group.addActor(backButton);
	}

	public void setButtonDirectionHandlers() {
		// Back links to Load Game only while that button is attached; otherwise the link is null,
		// so navigation cannot land on a detached button.
		DirectionTextButton addedButton = (loadButton.hasParent() ? loadButton : null);
		backButton.setDirectionActors(null, null, addedButton,
                fileGroupList.getFirstActor(backButton), backButton);
		loadButton.setDirectionActors(backButton, null, null,
                fileGroupList.getFirstActor(backButton), backButton);
    }

	public void setLoadButton(int index) {
		currIndex = index;
		setButtonDirectionHandlers();

		group.addActor(loadButton);
		// Back is linked again after the add, because setButtonDirectionHandlers may have run
		// while loadButton had no parent and left that link null.
		backButton.setDirectionActors(null, null, loadButton,
                fileGroupList.getFirstActor(backButton), backButton);
        fileGroupList.clearSelections();
	}

	public void hide() {
        fileGroupList.clearSelections();
		currIndex = -1;
        fileGroupList.hide();
		group.removeActor(loadButton);
		backButton.setDirectionActors(null, null, null, fileGroupList.getFirstActor(backButton),
                backButton);
	}

	public void show() {
        fileGroupList.clearSelections();
		currIndex = -1;
		// The slots are re-filled from GamePreferences on every show, so they match the current
		// save files.
		initFileButtons();
        titleMenuScreen.titleScreenInputHandler.setCurrActor(fileGroupList.getFirstActor(backButton));
        titleMenuScreen.titleScreenInputHandler.addCursor(group);
        fileGroupList.show();
    }

    public void setAllText() {
		backButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
		backButton.setText(Assets.instance.gameStrings.get("back"));
		loadButton.setStyle(skin.get("buttonButton", TextButton.TextButtonStyle.class));
		loadButton.setText(Assets.instance.gameStrings.get("load_game"));
		// The slot groups are also re-filled after the button labels change.
		initFileButtons();
	}

	@Override
	public void dispose() {
		// Besides clearing the group, dispose nulls titleMenuScreen and disposes the file list, so
		// the object cannot be shown or used again afterward.
		group.clear();
		skin = null;
		titleMenuScreen = null;
        fileGroupList.dispose();
    }

}
