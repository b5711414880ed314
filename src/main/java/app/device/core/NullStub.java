/*
 * isAvailable never returns; throw null raises a NullPointerException.
 */
package app.device.core;

public class NullStub {
	public boolean isAvailable() {
		throw null;
	}
}
