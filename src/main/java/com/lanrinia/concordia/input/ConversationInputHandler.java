/*
 * Runs in-game conversations stored as XML elements. An interact press either starts one, by
 * looking up the XML at the tile the team faces or at given coordinates, or advances the current
 * one. setConversation reads the child at convIndex and branches on its "type" attribute: text is
 * typed out, items are granted, choices and inns queue stage actions, and shop, battle, automate,
 * arena, class-swap and tutorial steps hand control to other UIs. Once convIndex passes the last
 * child, the window hides and the level resumes. Global conversations share convIndex but read
 * globalXml, and isTyping and isConvBlocked gate what a key press does.
 */
package com.lanrinia.concordia.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.XmlReader;
import com.lanrinia.concordia.actions.ConversationTypingAction;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.mvc.ConversationUI;
import com.lanrinia.concordia.mvc.ConversationUI.ActionType;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.EventMusicFileEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.GameLocale;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

public class ConversationInputHandler extends AbstractInputHandler implements Disposable {
	public static final String TAG = ConversationInputHandler.class.getName();
	
	private LevelUI parentUi;
	
	protected ConversationUI convWindow;
	/**
	 * Index of the current step: -1 when no conversation runs, 0 at start, incremented per step,
	 * and set back to -1 by every closing branch.
	 */
	private int convIndex;
	/**
	 * A non-null globalXml means a global conversation is active, and continueConversation then
	 * advances it before looking at conversationXml.
	 */
	private XmlReader.Element conversationXml, globalXml;
	private XmlReader.Element conv;
	private ConversationTypingAction conversationTypingAction;
	
	/**
	 * Set true each time a typing action is queued here; while it is true, interact finishes the
	 * text instead of advancing.
	 */
	public boolean isTyping;
	/**
	 * True while an automate step waits on its timer; both key-down handlers ignore input then.
	 */
	private boolean isConvBlocked;
	
	/**
	 * NORMAL_TEXT_SPEED types ordinary lines and IMP_TEXT_SPEED types key-item messages.
	 */
	public static final int NORMAL_TEXT_SPEED = 40, IMP_TEXT_SPEED = 10;

	
	public ConversationInputHandler(LevelUI parentUi, ConversationUI convWindow, InputManager manager) {
		this.parentUi = parentUi;
		
		this.convWindow = convWindow;
		this.convIndex = -1;
		this.conversationXml = null;
		this.conv = null;
		
		this.conversationTypingAction = null;
		this.isTyping = false;
		this.isConvBlocked = false;
		
		// Registers this handler with the window so the window can call back into it.
		convWindow.setHandler(this, manager);
	}
	
	public void resetIndex() {
		convIndex = 0;
	}
	
	@Override
	public boolean canInteract() {
		return false;
	}

	@Override
	public boolean canMove() {
		return false;
	}

	@Override
	public boolean handleKeyDown(OverlayEnum inputEnum) {
		Gdx.app.log(TAG, "handleKeyDown isConvBlocked=" + isConvBlocked);
		// The keyboard path also ignores input during team transitions, which bossHandler and
		// innHandler set; the coordinate overload checks only isMoving.
		if (!isConvBlocked && !Team.instance.isTransition && !Team.instance.isMoving) {
			if (inputEnum == OverlayEnum.INTERACT) {
				if (Globals.getInstance().currScreen == CurrScreen.CONVERSATION) {
					// With choice buttons showing, interact goes to the input manager to confirm
					// the focused choice instead of advancing the text.
					if (convWindow.isChoiceButtonVisible())
						parentUi.inputManager.interactHandler(OverlayEnum.INTERACT);
					else {
						this.continueConversation();
					}
					
				}
				else
					this.checkConversation();
			}
			else if (inputEnum == OverlayEnum.LEFT || inputEnum == OverlayEnum.RIGHT) {
				// LEFT and RIGHT only move focus between visible choice buttons; the overlay name
				// maps directly onto the Move constant of the same name.
				if (parentUi.convWindow.inputHandler != null) {
					if (convWindow.isChoiceButtonVisible()) {
						Gdx.app.debug(TAG, "input: " + inputEnum.name() + ";; " + Move.valueOf(inputEnum.name()));
						Move m = Move.valueOf(inputEnum.name());
						parentUi.convWindow.inputHandler.changeFocus(m);
					}
				}
			}
		}
		// Every branch returns false, even after handling the key.
		return false;
	}
	
