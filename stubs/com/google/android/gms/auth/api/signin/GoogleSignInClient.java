/*
 * Stand-in for Play services, in memory: signs in and out by setting GoogleSignIn.account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	private final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	public Task<Void> signOut() {
		GoogleSignIn.account = null;
		return new Task<>(null, null);
	}

	/**
	 * Fails with an IllegalStateException here; real Play services fails a silent sign-in with an
	 * ApiException.
	 */
	public Task<GoogleSignInAccount> silentSignIn() {
		if (!GoogleSignIn.granted) {
			return new Task<>(null, new IllegalStateException("sign-in required"));
		}
		GoogleSignIn.account = new GoogleSignInAccount(options.getScopeArray());
		return new Task<>(GoogleSignIn.account, null);
	}

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}
}
