/*
 * Stand-in for Play services, in memory: the saved games client, which the game only keeps.
 */
package com.google.android.gms.games;

public class SnapshotsClient {
	SnapshotsClient() {}
}