	/**
	 * Pointer variant: the given coordinates pick the conversation instead of the tile in front of
	 * the team.
	 */
	public boolean handleKeyDown(OverlayEnum inputEnum, int x, int y) {
		Gdx.app.log(TAG, "handleKeyDown isConvBlocked=" + isConvBlocked);
		if (isConvBlocked)
			return false;
		
		if (inputEnum == OverlayEnum.INTERACT && !Team.instance.isMoving) {
			if (Globals.getInstance().currScreen == CurrScreen.CONVERSATION) {
				if (convWindow.isChoiceButtonVisible())
					parentUi.inputManager.interactHandler(OverlayEnum.INTERACT);
				else
					this.continueConversation();
			}
			else
				this.checkConversation(x, y);
		}
		return false;
	}

	@Override
	public boolean handleKeyUp(OverlayEnum inputEnum) {
		return false;
	}
	
	/**
	 * Precedence is: finish typing, then advance a global conversation, then advance the local
	 * one. A local step advances only for the listed types; "inn" waits until the window group has
	 * no pending actions, and "choice" and "inn_choice" wait until ConversationUI.choice is
	 * nonzero. Other types such as "shop" never advance here. conversationXml must be non-null and
	 * convIndex must point at an existing child.
	 */
	public void continueConversation() {
		Gdx.app.log(TAG, "in a conversation");
		if (isTyping) {
			Gdx.app.log(TAG, "finish typing");
			conversationTypingAction.finishTyping();
		}
		else if (globalXml != null) {
			convIndex++;
			this.setGlobalConversation(-1, -1);
		}
		else if (conversationXml.getChild(convIndex).getAttribute("type").equals("") || 
				conversationXml.getChild(convIndex).getAttribute("type").equals("automate") || 
				conversationXml.getChild(convIndex).getAttribute("type").equals("item") ||
				conversationXml.getChild(convIndex).getAttribute("type").equals("imp_item") ||
				(conversationXml.getChild(convIndex).getAttribute("type").equals("inn")
						&& convWindow.group.getActions().size == 0) || 
				(conversationXml.getChild(convIndex).getAttribute("type").equals("inn_choice") && ConversationUI.choice != 0) || 
				(conversationXml.getChild(convIndex).getAttribute("type").equals("choice") && ConversationUI.choice != 0) || 
				conversationXml.getChild(convIndex).getAttribute("type").equals("boss") ||
				conversationXml.getChild(convIndex).getAttribute("type").equals("battle")) {
			Gdx.app.log(TAG, "conversation");
			convIndex++;
			this.setConversation();
		}
	}
	
	/**
	 * Advances regardless of the current step's type.
	 */
	public void forceNextConversation() {
		convIndex++;
		this.setConversation();
	}
	
	public void endConversation() {
		// Setting the index to the child count makes setConversation take its closing branch.
		convIndex = conversationXml.getChildCount();
		this.setConversation();
	}
	
	public void checkConversation(int x, int y) {
		Gdx.app.log(TAG, "checkConversation at:" + x + ";" + y);
		conversationXml = convWindow.getConversation(x, y);
		if (conversationXml != null) {
			convIndex = 0;
			this.setConversation();
		} else {
			// An empty spot still counts toward the exploration achievement.
			this.checkNoStoneUntouchedAchievement();
		}
	}
	
