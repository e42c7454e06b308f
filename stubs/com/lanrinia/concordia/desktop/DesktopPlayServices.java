/*
 * Stand-in for Play Games on the desktop, where the service does not exist. It behaves as
 * GooglePlayServices does when Play services are unavailable: no sign-in button, never signed in,
 * the achievement popups still show and nothing reaches a server.
 */
package com.lanrinia.concordia.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actors.Popup;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.services.PlayServices;
import com.lanrinia.concordia.utils.AchievementsEnum;

public class DesktopPlayServices implements PlayServices {
	public static final String TAG = DesktopPlayServices.class.getName();

	public Concordia game;

	@Override
	public void onResume() {}

	@Override
	public void signIn(Button signInButton) {}

	@Override
	public void signOut() {}

	@Override
	public Button getSignInButton(int width, int height, int xPadding, int yPadding) {
		return null;
	}

	@Override
	public void rateGame() {
		Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.lanrinia.concordia");
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}

	@Override
	public void showAchievements() {}

	@Override
	public void unlockAchievement(AchievementsEnum ae) {
		try {
			String s = Assets.instance.gameStrings.get("achievement_unlocked");
			game.levelScreen.levelUi.popup(Popup.PopupLength.MEDIUM, s + AchievementsEnum.getTitle(ae));
			game.levelScreen.levelUi.popup(Popup.PopupLength.MEDIUM, AchievementsEnum.getDescription(ae));
		} catch (RuntimeException e) {
			Gdx.app.error(TAG, "RuntimeException during popup message: " + e.getMessage());
		}
	}

	@Override
	public boolean incrementAchievement(AchievementsEnum ae, int numToIncrement) {
		return false;
	}

	@Override
	public boolean setStepsAchievement(AchievementsEnum ae, int steps) {
		return false;
	}

	@Override
	public void checkAllAchievements() {}

	@Override
	public void dispose() {}
}
