/*
 * Lists the screens the game can show; ConversationUI draws only while CONVERSATION is current.
 */
package com.lanrinia.concordia.mvc;

public enum CurrScreen {
	NONE, CONVERSATION, PLAYER_MENU, SHOP, BATTLE, MAP, ARENA, CLASS_SWAP, TUTORIAL
}
