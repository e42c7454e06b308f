/*
 * Stand-in for Play services, in memory: the device's Play services status is a plain field,
 * ConnectionResult.SUCCESS while Play services is there and usable.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	public int status = ConnectionResult.SUCCESS;

	public static GoogleApiAvailability getInstance() {
		return INSTANCE;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return status;
	}
}
