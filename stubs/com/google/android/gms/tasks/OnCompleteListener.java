/*
 * Stand-in for Play services, in memory: called with a task once it is complete.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
