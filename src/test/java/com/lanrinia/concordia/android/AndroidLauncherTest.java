/*
 * Tests the Android launcher and the GooglePlayServices it builds, under Robolectric. Before each
 * test, setUp resets the static state of the Play services classes that these tests drive:
 * availability, signed-in account, silent-sign-in grant, popup view and achievements by id. It
 * also installs a skin that has the two sign-in styles and starts the activity. Each test then
 * calls the services object directly and checks the effect on that same static state, on the
 * activities started, or on the saved achievement flags.
 */
package com.lanrinia.concordia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.lanrinia.concordia.services.ConcordiaAchievementMap;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GlobalSaveAttributes;
import com.lanrinia.concordia.utils.OptionsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
	/** ConnectionResult's code for a device without Play services. */
	private static final int SERVICE_MISSING = 1;

	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;
	private GooglePlayServices services;

	@Before
	public void setUp() {
		// These fields are static, so without this reset an account or grant left by one test
		// would carry into the next.
		GoogleApiAvailability.getInstance().status = ConnectionResult.SUCCESS;
		GoogleSignIn.account = null;
		GoogleSignIn.granted = false;
		GamesClient.viewForPopups = null;
		// The button's style is compared by identity with these two entries, so a fresh skin per
		// test keeps the comparison exact.
		Constants.SKIN = new Skin();
		Constants.SKIN.add("googleSignInButton", new Button.ButtonStyle());
		Constants.SKIN.add("googleSignOutButton", new Button.ButtonStyle());

		// setup() runs onCreate, which builds the game and its services, and then onResume, which
		// calls playServices.onResume.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		// The cast holds because onCreate always hands the game a GooglePlayServices.
		services = (GooglePlayServices) launcher.game.playServices;

		// The service knows every achievement under the map's id; leave_no_stone_untouched has steps.
		AchievementsClient.achievements.clear();
		for (AchievementsEnum ae : AchievementsEnum.values()) {
			String id = launcher.game.achievementMap.getAchievementString(ae);
			// Only this achievement gets a step total, which the step tests below rely on; all the
			// others are built with zero steps.
			int totalSteps = ae == AchievementsEnum.leave_no_stone_untouched ? 1000 : 0;
			AchievementsClient.achievements.put(id, new Achievement(id, totalSteps));
		}
	}

	@Test
	public void launcherGameHoldsItsPlayServices() {
		assertTrue(launcher.game.playServices instanceof GooglePlayServices);
		assertTrue(launcher.game.achievementMap instanceof ConcordiaAchievementMap);
		assertSame(launcher.game, launcher.getApplicationListener());
	}

	@Test
	public void signInButtonSignsInThenOut() {
		Button button = services.getSignInButton(0, 0, 100, 50);
		assertSame(style("googleSignInButton"), button.getStyle());

		// With no account and no grant, the click opens the sign-in activity under request code
		// 9001.
		click(button);
		ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		// Setting the account before the result arrives makes the result look like a finished
		// sign-in; the result reaches the services through the listener they registered on the
		// launcher.
		signIn(); // the player signs in in the sign-in activity
		shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		assertTrue(services.isSignedIn());
		assertSame(style("googleSignOutButton"), button.getStyle());

		// A click while signed in signs out and restores the sign-in style.
		click(button);
		assertFalse(services.isSignedIn());
		assertSame(style("googleSignInButton"), button.getStyle());

		// With the grant set, a click signs in without starting any activity.
		GoogleSignIn.granted = true; // now a silent sign-in goes through
		click(button);
		assertNull(shadowOf(launcher).getNextStartedActivityForResult());
		assertTrue(services.isSignedIn());
		assertSame(style("googleSignOutButton"), button.getStyle());
		// Signing in points the games client's popups at the launcher's GL view.
		assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), GamesClient.viewForPopups);
	}

	@Test
	public void unlockAchievementReachesTheService() {
		signIn();
		services.unlockAchievement(AchievementsEnum.mastered);
		assertEquals(Achievement.STATE_UNLOCKED, onService(AchievementsEnum.mastered).getState());
	}

	@Test
	public void incrementAchievementAddsSteps() {
		signIn();
		// Each call reports true while signed in, and increments add up: two steps of 5 make 10.
		assertTrue(services.incrementAchievement(AchievementsEnum.leave_no_stone_untouched, 5));
		assertTrue(services.incrementAchievement(AchievementsEnum.leave_no_stone_untouched, 5));
		assertEquals(10, onService(AchievementsEnum.leave_no_stone_untouched).currentSteps);
	}

	@Test
	public void setStepsAchievementSetsTheCount() {
		signIn();
		// Setting steps replaces the count rather than adding to it, so 20 then 40 leaves 40, not
		// 60.
		assertTrue(services.setStepsAchievement(AchievementsEnum.leave_no_stone_untouched, 20));
		assertTrue(services.setStepsAchievement(AchievementsEnum.leave_no_stone_untouched, 40));
		assertEquals(40, onService(AchievementsEnum.leave_no_stone_untouched).currentSteps);
	}

	@Test
	public void checkAllAchievementsSyncsBothWays() {
		signIn();
		OptionsPreferences.instance.globalSaveAttributes = new GlobalSaveAttributes();
		// A 1 in the accessorize slot of the saved flags marks it as earned locally, while
		// mastered is unlocked only on the service.
		OptionsPreferences.instance.globalSaveAttributes.achievements[AchievementsEnum.accessorize.ordinal()] = 1;
		onService(AchievementsEnum.mastered).state = Achievement.STATE_UNLOCKED;

		// After the sync, each side has gained what the other had, and completist, earned on
		// neither side, stays locked locally and REVEALED on the service.
		services.checkAllAchievements();
		assertTrue(OptionsPreferences.instance.hasAchievement(AchievementsEnum.mastered));
		assertEquals(Achievement.STATE_UNLOCKED, onService(AchievementsEnum.accessorize).getState());
		assertFalse(OptionsPreferences.instance.hasAchievement(AchievementsEnum.completist));
		assertEquals(Achievement.STATE_REVEALED, onService(AchievementsEnum.completist).getState());
	}

	@Test
	public void showAchievementsStartsTheAchievementsActivity() {
		signIn();
		services.showAchievements();
		// The achievements screen starts under request code 9003.
		assertEquals(9003, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void withoutPlayServicesEachEntryReturnsEarly() {
		signIn();
		// The account, grant and pending remote unlock are all in place, so the early returns
		// below can only come from the missing services.
		GoogleSignIn.granted = true;
		OptionsPreferences.instance.globalSaveAttributes = new GlobalSaveAttributes();
		onService(AchievementsEnum.mastered).state = Achievement.STATE_UNLOCKED;
		GoogleApiAvailability.getInstance().status = SERVICE_MISSING;
		// Pausing and resuming calls the services' onResume, which reads the availability status
		// again.
		controller.pause().resume();

		// From here every entry point has no effect: there is no button, no sign-in state, the
		// account survives sign-out, nothing reaches the service or the saved flags, no activity
		// starts, and sign-in sets no account.
		assertNull(services.getSignInButton(0, 0, 100, 50));
		assertFalse(services.isSignedIn());
		services.signOut();
		assertNotNull(GoogleSignIn.account);
		services.unlockAchievement(AchievementsEnum.accessorize);
		assertEquals(Achievement.STATE_REVEALED, onService(AchievementsEnum.accessorize).getState());
		assertFalse(services.incrementAchievement(AchievementsEnum.leave_no_stone_untouched, 5));
		assertFalse(services.setStepsAchievement(AchievementsEnum.leave_no_stone_untouched, 20));
		assertEquals(0, onService(AchievementsEnum.leave_no_stone_untouched).currentSteps);
		services.checkAllAchievements();
		assertFalse(OptionsPreferences.instance.hasAchievement(AchievementsEnum.mastered));
		services.showAchievements();
		assertNull(shadowOf(launcher).getNextStartedActivityForResult());
		GoogleSignIn.account = null;
		services.signIn(null);
		assertNull(GoogleSignIn.account);
	}

	/** Signs an account in on the service, granting what the game asks for. */
	private static void signIn() {
		GoogleSignIn.account = new GoogleSignInAccount(Games.SCOPE_GAMES_LITE, new Scope("email"));
	}

	private Achievement onService(AchievementsEnum ae) {
		// Looks the achievement up through the same map that setUp used for the keys.
		return AchievementsClient.achievements.get(launcher.game.achievementMap.getAchievementString(ae));
	}

	private static Button.ButtonStyle style(String name) {
		return Constants.SKIN.get(name, Button.ButtonStyle.class);
	}

	/** Presses and releases the pointer over the button, as a tap does. */
	private static void click(Button button) {
		// The events are fired straight at the button without a stage; (10, 10) lies inside its
		// 100 by 50 bounds, so the release counts as over the button and the click listener fires.
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStageX(10);
			event.setStageY(10);
			event.setTouchFocus(false);
			button.fire(event);
		}
	}
}
