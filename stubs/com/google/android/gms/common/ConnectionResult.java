/*
 * Stand-in for Play services, in memory: the status code of a usable Play services.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
