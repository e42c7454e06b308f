/*
 * Stand-in for Play services, in memory: called with a task's result once it succeeds.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
