/*
 * Stand-in for Play services, in memory: a signed-in account and the scopes it granted.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
	final Set<Scope> grantedScopes;

	public GoogleSignInAccount(Scope... grantedScopes) {
		this.grantedScopes = new HashSet<>(Arrays.asList(grantedScopes));
	}
}