	public void checkConversation() {
		Gdx.app.log(TAG, "checkConversation");
		// Looks up the tile directly in front of the team, and on a hit turns NPCs to face the
		// player.
		Vector2 targetTile = this.getTargetVector();
		conversationXml = convWindow.getConversation((int)targetTile.x, (int)targetTile.y);
		if (conversationXml != null) {
			if (this.parentUi.game.levelScreen.levelModel.currLevel.npcs != null)
				this.parentUi.game.levelScreen.levelModel.currLevel.npcs.facePlayer(Team.instance.currDirection, (int)this.parentUi.currTile.x, (int)this.parentUi.currTile.y);
			convIndex = 0;
			this.setConversation();
		} else {
			// The failure sound plays on every level except the world map.
			if (GamePreferences.instance.level != LevelEnum.world)
				MusicManager.instance.playSoundHalfVolume(SoundFileEnum.item_cant);
			this.checkNoStoneUntouchedAchievement();
		}
	}
	
	/**
	 * Counts empty checks until the achievement is owned. The local unlock and the play-services
	 * unlock happen at 1000; before that, progress is reported every 20 checks, e.g. 40 sends a
	 * step count of 40 and 41 sends nothing.
	 */
	private void checkNoStoneUntouchedAchievement() {
		if (!OptionsPreferences.instance.hasAchievement(AchievementsEnum.leave_no_stone_untouched)) {
			OptionsPreferences.instance.globalSaveAttributes.placesChecked++;
			if (OptionsPreferences.instance.globalSaveAttributes.placesChecked >= 1000) {
				OptionsPreferences.instance.unlockAchievement(AchievementsEnum.leave_no_stone_untouched);
				this.parentUi.game.playServices.unlockAchievement(AchievementsEnum.leave_no_stone_untouched);
			} else if (OptionsPreferences.instance.globalSaveAttributes.placesChecked % 20 == 0)
				this.parentUi.game.playServices.setStepsAchievement(AchievementsEnum.leave_no_stone_untouched, OptionsPreferences.instance.globalSaveAttributes.placesChecked);
		}
	}
	
	/**
	 * Replaces conversationXml with the branch picked by a 1-based choice from the step after the
	 * current one: choice 2 takes getChild(1). If that next step has no children, conversationXml
	 * becomes null. convIndex is left unchanged.
	 */
	public void setSubXml(int choice) {
		Gdx.app.log(TAG, "convIndex=" + convIndex);
		if (conversationXml.getChild(convIndex + 1).getChildCount() > 0) 
			conversationXml = conversationXml.getChild(convIndex + 1).getChild(choice - 1);
		else {
			conversationXml = null;
		}
	}
	
