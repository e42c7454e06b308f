/*
 * Builds and runs the dialogue box drawn over a level. The box is a panel, a speaker name, wrapped
 * message text, a portrait, a bobbing "next" icon, two choice buttons and a full-viewport fade
 * image, all kept in one Group on a shared Stage. showAction strips every widget with hideAll and
 * re-adds only the set the given action type needs. setFace and resize place the name and message
 * depending on whether a portrait exists. Clicks go to the handlers given to setHandler, so it
 * must be called before any click or non-CHOICE showAction.
 */
package com.lanrinia.concordia.mvc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;
import com.lanrinia.concordia.actions.ScreenFadeAction;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.input.ConversationInputHandler;
import com.lanrinia.concordia.input.InputManager;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class ConversationUI implements Disposable {

	public static final String TAG = ConversationUI.class.getName();
	
	// var
	private static final int ICON_SIZE = 20;
	private static final int NAME_HEIGHT = 20;
	private static final int BUFFER = 6;
	private static final int BORDER_BUFFER = 12;
	/**
	 * Distance the next icon drops on each bob, from y 28 down to 18 and back.
	 */
	private final float nextMove = 10;
	/**
	 * Side of the square portrait, equal to the panel height less both 12-pixel borders; the name
	 * and message also reserve this width left of them when a portrait is shown.
	 */
	private float faceDim;
	/**
	 * Set by setFace when a portrait file was found; resize relies on it to lay out the name and
	 * message again without a face lookup.
	 */
	private boolean hasFace;
	/**
	 * Shared across instances: showAction sets it to 1 for CHOICE, and each button click sets it
	 * to 1 or 2 only while the handler calls run, then resets it to 0.
	 */
	public static int choice;
	/**
	 * Each value selects a widget set in showAction: BLANK and IMP_ITEM omit the next icon,
	 * IMP_ITEM also omits the name, and CHOICE adds both buttons.
	 */
	public enum ActionType{BLANK, CHOICE, GENERAL, IMP_ITEM, ITEM};
	private LevelUI levelUI;
	public AbstractExternalInputHandler inputHandler;
	public ConversationInputHandler conversationInputHandler;
	
	// UI
	private ScreenFadeAction innAction;
	public Group group;
	public Stage stage;
	private Skin skin;
	private Image convBg;
	private Image face;
	private Texture faceTexture;
	private Label name;
	private Label convMessage;
	/**
	 * The endless bob on nextIcon, kept so restartNextAction can rewind it.
	 */
	private Action nextAction;
	private Image nextIcon;
	private DirectionTextButton firstChoiceButton;
	private DirectionTextButton secondChoiceButton;
	
	//file
	private XmlReader.Element levelConvXml;
	private XmlReader.Element globalConvXml;
	
	//listeners
	private ClickListener firstListener;
	private ClickListener secondListener;
	
	/**
	 * init runs at once and reads the stage camera, so stage must not be null here.
	 */
	public ConversationUI(LevelUI levelUI, Stage stage) {
		this.levelUI = levelUI;
		this.stage = stage;
		skin = Constants.SKIN;
		init();
	}
	
	public void init() {
		
		group = new Group();
		
		// Matches the panel height SCREEN_HEIGHT/3 minus 2*BORDER_BUFFER, so the portrait fills
		// the panel inside its border.
		faceDim = Constants.SCREEN_HEIGHT/3 -24;
		
		hasFace = false;
		
		initConversationWindow();
		
		// Must follow initConversationWindow, since hideAll and showAction dereference
		// innAction.fadeImage.
		createNewInnAction(1, 1, 1);
	}
	
	/**
	 * The old fade image is detached and the old action disposed before replacement; a
	 * RuntimeException from a repeat dispose is only logged. The new image covers the whole
	 * viewport, offset against the centred group: with viewport width 800 and SCREEN_WIDTH 640 the
	 * group sits at x 80 and the image at x -80, so it starts at stage x 0.
	 */
	public void createNewInnAction(float a, float b, float c) {
		if (innAction != null) {
			group.removeActor(innAction.fadeImage);
			try {
				innAction.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "innAction already disposed");
			}
		}
		
		innAction = new ScreenFadeAction(a,b,c,Color.BLACK);
		innAction.resize( (int) stage.getCamera().viewportWidth, (int) stage.getCamera().viewportHeight);
		innAction.setPosition((int) (Constants.SCREEN_WIDTH - stage.getCamera().viewportWidth)/2, (int) (Constants.SCREEN_HEIGHT - stage.getCamera().viewportHeight)/2);
		group.addActor(innAction.fadeImage);
	}
	
	/**
	 * addActor detaches the actor from its parent and appends it, so each call also brings the
	 * fade image to the top of the group's draw order.
	 */
	public ScreenFadeAction getInnAction() {
		group.addActor(innAction.fadeImage);
		return innAction;
	}
	
	public void setHandler(ConversationInputHandler c, InputManager p) {
		conversationInputHandler = c;
		inputHandler = p;
	}
	
	/**
	 * Add order is draw order, so the fade image lies beneath the panel and the face and name are
	 * drawn last. CHOICE puts the cursor on the first button through levelUI.inputManager; every
	 * other type clears the current actor on inputHandler.
	 */
	public void showAction(ActionType type) {
		hideAll();
		
		if (type == ActionType.BLANK) {
			group.addActor(innAction.fadeImage);
			group.addActor(convBg);
			group.addActor(convMessage);
			group.addActor(face);
			group.addActor(name);
			inputHandler.setCurrActor(null);
		} else if (type == ActionType.CHOICE) {
			Gdx.app.log(TAG, "CHOICE");
			group.addActor(innAction.fadeImage);
			group.addActor(convBg);
			group.addActor(convMessage);
			group.addActor(firstChoiceButton);
			group.addActor(secondChoiceButton);
			group.addActor(face);
			group.addActor(name);
			levelUI.inputManager.setCurrActor(firstChoiceButton);
			levelUI.inputManager.addCursor(group);
			choice = 1;
		} else if (type == ActionType.GENERAL) {
			Gdx.app.log(TAG, "GENERAL");
			group.addActor(innAction.fadeImage);
			group.addActor(convBg);
			group.addActor(convMessage);
			group.addActor(nextIcon);
			group.addActor(face);
			group.addActor(name);
			inputHandler.setCurrActor(null);
		} else if (type == ActionType.IMP_ITEM) {
			group.addActor(innAction.fadeImage);
			group.addActor(convBg);
			group.addActor(convMessage);
			group.addActor(face);
			inputHandler.setCurrActor(null);
		} else if (type == ActionType.ITEM) {
			group.addActor(innAction.fadeImage);
			group.addActor(convBg);
			group.addActor(convMessage);
			group.addActor(nextIcon);
			group.addActor(face);
			group.addActor(name);
			inputHandler.setCurrActor(null);
		}
	}
	
	/**
	 * A button detached by hideAll reports false even if its own visible flag is still set.
	 */
	public boolean isChoiceButtonVisible() {
		if (firstChoiceButton.getParent() == null)
			return false;
		return firstChoiceButton.isVisible();
	}
	
	public void hideAll() {
		group.removeActor(firstChoiceButton);
		group.removeActor(secondChoiceButton);
		group.removeActor(convMessage);
		group.removeActor(nextIcon);
		group.removeActor(innAction.fadeImage);
		group.removeActor(face);
		group.removeActor(convBg);
		group.removeActor(name);
	}
	
	/**
	 * Rewinds the bob and returns the icon to its rest spot, the same x as in
	 * initConversationWindow and y 28.
	 */
	public void restartNextAction() {
		if (nextAction != null){
			nextAction.restart();
		}
		nextIcon.setPosition(Constants.SCREEN_WIDTH - ICON_SIZE - BUFFER - BORDER_BUFFER, 28);
	}
	
	public void addNextIcon() {
		group.addActor(nextIcon);
	}
	
	/**
	 * Only the panel and name are attached here; the message, icon, face and buttons wait for
	 * showAction. The message starts faceDim+24 from the group's left edge at y 24, and is
	 * faceDim+50 narrower and 50 shorter than the panel, which leaves room for the border, the
	 * name row and the next icon.
	 */
	public void initConversationWindow() {
				
		convBg = new Image(skin, "convo");
		convBg.setBounds(BUFFER, BUFFER, Constants.SCREEN_WIDTH - 2*BUFFER, Constants.SCREEN_HEIGHT/3);
		convBg.setTouchable(Touchable.disabled);
		group.addActor(convBg);
		
		name = new Label("", skin, "convoName");
		name.setBounds(convBg.getX() + BORDER_BUFFER + faceDim + BUFFER, convBg.getY() + convBg.getHeight() - NAME_HEIGHT - BORDER_BUFFER + (BUFFER-2), 
				convBg.getWidth() - 2*BORDER_BUFFER - faceDim - BUFFER, NAME_HEIGHT);
		name.setColor(Color.YELLOW);
		group.addActor(name);
		
		convMessage= new Label("", skin, "convoText");
		setConvListener();
		convMessage.setWrap(true);
		convMessage.setBounds(convBg.getX() + BORDER_BUFFER + faceDim + BUFFER, convBg.getY() + BORDER_BUFFER + BUFFER, 
				convBg.getWidth() - 2*BORDER_BUFFER - faceDim - BUFFER - ICON_SIZE, convBg.getHeight() - 2*BORDER_BUFFER - NAME_HEIGHT - BUFFER);
		convMessage.setAlignment(Align.topLeft);
		
		// the "next" icon bobs up and down to prompt the player to continue
		final float nextX = Constants.SCREEN_WIDTH - ICON_SIZE - BUFFER - BORDER_BUFFER;
		nextAction = Actions.forever(Actions.sequence(
				Actions.moveTo(nextX, 28-nextMove, 1, Interpolation.sine), Actions.moveTo(nextX, 28, 1, Interpolation.sine)));
			
		nextIcon = new Image(skin, "next");
		nextIcon.setWidth(ICON_SIZE);
		nextIcon.setHeight(ICON_SIZE);
		nextIcon.setPosition(nextX, 28);
		nextIcon.addAction(nextAction);
		
		// A Texture holds native memory that garbage collection does not free, so the previous one
		// is disposed before it is replaced.
		if (faceTexture != null) {
			faceTexture.dispose();
		}
		faceTexture = new Texture(Gdx.files.internal("faces/blank.png"));
		faceTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		face = new Image(faceTexture);
		
		initChoiceUi();
	}
	
	/**
	 * name is empty, a 1-based party index, or a file stem. With "2" and val 3 the path is faces/
	 * plus the class name of players[1], then "3.png", and that player's name is shown. The suffix
	 * is added only when val is not -1. With "guard" the path is faces/guard.png and defaultName
	 * is shown.
	 */
	public void setFace(String name, String defaultName, int val) {
		if (face != null){
			group.removeActor(face);
		}
		if (this.name != null) {
			group.removeActor(this.name);
		}
		
		
		String path = null;
		String temp = defaultName;
		
		// a numeric name refers to a party member (1-based)
		if (name.length() == 0) {
			path = null;
			temp = defaultName;
		} else if (Constants.isNumber(name)) {
			Gdx.app.log(TAG, "Name is number: " + name);
			path = "faces/" + GamePreferences.instance.players[Integer.parseInt(name)-1].playerClass.getClassName();
			temp = GamePreferences.instance.players[Integer.parseInt(name)-1].getName();
			
			if (val != -1) {
				path += val + ".png";
			} 
		} else {
			Gdx.app.log(TAG, "Name is NOT number: " + name);
			path = "faces/" + name + ".png";
			temp = defaultName;
		}
		
		this.name.setText(temp);
		group.addActor(this.name);
		
		float x = convBg.getX() + BORDER_BUFFER + BUFFER;
		float conv_width = convBg.getWidth() - 2*BORDER_BUFFER - faceDim - BUFFER - ICON_SIZE;
		
		// Without a usable file the blank portrait is loaded, and the message widens by faceDim
		// and starts next to the panel border.
		if (path == null || !Gdx.files.internal(path).exists()) {
			hasFace = false;
			Gdx.app.log(TAG, "adding blank face");
			
			if (faceTexture != null) {
				faceTexture.dispose();
			}
			faceTexture = new Texture(Gdx.files.internal("faces/blank.png"));
			
			conv_width += faceDim;
		} else {
			Gdx.app.log(TAG, "adding face:" + path);
			hasFace = true;
			
			if (faceTexture != null) {
				faceTexture.dispose();
			}
			faceTexture = new Texture(Gdx.files.internal(path));
			faceTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
			x += faceDim;
		}
		
		this.name.setPosition(x, this.name.getY());
		
		float y = convBg.getY() + BORDER_BUFFER + BUFFER;
		
		float conv_height = convBg.getHeight() - 2*BORDER_BUFFER - NAME_HEIGHT -BUFFER;

		// An empty name raises the message by NAME_HEIGHT+6 = 26 pixels into the row the name
		// would use.
		if (this.name.getText().length == 0) {
			y += NAME_HEIGHT + (BORDER_BUFFER-BUFFER);
		}
		
		convMessage.setBounds(x, y, conv_width, conv_height);
		
		// A new Image is built because the previous one still references the texture disposed
		// above.
		face = new Image(faceTexture);
		face.setBounds(convBg.getX() + BORDER_BUFFER, convBg.getY() + BORDER_BUFFER, faceDim, faceDim);
		group.addActor(face);
		
	}
	
	public void setChoices(String choice1, String choice2) {
		firstChoiceButton.setText(choice1);
		secondChoiceButton.setText(choice2);
	}
	
	/**
	 * The second button mirrors the first about the screen centre: x = SCREEN_WIDTH - 140 - 120,
	 * with the same y and size. Each button names the other as a neighbour so directional input
	 * can move between them.
	 */
	private void initChoiceUi() {
		String defaultText = "Choice 1";
		firstChoiceButton = new DirectionTextButton(defaultText, skin, "buttonButton");
		
		firstChoiceButton.setBounds(120, 12, 140, 40);
		
		defaultText = "Choice 2";
		secondChoiceButton = new DirectionTextButton(defaultText, skin, "buttonButton");
		secondChoiceButton.setBounds(Constants.SCREEN_WIDTH - firstChoiceButton.getWidth() - firstChoiceButton.getX(), 
				firstChoiceButton.getY(), firstChoiceButton.getWidth(), firstChoiceButton.getHeight());
		
		firstChoiceButton.setDirectionActors(null, secondChoiceButton, null, null, null);
		secondChoiceButton.setDirectionActors(null, null, null, firstChoiceButton, null);
		
		setDefaultChoiceButtonListeners();
	}
	
	/**
	 * Any earlier listener is removed first, so repeated calls leave one handler per button. A
	 * click makes choice pick the sub-conversation, rewinds the index, continues, then resets
	 * choice to 0 and clears the cursor.
	 */
	private void setDefaultChoiceButtonListeners() {
		// for normal buttons
		if (firstListener != null){
			firstChoiceButton.removeListener(firstListener);
		}
		firstListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				
				choice = 1;
				conversationInputHandler.setSubXml(choice);
				conversationInputHandler.resetIndex();
				conversationInputHandler.continueConversation();
				choice = 0;
				inputHandler.setCurrActor(null);
				
			}
		};
		firstChoiceButton.addListener(firstListener);
		
		if (secondListener != null){
			secondChoiceButton.removeListener(secondListener);
		}
		secondListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();
				
				choice = 2;
				conversationInputHandler.setSubXml(choice);
				conversationInputHandler.resetIndex();
				conversationInputHandler.continueConversation();
				choice = 0;
				inputHandler.setCurrActor(null);
			}
		};
		secondChoiceButton.addListener(secondListener);
		
	}
	
	/**
	 * Any click inside the group advances the dialogue like the INTERACT key, except in a choice
	 * conversation, where the buttons decide.
	 */
	private void setConvListener() {
		group.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (conversationInputHandler.isChoiceConv())
					return;
				
				conversationInputHandler.handleKeyDown(OverlayEnum.INTERACT);
				
				
			}
		});
	}
	
	public void setName(String name) {
		this.name.setText(name);
	}

	public void setConvMessage(String message) {
		convMessage.setText(message);
	}
	
	/**
	 * Shows the first count-1 characters; count is clamped to at least 1 so the end index is never
	 * negative: count 1 shows "", count 5 shows four characters.
	 */
	public void setConvMessage(String message, int count) {
		count = Math.max(count, 1);
		convMessage.setText(message.substring(0, count-1));
	}
	
	/**
	 * Loads conv/<locale path><level>.xml and conv/<locale path>global.xml; any exception leaves
	 * both null.
	 */
	public void getLevelConversations(String level) {
		try {
			XmlReader reader = new XmlReader();
			levelConvXml = reader.parse(Gdx.files.internal("conv/" + OptionsPreferences.instance.getLocalePath() + level + ".xml"));

			Gdx.app.log(TAG, "loaded conv/" + OptionsPreferences.instance.getLocalePath() + level + ".xml");
			
			globalConvXml = reader.parse(Gdx.files.internal("conv/" + OptionsPreferences.instance.getLocalePath() + "global.xml"));
			
		} catch (Exception e) {
			Gdx.app.log(TAG, "IOException: " + e.toString());
			levelConvXml = null;
			globalConvXml = null;
		}
	}
	
	/**
	 * Attributes are compared as strings, so x 3, y 7 matches x="3" y="7" but not "03". The first
	 * matching npc element wins; null means none matched.
	 */
	public XmlReader.Element getConversation(int x, int y) {
		
		Gdx.app.log(TAG, "getConversation: x=" + x + ",y=" + y);
		
		XmlReader.Element convTemp;
		Array<XmlReader.Element> convs = levelConvXml.getChildrenByName("npc");
		
		String xStr = String.valueOf(x);
		String yStr = String.valueOf(y);
	
		for (XmlReader.Element conv : convs) {
			if (!conv.getAttribute("x").equals(xStr))
				continue;
			if (!conv.getAttribute("y").equals(yStr))
				continue;
			
			Gdx.app.log(TAG, "Conversation at x=" + xStr + ", y=" + yStr);
			
			convTemp = conv;
			
			return convTemp;
		}
		
		return null;
	}
	
	/**
	 * Same scan as getConversation, over the global file.
	 */
	public XmlReader.Element getGlobalConversation(int x, int y) {
		
		Gdx.app.log(TAG, "getGlobalConversation: x=" + x + ",y=" + y);
		
		XmlReader.Element convTemp;
		Array<XmlReader.Element> convs = globalConvXml.getChildrenByName("npc");
		
		String xStr = String.valueOf(x);
		String yStr = String.valueOf(y);
	
		for (XmlReader.Element conv : convs) {
			if (!conv.getAttribute("x").equals(xStr))
				continue;
			if (!conv.getAttribute("y").equals(yStr))
				continue;
			
			Gdx.app.log(TAG, "Global Conversation at x=" + xStr + ", y=" + yStr);
			
			convTemp = conv;
			
			return convTemp;
		}
		
		return null;
	}
	
	/**
	 * The group keeps the fixed SCREEN size centred in the viewport. The name and message layout
	 * repeats setFace's, with hasFace in place of a file check.
	 */
	public void resize(int width, int height) {
		group.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		group.setPosition((stage.getCamera().viewportWidth-Constants.SCREEN_WIDTH)/2, (stage.getCamera().viewportHeight-Constants.SCREEN_HEIGHT)/2);
		if (innAction != null) {
			innAction.resize( (int) stage.getCamera().viewportWidth, (int) stage.getCamera().viewportHeight);
			innAction.setPosition((int) (Constants.SCREEN_WIDTH - stage.getCamera().viewportWidth)/2, (int) (Constants.SCREEN_HEIGHT - stage.getCamera().viewportHeight)/2);
		}
		convBg.setBounds(BUFFER, BUFFER, Constants.SCREEN_WIDTH - 2*BUFFER, Constants.SCREEN_HEIGHT/3);
		
		float x = convBg.getX() + BORDER_BUFFER + BUFFER;
		float conv_width = convBg.getWidth() - 2*BORDER_BUFFER - faceDim - BUFFER - ICON_SIZE;
		
		if (!hasFace) {
			conv_width += faceDim;
			name.setPosition(convBg.getX() + BORDER_BUFFER + BUFFER, name.getY());
		} else {
			x += faceDim;
			name.setPosition(convBg.getX() + BORDER_BUFFER + faceDim + BUFFER, name.getY());
		}
		
		float y = convBg.getY() + BORDER_BUFFER + BUFFER;
		
		float conv_height = convBg.getHeight() - 2*BORDER_BUFFER - NAME_HEIGHT -BUFFER;

		if (name.getText().length == 0) {
			y += NAME_HEIGHT + (BORDER_BUFFER-BUFFER);
		}
		
		convMessage.setBounds(x, y, conv_width, conv_height);
	}
	
	/**
	 * Draws nothing unless the conversation screen is current.
	 */
	public void render(float deltaTime) {
		if (Globals.getInstance().currScreen != CurrScreen.CONVERSATION) {
			return;
		}
		
		stage.act(deltaTime);
		stage.draw();
	}

	/**
	 * Drops the handlers, stage and skin, so this instance cannot be shown again after disposal.
	 */
	@Override
	public void dispose() {
		group.clear();
		if (innAction != null) {
			try {
				innAction.dispose();
			} catch (RuntimeException e) {
				Gdx.app.log(TAG, "innAction already disposed");
			}
		}
		if (faceTexture != null) {
			faceTexture.dispose();
		}
		
		levelUI = null;
		skin = null;
		inputHandler = null;
		stage = null;
		conversationInputHandler = null;
	}
	
}
