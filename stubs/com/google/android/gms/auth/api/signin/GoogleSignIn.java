/*
 * Stand-in for Play services, in memory: the account signed in to the game is a plain field (the
 * sign-in activity would set it), and so is whether the player has granted the game sign-in
 * before, which lets a silent sign-in through.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class GoogleSignIn {
	/** The signed-in account, null while signed out. */
	public static GoogleSignInAccount account;
	/** Whether a silent sign-in succeeds, as it does once the player has granted sign-in. */
	public static boolean granted;

	private GoogleSignIn() {}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return account;
	}

	public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
		return account.grantedScopes.containsAll(Arrays.asList(scopes));
	}
}
