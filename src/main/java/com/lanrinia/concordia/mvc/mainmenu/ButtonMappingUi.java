/*
 * Builds and runs the controls-remapping screen: a column of right-aligned labels beside a column
 * of buttons, one row per mappable input, plus a back button that saves preferences and returns to
 * the options screen. Clicking a row's button hands that InputMappingEnum slot to a MapperListener
 * and swaps the back button for a cancel button, and hideCancelButton swaps them back.
 * updateMappedValues fills each button's text from the static key fields of OptionsPreferences,
 * passing each KeyCode through getButtonName. getButtonName names controller inputs when a
 * controller is connected and otherwise uses the KeyCode's own text. setAllText reapplies skin
 * styles and localized strings to every actor.
 */
package com.lanrinia.concordia.mvc.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.mappings.Xbox;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.mvc.input.InputMappingEnum;
import com.lanrinia.concordia.mvc.input.KeyCode;
import com.lanrinia.concordia.mvc.input.KeyCode.InputTypeEnum;
import com.lanrinia.concordia.mvc.input.KeyCode.KeyCodeEnum;
import com.lanrinia.concordia.mvc.input.MapperListener;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class ButtonMappingUi implements Disposable {

	/**
	 * Log tag for the debug output in getButtonName.
	 */
	public static final String TAG = ButtonMappingUi.class.getName();

	/**
	 * Margin in pixels kept from the screen edges; used both in the row layout and in the back and
	 * cancel button positions.
	 */
	private static final float EDGE = 10f;

	/**
	 * Owning options screen; supplies the title screen's input multiplexer and input handler and
	 * receives the goBackToOptions call. Set to null by dispose.
	 */
	private OptionsUi optionsUi;

	/**
	 * Root of every actor built in init; the back and cancel buttons are swapped in and out of it
	 * while a row waits for input.
	 */
	public Group group;
	/**
	 * Created in the constructor after init, and called from the row, back and cancel click
	 * handlers.
	 */
	private MapperListener mapperListener;

	private Skin skin;

	private Label upLabel;
	private Label downLabel;
	private Label leftLabel;
	private Label rightLabel;
	private Label mapLabel;
	private Label menuLabel;
	private Label actionLabel;

	/**
	 * Layout values computed in init: startX is the label column, startX + deltaX is the button
	 * column, and row n sits at y = startY - n * deltaY.
	 */
	public float startX;
	public float startY;
	public float deltaX;
	public float deltaY = 0;

	private DirectionTextButton backButton;
	/**
	 * Shares the back button's position and text; a row click puts it in group in place of the
	 * back button.
	 */
	private DirectionTextButton cancelButton;

	public DirectionTextButton upValue;
	private DirectionTextButton downValue;
	private DirectionTextButton leftValue;
	private DirectionTextButton rightValue;
	private DirectionTextButton mapValue;
	private DirectionTextButton menuValue;
	private DirectionTextButton actionValue;

	/**
	 * init must run before the MapperListener is created, so the listener receives this object
	 * with every actor already built. The click handlers read mapperListener only when clicked,
	 * after the field has been set.
	 */
	public ButtonMappingUi(OptionsUi optionsUi) {
		this.optionsUi = optionsUi;
		group = new Group();

		skin = Constants.SKIN;

		init();

		mapperListener = new MapperListener(this, this.optionsUi.titleMenuScreen.inputMultiplexer);
	}

	/**
	 * Builds the back/cancel buttons and one label/button row per mappable input.
	 */
	public void init() {
		// Centers the two columns with a fixed offset. For example, a screen width of 800 gives
		// (800 - 126) / 2 - 211 = 126. Labels then span 126 to 306, and buttons span 343 to 523,
		// since deltaX is 217 and each is 180 wide.
		startX = (Constants.SCREEN_WIDTH - 6f - 120f) / 2 - 6f - 180f - 25f;
		deltaX = 217f;

		startY = Constants.SCREEN_HEIGHT - EDGE - 6f;
		// Seven rows share the height left after two EDGE margins and two 6-pixel gaps, so row 7
		// always lands at startY - 7 * deltaY = 16 pixels from the bottom. For example, a height
		// of 480 gives startY 464 and deltaY 64, putting row 1 at y 400. Rows count from 1,
		// leaving the band at startY to the back button.
		deltaY = (Constants.SCREEN_HEIGHT - (EDGE * 2) - 6f * 2f) / 7f;

		// General Back Button
		backButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
		backButton.setSize(120f, 36f);
		// Anchored to the top-right corner at x = width - 132 and y = height - 48, so its right
		// edge and top edge both sit 12 pixels inside the screen.
		backButton.setPosition(Constants.SCREEN_WIDTH - 120f - EDGE - 2f, Constants.SCREEN_HEIGHT - 36f - 6f - 6f);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();

				// Ends any capture still in progress before the bindings are saved and the screen
				// is left.
				mapperListener.finishListening();

				// Persists the bindings before returning to the options screen.
				OptionsPreferences.instance.save();

				optionsUi.goBackToOptions();
			}
		});
		group.addActor(backButton);

		// Placed exactly over the back button and shown in its place while a row waits for input.
		cancelButton = new DirectionTextButton(Assets.instance.gameStrings.get("back"), skin, "buttonButton");
		cancelButton.setSize(120f, 36f);
		cancelButton.setPosition(Constants.SCREEN_WIDTH - 120f - EDGE - 2f, Constants.SCREEN_HEIGHT - 36f - 6f - 6f);
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicManager.instance.playButtonSound();

				// Ends the pending capture and saves, but stays on this screen; putting the back
				// button back is done through hideCancelButton.
				mapperListener.finishListening();

				OptionsPreferences.instance.save();
			}
		});

		// Control Mappings

		// Up

		upLabel = new Label(String.format("%11s", Assets.instance.gameStrings.get("up")), skin, "blank");
		// Each row is 180 by 36; the label sits at startX and its button at startX + deltaX on the
		// same y.
		upLabel.setBounds(startX, startY - (deltaY * 1f), 180f, 36f);
		upLabel.setAlignment(Align.right);
		group.addActor(upLabel);
		upValue = new DirectionTextButton("", skin, "buttonButton");
		upValue.setBounds(startX + deltaX, startY - (deltaY * 1f), 180f, 36f);
		upValue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Starts capturing a new binding for this slot, then replaces the back button with
				// the cancel button at the same spot for as long as capture runs.
				mapperListener.listenForInput(InputMappingEnum.DIRECTION_UP);

				group.removeActor(backButton);
				group.addActor(cancelButton);
			}
		});
		group.addActor(upValue);

		// Down

		downLabel = new Label(String.format("%11s", Assets.instance.gameStrings.get("down")), skin, "blank");
		downLabel.setBounds(startX, startY - (deltaY * 2f), 180f, 36f);
		downLabel.setAlignment(Align.right);
		group.addActor(downLabel);
		downValue = new DirectionTextButton("", skin, "buttonButton");
		downValue.setBounds(startX + deltaX, startY - (deltaY * 2f), 180f, 36f);
		downValue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapperListener.listenForInput(InputMappingEnum.DIRECTION_DOWN);

				group.removeActor(backButton);
				group.addActor(cancelButton);
			}
		});
		group.addActor(downLabel);
		group.addActor(downValue);

		// Left

		leftLabel = new Label(String.format("%11s", Assets.instance.gameStrings.get("left")), skin, "blank");
		leftLabel.setBounds(startX, startY - (deltaY * 3f), 180f, 36f);
		leftLabel.setAlignment(Align.right);
		group.addActor(leftLabel);
		leftValue = new DirectionTextButton("", skin, "buttonButton");
		leftValue.setBounds(startX + deltaX, startY - (deltaY * 3f), 180f, 36f);
		leftValue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapperListener.listenForInput(InputMappingEnum.DIRECTION_LEFT);

				group.removeActor(backButton);
				group.addActor(cancelButton);
			}
		});
		group.addActor(leftValue);

		// Right

		rightLabel = new Label(String.format("%11s", Assets.instance.gameStrings.get("right")), skin, "blank");
		rightLabel.setBounds(startX, startY - (deltaY * 4f), 180f, 36f);
		rightLabel.setAlignment(Align.right);
		group.addActor(rightLabel);
		rightValue = new DirectionTextButton("", skin, "buttonButton");
		rightValue.setBounds(startX + deltaX, startY - (deltaY * 4f), 180f, 36f);
		rightValue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapperListener.listenForInput(InputMappingEnum.DIRECTION_RIGHT);

				group.removeActor(backButton);
				group.addActor(cancelButton);
			}
		});
		group.addActor(rightValue);

		// Map

		mapLabel = new Label(String.format("%11s", Assets.instance.gameStrings.get("map")), skin, "blank");
		mapLabel.setBounds(startX, startY - (deltaY * 5f), 180f, 36f);
		mapLabel.setAlignment(Align.right);
		group.addActor(mapLabel);
		mapValue = new DirectionTextButton("", skin, "buttonButton");
		mapValue.setBounds(startX + deltaX, startY - (deltaY * 5f), 180f, 36f);
		mapValue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapperListener.listenForInput(InputMappingEnum.BUTTON_MAP);

				group.removeActor(backButton);
				group.addActor(cancelButton);
			}
		});
		group.addActor(mapValue);

		// Menu

		menuLabel = new Label(String.format("%11s", Assets.instance.gameStrings.get("back_menu")), skin, "blank");
		menuLabel.setBounds(startX, startY - (deltaY * 6f), 180f, 36f);
		menuLabel.setAlignment(Align.right);
		group.addActor(menuLabel);
		menuValue = new DirectionTextButton("", skin, "buttonButton");
		menuValue.setBounds(startX + deltaX, startY - (deltaY * 6f), 180f, 36f);
		menuValue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapperListener.listenForInput(InputMappingEnum.BUTTON_MENU);

				group.removeActor(backButton);
				group.addActor(cancelButton);
			}
		});
		group.addActor(menuValue);

		// Action

		actionLabel = new Label(String.format("%11s", Assets.instance.gameStrings.get("interact").toUpperCase()), skin, "blank");
		actionLabel.setBounds(startX, startY - (deltaY * 7f), 180f, 36f);
		actionLabel.setAlignment(Align.right);
		group.addActor(actionLabel);
		actionValue = new DirectionTextButton("", skin, "buttonButton");
		actionValue.setBounds(startX + deltaX, startY - (deltaY * 7f), 180f, 36f);
		actionValue.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapperListener.listenForInput(InputMappingEnum.BUTTON_A);

				group.removeActor(backButton);
				group.addActor(cancelButton);

			}
		});
		group.addActor(actionValue);

		// Common ones

		upValue.setDirectionActors(backButton, backButton, downValue, null, backButton);
		downValue.setDirectionActors(upValue, backButton, leftValue, null, backButton);
		leftValue.setDirectionActors(downValue, backButton, rightValue, null, backButton);
		rightValue.setDirectionActors(leftValue, backButton, mapValue, null, backButton);
		mapValue.setDirectionActors(rightValue, backButton, menuValue, null, backButton);
		menuValue.setDirectionActors(mapValue, backButton, actionValue, null, backButton);
		actionValue.setDirectionActors(menuValue, backButton, null, null, backButton);

		backButton.setDirectionActors(null, null, null, upValue, backButton);

	}

	/**
	 * Reads the static key fields of OptionsPreferences, so it shows whatever bindings those hold
	 * at the time of the call; each button gets the name produced by getButtonName.
	 */
	public void updateMappedValues() {
		upValue.setText(ButtonMappingUi.getButtonName(OptionsPreferences.keyUp));
		downValue.setText(ButtonMappingUi.getButtonName(OptionsPreferences.keyDown));
		leftValue.setText(ButtonMappingUi.getButtonName(OptionsPreferences.keyLeft));
		rightValue.setText(ButtonMappingUi.getButtonName(OptionsPreferences.keyRight));
		mapValue.setText(ButtonMappingUi.getButtonName(OptionsPreferences.keyMap));
		menuValue.setText(ButtonMappingUi.getButtonName(OptionsPreferences.keyMenu));
		actionValue.setText(ButtonMappingUi.getButtonName(OptionsPreferences.keyInteract));
	}

	/**
	 * Reverses the swap made by a row click, putting the back button into group in place of the
	 * cancel button.
	 */
	public void hideCancelButton() {
		group.removeActor(cancelButton);
		group.addActor(backButton);
	}

	/**
	 * Controller names are used only when the key came from a controller and at least one
	 * controller is connected. Keyboard keys, and controller keys while none is connected, show
	 * key.toString().
	 */
	public static String getButtonName(KeyCode key) {
		Gdx.app.debug(TAG, "getButtonName(KeyCode " + key + ")");

		if (key.inputType == InputTypeEnum.controller && !Controllers.getControllers().isEmpty()) {
			return getControllerButtonName(key);
		} else {
			return key.toString();
		}
	}

	/**
	 * Picks a naming table from the lower-cased controller name and from the key's input kind
	 * (button, axis or pov). Any combination not matched in a table returns key.toString().
	 */
	private static String getControllerButtonName(KeyCode key) {
		String controllerName = key.controllerName.toLowerCase();

		// Tested before the general xbox branch because "xbox one wired" also contains "xbox". On
		// macOS this pad is matched by raw numbers rather than the Xbox constants, and each listed
		// number returns the string shown beside it.
		if (controllerName.contains("xbox one wired") && SharedLibraryLoader.isMac) {
			// XBox One
			int keycode = key.keycode;
			int value = key.value;
			KeyCodeEnum keyCodeEnum = key.keyCodeEnum;

			if (keyCodeEnum == KeyCodeEnum.button) {
				if (keycode == 0) {
					return Assets.instance.gameStrings.get("a");
				} else if (keycode == 1) {
					return Assets.instance.gameStrings.get("b");
				} else if (keycode == 9) {
					return Assets.instance.gameStrings.get("back").toUpperCase();
				} else if (keycode == 10) {
					return Assets.instance.gameStrings.get("guide");
				} else if (keycode == 8) {
					return Assets.instance.gameStrings.get("start");
				} else if (keycode == 2) {
					return Assets.instance.gameStrings.get("x");
				} else if (keycode == 3) {
					return Assets.instance.gameStrings.get("y");
				} else if (keycode == 4) {
					return Assets.instance.gameStrings.get("l_bumper");
				} else if (keycode == 5) {
					return Assets.instance.gameStrings.get("r_bumper");
				} else if (keycode == 6) {
					return Assets.instance.gameStrings.get("l_stick");
				} else if (keycode == 7) {
					return Assets.instance.gameStrings.get("r_stick");
				} else if (keycode == 12) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("down");
				} else if (keycode == 13) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("left");
				} else if (keycode == 14) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("right");
				} else if (keycode == 11) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("up");
				}
			} else if (keyCodeEnum == KeyCodeEnum.axis) {
				// Axis bindings keep the sign of the push: a negative value names up or left, and
				// anything else names down or right. For example, keycode 1 with value -1 gives
				// the l_stick string, a space, then the up string.
				if (keycode == 1) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("l_stick") + " " + Assets.instance.gameStrings.get("up");
					} else {
						return Assets.instance.gameStrings.get("l_stick") + " " + Assets.instance.gameStrings.get("down");
					}
				} else if (keycode == 0) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("l_stick") + " "
								+ Assets.instance.gameStrings.get("left");
					} else {
						return Assets.instance.gameStrings.get("l_stick") + " "
								+ Assets.instance.gameStrings.get("right");
					}
				} else if (keycode == 4) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("r_stick") + " " + Assets.instance.gameStrings.get("up");
					} else {
						return Assets.instance.gameStrings.get("r_stick") + " " + Assets.instance.gameStrings.get("down");
					}
				} else if (keycode == 3) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("r_stick") + " "
								+ Assets.instance.gameStrings.get("left");
					} else {
						return Assets.instance.gameStrings.get("r_stick") + " "
								+ Assets.instance.gameStrings.get("right");
					}
				} else if (keycode == 2) {
					// The two trigger axes are named for one sign each, negative on 2 and positive
					// on 5; the other sign falls through to key.toString().
					if (value < 0) {
						return Assets.instance.gameStrings.get("l_trigger");
					}
				} else if (keycode == 5) {
					if (value > 0) {
						return Assets.instance.gameStrings.get("r_trigger");
					}
				}
			}
		} else if (controllerName.contains("xbox") || controllerName.contains("x-box") || controllerName.contains("xinput")) {
			int keycode = key.keycode;
			int value = key.value;
			KeyCodeEnum keyCodeEnum = key.keyCodeEnum;

			if (keyCodeEnum == KeyCodeEnum.button) {
				if (keycode == Xbox.A) {
					return Assets.instance.gameStrings.get("a");
				} else if (keycode == Xbox.B) {
					return Assets.instance.gameStrings.get("b");
				} else if (keycode == Xbox.BACK) {
					return Assets.instance.gameStrings.get("back").toUpperCase();
				} else if (keycode == Xbox.GUIDE) {
					return Assets.instance.gameStrings.get("guide");
				} else if (keycode == Xbox.START) {
					return Assets.instance.gameStrings.get("start");
				} else if (keycode == Xbox.X) {
					return Assets.instance.gameStrings.get("x");
				} else if (keycode == Xbox.Y) {
					return Assets.instance.gameStrings.get("y");
				} else if (keycode == Xbox.L_BUMPER) {
					return Assets.instance.gameStrings.get("l_bumper");
				} else if (keycode == Xbox.L_TRIGGER) {
					return Assets.instance.gameStrings.get("l_trigger");
				} else if (keycode == Xbox.R_BUMPER) {
					return Assets.instance.gameStrings.get("r_bumper");
				} else if (keycode == Xbox.R_TRIGGER) {
					return Assets.instance.gameStrings.get("r_trigger");
				} else if (keycode == Xbox.L_STICK) {
					return Assets.instance.gameStrings.get("l_stick");
				} else if (keycode == Xbox.R_STICK) {
					return Assets.instance.gameStrings.get("r_stick");
				}
			} else if (keyCodeEnum == KeyCodeEnum.pov) {
				// For pov keys the direction is held in value, not keycode, so value is compared
				// against the d-pad constants.
				if (value == Xbox.DPAD_DOWN) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("down");
				} else if (value == Xbox.DPAD_LEFT) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("left");
				} else if (value == Xbox.DPAD_RIGHT) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("right");
				} else if (value == Xbox.DPAD_UP) {
					return Assets.instance.gameStrings.get("dpad") + " " + Assets.instance.gameStrings.get("up");
				}
			} else if (keyCodeEnum == KeyCodeEnum.axis) {
				if (keycode == Xbox.L_STICK_VERTICAL_AXIS) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("l_stick") + " " + Assets.instance.gameStrings.get("up");
					} else {
						return Assets.instance.gameStrings.get("l_stick") + " " + Assets.instance.gameStrings.get("down");
					}
				} else if (keycode == Xbox.L_STICK_HORIZONTAL_AXIS) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("l_stick") + " " + Assets.instance.gameStrings.get("left");
					} else {
						return Assets.instance.gameStrings.get("l_stick") + " " + Assets.instance.gameStrings.get("right");
					}
				} else if (keycode == Xbox.R_STICK_VERTICAL_AXIS) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("r_stick") + " " + Assets.instance.gameStrings.get("up");
					} else {
						return Assets.instance.gameStrings.get("r_stick") + " " + Assets.instance.gameStrings.get("down");
					}
				} else if (keycode == Xbox.R_STICK_HORIZONTAL_AXIS) {
					if (value < 0) {
						return Assets.instance.gameStrings.get("r_stick") + " " + Assets.instance.gameStrings.get("left");
					} else {
						return Assets.instance.gameStrings.get("r_stick") + " " + Assets.instance.gameStrings.get("right");
					}
				}
			}
		}

		// Reached for unmatched controller names, input kinds, codes and trigger signs.
		return key.toString();
	}

	/**
	 * Calls setHandlesInput(false) on the title screen's input handler; addTitleControllerHandling
	 * sets it back to true.
	 */
	public void removeTitleControllerHandling() {
		optionsUi.titleMenuScreen.titleScreenInputHandler.setHandlesInput(false);
	}

	public void addTitleControllerHandling() {
		optionsUi.titleMenuScreen.titleScreenInputHandler.setHandlesInput(true);
	}

	/**
	 * Reapplies the buttonButton style to every button and re-fetches every localized string, so
	 * all text follows the strings currently loaded in Assets. The label padding matches init.
	 */
	public void setAllText() {
		backButton.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		backButton.setText(Assets.instance.gameStrings.get("back"));

		cancelButton.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		cancelButton.setText(Assets.instance.gameStrings.get("back"));

		upValue.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		downValue.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		leftValue.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		rightValue.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		mapValue.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		menuValue.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));
		actionValue.setStyle(Constants.SKIN.get("buttonButton", TextButtonStyle.class));

		// Refreshes the bound-key names, which also come from the loaded strings for controller
		// inputs.
		updateMappedValues();

		upLabel.setText(String.format("%11s", Assets.instance.gameStrings.get("up")));
		downLabel.setText(String.format("%11s", Assets.instance.gameStrings.get("down")));
		leftLabel.setText(String.format("%11s", Assets.instance.gameStrings.get("left")));
		rightLabel.setText(String.format("%11s", Assets.instance.gameStrings.get("right")));
		mapLabel.setText(String.format("%11s", Assets.instance.gameStrings.get("map")));
		menuLabel.setText(String.format("%11s", Assets.instance.gameStrings.get("back_menu")));
		actionLabel.setText(String.format("%11s", Assets.instance.gameStrings.get("interact").toUpperCase()));
	}

	@Override
	public void dispose() {
		// Removes every actor from group and drops the options screen reference. The skin comes
		// from Constants and is not disposed here.
		group.clear();
		optionsUi = null;
	}
}
