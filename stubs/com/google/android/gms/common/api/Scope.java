/*
 * Stand-in for Play services, in memory: an access scope, equal to any scope of the same name.
 */
package com.google.android.gms.common.api;

public final class Scope {
	private final String name;

	public Scope(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Scope && ((Scope) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