	private void setConversation() {
		Gdx.app.log(TAG, "set_conversation");
		// An index past the last child falls to the closing branch.
		if (convIndex < conversationXml.getChildCount()) {
			conv = conversationXml.getChild(convIndex);
			if (conv != null) {
				// A missing or empty "exp" both default to 1, because parseInt would throw on an
				// empty string.
				String faceExp = conv.getAttribute("exp", "1");
				if(faceExp.isEmpty()) {
					faceExp = "1";
				}
				convWindow.setFace(conv.getAttribute("face", "blank"), conv.getAttribute("name", ""), Integer.parseInt(faceExp));
				
				if (conv.getAttribute("type").equals("item")) {
					// A false return means the item was already obtained; the conversation then
					// closes at once, like the closing branch but without restartNextAction.
					if (!itemHandler()) {
						convWindow.hideAll();
						Globals.getInstance().currScreen = CurrScreen.NONE;
						parentUi.goBackToLevel();
						parentUi.goToNextAutomation();
						convIndex = -1;
						return;
					}
					MusicManager.instance.playSound(SoundFileEnum.item_get);
				}
				else if (conv.getAttribute("type").equals("imp_item")) {
					if (!impItemHandler()) {
						convWindow.hideAll();
						Globals.getInstance().currScreen = CurrScreen.NONE;
						parentUi.goBackToLevel();
						parentUi.goToNextAutomation();
						convIndex = -1;
						return;
					}
					MusicManager.instance.playEventMusic(EventMusicFileEnum.victory, false, true);
				}
				else if (conv.getAttribute("type").equals("choice")) {
					// Choice, inn-choice and inn steps all play the button sound before their own
					// handler.
					MusicManager.instance.playButtonSound();
					choiceHandler();
				}
				else if (conv.getAttribute("type").equals("inn_choice")) {
					MusicManager.instance.playButtonSound();
					innChoiceHandler();
				}
				else if (conv.getAttribute("type").equals("inn")) {
					MusicManager.instance.playButtonSound();
					innHandler();
				}
				else if (conv.getAttribute("type").equals("shop")) {
					// This branch and the boss, battle, automate, arena, classSwap and tutorial
					// branches return early, so the screen is never set to CONVERSATION for them.
					Globals.getInstance().currScreen = CurrScreen.SHOP;
					this.parentUi.goToShop();
					return;
				}
				else if (conv.getAttribute("type").equals("boss")) {
					bossHandler(conv.getAttribute("name", ""), conv.getText(), true);
					return;
				}
				else if (conv.getAttribute("type").equals("battle")) {
					bossHandler(conv.getAttribute("name", ""), conv.getText(), false);
					return;
				}
				else if (conv.getAttribute("type").equals("automate")) {
					automateHandler();
					return;
				}
				else if (conv.getAttribute("type").equals("arena")) {
					this.parentUi.goToArenaUi();
					return;
				}
				else if (conv.getAttribute("type").equals("classSwap")) {
					this.parentUi.goToClassSwapUi();
					return;
				}
				else if (conv.getAttribute("type").equals("tutorial")) {
					this.parentUi.goToTutorialUi();
					return;
				} else {
					MusicManager.instance.playButtonSound();
					// A plain text step must have no children; the error message quotes the child
					// picked by ConversationUI.choice.
					if (conv.getChildCount() > 0) {
						throw new RuntimeException("conversation should not have children here. previous text: " 
								+ conv.getChild(ConversationUI.choice - 1).getText());
					}
					conversationTypingAction = new ConversationTypingAction(conv.getText(), convWindow, NORMAL_TEXT_SPEED, false);
					convWindow.group.addAction(Actions.sequence(conversationTypingAction));
					isTyping = true;
					convWindow.showAction(ActionType.GENERAL);
				}
				
				// Reached for text, item, imp_item, choice, inn_choice and inn steps.
				Globals.getInstance().currScreen = CurrScreen.CONVERSATION;
				this.parentUi.goToConversation();
			} else {
				Gdx.app.log(TAG, "conversation is null");
			}
		}
		else {
			// Closing: hide the window, restart its next action, return to the level, trigger the
			// next automation, and mark no conversation with -1.
			convWindow.hideAll();
			convWindow.restartNextAction();
			Globals.getInstance().currScreen = CurrScreen.NONE;
			this.parentUi.goBackToLevel();
			this.parentUi.goToNextAutomation();
			convIndex = -1;
		}
	}
	
	/**
	 * The step's text names the battle map. The name "_players" forces the boss flag off, and the
	 * last argument is true only for plain battles. isTransition is set so keyboard input stops
	 * during the handover.
	 */
	private void bossHandler(String name, String mapString, boolean isBoss) {
		Team.instance.isTransition = true;
		convWindow.setName("");
		convWindow.setConvMessage("");
		Gdx.app.log(TAG, "boss_handler");
		boolean bossFlag = isBoss;
		if (name.equals("_players"))
			bossFlag = false;
		this.parentUi.battleWindow.startBattle(name, BattleMap.getBattleMapEnum(mapString), bossFlag, !isBoss);
	}
	
