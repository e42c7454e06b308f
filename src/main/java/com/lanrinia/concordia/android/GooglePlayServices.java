/*
 * Connects the game's PlayServices interface to Google Play Games on Android, covering sign-in and
 * sign-out, achievements and the store link. Most public methods first check isServiceAvailable
 * and return without effect when it is false. That flag is computed at construction and refreshed
 * in onResume. The sign-in options and client are built lazily by configureGoogleSignIn. Most
 * methods re-read the last signed-in account from GoogleSignIn instead of trusting the cached
 * field. Sign-in tries a silent sign-in first and falls back to a sign-in activity, whose result
 * reaches the listener registered by getSignInButton so that the button's style is updated.
 */
package com.lanrinia.concordia.android;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.actors.Popup;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.services.PlayServices;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayServices implements PlayServices {

	public final static String TAG = GooglePlayServices.class.getName();

	// GOOGLE SIGN IN //
	// Client used to sign in with Google APIs
	private GoogleSignInClient mGoogleSignInClient;
	
	// The currently signed in account.
	GoogleSignInAccount googleSignInAccount;

	/**
	 * Rebuilt from the current account on each unlock, increment or set-steps call rather than
	 * created once.
	 */
	public AchievementsClient achievementsClient;

	/**
	 * Null until configureGoogleSignIn runs; isSignedIn and signInSilently read its scope array to
	 * decide whether an account is signed in.
	 */
	private GoogleSignInOptions gso;

	private boolean isServiceAvailable;

	/**
	 * The activity serves as the context for every Google API call, starts the sign-in and
	 * achievements activities, and gives access to the running game.
	 */
	private AndroidLauncher launcher;

	// Listener refreshing the most recently created sign-in button.
	private AndroidEventListener signInResultListener;

	// Client used to save and load game snapshots.
	SnapshotsClient mSnapshotsClient;

	/**
	 * Availability is checked once here; onResume repeats the same check each time the activity
	 * resumes.
	 */
	public GooglePlayServices(AndroidLauncher androidLauncher) {
		launcher = androidLauncher;
		init();
	}

	private void init() {
		GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
		isServiceAvailable = gaa.isGooglePlayServicesAvailable(launcher) == ConnectionResult.SUCCESS;
		googleSignInAccount = null;
	}

	public void configureGoogleSignIn() {

		// Makes the method idempotent: isSignedIn can call it on every check, but the options and
		// client are only built once.
		if(gso != null && mGoogleSignInClient != null)
			return;
		
		// Required: GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, then optionally request
		// any other scopes you need.
		gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
				.requestScopes(Games.SCOPE_GAMES_LITE)
				.requestEmail()
				.build();

		mGoogleSignInClient = GoogleSignIn.getClient(launcher, gso);
	}

	/**
	 * Creates a button that signs in when no account is signed in and signs out otherwise.
	 * Its style follows the current sign-in state.
	 */
	@Override
	public Button getSignInButton(int x, int y, int width, int height) {

		// Callers receive null when Play Services is unavailable and must handle having no button.
		if (!isServiceAvailable) {
			return null;
		}
		
		configureGoogleSignIn();
		
		Button button;
		// The initial style reflects the state at creation; later changes come from the click
		// handler, the silent sign-in callback and the activity-result listener.
		if (isSignedIn()) {
			button = new Button(Constants.SKIN, "googleSignOutButton");
		} else {
			button = new Button(Constants.SKIN, "googleSignInButton");
		}
		button.setBounds(x, y, width, height);

		final Button signInButton = button;
		signInButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (isSignedIn()) { // signOut
					// The style switches right away without waiting for the sign-out task, while a
					// sign-in updates the style only when its callback or activity result arrives.
					signOut();
					signInButton.setStyle(Constants.SKIN.get("googleSignInButton", Button.ButtonStyle.class));
				} else { // signIn
					GooglePlayServices.this.signIn(signInButton);
				}
			}
		});
		
		// Refresh the button style when a sign-in activity returns
		if (signInResultListener != null) {
			// Keeps a single registered listener, so only the newest button is restyled; without
			// this step, each call would add another listener holding its own button.
			launcher.removeAndroidEventListener(signInResultListener);
		}
		signInResultListener = new AndroidEventListener() {

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {

				// Runs for every activity result, including the achievements screen; the style
				// just mirrors the current state, so unrelated results leave it unchanged.
				if (isSignedIn()) {
					signInButton.setStyle(Constants.SKIN.get("googleSignOutButton", Button.ButtonStyle.class));
				} else {
					signInButton.setStyle(Constants.SKIN.get("googleSignInButton", Button.ButtonStyle.class));
				}
			}
		};
		launcher.addAndroidEventListener(signInResultListener);

		return button;
	}
	
	/**
	 * sign into Google Play Services, and game services
	 */
	@Override
	public void signIn(Button signInButton) {

		if (!isServiceAvailable) {
			return;
		}

		if(mGoogleSignInClient == null) {
			configureGoogleSignIn();
		}
		
		// do nothing if already signed in
		if (isSignedIn()) {
			return;
		}

		signInSilently(signInButton);
	}

	/**
	 * Signs out the current Google account.
	 */
	@Override
	public void signOut() {

		if (!isServiceAvailable) {
			return;
		}

		// already signed out, ignore
		if (!isSignedIn()) {
			Gdx.app.log(TAG, "signOut called, but not signed in.");
			return;
		}
		// sign out
		if(mGoogleSignInClient == null) {
			configureGoogleSignIn();
		}
		mGoogleSignInClient.signOut();
	}

	@Override
	public void rateGame() {
		// Opens the game's store page through libGDX's net module; unlike most methods here, it
		// does not check service availability.
		Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.lanrinia.concordia");
	}

	/**
	 * Shows the achievement popups in the level UI and, if an account is signed in,
	 * unlocks the achievement on Google Play Games.
	 * 
	 * @param ae
	 *            - the achievement to unlock
	 */
	@Override
	public void unlockAchievement(AchievementsEnum ae) {

		// The popups are shown whether or not Play Services is available or an account is signed
		// in; a runtime failure in the popup path is only logged.
		try {
			if (!launcher.isFinishing()) {
				// This return leaves the whole method, so without a game no remote unlock is
				// attempted.
				if (launcher.game == null) {
					return;
				}

				String s = Assets.instance.gameStrings.get("achievement_unlocked");
				// Two medium popups: the achievement's title prefixed with the localized unlocked
				// text, followed by its description.
				launcher.game.levelScreen.levelUi.popup(Popup.PopupLength.MEDIUM, s + AchievementsEnum.getTitle(ae));
				launcher.game.levelScreen.levelUi.popup(Popup.PopupLength.MEDIUM, AchievementsEnum.getDescription(ae));
			}
		} catch (RuntimeException e) {
			Gdx.app.error(TAG, "RuntimeException during popup message: " + e.getMessage());
		}

		if (!isServiceAvailable) {
			return;
		}

		String achievementId = launcher.game.achievementMap.getAchievementString(ae);
		
		googleSignInAccount = GoogleSignIn.getLastSignedInAccount(launcher);
		if(googleSignInAccount != null) {
			achievementsClient = Games.getAchievementsClient(launcher, googleSignInAccount);
			// The returned task is not observed, so a failed remote unlock goes unreported.
			achievementsClient.unlockImmediate(achievementId);
		}
	}

	@Override
	public boolean incrementAchievement(AchievementsEnum ae, int count) {
		if (!isServiceAvailable) {
			return false;
		}

		// The value is never changed: true only means a signed-in account existed and the request
		// was sent, because the completion listener does nothing.
		boolean success = true;

		String achievementId = launcher.game.achievementMap.getAchievementString(ae);
		
		googleSignInAccount = GoogleSignIn.getLastSignedInAccount(launcher);
		if(googleSignInAccount == null) {
			Gdx.app.log(TAG, "Google Play Account not logged in. Skipping unlocking of achievement");
			return false;
		}

		achievementsClient = Games.getAchievementsClient(launcher, googleSignInAccount);
		// Adds count steps to the achievement; setStepsAchievement below uses setStepsImmediate
		// with the same flow.
		achievementsClient.incrementImmediate(achievementId, count)
		.addOnCompleteListener(new OnCompleteListener<Boolean>() {

			@Override
			public void onComplete(@NonNull Task<Boolean> task) {
			}
		});
		return success;
	}
	
	@Override
	public boolean setStepsAchievement(AchievementsEnum ae, int count) {
		if (!isServiceAvailable) {
			return false;
		}

		boolean success = true;

		String achievementId = launcher.game.achievementMap.getAchievementString(ae);
		
		googleSignInAccount = GoogleSignIn.getLastSignedInAccount(launcher);
		if(googleSignInAccount == null) {
			Gdx.app.log(TAG, "Google Play Account not logged in. Skipping unlocking of achievement");
			return false;
		}

		achievementsClient = Games.getAchievementsClient(launcher, googleSignInAccount);
		achievementsClient.setStepsImmediate(achievementId, count)
		.addOnCompleteListener(new OnCompleteListener<Boolean>() {

			@Override
			public void onComplete(@NonNull Task<Boolean> task) {
			}
		});
		return success;
	}

	/**
	 * Tries a silent sign in; falls back to the explicit sign in flow if it fails.
	 */
	private void signInSilently(final Button signInButton) {
		
		if(mGoogleSignInClient == null) {
			configureGoogleSignIn();
		}
		
		googleSignInAccount = GoogleSignIn.getLastSignedInAccount(launcher);
		
		// Only sign in if no account is signed in or it lacks the required scopes.
		if (googleSignInAccount == null
				|| !GoogleSignIn.hasPermissions(googleSignInAccount, gso.getScopeArray())) {
			
			// The listener is bound to the launcher activity, so the callback is tied to that
			// activity's lifecycle.
			mGoogleSignInClient.silentSignIn()
			.addOnCompleteListener(
					
					launcher, 
					
					new OnCompleteListener<GoogleSignInAccount>() {
						
						@Override
						public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
							
							if (task.isSuccessful()) {
								
								try {
									
									// Any exception thrown in this success path, including during
									// popup setup, is caught below and falls back to the explicit
									// sign-in.
									googleSignInAccount = task.getResult();
									if (googleSignInAccount != null) {
										
										if (isSignedIn()) {
											signInButton.setStyle(Constants.SKIN.get("googleSignOutButton", Button.ButtonStyle.class));
										} else {
											signInButton.setStyle(Constants.SKIN.get("googleSignInButton", Button.ButtonStyle.class));
										}
										
										// Adds and displays popups from services
										Games.getGamesClient(launcher, googleSignInAccount)
										.setViewForPopups(((AndroidGraphics) launcher.getGraphics()).getView());
										
										// Stored for later saving and loading of snapshots; it is
										// only set after a successful silent sign-in.
										mSnapshotsClient =
												Games.getSnapshotsClient(launcher, googleSignInAccount);
									}
								} catch (Exception exception) {
									explicitSignIn(signInButton);
								}
							} else { // silent sign in failed
								explicitSignIn(signInButton);
							}
						}
					});
		}
	}
	
	private void explicitSignIn(final Button signInButton) {

		if (!isServiceAvailable) {
			return;
		}

		if(mGoogleSignInClient == null) {
			configureGoogleSignIn();
		}
		
		// The result of this activity comes back through the launcher's onActivityResult, which
		// reaches the button listener registered in getSignInButton.
		Intent intent = mGoogleSignInClient.getSignInIntent();

		// 9001: sign in request code
		launcher.startActivityForResult(intent, 9001);
	}

	// Show all achievements
	@Override
	public void showAchievements() {
		if (!isServiceAvailable) {
			return;
		}
		
		googleSignInAccount = GoogleSignIn.getLastSignedInAccount(launcher);
		
		if(googleSignInAccount != null) {
			// The achievements screen opens only if fetching its intent succeeds; a failure is
			// silent.
			Games.getAchievementsClient(launcher, googleSignInAccount).getAchievementsIntent()
			.addOnSuccessListener(new OnSuccessListener<Intent>() {
				
				@Override
				public void onSuccess(Intent intent) {
					// 9003: achievements UI request code
					launcher.startActivityForResult(intent, 9003);
				}
			});
		} else {
			Gdx.app.log(TAG, "Google Play Account not logged in. Skipping showing achievements");
			return;
		}

	}

	@Override
	public boolean isSignedIn() {
		
		if (!isServiceAvailable) {
			return false;
		}
		
		// Reads the scopes from gso, so configureGoogleSignIn runs first if needed.
		if (gso == null) {
			configureGoogleSignIn();
		}
		googleSignInAccount = GoogleSignIn.getLastSignedInAccount(launcher);
		
		if(googleSignInAccount == null)
			return false;
		else if(GoogleSignIn.hasPermissions(googleSignInAccount, gso.getScopeArray())) {
			return true;
		} else {
			configureGoogleSignIn();
			return false;
		}
	}
	
	@Override
	public void onResume() {
		GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
		// Picks up changes made while the app was paused, such as Play Services becoming available
		// or unavailable.
		isServiceAvailable =  gaa.isGooglePlayServicesAvailable(launcher) == ConnectionResult.SUCCESS;
	}
	
	/**
	 * Loads achievements from Google APIs. Achievements unlocked there are recorded locally;
	 * achievements only recorded locally are unlocked on Google APIs.
	 */
	@Override
	public void checkAllAchievements() {
		if (!isServiceAvailable) {
			return;
		}
		
		googleSignInAccount = GoogleSignIn.getLastSignedInAccount(launcher);
		
		if(googleSignInAccount == null) {
			Gdx.app.log(TAG, "Google Play Account not logged in. Skipping showing achievements");
			return;
		}
		
		// load(false) allows cached achievement data instead of forcing a reload from the server.
		Games.getAchievementsClient(launcher, googleSignInAccount)
		.load(false)
		.addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
			
			@Override
			public void onSuccess(AnnotatedData<AchievementBuffer> scoreInfoAnnotatedData) {
				
				AchievementBuffer abuf = scoreInfoAnnotatedData.get();
				
				// The buffer may be null.
				int tempSCount = abuf != null ? abuf.getCount() : 0;
				// Example: given three remote achievements, one unlocked remotely is recorded
				// locally and saved; one locked remotely but already held locally is unlocked
				// through unlockAchievement, which also shows its popups again.
				for(int sCount = 0; sCount < tempSCount; sCount++)
				{
					String achievementID = abuf.get(sCount).getAchievementId();
					AchievementsEnum ae = launcher.game.achievementMap.getAchievementEnum(achievementID);
					if(abuf.get(sCount).getState() == Achievement.STATE_UNLOCKED)
					{
						OptionsPreferences.instance.unlockAchievement(ae);
						OptionsPreferences.instance.save();
					}
					else
					{
						// The null check skips remote IDs that have no matching enum value.
						if(ae != null && OptionsPreferences.instance.hasAchievement(ae))
							unlockAchievement(ae);
					}
				}

				if (abuf != null) {
					// The buffer is released once iteration ends, and no achievement objects are
					// kept beyond the loop.
					abuf.release();
				}
			}
		});

	}

	/**
	 * Required by PlayServices; this method does nothing here.
	 */
	@Override
	public void dispose() {
		
	}

}