	/**
	 * Hides the window, then runs the window's inn action followed by innAction, while the rest
	 * music starts in parallel after a one-second delay.
	 */
	private void innHandler() {
		Team.instance.isTransition = true;
		convWindow.hideAll();
		Action innAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				// "price" is read with no default here, unlike innChoiceHandler's default of 0.
				int price = conv.getIntAttribute("price");
				GamePreferences.instance.decreaseGold(price);
				
				// Revives, clears statuses and fully restores HP and AP for the first four player
				// entries.
				for (int i = 0; i < 4; i++) {
					GamePreferences.instance.players[i].revive();
					GamePreferences.instance.players[i].removeAllStatuses();
					GamePreferences.instance.players[i].increaseHp(GamePreferences.instance.players[i].getMaxHp());
					GamePreferences.instance.players[i].increaseAp(GamePreferences.instance.players[i].getMaxAp());
				}
				// Saves at the current tile, then advances the conversation through the input
				// manager and ends the transition.
				GamePreferences.instance.saveContinue((int)parentUi.currTile.x, (int)parentUi.currTile.y);
				parentUi.inputManager.forceNextConversation();
				Team.instance.isTransition = false;
				return true;
			}
		};
		Action innMusicAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				MusicManager.instance.playEventMusic(EventMusicFileEnum.rest, false, true);
				return true;
			}
		};
		convWindow.stage.addAction(Actions.sequence(convWindow.getInnAction(), innAction));
		convWindow.stage.addAction(Actions.delay(1, innMusicAction));
	}
	
	/**
	 * The text is typed first; the choice buttons appear only when the typing action completes,
	 * because both run in one sequence, and a blank panel shows meanwhile.
	 */
	private void choiceHandler() {
		Action choiceAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				convWindow.showAction(ActionType.CHOICE);
				return true;
			}
		};
		convWindow.setChoices(conv.getAttribute("option1"), conv.getAttribute("option2"));
		conversationTypingAction = new ConversationTypingAction(conv.getText(), convWindow, NORMAL_TEXT_SPEED, false);
		convWindow.group.addAction(Actions.sequence(conversationTypingAction, choiceAction));
		isTyping = true;
		convWindow.showAction(ActionType.BLANK);
		
	}
	
	private void innChoiceHandler() {
		// The price defaults to 0, so an inn choice with no price is always affordable.
		int price = conv.getIntAttribute("price", 0);
		if (GamePreferences.instance.getGold() >= price) {
			choiceHandler();
		} else {
			Gdx.app.log(TAG, "not enough gold");
			String text = Assets.instance.gameStrings.format("inn_not_enough_gold", price);
			conversationTypingAction = new ConversationTypingAction(text, convWindow, NORMAL_TEXT_SPEED, false);
			convWindow.group.addAction(Actions.sequence(conversationTypingAction));
			isTyping = true;
			convWindow.showAction(ActionType.GENERAL);
			// Jumps to the final step, so the next advance that passes continueConversation's type
			// check steps past the end and closes the conversation.
			convIndex = conversationXml.getChildCount() - 1;
		}
	}
	
	/**
	 * Looks up the key item by exact name. An amount already at 1 returns false, which makes the
	 * caller close the conversation; otherwise the amount becomes 1. A name found in no list still
	 * shows the receipt message.
	 */
	private boolean impItemHandler() {
		String name = conv.getAttribute("name");
		String message;
		for (int i = 0; i < Team.instance.keyItemsList.size(); i++) {
			if (name.equals(Team.instance.keyItemsList.get(i).getName())) {
				if (Team.instance.keyItemsList.get(i).getAmount() == 1)
					return false;
				Team.instance.keyItemsList.get(i).setAmount(1);
				break;
			}
		}
		message = Assets.instance.gameStrings.format("keyitem_recieve", name);
		conversationTypingAction = new ConversationTypingAction(message, convWindow, IMP_TEXT_SPEED, true);
		// Added without a sequence, at the slower key-item speed.
		convWindow.group.addAction(conversationTypingAction);
		isTyping = true;
		convWindow.showAction(ActionType.IMP_ITEM);
		return true;
	}
	
	/**
	 * obtainedItems[obtainedIndex] makes each pickup one-time, and an empty "amount" counts as 0.
	 * "gold" adds to the gold total; other names go to the first case-insensitive match in the
	 * items, weapons, armor, headgear and accessories lists, in that order.
	 */
	private boolean itemHandler() {
		convWindow.setFace("", "", -1);
		int objectIndex = conv.getIntAttribute("obtainedIndex");
		if (GamePreferences.instance.obtainedItems[objectIndex] == 1)
			return false;
		String name = conv.getAttribute("name");
		int amount = conv.getAttribute("amount").isEmpty() ? 0 : conv.getIntAttribute("amount");
		if (name.equals("")) {
			Gdx.app.log(TAG, "empty item name... at x=" + parentUi.targetTile.x + ", y=" + parentUi.targetTile.y + ", location=" + parentUi.game.levelScreen.levelModel.currLevel);
		}
		if (conv.getAttribute("amount").equals("")) {
			Gdx.app.log(TAG, "empty item amount... at x=" + parentUi.targetTile.x + ", y=" + parentUi.targetTile.y + ", location=" + parentUi.game.levelScreen.levelModel.currLevel);
		}
		String message = Assets.instance.gameStrings.format("item_recieve", amount, name);
		if (name.equalsIgnoreCase("gold")) {
			message = Assets.instance.gameStrings.format("item_recieve", amount, Assets.instance.gameStrings.get("gold"));
		}
		
		// Suffix rule: the Russian locale always gets "!", an amount of 1 or gold gets "!", and
		// anything else gets "s!", so 3 potions end in "s!".
		if (Assets.instance.gameStrings.getLocale().equals(GameLocale.russianLocaleFactory())) {
			message = message + "!";
		}
		else if (amount == 1 || name.equalsIgnoreCase("gold")) {
			message = message + "!";
		}
		else {
			message = message + "s!";
		}
		
		boolean foundItem = false;
		if (name.equalsIgnoreCase("gold")) {
			foundItem = true;
			GamePreferences.instance.increaseGold(amount);
		}
		if (!foundItem) {
			for (int i = 0; i < Team.instance.itemsList.size(); i++) {
				if (name.equalsIgnoreCase(Team.instance.itemsList.get(i).getName())) {
					foundItem = true;
					Team.instance.itemsList.get(i).incAmount(amount);
					break;
				}
			}
		}
		if (!foundItem) {
			for (int i = 0; i < Team.instance.weaponsList.size(); i++) {
				if (name.equalsIgnoreCase(Team.instance.weaponsList.get(i).getName())) {
					foundItem = true;
					Team.instance.weaponsList.get(i).incAmount(amount);
					break;
				}
			}
		}
		
		if (!foundItem) {
			for (int i = 0; i < Team.instance.armorList.size(); i++) {
				if (name.equalsIgnoreCase(Team.instance.armorList.get(i).getName())) {
					foundItem = true;
					Team.instance.armorList.get(i).incAmount(amount);
					break;
				}
			}
		}
		if (!foundItem) {
			for (int i = 0; i < Team.instance.headgearList.size(); i++) {
				if (name.equalsIgnoreCase(Team.instance.headgearList.get(i).getName())) {
					foundItem = true;
					Team.instance.headgearList.get(i).incAmount(amount);
					break;
				}
			}
		}
		if (!foundItem) {
			for (int i = 0; i < Team.instance.accessoriesList.size(); i++) {
				if (name.equalsIgnoreCase(Team.instance.accessoriesList.get(i).getName())) {
					foundItem = true;
					Team.instance.accessoriesList.get(i).incAmount(amount);
					// Picking up an accessory triggers the accessorize achievement check until
					// that achievement is owned.
					if (!OptionsPreferences.instance.hasAchievement(AchievementsEnum.accessorize))
						OptionsPreferences.instance.checkAccessorizeAchievement(this.parentUi);
					break;
				}
			}
		}
		
		// An unmatched name is only logged; the message still shows and the item is still marked
		// as obtained.
		if (!foundItem) {
			Gdx.app.debug(TAG, "item wasn't found in lists: " + name + " at: " + parentUi.targetTile.x + "," + parentUi.targetTile.y);
		}
		
		Gdx.app.log(TAG, "item conversation is::" + message);
		conversationTypingAction = new ConversationTypingAction(message, convWindow, NORMAL_TEXT_SPEED, false);
		convWindow.group.addAction(conversationTypingAction);
		isTyping = true;
		convWindow.showAction(ActionType.ITEM);
		// The flag is set last, so only a fully handled pickup is recorded.
		GamePreferences.instance.obtainedItems[objectIndex] = 1;
		return true;
	}
	
	/**
	 * Blocks input and runs the level's automation for "index", default 0. If that returns true,
	 * the window hides and after "delay" seconds, default 2, a timer task advances to the next
	 * step and unblocks. Otherwise input unblocks at once without advancing.
	 */
	private void automateHandler() {
		Gdx.app.log(TAG, "automateHandler");
		convWindow.setFace("", "", -1);
		convWindow.setConvMessage("");
		isConvBlocked = true;
		int delayTime = Integer.parseInt(conv.getAttribute("delay", "2"));
		int eventIndex = Integer.parseInt(conv.getAttribute("index", "0"));
		if (this.parentUi.game.levelScreen.levelModel.currLevel.automateHandler(parentUi, eventIndex)) {
			convWindow.hideAll();
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					convWindow.showAction(ActionType.GENERAL);
					convIndex++;
					setConversation();
					isConvBlocked = false;
				}
			}, delayTime);
		} else {
			Gdx.app.log(TAG, "no_timer");
			isConvBlocked = false;
		}
	}
	
//  **********GLOBAL CONVERSATION*************
	
	public void setGlobalConversation(int fromIndex, int toIndex) {
		Gdx.app.log(TAG, "setGlobalConversation");
		// Only the first call loads the range, and only when no automate step is blocking. Later
		// calls from continueConversation reuse globalXml with the incremented index and pass -1,
		// which is then ignored.
		if (globalXml == null) {
			if (isConvBlocked)
				return;
			convIndex = 0;
			globalXml = convWindow.getGlobalConversation(fromIndex, toIndex);
		}
		if (convIndex < globalXml.getChildCount()) {
			conv = globalXml.getChild(convIndex);
			if (conv != null) {
				
				// Global lines always use a blank face with no name.
				convWindow.setFace("blank", "", -1);
				conversationTypingAction = new ConversationTypingAction(conv.getText(), convWindow, NORMAL_TEXT_SPEED, false);
				convWindow.group.addAction(Actions.sequence(conversationTypingAction));
				isTyping = true;
				convWindow.showAction(ActionType.GENERAL);
				
				Globals.getInstance().currScreen = CurrScreen.CONVERSATION;
				this.parentUi.goToConversation();
			} else {
				Gdx.app.log(TAG, "conversation is null");
			}
		}
		else {
			convWindow.hideAll();
			Globals.getInstance().currScreen = CurrScreen.NONE;
			this.parentUi.goBackToLevel();
			this.parentUi.goToNextAutomation();
			convIndex = -1;
			// Clearing globalXml sends continueConversation back to the local path.
			globalXml = null;
		}
	}
	
	/**
	 * Copies currTile so the stored tile is not changed, then offsets it one tile by facing; UP
	 * increases y. For example, (5,3) facing DOWN gives (5,2).
	 */
	private Vector2 getTargetVector() {
		Vector2 targetTile = this.parentUi.currTile.cpy();
		if (Team.instance.currDirection == Move.LEFT) {
			targetTile.x -= 1;
		}
		else if (Team.instance.currDirection == Move.RIGHT) {
			targetTile.x += 1;
		}
		else if (Team.instance.currDirection == Move.UP) {
			targetTile.y += 1;
		}
		else if (Team.instance.currDirection == Move.DOWN) {
			targetTile.y -= 1;
		}
		return targetTile;
	}
	
	/**
	 * An inn choice counts as a choice only when it is affordable, matching innChoiceHandler's
	 * branch. conv must be non-null.
	 */
	public boolean isChoiceConv() {
		if (conv.getAttribute("type").equals("choice"))
			return true;
		else if (conv.getAttribute("type").equals("inn_choice")) {
			int price = conv.getIntAttribute("price", 0);
			if (GamePreferences.instance.getGold() >= price)
				return true;
		}
		return false;
	}

	@Override
	public void dispose() {
		// Drops references to the XML elements and the parent UI.
		conversationXml = null;
		globalXml = null;
		conv = null;
		parentUi = null;
	}

}
